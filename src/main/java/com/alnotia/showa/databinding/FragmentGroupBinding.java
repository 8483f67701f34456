/*
 * Binds the fragment_group layout, a LinearLayout root holding one RecyclerView,
 * group_recyclerview. Instances come from inflate, which inflates the layout, optionally attaches
 * it and calls bind, or from bind on an existing root. bind fails with a NullPointerException
 * naming group_recyclerview when that view is missing.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The single child resolved by bind. It must exist somewhere below the root with this ID.
   */
  @NonNull
  public final RecyclerView groupRecyclerview;

  public FragmentGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView groupRecyclerview) {
    this.rootView = rootView;
    this.groupRecyclerview = groupRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the LinearLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    // Requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_recyclerview;
      RecyclerView groupRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. Another root type raises ClassCastException.
      return new FragmentGroupBinding((LinearLayout) rootView, groupRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
