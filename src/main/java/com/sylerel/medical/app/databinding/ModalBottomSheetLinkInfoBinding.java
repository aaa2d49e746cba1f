/*
 * Gives typed access to the link-info bottom sheet's preview image, definition text and two
 * buttons. Inflating hands the new tree to bind, which resolves the four children by id in a fixed
 * order. It throws on the first one absent, so a returned holder never has an unset field.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sylerel.medical.app.R;

public final class ModalBottomSheetLinkInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddFavorite;

  @NonNull
  public final Button buttonOpen;

  /**
   * Declared as ShapeableImageView, so the view under this id must be that class or a subclass;
   * another ImageView type fails in bind with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imgPreview;

  @NonNull
  public final TextView textDefinition;

  private ModalBottomSheetLinkInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddFavorite, @NonNull Button buttonOpen,
      @NonNull ShapeableImageView imgPreview, @NonNull TextView textDefinition) {
    this.rootView = rootView;
    this.buttonAddFavorite = buttonAddFavorite;
    this.buttonOpen = buttonOpen;
    this.imgPreview = imgPreview;
    this.textDefinition = textDefinition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetLinkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for its layout params and attaches manually, since an attaching
   * inflate would return the parent rather than this sheet's root. A true attachToParent with a
   * null parent fails in addView with NullPointerException.
   */
  @NonNull
  public static ModalBottomSheetLinkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_bottom_sheet_link_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetLinkInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Each null result jumps past the return to the error path, with id still naming the view that
    // failed.
    missingId: {
      id = R.id.buttonAddFavorite;
      Button buttonAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFavorite == null) {
        break missingId;
      }

      id = R.id.buttonOpen;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ShapeableImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.textDefinition;
      TextView textDefinition = ViewBindings.findChildViewById(rootView, id);
      if (textDefinition == null) {
        break missingId;
      }

      // The root cast is checked only after every child is found, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ModalBottomSheetLinkInfoBinding((ConstraintLayout) rootView, buttonAddFavorite,
          buttonOpen, imgPreview, textDefinition);
    }
    // For a missing buttonOpen the message ends in id/buttonOpen, taken from the
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
