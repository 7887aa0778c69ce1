/*
 * Shows update details from an UpdateInfoBean: scrollable content, a confirm button that opens the
 * bean's url with ACTION_VIEW, and a cancel button. A strategy of 1 makes the update forced. The
 * cancel button and divider are then hidden, and the back key, outside taps and cancelling are all
 * blocked. onCreateView builds the views, and onViewCreated passes the constructor's bean to
 * updateContent.
 */
package com.galdarix.haibian.widget

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.galdarix.dcmsdk.data.model.UpdateInfoBean
import com.galdarix.haibian.R

class UpdateDialog(private var infoBean: UpdateInfoBean? = null) : DialogFragment() {
    private lateinit var contentView: View
    private lateinit var textTip: TextView
    private lateinit var divider: View
    private lateinit var cancel: TextView
    private lateinit var tvConfirm: TextView

    /**
     * This can be called again to swap in new info. Before onCreateView has run, the lateinit
     * views are unset and access throws.
     */
    fun updateContent(bean: UpdateInfoBean?) {
        infoBean = bean
        textTip.text = bean?.content
        // A null bean or strategy compares as not 1, so cancel stays visible.
        divider.isVisible = (bean?.strategy != 1)
        cancel.isVisible = (bean?.strategy != 1)
        tvConfirm.setOnClickListener {
            // With a null url, a tap does nothing and the dialog stays open.
            bean?.url?.let { itUrl ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            itUrl
                        )
                    )
                )
            }

        }
        // A forced update (strategy 1) swallows the back key and cannot be cancelled.
        contentView.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener bean?.strategy == 1
            }
            return@setOnKeyListener false
        }
        // onViewCreated runs after the dialog exists, so these calls take effect there.
        dialog?.setCancelable(bean?.strategy != 1)
        dialog?.setCanceledOnTouchOutside(bean?.strategy != 1)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateContent(infoBean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setGravity(Gravity.CENTER)
        val custom: ViewGroup? = dialog?.window?.findViewById(Window.ID_ANDROID_CONTENT)
        contentView = inflater.inflate(R.layout.layout_pop_update, custom, false)
        textTip = contentView.findViewById<TextView>(R.id.tvTip)
        // Lets long content scroll inside the text view instead of being cut off.
        textTip.movementMethod = ScrollingMovementMethod.getInstance()
        divider = contentView.findViewById<View>(R.id.view_divider)
        cancel = contentView.findViewById<TextView>(R.id.tvCancel)
        cancel.setOnClickListener {
            dismiss()
        }
        tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        // Dims the activity behind the dialog to 40%.
        dialog?.window?.setDimAmount(0.4f)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return contentView
    }


}
