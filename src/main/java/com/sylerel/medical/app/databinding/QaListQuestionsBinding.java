/*
 * Holds typed references to a question list layout whose FrameLayout root contains a RecyclerView,
 * a ProgressBar, an error LinearLayout and an error TextView. inflate builds the view tree and
 * bind resolves all four children by ID, throwing before construction if any is absent, so the
 * public fields are never null.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class QaListQuestionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewQA;

  @NonNull
  public final TextView textViewError;

  private QaListQuestionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutError,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewQA,
      @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.layoutError = layoutError;
    this.progressBar = progressBar;
    this.recyclerViewQA = recyclerViewQA;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaListQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaListQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its root even when a parent is given; the
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.qa_list_questions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaListQuestionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so the exception names
    // the first absent view in that order; if both progressBar and recyclerViewQA were absent,
    // only progressBar would be reported.
    missingId: {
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

      id = R.id.recyclerViewQA;
      RecyclerView recyclerViewQA = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQA == null) {
        break missingId;
      }

      id = R.id.textView_error;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new QaListQuestionsBinding((FrameLayout) rootView, layoutError, progressBar,
          recyclerViewQA, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
