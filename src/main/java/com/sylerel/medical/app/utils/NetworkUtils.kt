/*
 * Reports whether the active network claims internet access, using the ConnectivityManager
 * obtained from MyApplication.appContext. API 23 and later read NetworkCapabilities, while older
 * versions fall back to the deprecated NetworkInfo, which is why deprecation warnings are
 * suppressed.
 */
package com.sylerel.medical.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.sylerel.medical.app.application.MyApplication

@Suppress("DEPRECATION")
object NetworkUtils {

    fun isInternetAvailable() : Boolean {

        MyApplication.appContext
            .let { appContext ->
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            }
            .let { systemService ->
                systemService as ConnectivityManager
            }
            .let { cm ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // NET_CAPABILITY_INTERNET means the network declares internet access, not that
                    // it has been checked. Null capabilities give false.
                    val network = cm.activeNetwork

                    return cm.getNetworkCapabilities(network)
                        .let { capabilities ->
                            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        } ?: false
                } else {
                    return cm.activeNetworkInfo
                        ?.let { networkInfo ->
                            networkInfo.isConnected
                        } ?: false
                }
            }

    }

}
