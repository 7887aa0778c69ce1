/*
 * Draws a file name with a text paint, limited to a maximum line count, and shortens it with an
 * ellipsis when it would wrap past that limit. XML attributes supply the text, line limit, colour
 * and size. onMeasure sizes the view from a trial layout, then calculateStaticLayout builds the
 * layout that onDraw paints. That layout holds the full text if it fits; otherwise the name is cut
 * in the middle to keep its extension, or cut at the end when there is no usable extension.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qiyukf.unicorn.ysfkit.R;

/**
 * 文件名称 显示控件
 * 超出最大行数时在文件名中间显示省略号
 */
public class FileNameTextView extends View {

    private static final char SEPARATOR = '.';
    private static final String ELLIPSIS = "...";
    /**
     * Longest extension kept whole; a longer extension keeps only its last six characters.
     */
    private static final int EXT_LIMIT = 6;

    private int maxLines;
    private TextPaint paint;
    private String text;

    /**
     * Layout built during measurement and drawn as is; it stays null until the first measure pass.
     */
    private StaticLayout staticLayout;

    public FileNameTextView(Context context) {
        this(context, null);
    }

    public FileNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getResources().obtainAttributes(attrs, R.styleable.FileNameTextView);
        text = array.getString(R.styleable.FileNameTextView_ysf_fntText);
        maxLines = array.getInt(R.styleable.FileNameTextView_ysf_fntMaxLines, 1);
        int textColor = array.getColor(R.styleable.FileNameTextView_ysf_fntTextColor, Color.GRAY);
        float textSize = array.getDimension(R.styleable.FileNameTextView_ysf_fntTextSize, sp2px(14));
        array.recycle();

        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    public void setText(String text) {
        this.text = text;
        // New text can change both the size and the ellipsis, so a measure pass is requested as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        text = TextUtils.isEmpty(text) ? "" : text;
        StaticLayout layout = getStaticLayout(text, wSize);

        int width;
        int height;
        // 宽度
        if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
            // Text that wraps at the offered width takes the whole width; text on one line shrinks
            // to its own measured width.
            if (layout.getLineCount() > 1) {
                width = wSize;
            } else {
                width = (int) Math.ceil(paint.measureText(text));
            }
        } else {
            width = wSize;
        }
        // 高度
        if (hMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.AT_MOST) {
            int lines = layout.getLineCount();
            if (lines <= 0) {
                // At least one line
                lines = 1;
            } else if (lines > maxLines) {
                lines = maxLines;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The line count is capped at maxLines and multiplied by one line's ascent-to-descent
            // height; for example, 3 wrapped lines with maxLines 2 give two lines of height.
            height = (int) Math.ceil(lines * (fm.descent - fm.ascent));
        } else {
            height = hSize;
        }

        setMeasuredDimension(width, height);
        // Built after the final width is set, so the drawn layout wraps at the same width the view
        // reports.
        calculateStaticLayout(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (staticLayout != null) {
            staticLayout.draw(canvas);
        }
    }

    private void calculateStaticLayout(int width) {
        StaticLayout layout = getStaticLayout(text, width);
        int lineCount = layout.getLineCount();

        if (lineCount <= maxLines) {
            staticLayout = layout;
            return;
        }

        int index = text.lastIndexOf(SEPARATOR);
        // A dot that is present and not the last character marks an extension. So "notes.txt" gets
        // a middle cut, while "notes" or "notes." is cut at the end.
        if (index >= 0 && index < text.length() - 1) {
            staticLayout = getMiddleEllipsisLayout(width, text);

        } else {
            staticLayout = getEndEllipsisLayout(width, text);
        }
    }

    /**
     * Grows a prefix one character at a time with "..." appended until a trial needs more than
     * maxLines lines, then returns the layout one character shorter: the longest prefix that still
     * fits.
     */
    private StaticLayout getEndEllipsisLayout(int width, String content) {
        int index = 0;
        while (index < content.length()) {
            String name = content.substring(0, index + 1) + ELLIPSIS;
            StaticLayout layout = getStaticLayout(name, width);

            if (layout.getLineCount() > maxLines) {
                name = content.substring(0, index) + ELLIPSIS;
                return getStaticLayout(name, width);
            }
            index += 1;
        }
        return null;
    }

    private StaticLayout getMiddleEllipsisLayout(int width, String content) {
        int separatorIndex = content.lastIndexOf(SEPARATOR);
        String ext = content.substring(separatorIndex + 1);
        String name;
        if (ext.length() > EXT_LIMIT) {
            // For "report.abcdefgh", the extension becomes "cdefgh" and the name becomes
            // "report.ab", so the dot and the start of the extension fall into the part that gets
            // shortened.
            ext = ext.substring(ext.length() - 6);
            name = content.substring(0, content.length() - EXT_LIMIT);

        } else {
            name = content.substring(0, separatorIndex);
        }

        // Same growth as the end cut, but the kept extension follows the ellipsis, so
        // "document_final.pdf" can become "docum...pdf".
        int index = 0;
        while (index < name.length()) {
            String temp = name.substring(0, index + 1) + ELLIPSIS + ext;
            StaticLayout layout = getStaticLayout(temp, width);

            if (layout.getLineCount() > maxLines) {
                temp = name.substring(0, index) + ELLIPSIS + ext;
                return getStaticLayout(temp, width);
            }
            index = index + 1;
        }

        return null;
    }

    private StaticLayout getStaticLayout(String name, int width) {
        return new StaticLayout(name, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }


    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14sp at scale 1.5 gives 21.5,
        // which truncates to 21.
        return (int) (spValue * fontScale + 0.5f);
    }

}
