/*
 * Prepares an AuthRepo with the application context. Preferences must be set up first, because the
 * stored tokens are loaded from them into the repo's fields.
 */
package auth.session

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo

suspend fun initializeAuthRepo(authRepo: AuthRepo) {
    val context = MyApplication.appContext
     authRepo.initializeSharedPreferences(context)
    authRepo.accessToken = authRepo.loadAccessToken()
    authRepo.refreshToken = authRepo.loadRefreshToken()
}
