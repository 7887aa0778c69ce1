package com.qiyukf.unicorn.ysfkit.unicorn.util.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the customer-service kit's HTML text: the HTML is shown in a TextView with its
 * pictures loaded through the image loader (placeholder first, at most the loader's width), pictures
 * and links tappable, and a last step over the text before it is set.
 */
public class HtmlText {
    private final String source;
    private String exchange;
    private HtmlImageLoader imageLoader;
    private After after;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        this.source = source == null ? "" : source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setExchange(String exchange) {
        this.exchange = exchange;
        return this;
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText after(After after) {
        this.after = after;
        return this;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void into(final TextView textView) {
        final Context context = textView.getContext();
        final List<String> images = new ArrayList<>();
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, src -> {
            images.add(src);
            return load(textView, src);
        }, null);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        for (ImageSpan image : ssb.getSpans(0, ssb.length(), ImageSpan.class)) {
            final int index = images.indexOf(image.getSource());
            tap(ssb, image, v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onImageClick(context, images, Math.max(index, 0));
                }
            });
        }
        for (final URLSpan link : ssb.getSpans(0, ssb.length(), URLSpan.class)) {
            final String shown = ssb.subSequence(ssb.getSpanStart(link), ssb.getSpanEnd(link)).toString();
            tap(ssb, link, v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onLinkClick(context, link.getURL(), shown);
                }
            });
            ssb.removeSpan(link);
        }
        textView.setText(after != null ? after.after(ssb) : ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void tap(SpannableStringBuilder ssb, Object over, final View.OnClickListener click) {
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, ssb.getSpanStart(over), ssb.getSpanEnd(over), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Drawable load(final TextView textView, String src) {
        final Holder holder = new Holder();
        if (imageLoader == null) {
            return holder;
        }
        holder.show(imageLoader.getDefaultDrawable(), imageLoader.getMaxWidth());
        imageLoader.loadImage(src, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                holder.show(new BitmapDrawable(textView.getResources(), bitmap), imageLoader.getMaxWidth());
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed() {
                holder.show(imageLoader.getErrorDrawable(), imageLoader.getMaxWidth());
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    public interface After {
        CharSequence after(SpannableStringBuilder ssb);
    }

    /** Shows the drawable it is given last, scaled down to the width limit. */
    private static class Holder extends Drawable {
        private Drawable inner;

        void show(Drawable d, int maxWidth) {
            inner = d;
            if (d == null) {
                return;
            }
            int w = Math.max(d.getIntrinsicWidth(), 1);
            int h = Math.max(d.getIntrinsicHeight(), 1);
            if (maxWidth > 0 && w > maxWidth) {
                h = h * maxWidth / w;
                w = maxWidth;
            }
            setBounds(0, 0, w, h);
            d.setBounds(0, 0, w, h);
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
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
            return PixelFormat.TRANSLUCENT;
        }
    }
}
