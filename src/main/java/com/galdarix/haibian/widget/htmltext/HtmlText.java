/*
 * Builds an HTML text once for a TextView and lets its pictures fill in later. into parses the
 * source, replacing placeholders for pictures and wrapping links and pictures in click spans. It
 * then starts a load for each picture and sets the text. Each ImageSpan keeps one ImageHolder for
 * its whole life; a finished load swaps the drawable inside that holder and resizes it, then sets
 * the text again so the layout is redone. The setters only store what into will use, so they must
 * come before it.
 */
package com.galdarix.haibian.widget.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an HTML text in a TextView: pictures are fetched through an HtmlImageLoader (a
 * placeholder first, then the picture, scaled to the loader's max width), and taps on links and
 * pictures go to an OnTagClickListener. For example
 * {@code HtmlText.from(html).setImageLoader(loader).setOnTagClickListener(listener).into(textView)}.
 * The TextView needs a LinkMovementMethod for the taps.
 */
public class HtmlText {

    /**
     * Last change to the built text before it is shown; returns the text to show.
     */
    public interface After {
        CharSequence after(SpannableStringBuilder ssb);
    }

    /**
     * The HTML itself; an empty or null value shows an empty text.
     */
    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;
    private After after;

    private HtmlText(String source) {
        this.source = source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    public HtmlText after(After after) {
        this.after = after;
        return this;
    }

    public void into(final TextView textView) {
        if (TextUtils.isEmpty(source)) {
            textView.setText("");
            return;
        }
        // Every picture tag gets a fresh ImageHolder showing the loader's placeholder; without a
        // loader, no getter is passed to Html.
        Html.ImageGetter getter = imageLoader == null ? null : src -> placeholder(textView);
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, getter, null);
        // Copied into a mutable builder, so spans can be swapped and added.
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

        if (onTagClickListener != null) {
            // Each link span gives way to a ClickableSpan over the same range and with the same
            // flags. Its URL is read beforehand, because the original span is removed.
            for (URLSpan span : ssb.getSpans(0, ssb.length(), URLSpan.class)) {
                final String url = span.getURL();
                replace(ssb, span, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), url);
                    }
                });
            }
        }

        ImageSpan[] images = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        final List<String> sources = new ArrayList<>();
        // All the sources are collected first, so each picture's click gets the full list along
        // with its own position in it.
        for (ImageSpan span : images) {
            sources.add(span.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            ImageSpan span = images[i];
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);
            if (onTagClickListener != null) {
                final int position = i;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), sources, position);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the drawables this class made, in placeholder, are loaded. With a loader
            // present, that is every picture.
            if (imageLoader != null && span.getDrawable() instanceof ImageHolder) {
                // A picture counts as standing on its own line when it starts the text or follows
                // a newline, and also ends the text or precedes one.
                boolean ownLine = (start == 0 || ssb.charAt(start - 1) == '\n')
                        && (end == ssb.length() || ssb.charAt(end) == '\n');
                // Loads start before setText, but their results are always posted to the TextView,
                // so they are applied after the text is set.
                load(textView, span.getSource(), (ImageHolder) span.getDrawable(), ownLine ? 1 : 0);
            }
        }

        // after sees the text with every span already in place.
        textView.setText(after == null ? ssb : after.after(ssb));
    }

    private static void replace(SpannableStringBuilder ssb, Object old, Object span) {
        int start = ssb.getSpanStart(old);
        int end = ssb.getSpanEnd(old);
        int flags = ssb.getSpanFlags(old);
        // The old span is removed before the new one is set, so the two never overlap.
        ssb.removeSpan(old);
        ssb.setSpan(span, start, end, flags);
    }

    private ImageHolder placeholder(TextView textView) {
        ImageHolder holder = new ImageHolder();
        // Sized at once, so the placeholder takes up room in the first layout.
        show(textView, holder, imageLoader.getDefaultDrawable());
        return holder;
    }

    private void load(final TextView textView, String url, final ImageHolder holder, int type) {
        imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                textView.post(() -> {
                    show(textView, holder, new BitmapDrawable(textView.getResources(), bitmap));
                    // Setting the same text again makes the TextView lay out the new size of the
                    // picture.
                    textView.setText(textView.getText());
                });
            }

            @Override
            public void onLoadFailed() {
                textView.post(() -> {
                    show(textView, holder, imageLoader.getErrorDrawable());
                    textView.setText(textView.getText());
                });
            }
        }, type);
    }

    /**
     * Puts a drawable into a picture's place: no wider than the max width, exactly that wide with
     * fitWidth, keeping its proportions; one of no size of its own takes the max width and half
     * of it as height.
     */
    private void show(TextView textView, ImageHolder holder, Drawable drawable) {
        int maxWidth = imageLoader.getMaxWidth();
        // Falls back to the TextView's width, which is 0 before it has been laid out.
        if (maxWidth <= 0) {
            maxWidth = textView.getWidth();
        }
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        // A drawable with no size of its own, or none at all, takes the maximum width and half of
        // it as height: with 600 px, that is 600 by 300.
        if (width <= 0 || height <= 0) {
            width = maxWidth;
            height = maxWidth / 2;
        } else if (maxWidth > 0 && (imageLoader.fitWidth() || width > maxWidth)) {
            // Computed in long so that large sizes cannot overflow. A picture of 1200 by 800 with
            // a maximum of 600 becomes 600 by 400.
            height = (int) ((long) height * maxWidth / width);
            width = maxWidth;
        }
        // A width or height below 0 becomes 0, so bounds are never negative.
        holder.setDrawable(drawable, Math.max(width, 0), Math.max(height, 0));
    }

    /**
     * The drawable an ImageSpan keeps for a picture, whose content is swapped once it loads.
     */
    private static class ImageHolder extends Drawable {
        /**
         * The drawable currently shown, or null, which draws nothing.
         */
        private Drawable drawable;

        void setDrawable(Drawable drawable, int width, int height) {
            this.drawable = drawable;
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
            }
            // The holder's own bounds are what the ImageSpan measures, so they decide the room the
            // picture takes in the text.
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, because the drawable inside may be anything.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
