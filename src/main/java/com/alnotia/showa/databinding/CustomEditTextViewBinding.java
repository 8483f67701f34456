/*
 * Binds custom_edit_text_view, whose only required child is the EditText edit_tv. inflate() builds
 * the tree unattached, and bind() returns the holder or throws a NullPointerException naming
 * edit_tv when that child is absent.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

/**
 * Typed references to the views of custom_edit_text_view, which other layouts include under their
 * own id.
 */
public final class CustomEditTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editTv;

  public CustomEditTextViewBinding(@NonNull LinearLayout rootView, @NonNull EditText editTv) {
    this.rootView = rootView;
    this.editTv = editTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is a separate addView, which a true
    // flag with a null parent cannot survive.
    View root = inflater.inflate(R.layout.custom_edit_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_tv;
      EditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; when bound from an include,
      // rootView is the include's root.
      return new CustomEditTextViewBinding((LinearLayout) rootView, editTv);
    }
    // Reached only when edit_tv was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
