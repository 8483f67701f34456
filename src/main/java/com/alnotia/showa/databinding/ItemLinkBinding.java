/*
 * Binds the item_link layout, a LinearLayout root with two inner LinearLayouts, ads_li and
 * contents_li. It also holds a thumbnail, a title, a group name, a play time and a favorite
 * toggle. bind looks up seven children in a fixed order and throws on the first one missing.
 * rootLl is the root itself, so rootView and rootLl refer to one view.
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

public final class ItemLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Required like every other child: bind throws if the layout has no ads_li.
   */
  @NonNull
  public final LinearLayout adsLi;

  @NonNull
  public final LinearLayout contentsLi;

  @NonNull
  public final ImageView favoriteToggleBtn;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final TextView playTimeTv;

  /**
   * Same LinearLayout as rootView; bind fills it by a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final TextView titleTv;

  public ItemLinkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adsLi,
      @NonNull LinearLayout contentsLi, @NonNull ImageView favoriteToggleBtn,
      @NonNull TextView groupNameTv, @NonNull TextView playTimeTv, @NonNull LinearLayout rootLl,
      @NonNull ImageView thumbIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.adsLi = adsLi;
    this.contentsLi = contentsLi;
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
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only shapes layout params. A true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ads_li;
      // ads_li is checked first, so a layout missing ads_li reports it even if later views are
      // also missing.
      LinearLayout adsLi = ViewBindings.findChildViewById(rootView, id);
      if (adsLi == null) {
        break missingId;
      }

      id = R.id.contents_li;
      LinearLayout contentsLi = ViewBindings.findChildViewById(rootView, id);
      if (contentsLi == null) {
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

      // The root is reused by a cast because the child lookup searches below the root. This step
      // never triggers the missing-view error, but it throws ClassCastException if the root is not
      // a LinearLayout.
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

      // Reached only when all seven lookups succeed; each of the nine fields then gets a view
      // found or cast above.
      return new ItemLinkBinding((LinearLayout) rootView, adsLi, contentsLi, favoriteToggleBtn,
          groupNameTv, playTimeTv, rootLl, thumbIv, titleTv);
    }
    // For example, if only thumb_iv is missing, id holds R.id.thumb_iv and the exception message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
