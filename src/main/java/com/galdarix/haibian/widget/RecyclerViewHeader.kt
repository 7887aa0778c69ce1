package com.galdarix.haibian.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Header block laid out above the message list's RecyclerView (fragment_message_list), holding
 * the title bar and its menu icons.
 */
class RecyclerViewHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle)
