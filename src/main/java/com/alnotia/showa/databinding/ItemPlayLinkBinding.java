/*
 * Holds typed references to the views of the item_play_link layout: a LinearLayout root holding
 * three ImageViews and three TextViews. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws an error that names the
 * first id it could not find.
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

public final class ItemPlayLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView favoriteToggleBtn;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView playTimeTv;

  /**
   * rootLl is the same LinearLayout object as rootView, because bind fills it by casting the root
   * rather than by looking up a child.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  public ItemPlayLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteBtn,
      @NonNull ImageView favoriteToggleBtn, @NonNull TextView groupNameTv,
      @NonNull TextView playTimeTv, @NonNull LinearLayout rootLl, @NonNull ImageView thumbIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.favoriteToggleBtn = favoriteToggleBtn;
    this.groupNameTv = groupNameTv;
    this.playTimeTv = playTimeTv;
    this.rootLl = rootLl;
    this.thumbIv = thumbIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and attaching is done by hand afterwards. A true
    // attachToParent with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_play_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayLinkBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a break leaves the labelled block it
    // names the view that was missing.
    int id;
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.favorite_toggle_btn;
      ImageView favoriteToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteToggleBtn == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.play_time_tv;
      TextView playTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTv == null) {
        break missingId;
      }

      // This cast runs after the first four lookups succeed. A root that is not a LinearLayout
      // therefore throws ClassCastException here even when thumb_iv or title_tv is also missing.
      LinearLayout rootLl = (LinearLayout) rootView;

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

      return new ItemPlayLinkBinding((LinearLayout) rootView, deleteBtn, favoriteToggleBtn,
          groupNameTv, playTimeTv, rootLl, thumbIv, titleTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, so a missing title_tv is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
