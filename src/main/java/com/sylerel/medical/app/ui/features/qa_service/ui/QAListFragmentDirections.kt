/*
 * Builds NavDirections for the two actions that leave the list screen: one to the add screen with
 * no arguments, and one to the detail screen carrying questionId.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.sylerel.medical.app.R

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
public class QAListFragmentDirections private constructor() {
  private data class ActionQaListToQaDetail(
    public val questionId: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.action_qaListFragment_to_qaDetailFragment

    /**
     * Each read builds a new Bundle; for example, questionId 7 yields a bundle with "questionId"
     * set to 7.
     */
    public override val arguments: Bundle
      @Suppress("CanBeVal", "LocalVariableName")
      get() {
        val __result = Bundle()
        __result.putInt("questionId", this.questionId)
        return __result
      }
  }

  public companion object {
    public fun actionQaListFragmentToAddQAFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_qaListFragment_to_addQAFragment)

    public fun actionQaListFragmentToQaDetailFragment(questionId: Int): NavDirections =
        ActionQaListToQaDetail(questionId)
  }
}
