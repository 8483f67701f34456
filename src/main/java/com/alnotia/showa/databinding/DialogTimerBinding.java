/*
 * Binds the dialog_timer layout, whose root is a LinearLayout, to twelve typed child views. The
 * children are eleven TextViews and one ConstraintLayout, titleCl. inflate produces the view tree,
 * attaches it only when asked and delegates to bind. bind runs the twelve lookups in the same
 * order as the constructor's parameters, each of which must succeed, before the instance is
 * created.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

/**
 * getRoot is declared with the LinearLayout return type, so callers get the concrete root type
 * without a cast.
 */
public final class DialogTimerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView timer10Btn;

  @NonNull
  public final TextView timer120Btn;

  @NonNull
  public final TextView timer15Btn;

  @NonNull
  public final TextView timer30Btn;

  @NonNull
  public final TextView timer45Btn;

  @NonNull
  public final TextView timer60Btn;

  @NonNull
  public final TextView timer90Btn;

  @NonNull
  public final TextView timerCancelBtn;

  @NonNull
  public final TextView timerStopBtn;

  @NonNull
  public final TextView timerTimeTv;

  /**
   * Unlike the root, this ConstraintLayout is a descendant found by ID, so it must carry the
   * title_cl ID in the layout.
   */
  @NonNull
  public final ConstraintLayout titleCl;

  @NonNull
  public final TextView titleTv;

  public DialogTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView timer10Btn,
      @NonNull TextView timer120Btn, @NonNull TextView timer15Btn, @NonNull TextView timer30Btn,
      @NonNull TextView timer45Btn, @NonNull TextView timer60Btn, @NonNull TextView timer90Btn,
      @NonNull TextView timerCancelBtn, @NonNull TextView timerStopBtn,
      @NonNull TextView timerTimeTv, @NonNull ConstraintLayout titleCl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.timer10Btn = timer10Btn;
    this.timer120Btn = timer120Btn;
    this.timer15Btn = timer15Btn;
    this.timer30Btn = timer30Btn;
    this.timer45Btn = timer45Btn;
    this.timer60Btn = timer60Btn;
    this.timer90Btn = timer90Btn;
    this.timerCancelBtn = timerCancelBtn;
    this.timerStopBtn = timerStopBtn;
    this.timerTimeTv = timerTimeTv;
    this.titleCl = titleCl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root is created but not placed in any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the LinearLayout root itself. An attached
    // inflate would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_timer, parent, false);
    // Requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. For example, with
    // timer15_btn and title_tv both absent, the block breaks at timer15_btn, and that name appears
    // in the exception.
    missingId: {
      id = R.id.timer10_btn;
      TextView timer10Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer10Btn == null) {
        break missingId;
      }

      id = R.id.timer120_btn;
      TextView timer120Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer120Btn == null) {
        break missingId;
      }

      id = R.id.timer15_btn;
      TextView timer15Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer15Btn == null) {
        break missingId;
      }

      id = R.id.timer30_btn;
      TextView timer30Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer30Btn == null) {
        break missingId;
      }

      id = R.id.timer45_btn;
      TextView timer45Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer45Btn == null) {
        break missingId;
      }

      id = R.id.timer60_btn;
      TextView timer60Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer60Btn == null) {
        break missingId;
      }

      id = R.id.timer90_btn;
      TextView timer90Btn = ViewBindings.findChildViewById(rootView, id);
      if (timer90Btn == null) {
        break missingId;
      }

      id = R.id.timer_cancel_btn;
      TextView timerCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerCancelBtn == null) {
        break missingId;
      }

      id = R.id.timer_stop_btn;
      TextView timerStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerStopBtn == null) {
        break missingId;
      }

      id = R.id.timer_time_tv;
      TextView timerTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTimeTv == null) {
        break missingId;
      }

      // This lookup is typed as ConstraintLayout. A view with this ID of another type would fail
      // the assignment with a ClassCastException, not with the missing-view message.
      id = R.id.title_cl;
      ConstraintLayout titleCl = ViewBindings.findChildViewById(rootView, id);
      if (titleCl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is a different type fails here
      // after all the lookups have passed.
      return new DialogTimerBinding((LinearLayout) rootView, timer10Btn, timer120Btn, timer15Btn,
          timer30Btn, timer45Btn, timer60Btn, timer90Btn, timerCancelBtn, timerStopBtn, timerTimeTv,
          titleCl, titleTv);
    }
    // id still holds the last ID attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
