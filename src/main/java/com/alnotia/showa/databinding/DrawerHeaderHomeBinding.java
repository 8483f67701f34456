/*
 * Wraps the drawer_header_home layout, which exposes no child views, only its LinearLayout root.
 * inflate creates the root, attaches it on request and passes it to bind, which checks for null
 * and casts.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alnotia.showa.R;

public final class DrawerHeaderHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DrawerHeaderHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind stored, unchanged.
    return rootView;
  }

  @NonNull
  public static DrawerHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.drawer_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderHomeBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only missing-view guard, and it
    // reports the parameter name instead of a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root raises ClassCastException here.
    return new DrawerHeaderHomeBinding((LinearLayout) rootView);
  }
}
