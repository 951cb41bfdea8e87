package com.elsarix.extension.agerange.controller.amazon

import android.content.Context
import android.os.Build

/**
 * Support is decided only by which store installed the app. SDK availability is checked separately
 * and is not part of isSupported.
 */
class AmazonSupport
{
    companion object
    {
        val AMAZON_STORE_PACKAGENAME: String = "com.amazon.venezia"

        fun isSupported(context: Context): Boolean
        {
            return isInstalledFromAmazonAppStore(context)
        }


        /**
         * Returns true if the app was downloaded from the Amazon Appstore
         */
        fun isInstalledFromAmazonAppStore(context: Context): Boolean
        {
            return try
            {
                // getInstallSourceInfo exists from API 30. Older releases use the deprecated
                // getInstallerPackageName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val installSourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)
                    installSourceInfo.installingPackageName == AMAZON_STORE_PACKAGENAME
                } else {
                    @Suppress("DEPRECATION")
                    context.packageManager.getInstallerPackageName(context.packageName) == AMAZON_STORE_PACKAGENAME
                }
            }
            catch (e: Exception)
            {
                // Any failure, such as the package not being found, is treated as not installed
                // from Amazon.
                false
            }
        }


        /**
         * Returns true if the Amazon In-App Purchasing SDK class is available
         * (i.e. if the com.amazon.device.iap.PurchasingService class can be resolved).
         */
        fun isAmazonSdkAvailable(): Boolean {
            // Only ClassNotFoundException is caught. Other class-loading errors still propagate.
            return try {
                Class.forName("com.amazon.device.iap.PurchasingService")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
    }
}
