/*
 * Binds the item_favorite_link layout, a ConstraintLayout holding a thumbnail, a title, a group
 * name, a play time, a favorite toggle and a move button. bind looks up these six children in
 * order and fails on the first one missing. rootLl is simply the root itself, so the same view
 * appears as both rootView and rootLl.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class ItemFavoriteLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView favoriteToggleBtn;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final ImageView moveBtn;

  @NonNull
  public final TextView playTimeTv;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootLl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  public ItemFavoriteLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favoriteToggleBtn, @NonNull TextView groupNameTv,
      @NonNull ImageView moveBtn, @NonNull TextView playTimeTv, @NonNull ConstraintLayout rootLl,
      @NonNull ImageView thumbIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.favoriteToggleBtn = favoriteToggleBtn;
    this.groupNameTv = groupNameTv;
    this.moveBtn = moveBtn;
    this.playTimeTv = playTimeTv;
    this.rootLl = rootLl;
    this.thumbIv = thumbIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorite_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.favorite_toggle_btn;
      // Each step overwrites id before searching, so after a break, id names exactly the view that
      // was not found.
      ImageView favoriteToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteToggleBtn == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.move_btn;
      ImageView moveBtn = ViewBindings.findChildViewById(rootView, id);
      if (moveBtn == null) {
        break missingId;
      }

      id = R.id.play_time_tv;
      TextView playTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTv == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById searches below the
      // root and skips the root itself. Since there is no lookup, this step can never trigger the
      // missing-view error.
      ConstraintLayout rootLl = (ConstraintLayout) rootView;

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is cast twice, here and for rootLl, so both fields refer to one ConstraintLayout.
      // A root of another type throws ClassCastException at the earlier cast.
      return new ItemFavoriteLinkBinding((ConstraintLayout) rootView, favoriteToggleBtn,
          groupNameTv, moveBtn, playTimeTv, rootLl, thumbIv, titleTv);
    }
    // For example, if only move_btn is absent, id holds R.id.move_btn and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
