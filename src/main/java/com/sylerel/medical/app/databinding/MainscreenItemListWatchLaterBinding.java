/*
 * Binds the watch-later list item layout to typed references for its two images and two text
 * views. Either inflate overload builds the view tree and passes its root to bind. bind looks each
 * child up by id and returns a holder only when all four are found; otherwise it throws, naming
 * the first absent view.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerel.medical.app.R;

public final class MainscreenItemListWatchLaterBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, whose ConstraintLayout return type spares them a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgRemoveFromWatchList;

  @NonNull
  public final TextView textDefinition;

  @NonNull
  public final TextView textTitle;

  private MainscreenItemListWatchLaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPreview, @NonNull ImageView imgRemoveFromWatchList,
      @NonNull TextView textDefinition, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgPreview = imgPreview;
    this.imgRemoveFromWatchList = imgRemoveFromWatchList;
    this.textDefinition = textDefinition;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params, so the caller must supply them when it adds
   * the view.
   */
  @NonNull
  public static MainscreenItemListWatchLaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because attaching makes it return the parent
   * instead of the item root that bind needs; the parent still supplies layout params. With
   * attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static MainscreenItemListWatchLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainscreen_item_list_watch_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainscreenItemListWatchLaterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block past the return and leaves id set to that view's id.
    // So when several views are missing, the lookup order decides which one is named.
    missingId: {
      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgRemoveFromWatchList;
      ImageView imgRemoveFromWatchList = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveFromWatchList == null) {
        break missingId;
      }

      id = R.id.textDefinition;
      TextView textDefinition = ViewBindings.findChildViewById(rootView, id);
      if (textDefinition == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MainscreenItemListWatchLaterBinding((ConstraintLayout) rootView, imgPreview,
          imgRemoveFromWatchList, textDefinition, textTitle);
    }
    // getResourceName returns the package:type/entry form, so an absent textTitle gives a message
    // ending in id/textTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
