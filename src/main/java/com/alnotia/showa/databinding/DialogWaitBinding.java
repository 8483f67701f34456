/*
 * Wraps the dialog_wait layout, exposing its ConstraintLayout root and a single ImageView,
 * wait_iv. inflate creates the tree, optionally attaches it to a parent and delegates to bind.
 * bind needs only the one lookup and throws a NullPointerException naming wait_iv when it is
 * absent.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class DialogWaitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child this binding resolves. Other views in the layout are reachable only through
   * rootView.
   */
  @NonNull
  public final ImageView waitIv;

  public DialogWaitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView waitIv) {
    this.rootView = rootView;
    this.waitIv = waitIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns it directly.
    View root = inflater.inflate(R.layout.dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wait_iv;
      ImageView waitIv = ViewBindings.findChildViewById(rootView, id);
      if (waitIv == null) {
        break missingId;
      }

      // The root is cast without a check. A non-ConstraintLayout root raises ClassCastException
      // here instead of the missing-view exception.
      return new DialogWaitBinding((ConstraintLayout) rootView, waitIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when wait_iv is absent, because that is the sole lookup in the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
