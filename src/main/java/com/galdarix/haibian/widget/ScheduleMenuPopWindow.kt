/*
 * Shows a drop-down menu with two status toggles, canceled and rejected, each a ThreeStateCheckbox
 * inside a clickable row. The constructor flags decide, toggle by toggle, whether it is live. A
 * live toggle flips its checkbox when its row is clicked and reports checked or unchecked changes
 * to listener as onSelect or onCancel with "CANCELED" or "REJECTED". A disabled toggle is put in
 * its middle state and never reports. Each showAsDropDown overload shows the window first and then
 * dims the host activity until dismissal.
 */
package com.galdarix.haibian.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.blankj.utilcode.util.SizeUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.schedule.IScheduleMenuListener

class ScheduleMenuPopWindow(val context: Activity, private val cancelState: Boolean, private val rejectState: Boolean) : PopupWindow(context) {

    /**
     * Read when an event fires, not captured in init, so it can be assigned after construction.
     * While it is null, toggles still change but nothing is reported.
     */
    var listener: IScheduleMenuListener? = null

    init {
        inflateView()
    }

    @SuppressLint("InflateParams", "ResourceType")
    private fun inflateView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pop_schedule_menu, null)

        var llCanceled = view.findViewById<LinearLayout>(R.id.ll_canceled)
        var llRejected = view.findViewById<LinearLayout>(R.id.ll_rejected)

        val checkBoxCanceled = view.findViewById<ThreeStateCheckbox>(R.id.check_box_canceled)
        val checkBoxRejected = view.findViewById<ThreeStateCheckbox>(R.id.check_box_rejected)

        if(cancelState) {
            checkBoxCanceled.setOnStateChangeListener(object : ThreeStateCheckbox.OnStateChangeListener {
                override fun onStateChanged(checkbox: ThreeStateCheckbox, newState: Boolean?) {
                    // A null newState maps to "Indeterminate", which has no branch, so the middle
                    // state is never reported. True gives onSelect and false gives onCancel.
                    when (newState?.let { if (it) "Checked" else "Unchecked" } ?: "Indeterminate") {
                        "Checked" -> listener?.onSelect("CANCELED")
                        "Unchecked" -> listener?.onCancel("CANCELED")
                    }
                }
            })

            llCanceled.setOnClickListener {
                // Only a definite true or false is flipped, for example false to true. Any other
                // state value has no branch, so a row click leaves the checkbox unchanged.
                when (checkBoxCanceled.state) {
                    true -> checkBoxCanceled.state = false
                    false -> checkBoxCanceled.state = true
                }
            }
        }
        else {
            // A disabled toggle gets neither a state listener nor a row click listener, so it
            // stays in the middle state and can never reach listener.
            checkBoxCanceled.middleState=true
            checkBoxCanceled.isClickable = false
        }

        if(rejectState) {
            checkBoxRejected.setOnStateChangeListener(object : ThreeStateCheckbox.OnStateChangeListener {
                override fun onStateChanged(checkbox: ThreeStateCheckbox, newState: Boolean?) {
                    // Same mapping as the canceled toggle, but it reports "REJECTED".
                    when (newState?.let { if (it) "Checked" else "Unchecked" } ?: "Indeterminate") {
                        "Checked" -> listener?.onSelect("REJECTED")
                        "Unchecked" -> listener?.onCancel("REJECTED")
                    }
                }
            })

            llRejected.setOnClickListener {
                when (checkBoxRejected.state) {
                    true -> checkBoxRejected.state = false
                    false -> checkBoxRejected.state = true
                }
            }
        } else {
            checkBoxRejected.middleState=true
            checkBoxRejected.isClickable = false
        }

        setView(view)
    }

    @SuppressLint("WrongConstant")
    private fun setView(view: View?) {
        contentView = view
        isFocusable = true
        isOutsideTouchable = true
        // Fixed width of 151dp, converted to pixels for the screen density.
        width = SizeUtils.dp2px(151f)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        setMask()
    }

    @SuppressLint("NewApi")
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setMask()
    }

    // Dims the activity while the popup is shown and restores it on dismiss
    private fun setMask() {
        // The dismiss listener below changes this same params object, so restoring alpha uses the
        // attributes taken at show time.
        val params = context.window?.attributes
        // 0.4 alpha makes the activity window 40% opaque behind the popup.
        params?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = params
        // Each show registers this listener again, which replaces any dismiss listener a caller
        // set earlier.
        setOnDismissListener {
            params?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = params
        }
    }
}
