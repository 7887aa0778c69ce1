/*
 * Shows a full-width reminder-time picker in one of two layouts chosen by model: 0 keeps the
 * all-day layout with options reported as 0–4, and 1 inflates the timed layout with options 5–11.
 * selectedItem, in the same 0–11 numbering, picks which option's text is recolored to mark the
 * current choice. Every option calls listener with its index and then dismisses; cancel only
 * dismisses. Each show override dims the host Activity by lowering its window alpha to 0.4 and
 * restores 1 on dismiss.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.galdarix.haibian.R

/**
 * model selects the layout and selectedItem the highlighted option; both are fixed at construction
 * because inflateView runs once from init.
 */
class ChangeScheduleRemindTimePopWindow(
    val context: Activity,
    val model: Int,
    val selectedItem: Int
) : PopupWindow(context) {

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    var listener: OnItemClick? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        // The all-day layout is inflated first and kept for model 0; for model 1 it is replaced,
        // and for any other model it is used with no click listeners attached.
        var view =
            LayoutInflater.from(context).inflate(R.layout.pop_set_schedule_remind_time_all_day, null)
        when (model) {
            0 -> {
                //全天模式
                view.findViewById<TextView>(R.id.tv_schedule_remind_all_time_no)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(0)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_all_time_8)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(1)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_all_time_9)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(2)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_all_time_early_8)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(3)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_all_time_early_9)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(4)
                            dismiss()
                        }
                    }
                view.findViewById<TextView>(R.id.tv_cancel).apply {
                    setOnClickListener {
                        dismiss()
                    }
                }
            }
            1 -> {
                //非全天模式
                view =
                    LayoutInflater.from(context).inflate(R.layout.pop_set_schedule_remind_time, null)
                // Indices here do not follow the order the views are wired in: the start option
                // reports 6 and the no-reminder option 5, matching the selectedItem table below,
                // so both places must change together.
                view.findViewById<TextView>(R.id.tv_schedule_remind_time_start)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(6)
                            dismiss()
                        }
                    }
                view.findViewById<TextView>(R.id.tv_schedule_remind_time_no)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(5)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_time_5)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(7)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_time_15)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(8)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_time_30)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(9)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_time_60)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(10)
                            dismiss()
                        }
                    }

                view.findViewById<TextView>(R.id.tv_schedule_remind_time_24)
                    .apply {
                        setOnClickListener {
                            listener?.onItemClick(11)
                            dismiss()
                        }
                    }
                view.findViewById<TextView>(R.id.tv_cancel).apply {
                    setOnClickListener {
                        dismiss()
                    }
                }
            }
        }

        // The table reuses the numbering the click listeners send, so a value received in
        // onItemClick maps back to the same view. Example: with model 1, picking the 15 option
        // sends 8, and selectedItem 8 maps to tv_schedule_remind_time_15. All-day ids exist only
        // in the all-day layout, so selectedItem must fall in 0–4 for model 0 and 5–11 for model
        // 1.
        val select: Int = when (selectedItem) {
            //全天
            0 -> R.id.tv_schedule_remind_all_time_no
            1 -> R.id.tv_schedule_remind_all_time_8
            2 -> R.id.tv_schedule_remind_all_time_9
            3 -> R.id.tv_schedule_remind_all_time_early_8
            4 -> R.id.tv_schedule_remind_all_time_early_9
            //非全天
            5 -> R.id.tv_schedule_remind_time_no
            6 -> R.id.tv_schedule_remind_time_start
            7 -> R.id.tv_schedule_remind_time_5
            8 -> R.id.tv_schedule_remind_time_15
            9 -> R.id.tv_schedule_remind_time_30
            10 -> R.id.tv_schedule_remind_time_60
            11 -> R.id.tv_schedule_remind_time_24
            else ->
                0
        }
        // Only the text color marks the current choice; no other option needs resetting because
        // the layout was just inflated.
        view.findViewById<TextView>(select).setTextColor(Color.parseColor("#ff286cfb"))

        setView(view)
    }

    /**
     * Focusable and outside-touchable so outside taps or back dismiss it, full parent width, and a
     * transparent background behind the inflated layout.
     */
    private fun setView(view: View) {
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Every show path calls setMask after the superclass has shown the popup, so dimming starts
     * only once the popup is on screen.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setMask()
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setMask()
    }

    /**
     * Changes the host Activity window's attributes in place to alpha 0.4 and writes them back,
     * then installs a dismiss listener that restores alpha 1; because this runs on each show, it
     * replaces any dismiss listener a caller set earlier.
     */
    private fun setMask() {
        val lp = context.window?.attributes.apply {
            this?.alpha = 0.4f
        }
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.setAttributes(lp)
        setOnDismissListener {
            lp?.alpha = 1F
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.setAttributes(lp)
        }
    }
}
