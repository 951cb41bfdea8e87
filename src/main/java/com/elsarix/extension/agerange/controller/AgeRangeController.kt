/*
 * Chooses one age-range backend by service name, holds it, and forwards eligibility, request and
 * fake-result calls to it. initialise must run first: it disposes any earlier backend and stores a
 * Google or Amazon controller in _controller, and every other method reads that field. Until then,
 * the two request methods still return a fresh request id but dispatch an error event with code
 * -2, and the fake-result setters do nothing.
 */
package com.elsarix.extension.agerange.controller

import com.elsarix.core.ActivityStateListener
import com.elsarix.core.utils.IActivityResultExtensionContext
import com.elsarix.extension.agerange.controller.amazon.AmazonAgeVerificationController
import com.elsarix.extension.agerange.controller.amazon.AmazonSupport
import com.elsarix.extension.agerange.controller.google.AgeSignalsController
import com.elsarix.extension.agerange.controller.google.GoogleSupport
import com.elsarix.extension.agerange.events.AgeRangeEligibilityEvent
import com.elsarix.extension.agerange.events.AgeRangeEvent
import com.elsarix.extension.agerange.utils.Logger
import java.util.UUID

class AgeRangeController(
    private val _extContext: IActivityResultExtensionContext
) : ActivityStateListener() {

    companion object
    {
        const val TAG: String = "AgeRangeController"

        // Service names accepted by isServiceSupported and initialise; any other string counts as
        // unsupported and initialises nothing.
        const val GOOGLE: String            = "google"
        const val AMAZON: String            = "amazon"
        const val DEFAULT: String           = "default"

    }




    /**
     * Returns true unconditionally; whether a particular backend can run is answered by
     * isServiceSupported instead.
     */
    fun isSupported(): Boolean
    {
        return true
    }



    //region Service

    fun isServiceSupported(service: String): Boolean
    {
        Logger.d(TAG, "isServiceSupported(%s)", service)
        return when (service)
        {
            GOOGLE  -> GoogleSupport.isSupported(_extContext.activity)
            AMAZON  -> AmazonSupport.isSupported(_extContext.activity)
            // For DEFAULT either store is enough, so an Amazon Appstore install or a device where
            // GoogleSupport reports support both give true.
            DEFAULT -> AmazonSupport.isSupported(_extContext.activity) || GoogleSupport.isSupported(_extContext.activity)
            else -> false
        }
    }


    fun initialise(service: String): Boolean
    {
        Logger.d(TAG, "initialise(%s)", service)
        // The previous backend is disposed before choosing a new one, so a failed initialise
        // leaves no backend at all rather than the old one.
        dispose()
        _controller = when (service)
        {
            GOOGLE  -> AgeSignalsController(_extContext)
            AMAZON  -> AmazonAgeVerificationController(_extContext)
            DEFAULT ->
            {
                // Amazon is checked before Google, so when both report support DEFAULT picks the
                // Amazon controller.
                if (AmazonSupport.isSupported(_extContext.activity))
                {
                    AmazonAgeVerificationController(_extContext)
                }
                else if (GoogleSupport.isSupported(_extContext.activity))
                {
                    AgeSignalsController(_extContext)
                }
                else
                {
                    null
                }
            }
            else -> null
        }
        return (_controller != null)
    }


    fun isInitialised(): Boolean
    {
        return (_controller != null)
    }


    fun dispose()
    {
        _controller?.dispose()
        _controller = null
    }

    //endregion



    //region Eligibility

    fun isEligibleForAgeRange(): String
    {
        if (!isInitialised())
        {
            // The id is still returned so the caller can match it to the error event dispatched
            // just below.
            val requestId = UUID.randomUUID().toString()
            _extContext.dispatchEvent(
                "iseligibleforagerange_error",
                AgeRangeEligibilityEvent.formatForErrorEvent(requestId, -2, "Service not initialised")
            )
            return requestId
        }
        else
        {
            return _controller?.isEligibleForAgeRange() ?: ""
        }
    }

    //endregion




    //region Fake results

    fun setFakeAgeRangeResult(
        lower: Int?,
        upper: Int?,
        status: String?,
        identifier: String?,
        mostRecentApprovalTimestamp: Long? = null)
    {
        // Forwarded only when a backend exists, so fake settings made before initialise, or after
        // dispose, are dropped.
        _controller?.setFakeAgeRangeResult(lower, upper, status, identifier, mostRecentApprovalTimestamp)
    }


    fun clearFakeAgeRangeResult()
    {
        _controller?.clearFakeAgeRangeResult()
    }

    fun setFakeAgeRangeError(errorCode: Int)
    {
        _controller?.setFakeAgeRangeError(errorCode)
    }

    //endregion




    //region Request

    fun requestAgeRange(): String
    {
        if (!isInitialised())
        {
            val requestId = UUID.randomUUID().toString()
            _extContext.dispatchEvent(
                "requestagerange_error",
                AgeRangeEvent.formatForErrorEvent(requestId, -2, "Service not initialised")
            )
            return requestId
        }
        else
        {
            return _controller?.requestAgeRange() ?: ""
        }
    }

    //endregion




    //region Properties

    private var _controller: IAgeRangeController? = null

    //endregion

}
