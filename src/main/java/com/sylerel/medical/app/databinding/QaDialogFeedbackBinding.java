/*
 * Holds typed references to a feedback dialog layout: four RadioButtons, a RadioGroup, an EditText
 * and an OK Button. The inflate overloads inflate the layout and pass its root to bind, which must
 * find all seven child views before building an instance. A missing one aborts with an exception,
 * so callers can use every field without null checks.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerel.medical.app.R;

public final class QaDialogFeedbackBinding implements ViewBinding {
  /**
   * Layout root, typed as LinearLayout because bind casts the inflated root to that type; getRoot
   * returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton incorrectRadioButton;

  @NonNull
  public final RadioButton misleadingRadioButton;

  @NonNull
  public final RadioButton offensiveRadioButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final RadioButton otherRadioButton;

  @NonNull
  public final EditText otherReasonEditText;

  @NonNull
  public final RadioGroup radioGroup;

  private QaDialogFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton incorrectRadioButton, @NonNull RadioButton misleadingRadioButton,
      @NonNull RadioButton offensiveRadioButton, @NonNull Button okButton,
      @NonNull RadioButton otherRadioButton, @NonNull EditText otherReasonEditText,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.incorrectRadioButton = incorrectRadioButton;
    this.misleadingRadioButton = misleadingRadioButton;
    this.offensiveRadioButton = offensiveRadioButton;
    this.okButton = okButton;
    this.otherRadioButton = otherRadioButton;
    this.otherReasonEditText = otherReasonEditText;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, since with true it would return
    // parent. The parent can still supply layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.qa_dialog_feedback, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaDialogFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing child view, report its resource name.
    int id;
    // The labeled block is a single exit for failures: id is updated before each lookup, so when a
    // view such as okButton is not found, the break leaves id equal to R.id.okButton and the code
    // after the block turns it into a resource name.
    missingId: {
      id = R.id._incorrect_radio_Button;
      RadioButton incorrectRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (incorrectRadioButton == null) {
        break missingId;
      }

      id = R.id._misleading_radio_Button;
      RadioButton misleadingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (misleadingRadioButton == null) {
        break missingId;
      }

      id = R.id._offensive_radio_Button;
      RadioButton offensiveRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (offensiveRadioButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.otherRadioButton;
      RadioButton otherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRadioButton == null) {
        break missingId;
      }

      id = R.id.otherReasonEditText;
      EditText otherReasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEditText == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new QaDialogFeedbackBinding((LinearLayout) rootView, incorrectRadioButton,
          misleadingRadioButton, offensiveRadioButton, okButton, otherRadioButton,
          otherReasonEditText, radioGroup);
    }
    // getResourceName resolves the ID to its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
