/*
 * Holds typed references to the image and two text views of one citation card layout. Both inflate
 * overloads inflate the layout and hand its root to bind, which finds every child before the
 * constructor runs, so a built instance never holds a null view.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sylerel.medical.app.R;

public final class QaCitationsItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView cardTitle;

  private QaCitationsItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cardImage,
      @NonNull TextView cardText, @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QaCitationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaCitationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout parameters and inflate
    // returns the layout root, which bind needs; attaching happens below.
    View root = inflater.inflate(R.layout.qa_citations_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaCitationsItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view: if card_image and
    // card_text resolve but card_title does not, the message carries card_title's resource name.
    missingId: {
      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new QaCitationsItemBinding((MaterialCardView) rootView, cardImage, cardText,
          cardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
