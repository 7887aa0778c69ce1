/*
 * Shows a full-width choice popup with album, file and cancel rows and reports which row was
 * picked. The constructor inflates the layout and wires the clicks, so the caller only sets
 * listener and then calls a show method. Each show override dims the owning activity's window and
 * lifts the dim when the popup closes.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.galdarix.haibian.R

class UploadAttachPopWindow(val context: Activity?) : PopupWindow(context) {
    /**
     * Receives 0 for the album row and 1 for the file row; while it is null, a tap only closes the
     * popup.
     */
    var listener: OnItemClick? = null
    init {
        inflateView()
    }

    private fun inflateView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_upload_attach, null)

        val chooseByAlbum: TextView = view.findViewById(R.id.tv_choose_from_album)
        chooseByAlbum.setOnClickListener{
            listener?.onItemClick(0)
            dismiss()
        }

        val chooseByFile: TextView = view.findViewById(R.id.tv_choose_from_file)
        chooseByFile.setOnClickListener {
            listener?.onItemClick(1)
            dismiss()
        }

        val cancel: TextView = view.findViewById(R.id.tv_cancel)
        // Cancel closes the popup without notifying the listener.
        cancel.setOnClickListener{
            dismiss()
        }

        setView(view)
    }

    private fun setView(view: View){
        contentView = view
        // Being focusable with outside touch enabled lets a tap outside or the back key close the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // A background must be set for outside taps to dismiss on older platform versions; it is
        // transparent so only the inflated layout shows.
        setBackgroundDrawable(ColorDrawable(0x00000000));
    }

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

    @RequiresApi(Build.VERSION_CODES.N)
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setMask()
    }

    private fun setMask(){
        //设置背景蒙层
        val params = context?.window?.attributes
        // Drops the activity window to 40% opacity; with a null context or window nothing is
        // dimmed.
        params?.alpha = 0.4f
        context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.window?.attributes = params
        // This replaces any dismiss listener the caller set before showing, so only the alpha
        // restore runs on close.
        setOnDismissListener {
            params?.alpha = 1f
            context?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context?.window?.attributes = params
        }
    }

    interface OnItemClick{
        fun onItemClick(position: Int)
    }
}
