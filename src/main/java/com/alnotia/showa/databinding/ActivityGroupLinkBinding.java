/*
 * Gives typed access to the views of the activity_group_link layout. The inflate methods build the
 * view tree and hand it to bind, which finds each required child by ID. The nested play box is
 * wrapped in its own PlayBoxBinding. bind casts the root to LinearLayout and throws a
 * NullPointerException naming the first required view it cannot find, so a layout missing any of
 * these IDs fails at bind time rather than later.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class ActivityGroupLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * Holds a nested binding for the included play-box layout rather than a plain view.
   */
  @NonNull
  public final PlayBoxBinding bottomPlayBox;

  @NonNull
  public final TextView favoriteSelectBtn;

  @NonNull
  public final RecyclerView groupLinkRecyclerview;

  @NonNull
  public final TextView playSelectBtn;

  @NonNull
  public final TextView selectAllBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout toolbar;

  public ActivityGroupLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout bannerLayout, @NonNull PlayBoxBinding bottomPlayBox,
      @NonNull TextView favoriteSelectBtn, @NonNull RecyclerView groupLinkRecyclerview,
      @NonNull TextView playSelectBtn, @NonNull TextView selectAllBtn, @NonNull TextView titleTv,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerLayout = bannerLayout;
    this.bottomPlayBox = bottomPlayBox;
    this.favoriteSelectBtn = favoriteSelectBtn;
    this.groupLinkRecyclerview = groupLinkRecyclerview;
    this.playSelectBtn = playSelectBtn;
    this.selectAllBtn = selectAllBtn;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by hand below. If
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_group_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id holding the
    // first missing view, and success returns from inside the block. For example, if back_btn is
    // found but banner_layout is not, the code after the block reports banner_layout.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bottom_play_box;
      View bottomPlayBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayBox == null) {
        break missingId;
      }
      // The included play box is checked here only for presence. PlayBoxBinding.bind then
      // validates its inner views.
      PlayBoxBinding bindingBottomPlayBox = PlayBoxBinding.bind(bottomPlayBox);

      id = R.id.favorite_select_btn;
      TextView favoriteSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSelectBtn == null) {
        break missingId;
      }

      id = R.id.group_link_recyclerview;
      RecyclerView groupLinkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groupLinkRecyclerview == null) {
        break missingId;
      }

      id = R.id.play_select_btn;
      TextView playSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (playSelectBtn == null) {
        break missingId;
      }

      id = R.id.select_all_btn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityGroupLinkBinding((LinearLayout) rootView, backBtn, bannerLayout,
          bindingBottomPlayBox, favoriteSelectBtn, groupLinkRecyclerview, playSelectBtn,
          selectAllBtn, titleTv, toolbar);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
