/*
 * Shows a short text, such as a name, on a circle in bgColor, sizing and splitting the text so
 * that it fits the avatar. setHeadText picks a font size in sp from the character count and
 * Chinese flag reported by StringUtil.counterCharsInfo, and may tighten the line spacing. It then
 * sets the text after getLinedText has broken words of four to eight characters into two lines.
 * onDraw paints the circle first and then lets the text view draw the text over it.
 */
package com.galdarix.haibian.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.netease.nim.uikit.common.util.string.StringUtil

class CustomAvatarView : AppCompatTextView {
    private val colorPaint: Paint
    private var bgColor = "#286CFB"
    constructor (context: Context) : super(context)  {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        colorPaint = Paint()
        colorPaint.isAntiAlias = true
        colorPaint.color = Color.parseColor(bgColor)
    }

    override fun onDraw(canvas: Canvas?) {
        colorPaint.color = Color.parseColor(bgColor)
        canvas?.drawCircle(measuredWidth / 2f,measuredHeight/2f,(measuredWidth / 2f).coerceAtMost(measuredHeight/2f), colorPaint)
        super.onDraw(canvas)
    }

    fun setHeadText(word: String) {
        val size = getWordSize(word)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        text = getLinedText(word)
    }

    private fun getLinedText (word: String): String {
        var text = word
        // Splits at the midpoint and puts the extra character on the second line for odd lengths,
        // so "abcde" becomes "ab" over "cde"; other lengths come back unchanged, and length counts
        // UTF-16 units.
        when (word.length) {
            4 -> {
                text = word.subSequence(0,2).toString() + "\n" + word.subSequence(2,4).toString()
            }
            5 -> {
                text = word.subSequence(0,2).toString() + "\n" + word.subSequence(2,5).toString()
            }
            6 -> {
                text = word.subSequence(0,3).toString() + "\n" + word.subSequence(3,6).toString()
            }
            7 -> {
                text = word.subSequence(0,3).toString() + "\n" + word.subSequence(3,7).toString()
            }
            8 -> {
                text = word.subSequence(0,4).toString() + "\n" + word.subSequence(4,8).toString()
            }
        }
        return text
    }

    /**
     * Checks each UTF-16 unit on its own, so an emoji stored as a surrogate pair is caught by its
     * surrogate halves, which fall outside the ranges isEmojiCharacter accepts.
     */
    private fun isContainsEmoji(str: String): Boolean {
        val length = str.length
        for (i in 0 until length) {
            val codePoint = str[i]
            if (isEmojiCharacter(codePoint)) {
                //确认有表情字符
                return true
            }
        }
        return false
    }

    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return !(codePoint == 0x0.toChar() || codePoint == 0x9.toChar() || codePoint == 0xA.toChar() || codePoint == 0xD.toChar() || codePoint in '\u0020'..'\uD7FF' || codePoint in '\uE000'..'\uFFFD' || codePoint.toInt() in 0x10000..0x10FFFF)
    }

    private fun getWordSize(word: String): Float {
        var size = 0f
        // Resets the multiplier to 1 on every call, so a 0.7 spacing left by an earlier short
        // non-Chinese word does not carry over.
        setLineSpacing(0f, 1f)
        val wordInfo = StringUtil.counterCharsInfo(word)
        // Text containing Chinese gets smaller sizes for the same count; for example, a count of 3
        // gives 32sp with Chinese and 34sp without.
        size = if (wordInfo.hasChinese) {
            when (wordInfo.count) {
                1,2 -> {
                    40f
                }
                3,4 -> {
                    32f
                }
                5,6,7,8 -> {
                    24f
                }
                9,10,11,12 -> {
                    20f
                }
                else -> {
                    17f
                }
            }
        } else {
            when (wordInfo.count) {
                1 -> {
                    50f
                }
                2 -> {
                    42f
                }
                3 -> {
                    34f
                }
                4,5,6 -> {
                    // Four to six non-Chinese characters keep 34sp but tighten the lines to 0.7,
                    // which matters when getLinedText puts them on two lines.
                    setLineSpacing(0f, 0.7f)
                    34f
                }
                else -> {
                    25f
                }
            }
        }
        return size
    }

    fun setBGColor(colorStr: String?) {
        bgColor = colorStr ?: "#286CFB"
        invalidate()
    }
}
