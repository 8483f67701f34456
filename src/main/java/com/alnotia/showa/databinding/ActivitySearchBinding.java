/*
 * Turns the search screen layout into typed view references, including the play bar it includes.
 * inflate builds the layout and hands its root to bind. bind looks up the required ids beneath
 * that root in order and delegates the included play bar to PlayBoxBinding.bind, so the whole
 * screen, play bar included, is checked in one pass. Construction succeeds only when every view is
 * found.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

/**
 * Typed references to the views of activity_search. The play box is an included layout, so it is
 * held as a PlayBoxBinding.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * Holds a nested binding rather than a view; its getRoot is the included layout's root.
   */
  @NonNull
  public final PlayBoxBinding bottomPlayBox;

  @NonNull
  public final RecyclerView linkRecyclerview;

  @NonNull
  public final TextView noSearchTv;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final EditText searchEditTv;

  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout bannerLayout, @NonNull PlayBoxBinding bottomPlayBox,
      @NonNull RecyclerView linkRecyclerview, @NonNull TextView noSearchTv,
      @NonNull ImageView searchBtn, @NonNull EditText searchEditTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bannerLayout = bannerLayout;
    this.bottomPlayBox = bottomPlayBox;
    this.linkRecyclerview = linkRecyclerview;
    this.noSearchTv = noSearchTv;
    this.searchBtn = searchBtn;
    this.searchEditTv = searchEditTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // inflate was told not to attach, so it returns the layout root itself; the root is added to
    // parent here when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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
      // Looked up as a plain View because it is the root of the included layout. Its own children
      // are checked by PlayBoxBinding.bind below.
      View bottomPlayBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayBox == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An incomplete play bar therefore throws from
      // PlayBoxBinding.bind, naming its own missing id, even when link_recyclerview is also
      // absent.
      PlayBoxBinding binding_bottomPlayBox = PlayBoxBinding.bind(bottomPlayBox);

      id = R.id.link_recyclerview;
      RecyclerView linkRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (linkRecyclerview == null) {
        break missingId;
      }

      id = R.id.no_search_tv;
      TextView noSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (noSearchTv == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_edit_tv;
      // The view at search_edit_tv must be an EditText; a different class throws
      // ClassCastException on this assignment.
      EditText searchEditTv = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, backBtn, bannerLayout,
          binding_bottomPlayBox, linkRecyclerview, noSearchTv, searchBtn, searchEditTv);
    }
    // Reached only through break. If back_btn and banner_layout exist but bottom_play_box does
    // not, id is R.id.bottom_play_box and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
