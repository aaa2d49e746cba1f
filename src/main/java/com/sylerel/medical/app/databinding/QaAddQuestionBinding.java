/*
 * Binds the add-question screen, whose MotionLayout root holds text views, an edit field, buttons,
 * linear layouts, a scroll view and a recycler view. Both inflate overloads end in bind. bind
 * resolves 24 children by id in a fixed order and casts the root itself into the motionLayout
 * field partway through. It returns a holder only once every lookup succeeds; the first absent
 * view is named in a NullPointerException. The holder keeps just the final references set by the
 * private constructor, 25 public ones plus the private root.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sylerel.medical.app.R;

public final class QaAddQuestionBinding implements ViewBinding {
  /**
   * The same object as the public motionLayout field; getRoot returns this one.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView citationsDescription;

  @NonNull
  public final TextView errorsMessage;

  @NonNull
  public final LinearLayout examplesQuestionList;

  @NonNull
  public final Button microphoneButton;

  /**
   * Not found by id but set to the root itself. Calls made through this field and through getRoot
   * act on one MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final EditText questionInput;

  @NonNull
  public final ScrollView questionParams;

  @NonNull
  public final TextView questionSamplesLabel;

  /**
   * The five sample views are separate fields in numeric order; code that treats them as a group
   * must collect them itself.
   */
  @NonNull
  public final TextView questionSamplesQuestion1;

  @NonNull
  public final TextView questionSamplesQuestion2;

  @NonNull
  public final TextView questionSamplesQuestion3;

  @NonNull
  public final TextView questionSamplesQuestion4;

  @NonNull
  public final TextView questionSamplesQuestion5;

  @NonNull
  public final TextView result;

  @NonNull
  public final LinearLayout resultScrollContainer;

  /**
   * retryButton, rewardedOk, thumbDown and thumbUp are MaterialButton, while sendButton,
   * shareButton and microphoneButton are plain Button. A plain Button under one of the former ids
   * fails in bind with ClassCastException.
   */
  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton rewardedOk;

  /**
   * bind only finds this list and attaches no adapter here, so it shows items only after a caller
   * sets one.
   */
  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView submittedQuestion;

  @NonNull
  public final MaterialButton thumbDown;

  @NonNull
  public final MaterialButton thumbUp;

  /**
   * Takes the root and then the 25 views in field order. Callers pass the root twice, as rootView
   * and as motionLayout, so both fields hold one object.
   */
  private QaAddQuestionBinding(@NonNull MotionLayout rootView,
      @NonNull TextView citationsDescription, @NonNull TextView errorsMessage,
      @NonNull LinearLayout examplesQuestionList, @NonNull Button microphoneButton,
      @NonNull MotionLayout motionLayout, @NonNull LinearLayout progressLayout,
      @NonNull TextView promptText, @NonNull EditText questionInput,
      @NonNull ScrollView questionParams, @NonNull TextView questionSamplesLabel,
      @NonNull TextView questionSamplesQuestion1, @NonNull TextView questionSamplesQuestion2,
      @NonNull TextView questionSamplesQuestion3, @NonNull TextView questionSamplesQuestion4,
      @NonNull TextView questionSamplesQuestion5, @NonNull TextView result,
      @NonNull LinearLayout resultScrollContainer, @NonNull MaterialButton retryButton,
      @NonNull MaterialButton rewardedOk, @NonNull RecyclerView searchResultsList,
      @NonNull Button sendButton, @NonNull Button shareButton,
      @NonNull TextView submittedQuestion, @NonNull MaterialButton thumbDown,
      @NonNull MaterialButton thumbUp) {
    this.rootView = rootView;
    this.citationsDescription = citationsDescription;
    this.errorsMessage = errorsMessage;
    this.examplesQuestionList = examplesQuestionList;
    this.microphoneButton = microphoneButton;
    this.motionLayout = motionLayout;
    this.progressLayout = progressLayout;
    this.promptText = promptText;
    this.questionInput = questionInput;
    this.questionParams = questionParams;
    this.questionSamplesLabel = questionSamplesLabel;
    this.questionSamplesQuestion1 = questionSamplesQuestion1;
    this.questionSamplesQuestion2 = questionSamplesQuestion2;
    this.questionSamplesQuestion3 = questionSamplesQuestion3;
    this.questionSamplesQuestion4 = questionSamplesQuestion4;
    this.questionSamplesQuestion5 = questionSamplesQuestion5;
    this.result = result;
    this.resultScrollContainer = resultScrollContainer;
    this.retryButton = retryButton;
    this.rewardedOk = rewardedOk;
    this.searchResultsList = searchResultsList;
    this.sendButton = sendButton;
    this.shareButton = shareButton;
    this.submittedQuestion = submittedQuestion;
    this.thumbDown = thumbDown;
    this.thumbUp = thumbUp;
  }

  /**
   * Typed as MotionLayout, so callers can use its MotionLayout methods without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not created; the caller must provide them
   * when adding the view.
   */
  @NonNull
  public static QaAddQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Tells the inflater not to attach even when attachToParent is true, because an attaching
   * inflate returns the parent and bind would then search the wrong tree. parent still supplies
   * layout params, and with attachToParent true it must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static QaAddQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_add_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout's tree: it is searched for all 24 children and also
   * cast to MotionLayout.
   */
  @NonNull
  public static QaAddQuestionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block, skipping the return, and leaves id
    // holding the failed view's id. So only the first missing view in this order is ever reported.
    missingId: {
      id = R.id.citationsDescription;
      TextView citationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (citationsDescription == null) {
        break missingId;
      }

      id = R.id.errorsMessage;
      TextView errorsMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorsMessage == null) {
        break missingId;
      }

      id = R.id.examplesQuestionList;
      LinearLayout examplesQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (examplesQuestionList == null) {
        break missingId;
      }

      id = R.id.microphoneButton;
      Button microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      // The root is this view itself, so it is cast rather than looked up. The cast follows the
      // first four lookups. If one of those views is absent, the missing-view error comes first;
      // otherwise a non-MotionLayout root throws ClassCastException here.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.promptText;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.questionInput;
      EditText questionInput = ViewBindings.findChildViewById(rootView, id);
      if (questionInput == null) {
        break missingId;
      }

      id = R.id.questionParams;
      ScrollView questionParams = ViewBindings.findChildViewById(rootView, id);
      if (questionParams == null) {
        break missingId;
      }

      id = R.id.questionSamplesLabel;
      TextView questionSamplesLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesLabel == null) {
        break missingId;
      }

      // The sample lookups run from 1 to 5. If questionSamplesQuestion3 and
      // questionSamplesQuestion5 are both absent, the break at 3 fires first, and only 3 is named.
      id = R.id.questionSamplesQuestion1;
      TextView questionSamplesQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesQuestion1 == null) {
        break missingId;
      }

      id = R.id.questionSamplesQuestion2;
      TextView questionSamplesQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesQuestion2 == null) {
        break missingId;
      }

      id = R.id.questionSamplesQuestion3;
      TextView questionSamplesQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesQuestion3 == null) {
        break missingId;
      }

      id = R.id.questionSamplesQuestion4;
      TextView questionSamplesQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesQuestion4 == null) {
        break missingId;
      }

      id = R.id.questionSamplesQuestion5;
      TextView questionSamplesQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (questionSamplesQuestion5 == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultScrollContainer;
      LinearLayout resultScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultScrollContainer == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.rewardedOk;
      MaterialButton rewardedOk = ViewBindings.findChildViewById(rootView, id);
      if (rewardedOk == null) {
        break missingId;
      }

      id = R.id.searchResultsList;
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.submittedQuestion;
      TextView submittedQuestion = ViewBindings.findChildViewById(rootView, id);
      if (submittedQuestion == null) {
        break missingId;
      }

      id = R.id.thumbDown;
      MaterialButton thumbDown = ViewBindings.findChildViewById(rootView, id);
      if (thumbDown == null) {
        break missingId;
      }

      // thumbUp is the last lookup, so reaching the return below means all 24 lookups gave
      // non-null views.
      id = R.id.thumbUp;
      MaterialButton thumbUp = ViewBindings.findChildViewById(rootView, id);
      if (thumbUp == null) {
        break missingId;
      }

      // Repeats the earlier cast on the same root, so the root field and motionLayout receive one
      // object.
      return new QaAddQuestionBinding((MotionLayout) rootView, citationsDescription, errorsMessage,
          examplesQuestionList, microphoneButton, motionLayout, progressLayout, promptText,
          questionInput, questionParams, questionSamplesLabel, questionSamplesQuestion1,
          questionSamplesQuestion2, questionSamplesQuestion3, questionSamplesQuestion4,
          questionSamplesQuestion5, result, resultScrollContainer, retryButton, rewardedOk,
          searchResultsList, sendButton, shareButton, submittedQuestion, thumbDown, thumbUp);
    }
    // getResourceName gives the package:type/entry name, so an absent sendButton produces a
    // message ending in id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
