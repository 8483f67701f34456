/*
 * Binds the activity_main layout, whose ConstraintLayout root holds a drawer, a navigation view
 * and an included app bar. The app bar is exposed as a nested AppBarHomeBinding rather than a bare
 * view, so its children are reached through that object. inflate builds the tree and defers to
 * bind, which resolves the ids in order and throws, naming the first one absent.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.alnotia.showa.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under app_bar_home.
   */
  @NonNull
  public final AppBarHomeBinding appBarHome;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navigationView;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarHomeBinding appBarHome, @NonNull DrawerLayout drawer,
      @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    this.appBarHome = appBarHome;
    this.drawer = drawer;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the returned root is the layout's own
    // ConstraintLayout, which bind casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_home;
      View appBarHome = ViewBindings.findChildViewById(rootView, id);
      if (appBarHome == null) {
        break missingId;
      }
      // Runs before drawer and navigation_view are looked up, so anything AppBarHomeBinding.bind
      // throws surfaces first and bypasses the missing-id message below.
      AppBarHomeBinding binding_appBarHome = AppBarHomeBinding.bind(appBarHome);

      id = R.id.drawer;
      DrawerLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_appBarHome, drawer,
          navigationView);
    }
    // For example, with drawer absent the block is left after id was set to R.id.drawer, and the
    // message ends in id/drawer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
