/*
 * Holds the notification layout: a LinearLayout root holding next, play and previous ImageViews
 * plus group-name and title TextViews. This is the same set as NotificationBigBinding without the
 * close view. Both inflate overloads lead to bind. bind finds the five children in order, reuses
 * the root as notificationRoot, and throws an error naming the first missing id.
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

public final class NotificationBinding implements ViewBinding {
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
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final LinearLayout notificationRoot;

  @NonNull
  public final TextView notificationTitleTv;

  public NotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationGroupNameTv, @NonNull ImageView notificationNextIv,
      @NonNull ImageView notificationPlayIv, @NonNull ImageView notificationPrevIv,
      @NonNull LinearLayout notificationRoot, @NonNull TextView notificationTitleTv) {
    this.rootView = rootView;
    this.notificationGroupNameTv = notificationGroupNameTv;
    this.notificationNextIv = notificationNextIv;
    this.notificationPlayIv = notificationPlayIv;
    this.notificationPrevIv = notificationPrevIv;
    this.notificationRoot = notificationRoot;
    this.notificationTitleTv = notificationTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent give layout params without adding the view.
    // The later addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // id always records the latest lookup. When a break leaves the block, it names the first view
    // that was missing.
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

      // The cast runs after the first four lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException here even if title_tv is also missing.
      LinearLayout notificationRoot = (LinearLayout) rootView;

      id = R.id.notification_title_tv;
      TextView notificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      return new NotificationBinding((LinearLayout) rootView, notificationGroupNameTv,
          notificationNextIv, notificationPlayIv, notificationPrevIv, notificationRoot,
          notificationTitleTv);
    }
    // Only a break reaches this point. The numeric id is converted to its resource name so that
    // the exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
