/*
 * Holds the notification_big layout: a LinearLayout root holding close, next, play and previous
 * ImageViews plus group-name and title TextViews. Both inflate overloads lead to bind. bind looks
 * up these six children in a fixed order, reuses the root as notificationRoot, and throws an error
 * naming the first id it cannot find. Its view set matches NotificationBinding plus the close
 * view.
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

public final class NotificationBigBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView notificationCloseIv;

  @NonNull
  public final TextView notificationGroupNameTv;

  @NonNull
  public final ImageView notificationNextIv;

  @NonNull
  public final ImageView notificationPlayIv;

  @NonNull
  public final ImageView notificationPrevIv;

  /**
   * notificationRoot and rootView refer to the same LinearLayout, because bind takes it from the
   * root rather than by lookup.
   */
  @NonNull
  public final LinearLayout notificationRoot;

  @NonNull
  public final TextView notificationTitleTv;

  public NotificationBigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationCloseIv, @NonNull TextView notificationGroupNameTv,
      @NonNull ImageView notificationNextIv, @NonNull ImageView notificationPlayIv,
      @NonNull ImageView notificationPrevIv, @NonNull LinearLayout notificationRoot,
      @NonNull TextView notificationTitleTv) {
    this.rootView = rootView;
    this.notificationCloseIv = notificationCloseIv;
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
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens by hand below. attachToParent
    // true with a null parent therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBigBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup. After a break it holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.notification_close_iv;
      // Lookups run in this fixed order. If several views are missing, only the first one in this
      // order is reported.
      ImageView notificationCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationCloseIv == null) {
        break missingId;
      }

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

      // This cast runs once the first five lookups succeed. A non-LinearLayout root then throws
      // ClassCastException here before title_tv is even checked.
      LinearLayout notificationRoot = (LinearLayout) rootView;

      id = R.id.notification_title_tv;
      TextView notificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      return new NotificationBigBinding((LinearLayout) rootView, notificationCloseIv,
          notificationGroupNameTv, notificationNextIv, notificationPlayIv, notificationPrevIv,
          notificationRoot, notificationTitleTv);
    }
    // Reached only through a break. getResourceName converts the numeric id into its resource
    // name, so the exception states which view is absent instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
