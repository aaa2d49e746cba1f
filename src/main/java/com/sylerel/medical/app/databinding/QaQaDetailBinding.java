/*
 * Holds typed references to a question detail layout. It covers the question and result TextViews,
 * a citations description, a RecyclerView of search results, a share Button, a ProgressBar, an
 * error LinearLayout and an error TextView. inflate produces the view tree under a FrameLayout
 * root, and bind looks up all nine children, so an instance exists only when every one of them was
 * found. Several IDs here, such as layout_error, progressBar and textView_error, are the same R.id
 * constants the question list binding uses, and each lookup searches only under this root.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerel.medical.app.R;

public final class QaQaDetailBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the inflated root to FrameLayout and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView citationsDescription;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView result;

  @NonNull
  public final LinearLayout resultScrollContainer;

  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView textViewError;

  private QaQaDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView citationsDescription,
      @NonNull LinearLayout layoutError, @NonNull ProgressBar progressBar,
      @NonNull TextView question, @NonNull TextView result,
      @NonNull LinearLayout resultScrollContainer, @NonNull RecyclerView searchResultsList,
      @NonNull Button shareButton, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.citationsDescription = citationsDescription;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.question = question;
    this.result = result;
    this.resultScrollContainer = resultScrollContainer;
    this.searchResultsList = searchResultsList;
    this.shareButton = shareButton;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaQaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root, not the parent, so bind gets
    // the view it expects; the parent only lends layout parameters.
    View root = inflater.inflate(R.layout.qa_qa_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaQaDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // The nine lookups share one exit: id is assigned just before each search, so when one returns
    // null the break leaves id holding that view's ID. For example, a root missing share_button
    // gets past the first seven lookups and throws naming share_button.
    missingId: {
      id = R.id.citations_description;
      TextView citationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (citationsDescription == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_scroll_container;
      LinearLayout resultScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultScrollContainer == null) {
        break missingId;
      }

      id = R.id.searchResultsList;
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.textView_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // All nine views were found; the FrameLayout cast throws ClassCastException if the layout
      // root is of another type.
      return new QaQaDetailBinding((FrameLayout) rootView, citationsDescription, layoutError,
          progressBar, question, result, resultScrollContainer, searchResultsList, shareButton,
          textViewError);
    }
    // The message is built from the resource name rather than the numeric ID, so it names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
