/*
 * Shows a centered, title-less confirmation dialog whose message names companyName twice, and
 * keeps its confirm button disabled through a ten-second countdown before it can be tapped. show
 * starts a fresh CountDownTimer after adding the fragment, onTick and onFinish update tvConfirm's
 * text and enabled state, and onDismiss cancels and clears the timer so no ticks reach a dismissed
 * dialog. Cancel dismisses; confirm only forwards to listener, so the caller decides whether to
 * dismiss.
 */
package com.galdarix.haibian.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galdarix.haibian.R

class CancellationDialog(private val companyName: String = "") : DialogFragment() {
    private var contentView: View? = null

    /**
     * Bound in onViewCreated; the timer callbacks write to tvConfirm, so they rely on the view
     * existing by the first tick.
     */
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private var timer: CountDownTimer? = null
    var listener: OnConfirmListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Window settings go through the fragment's dialog; the transparent background leaves only
        // the inflated layout's drawing visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        contentView = inflater.inflate(
            R.layout.dialog_cancellation, dialog?.window?.findViewById(android.R.id.content), false
        )

        dialog?.window?.setDimAmount(0.4f);
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return inflater.inflate(R.layout.dialog_cancellation, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        view.findViewById<TextView>(R.id.tv_content)
            .text = getString(R.string.cancellation_confirm_notice, companyName, companyName)

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            listener?.onConfirmClick()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

        initTimer()
        timer?.start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Nulling the timer lets a later show build a new one instead of reusing a cancelled
        // instance.
        timer?.cancel()
        timer = null
    }

    /**
     * currentSecond is read and then decremented on each tick, and CountDownTimer fires its first
     * tick at start, so the label reads 10s, then 9s, and so on; onFinish re-enables the button
     * and drops the seconds suffix.
     */
    private fun initTimer() {
        var currentSecond = 10
        timer = object : CountDownTimer(10 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvConfirm.apply {
                    isEnabled = false
                    text = "${getString(R.string.go_cancellation)}(${currentSecond--}s)"
                }
            }

            override fun onFinish() {
                tvConfirm.apply {
                    isEnabled = true
                    text = getString(R.string.go_cancellation)
                }
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirmClick()
    }
}
