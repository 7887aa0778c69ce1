/*
 * Shows a list of MemberBean rows with avatar, name (highlighted by the search key when one is
 * set), role badge and member count. In remove or select mode each row shows a selector icon
 * chosen by member.state: 0 unchecked, 1 checked, 2 not selectable. Taps in those modes toggle
 * state through selectItem, which mirrors the change into SelectMemberOpt and is capped by
 * selectLimit. Outside those modes, taps and long presses go to itemClickListener, and long
 * presses are filtered by comparing the viewer's roleLevel with the member's. setMemberData runs
 * initState only when a mode flag is already on, so the mode should be set before data is loaded.
 */
package com.galdarix.haibian.ui.team.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_MANAGE
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_MEMBER
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.team.SelectMemberOpt

/**
 * 专业群成员列表
 */
class TeamMemberAdapter : RecyclerView.Adapter<TeamMemberAdapter.ViewHolder>() {
    /**
     * Every adapter position indexes into this list; setMemberData, removeItem and removeItems are
     * what change it.
     */
    private val memberData: MutableList<MemberBean> = ArrayList()
    var isDeleteMode: Boolean = false
    var isRemoveMode: Boolean = false
    var isSelectMode: Boolean = false
    /**
     * Zero or below means no cap. With a limit of 3 and SelectMemberOpt.getSelectCount() at 3, a
     * tap on an unchecked row calls selectLimitListener instead of checking it.
     */
    var selectLimit: Int = 0
    var isInSearch: Boolean = false
    var roleLevel: Int = 2//群主是0，管理员是1，普通成员是2
    var selectLimitListener: IOnSelectLimit? = null
    var itemClickListener: IOnItemClickListener? = null
    /**
     * Replaced on every setMemberData call, including calls that pass no users; an empty key shows
     * names without highlighting.
     */
    private var searchKey: String = ""

    interface IOnItemClickListener {
        fun onItemClick(position: Int, member: MemberBean)
        fun onItemLongClick(position: Int, member: MemberBean)
    }

    interface IOnSelectLimit {
        fun onSelectLimit()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_user_item_team_member, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = memberData[position]
        val context = holder.content.context
        holder.tvDelete.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
        // Hiding the view at zero means "(0)" is never shown, while the text is still set on every
        // bind.
        holder.tvMemberCount.visibility = if (member.memberCount == 0) View.GONE else View.VISIBLE
        holder.tvMemberCount.text = "(${member.memberCount})"
        // The lambda keeps the position from this bind, and removes the member from
        // SelectMemberOpt using the current isInSearch flag.
        holder.tvDelete.setOnClickListener {
            removeItem(position)
            SelectMemberOpt.removeData(member, isInSearch)
        }

        if (isRemoveMode || isSelectMode) {
            holder.ivSelector.visibility = View.VISIBLE
            when (member.state) {
                1 -> holder.ivSelector.setImageResource(R.mipmap.icon_login_agreement_check)
                2 -> {
                    // State 2 uses a different icon in select mode than in remove mode; selectItem
                    // ignores taps on it in both modes.
                    if (isSelectMode) {//当前为单选，且当前项为已选项，不让用户点击
                        holder.ivSelector.setImageResource(R.mipmap.image_select_must)
                    } else {//等于2的情况：单选为群主，且是群主。多选是管理员或群主
                        holder.ivSelector.setImageResource(R.mipmap.image_select_unable)
                    }
                }
                else -> holder.ivSelector.setImageResource(R.mipmap.icon_login_agreement_uncheck)
            }
        } else {
            holder.ivSelector.visibility = View.GONE
        }

        holder.content.setOnClickListener {
            if (isRemoveMode || isSelectMode) {
                selectItem(member, position)
            } else itemClickListener?.onItemClick(position, member)
        }
        holder.content.setOnLongClickListener {
            if (isRemoveMode || isSelectMode) {
                selectItem(member, position)
            } else {
                // An owner viewer reaches the listener for any member who is not an owner; any
                // other viewer reaches it only for ordinary members, and the other cases do
                // nothing.
                if (roleLevel == TYPE_MEMBER_LEVEL_OWNER) {//群主可以操作所有，除了本人
                    if (member.roleLevel != TYPE_MEMBER_LEVEL_OWNER)
                        itemClickListener?.onItemLongClick(position, member)
                } else if (member.roleLevel == TYPE_MEMBER_LEVEL_MEMBER) {//其他用户只能操作普通成员
                    itemClickListener?.onItemLongClick(position, member)
                }
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }

        GlideUtils.loadCircleImage(context, member.headImg, holder.imageHead)
        if (searchKey.isEmpty()) holder.tvName.text = member.name
        else holder.tvName.text = KeyTextUtils.keyWords(searchKey, member.name)

        // Visibility is set on every bind because holders are recycled; without the else branch an
        // ordinary member could keep an old badge.
        when (member.roleLevel) {
            TYPE_MEMBER_LEVEL_OWNER -> {//群主
                holder.tvMemberType.visibility = View.VISIBLE
                holder.tvMemberType.text = context.getString(R.string.team_creator)
                holder.tvMemberType.setTextColor(ContextCompat.getColor(context, R.color.color_team_member_owner))
                holder.tvMemberType.background = ContextCompat.getDrawable(context, R.drawable.bg_team_member_owner)
            }
            TYPE_MEMBER_LEVEL_MANAGE -> {//管理员
                holder.tvMemberType.visibility = View.VISIBLE
                holder.tvMemberType.text = context.getString(R.string.team_admin)
                holder.tvMemberType.setTextColor(ContextCompat.getColor(context, R.color.color_team_member_manager))
                holder.tvMemberType.background = ContextCompat.getDrawable(context, R.drawable.bg_team_member_manager)
            }
            else -> holder.tvMemberType.visibility = View.GONE
        }
    }


