/*
 * Binds the fragment_request_song layout: two labelled text views, an action button, a
 * RecyclerView and two custom edit-text blocks. bind checks six children in a fixed order and
 * stops at the first one missing. The two edit-text children are passed to
 * CustomEditTextViewBinding.bind, so each is held as a nested binding rather than a raw view. The
 * root must be a LinearLayout.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class FragmentRequestSongBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doInquireBtn;

  /**
   * Nested binding for the inquire_contents_edit_tv child; the views inside it are reached through
   * this object.
   */
  @NonNull
  public final CustomEditTextViewBinding inquireContentsEditTv;

  @NonNull
  public final TextView inquireContentsTv;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second nested binding of the same type, for title_edit_tv, so both input blocks expose the
   * same fields.
   */
  @NonNull
  public final CustomEditTextViewBinding titleEditTv;

  @NonNull
  public final TextView titleTv;

  public FragmentRequestSongBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doInquireBtn, @NonNull CustomEditTextViewBinding inquireContentsEditTv,
      @NonNull TextView inquireContentsTv, @NonNull RecyclerView recyclerView,
      @NonNull CustomEditTextViewBinding titleEditTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.doInquireBtn = doInquireBtn;
    this.inquireContentsEditTv = inquireContentsEditTv;
    this.inquireContentsTv = inquireContentsTv;
    this.recyclerView = recyclerView;
    this.titleEditTv = titleEditTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. The view is attached by hand below when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.do_inquire_btn;
      TextView doInquireBtn = ViewBindings.findChildViewById(rootView, id);
      if (doInquireBtn == null) {
        break missingId;
      }

      id = R.id.inquire_contents_edit_tv;
      // Looked up as a plain View because only its nested binding is kept. The null check must
      // come before CustomEditTextViewBinding.bind is called on it.
      View inquireContentsEditTv = ViewBindings.findChildViewById(rootView, id);
      if (inquireContentsEditTv == null) {
        break missingId;
      }
      CustomEditTextViewBinding binding_inquireContentsEditTv = CustomEditTextViewBinding.bind(inquireContentsEditTv);

      id = R.id.inquire_contents_tv;
      TextView inquireContentsTv = ViewBindings.findChildViewById(rootView, id);
      if (inquireContentsTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_edit_tv;
      View titleEditTv = ViewBindings.findChildViewById(rootView, id);
      if (titleEditTv == null) {
        break missingId;
      }
      CustomEditTextViewBinding binding_titleEditTv = CustomEditTextViewBinding.bind(titleEditTv);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentRequestSongBinding((LinearLayout) rootView, doInquireBtn,
          binding_inquireContentsEditTv, inquireContentsTv, recyclerView, binding_titleEditTv,
          titleTv);
    }
    // id still holds the last id tried, so if only title_tv is missing, the message ends with its
    // resource name, for example package:id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
