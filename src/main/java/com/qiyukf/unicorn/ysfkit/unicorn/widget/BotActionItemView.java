/*
 * A row view that shows an optional image and a label, and that can slide in from the right while
 * fading in each time it becomes visible. The layout is inflated into the view itself at
 * construction, and setData fills it. Animation is opt-in: setDoAnim(true) builds the animator
 * from the current duration and delay. After that, onVisibilityChanged starts the animator when
 * the view becomes visible and ends it otherwise.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;

public class BotActionItemView extends LinearLayout{

    ImageView icon;
    TextView text;

    private View rootView;
    private Context context;

    private ValueAnimator animator;
    private float startAlpha = 0.1f;
    /**
     * Start offset of the slide: 350dp, converted to pixels once when the view is created.
     */
    private float startXtranslation = ScreenUtils.dp2px(350f);
    private Long duration = 1000L;
    private Long startDelay = 100L;

    private Boolean isDoAnim = false;


    public BotActionItemView(Context context) {
        this(context, null);
    }

    public BotActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.ysf_message_quick_entry_item, this);
        text = rootView.findViewById(R.id.ysf_quick_entry_text);
        icon = rootView.findViewById(R.id.ysf_quick_entry_icon);
    }

    /**
     * The delay is copied into the animator only in createAnim, so call this before
     * setDoAnim(true) for it to take effect.
     */
    public void setStartDelay(Long delay) {
        this.startDelay = delay;
    }

    public void setDoAnim(Boolean doAnim) {
        isDoAnim = doAnim;
        if(isDoAnim){
            createAnim();
        }
    }

    private void createAnim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setTarget(this);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // At value 0.5, alpha is 0.1 + 0.9 * 0.5 = 0.55 and the offset is half of
                    // 350dp. At 1 the view is fully opaque and back in place.
                    float value = (float) animation.getAnimatedValue();
                    // 从右侧滑入并逐渐显现
                    setAlpha(startAlpha + (1f - startAlpha) * value);
                    setTranslationX(startXtranslation - startXtranslation * value);
                }
            });
        }
    }

    public void setData(final String imgUrl, String labelTitle){
        // The icon is only ever made visible here, never hidden, so an empty URL keeps whatever
        // visibility it already had.
        if (!TextUtils.isEmpty(imgUrl)) {
            icon.setVisibility(VISIBLE);
            ImageLoaderKit.displayImage(imgUrl, icon);
        }
        text.setText(labelTitle);
    }

    public void setTextSize(float size){
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX , size);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isDoAnim) {
            if (visibility == View.VISIBLE) {
                startAnim();
            } else {
                endAnim();
            }
        }
    }

    /**
     * end() jumps to the final animated value, so hiding the view mid-slide leaves it opaque and
     * unshifted.
     */
    private void endAnim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animator.end();
        }
    }

    /**
     * Resets alpha and offset to the start pose first, so each appearance replays the whole slide
     * instead of resuming where it stopped.
     */
    private void startAnim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(startAlpha);
            setTranslationX(startXtranslation);
            setStartDelay(startDelay);
            animator.start();
        }
    }

    public TextView getTextView(){
        return this.text;
    }

    public ImageView getImageView(){
        return this.icon;
    }

    /**
     * Inflating with this view as parent attaches the layout and returns this view. This therefore
     * returns the widget itself rather than the window's top view.
     */
    @Override
    public View getRootView(){
        return this.rootView;
    }
}
