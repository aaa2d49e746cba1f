/*
 * Converts the required addNewQuestion flag between this class and a Bundle or SavedStateHandle,
 * under the key "addNewQuestion". Both readers throw IllegalArgumentException when the key is
 * absent, since the argument has no default.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class QAListFragmentArgs(
  val addNewQuestion: Boolean
) : NavArgs {
  @Suppress("CanBeVal", "LocalVariableName")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putBoolean("addNewQuestion", this.addNewQuestion)
    return __result
  }

  @Suppress("CanBeVal", "LocalVariableName")
  public fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["addNewQuestion"] = this.addNewQuestion
    return __result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle) : QAListFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.classLoader = QAListFragmentArgs::class.java.classLoader
      val __addNewQuestion : Boolean
      if (bundle.containsKey("addNewQuestion")) {
        __addNewQuestion = bundle.getBoolean("addNewQuestion")
      } else {
        throw IllegalArgumentException("Required argument \"addNewQuestion\" is missing and does not have an android:defaultValue")
      }
      return QAListFragmentArgs(__addNewQuestion)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        QAListFragmentArgs {
      val __addNewQuestion : Boolean?
      if (savedStateHandle.contains("addNewQuestion")) {
        __addNewQuestion = savedStateHandle["addNewQuestion"]
        // A SavedStateHandle can hold null under a key that is present, so checking presence alone
        // is not enough for a Boolean.
        if (__addNewQuestion == null) {
          throw IllegalArgumentException("Argument \"addNewQuestion\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"addNewQuestion\" is missing and does not have an android:defaultValue")
      }
      // The null check above smart-casts __addNewQuestion to a non-null Boolean for the
      // constructor.
      return QAListFragmentArgs(__addNewQuestion)
    }
  }
}
