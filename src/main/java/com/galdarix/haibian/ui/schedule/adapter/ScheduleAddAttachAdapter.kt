/*
 * Lists a schedule's attachments with a type icon and a name, in one of two modes fixed at
 * construction. With type 0, each row offers delete, plus a re-upload button when the attachment
 * has no ossPath. With any other type, each row offers download, plus preview for video and image
 * types. Button taps go to attachItemClickListener with the row's position, and nothing happens
 * while it is null. setNewData copies a new list in and rebinds every row.
 */
package com.galdarix.haibian.ui.schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.AttachmentDataBean
import com.galdarix.haibian.R

class ScheduleAddAttachAdapter(private val type: Int) :
    RecyclerView.Adapter<ScheduleAddAttachAdapter.ViewHolder>() {

    /**
     * Holds its own copy: setNewData copies the elements in, so later changes to the caller's list
     * are not shown until setNewData is called again.
     */
    private var attachmentList: MutableList<AttachmentDataBean> = mutableListOf()
    var attachItemClickListener: IOnItemClickListener? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAttachType: ImageView = itemView.findViewById(R.id.iv_attach_type_icon) // 附件类型图标
        val tvAttachName: TextView = itemView.findViewById(R.id.tv_attach_name) // 附件名称
        val ivAttachPreview: ImageView = itemView.findViewById(R.id.iv_schedule_attach_preview) // 附件预览
        val ivAttachDelete: ImageView = itemView.findViewById(R.id.iv_schedule_attach_delete) // 附件删除
        val ivAttachDownload: ImageView = itemView.findViewById(R.id.iv_schedule_attach_download) // 附件下载
        val ivAttachRefresh: ImageView = itemView.findViewById(R.id.iv_schedule_attach_refresh) // 重新上传
        val content: LinearLayout = itemView.findViewById(R.id.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_schedule_attach_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvAttachName.text = attachmentList[position].name
        holder.ivAttachType.setImageDrawable(
            ContextCompat.getDrawable(
                holder.content.context,
                getAttachmentTypeIcon(attachmentList[position].type)
            )
        )
        val itemType = attachmentList[position].type
        // Every button's visibility is set in both modes, so a recycled row never keeps buttons
        // from the other state.
        if (type == 0) {
            holder.ivAttachDelete.visibility = View.VISIBLE
            if (attachmentList[position].ossPath.isEmpty()){
                holder.ivAttachRefresh.visibility = View.VISIBLE
                holder.ivAttachRefresh.setOnClickListener {
                    // Listeners capture the position at bind time. It stays correct because this
                    // list changes only through setNewData, which rebinds all rows.
                    attachItemClickListener?.onReload(position)
                }
            }else{
                holder.ivAttachRefresh.visibility = View.GONE
            }
            holder.ivAttachDownload.visibility = View.GONE
            holder.ivAttachPreview.visibility = View.GONE

            holder.ivAttachDelete.setOnClickListener {
                attachItemClickListener?.onRemoveClick(position)
            }

        } else {
            holder.ivAttachDelete.visibility = View.GONE
            holder.ivAttachDownload.visibility = View.VISIBLE

            // The preview button depends only on the type. For example, "image/png" shows it,
            // while a type that contains just "mp4" gets the video icon from getAttachmentTypeIcon
            // but no preview button.
            if (itemType.contains("video") || itemType.contains("image")) {
                holder.ivAttachPreview.visibility = View.VISIBLE
                holder.ivAttachPreview.setOnClickListener {
                    attachItemClickListener?.onPreview(position)
                }
            } else {
                holder.ivAttachPreview.visibility = View.GONE
            }
            holder.ivAttachRefresh.visibility = View.GONE

            holder.ivAttachDownload.setOnClickListener {
                attachItemClickListener?.onDownLoadClick(position)
            }
        }
    }

    /**
     * Maps a type string by substring: anything containing "video" or "mp4" gets the video icon,
     * anything else containing "image" gets the picture icon, and the rest get the generic file
     * icon. For example, "video/mp4" gives video, "image/jpeg" gives picture and "application/pdf"
     * gives file. Video is checked first, so a type containing both words gets the video icon.
     */
    private fun getAttachmentTypeIcon(type: String): Int {
        var itemType = type
        if (itemType.contains("video") || itemType.contains("mp4")) {
            itemType = "video"
        } else if (itemType.contains("image")) {
            itemType = "image"
        }
        return when (itemType) {
            "video" -> {
                R.mipmap.icon_schedule_attach_video
            }
            "image" -> {
                R.mipmap.icon_schedule_attach_picture
            }
            else -> {
                R.mipmap.icon_schedule_attach_file
            }
        }
    }

    override fun getItemCount(): Int {
        return attachmentList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(attachList: List<AttachmentDataBean>?) {
        // Null is ignored, but an empty list clears every row.
        if (null != attachList) {
            attachmentList.clear()
            attachmentList.addAll(attachList)
            notifyDataSetChanged()
        }
    }

    interface IOnItemClickListener{
        fun onReload(position: Int)
        fun onRemoveClick(position: Int)
        fun onPreview(position: Int)
        fun onDownLoadClick(position: Int)
    }

}
