package com.galdarix.haibian.ui

import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Locale

val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)

/**
 * Formats a duration in milliseconds as m:ss-style text, e.g. 3725000 gives "1:02:05" and 65000
 * gives "01:05"; the hour part is dropped when zero.
 */
fun formatTime(time: Long): String {
    val hours = TimeUtils.getTimeSpan(time, 0, TimeConstants.HOUR)
    val minutes = TimeUtils.getTimeSpan(time, 0, TimeConstants.MIN) % 60

    val seconds = TimeUtils.getTimeSpan(time, 0, TimeConstants.SEC) % 60
    // Minutes and seconds are zero-padded to two digits, but hours are not.
    val minFinal = if (minutes < 10) "0$minutes" else minutes
    val secondFinal = if (seconds < 10) "0$seconds" else seconds
    return StringBuilder().apply {
        if (hours > 0) {
            append(hours).append(':')
        }
        append(minFinal).append(':')
        append(secondFinal)
    }.toString()
}
