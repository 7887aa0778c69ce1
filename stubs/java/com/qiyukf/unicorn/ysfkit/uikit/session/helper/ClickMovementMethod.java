package com.qiyukf.unicorn.ysfkit.uikit.session.helper;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the customer-service kit's touch handler that makes links in a TextView tappable without scrolling it. */
public class ClickMovementMethod implements View.OnTouchListener {

    public static ClickMovementMethod newInstance() {
        return new ClickMovementMethod();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
            return false;
        }
        TextView tv = (TextView) v;
        Layout layout = tv.getLayout();
        if (layout == null) {
            return false;
        }
        int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
        int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(tv);
        }
        return true;
    }
}
