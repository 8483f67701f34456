/*
 * Binds the content_home layout: the two-argument inflate() builds the tree unattached, and bind()
 * checks the banner, tab and pager views in that order before it builds the holder. The same
 * bind() serves a standalone inflate and the include inside app_bar_home, where AppBarHomeBinding
 * passes the include's root in. Only the first missing id is reported, as the resource name in a
 * NullPointerException.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.alnotia.showa.R;

/**
 * Typed references to the views of content_home: the tabs, the pages and the banner of the home
 * screen.
 */
public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  public ContentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bannerLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent and does not attach, so the root gets no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // If tab_layout is absent, id stays R.id.tab_layout and the block is left before viewpager
      // is searched, so only that name appears in the error.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ContentHomeBinding((LinearLayout) rootView, bannerLayout, tabLayout, viewpager);
    }
    // getResourceName gives the full package:id/entry form of the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
