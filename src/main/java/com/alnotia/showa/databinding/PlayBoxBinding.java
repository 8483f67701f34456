/*
 * Turns the play_box layout into typed references to its playback controls, labels and progress
 * views. inflate builds the layout and hands its root to bind. bind also serves layouts that
 * include play_box and pass in the included root found under their own id, as
 * ActivitySearchBinding does. bind requires every id beneath that root in order and throws, naming
 * the first absent one.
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

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.alnotia.showa.R;

/**
 * Typed references to the views of play_box, the play bar included at the bottom of the list
 * screens.
 */
public final class PlayBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playBtn;

  /**
   * An ExoPlayer PlayerControlView, not a plain progress bar; the layout must declare that class
   * at play_progress_bar.
   */
  @NonNull
  public final PlayerControlView playProgressBar;

  @NonNull
  public final LinearLayout playProgressLl;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final ImageView prevBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views as given; only bind checks that they exist.
   */
  public PlayBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView currentTimeTv,
      @NonNull TextView groupNameTv, @NonNull ImageView nextBtn, @NonNull ImageView playBtn,
      @NonNull PlayerControlView playProgressBar, @NonNull LinearLayout playProgressLl,
      @NonNull TextView playTimeTv, @NonNull ImageView prevBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.currentTimeTv = currentTimeTv;
    this.groupNameTv = groupNameTv;
    this.nextBtn = nextBtn;
    this.playBtn = playBtn;
    this.playProgressBar = playProgressBar;
    this.playProgressLl = playProgressLl;
    this.playTimeTv = playTimeTv;
    this.prevBtn = prevBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.play_box, parent, false);
    // The layout is inflated unattached so that inflate returns play_box's root; it is added to
    // parent here only when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups are limited to the descendants of rootView. When bound from an including layout,
      // ids such as title_tv therefore resolve inside the play bar, not elsewhere in the screen.
      id = R.id.current_time_tv;
      TextView currentTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.group_name_tv;
      TextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_progress_bar;
      // A view of another class at this id throws ClassCastException on assignment instead of
      // taking the missing-view path.
      PlayerControlView playProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playProgressBar == null) {
        break missingId;
      }

      id = R.id.play_progress_ll;
      LinearLayout playProgressLl = ViewBindings.findChildViewById(rootView, id);
      if (playProgressLl == null) {
        break missingId;
      }

      id = R.id.play_time_tv;
      TextView playTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTv == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageView prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      // Checked last, so when this view is reported missing, every other view has already been
      // found.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new PlayBoxBinding((LinearLayout) rootView, currentTimeTv, groupNameTv, nextBtn,
          playBtn, playProgressBar, playProgressLl, playTimeTv, prevBtn, titleTv);
    }
    // Reached only by break. For example, with current_time_tv through play_btn found and
    // play_progress_bar absent, id is R.id.play_progress_bar. When called from
    // ActivitySearchBinding, this exception passes out of that class's bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
