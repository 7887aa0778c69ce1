/*
 * Shows the departments and users held in the shared selection of SelectUserUtils2 and lets the
 * user remove entries before leaving. observeViewModel copies marks, groups, departments and users
 * from that shared bean into two local lists. If the first department or user has an empty name,
 * it fetches details by id, replaces both lists and posts copies back to the bean before building
 * the lists. initData and initUserList bind the lists to two RecyclerViews whose remove buttons
 * update both the local list and the shared selection. On back, unless opened from
 * "SelectComponentActivity", it resolves the remaining ids to users through the view model and
 * rewrites the shared user list and count before finishing.
 */
package com.galdarix.haibian.ui.selector2

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.GetDetailByIds
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean2
import com.galdarix.dcmsdk.data.model.SelectUserBean2
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySelected2Binding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.util.SelectUserUtils2
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 *@Description: 已选中的人和部门
 */
class SelectedActivity2 : TeamBaseActivity<AddressBookViewModel>() {
    private lateinit var binding: ActivitySelected2Binding
    private var departmentAdapter: SelectedDepartmentAdapter2? = null
    private var userAdapter: SelectedUserAdapter2? = null
    /**
     * Marks, groups and departments all end up in this one list, which the department adapter also
     * holds by reference.
     */
    val departmentDatas: MutableList<SelectDepartmentBean2> =
        mutableListOf()
    val userDatas: MutableList<SelectUserBean2> =
        mutableListOf()
    /**
     * A missing "fromTag" extra leaves this empty, so back always goes through the id-resolving
     * branch.
     */
    private var fromTag = ""
    /**
     * Both id lists are rebuilt from the shared bean on every back press.
     */
    private var selectOrgIds = mutableListOf<Int>()
    private var selectUserIds = mutableListOf<Int>()

