/*
 * Holds the one required integer questionId navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "questionId". Both readers reject a missing key with
 * IllegalArgumentException, and the handle reader also rejects a stored null.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QADetailFragmentArgs(
    val questionId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("questionId", this.questionId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("questionId", this.questionId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QADetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = QADetailFragmentArgs::class.java.classLoader
            val __questionId : Int
            if (bundle.containsKey("questionId")) {
                __questionId = bundle.getInt("questionId")
            } else {
                // No default value exists, so a missing key is an error rather than a silent 0.
                throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
            }
            return QADetailFragmentArgs(__questionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QADetailFragmentArgs {
            val __questionId : Int?
            if (savedStateHandle.contains("questionId")) {
                __questionId = savedStateHandle["questionId"]
                // The key can be present yet map to null, which an Int argument cannot hold.
                if (__questionId == null) {
                    throw IllegalArgumentException("Argument \"questionId\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
            }
            return QADetailFragmentArgs(__questionId)
        }
    }
}
