package com.elsarix.extension.agerange.events

/**
 * The data of the error events that answer isEligibleForAgeRange, shaped as AgeRangeEvent's.
 */
class AgeRangeEligibilityEvent {
    companion object {

        @JvmStatic
        fun formatForErrorEvent(requestId: String, errorCode: Int, error: String): String {
            return AgeRangeEvent.formatForErrorEvent(requestId, errorCode, error)
        }

    }
}
