/*
 * Serves age range requests through the Play Age Signals API, answering each call at once with a
 * fresh UUID and delivering the outcome later as an extension event tagged with that UUID.
 * requestAgeRange uses either a real manager or a FakeAgeSignalsManager primed from the fake
 * result or fake error stored by the setFake methods. These fakes stay in place for every later
 * request until they are replaced or cleared. Successful results become JSON through
 * AgeSignalsUtils, and failures, whether thrown at once or reported by the task, go through
 * handleException.
 */
package com.elsarix.extension.agerange.controller.google

import com.elsarix.core.ActivityStateListener
import com.elsarix.core.utils.IActivityResultExtensionContext
import com.elsarix.extension.agerange.controller.IAgeRangeController
import com.elsarix.extension.agerange.events.AgeRangeEligibilityEvent
import com.elsarix.extension.agerange.events.AgeRangeEvent
import com.elsarix.extension.agerange.utils.Errors
import com.elsarix.extension.agerange.utils.Logger
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsErrorCode
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import java.util.Date
import java.util.UUID

class AgeSignalsController( extContext: IActivityResultExtensionContext )
    : ActivityStateListener()
    , IAgeRangeController
{

    companion object {
        const val TAG = "AgeSignalsController"
    }


    //
    //  VARIABLES
    //
    private val _extContext: IActivityResultExtensionContext = extContext


    // Test overrides: after any setFake call at most one of the two is non-null, and
    // requestAgeRange checks the stored result before the stored error.
    private var _fakeAgeRangeResult: AgeSignalsResult? = null
    private var _fakeAgeRangeErrorCode: Int? = null


    //
    //  FUNCTIONALITY
    //

    override fun isSupported(): Boolean {
        return GoogleSupport.isSupported( _extContext.getActivity() )
    }

    override fun isEligibleForAgeRange(): String {
        // The eligibility check is not served here: every call dispatches an
        // iseligibleforagerange_error event with code -1 and "Not supported", then returns the id.
        val id = UUID.randomUUID().toString()
        try {
            _extContext.dispatchEvent(
                "iseligibleforagerange_error",
                AgeRangeEligibilityEvent.formatForErrorEvent( id, -1, "Not supported" )
            )
        } catch (e: Exception) {
            Errors.handleException(e)
        }
        return id
    }

    /**
     *
     * @param lower
     * @param upper
     * @param status
     * @param identifier
     * @param mostRecentApprovalTimestamp in milliseconds
     */
    override fun setFakeAgeRangeResult( lower: Int?, upper: Int?, status: String?, identifier: String?, mostRecentApprovalTimestamp: Long? ) {
        Logger.d( TAG, "setFakeAgeRangeResult( lower: ${lower}, upper: ${upper}, status: ${status}, identifier: ${identifier} )" )

        // Status text goes through stringToUserStatus, so unrecognised text leaves a null status;
        // an identifier of "", "null" or "NULL" becomes a null install id.
        var builder = AgeSignalsResult.builder()
            .setUserStatus( AgeSignalsUtils.stringToUserStatus(status) )
            .setInstallId( AgeSignalsUtils.stringToIdentifier(identifier) )


        // Null or negative ages are left unset, so -1 can mean no bound, while 0 is kept as a real
        // bound.
        if (lower != null && lower >= 0) {
            builder.setAgeLower(lower)
        }
        if (upper != null && upper >= 0) {
            builder.setAgeUpper(upper)
        }
        // Only positive millisecond timestamps set a date; 1000 becomes a Date one second after
        // the epoch, while 0 leaves the date unset.
        if (mostRecentApprovalTimestamp != null && mostRecentApprovalTimestamp > 0) {
            builder = builder.setMostRecentApprovalDate( Date(mostRecentApprovalTimestamp) )
        }

        _fakeAgeRangeResult = builder.build()
        // A fake result replaces any stored fake error.
        _fakeAgeRangeErrorCode = null
    }

    override fun clearFakeAgeRangeResult() {
        Logger.d( TAG, "clearFakeAgeRangeResult()" )

        _fakeAgeRangeResult = null
    }

    override fun setFakeAgeRangeError(errorCode: Int) {
        Logger.d( TAG, "setFakeAgeRangeError( errorCode: ${errorCode} )" )

        _fakeAgeRangeResult = null
        // Passing NO_ERROR clears the fake error, so with no fake result stored the next request
        // goes to the real manager.
        _fakeAgeRangeErrorCode = if (errorCode != AgeSignalsErrorCode.NO_ERROR) errorCode else null
    }

    /**
     * Requests the age range based on the current user age
     *
     * @return uuid for the event to track which request this is for
     */
    override fun requestAgeRange(): String {
        Logger.d(TAG, "requestAgeRange()")
        // The id is returned before the check finishes, and the later success or error event
        // carries it, so callers match events by this value.
        val id = UUID.randomUUID().toString()
        try {
            // Use a FakeAgeSignalsManager when a fake result or error has been set
            val manager: AgeSignalsManager =
                if (_fakeAgeRangeResult != null) {
                    // A new fake manager is built on each request from the stored field, so the
                    // same fake answer repeats until a setter changes it.
                    val fam = FakeAgeSignalsManager()
                    fam.setNextAgeSignalsResult( _fakeAgeRangeResult!! )
                    fam
                }
                else if (_fakeAgeRangeErrorCode != null) {
                    val fam = FakeAgeSignalsManager()
                    fam.setNextAgeSignalsException( AgeSignalsException(_fakeAgeRangeErrorCode!!) )
                    fam
                }
                else {
                    AgeSignalsManagerFactory.create( _extContext.getActivity() )
                }

            val request = AgeSignalsRequest.builder().build()
            val task = manager.checkAgeSignals(request)
            // Runs when the task completes; the success payload is the JSON from
            // ageSignalsResultToJson, sent under the same id.
            task.addOnSuccessListener { result ->
                    Logger.d( TAG, "requestAgeRange() - success" )
                    _extContext.dispatchEvent(
                        "requestagerange_success",
                        AgeRangeEvent.formatForEvent( id, AgeSignalsUtils.ageSignalsResultToJson(result) )
                    )
                }
                .addOnFailureListener { exception: Exception ->
                    Logger.d( TAG, "requestAgeRange() - error: ${exception.message}" )
                    handleException( exception, id, "requestagerange_error" )
                }
        }
        catch (e: Exception) {
            // Catches failures thrown synchronously, such as while creating the manager or
            // starting the check, and reports them through the same error event as task failures.
            handleException( e, id, "requestagerange_error" )
        }
        return id
    }

    fun handleException( exception: Exception, identifier: String, eventType: String ) {
        // An AgeSignalsException keeps its own error code, and any other exception is reported
        // with code 1; a null message becomes "Unknown error".
        Errors.handleException(exception)
        if (exception is AgeSignalsException) {
            val exceptionCode = exception.errorCode
            val exceptionMessage = exception.message
            _extContext.dispatchEvent(
                eventType,
                AgeRangeEvent.formatForErrorEvent(identifier, exceptionCode, exceptionMessage ?: "Unknown error")
            )
        }
        else {
            _extContext.dispatchEvent(
                eventType,
                AgeRangeEvent.formatForErrorEvent(identifier, 1, exception.message ?: "Unknown error")
            )
        }
    }



    //
    //  DISPOSE
    //

    override fun dispose() {
    }


}
