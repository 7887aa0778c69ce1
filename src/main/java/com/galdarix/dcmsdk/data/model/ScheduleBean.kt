/*
 * Serializable pair of nullable, mutable schedule lists, weekly and yearly, each holding
 * ScheduleDataBean entries.
 */
package com.galdarix.dcmsdk.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleBean(
    //周定时
    var daySchedule: List<ScheduleDataBean>?,
    //年定时
    var timeSchedule: List<ScheduleDataBean>?
)
