/*
 * Binds the dialog_review layout to typed fields for its three text views and its ConstraintLayout
 * root. inflate builds the view tree without attaching it, optionally adds it to a parent, and
 * then hands it to bind. bind resolves cancel_tv, exit_tv and review_btn in that order and fails
 * fast on the first one that is missing.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class DialogReviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView exitTv;

  @NonNull
  public final TextView reviewBtn;

  /**
   * Same object as rootView. Both fields are filled from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public DialogReviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView exitTv, @NonNull TextView reviewBtn, @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.exitTv = exitTv;
    this.reviewBtn = reviewBtn;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form, equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching is requested, keeps the inflater's return value
    // equal to the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    int id;
    // If both exit_tv and review_btn are missing, only exit_tv is reported, because the block is
    // left at the first null.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      id = R.id.review_btn;
      TextView reviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (reviewBtn == null) {
        break missingId;
      }

      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      return new DialogReviewBinding((ConstraintLayout) rootView, cancelTv, exitTv, reviewBtn,
          rootCl);
    }
    // Reached only through a break, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
