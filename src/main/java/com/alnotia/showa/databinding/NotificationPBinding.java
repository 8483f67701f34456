/*
 * Holds the notification_p layout: a LinearLayout root containing a notification_root
 * LinearLayout, next, play, previous and icon ImageViews, and group-name and title TextViews.
 * Unlike the other two notification bindings, this one finds notificationRoot as a child by id, so
 * it is a different view from rootView. Both inflate overloads lead to bind, which finds seven
 * children in order and throws an error naming the first missing one.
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

public final class NotificationPBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView notificationGroupNameTv;

  @NonNull
  public final ImageView notificationNextIv;

  @NonNull
  public final ImageView notificationPlayIv;

  @NonNull
  public final ImageView notificationPrevIv;

  /**
   * This field is filled by a lookup of notification_root inside the root. The layout must contain
   * a child with that id, or bind throws.
   */
  @NonNull
  public final LinearLayout notificationRoot;

  @NonNull
  public final TextView notificationTitleTv;

  @NonNull
  public final ImageView vIvIcon;

  public NotificationPBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationGroupNameTv, @NonNull ImageView notificationNextIv,
      @NonNull ImageView notificationPlayIv, @NonNull ImageView notificationPrevIv,
      @NonNull LinearLayout notificationRoot, @NonNull TextView notificationTitleTv,
      @NonNull ImageView vIvIcon) {
    this.rootView = rootView;
    this.notificationGroupNameTv = notificationGroupNameTv;
    this.notificationNextIv = notificationNextIv;
    this.notificationPlayIv = notificationPlayIv;
    this.notificationPrevIv = notificationPrevIv;
    this.notificationRoot = notificationRoot;
    this.notificationTitleTv = notificationTitleTv;
    this.vIvIcon = vIvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, since attach is false here. attachToParent true with
    // a null parent fails at the manual addView below.
    View root = inflater.inflate(R.layout.notification_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPBinding bind(@NonNull View rootView) {
    // id is set before each lookup. After a break it holds the id of the first view in lookup
    // order that was not found.
    int id;
    missingId: {
      id = R.id.notification_group_name_tv;
      TextView notificationGroupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroupNameTv == null) {
        break missingId;
      }

      id = R.id.notification_next_iv;
      ImageView notificationNextIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationNextIv == null) {
        break missingId;
      }

      id = R.id.notification_play_iv;
      ImageView notificationPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationPlayIv == null) {
        break missingId;
      }

      id = R.id.notification_prev_iv;
      ImageView notificationPrevIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationPrevIv == null) {
        break missingId;
      }

      id = R.id.notification_root;
      LinearLayout notificationRoot = ViewBindings.findChildViewById(rootView, id);
      if (notificationRoot == null) {
        break missingId;
      }

      id = R.id.notification_title_tv;
      TextView notificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      id = R.id.v_ivIcon;
      ImageView vIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIvIcon == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root of another type therefore
      // throws ClassCastException here, not the missing-view error.
      return new NotificationPBinding((LinearLayout) rootView, notificationGroupNameTv,
          notificationNextIv, notificationPlayIv, notificationPrevIv, notificationRoot,
          notificationTitleTv, vIvIcon);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name, so the
    // error names, for example, v_ivIcon rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
