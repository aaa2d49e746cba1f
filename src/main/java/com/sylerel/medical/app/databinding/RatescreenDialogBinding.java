/*
 * Holds the 19 child views of a rating dialog layout: six Buttons, four named section
 * LinearLayouts, eight numbered LinearLayouts and one TextView. Both inflate overloads funnel into
 * bind, which resolves all 19 by ID in a fixed order and throws on the first one missing, so every
 * field of a built instance is non-null. Every LinearLayout here, numbered ones included, is
 * required, so removing any of them from the layout makes bind fail.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerel.medical.app.R;

public final class RatescreenDialogBinding implements ViewBinding {
  /**
   * Layout root; bind casts the inflated root to LinearLayout and getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNoThanksFeedback;

  @NonNull
  public final Button btnNoThanksStore;

  @NonNull
  public final Button btnOkSureFeedback;

  @NonNull
  public final Button btnOkSureStore;

  @NonNull
  public final Button btnRateNotReally;

  @NonNull
  public final Button btnRateYes;

  @NonNull
  public final LinearLayout layoutEnjoy;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutStore;

  @NonNull
  public final LinearLayout layoutViewText;

  /**
   * linearLayout through linearLayout8 are bound like any other child, so each must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextView textRateEnjoy;

  /**
   * Private, so instances come only from bind after every view lookup succeeded; arguments are
   * stored without checks.
   */
  private RatescreenDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNoThanksFeedback, @NonNull Button btnNoThanksStore,
      @NonNull Button btnOkSureFeedback, @NonNull Button btnOkSureStore,
      @NonNull Button btnRateNotReally, @NonNull Button btnRateYes,
      @NonNull LinearLayout layoutEnjoy, @NonNull LinearLayout layoutFeedback,
      @NonNull LinearLayout layoutStore, @NonNull LinearLayout layoutViewText,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull TextView textRateEnjoy) {
    this.rootView = rootView;
    this.btnNoThanksFeedback = btnNoThanksFeedback;
    this.btnNoThanksStore = btnNoThanksStore;
    this.btnOkSureFeedback = btnOkSureFeedback;
    this.btnOkSureStore = btnOkSureStore;
    this.btnRateNotReally = btnRateNotReally;
    this.btnRateYes = btnRateYes;
    this.layoutEnjoy = layoutEnjoy;
    this.layoutFeedback = layoutFeedback;
    this.layoutStore = layoutStore;
    this.layoutViewText = layoutViewText;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.textRateEnjoy = textRateEnjoy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as LinearLayout, narrowing the View type the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static RatescreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // converted to layout parameters until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatescreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the dialog root that bind casts; passing parent
    // still lets it build layout parameters for the root.
    View root = inflater.inflate(R.layout.ratescreen_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatescreenDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // Each of the 19 steps assigns id before searching, and a null result breaks out with id
    // unchanged. So if layout_store were absent, the first eight lookups succeed, the exception
    // names layout_store, and the views after it are never looked up.
    missingId: {
      id = R.id.btnNoThanks_feedback;
      Button btnNoThanksFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanksFeedback == null) {
        break missingId;
      }

      id = R.id.btnNoThanks_store;
      Button btnNoThanksStore = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanksStore == null) {
        break missingId;
      }

      id = R.id.btnOkSure_feedback;
      Button btnOkSureFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSureFeedback == null) {
        break missingId;
      }

      id = R.id.btnOkSure_store;
      Button btnOkSureStore = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSureStore == null) {
        break missingId;
      }

      id = R.id.btnRateNotReally;
      Button btnRateNotReally = ViewBindings.findChildViewById(rootView, id);
      if (btnRateNotReally == null) {
        break missingId;
      }

      id = R.id.btnRateYes;
      Button btnRateYes = ViewBindings.findChildViewById(rootView, id);
      if (btnRateYes == null) {
        break missingId;
      }

      id = R.id.layout_enjoy;
      LinearLayout layoutEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnjoy == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_store;
      LinearLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.layout_viewText;
      LinearLayout layoutViewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewText == null) {
        break missingId;
      }

      // The numbered layouts are checked in order, linearLayout and then linearLayout2 through
      // linearLayout8, so with several missing the lowest-numbered one is reported.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      // textRateEnjoy is the last lookup, so it is reported only when all 18 earlier views exist.
      id = R.id.textRateEnjoy;
      TextView textRateEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (textRateEnjoy == null) {
        break missingId;
      }

      // Reached only after all 19 lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RatescreenDialogBinding((LinearLayout) rootView, btnNoThanksFeedback,
          btnNoThanksStore, btnOkSureFeedback, btnOkSureStore, btnRateNotReally, btnRateYes,
          layoutEnjoy, layoutFeedback, layoutStore, layoutViewText, linearLayout, linearLayout2,
          linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8,
          textRateEnjoy);
    }
    // getResourceName gives the ID's package:type/name form, which the message appends after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
