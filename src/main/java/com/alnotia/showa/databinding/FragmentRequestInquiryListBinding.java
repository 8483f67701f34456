/*
 * Binds the fragment_request_inquiry_list layout, whose ConstraintLayout root must hold one
 * required RecyclerView with id recycler_view. inflate creates the tree, and bind checks for that
 * view before wrapping it and the root in this binding.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;

public final class FragmentRequestInquiryListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentRequestInquiryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestInquiryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated bare: unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestInquiryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape layout params without adding the view. The
    // addView below does that only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_inquiry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestInquiryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRequestInquiryListBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Turns the id of the missing view into its full resource name, in package:id/recycler_view
    // form, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
