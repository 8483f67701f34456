/*
 * Wraps the dialog_system_check layout, which needs only one child, exit_tv, under a
 * ConstraintLayout root. inflate and bind follow the shared pattern: inflate standalone, attach on
 * request, then bind the single lookup. bind throws a NullPointerException naming exit_tv when
 * that view is absent.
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

public final class DialogSystemCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView exitTv;

  /**
   * Holds the root view again, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootCl;

  public DialogSystemCheckBinding(@NonNull ConstraintLayout rootView, @NonNull TextView exitTv,
      @NonNull ConstraintLayout rootCl) {
    this.rootView = rootView;
    this.exitTv = exitTv;
    this.rootCl = rootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSystemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSystemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.dialog_system_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSystemCheckBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so the exception below can only ever name exit_tv.
    missingId: {
      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout, before the
      // constructor runs.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      return new DialogSystemCheckBinding((ConstraintLayout) rootView, exitTv, rootCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
