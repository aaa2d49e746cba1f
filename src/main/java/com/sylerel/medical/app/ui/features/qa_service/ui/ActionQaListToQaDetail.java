/*
 * Navigation action from the QA list to the QA detail screen that carries one question id.
 * getArguments packs the id into a new Bundle under the key "questionId", and the destination has
 * to read it back under that same key. getActionId names the navigation-graph action. Equality and
 * hash depend only on the id, so two instances for the same question compare equal.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.sylerel.medical.app.R;

public final class ActionQaListToQaDetail implements NavDirections {
    public final int questionId;

    public ActionQaListToQaDetail(int questionId) {
        this.questionId = questionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("questionId", this.questionId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_qaListFragment_to_qaDetailFragment;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionQaListToQaDetail that = (ActionQaListToQaDetail) object;
        return questionId == that.questionId;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, which agrees with equals comparing only questionId.
        return questionId;
    }

    @Override
    public final String toString() {
        return "ActionQaListFragmentToQaDetailFragment(questionId="
                + questionId + ")";
    }
}
