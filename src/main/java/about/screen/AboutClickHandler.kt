/*
 * Dispatches clicks on the about screen. Each instance holds an action code fixed at construction,
 * and when invoked it ignores its argument and calls the matching action. Codes come in pairs: 0
 * and 1 send email, 2 and 3 show the privacy policy, 4 and 5 open the app's store page, and 6 and
 * 7 open the developer's page.
 */
package about.screen

import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.utils.AppStoreUtils

class AboutClickHandler(private val activity: AboutActivity, private val action:Int) : (Any?) -> Unit{
    override fun invoke(arg: Any?) {
        when(action) {
            0 -> {
                activity.sendEmail()

            }
            1 -> {
                activity.sendEmail()
            }

            2 -> {
                activity.privacyPolicyShow()
            }

            3 -> {
                activity.privacyPolicyShow()
            }

            4 -> {

                AppStoreUtils.startPlayStoreForAppFromAbout(activity)
            }

            5 -> {
                AppStoreUtils.startPlayStoreForAppFromAbout(activity)
            }

            6 -> {
                AppStoreUtils.startPlayStoreForDeveloper(activity)
            }

            7 -> {
                AppStoreUtils.startPlayStoreForDeveloper(activity)
            }

            8 -> {
                activity.openLicensesShow()
            }

            else -> {
                // Code 8 and any code outside 0 to 8, such as -1 or 42, open the licenses.
                activity.openLicensesShow()
            }
        }
    }

}
