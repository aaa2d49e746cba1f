/*
 * Creates the encrypted "auth_prefs" preferences and stores them on the repo, which later reads
 * tokens from them. Keys are encrypted with AES256-SIV and values with AES256-GCM in both
 * branches. The SDK level decides how the master key is obtained and which create overload is
 * used. The function always returns Unit.
 */
package auth.session

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.security.crypto.MasterKeys
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.utils.Log

fun initializeSharedPrefs(authRepo: AuthRepo,context: Context): Any? {
    // On API 23 and up, a master key alias string from MasterKeys goes to the create overload that
    // takes the file name first.
    if(Build.VERSION.SDK_INT >= 23){

        val masterKeyAlias: Any? = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        Log.isLevelEnabled(3)
        val preferences = EncryptedSharedPreferences.create("auth_prefs", masterKeyAlias as String, context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        authRepo.sharedPreferences = preferences

    } else {

        // Below API 23, a MasterKey object built with AES256-GCM goes to the create overload that
        // takes the context first.
        val masterKey: MasterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

        if (Log.isLevelEnabled(3)) {
            masterKey.toString()
        }

        val preferences: Any? = EncryptedSharedPreferences.create(context, "auth_prefs", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        authRepo.sharedPreferences = preferences as SharedPreferences
    }
    return Unit
}
