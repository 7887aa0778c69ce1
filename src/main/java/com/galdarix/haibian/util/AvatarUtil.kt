/*
 * Returns one of eight fixed hex colour strings, chosen at random on each call.
 */
package com.galdarix.haibian.util

object AvatarUtil {
    private val colors = mutableListOf(
        "#286CFB",
        "#7F3BF5",
        "#01B49C",
        "#2DA021",
        "#8FAC04",
        "#DC9B03",
        "#DE7800",
        "#F01B93",
    )

    fun getRandomColor(): String {
        val index: Int = colors.indices.random()
        return colors.get(index)
    }
}
