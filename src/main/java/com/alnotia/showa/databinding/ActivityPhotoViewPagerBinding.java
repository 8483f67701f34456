/*
 * Binds the activity_photo_view_pager layout: a LinearLayout root holding a back button, previous
 * and next buttons, a page number label and a ViewPager2. inflate creates the tree and passes its
 * root to bind, which finds the five views in order and either builds the binding or throws,
 * naming the first one absent. The binding only holds references, and it sets no adapter or
 * listeners on any view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.alnotia.showa.R;

public final class ActivityPhotoViewPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView pageNumTv;

  @NonNull
  public final ImageView previousBtn;

  /**
   * This class attaches no adapter, so the pager shows no pages until a caller sets one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ActivityPhotoViewPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView nextBtn, @NonNull TextView pageNumTv,
      @NonNull ImageView previousBtn, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.nextBtn = nextBtn;
    this.pageNumTv = pageNumTv;
    this.previousBtn = previousBtn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's root itself; passing true would
    // return parent instead, and bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.activity_photo_view_pager, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.page_num_tv;
      TextView pageNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pageNumTv == null) {
        break missingId;
      }

      id = R.id.previous_btn;
      ImageView previousBtn = ViewBindings.findChildViewById(rootView, id);
      if (previousBtn == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityPhotoViewPagerBinding((LinearLayout) rootView, backBtn, nextBtn,
          pageNumTv, previousBtn, viewPager);
    }
    // If previous_btn is absent, back_btn, next_btn and page_num_tv were already found, and the
    // message ends in id/previous_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
