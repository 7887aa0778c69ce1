package com.galdarix.haibian.widget.datapicker.ext

import java.util.Calendar

/**
 * Both fall on the same calendar day (era, year and day of year), whatever the time of day.
 */
fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.ERA) == other.get(Calendar.ERA) &&
            get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
