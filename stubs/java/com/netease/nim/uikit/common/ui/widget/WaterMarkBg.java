package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Stand-in for the NetEase IM kit's watermark background: the given lines repeated in a grid over
 * the whole area, turned by the given degrees, in faint grey text of the given size (sp).
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degrees;

    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSize) {
        this.labels = labels;
        this.degrees = degrees;
        paint.setColor(0x1A000000);
        paint.setTextSize(fontSize * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        if (labels == null || labels.isEmpty() || width == 0) {
            return;
        }
        float lineHeight = paint.getTextSize() * 1.5f;
        float textWidth = 0;
        for (String s : labels) {
            textWidth = Math.max(textWidth, paint.measureText(s));
        }
        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        int diagonal = (int) Math.sqrt(width * width + height * height);
        for (float y = -diagonal / 2f; y < height + diagonal / 2f; y += lineHeight * (labels.size() + 3)) {
            for (float x = -diagonal / 2f; x < width + diagonal / 2f; x += textWidth + lineHeight * 3) {
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i), x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
