/*
 * Turns the inquiry detail layout into one object of typed view fields. inflate builds the layout
 * and passes its root to bind. bind looks up each required id beneath that root in a fixed order
 * and builds the binding only when all of them are found; otherwise it throws, naming the first
 * absent id. The fields are final and set once by the constructor, so a binding always refers to
 * the views of one inflated tree.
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

/**
 * Typed references to the views of activity_request_inquiry_detail.
 */
public final class ActivityRequestInquiryDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView answerContentsTv;

  @NonNull
  public final LinearLayout answerStateCv;

  @NonNull
  public final TextView answerStateTv;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView image1Iv;

  @NonNull
  public final ImageView image2Iv;

  @NonNull
  public final ImageView image3Iv;

  @NonNull
  public final TextView questionContentsTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores the views without checking them; bind is the path that verifies each one exists and has
   * the expected class.
   */
  public ActivityRequestInquiryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerContentsTv, @NonNull LinearLayout answerStateCv,
      @NonNull TextView answerStateTv, @NonNull ImageView backBtn, @NonNull TextView dateTv,
      @NonNull ImageView image1Iv, @NonNull ImageView image2Iv, @NonNull ImageView image3Iv,
      @NonNull TextView questionContentsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.answerContentsTv = answerContentsTv;
    this.answerStateCv = answerStateCv;
    this.answerStateTv = answerStateTv;
    this.backBtn = backBtn;
    this.dateTv = dateTv;
    this.image1Iv = image1Iv;
    this.image2Iv = image2Iv;
    this.image3Iv = image3Iv;
    this.questionContentsTv = questionContentsTv;
    this.titleTv = titleTv;
  }

  /**
   * Returns the layout root that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestInquiryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestInquiryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_request_inquiry_detail, parent, false);
    // Inflation always passes false so that inflate returns the layout root rather than parent.
    // Attaching is done here instead, and bind then receives the root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestInquiryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer_contents_tv;
      // findChildViewById searches the descendants of rootView. A view of the wrong class at this
      // id fails with ClassCastException on assignment rather than taking the missing-view path.
      TextView answerContentsTv = ViewBindings.findChildViewById(rootView, id);
      if (answerContentsTv == null) {
        break missingId;
      }

      id = R.id.answer_state_cv;
      LinearLayout answerStateCv = ViewBindings.findChildViewById(rootView, id);
      if (answerStateCv == null) {
        break missingId;
      }

      id = R.id.answer_state_tv;
      TextView answerStateTv = ViewBindings.findChildViewById(rootView, id);
      if (answerStateTv == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.image1_iv;
      ImageView image1Iv = ViewBindings.findChildViewById(rootView, id);
      if (image1Iv == null) {
        break missingId;
      }

      id = R.id.image2_iv;
      ImageView image2Iv = ViewBindings.findChildViewById(rootView, id);
      if (image2Iv == null) {
        break missingId;
      }

      id = R.id.image3_iv;
      ImageView image3Iv = ViewBindings.findChildViewById(rootView, id);
      if (image3Iv == null) {
        break missingId;
      }

      id = R.id.question_contents_tv;
      TextView questionContentsTv = ViewBindings.findChildViewById(rootView, id);
      if (questionContentsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityRequestInquiryDetailBinding((LinearLayout) rootView, answerContentsTv,
          answerStateCv, answerStateTv, backBtn, dateTv, image1Iv, image2Iv, image3Iv,
          questionContentsTv, titleTv);
    }
    // Reached only via break, with id holding the first absent view. For example, if
    // answer_contents_tv and answer_state_cv are found but answer_state_tv is not, the message
    // gives the full resource name of answer_state_tv, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
