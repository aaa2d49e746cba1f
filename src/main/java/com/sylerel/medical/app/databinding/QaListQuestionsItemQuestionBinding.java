/*
 * Holds typed references for one question item layout: a delete ImageView and three TextViews. The
 * one-argument inflate delegates with a null parent and no attaching. Both overloads end in bind,
 * which resolves each child by ID and either returns a complete binding or throws, never a partial
 * one.
 */
package com.sylerel.medical.app.databinding;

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

import com.sylerel.medical.app.R;

public final class QaListQuestionsItemQuestionBinding implements ViewBinding {
  /**
   * The item root, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final TextView textViewQADate;

  @NonNull
  public final TextView textViewQADescription;

  @NonNull
  public final TextView textViewQASummary;

  private QaListQuestionsItemQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull TextView textViewQADate,
      @NonNull TextView textViewQADescription, @NonNull TextView textViewQASummary) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.textViewQADate = textViewQADate;
    this.textViewQADescription = textViewQADescription;
    this.textViewQASummary = textViewQASummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaListQuestionsItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaListQuestionsItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the item root, which bind requires; attaching is
    // handled by the branch below.
    View root = inflater.inflate(R.layout.qa_list_questions_item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaListQuestionsItemQuestionBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // id records the ID being looked up before each search, so breaking out leaves it pointing at
    // the missing view; for example, a layout lacking buttonDelete fails on the first lookup and
    // reports buttonDelete without trying the three text views.
    missingId: {
      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.textViewQADate;
      TextView textViewQADate = ViewBindings.findChildViewById(rootView, id);
      if (textViewQADate == null) {
        break missingId;
      }

      id = R.id.textViewQADescription;
      TextView textViewQADescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewQADescription == null) {
        break missingId;
      }

      id = R.id.textViewQASummary;
      TextView textViewQASummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewQASummary == null) {
        break missingId;
      }

      return new QaListQuestionsItemQuestionBinding((LinearLayout) rootView, buttonDelete,
          textViewQADate, textViewQADescription, textViewQASummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
