/*
 * Shows one level of an organization tree as a breadcrumb row above a list of sub-departments and
 * people, and lets the user select or deselect rows and move deeper or back up the tree. Arguments
 * supply the breadcrumb path, the current node and display options. init trims the path so it ends
 * at the current node, wires both lists, and asks the view model for the node's contents; every
 * emission then rebuilds the rows. Each row's state comes from SelectUserUtils or
 * SelectUserUtils2, depending on the host activity, and the select-all icon is re-synced after
 * every single or bulk change. Moving to another node opens a new instance of this fragment that
 * carries the current path.
 */
package com.galdarix.haibian.ui.addressbook

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentOrganizeGroupBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.OrganizeContentAdapter
import com.galdarix.haibian.ui.addressbook.adapter.OrganizeGroupHeadAdapter
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2
import java.io.Serializable

class OrganizeGroupFragment : SelectUserBaseFragment<AddressBookViewModel>() {

    lateinit var binding: FragmentOrganizeGroupBinding
    /**
     * The node whose contents this instance shows. When arguments are present it is read from
     * "lastNode" and treated as non-null from then on.
     */
    private var lastNode: NodeHeadBean? = null
    /**
     * Breadcrumb path from the root down to lastNode, shown left to right; after init its last
     * entry is always the current node.
     */
    var headDatas = mutableListOf<NodeHeadBean>()
    /**
     * Rows for the current node: child departments first (only when dataMore is 2), then the
     * leader, then the users. The list is cleared and refilled on every view model emission.
     */
    var contentDatas = mutableListOf<NoteAndUserMixBean>()
    var title: String? = null
    private var isShowClose = false
    private lateinit var groupHeadAdapter: OrganizeGroupHeadAdapter
    lateinit var contentAdapter: OrganizeContentAdapter
    /**
     * -1 means no node id was given; the first loaded node then supplies it.
     */
    var oid = -1
    /**
     * Only the value 2 adds child departments to the list; any other value lists people only.
     */
    private var dataMore = 2
    /**
     * When type is 2, the breadcrumb row is made invisible but keeps its space, and the title text
     * is shown instead.
     */
    var type = 1

    override fun inflateView(): View {
        binding = FragmentOrganizeGroupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        // The view model must exist before init, which requests data from it and observes its
        // result.
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(AddressBookViewModel::class.java)
        init()
        onCLick()
    }

