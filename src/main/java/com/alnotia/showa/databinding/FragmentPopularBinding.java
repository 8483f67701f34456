/*
 * Ties the fragment_popular layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up each required child by id. bind then either returns a binding holding them
 * all or throws, naming the first one it could not find. The bottom play box is wrapped in its own
 * PlayBoxBinding rather than kept as a bare view, and the layout's root must be a LinearLayout.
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

public final class FragmentPopularBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PlayBoxBinding bottomPlayBox;

  @NonNull
  public final TextView favoriteSelectBtn;

  @NonNull
  public final TextView playSelectBtn;

  @NonNull
  public final RecyclerView popularRecyclerview;

  @NonNull
  public final TextView selectAllBtn;

  public FragmentPopularBinding(@NonNull LinearLayout rootView,
      @NonNull PlayBoxBinding bottomPlayBox, @NonNull TextView favoriteSelectBtn,
      @NonNull TextView playSelectBtn, @NonNull RecyclerView popularRecyclerview,
      @NonNull TextView selectAllBtn) {
    this.rootView = rootView;
    this.bottomPlayBox = bottomPlayBox;
    this.favoriteSelectBtn = favoriteSelectBtn;
    this.playSelectBtn = playSelectBtn;
    this.popularRecyclerview = popularRecyclerview;
    this.selectAllBtn = selectAllBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching is done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopularBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bottom_play_box;
      // Lookups run in a fixed order, so when several views are missing only the first one checked
      // is reported.
      View bottomPlayBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayBox == null) {
        break missingId;
      }
      PlayBoxBinding binding_bottomPlayBox = PlayBoxBinding.bind(bottomPlayBox);

      id = R.id.favorite_select_btn;
      TextView favoriteSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSelectBtn == null) {
        break missingId;
      }

      id = R.id.play_select_btn;
      TextView playSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (playSelectBtn == null) {
        break missingId;
      }

      id = R.id.popular_recyclerview;
      RecyclerView popularRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (popularRecyclerview == null) {
        break missingId;
      }

      id = R.id.select_all_btn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view error.
      return new FragmentPopularBinding((LinearLayout) rootView, binding_bottomPlayBox,
          favoriteSelectBtn, playSelectBtn, popularRecyclerview, selectAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
