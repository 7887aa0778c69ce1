/*
 * Pairs each region's dialing code with its plus-prefixed display form.
 */
package com.galdarix.haibian.util

enum class RegionUtil(val region: String, val typeStr: String) {
    CHINA("86", "+86"),
    US_K("52", "+52")
}
