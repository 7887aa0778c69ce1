/*
 * Shows a centered dialog that previews text being forwarded to one or more members and takes an
 * optional note, filtered to a length limit of 600. onCreateView sets up the dialog window,
 * inflates the layout, and binds every lateinit view and both click handlers. onViewCreated then
 * fills those views, so it depends on onCreateView having run first. One member is shown as an
 * avatar with a name; any other count is shown as a five-column grid. Confirm dismisses the dialog
 * and hands the trimmed note to listener.
 */
package com.galdarix.haibian.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.forward.ForwardUserAdapter
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.util.string.InputLengthFilter

/**
 * content is the preview text, with emoticons substituted. The size of users picks the layout, the
 * title and the confirm label.
 */
class ForwardDialog(private val content: String = "", private var users: List<MemberBean> = emptyList()) : DialogFragment() {

    /**
     * Only the confirm button notifies this listener; cancel, back and outside touches close the
     * dialog without calling it.
     */
    var listener: IOnForwardClick? = null
    private lateinit var layoutUser: View
    private lateinit var imageHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tvLeave: AppCompatEditText
    private lateinit var recyclerUser: RecyclerView
    private lateinit var tvConfirm: TextView
    private lateinit var contentView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvLeave.requestFocus()
        // An empty users list also falls to the grid branch: it gets an empty adapter, the
        // singular title and the plain send label.
        if (users.size == 1) {
            layoutUser.visibility = View.VISIBLE
            recyclerUser.visibility = View.GONE
            context?.let {
                GlideUtils.loadCircleImage(it, users[0].headImg, imageHead)
            }
            tvName.text = users[0].name
        } else {
            layoutUser.visibility = View.GONE
            recyclerUser.visibility = View.VISIBLE
            recyclerUser.layoutManager = GridLayoutManager(context, 5)
            recyclerUser.adapter = ForwardUserAdapter(users)
        }
        tvTitle.text =
            if (users.size > 1) {
                getString(R.string.text_forward_dialog_title_multi)
            } else {
                getString(R.string.text_forward_dialog_title)
            }

        tvMessage.text = MoonUtil.replaceEmoticons(context, content)
        // With three members, format fills the count 3 into the send string; a single member gets
        // the plain send text.
        val sendText = if (users.size > 1) {
            val text = getString(R.string.text_forward_dialog_send)
            String.format(text, users.size)
        } else {
            getString(R.string.send)
        }
        tvConfirm.text = sendText

    }

    /**
     * The window feature, gravity and transparent background are applied here, before the returned
     * view is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The content frame is passed only for layout params; attachToRoot is false because the
        // fragment attaches the returned view itself.
        contentView = inflater.inflate(R.layout.layout_forward_dialog, dialog?.window?.findViewById(android.R.id.content), false)
        layoutUser = contentView.findViewById(R.id.layout_user)
        imageHead = contentView.findViewById(R.id.imageHead)
        tvName = contentView.findViewById(R.id.tv_name)
        tvTitle = contentView.findViewById(R.id.tv_forward_title)
        tvMessage = contentView.findViewById(R.id.tv_message)
        tvLeave = contentView.findViewById(R.id.edit_leave)
        tvLeave.filters = arrayOf<InputFilter>(InputLengthFilter(600))
        recyclerUser = contentView.findViewById(R.id.recycler_user)
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        tvConfirm = contentView.findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            dismiss()
            // The note is read after dismiss, while the view still holds the typed text; an empty
            // note arrives as an empty string.
            listener?.onForward(tvLeave.text.toString().trim())
        }
        dialog?.window?.setDimAmount(0.4f)
        // Wrapping both dimensions lets the layout size the dialog instead of the window defaults.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        return contentView
    }

    interface IOnForwardClick {
        fun onForward(msg: String)
    }
}
