/*
 * Answers whether Google Play services are usable on this device and whether the Play Store
 * installed the app. isSupported decides support by Play services availability alone, and it does
 * not call the install source check.
 */
package com.elsarix.extension.agerange.controller.google

import android.content.Context
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GoogleSupport {

    companion object
    {

        //
        //  CONSTANTS
        //

        val GOOGLE_PLAY_PACKAGENAME = "com.android.vending"


        //
        //  FUNCTIONALITY
        //

        fun isSupported( context: Context ): Boolean
        {
            return isGooglePlayServicesAvailable(context)
        }

        // API 30 and above read the installer from InstallSourceInfo, and older levels use
        // getInstallerPackageName. Any exception, such as an unknown package name, counts as not
        // installed from Play.
        fun isInstalledFromGooglePlay( context: Context ): Boolean
        {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //30
                    val installSourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
                    val installingPackageName = installSourceInfo.getInstallingPackageName()
                    return (installingPackageName == GOOGLE_PLAY_PACKAGENAME)
                }
                else {
                    val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                    return (installerPackageName == GOOGLE_PLAY_PACKAGENAME)
                }
            }
            catch (e: Exception ) {
                false
            }
        }


        fun isGooglePlayServicesAvailable( context: Context ): Boolean
        {
            // Catches Throwable rather than only Exception, so errors raised during the check also
            // give false, and any result other than SUCCESS, such as a version that needs
            // updating, is false too.
            return try
            {
                val ga = GoogleApiAvailability.getInstance()
                val result = ga.isGooglePlayServicesAvailable(context)
                result == ConnectionResult.SUCCESS
            }
            catch ( e: Throwable )
            {
                false
            }
        }


    }

}
