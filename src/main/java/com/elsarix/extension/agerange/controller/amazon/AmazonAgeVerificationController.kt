/*
 * Answers age-range requests by reading one row from an Amazon Appstore content provider, unless a
 * fake result or fake error has been set to replace the query. requestAgeRange returns a new
 * request id and dispatches a requestagerange_success or requestagerange_error event carrying that
 * id. A real query runs on a background thread and posts its outcome back to the main thread. The
 * fake fields are shared state written by the fake setters and read on each request, and a fake
 * result takes precedence over a fake error. Eligibility is reported as not supported on every
 * call.
 */
package com.elsarix.extension.agerange.controller.amazon

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import com.elsarix.core.ActivityStateListener
import com.elsarix.core.utils.IActivityResultExtensionContext
import com.elsarix.extension.agerange.controller.IAgeRangeController
import com.elsarix.extension.agerange.events.AgeRangeEligibilityEvent
import com.elsarix.extension.agerange.events.AgeRangeEvent
import com.elsarix.extension.agerange.utils.Errors
import com.elsarix.extension.agerange.utils.Logger
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

class AmazonAgeVerificationController(
    private val _extContext: IActivityResultExtensionContext
) : ActivityStateListener(), IAgeRangeController
{

    // After either setter at most one of these is non-null: setting a result clears the error and
    // setting an error clears the result.
    private var fakeAgeRangeResult      : UserData?         = null
    private var fakeAgeRangeErrorCode   : Int?              = null



    companion object
    {
        const val TAG: String = "AmazonAgeVerificationController"

        const val AUTHORITY = "amzn_appstore"
        const val PATH = "/getUserAgeData"

        const val COLUMN_RESPONSE_STATUS = "responseStatus"
        const val COLUMN_USER_STATUS = "userStatus"
        const val COLUMN_AGE_LOWER = "ageLower"
        const val COLUMN_AGE_UPPER = "ageUpper"
        const val COLUMN_USER_ID = "userId"
        const val COLUMN_MOST_RECENT_APPROVAL_DATE = "mostRecentApprovalDate"
    }



    private val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY$PATH")



    override fun isSupported(): Boolean
    {
        return AmazonSupport.isSupported(_extContext.activity)
    }




    // Performs no check; it dispatches an iseligibleforagerange_error with code -1 and message
    // "Not supported" on every call, then returns the id used in that event.
    override fun isEligibleForAgeRange(): String
    {
        Logger.d(TAG, "isEligibleForAgeRange()")
        val requestId = UUID.randomUUID().toString()
        try
        {
            _extContext.dispatchEvent(
                "iseligibleforagerange_error",
                AgeRangeEligibilityEvent.formatForErrorEvent(requestId, -1, "Not supported")
            )
        }
        catch (e: Exception)
        {
            Errors.handleException(e)
        }
        return requestId
    }




    override fun requestAgeRange(): String
    {
        Logger.d(TAG, "requestAgeRange()")
        val requestId = UUID.randomUUID().toString()
        // Fakes answer synchronously, so their event is dispatched before the id is returned to
        // the caller.
        if (fakeAgeRangeResult != null)
        {
            try
            {
                _extContext.dispatchEvent(
                    "requestagerange_success",
                    AgeRangeEvent.formatForEvent(requestId, AmazonUtils.resultToJson(fakeAgeRangeResult!!))
                )
            }
            catch (e: Exception)
            {
                Errors.handleException(e)
            }
        }
        else if (fakeAgeRangeErrorCode != null)
        {
            try
            {
                _extContext.dispatchEvent(
                    "requestagerange_error",
                    AgeRangeEvent.formatForErrorEvent(requestId, fakeAgeRangeErrorCode!!, "Fake error with code $fakeAgeRangeErrorCode")
                )
            }
            catch (e: Exception)
            {
                Errors.handleException(e)
            }
        }
        else
        {
            try {
                // Real query: the callbacks run later on the main thread, so these events arrive
                // after this method has returned the id.
                getMyDataAsync(
                    _extContext.activity,
                    { userData ->
                        _extContext.dispatchEvent(
                            "requestagerange_success",
                            AgeRangeEvent.formatForEvent(requestId, AmazonUtils.resultToJson(userData))
                        )
                    },
                    { error ->
                        Errors.handleException(error)
                        // Query failures are reported with code -1 and the exception's message,
                        // e.g. "No user data available" when the provider gives no cursor or no
                        // rows.
                        _extContext.dispatchEvent(
                            "requestagerange_error",
                            AgeRangeEvent.formatForErrorEvent(requestId, -1, error.message ?: "Unknown error")
                        )
                    }
                )
            }
            catch (e: Exception)
            {
                // Catches failures while scheduling the query; exceptions raised inside the query
                // reach the error callback instead.
                Errors.handleException(e)
                _extContext.dispatchEvent(
                    "requestagerange_error",
                    AgeRangeEvent.formatForErrorEvent(requestId, -1, e.message ?: "Unknown error")
                )
            }
        }
        return requestId
    }

    override fun setFakeAgeRangeResult(
        lower: Int?,
        upper: Int?,
        status: String?,
        identifier: String?,
        mostRecentApprovalTimestamp: Long?
    )
    {
        Logger.d(TAG, "setFakeAgeRangeResult( lower: $lower, upper: $upper, status: $status, identifier: $identifier )")
        // responseStatus is fixed to SUCCESS and the status string is mapped through AmazonUtils,
        // so the fake goes through the same JSON conversion as a real result.
        fakeAgeRangeResult = UserData(
            responseStatus = "SUCCESS",
            userStatus = AmazonUtils.stringToUserStatus(status),
            ageLower = lower,
            ageUpper = upper,
            userId = identifier,
            mostRecentApprovalTimestamp = mostRecentApprovalTimestamp
        )
        fakeAgeRangeErrorCode = null
    }

    override fun clearFakeAgeRangeResult()
    {
        fakeAgeRangeResult = null
    }

    override fun setFakeAgeRangeError(errorCode: Int)
    {
        Logger.d(TAG, "setFakeAgeRangeError( errorCode: $errorCode )")
        fakeAgeRangeResult = null
        // A code of 0 clears the fake error instead of storing it, e.g. setFakeAgeRangeError(0)
        // leaves both fakes null and the next request queries the provider.
        fakeAgeRangeErrorCode = if (errorCode != 0) errorCode else null
    }




    override fun dispose()
    {
    }



    //region Data fetching

    private fun getMyDataAsync(context: Context, onSuccess: (UserData) -> Unit, onError: (Exception) -> Unit)
    {
        Logger.d(TAG, "getMyDataAsync()")
        // A new single-thread executor is made per call; shutdownNow in the finally block ends its
        // thread once this one task completes.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            val cancellationSignal = CancellationSignal()
            try {
                val userData = queryUserDataInternal(context, cancellationSignal)
                // Both outcomes are posted to the main looper, so the callbacks and the events
                // they dispatch run on the main thread.
                Handler(Looper.getMainLooper()).post {
                    onSuccess(userData)
                }
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post {
                    onError(e)
                }
            } finally {
                executor.shutdownNow()
            }
        }
    }

    private fun queryUserDataInternal(context: Context, cancellationSignal: CancellationSignal): UserData {
        val resolver = context.contentResolver
        // A null cursor is turned into an exception so it reaches onError like any other failure.
        val cursor: Cursor = resolver.query(CONTENT_URI, null, null, null, null, cancellationSignal)
            ?: throw RuntimeException("No user data available")

        // use closes the cursor on every exit, including the throws below; only the first row is
        // read.
        cursor.use { c ->
            if (!c.moveToFirst()) {
                throw RuntimeException("No user data available")
            }

            // Missing or null text columns become empty strings, while missing numeric columns
            // stay null, so an absent age bound stays distinct from zero.
            val responseStatus = getStringOrNull(c, COLUMN_RESPONSE_STATUS) ?: ""
            val userStatus = getStringOrNull(c, COLUMN_USER_STATUS) ?: ""
            val ageLower = getIntOrNull(c, COLUMN_AGE_LOWER)
            val ageUpper = getIntOrNull(c, COLUMN_AGE_UPPER)
            val userId = getStringOrNull(c, COLUMN_USER_ID) ?: ""
            val mostRecentApprovalDateString = getStringOrNull(c, COLUMN_MOST_RECENT_APPROVAL_DATE)
            val mostRecentApprovalTimestamp = parseIso8601ToEpochMillis(mostRecentApprovalDateString)

            return UserData(
                responseStatus = responseStatus,
                userStatus = userStatus,
                ageLower = ageLower,
                ageUpper = ageUpper,
                userId = userId,
                mostRecentApprovalTimestamp = mostRecentApprovalTimestamp
            )
        }
    }

    private fun columnIndex(cursor: Cursor, name: String): Int = cursor.getColumnIndex(name)

    private fun getStringOrNull(cursor: Cursor, name: String): String? {
        val idx = columnIndex(cursor, name)
        // getColumnIndex gives -1 for an absent column, so both helpers return null for an absent
        // column and for an SQL NULL alike.
        return if (idx >= 0 && !cursor.isNull(idx)) cursor.getString(idx) else null
    }

    private fun getIntOrNull(cursor: Cursor, name: String): Int? {
        val idx = columnIndex(cursor, name)
        return if (idx >= 0 && !cursor.isNull(idx)) cursor.getInt(idx) else null
    }

    private fun parseIso8601ToEpochMillis(value: String?): Long? {
        // Blank input and any parse failure caught below both give a null timestamp rather than
        // failing the whole query.
        if (value.isNullOrBlank()) {
            return null
        }
        return try {
            var sanitized = value.trim()
            // java.time is only available from API 26, where OffsetDateTime takes Z and numeric
            // offsets alike. Older devices go through SimpleDateFormat below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OffsetDateTime.parse(sanitized).toInstant().toEpochMilli()
            } else {
                // Convert Z / +00:00 to +0000 for SimpleDateFormat
                sanitized = if (sanitized.endsWith("Z")) {
                    // A trailing Z becomes +0000, the RFC 822 offset form that the Z pattern
                    // letter of SimpleDateFormat parses.
                    sanitized.dropLast(1) + "+0000"
                } else {
                    // A colon offset at the end such as +05:30 is rewritten as +0530 for the same
                    // reason.
                    val m = Regex("([+-]\\d{2}):(\\d{2})$").find(sanitized)
                    if (m != null) {
                        sanitized.substring(0, m.range.first) + m.groupValues[1] + m.groupValues[2]
                    } else sanitized
                }

                // A dot marks fractional seconds, so the pattern with SSS is chosen; without one
                // the plain seconds pattern is used.
                val pattern = if (sanitized.contains('.')) {
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                } else {
                    "yyyy-MM-dd'T'HH:mm:ssZ"
                }

                val sdf = SimpleDateFormat(pattern, Locale.US)
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                sdf.isLenient = false
                sdf.parse(sanitized)?.time
            }
        } catch (_: Exception) {
            null
        }
    }

    //endregion

}
