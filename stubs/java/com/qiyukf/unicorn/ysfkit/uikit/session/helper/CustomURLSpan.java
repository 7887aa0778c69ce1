package com.qiyukf.unicorn.ysfkit.uikit.session.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.OnMessageItemClickListener;

/** Stand-in for the customer-service kit's link in chat text: the app's link hook if set, else the browser. */
public class CustomURLSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final int color;

    public CustomURLSpan(Context context, String url, int color) {
        this.context = context;
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        onURLClick(context, url, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color != 0) {
            ds.setColor(color);
        }
    }

    public static void onURLClick(Context context, String url, String showContent) {
        OnMessageItemClickListener listener = UnicornImpl.getOptions().onMessageItemClickListener;
        if (listener != null) {
            listener.onURLClicked(context, url);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
