/*
 * Feedback request marked for kotlinx serialization; all five fields are nullable but have no
 * defaults, so each must be passed.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackBeanReq(
    val appId: String?,
    val content: String?,
    val dcmVersion: String?,
    val os: String?,
    val osVersion: String?,
)
