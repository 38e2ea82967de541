/*
 * Blocks the calling thread until Android reports a network with internet capability over Wi-Fi or
 * cellular. Construction registers a callback that sets a volatile flag when such a network
 * appears. waitForNetwork then loops: each pass shows a non-cancelable alert on the UI thread,
 * waits on a latch until Ok is pressed, and rechecks the flag. The caller must not be the UI
 * thread, since the latch wait would block the thread that has to handle the Ok press.
 */
package com.dalvero.ctz.kmm.android

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CountDownLatch

class NetworkChecker(private val activity: Activity) {
    /**
     * Volatile because the callback writes it on another thread while waitForNetwork reads it.
     */
    @Volatile
    private var isNetworkAvailable = false

    // Will stay true for ever:
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            isNetworkAvailable = true
            println("Network become available")
        }
    }

    init {
        val networkRequest = NetworkRequest.Builder()
             .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
             .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
             .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
             .build()

        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // The request stays active until the callback is unregistered.
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    private fun waitForNetwork() {
        // Checked before each dialog, so a network already reported skips the dialog, and Ok
        // without a network shows it again.
        while(!isNetworkAvailable) {
            showNoInternetDialog()
        }
        // Releases the request made in init once the flag is set.
        activity.getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
    }

    // Returns once the user has pressed Ok
    private fun showNoInternetDialog() {
        // Count of one: the Ok handler's countDown releases the await below.
        val closed = CountDownLatch(1)
        activity.runOnUiThread {
            MaterialAlertDialogBuilder(activity)
                .setMessage("Lipsa conexiune internet. Conectati-va, apoi apasati Ok.")
                .setPositiveButton("Ok") { di, _ ->
                    di.cancel()
                    closed.countDown()
                }.setCancelable(false)
                .show()
        }
        closed.await()
    }

    companion object {
        /**
         * Convenience entry that builds a checker and blocks on it.
         */
        fun waitForNetwork(activity: Activity) {
            NetworkChecker(activity).waitForNetwork()
        }
    }
}
