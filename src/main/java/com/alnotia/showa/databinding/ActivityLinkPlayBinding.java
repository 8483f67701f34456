/*
 * Wraps the inflated activity_link_play layout in one object whose final fields hold direct
 * references to its views, so callers reach them without repeated id lookups. Callers start at
 * inflate, which inflates the layout, attaches it if asked, and hands the root to bind. bind can
 * also be called on a root that already exists. It resolves each required id in a fixed order and
 * either builds the binding or throws, naming the first absent view. Once built, the object keeps
 * no other state, and every field points into the same view tree that getRoot returns.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.alnotia.showa.R;

/**
 * All fields are final and set once in the constructor, so an instance never changes which views
 * it refers to.
 */
public final class ActivityLinkPlayBinding implements ViewBinding {
  /**
   * The top of the bound tree, cast to LinearLayout in bind; rootLl is assigned this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as plain View, so bind accepts any widget class under the bottom id.
   */
  @NonNull
  public final View bottom;

  /**
   * Also a plain View, so any widget class with bottom_view passes the lookup.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout controlLl;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final LinearLayout linkListLi;

  @NonNull
  public final TextView lyricBtn;

  @NonNull
  public final ImageView lyricsExpansBtn;

  @NonNull
  public final FrameLayout lyricsFl;

  @NonNull
  public final LinearLayout lyricsLl;

  @NonNull
  public final ScrollView lyricsScrollView;

  @NonNull
  public final TextView lyricsTv;

  @NonNull
  public final LinearLayout nativeAdsContainer;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView playBtn;

  /**
   * The assignment in bind casts the found view to PlayerControlView, so the element with
   * play_progress_bar must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PlayerControlView playProgressBar;

  @NonNull
  public final TextView playTimeTv;

  @NonNull
  public final ImageView prevBtn;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView repeatBtn;

  /**
   * Not looked up by id: bind casts rootView itself, so rootLl and rootView are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView shuffleBtn;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final LinearLayout songInfoLl;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final LinearLayout timeLl;

  /**
   * Typed as LinearLayout, so the element with timer_btn must be a LinearLayout or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout timerBtn;

  @NonNull
  public final ImageView timerIv;

  @NonNull
  public final TextView timerTimeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final ImageView zoomInBtn;

  @NonNull
  public final ImageView zoomOutBtn;

  /**
   * Stores the references as given and checks none of them; bind is the path that guarantees each
   * one is non-null before calling this. Parameter order follows field order, and from bind rootLl
   * arrives as the same object as rootView.
   */
  public ActivityLinkPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull View bottom, @NonNull View bottomView, @NonNull LinearLayout controlLl,
      @NonNull TextView currentTimeTv, @NonNull TextView groupNameTv,
      @NonNull LinearLayout linkListLi, @NonNull TextView lyricBtn,
      @NonNull ImageView lyricsExpansBtn, @NonNull FrameLayout lyricsFl,
      @NonNull LinearLayout lyricsLl, @NonNull ScrollView lyricsScrollView,
      @NonNull TextView lyricsTv, @NonNull LinearLayout nativeAdsContainer,
      @NonNull ImageView nextBtn, @NonNull ImageView playBtn,
      @NonNull PlayerControlView playProgressBar, @NonNull TextView playTimeTv,
      @NonNull ImageView prevBtn, @NonNull RecyclerView recyclerview,
      @NonNull ImageView repeatBtn, @NonNull LinearLayout rootLl, @NonNull ImageView shuffleBtn,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull LinearLayout songInfoLl,
      @NonNull ImageView thumbIv, @NonNull LinearLayout timeLl, @NonNull LinearLayout timerBtn,
      @NonNull ImageView timerIv, @NonNull TextView timerTimeTv, @NonNull TextView titleTv,
      @NonNull LinearLayout topLl, @NonNull ImageView zoomInBtn, @NonNull ImageView zoomOutBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottom = bottom;
    this.bottomView = bottomView;
    this.controlLl = controlLl;
    this.currentTimeTv = currentTimeTv;
    this.groupNameTv = groupNameTv;
    this.linkListLi = linkListLi;
    this.lyricBtn = lyricBtn;
    this.lyricsExpansBtn = lyricsExpansBtn;
    this.lyricsFl = lyricsFl;
    this.lyricsLl = lyricsLl;
    this.lyricsScrollView = lyricsScrollView;
    this.lyricsTv = lyricsTv;
    this.nativeAdsContainer = nativeAdsContainer;
    this.nextBtn = nextBtn;
    this.playBtn = playBtn;
    this.playProgressBar = playProgressBar;
    this.playTimeTv = playTimeTv;
    this.prevBtn = prevBtn;
    this.recyclerview = recyclerview;
    this.repeatBtn = repeatBtn;
    this.rootLl = rootLl;
    this.shuffleBtn = shuffleBtn;
    this.slidingPanel = slidingPanel;
    this.songInfoLl = songInfoLl;
    this.thumbIv = thumbIv;
    this.timeLl = timeLl;
    this.timerBtn = timerBtn;
    this.timerIv = timerIv;
    this.timerTimeTv = timerTimeTv;
    this.titleTv = titleTv;
    this.topLl = topLl;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityLinkPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it.
    // Attaching is always left to the addView below, because inflating with attach set to true
    // would return the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_link_play, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Runs after attaching, so a missing view is still reported even though the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so on failure id names exactly the absent view.
   * Lookups run from back_btn to zoom_out_btn and stop at the first miss, so only one missing id
   * is reported even if several are absent. A view found under the wrong class fails at its
   * assignment with ClassCastException instead.
   */
  @NonNull
  public static ActivityLinkPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_btn;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLl = ViewBindings.findChildViewById(rootView, id);
      if (controlLl == null) {
        break missingId;
      }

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

