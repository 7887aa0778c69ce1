/*
 * Binds contact search results into rows showing an avatar, the name passed through
 * KeyTextUtils.keyWords with the current searchContent, and the first organization's orgUrlName.
 * When isSelect is set, each bind recomputes the record's state and writes it back, then shows the
 * matching check icon. In forward mode that state comes from whether SelectMemberOpt contains the
 * contact's accid. Otherwise it comes from the selection utility that matches the hosting
 * activity's class.
 */
package com.galdarix.haibian.ui.search.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.RecordBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.dcmsdk.util.KeyTextUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.ui.team.SelectMemberOpt
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2

/**
 * 描述：通讯录选择器搜索结果
 **/
class SearchContactResultAdapter(
    val fragment: Fragment, datas: List<RecordBean>, layoutId: Int,
    private val isSelect: Boolean,
    private val isForward: Boolean = false
) : BaseRecyclerViewAdapter<RecordBean>(fragment.requireContext(), datas, layoutId) {

    /**
     * Query text read at every bind, so changing it only affects rows bound afterwards; visible
     * rows keep the old text until they are rebound.
     */
    var searchContent: String = ""

    override fun onCreateHolder(
        parent: ViewGroup,
        view: View,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MyHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = datas[position]
        if (holder is MyHolder) {
            // Avatar and name are set only while the base class's reference yields a value;
            // otherwise a recycled row keeps its previous avatar and name. name must be non-null
            // here or !! throws.
            reference?.get()?.let {
                GlideUtils.loadCircleImage(
                    it, data.headImg, holder.ivHead
                )
                holder.tvName.text = KeyTextUtils.keyWords(searchContent, data.name!!)
            }
            val orgList = data.orgList
            // Only the first organization is shown, and the text is cleared for a null or empty
            // list so a recycled row does not keep another contact's organization.
            if (!orgList.isNullOrEmpty()) {
                holder.tvOrganize.text = orgList[0].orgUrlName
            } else {
                holder.tvOrganize.text = ""
            }
            if (isSelect) {
                holder.ivSelect.visibility = View.VISIBLE
                if (isForward) {
                    // A null accid is looked up as "", so it is treated like any other id; a
                    // contained accid gives state 1 and the checked icon, otherwise 0 and the
                    // unchecked one.
                    data.state = if (SelectMemberOpt.getContains(data.accid ?: "")) 1 else 0
                    holder.ivSelect.setImageResource(if (data.state == 0) R.mipmap.icon_login_agreement_uncheck else R.mipmap.icon_login_agreement_check)
                } else {
                    data.state = getUserOrDepartmentState(data.id)
                    SelectUserUtils2.setSelectShow(data.state, holder.ivSelect)
                }
            } else {
                holder.ivSelect.visibility = View.GONE
            }

        }
    }

    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSelect: ImageView = view.findViewById(R.id.iv_select)
        val ivHead: ImageView = view.findViewById(R.id.iv_head)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvOrganize: TextView = view.findViewById(R.id.tv_organize)
    }

    /**
     * Chooses the selection utility by the concrete class of the hosting activity and returns 0
     * for any other host; requireActivity throws if the fragment is not attached.
     */
    private fun getUserOrDepartmentState(id: Int) : Int{
        return when (fragment.requireActivity()) {
            is SelectComponentActivity -> {
                SelectUserUtils.getUserOrDepartmentState(true, id, null)
            }
            is SelectComponentActivity2 -> {
                SelectUserUtils2.getUserOrDepartmentState(true, id, null)
            }
            else -> 0
        }
    }
}
