/*
 * The message list sets targetPosition on it and hands it to startSmoothScroll to bring an unread
 * row to the top.
 */
package com.galdarix.haibian.ui.messagelist

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that stops with the target row at the top of the list, not just brought into
 * view.
 */
class LinearTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
