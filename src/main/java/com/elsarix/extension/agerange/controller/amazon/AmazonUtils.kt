/*
 * Converts the string status codes of a UserData record to and from the lowercase status strings
 * used in JSON payloads, and packs a UserData into a JSONObject, with resultToJson running its
 * status through userStatusToString.
 */
package com.elsarix.extension.agerange.controller.amazon

import com.elsarix.extension.agerange.utils.Errors
import org.json.JSONObject

class AmazonUtils {
    companion object {


        /**
         * Always returns the object, never null; putOpt skips null values, so absent fields are
         * left out, and if a put throws, the fields already added are kept. userId is written
         * under the installId key.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun resultToJson( result: UserData ): JSONObject? {
            val jAgeSignalsResult = JSONObject()
            try {
                jAgeSignalsResult.putOpt("installId",               result.userId)
                jAgeSignalsResult.putOpt("userStatus",              userStatusToString(result.userStatus))
                jAgeSignalsResult.putOpt("ageLower",                result.ageLower)
                jAgeSignalsResult.putOpt("ageUpper",                result.ageUpper)
                jAgeSignalsResult.putOpt("mostRecentApprovalDate",  result.mostRecentApprovalTimestamp)
            }
            catch (e: Exception) {
                Errors.handleException(e)
            }
            return jAgeSignalsResult
        }

        @JvmStatic
        fun userStatusToString(userStatus: String?): String? {
            // Null and any unrecognised code become the literal string "null"; both the empty
            // string and "UNKNOWN" become "unknown".
            if (userStatus == null) {
                return "null"
            }
            return when (userStatus) {
                "VERIFIED" -> "verified"
                "SUPERVISED" -> "supervised"
                "CONSENT_NOT_GRANTED" -> "supervised_approval_denied"
                "" -> "unknown"
                "UNKNOWN" -> "unknown"
                else -> "null"
            }
        }

        @JvmStatic
        fun stringToUserStatus(status: String?): String? {
            // Both "denied" and "supervised_approval_denied" map to CONSENT_NOT_GRANTED; any other
            // text, including "null", gives a real null.
            return when (status) {
                "verified" -> "VERIFIED"
                "supervised" -> "SUPERVISED"
                "denied" -> "CONSENT_NOT_GRANTED"
                "supervised_approval_denied" -> "CONSENT_NOT_GRANTED"
                "unknown" -> "UNKNOWN"
                else -> null
            }
        }

    }
}
