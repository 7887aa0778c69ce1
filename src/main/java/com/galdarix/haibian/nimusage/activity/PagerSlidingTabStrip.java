/*
 * A horizontally scrollable strip of TextView titles, one per page of a ViewPager, with a bar
 * drawn under the current title. The constructor reads the styling attributes once into final
 * fields. setViewPager then builds the titles, registers a page listener and colours the current
 * title. While the pager scrolls, the listener records the position and fraction and requests a
 * redraw, and onDraw places the bar between two titles; a settled page change recolours the
 * titles.
 */
package com.galdarix.haibian.nimusage.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdarix.haibian.R;

/**
 * A row of page titles over a {@link ViewPager} (the main and the read-receipt layouts hold one):
 * the current title takes the checked colour and is underlined by the indicator; a tap on a title
 * turns to its page. Colours and sizes come from the pstsXxx attributes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only direct child. It holds the titles in pager order, so a child index
     * equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * indicatorColor defaults to checkedTextColor, so the bar matches the checked title unless
     * styled otherwise.
     */
    private final int checkedTextColor, uncheckedTextColor, indicatorColor, underlineColor;
    private final int indicatorHeight, underlineHeight, tabPadding, tabBackground;
    /**
     * shouldExpand (default true) gives each title zero width and weight 1, so all titles share
     * the width equally; false lets each title wrap its own text.
     */
    private final boolean shouldExpand, textAllCaps;
    private ViewPager pager;
    /**
     * Page index and fraction toward the next page (0 up to but not including 1), from the last
     * scroll callback; onDraw reads both.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to at least the strip's visible width, which the weighted titles
        // need in order to share it.
        setFillViewport(true);
        // As a ViewGroup, HorizontalScrollView skips onDraw by default; without this call neither
        // the underline nor the indicator would appear.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Any attribute missing from XML falls back to the default given beside its read. The
        // TypedArray must be recycled after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        checkedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsCheckedTextColor, 0xFF286CFB);
        uncheckedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUncheckedTextColor, 0xFF757B82);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, checkedTextColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, Color.TRANSPARENT);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(2));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, 0);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(16));
        // 0 means no background resource, so the titles keep the default TextView background.
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, true);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, false);
        a.recycle();
    }

    /** Shows one title per page of the pager's adapter and follows its scrolling. */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Removes titles from an earlier call, so calling again rebuilds the strip from the
        // pager's current adapter.
        tabsContainer.removeAllViews();
        // A pager without an adapter gives a count of 0, so the loop never calls getPageTitle on a
        // null adapter.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setAllCaps(textAllCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
            // Copied into a final local because the click lambda cannot capture the loop variable.
            final int page = i;
            // A tap only moves the pager; the title colours and the bar then follow through the
            // listener below.
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame. It only stores the values and asks for a redraw,
                // leaving the drawing to onDraw.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Colours change only when a page is selected, so they switch once rather than
                // fading during a drag.
                updateTitleColors(position);
            }
        });
        // Sets the bar and colours to the pager's current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTitleColors(currentPosition);
    }

    private void updateTitleColors(int selected) {
        // Each child is cast to TextView; the container only ever holds the titles created in
        // setViewPager.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? checkedTextColor : uncheckedTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            // The underline spans the full container width, which can exceed the visible width
            // when the titles scroll.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        View current = tabsContainer.getChildAt(currentPosition);
        // With no title at currentPosition, as before setViewPager or with an empty adapter, the
        // underline is the only thing drawn.
        if (current == null) return;
        // Between two pages the indicator slides from one title to the next.
        float left = current.getLeft(), right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // Linear blend: at offset 0.5, moving from a title spanning 0 to 100 toward one
            // spanning 100 to 250 gives a bar from 50 to 175.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        // Drawn after the underline, so the bar sits on top of it along the bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels, truncating the fraction; for example, 16
        // at a density of 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
