/*
 * Gives typed access to the views of the dialog_exit layout through final fields, so callers skip
 * repeated lookups. Both inflate overloads inflate the layout and end in bind, and bind also
 * accepts a root that was inflated elsewhere. bind checks each required child in a fixed order and
 * builds the object only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first absent ID.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout exitAdsContainer;

  @NonNull
  public final TextView exitMsgTv;

  @NonNull
  public final TextView exitTv;

  /**
   * Refers to the same object as rootView, because bind casts the root view once for each field.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public DialogExitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull LinearLayout exitAdsContainer, @NonNull TextView exitMsgTv, @NonNull TextView exitTv,
      @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.exitAdsContainer = exitAdsContainer;
    this.exitMsgTv = exitMsgTv;
    this.exitTv = exitTv;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so that the returned view is the layout's own root and
    // not the parent. Attaching, if asked for, happens through addView below.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID that
    // failed. For example, if exit_tv is absent, id equals R.id.exit_tv when the throw below runs.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.exit_ads_container;
      LinearLayout exitAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exitAdsContainer == null) {
        break missingId;
      }

      id = R.id.exit_msg_tv;
      TextView exitMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (exitMsgTv == null) {
        break missingId;
      }

      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      // The root is cast and not looked up, so a root that is not a ConstraintLayout fails with a
      // ClassCastException instead of the missing-view message.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      return new DialogExitBinding((ConstraintLayout) rootView, cancelTv, exitAdsContainer,
          exitMsgTv, exitTv, rootCl);
    }
    // Turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