    override fun initView() {
        binding = ActivitySelected2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun observeViewModel() {
        fromTag = intent?.extras?.getString("fromTag") ?: ""
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[AddressBookViewModel::class.java]
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Each mark becomes a department row with markId as its id and userCount as its count; the
        // !! throws if either is null.
        SelectUserUtils2._selectBean.value?.selectUserMark?.forEach {
            departmentDatas.add(SelectDepartmentBean2(it.markId!!, it.markName, it.userCount!!.toInt()))
        }
        SelectUserUtils2._selectBean.value?.selectLiSanGroup?.let { departmentDatas.addAll(it) }
        SelectUserUtils2._selectBean.value?.departments?.let { departmentDatas.addAll(it) }
        SelectUserUtils2._selectBean.value?.selectedUsers?.let { userDatas.addAll(it) }
        // Only ids are known when the first entry has an empty name, so load the details first
        if ((departmentDatas.isNotEmpty() && departmentDatas[0].orgName?.isEmpty() == true) || (userDatas.isNotEmpty() && userDatas[0].name?.isEmpty() == true)) {
            // Only the first entry of each list is checked, so a named first entry with unnamed
            // later ones skips the fetch.
            val orgIds = mutableListOf<Int>()
            if (departmentDatas.isNotEmpty()) {
                for (department in departmentDatas) {
                    orgIds.add(department.id)
                }
            }
            val userIds = mutableListOf<Int>()
            if (userDatas.isNotEmpty()) {
                for (user in userDatas) {
                    userIds.add(user.id)
                }
            }
            // The request carries every id from both lists, even when only one list's first entry
            // was unnamed.
            val getDetailByIds = GetDetailByIds(orgIds, userIds)
            viewModel?.getDetailList(getDetailByIds)
            viewModel?.detailList?.observe(this) {
                it?.let {
                    // The response replaces everything, so former marks and groups come back only
                    // if they appear in orgList.
                    departmentDatas.clear()
                    userDatas.clear()
                    for (org in it.orgList ?: mutableListOf()) {
                        departmentDatas.add(SelectDepartmentBean2(org.id, org.orgName, org.staffCount))
                    }
                    for (user in it.userList ?: mutableListOf()) {
                        userDatas.add(SelectUserBean2(user.id, user.name, user.username, user.headImg))
                    }
                    // The block is posted, so it runs after this observer returns and after
                    // initData; the bean gets new lists, so later edits to the local lists do not
                    // reach it directly.
                    MainScope().launch(Dispatchers.Main) {
                        val dep: MutableList<SelectDepartmentBean2> = mutableListOf()
                        dep.addAll(departmentDatas)
                        SelectUserUtils2._selectBean.value?.departments = dep
                        val user: MutableList<SelectUserBean2> = mutableListOf()
                        user.addAll(userDatas)
                        SelectUserUtils2._selectBean.value?.selectedUsers = user
                    }
                    // Each emission runs initData again, creating fresh adapters over the same
                    // lists.
                    initData()
                }
            }
        } else {
            initData()
        }
    }

    private fun initData() {
        // With no departments the list and divider are hidden, but initUserList still runs so the
        // user list is always bound.
        if (departmentDatas.isEmpty()) {
            binding.rvDepartment.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            departmentAdapter = SelectedDepartmentAdapter2(
                this,
                departmentDatas, R.layout.item_selected
            )
            binding.rvDepartment.adapter = departmentAdapter
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            binding.rvDepartment.layoutManager = manager
            departmentAdapter!!.setOnRemoveClickListener(object :
                SelectedDepartmentAdapter2.OnRemoveClickListener {
                override fun onRemoveListener(position: Int) {
                    // position indexes departmentDatas directly; the shared selection is updated
                    // by id and the local row is removed as the first equal element.
                    val removeDepartment = departmentDatas[position]
                    SelectUserUtils2.removeMarketById(removeDepartment.id)
                    departmentDatas.remove(removeDepartment)
                    // Removing the last department hides the section instead of refreshing an
                    // empty adapter.
                    if (departmentDatas.isEmpty()) {
                        binding.rvDepartment.visibility = View.GONE
                        binding.divider.visibility = View.GONE
                    } else {
                        departmentAdapter!!.notifyDataSetChanged()
                    }
                }
            })
        }
        initUserList()
    }

    private fun initUserList() {
        userAdapter = SelectedUserAdapter2(this, userDatas, R.layout.item_selected)
        binding.rvUser.adapter = userAdapter
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.rvUser.layoutManager = manager
        userAdapter!!.setOnRemoveClickListener(object : SelectedUserAdapter2.OnRemoveClickListener {
            override fun onRemoveListener(position: Int) {
                val removeUser = userDatas[position]
                // Only id, name and headImg are passed, so username does not reach removeUser.
                SelectUserUtils2.removeUser(
                    NoteAndUserMixBean(
                        id = removeUser.id,
                        name = removeUser.name,
                        headImg = removeUser.headImg
                    )
                )
                // The whole list is refreshed after each removal; unlike departments, the user
                // list stays visible when empty.
                userDatas.remove(removeUser)
                userAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun onBackPressed() {
        // Coming from SelectComponentActivity, this only finishes, leaving the shared selection as
        // the remove handlers changed it.
        if (TextUtils.equals(fromTag, "SelectComponentActivity")) {
            super.onBackPressed()
        } else {
            // The ids come from the shared bean, not from departmentDatas and userDatas.
            val selectedUsers: MutableList<SelectUserBean2> =
                SelectUserUtils2._selectBean.value?.selectedUsers ?: mutableListOf()
            val selectedDepartments: MutableList<SelectDepartmentBean2> =
                SelectUserUtils2._selectBean.value?.departments ?: mutableListOf()
            selectUserIds.clear()
            for (user in selectedUsers) {
                selectUserIds.add(user.id)
            }
            selectOrgIds.clear()
            for (department in selectedDepartments) {
                selectOrgIds.add(department.id)
            }
            // With nothing left, all shared lists, the count and both id sets are reset before
            // finishing.
            if (selectOrgIds.isEmpty() && selectUserIds.isEmpty()) {
                SelectUserUtils2._selectBean.value?.selectedUsers?.clear()
                SelectUserUtils2._selectBean.value?.selectCount = "0"
                SelectUserUtils2._selectBean.value?.departments?.clear()
                SelectUserUtils2.hasSelectUserIds.clear()
                SelectUserUtils2.hasSelectDepartmentIds.clear()
                super.onBackPressed()
            } else {
                showProgress()
                // Back is held until the server answers; the observer below finishes the screen.
                viewModel?.getAllUser(selectOrgIds, selectUserIds)
                viewModel?.allUser?.observe(this) {
                    dismissProgress()
                    if (it != null) {
                        // Example: with selectOrgIds [5] and selectUserIds [7], a reply of users
                        // 7, 8 and 9 sets count "3", adds all three to hasSelectUserIds, but puts
                        // only user 7 back into selectedUsers.
                        SelectUserUtils2._selectBean.value?.selectedUsers?.clear()
                        SelectUserUtils2._selectBean.value?.selectCount = it.size.toString()
                        for (item in it) {
                            val user = SelectUserBean2(item.id, item.name, item.username, item.headImg)
                            // The contains check keeps hasSelectUserIds free of duplicates across
                            // repeated back presses.
                            if (!SelectUserUtils2.hasSelectUserIds.contains(item.id)) {
                                SelectUserUtils2.hasSelectUserIds.add(item.id)
                            }
                            if (selectUserIds.contains(item.id)) {
                                SelectUserUtils2._selectBean.value?.selectedUsers?.add(user)
                            }
                        }
                    }
                    // This runs even on a null reply, leaving selectedUsers and the count
                    // unchanged.
                    super.onBackPressed()
                }
            }
        }
    }

}
