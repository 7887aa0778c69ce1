package com.qiyukf.unicorn.ysfkit.unicorn.uicustom;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

/** Stand-in for the customer-service kit's company-colour drawables and text colours. */
public class UIConfigUtil {
    private static final int GREY = Color.parseColor("#CCCCCC");

    /** A filled rounded button in the colour, grey while disabled. */
    public static Drawable getThemeBtnBack(String color) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_enabled}, shape(GREY, 0));
        d.addState(new int[]{}, shape(Color.parseColor(color), 0));
        return d;
    }

    /** The colour when selected, else the default. */
    public static ColorStateList getCustomColorList(String color, int defaultColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor(color), defaultColor});
    }

    public static Drawable getStrokeEvaluatorResolueBtnBack(String color) {
        return strokeSelector(color);
    }

    public static Drawable getStrokeEvaluatorTagBtnBack(String color) {
        return strokeSelector(color);
    }

    private static Drawable strokeSelector(String color) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_selected}, shape(Color.TRANSPARENT, Color.parseColor(color)));
        d.addState(new int[]{}, shape(Color.TRANSPARENT, GREY));
        return d;
    }

    private static GradientDrawable shape(int fill, int stroke) {
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(ScreenUtils.dp2px(4));
        g.setColor(fill);
        if (stroke != 0) {
            g.setStroke(ScreenUtils.dp2px(1), stroke);
        }
        return g;
    }
}