    /**
     * 选择成员
     */
    private fun selectItem(member: MemberBean, position: Int) {
        // Only states 0 and 1 toggle. State 2 returns before notifyItemChanged, so nothing is
        // redrawn.
        when (member.state) {
            0 -> {
                if (selectLimit > 0 && SelectMemberOpt.getSelectCount() >= selectLimit) {
                    selectLimitListener?.onSelectLimit()
                    return
                }
                member.state = 1
                SelectMemberOpt.addData(member, isInSearch)
            }
            1 -> {
                member.state = 0
                SelectMemberOpt.removeData(member, isInSearch)
            }
            else -> return
        }
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return memberData.size
    }

    /**
     * Every row gets state 0 except the row at index, which gets 1 when isSelect is true. Only
     * that row is passed to SelectMemberOpt.addData, after the stored data has been cleared.
     */
    fun changeModeStatus(isSelect: Boolean, index: Int) {
        SelectMemberOpt.clearData()
        for (i in memberData.indices) {
            if (i == index) {
                memberData[i].state = if (isSelect) 1 else 0
                SelectMemberOpt.addData(memberData[i], false)
            } else memberData[i].state = 0
        }
        isSelectMode = isSelect
        // Every row is rebound so its selector matches the new mode and states.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setMemberData(users: List<MemberBean>?, isNewData: Boolean, isHideOwner: Boolean) {
        setMemberData(users, isNewData, isHideOwner, "")
    }

    fun setMemberData(users: List<MemberBean>?, isNewData: Boolean, isHideOwner: Boolean, searchKey: String) {
        this.searchKey = searchKey
        // Empty or null input returns before clearing, so the old rows stay even when isNewData is
        // true.
        if (users.isNullOrEmpty()) return
        if (isNewData) memberData.clear()
        // initState appends the users itself after setting their states; in the other modes they
        // are appended unchanged.
        if (isRemoveMode || isSelectMode) initState(users)
        else memberData.addAll(users)

        // Filtering runs over the whole list after appending, so it also removes owners left from
        // earlier calls.
        if (isHideOwner) {
            val iterator = memberData.iterator()
            while (iterator.hasNext()) {
                val member = iterator.next()
                if (member.roleLevel == TYPE_MEMBER_LEVEL_OWNER) iterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only the first member with a matching accid is changed, and SelectMemberOpt is not touched.
     * A state of 0 becomes 1 and any other state becomes 0, so 2 also becomes 0.
     */
    fun notifyItemStateChange(accid: String) {
        for (i in memberData.indices) {
            if (accid == memberData[i].accid) {
                memberData[i].state = if (memberData[i].state == 0) 1 else 0
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Each user is appended to memberData after its state is set, so the order of users is kept.
     */
    private fun initState(users: List<MemberBean>) {
        for (member in users) {
            when (roleLevel) {
                // The outcome depends on the viewer's roleLevel. A creator viewer can pick anyone
                // except other creators. Other viewers can pick only ordinary members, unless the
                // member is already in SelectMemberOpt.
                TYPE_MEMBER_LEVEL_OWNER -> member.state = when {
                    member.roleLevel == TYPE_MEMBER_LEVEL_OWNER -> 2//如果是群主数据都置为不可用
                    SelectMemberOpt.getContains(member) -> 1//如果查找到了添加成员的时候，是 为选中状态
                    else -> 0//没有查到的时候为未选中状态
                }
                else -> member.state = when {
                    SelectMemberOpt.getContains(member) -> 1//查到为选中状态
                    member.roleLevel == TYPE_MEMBER_LEVEL_MEMBER -> 0//普通成员，属于未选中
                    else -> 2//管理员或群主，属于不可用
                }
            }
            memberData.add(member)
        }
    }

    fun removeItem(position: Int) {
        this.memberData.removeAt(position)
        // notifyItemRangeChanged then rebinds the rows after the removed one, so their click
        // lambdas get the shifted positions.
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount)
    }

    fun removeItems() {
        val iterator = memberData.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Removes every member that SelectMemberOpt.getContains matches, then clears that
            // data, so the next selection starts from none.
            if (SelectMemberOpt.getContains(item)) iterator.remove()
        }
        SelectMemberOpt.clearData()
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once per inflated row so onBindViewHolder can reuse it.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageHead: ImageView = itemView.findViewById(R.id.imageHead)
        val ivSelector: ImageView = itemView.findViewById(R.id.iv_selector)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvMemberType: TextView = itemView.findViewById(R.id.tvMemberType)
        val tvMemberCount: TextView = itemView.findViewById(R.id.tv_member_count)
        val content: RelativeLayout = itemView.findViewById(R.id.content)
        val tvDelete: TextView = itemView.findViewById(R.id.tv_remove)
    }
}
