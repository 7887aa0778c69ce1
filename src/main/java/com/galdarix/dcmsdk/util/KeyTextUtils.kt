/*
 * Builds spannables that color text with one fixed highlight color, either at every occurrence of
 * a keyword or over a given index range.
 */
package com.galdarix.dcmsdk.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object KeyTextUtils {

    private val color: Int = Color.parseColor("#FF286CFB")

    fun getColor(): Int = color

    /**
     * 根据关键字高亮并返回SpannableStringBuilder
     */
    fun keyWords(keyword: String, text: String): SpannableStringBuilder {
        var index = text.indexOf(keyword)
        val style = SpannableStringBuilder(text)

        // An empty keyword would match at every index without ever advancing, so the unstyled copy
        // is returned before the loop.
        if (keyword.isEmpty()){
            return style
        }

        while (index != -1) {
            style.setSpan(
                ForegroundColorSpan(color),
                index,
                index + keyword.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The search resumes after the whole match, so hits never overlap. Keyword ab in abxab
            // marks 0..2, then finds ab at 1 in xab, giving 3..5. Keyword aa in aaa marks only
            // 0..2.
            val nextStart = index + keyword.length
            val afterIndex = text.substring(nextStart)
            index = afterIndex.indexOf(keyword)
            index = if (index == -1) index else nextStart + index
        }
        return style
    }

    fun keyWords(start: Int, end: Int, text: String): SpannableStringBuilder {
        val style = SpannableStringBuilder(text)
        style.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }
}
