/*
 * Binds the item_image layout, a ConstraintLayout with a delete button, an IconView picture and a
 * dimming container. bind checks these three children in order. vConGalleryContainer is the root
 * itself, so it and rootView are the same view.
 */
package com.alnotia.showa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnotia.showa.R;
import com.alnotia.showa.view.views.IconView;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteBtn;

  /**
   * The lookup result is assigned straight to an IconView, so the view with id picture_iv must be
   * of that type or the assignment throws ClassCastException.
   */
  @NonNull
  public final IconView pictureIv;

  /**
   * Same ConstraintLayout as rootView, set by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout vConGalleryContainer;

  @NonNull
  public final ConstraintLayout vDimContainer;

  public ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteBtn,
      @NonNull IconView pictureIv, @NonNull ConstraintLayout vConGalleryContainer,
      @NonNull ConstraintLayout vDimContainer) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.pictureIv = pictureIv;
    this.vConGalleryContainer = vConGalleryContainer;
    this.vDimContainer = vDimContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added by hand below, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.picture_iv;
      IconView pictureIv = ViewBindings.findChildViewById(rootView, id);
      if (pictureIv == null) {
        break missingId;
      }

      // Cast, not looked up, because the child search does not match the root itself. This step
      // cannot hit the missing-view error.
      ConstraintLayout vConGalleryContainer = (ConstraintLayout) rootView;

      id = R.id.v_dimContainer;
      ConstraintLayout vDimContainer = ViewBindings.findChildViewById(rootView, id);
      if (vDimContainer == null) {
        break missingId;
      }

      return new ItemImageBinding((ConstraintLayout) rootView, deleteBtn, pictureIv,
          vConGalleryContainer, vDimContainer);
    }
    // Only delete_btn, picture_iv or v_dimContainer can be missing here, and id holds whichever
    // was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
