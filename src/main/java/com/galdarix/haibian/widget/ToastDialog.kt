/*
 * Shows a short message as an undimmed dialog fragment with a transparent background, and closes
 * it after a delay. Callers use show(manager, tag, duration). It adds the fragment and then starts
 * a main-thread coroutine that waits for the mapped delay and dismisses the dialog. The message
 * comes only from the constructor.
 */
package com.galdarix.haibian.widget

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galdarix.haibian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ToastDialog(private val message: String? = null) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A toast brought back from saved state has had its time and no timer, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style comes from the app theme. The window is adjusted further in onCreateView.
        return Dialog(requireContext(), R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A window feature can only be requested before content is set, and onCreateView runs
        // before the fragment hands its view to the dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setGravity(Gravity.TOP)
        val custom: ViewGroup? = dialog?.window?.findViewById(Window.ID_ANDROID_CONTENT)
        val rootView = inflater.inflate(R.layout.layout_snack_message, custom, false)
        val tvMessage = rootView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = message
        // The transparent background and zero dim amount leave only the inflated layout visible,
        // over an undimmed activity.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog?.window?.setDimAmount(0f)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        return rootView
    }

    fun show(manager: FragmentManager, tag: String?, duration: Int) {
        show(manager, tag)
        CoroutineScope(Job()).launch(context = Dispatchers.Main) {
            delay(
                when (duration) {
                    Toast.LENGTH_SHORT -> {
                        1300
                    }
                    Toast.LENGTH_LONG -> {
                        3000
                    }
                    else -> {
                        1500
                    }
                }
            )
            // If the fragment's dialog is already gone when the delay ends, the safe call makes
            // this do nothing.
            dialog?.dismiss()
        }


    }
}