      id = R.id.link_list_li;
      LinearLayout linkListLi = ViewBindings.findChildViewById(rootView, id);
      if (linkListLi == null) {
        break missingId;
      }

      id = R.id.lyric_btn;
      TextView lyricBtn = ViewBindings.findChildViewById(rootView, id);
      if (lyricBtn == null) {
        break missingId;
      }

      id = R.id.lyrics_expans_btn;
      ImageView lyricsExpansBtn = ViewBindings.findChildViewById(rootView, id);
      if (lyricsExpansBtn == null) {
        break missingId;
      }

      id = R.id.lyrics_fl;
      FrameLayout lyricsFl = ViewBindings.findChildViewById(rootView, id);
      if (lyricsFl == null) {
        break missingId;
      }

      id = R.id.lyrics_ll;
      LinearLayout lyricsLl = ViewBindings.findChildViewById(rootView, id);
      if (lyricsLl == null) {
        break missingId;
      }

      id = R.id.lyrics_scroll_view;
      ScrollView lyricsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lyricsScrollView == null) {
        break missingId;
      }

      id = R.id.lyrics_tv;
      TextView lyricsTv = ViewBindings.findChildViewById(rootView, id);
      if (lyricsTv == null) {
        break missingId;
      }

      id = R.id.native_ads_container;
      LinearLayout nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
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
      PlayerControlView playProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playProgressBar == null) {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      ImageView repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, and this happens before the shuffle_btn lookup. A root
      // that is not a LinearLayout throws ClassCastException here while id still holds repeat_btn,
      // so the missing-view message is never built.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.shuffle_btn;
      ImageView shuffleBtn = ViewBindings.findChildViewById(rootView, id);
      if (shuffleBtn == null) {
        break missingId;
      }

      id = R.id.sliding_panel;
      SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.song_info_ll;
      LinearLayout songInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (songInfoLl == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.time_ll;
      LinearLayout timeLl = ViewBindings.findChildViewById(rootView, id);
      if (timeLl == null) {
        break missingId;
      }

      id = R.id.timer_btn;
      LinearLayout timerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerBtn == null) {
        break missingId;
      }

      id = R.id.timer_iv;
      ImageView timerIv = ViewBindings.findChildViewById(rootView, id);
      if (timerIv == null) {
        break missingId;
      }

      id = R.id.timer_time_tv;
      TextView timerTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTimeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.zoom_in_btn;
      ImageView zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.zoom_out_btn;
      ImageView zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each argument meets its NonNull
      // annotation; rootView is cast again here and is the same object as rootLl.
      return new ActivityLinkPlayBinding((LinearLayout) rootView, backBtn, bottom, bottomView,
          controlLl, currentTimeTv, groupNameTv, linkListLi, lyricBtn, lyricsExpansBtn, lyricsFl,
          lyricsLl, lyricsScrollView, lyricsTv, nativeAdsContainer, nextBtn, playBtn,
          playProgressBar, playTimeTv, prevBtn, recyclerview, repeatBtn, rootLl, shuffleBtn,
          slidingPanel, songInfoLl, thumbIv, timeLl, timerBtn, timerIv, timerTimeTv, titleTv,
          topLl, zoomInBtn, zoomOutBtn);
    }
    // id still holds the value set before the failed lookup, so the name matches the absent view.
    // If back_btn is missing, the message ends in "com.alnotia.showa:id/back_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // The prefix of the message is what marks this case, since the exception type alone is a plain
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
