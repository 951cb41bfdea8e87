package com.elsarix.extension.agerange.controller.amazon

/**
 * One row of the Amazon Appstore's user age data.
 */
data class UserData(
    val responseStatus: String,
    val userStatus: String?,
    val ageLower: Int?,
    val ageUpper: Int?,
    val userId: String?,
    val mostRecentApprovalTimestamp: Long?
)