    private fun init() {
        arguments?.let {
            // Copying into a new ArrayList means the clear and addAll below change this fragment's
            // own list, not the object taken from the arguments.
            headDatas = ArrayList(it.getSerializable("headList") as MutableList<NodeHeadBean>)
            title = it.getString("title")
            // This non-null cast throws if arguments exist but "lastNode" is missing, so callers
            // must always supply it.
            lastNode = it.getSerializable("lastNode") as NodeHeadBean
            oid = it.getInt("oid", -1)
            type = it.getInt("type", 1)
            dataMore = it.getInt("dataMore", 2)
            isShowClose = it.getBoolean("isShowClose", false)

            // Keep the breadcrumb path up to the current node, appending it if missing
            val list = mutableListOf<NodeHeadBean>()
            // Example with path [A,B,C,D]: lastNode C gives [A,B,C]; lastNode E, which is not in
            // the path, gives [A,B,C,D,E]. An empty path gives just [E]. Entries are compared by
            // oid.
            if(headDatas.isNotEmpty()){
                for (headData in headDatas) {
                    list.add(headData)
                    if (headData.oid == lastNode!!.oid) {
                        break
                    }
                }
                if(list[list.size - 1].oid!=lastNode!!.oid){
                    list.add(lastNode!!)
                }
            }else{
                list.add(lastNode!!)
            }
            headDatas.clear()
            headDatas.addAll(list)
        }

        // Nested instances opened by toNextNode always pass true, so they show the close button.
        binding.tvClose.visibility = if (isShowClose) View.VISIBLE else View.GONE

        groupHeadAdapter = OrganizeGroupHeadAdapter(
            requireContext(),
            headDatas,
            R.layout.item_organize_head
        )
        binding.rvHead.adapter = groupHeadAdapter
        val headLayoutManager = LinearLayoutManager(requireContext())
        headLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvHead.layoutManager = headLayoutManager
        // Scrolling to the end keeps the current node in view when the path is longer than the
        // screen.
        binding.rvHead.scrollToPosition(headDatas.size - 1)
        groupHeadAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Tapping the current node does nothing. Tapping an earlier crumb opens a new
                // instance with the full path, and that instance's init cuts the path back to the
                // tapped node.
                if (position != headDatas.size - 1) {
                    toNextNode(headDatas[position])
                }
            }
        })

        if(type==2){
            binding.rvHead.visibility=View.INVISIBLE
            binding.tvTitle.text=title
        }else{
            binding.rvHead.visibility=View.VISIBLE
        }

        contentAdapter = OrganizeContentAdapter(
            this,
            contentDatas,
            R.layout.item_organize_user,true
        )
        binding.rvContent.adapter = contentAdapter
        val contentLayoutManager = LinearLayoutManager(requireContext())
        contentLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContent.layoutManager = contentLayoutManager

        contentAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // State 0 tries to add the row; if the add fails, a toast is shown and the row is
                // left unchanged. State 1 removes the row. Any other state ignores the tap.
                if (contentDatas[position].isNote) {
                    when (contentDatas[position].state) {
                        0 -> {
                            if (addDepartment(contentDatas[position])){
                                contentAdapter.notifyItemChanged(position)
                                afterSingleClick(true)

                            }else{
                                toastAddError()
                            }
                        }
                        1 -> {
                            removeDepartment(contentDatas[position])
                            contentAdapter.notifyItemChanged(position)
                            afterSingleClick(false)
                        }
                    }
                } else {
                    when (contentDatas[position].state) {
                        0 -> {
                            if (addUser(contentDatas[position])) {
                                contentAdapter.notifyItemChanged(position)
                                afterSingleClick(true)
                            }else{
                                toastAddError()
                            }
                        }
                        1 -> {
                            removeUser(contentDatas[position])
                            contentAdapter.notifyItemChanged(position)
                            afterSingleClick(false)
                        }
                    }
                }
            }
        })

        contentAdapter.setOnNextClickListener(object : OrganizeContentAdapter.OnNextClickListener {
            override fun onNextClick(position: Int) {
                // Drilling into a department is allowed only from states 0 and 4. The new crumb
                // takes the row's orgName and id.
                if (contentDatas[position].state == 0 || contentDatas[position].state == 4) {
                    toNextNode(NodeHeadBean(contentDatas[position].orgName, contentDatas[position].id))
                }
            }
        })

        // Redraws the rows on every resume so that state changes made in other screens show up
        // here. onResume below does this again after the first resume.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    contentAdapter.notifyDataSetChanged()
                }
            }
        )

        // The reply comes back through the contactNote observer below, which rebuilds the whole
        // list each time it fires.
        viewModel?.getContactNote(oid)
        viewModel?.contactNote?.observe(this@OrganizeGroupFragment) {
            contentDatas.clear()
            if(null!=it){
                // When no oid was passed in, the id of the loaded node becomes this fragment's
                // oid.
                if(oid==-1) oid=it.id
                // If the loaded node is the current crumb, each crumb with the same id takes the
                // loaded orgName, so the breadcrumb shows the loaded name.
                if (null!=lastNode&&lastNode!!.oid == it.id) {
                    for (i in headDatas.indices) {
                        if (headDatas[i].oid == it.id) {
                            headDatas[i].name = it.orgName
                        }
                    }
                    groupHeadAdapter.notifyDataSetChanged()

                }

                if (dataMore == 2) {
                    for (node in it.childrenNodes) {
                        val bean = NoteAndUserMixBean(
                            node.id,
                            node.orgName,
                            node.staffCount,
                            state = getState(false, node.id),
                            isNote = true
                        )
                        contentDatas.add(bean)
                    }
                }

                // The leader row is marked isLeader and always sits after the departments and
                // before the other users.
                val leader = it.leader
                if (leader != null) {
                    val bean = NoteAndUserMixBean(
                        leader.id,
                        name = leader.name,
                        username = leader.username,
                        headImg = leader.headImg,
                        imToken = leader.imToken,
                        accid = leader.accid,
                        mobile = leader.mobile,
                        email = leader.email,
                        isLeader = true,
                        state = getState(true, leader.id)
                    )
                    contentDatas.add(bean)
                }
                for (user in it.userList) {
                    val bean = NoteAndUserMixBean(
                        user.id,
                        name = user.name,
                        username = user.username,
                        headImg = user.headImg,
                        imToken = user.imToken,
                        accid = user.accid,
                        mobile = user.mobile,
                        email = user.email,
                        state = getState(true, user.id)
                    )
                    contentDatas.add(bean)
                }

                // A node with no rows shows the empty view instead of the list.
                if(contentDatas.isEmpty()){
                    binding.llList.visibility=View.GONE
                    binding.llEmpty.visibility=View.VISIBLE
                }else{
                    binding.llSelectAll.visibility=View.VISIBLE
                    binding.viewDivider.visibility=View.VISIBLE
                    // The icon is reset here and recomputed after the rows are shown below.
                    selectAll(false)
                    // Setting the listener on each emission replaces the previous one, so only one
                    // listener is ever attached.
                    binding.llSelectAll.setOnClickListener{
                        // The icon's selected flag serves as the current select-all state. When
                        // the bulk select returns false, a toast is shown and the icon stays
                        // unchecked.
                        if (binding.ivSelectAll.isSelected) {
                            selectAll(contentDatas,false)
                            selectAll(false)
                            contentAdapter.notifyItemRangeChanged(0, contentAdapter.itemCount)
                        } else {
                            if(selectAll(contentDatas, true)){
                                selectAll(true)
                                contentAdapter.notifyItemRangeChanged(0, contentAdapter.itemCount)
                            }else{
                                toastAddError()
                            }
                        }
                    }
                    binding.llList.visibility=View.VISIBLE
                    binding.llEmpty.visibility=View.GONE
                }

                contentAdapter.notifyDataSetChanged()
                // Example: row states [1,4] leave the icon checked, while [1,0] uncheck it. Any
                // state other than 0 counts as selected.
                if(contentDatas.isNotEmpty() ){
                    var isAllSelected=true
                    for (contentData in contentDatas) {
                        if(contentData.state==0){
                            isAllSelected=false
                            break
                        }
                    }
                    selectAll(isAllSelected)
                }
            }else{
                binding.llList.visibility=View.GONE
                binding.llEmpty.visibility=View.VISIBLE
            }

        }


    }

    /**
     * Updates only the icon and its selected flag; the row states are changed elsewhere.
     */
    private fun selectAll(isSelect: Boolean) {
        binding.ivSelectAll.isSelected = isSelect
        if (isSelect)
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
        else
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
    }

    /**
     * Selecting one row may complete the set, so all rows are rescanned for state 0. Deselecting
     * one row always unchecks the icon without a scan.
     */
    private fun afterSingleClick(isSelect: Boolean) {
        if (isSelect) {
            var isAllSelected=true
            for (contentData in contentDatas) {
                if(contentData.state==0){
                    isAllSelected=false
                    break
                }
            }
            if(isAllSelected){
                selectAll(true)
            }
        } else {
            selectAll(false)
        }
    }

    /**
     * Any host other than the two selector activities gets state 0 for every row.
     */
    private fun getState(isUser: Boolean, id: Int): Int {
        return when (requireActivity()) {
            is SelectComponentActivity -> {
                SelectUserUtils.getUserOrDepartmentState(
                    isUser,
                    id,
                    null
                )
            }
            is SelectComponentActivity2 -> {
                SelectUserUtils2.getUserOrDepartmentState(
                    isUser,
                    id,
                    null
                )
            }
            else -> 0
        }

    }

    /**
     * OrganizeActivity receives only the bundle and builds its own fragment. The selector
     * activities receive the fragment built here, and other hosts get nothing.
     */
    private fun toNextNode(nodeBean: NodeHeadBean) {
        val bundle = Bundle()
        bundle.putSerializable("lastNode", nodeBean)
        // The current path is passed; the next fragment edits its own copy of what it reads from
        // its arguments.
        bundle.putSerializable("headList", headDatas as Serializable)
        bundle.putString("titleName", nodeBean.name)
        bundle.putInt("oid", nodeBean.oid)
        bundle.putBoolean("isShowClose", true)
        val fragment = OrganizeGroupFragment()
        fragment.arguments = bundle
        when (requireActivity()) {
            is OrganizeActivity -> {
                (requireActivity() as OrganizeActivity).addOrgFragment(bundle)
            }
            is SelectComponentActivity -> {
                (requireActivity() as SelectComponentActivity).addFragment(fragment)
            }
            is SelectComponentActivity2 -> {
                (requireActivity() as SelectComponentActivity2).addFragment(fragment)
            }
        }

    }

    private fun onCLick() {
        // Going back is left to the activity's own back handling.
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvClose.setOnClickListener {
           finishToHome()
        }
    }
    /**
     * The first onResume is skipped because the rows were just built in init. Later resumes redraw
     * the rows and uncheck the icon if any row has state 0; this path never checks the icon.
     */
    var isFirstIn=true
    override fun onResume() {
        super.onResume()
        if(!isFirstIn){
            contentAdapter.notifyDataSetChanged()
            for (contentData in contentDatas) {
                if(contentData.state==0){
                    selectAll(false)
                    break
                }
            }
        }else{
            isFirstIn=false
        }
    }
}
