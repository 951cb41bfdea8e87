package com.elsarix.extension.agerange.events

import org.json.JSONObject

/**
 * The data of the events that answer requestAgeRange: JSON text with the request id and the
 * result, or the error and its code.
 */
class AgeRangeEvent {
    companion object {

        @JvmStatic
        fun formatForEvent(requestId: String, result: JSONObject?): String {
            return JSONObject()
                .put("requestId", requestId)
                .putOpt("result", result)
                .toString()
        }

        @JvmStatic
        fun formatForErrorEvent(requestId: String, errorCode: Int, error: String): String {
            return JSONObject()
                .put("requestId", requestId)
                .put("errorCode", errorCode)
                .put("error", error)
                .toString()
        }

    }
}
