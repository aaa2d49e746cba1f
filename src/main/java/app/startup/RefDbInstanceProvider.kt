/*
 * Lets callers treat the database helper as a no-argument function, with the stored application
 * supplied on every call.
 */
package app.startup

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RefContentDBHelper

/**
 * Each invoke returns RefContentDBHelper.getInstance for the given application.
 */
class RefDbInstanceProvider(private val application: MyApplication) : Function0<RefContentDBHelper> {
    override fun invoke(): RefContentDBHelper {
        return RefContentDBHelper.getInstance(application)
    }
}
