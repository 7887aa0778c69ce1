/*
 * Adds one view per card item to a parent group. Non-image items become an inflated TextView
 * styled from the item's color, alignment and flag bits. Image items become an inflated image view
 * whose bitmap loads asynchronously and is then sized to fit an equal share of the usable width.
 * The count argument is how many items share that width, and thumb selects the compact bubble
 * width and smaller text over full screen width.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.viewholder.bot;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.CardTemplate;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

public class CardRender {

    public static void render(
            final CardTemplate.CardItem cardItem,
            ViewGroup parent,
            int count,
            boolean thumb){
        // TextUtils.equals tolerates null, so a null or unknown type is rendered as text.
        if (!TextUtils.equals("image", cardItem.getType())) {
            TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ysf_message_item_card_text, parent, false);
            parent.addView(textView);
            textView.setText(cardItem.getValue());
            textView.setTextColor(getColor(cardItem));
            textView.setTextSize(thumb ? 14 : 16);
            textView.setGravity(getGravity(cardItem));
            // The single-line flag limits text to one line; otherwise it wraps to at most three.
            textView.setMaxLines(cardItem.hasFlag(CardTemplate.CardItem.FLAG_SINGLE_LINE) ? 1 : 3);
            TextPaint tp = textView.getPaint();
            if (cardItem.hasFlag(CardTemplate.CardItem.FLAG_BOLD)) {
                tp.setFakeBoldText(true);
            }
            if (cardItem.hasFlag(CardTemplate.CardItem.FLAG_ITALIC)) {
                // The negative skew slants glyphs to the right, so a trailing space is appended to
                // give the last slanted glyph room past the text end.
                addBlank(cardItem, textView);
                tp.setTextSkewX(-0.2f);
            }
            if (cardItem.hasFlag(CardTemplate.CardItem.FLAG_UNDERLINE)) {
                tp.setUnderlineText(true);
            }
        } else {
            // Usable width is the base width minus the parent's horizontal padding; for example, a
            // 240px base with 10px padding on each side leaves 220, and count 2 gives a step of
            // 110 per image.
            final float width = (thumb
                    ? parent.getResources().getDimension(R.dimen.ysf_bubble_content_max_width)
                    : ScreenUtils.getScreenWidth()) - parent.getPaddingLeft() - parent.getPaddingRight();
            // With count zero the float division yields Infinity, so the later min simply keeps
            // the scaled bitmap width.
            final float step =  width / count;
            View v = LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.ysf_message_item_card_image, parent, false);
            final ImageView imageView = (ImageView) v.findViewById(R.id.ysf_card_image);
            parent.addView(v);
            ImageLoaderKit.loadBitmap(cardItem.getValue(), new ImageLoaderListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    // The bitmap's pixel width is scaled by screen density and then capped at the
                    // step; for example, a 100px bitmap at density 3 gives 300, which a 220 step
                    // reduces to 220.
                    float scale = imageView.getResources().getDisplayMetrics().density;
                    float bitmapW = bitmap.getWidth() * scale;
                    float w = Math.min(bitmapW, step);
                    imageView.setImageBitmap(bitmap);
                    // The cast requires the image view's parent in the inflated layout to be a
                    // FrameLayout, since that parent determines the layout params type.
                    FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    imageParams.width = (int) w;
                    imageParams.gravity = getGravity(cardItem);
                    imageView.setLayoutParams(imageParams);

                }

                // On failure the image view keeps whatever the layout gave it, and no width or
                // gravity is applied.
                @Override
                public void onLoadFailed(Throwable e) {

                }
            });
        }
    }

    private static void addBlank(CardTemplate.CardItem cardItem, TextView textView) {
        // Empty or null values are left unchanged, so no stray space is added.
        if (!TextUtils.isEmpty(cardItem.getValue())) {
            textView.setText(cardItem.getValue().concat(" "));
        }
    }

    private static int getColor(CardTemplate.CardItem cardItem) {
        // Any parse failure, such as an unrecognized or missing color string, falls back to black.
        try {
            return Color.parseColor((cardItem.getColor()));
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    private static int getGravity(CardTemplate.CardItem cardItem) {
        // A null alignment throws in this String switch; "left" and any unknown value map to
        // START, and END and START follow layout direction.
        switch (cardItem.getAlign()) {
            case "right" : return Gravity.END;
            case "center" : return Gravity.CENTER;
            case "left" : return Gravity.START;
            default: return Gravity.START;
        }
    }

}
