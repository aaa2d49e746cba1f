/*
 * Handles events from the award screen, with the branch fixed by an action code given at
 * construction. Code 0 takes a Throwable and posts a task to the UI thread. Codes 1 and 2 toggle
 * the terms-of-use views, codes 3 to 6 pass the clicked View to the screen, and any other code
 * dismisses the screen.
 */
package reminder.award

import android.view.View
import award.tasks.TaskRunnable
import com.sylerel.medical.app.ui.awardscreen.AwardScreen
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.WorkExecutor
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class AwardScreenClickHandler(private val screen: AwardScreen, private val action:Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when(action) {
            0 -> {
                // The argument must be a Throwable; any other type fails the cast before the task
                // is posted.
                val error = arg as Throwable

                Log.isLevelEnabled(3)
                WorkExecutor.getInstance().runOnUiThread(TaskRunnable(screen, 1))

            }
            1 -> {
                TrackerUtils.awardDialogClickTermsOfUse()
                // Hides the terms button before showing the terms. Code 2 reverses this by hiding
                // the text and the hide button and showing the terms button again. The safe calls
                // skip any view that is null.
                screen.termsOfUseButton?.setVisibility(View.GONE)
                screen.showTermOfUse()
            }
            2 -> {
                screen.termsText?.setVisibility(View.GONE)
                screen.termsOfUseButton?.setVisibility(View.VISIBLE)
                screen.termsHideButton?.setVisibility(View.GONE)
            }
            3 -> {
                // Codes 3 to 6 all need a non-null View argument, because a null fails this cast.
                val view = arg as View
                screen.onClick(view)
            }

            4 -> {
                val view = arg as View
                screen.onClick(view)
            }

            5 -> {
                val view = arg as View
                screen.onClick(view)
            }

            6 -> {
                val view = arg as View
                screen.onClick(view)
            }

            else -> {
                screen.dismiss()
            }
        }
        }

    }
