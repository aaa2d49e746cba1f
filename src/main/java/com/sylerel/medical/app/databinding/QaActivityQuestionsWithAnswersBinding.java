/*
 * Binds the Q&A screen's layout, whose CoordinatorLayout root holds an app bar, a toolbar, a
 * floating action button and a fragment container view. Both inflate overloads end in bind. bind
 * finds the four children by id and returns a holder of final references, or throws naming the
 * first missing child.
 */
package com.sylerel.medical.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sylerel.medical.app.R;

public final class QaActivityQuestionsWithAnswersBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabAddQuestion;

  /**
   * Holds the container view itself; a fragment shown inside it is not reachable through this
   * field and must be obtained from a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private QaActivityQuestionsWithAnswersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FloatingActionButton fabAddQuestion,
      @NonNull FragmentContainerView navHostFragment, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabAddQuestion = fabAddQuestion;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are generated for the root; the caller sets them
   * when adding it.
   */
  @NonNull
  public static QaActivityQuestionsWithAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case, since an attaching inflate returns the parent and
   * bind must receive this layout's root; parent is used only to build layout params. If
   * attachToParent is true, parent must not be null or addView throws NullPointerException.
   */
  @NonNull
  public static QaActivityQuestionsWithAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qa_activity_questions_with_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaActivityQuestionsWithAnswersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks here to the error path. Because id was stored before
    // the lookup, it names that view; with appbar and toolbar both absent, only appbar is
    // reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fabAddQuestion;
      FloatingActionButton fabAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fabAddQuestion == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a CoordinatorLayout, but only after all
      // four children were found.
      return new QaActivityQuestionsWithAnswersBinding((CoordinatorLayout) rootView, appbar,
          fabAddQuestion, navHostFragment, toolbar);
    }
    // The message uses the package:type/entry name, so a missing fabAddQuestion yields one ending
    // in id/fabAddQuestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
