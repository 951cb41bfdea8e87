package com.elsarix.extension.agerange.controller

/**
 * One age range service (Google Play Age Signals or the Amazon Appstore), as AgeRangeController
 * uses it.
 */
interface IAgeRangeController
{
    fun isSupported(): Boolean

    fun isEligibleForAgeRange(): String

    fun requestAgeRange(): String

    fun setFakeAgeRangeResult(lower: Int?, upper: Int?, status: String?, identifier: String?, mostRecentApprovalTimestamp: Long?)

    fun clearFakeAgeRangeResult()

    fun setFakeAgeRangeError(errorCode: Int)

    fun dispose()
}
