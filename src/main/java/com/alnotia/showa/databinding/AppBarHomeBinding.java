/*
 * Builds the typed holder for app_bar_home in two steps: inflate() creates the view tree without
 * attaching it, then bind() finds each required child by id and passes it to the constructor. The
 * included content_home subtree is bound through ContentHomeBinding.bind, so a view missing inside
 * it fails there, before open_drawer_cl or search_btn are looked up. A missing view ends binding
 * with a NullPointerException naming the resource, never a half-filled holder.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

/**
 * Typed references to the views of app_bar_home, the home screen under the drawer. content_home is
 * an included layout, so it is held as a ContentHomeBinding.
 */
public final class AppBarHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ContentHomeBinding contentHome;

  @NonNull
  public final ConstraintLayout openDrawerCl;

  @NonNull
  public final ImageView searchBtn;

  public AppBarHomeBinding(@NonNull LinearLayout rootView, @NonNull ContentHomeBinding contentHome,
      @NonNull ConstraintLayout openDrawerCl, @NonNull ImageView searchBtn) {
    this.rootView = rootView;
    this.contentHome = contentHome;
    this.openDrawerCl = openDrawerCl;
    this.searchBtn = searchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the root take its layout params from parent without
    // being added to it; adding happens just below, and passing true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.app_bar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_home;
      View contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }
      // The include's root is found under the include tag's id, and ContentHomeBinding.bind then
      // checks the banner, tabs and pager inside it.
      ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

      id = R.id.open_drawer_cl;
      ConstraintLayout openDrawerCl = ViewBindings.findChildViewById(rootView, id);
      if (openDrawerCl == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AppBarHomeBinding((LinearLayout) rootView, binding_contentHome, openDrawerCl,
          searchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
