/*
 * Maps the dialog_suscess_inquiry layout onto three TextView fields plus its ConstraintLayout
 * root. Callers obtain an instance from inflate, which inflates the layout, attaches it only on
 * request and delegates to bind, or they call bind directly on an existing root. bind requires
 * cancel_btn, ok_btn and state_msg_tv, checked in that order.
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

public final class DialogSuscessInquiryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike some of the other dialog bindings, this one keeps no second reference to the root. Only
   * rootView holds it.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView stateMsgTv;

  public DialogSuscessInquiryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView okBtn, @NonNull TextView stateMsgTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.stateMsgTv = stateMsgTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuscessInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuscessInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. Attaching is left to the addView call, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_suscess_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuscessInquiryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first null. A layout without ok_btn is therefore reported as
      // missing ok_btn, even if state_msg_tv is also absent.
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.state_msg_tv;
      TextView stateMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (stateMsgTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check. Any other root type raises a
      // ClassCastException here.
      return new DialogSuscessInquiryBinding((ConstraintLayout) rootView, cancelBtn, okBtn,
          stateMsgTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the failed ID, not the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
