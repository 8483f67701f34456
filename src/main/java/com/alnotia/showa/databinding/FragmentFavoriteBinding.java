/*
 * Binds the fragment_favorite layout: a LinearLayout root, a RecyclerView, three TextViews and a
 * nested PlayBoxBinding for the included bottom_play_box view. inflate produces the tree, attaches
 * it only on request and delegates to bind. bind finds each child by ID in declaration order. For
 * bottom_play_box it wraps the found view with PlayBoxBinding.bind, so the field holds that
 * binding and not the raw view. The first missing ID stops the process with a NullPointerException
 * naming it.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built from the bottom_play_box view. The view itself is reachable through it
   * and is not stored separately here.
   */
  @NonNull
  public final PlayBoxBinding bottomPlayBox;

  @NonNull
  public final RecyclerView favoriteRecyclerview;

  @NonNull
  public final TextView favoriteSelectBtn;

  @NonNull
  public final TextView playSelectBtn;

  @NonNull
  public final TextView selectAllBtn;

  public FragmentFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull PlayBoxBinding bottomPlayBox, @NonNull RecyclerView favoriteRecyclerview,
      @NonNull TextView favoriteSelectBtn, @NonNull TextView playSelectBtn,
      @NonNull TextView selectAllBtn) {
    this.rootView = rootView;
    this.bottomPlayBox = bottomPlayBox;
    this.favoriteRecyclerview = favoriteRecyclerview;
    this.favoriteSelectBtn = favoriteSelectBtn;
    this.playSelectBtn = playSelectBtn;
    this.selectAllBtn = selectAllBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_play_box;
      // Looked up as a plain View, because the typed access comes from the nested binding created
      // just below.
      View bottomPlayBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlayBox == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception PlayBoxBinding.bind throws surfaces
      // before a missing favorite_recyclerview or button is reported.
      PlayBoxBinding binding_bottomPlayBox = PlayBoxBinding.bind(bottomPlayBox);

      id = R.id.favorite_recyclerview;
      RecyclerView favoriteRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRecyclerview == null) {
        break missingId;
      }

      id = R.id.favorite_select_btn;
      TextView favoriteSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSelectBtn == null) {
        break missingId;
      }

      id = R.id.play_select_btn;
      TextView playSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (playSelectBtn == null) {
        break missingId;
      }

      // If select_all_btn is the only absent view, every earlier lookup, including the nested
      // bind, has already run before the break.
      id = R.id.select_all_btn;
      TextView selectAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBtn == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last. A wrong root type is reported only after all
      // the child lookups pass.
      return new FragmentFavoriteBinding((LinearLayout) rootView, binding_bottomPlayBox,
          favoriteRecyclerview, favoriteSelectBtn, playSelectBtn, selectAllBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of the ID that broke the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
