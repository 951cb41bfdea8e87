package com.elsarix.extension.agerange.controller.google

import com.elsarix.extension.agerange.utils.Errors
import com.google.android.play.agesignals.AgeSignalsResult
import org.json.JSONObject
import java.util.Date

class AgeSignalsUtils {
    companion object {


        /**
         * The approval date is written as epoch milliseconds, the same unit setFakeAgeRangeResult
         * takes. putOpt leaves out null fields.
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
            if (userStatus == null) {
                return "null"
            }
            // stringToUserStatus must stay the exact inverse of this table. Null and unlisted
            // codes both give the string "null".
            return when (userStatus) {
                0 -> "verified"
                1 -> "supervised"
                2 -> "supervised_approval_pending"
                3 -> "supervised_approval_denied"
                4 -> "unknown"
                5 -> "selfDeclared"
                else -> "null"
            }
        }

        @JvmStatic
        fun stringToUserStatus(status: String?): Int? {
            return when (status) {
                "verified" -> 0
                "supervised" -> 1
                "supervised_approval_pending" -> 2
                "supervised_approval_denied" -> 3
                "unknown" -> 4
                "selfDeclared" -> 5
                else -> null
            }
        }

        /**
         * Empty strings and "null" in any letter case become null, so the install id is either a
         * real value or absent.
         */
        @JvmStatic
        fun stringToIdentifier(identifier: String?): String? {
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
