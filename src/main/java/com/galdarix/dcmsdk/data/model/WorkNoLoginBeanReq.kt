/*
 * Pairs a job number with a password; either may be null.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses the property names jobNumber and password as the encoded keys.
 */
@Serializable
data class WorkNoLoginBeanReq(
    var jobNumber: String?,
    var password: String?
)
