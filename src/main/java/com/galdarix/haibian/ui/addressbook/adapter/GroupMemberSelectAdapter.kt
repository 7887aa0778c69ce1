/*
 * Binds each MemberBean to a row showing avatar, name, a creator label and a selection icon. The
 * selection state is recomputed on every bind: getUserOrDepartmentState picks SelectUserUtils or
 * SelectUserUtils2 by the type of the fragment's host activity, writes the result into the bean,
 * and SelectUserUtils2.setSelectShow draws it. finishListener is notified whenever the row at the
 * last position is bound.
 */
package com.galdarix.haibian.ui.addressbook.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.TYPE_MEMBER_LEVEL_OWNER
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2

class GroupMemberSelectAdapter(val fragment: Fragment, datas: List<MemberBean>, id: Int) :
    BaseRecyclerViewAdapter<MemberBean>(fragment.requireContext(), datas, id) {

    /**
     * Called from onBindHolder each time the last row is bound. RecyclerView binds lazily, so this
     * waits until that row is actually laid out and can fire again on later rebinds.
     */
    var finishListener: OnDrawFinish? = null

    override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder? {
        return UserHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val data = datas[position]
        //绑定数据
        val userHolder = holder as UserHolder
        GlideUtils.loadCircleImage(
            reference?.get()!!,
            data.headImg, userHolder.ivHead
        )
        userHolder.tvUserName.text = data.name

        // The owner role level marks the team creator.
        userHolder.tvTeamCreator.visibility = if(data.roleLevel == TYPE_MEMBER_LEVEL_OWNER) View.VISIBLE else View.GONE

        userHolder.ivSelector.visibility = View.VISIBLE
        // Overwrites whatever state the bean held before, so the helper's answer always wins.
        // Under a host activity of neither selector type it becomes 0.
        data.state = getUserOrDepartmentState(data.enUserId.toInt())
        SelectUserUtils2.setSelectShow(data.state, userHolder.ivSelector)

        // With 10 members this fires only when position 9 is bound, not when position 0 is.
        if (finishListener != null && position == datas.size - 1) {
            finishListener!!.onDrawFinish()
        }
    }

    /**
     * requireActivity throws if the fragment is not attached, so this may only run while the
     * adapter's fragment is attached. The user-side flag true and a null third argument are passed
     * to both helpers.
     */
    private fun getUserOrDepartmentState(id: Int): Int {
        val activity = fragment.requireActivity()
        return when (activity) {
            is SelectComponentActivity -> SelectUserUtils.getUserOrDepartmentState(true, id, null)
            is SelectComponentActivity2 -> SelectUserUtils2.getUserOrDepartmentState(true, id, null)
            else -> 0
        }
    }

    inner class UserHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelector = view.findViewById<ImageView>(R.id.iv_selector)
        val ivHead = view.findViewById<ImageView>(R.id.iv_head)
        val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
        val tvTeamCreator = view.findViewById<TextView>(R.id.tv_team_creator)
    }

    interface OnDrawFinish {
        fun onDrawFinish()
    }

}
