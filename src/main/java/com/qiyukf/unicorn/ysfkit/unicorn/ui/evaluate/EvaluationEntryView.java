/*
 * A vertical entry that centres an icon above a small caption; callers set the caption and image,
 * read the caption back, and can replay a scale animation on the icon. The caption's background
 * and text colour come from selector resources, so they follow the view's state without any code
 * here.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

public class EvaluationEntryView extends LinearLayout {

    private ImageView imageView;

    private TextView textView;

    public EvaluationEntryView(Context context) {
        this(context, null);
    }

    public EvaluationEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);

        imageView = new ImageView(getContext());
        // 5 dp of vertical padding around the icon.
        imageView.setPadding(0, ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(getContext());
        // Selector drawable and colour list make the caption react to view state without listeners
        // here.
        textView.setBackgroundResource(R.drawable.ysf_evaluation_dialog_select_text_bg_selector);
        textView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(3), ScreenUtils.dp2px(5), ScreenUtils.dp2px(3));
        textView.setTextColor(getResources().getColorStateList(R.color.ysf_evaluation_dialog_select_text_selector));
        // The unit is scaled pixels, since the single-argument setTextSize defaults to it.
        textView.setTextSize(9);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImage(int res) {
        imageView.setImageResource(res);
    }

    public void showAnimation() {
        // Clearing first stops any running set, so a repeated call starts again from scale 1.0.
        imageView.clearAnimation();
        // Both scales pivot on the image centre (0.5 relative to self), last 250 ms and keep their
        // end transform through setFillAfter.
        ScaleAnimation enlargeAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        enlargeAnim.setDuration(250);
        enlargeAnim.setFillAfter(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(250);
        scaleAnim.setFillAfter(true);
        // true makes the set share one interpolator across both scales.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(enlargeAnim);
        set.addAnimation(scaleAnim);
        imageView.startAnimation(set);
    }
}
