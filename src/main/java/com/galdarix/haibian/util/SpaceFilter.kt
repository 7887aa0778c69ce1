/*
 * Returning an empty string drops the inserted text and returning null keeps it; only the inserted
 * range from start to end is compared, so dest plays no part.
 */
package com.galdarix.haibian.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops a typed space: an input of exactly one space is refused. Longer input (a paste, a word
 * from the keyboard) passes as it is; the screens strip its spaces in their own text listeners.
 */
class SpaceFilter : InputFilter {
    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        return if (source?.subSequence(start, end)?.toString() == " ") "" else null
    }
}
