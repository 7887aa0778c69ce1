/*
 * Millisecond constants for a day (86,400,000) and a week (604,800,000), both within int range.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.util;

public class TimeUtil {

    public static final int DAY_FOR_MILLISECOND = 1000 * 60 * 60 * 24;

    public static final int WEEK_FOR_MILLISECOND = DAY_FOR_MILLISECOND * 7;

}
