/*
 * Shows one level of an organization tree: a horizontal breadcrumb row of the nodes leading to the
 * current one, and a vertical list of its child departments, its leader and its users, loaded
 * through AddressBookViewModel.getContactNote(oid). Going deeper never reuses this fragment;
 * toNextNode packs the breadcrumb and target node into a Bundle, and the host activity adds a new
 * OrganizeFragment that rebuilds its breadcrumb in init. When the inherited isSelect() is true,
 * taps add or remove departments and users through inherited methods, and a select-all checkbox is
 * kept in step with the rows' state values. Otherwise a user tap opens the forward dialog or the
 * user's profile.
 */
package com.galdarix.haibian.ui.addressbook

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.MemberBean
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentOrganizeBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.OrganizeContentAdapter
import com.galdarix.haibian.ui.addressbook.adapter.OrganizeHeadAdapter
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.search.SearchContactActivity
import com.galdarix.haibian.ui.search.SearchFragment
import com.galdarix.haibian.ui.selector.SelectComponentActivity
import com.galdarix.haibian.ui.selector2.SelectComponentActivity2
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.Serializable

class OrganizeFragment : SelectUserBaseFragment<AddressBookViewModel>() {
    lateinit var binding: FragmentOrganizeBinding
    lateinit var headAdapter: OrganizeHeadAdapter
    lateinit var contentAdapter: OrganizeContentAdapter
    /**
     * Node this fragment displays; init casts it non-null and dereferences it with !!, so any
     * arguments Bundle must carry it.
     */
    var lastNode: NodeHeadBean? = null
    var titleName: String? = null
    /**
     * Stays -1 when no id is passed; getContactNote(-1) is then requested, and the returned node's
     * id replaces it once data arrives.
     */
    var oid = -1
    /**
     * Breadcrumb list; the same instance is handed to headAdapter, and the whole list is passed on
     * to the next level by toNextNode.
     */
    var headDatas: MutableList<NodeHeadBean> = ArrayList()
    /**
     * Row list shared by reference with contentAdapter; it is cleared and rebuilt on every
     * contactNote emission.
     */
    var contentDatas: MutableList<NoteAndUserMixBean> = ArrayList()
    /**
     * Taken from arguments; toNextNode always sets it true, so only a level opened with it false
     * or without arguments hides the close button.
     */
    var isShowClose = false
    var isForward = false

    override fun inflateView(): View {
        binding = FragmentOrganizeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        // Must be assigned before init runs, because init calls getContactNote and observes
        // contactNote on it.
        viewModel = ViewModelProvider(
                this,
                IMViewModelFactory(requireContext())
            ).get(AddressBookViewModel::class.java)
        init()
        onCLick()
    }

