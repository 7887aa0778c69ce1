/*
 * Shows a bottom-sheet style popup holding a DateTimePicker and reports the chosen timestamp to an
 * OnItemClick listener. Construction inflates the layout, sets up the picker wheels from
 * allDayModel and the starting time, and makes this class the click handler for the cancel and
 * submit buttons. Each change the picker reports is stored in millisecond, and submit passes that
 * field to onSelect. Every show override dims the host activity through setMask, and the dismiss
 * listener it installs restores full opacity.
 */
package com.galdarix.haibian.widget.datapicker.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galdarix.haibian.R
import com.galdarix.haibian.widget.datapicker.DateTimePicker
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import java.util.ArrayList
import java.util.Calendar

class CardDatePickerPopWindow(
        val context: Activity,
        private val allDayModel: Int,
        val title: String,
        var selectMillisecond: Long
) : PopupWindow(context), View.OnClickListener {
    interface OnItemClick {
        fun onSelect(time: Long)

        fun onCancel()
    }

    private var tv_cancel: TextView? = null
    private var tv_submit: TextView? = null
    private var tv_title: TextView? = null
    private var datePicker: DateTimePicker? = null
    private var linear_bg: LinearLayout? = null
    /**
     * Last timestamp reported by the picker's change callback; it stays 0 until the first change,
     * and submit sends whatever it holds at that moment.
     */
    private var millisecond: Long = 0

    /**
     * Optional receiver of the button results; if it is null, the buttons only close the popup.
     */
    var listener: OnItemClick? = null

    init {
        inflateView()
    }

    /**
     * 初始化控件
     */
    private fun inflateView() {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.dt_dialog_time_picker, null)

        tv_cancel = view.findViewById(R.id.dialog_cancel)
        tv_submit = view.findViewById(R.id.dialog_submit)
        datePicker = view.findViewById(R.id.dateTimePicker)
        tv_title = view.findViewById(R.id.tv_title)
        linear_bg = view.findViewById(R.id.linear_bg)
        // Copies the existing layout params so only the margins change; the !! throws if the
        // inflated layout has no linear_bg.
        val linearParams = LinearLayout.LayoutParams(linear_bg!!.layoutParams)
        linearParams.setMargins(0, 0, 0, 0)
        linear_bg?.layoutParams = linearParams
        linear_bg?.setBackgroundResource(R.drawable.shape_bg_top_round_white_15)
        tv_title?.text = title
        tv_title?.visibility = View.VISIBLE
        tv_cancel?.text = "取消"
        tv_submit?.text = "完成"

        datePicker!!.setLayout(0)
        datePicker!!.showLabel(true)
        datePicker!!.setLabelText("年", "月", "日", "时", "分", "秒")
        //设置表盘显示
        var  lastType=0;
        var displayType = intArrayOf(0, 1, 2, 3, 4)
        // With allDayModel 0 the picker gets display types 0, 1 and 2; any other value keeps all
        // five, 0 through 4.
        if (allDayModel == 0) {
            displayType = intArrayOf(0, 1, 2)
        }
        val list: MutableList<Int> = ArrayList()
        list.clear()
        list.add(0)
        list.add(1)
        list.add(2)
        if (allDayModel == 1) {
            list.add(3)
            list.add(4)
        }
        datePicker?.setDisplayType(displayType)
        for (s in displayType) {
            if (s == 0 && lastType <= 0) lastType = 0
            if (s == 1 && lastType <= 1) lastType = 1
            if (s == 2 && lastType <= 2) lastType = 2
            if ((s == 3 || s == 4) && lastType <= 3) lastType = 3
        }
        datePicker?.setGlobal(1)
        datePicker?.setMinMillisecond(0)
        datePicker?.setMaxMillisecond(0)
        // The wheels open on the time the caller passed in, but millisecond is not set from it
        // here.
        datePicker?.setDefaultMillisecond(selectMillisecond)
        datePicker?.setWrapSelectorWheel(null, true)
        datePicker!!.setTextSize(13, 15)
        datePicker!!.setThemeColor(Color.parseColor("#007AFF"))
        tv_submit!!.setTextColor(Color.parseColor("#007AFF"))
        val gd = GradientDrawable()
        gd.setColor(Color.parseColor("#007AFF"))
        gd.cornerRadius = ScreenUtil.dip2px(60f).toFloat()
        //事件
        tv_cancel?.setOnClickListener(this)
        tv_submit?.setOnClickListener(this)
        // Runs on every wheel change, so millisecond always tracks the picker's latest value
        // rather than the value when submit is pressed.
        datePicker!!.setOnDateTimeChangedListener { l: Long ->
            //获取时间戳
            millisecond = l
            val c = Calendar.getInstance()
            c.clear()
            c.timeInMillis = l
        }
        setView(view)
    }

    /**
     * 设置弹出view
     *
     * @param view popup view to show
     */
    private fun setView(view: View) {
        contentView = view
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
        // fires the dismiss listener that undoes the dimming.
        isFocusable = true
        isOutsideTouchable = true
        width = LinearLayout.LayoutParams.MATCH_PARENT
        // A background drawable must be set for the outside-touch dismissal above to work; the
        // transparent one keeps the layout's own rounded background visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * show this layout
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dimming is applied only after the popup is actually shown, so a failed show leaves the
        // activity undimmed.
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
     * set mask to window
     */
    private fun setMask() {
        // Lowers the activity window alpha to 0.4 and writes the attributes back, since changing
        // the copy alone has no effect. Each call replaces any dismiss listener set earlier with
        // one that resets alpha to 1.
        val lp1 = context.window?.attributes
        lp1?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = lp1
        setOnDismissListener {
            lp1?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = lp1
        }
    }

    override fun onClick(v: View?) {
        // Closing first triggers the dismiss listener, so the activity is already back to full
        // opacity when the listener callback runs.
        dismiss()
        when (v?.id) {
            R.id.dialog_cancel -> {
                listener?.onCancel()
            }
            R.id.dialog_submit -> {
                listener?.onSelect(millisecond)
            }
        }

        dismiss()
    }
}
