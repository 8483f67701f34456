/*
 * Binds the item_group layout: a LinearLayout root holding an ImageView, group_iv, and a TextView,
 * group_name_tv. bind checks both in that order, then reuses the root itself as rootLl.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView groupIv;

  @NonNull
  public final TextView groupNameTv;

  /**
   * Refers to the same LinearLayout as rootView; bind fills it with a cast.
   */
  @NonNull
  public final LinearLayout rootLl;

  public ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView groupIv,
      @NonNull TextView groupNameTv, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.groupIv = groupIv;
    this.groupNameTv = groupNameTv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. With attachToParent true it must be non-null so the
    // addView below can run.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.group_iv;
      ImageView groupIv = ViewBindings.findChildViewById(rootView, id);
      if (groupIv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      // Taken by a cast instead of a lookup, since the child search skips the root itself. This
      // step cannot fail the missing-view check.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ItemGroupBinding((LinearLayout) rootView, groupIv, groupNameTv, rootLl);
    }
    // Only group_iv or group_name_tv can lead here. id tells which one, and getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
