/*
 * Holds the item_request_inquiry layout: a LinearLayout root holding an answer-state LinearLayout
 * and three TextViews. Both inflate overloads end in bind. bind finds each child by id in a fixed
 * order, casts the root once all children are found, and throws an error naming the first child
 * that is absent.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class ItemRequestInquiryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout answerStateCv;

  @NonNull
  public final TextView answerStateTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView titleTv;

  public ItemRequestInquiryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerStateCv, @NonNull TextView answerStateTv,
      @NonNull TextView dateTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.answerStateCv = answerStateCv;
    this.answerStateTv = answerStateTv;
    this.dateTv = dateTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attach is false here. The view is added by hand
    // below, so attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_request_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestInquiryBinding bind(@NonNull View rootView) {
    // id tracks the latest lookup. When a break leaves the block, it therefore holds the id of the
    // first missing view in lookup order.
    int id;
    missingId: {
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

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found. A root of another type
      // therefore throws ClassCastException here instead of the missing-view error.
      return new ItemRequestInquiryBinding((LinearLayout) rootView, answerStateCv, answerStateTv,
          dateTv, titleTv);
    }
    // Reached only by a break. The numeric id is turned into its resource name, so the message
    // reads, for example, with date_tv's name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
