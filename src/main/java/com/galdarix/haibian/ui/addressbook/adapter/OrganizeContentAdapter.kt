/*
 * Shows a mixed list of organisation nodes and users from NoteAndUserMixBean. getItemViewType
 * marks isNote items with nodeLayout, so onCreateHolder inflates item_organize_node for them and
 * uses the base layout for users. In select mode both row kinds show a checkbox drawn from state,
 * and node rows also get a next button whose look and clickability depend on that state. Row
 * clicks go to the base listener with the bound position, while next clicks go to nextListener
 * with the position read from the button's tag.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.util.SelectUserUtils2
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class OrganizeContentAdapter(
    val fragment: Fragment,
    datas: List<NoteAndUserMixBean>,
    id: Int,
    private val isSelect: Boolean
) : BaseRecyclerViewAdapter<NoteAndUserMixBean>(fragment.requireContext(), datas, id) {

    /**
     * Used as a view type, so it must differ from what super.getItemViewType returns for user
     * rows, or onCreateHolder would build NodeHolders for them.
     */
    private val nodeLayout = 100

    private var nextListener: OnNextClickListener? = null

    override fun getItemViewType(position: Int): Int {
        val data = datas[position]
        if (data.isNote) {
            return nodeLayout
        }
        return super.getItemViewType(position)
    }

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder? {
        if (viewType == nodeLayout) {
            val nodeView = LayoutInflater.from(reference?.get()).inflate(R.layout.item_organize_node, parent, false)
            return NodeHolder(nodeView)
        }
        return UserHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val data = datas[position]
        if (holder is NodeHolder) { //卡片
            // The tag is rewritten on every bind, so a recycled button reports its current
            // position when the click lambda reads it back.
            holder.tvNext.tag = position
            // A count of 0 or below prints (0); a count of 5 prints the name, a blank line and
            // (5).
            if (data.staffCount < 1) {
                holder.tvOrganizeName.text = data.orgName + "\n\n(0)"
            } else {
                holder.tvOrganizeName.text = data.orgName + "\n\n(" + data.staffCount + ")"
            }
            // State 4 greys the name. Every other state, including 0 and 1, uses the normal title
            // color.
            val nameColor = if (data.state == 4)
                fragment.resources.getColor(R.color.color_unable_select)
            else
                fragment.resources.getColor(R.color.color_login_title)
            holder.tvOrganizeName.setTextColor(nameColor)

            holder.itemView.setOnClickListener {
                if (listener != null) {
                    listener!!.onItemClick(it, position)
                }
            }

            //是否是选择状态
            if (isSelect) {
                holder.ivSelector.visibility = View.VISIBLE//复选框可见
                holder.ivRight.visibility = View.GONE
                holder.tvNext.visibility = View.VISIBLE
                //显示数据
                if (data.state == 1) {
                    if (fragment.requireActivity() is SelectComponentActivity2) {
                        data.state = SelectUserUtils2.getUserOrDepartmentState(false, data.id)
                    }
                }
                SelectUserUtils2.setSelectShow(data.state, holder.ivSelector)

                // Any state other than 0 or 4 gets the disabled look and no click handler. For
                // example, state 1 left as 1 after the lookup is disabled, while state 0 stays
                // clickable.
                if (data.state != 0 && data.state != 4) {
                    holder.tvNext.setTextColor(Color.parseColor("#80286CFB"))
                    val drawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.image_next_unable)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    holder.tvNext.setCompoundDrawables(drawable, null, null, null)
                    holder.tvNext.compoundDrawablePadding = ScreenUtil.dip2px(4f)
                    // Clearing the handler matters because a recycled holder may still carry the
                    // listener set for an enabled row.
                    holder.tvNext.setOnClickListener(null)
                } else {
                    holder.tvNext.setTextColor(Color.parseColor("#FF286CFB"))
                    val drawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.image_next_normal)
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    holder.tvNext.setCompoundDrawables(drawable, null, null, null)
                    holder.tvNext.compoundDrawablePadding = ScreenUtil.dip2px(4f)
                    holder.tvNext.setOnClickListener {
                        if (nextListener != null) {
                            nextListener!!.onNextClick(it.tag as Int)
                        }
                    }
                }

            } else { //非选中状态，点击整个条目
                // Outside select mode, node rows show the right arrow and rely on the whole-row
                // click only.
                holder.ivSelector.visibility = View.GONE
                holder.ivRight.visibility = View.VISIBLE
                holder.tvNext.visibility = View.GONE
            }

        } else if (holder is UserHolder) {

            //显示数据
            if (data.state == 1) {
                if (fragment.requireActivity() is SelectComponentActivity2) {
                    data.state = SelectUserUtils2.getUserOrDepartmentState(true, data.id)
                }
            }
            // If the referenced context is gone, the avatar is simply not loaded and the rest of
            // the row still binds.
            reference?.get()?.let {
                GlideUtils.loadCircleImage(it, data.headImg, holder.ivHead)
            }
            holder.tvUserName.text = data.name
            holder.tvLeader.visibility = if (data.isLeader) View.VISIBLE else View.GONE

            if (isSelect) {
                holder.ivSelector.visibility = View.VISIBLE//复选框可见并且选中
                SelectUserUtils2.setSelectShow(data.state, holder.ivSelector)
            } else {
                holder.ivSelector.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any earlier listener. Until this is called, enabled next buttons do nothing on
     * click.
     */
    fun setOnNextClickListener(nextListener: OnNextClickListener) {
        this.nextListener = nextListener
    }

    interface OnNextClickListener {
        fun onNextClick(position: Int)
    }

    inner class NodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvOrganizeName = view.findViewById<TextView>(R.id.tv_node_name)
        val ivSelector = view.findViewById<ImageView>(R.id.iv_selector)
        val ivRight = view.findViewById<ImageView>(R.id.iv_right)
        val tvNext = view.findViewById<TextView>(R.id.tv_next)
    }

    inner class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelector = view.findViewById<ImageView>(R.id.iv_selector)
        val ivHead = view.findViewById<ImageView>(R.id.iv_head)
        val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
        val tvLeader = view.findViewById<TextView>(R.id.tv_leader)
    }
}