    private fun init() {
        arguments?.let {
            // The incoming list is the previous fragment's breadcrumb list; a copy of it is assigned
            // here, then cleared and refilled below.
            headDatas = ArrayList(it.getSerializable("headList") as MutableList<NodeHeadBean>)
            oid = it.getInt("oid", -1)
            titleName = it.getString("titleName")
            lastNode = it.getSerializable("lastNode") as NodeHeadBean
            isShowClose = it.getBoolean("isShowClose", false)
            isForward = it.getBoolean("isForward")
            // Breadcrumb path up to and including the current node
            val mutableListOf = mutableListOf<NodeHeadBean>()
            if (headDatas.isNotEmpty()) {
                // return@run leaves the forEach at the first node whose oid matches lastNode,
                // which cuts the path there. Example: headList [A(1), B(2), C(3)] with lastNode
                // B(2) gives [A, B]; with lastNode D(4) all three are copied and D is appended
                // below.
                run {
                    headDatas.forEach { nodeBean ->
                        mutableListOf.add(nodeBean)
                        if (nodeBean.oid == lastNode!!.oid) {
                            return@run
                        }
                    }
                }
                // Appends lastNode only when the loop did not already stop on it, so the current
                // node never appears twice.
                if (mutableListOf[mutableListOf.size - 1].oid != lastNode!!.oid) {
                    mutableListOf.add(lastNode!!)
                }
            } else {
                mutableListOf.add(lastNode!!)
            }
            headDatas.clear()
            headDatas.addAll(mutableListOf)
        }

        binding.tvClose.visibility = if (isShowClose) View.VISIBLE else View.GONE

        headAdapter = OrganizeHeadAdapter(requireContext(), headDatas, R.layout.item_organize_head)
        binding.rvHead.adapter = headAdapter
        val headLayoutManager = LinearLayoutManager(requireContext())
        headLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvHead.layoutManager = headLayoutManager
        // Scrolls so the current (last) breadcrumb is visible.
        binding.rvHead.scrollToPosition(headDatas.size - 1)
        headAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Tapping the current node does nothing. Tapping an earlier crumb opens a new
                // level whose init truncates the path at that crumb, e.g. tapping A in [A, B, C]
                // yields [A].
                if (position != headDatas.size - 1) {
                    toNextNode(headDatas[position])
                }
            }
        })

        contentAdapter =
            OrganizeContentAdapter(
                this,
                contentDatas,
                R.layout.item_organize_user,
                isSelect()
            )
        binding.rvContent.adapter = contentAdapter
        val contentLayoutManager = LinearLayoutManager(requireContext())
        contentLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvContent.layoutManager = contentLayoutManager
        contentAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // isNote marks department rows; the rest are people, so each branch picks
                // department or user handling.
                if (contentDatas[position].isNote) {
                    if (isSelect()) {
                        // Only state 0 tries to select and only state 1 deselects; any other state
                        // value ignores the tap.
                        when (contentDatas[position].state) {
                            0 -> {
                                // A false result means the inherited add was refused: the row
                                // stays as it is and a toast is shown.
                                if (addDepartment(contentDatas[position])) {
                                    contentAdapter.notifyItemChanged(position)
                                    afterSingleClick(true)
                                } else {
                                    toastAddError()
                                }
                            }
                            1 -> {
                                removeDepartment(contentDatas[position])
                                contentAdapter.notifyItemChanged(position)
                                afterSingleClick(false)
                            }
                            else -> {
                            }
                        }
                    } else {
                        // Outside selection mode a department tap drills into that department.
                        toNextNode(NodeHeadBean(contentDatas[position].orgName, contentDatas[position].id))
                    }
                } else {
                    // Forward mode sends to a single P2P member built from the row; the host
                    // activity must be a BaseActivity or the cast throws.
                    if (isForward) {
                        MessageForwardHelper.showForwardDialog(
                            requireActivity() as BaseActivity<*>,
                            mutableListOf(
                                MemberBean(
                                    contentDatas[position].accid,
                                    contentDatas[position].id.toLong(),
                                    contentDatas[position].headImg,
                                    contentDatas[position].name,
                                    sessionType = SessionTypeEnum.P2P.value
                                )
                            )
                        )
                    } else {
                        if (isSelect()) {
                            when (contentDatas[position].state) {
                                0 -> {
                                    if (addUser(contentDatas[position])) {
                                        contentAdapter.notifyItemChanged(position)
                                        afterSingleClick(true)
                                    } else {
                                        toastAddError()
                                    }

                                }
                                1 -> {
                                    removeUser(contentDatas[position])
                                    contentAdapter.notifyItemChanged(position)
                                    afterSingleClick(false)
                                }
                                else -> {
                                }
                            }
                        } else {
                            // A null accid is passed on as an empty string.
                            UserInfoActivity.start(requireActivity(), contentDatas[position].accid ?: "")
                        }
                    }
                }
            }
        })
        // The next arrow is only wired in selection mode and opens the department for states 0 and
        // 4, while the row tap itself toggles selection.
        if (isSelect()) {
            contentAdapter.setOnNextClickListener(object : OrganizeContentAdapter.OnNextClickListener {
                override fun onNextClick(position: Int) {
                    when (contentDatas[position].state) {
                        0, 4 -> {
                            toNextNode(NodeHeadBean(contentDatas[position].orgName, contentDatas[position].id))
                        }
                    }
                }
            })
            // Re-binds every row on each ON_RESUME. In selection mode onResume below also re-binds
            // after the first resume, so both run.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        contentAdapter.notifyDataSetChanged()
                    }
                }
            })
        }

        // Requests the node first, then observes; the LiveData delivers the result to the block
        // below.
        viewModel?.getContactNote(oid)
        viewModel?.contactNote?.observe(this) { it ->

            contentDatas.clear()

            // A null result clears the rows and shows the empty view, leaving the list hidden.
            if (null == it) {
                binding.llList.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
                return@observe
            }

            // With no oid given, the returned node's id is taken, so later drill-downs and state
            // lookups use a real id.
            if (oid == -1) {
                oid = it.id
            }

            // Rows are built in a fixed order: child departments, then the leader if present, then
            // users. Departments ask getState with isUser false, people with true.
            it.childrenNodes.forEach { child ->
                contentDatas.add(
                    NoteAndUserMixBean(
                        child.id,
                        child.orgName,
                        child.staffCount,
                        isNote = true,
                        state = getState(false, child.id)
                    )
                )
            }

            it.leader?.let {
                contentDatas.add(
                    NoteAndUserMixBean(
                        it.id,
                        name = it.name,
                        username = it.username,
                        headImg = it.headImg,
                        imToken = it.imToken,
                        accid = it.accid,
                        mobile = it.mobile,
                        email = it.email,
                        isLeader = true,
                        state = getState(true, it.id)
                    )
                )
            }

            it.userList.forEach { userBean ->
                contentDatas.add(
                    NoteAndUserMixBean(
                        userBean.id,
                        name = userBean.name,
                        username = userBean.username,
                        headImg = userBean.headImg,
                        imToken = userBean.imToken,
                        accid = userBean.accid,
                        mobile = userBean.mobile,
                        email = userBean.email,
                        isLeader = false,
                        state = getState(true, userBean.id)
                    )
                )
            }

            // Emptiness is checked after building, so a node with no children, no leader and no
            // users also shows the empty view.
            if (contentDatas.isEmpty()) {
                binding.llList.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
            } else {
                if (isSelect()) {
                    binding.llSelectAll.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    // Resets the checkbox first; it is recomputed from the row states once the
                    // adapter has been refreshed.
                    selectAll(false)
                    // The listener is set again on each emission, replacing the previous one. If
                    // the box is checked, every row is deselected through the inherited list
                    // overload; otherwise all rows are selected, and on a false result the box
                    // stays unchecked and a toast is shown.
                    binding.llSelectAll.setOnClickListener {
                        if (binding.ivSelectAll.isSelected) {
                            selectAll(contentDatas, false)
                            selectAll(false)
                            contentAdapter.notifyItemRangeChanged(0, contentAdapter.itemCount)
                        } else {
                            if (selectAll(contentDatas, true)) {
                                selectAll(true)
                                contentAdapter.notifyItemRangeChanged(0, contentAdapter.itemCount)
                            } else {
                                toastAddError()
                            }
                        }
                    }
                }
                binding.llList.visibility = View.VISIBLE
                binding.llEmpty.visibility = View.GONE
            }

            contentAdapter.notifyDataSetChanged()

            // The checkbox is checked only when no row has state 0. Example: states [1, 4, 1]
            // check it; [1, 0] leave it unchecked.
            if (contentDatas.isNotEmpty()) {
                var isAllSelect = true
                run {
                    contentDatas.forEach { content ->
                        if (content.state == 0) {
                            isAllSelect = false
                            return@run
                        }
                    }
                }
                selectAll(isAllSelect)
            }
        }
    }

    /**
     * Only changes the checkbox view and its isSelected flag; the overload taking the row list is
     * the one that changes selection.
     */
    private fun selectAll(isSelect: Boolean) {
        binding.ivSelectAll.isSelected = isSelect
        if (isSelect) {
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_check)
        } else {
            binding.ivSelectAll.setImageResource(R.mipmap.icon_login_agreement_uncheck)
        }
    }

    /**
     * After a selection the box is checked only if no row is still at state 0; after a deselection
     * it is always unchecked.
     */
    private fun afterSingleClick(isSelect: Boolean) {
        if (isSelect) {
            var isCheckAll = true
            run {
                contentDatas.forEach { content ->
                    if (content.state == 0) {
                        isCheckAll = false
                        return@run
                    }
                }
            }
            if (isCheckAll) {
                selectAll(true)
            }
        } else {
            selectAll(false)
        }
    }

    /**
     * The lookup helper depends on the host activity; any other host gets 0 for every id, which
     * also makes rows tappable for selection.
     */
    private fun getState(isUser: Boolean, id: Int): Int {
        return when (requireActivity()) {
            is SelectComponentActivity -> {
                SelectUserUtils.getUserOrDepartmentState(isUser, id, null)
            }
            is SelectComponentActivity2 -> {
                SelectUserUtils2.getUserOrDepartmentState(isUser, id, null)
            }
            else -> {
                0
            }
        }
    }

    /**
     * Builds the arguments that the next level's init reads; the new level always shows the close
     * button and inherits the select and forward flags.
     */
    private fun toNextNode(nodeBean: NodeHeadBean) {
        val bundle = Bundle()
        bundle.putSerializable("lastNode", nodeBean)
        // The same list object goes into the Bundle; the next fragment copies it before clearing
        // it, so this level's breadcrumb is left unchanged.
        bundle.putSerializable("headList", headDatas as Serializable)
        bundle.putString("titleName", nodeBean.name)
        bundle.putInt("oid", nodeBean.oid)
        bundle.putBoolean("isShowClose", true)
        bundle.putBoolean("isSelect", isSelect())
        bundle.putBoolean("isForward", isForward)
        // OrganizeActivity builds the fragment from the Bundle itself; the selection activities
        // receive a ready fragment, and any other host adds nothing.
        if (requireActivity() is OrganizeActivity) {
            (requireActivity() as OrganizeActivity).addOrgFragment(bundle)
        } else {
            val fragment = OrganizeFragment()
            fragment.arguments = bundle
            when (requireActivity()) {
                is SelectComponentActivity -> {
                    (requireActivity() as SelectComponentActivity).addFragment(fragment)
                }
                is SelectComponentActivity2 -> {
                    (requireActivity() as SelectComponentActivity2).addFragment(fragment)
                }
            }
        }
    }

    private fun onCLick() {
        binding.tvBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Selection mode hands off to the inherited finishToHome; otherwise the activity finishes
        // with RESULT_OK.
        binding.tvClose.setOnClickListener {
            if (isSelect()) {
                finishToHome()
            } else {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        // Selection mode searches in an inherited added fragment flagged isSelect; otherwise a
        // separate search activity opens.
        binding.llSearch.setOnClickListener {
            if (isSelect()) {
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("isSelect", true)
                fragment.arguments = bundle
                addFragment(fragment)
            } else {
                SearchContactActivity.start(requireActivity())
            }
        }
    }

    /**
     * Skips the first resume, because the rows are then filled by the contactNote observer.
     */
    var isFirstIn = true
    override fun onResume() {
        super.onResume()
        if (!isFirstIn) {
            contentAdapter.notifyDataSetChanged()
            var isCheckAll = true
            run {
                contentDatas.forEach { content ->
                    if (content.state == 0) {
                        isCheckAll = false
                        return@run
                    }
                }
            }
            // This path can only uncheck the box: it is cleared when any row is back at state 0,
            // but never set here.
            if (!isCheckAll) {
                selectAll(false)
            }
        } else {
            isFirstIn = false
        }
    }
}
