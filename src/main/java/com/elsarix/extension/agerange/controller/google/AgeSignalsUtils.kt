/*
 * Converts between the Play Age Signals result object and the JSON shape used in events, where the
 * user status is a lowercase string and the approval date is epoch milliseconds.
 * ageSignalsResultToJson and ageRangeResultFromJson mirror each other field for field. Each
 * direction uses its own half of the status mapping, userStatusToString or stringToUserStatus, and
 * stringToIdentifier normalises install ids passed in by callers.
 */
package com.elsarix.extension.agerange.controller.google

import com.elsarix.extension.agerange.utils.Errors
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import org.json.JSONObject
import java.util.Date

class AgeSignalsUtils {
    companion object {


        /**
         * Always returns the object rather than null; putOpt drops null values, so missing fields
         * are omitted, and a failure partway keeps whatever was already written.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun ageSignalsResultToJson(result: AgeSignalsResult): JSONObject? {
            val jAgeSignalsResult = JSONObject()
            try {
                jAgeSignalsResult.putOpt("installId", result.installId())
                jAgeSignalsResult.putOpt("userStatus", userStatusToString(result.userStatus()))
                jAgeSignalsResult.putOpt("ageLower", result.ageLower())
                jAgeSignalsResult.putOpt("ageUpper", result.ageUpper())
                // The date is written as milliseconds since the epoch, so a date one second after
                // the epoch becomes 1000.
                val date: Date? = result.mostRecentApprovalDate()
                jAgeSignalsResult.putOpt("mostRecentApprovalDate", date?.time)
            }
            catch (e: Exception) {
                Errors.handleException(e)
            }
            return jAgeSignalsResult
        }

        @JvmStatic
        fun ageRangeResultFromJson(json: JSONObject): AgeSignalsResult {

            val builder = AgeSignalsResult.builder()
            // Only keys that are present are applied. optInt and optLong yield 0 for values that
            // cannot be read as numbers, and a userStatus outside the mapping, including the
            // "null" text that userStatusToString produces, leaves a null status.
            if (json.has("installId")) {
                builder.setInstallId(json.optString("installId"))
            }
            if (json.has("userStatus")) {
                builder.setUserStatus(stringToUserStatus(json.optString("userStatus")))
            }
            if (json.has("ageLower")) {
                builder.setAgeLower(json.optInt("ageLower"))
            }
            if (json.has("ageUpper")) {
                builder.setAgeUpper(json.optInt("ageUpper"))
            }
            if (json.has("mostRecentApprovalDate")) {
                builder.setMostRecentApprovalDate(Date(json.optLong("mostRecentApprovalDate")))
            }
            return builder.build()

        }


        @JvmStatic
        fun userStatusToString(userStatus: Int?): String? {
            // Null and any unlisted code both give the string "null" rather than a null reference,
            // so putOpt still writes the userStatus key.
            if (userStatus == null) {
                return "null"
            }
            return when (userStatus) {
                AgeSignalsVerificationStatus.VERIFIED -> "verified"
                AgeSignalsVerificationStatus.SUPERVISED -> "supervised"
                AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING -> "supervised_approval_pending"
                AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED -> "supervised_approval_denied"
                AgeSignalsVerificationStatus.UNKNOWN -> "unknown"
                AgeSignalsVerificationStatus.DECLARED -> "selfDeclared"
                else -> "null"
            }
        }

        @JvmStatic
        fun stringToUserStatus(status: String?): Int? {
            // Exact, case-sensitive inverse of userStatusToString; any other text, including
            // "null", gives null.
            return when (status) {
                "verified" -> AgeSignalsVerificationStatus.VERIFIED
                "supervised" -> AgeSignalsVerificationStatus.SUPERVISED
                "supervised_approval_pending" -> AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING
                "supervised_approval_denied" -> AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED
                "unknown" -> AgeSignalsVerificationStatus.UNKNOWN
                "selfDeclared" -> AgeSignalsVerificationStatus.DECLARED
                else -> null
            }
        }

        @JvmStatic
        fun stringToIdentifier(identifier: String?): String? {
            // Null, empty, and "null" in any letter case all mean no identifier, and anything else
            // is returned unchanged.
            if (identifier == null) {
                return null
            }
            if (identifier.isEmpty()) {
                return null
            }
            if (identifier.equals("null", true)) {
                return null
            }
            return identifier
        }

    }
}
