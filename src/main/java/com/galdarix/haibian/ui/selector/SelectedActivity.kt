/*
 * Shows the departments and users already held in the shared selection in SelectUserUtils, lets
 * each be removed, and rebuilds that shared selection when leaving. observeViewModel copies the
 * shared departments and selected users into local lists. If the first department or user has an
 * empty name, it first fetches details by id and replaces both the local lists and the shared
 * selection. initData then binds the two RecyclerViews. On back, unless the screen was opened from
 * SelectComponentActivity, the remaining ids go to getAllUser, and the reply becomes the shared
 * users list and count before the screen closes.
 */
package com.galdarix.haibian.ui.selector

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.model.GetDetailByIds
import com.galdarix.dcmsdk.data.model.NoteAndUserMixBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySelectedBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.util.SelectUserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 已选择用户列表
 *
 */
class SelectedActivity : TeamBaseActivity<AddressBookViewModel>() {
    private lateinit var binding: ActivitySelectedBinding

    /**
     * Backs the department adapter; after each department removal it is cleared and refilled from
     * the shared selection.
     */
    val departmentDatas: ArrayList<SelectDepartmentBean> = arrayListOf()
    /**
     * Backs the user adapter; removals edit this list in place rather than reloading it.
     */
    val userDatas: ArrayList<SelectUserBean> = arrayListOf()
    private lateinit var departmentAdapter: SelectedDepartmentAdapter
    private lateinit var userAdapter: SelectedUserAdapter
    //FROM_TAG
    private var fromTag = ""
    //部门ID
    private val selectOrgIds = ArrayList<Int>()
    //用户ID
    private val selectUserIds = ArrayList<Int>()

    /**
     * Only inflates the layout; observeViewModel and initData both use binding, so it must be set
     * before they run.
     */
    override fun initView() {
        binding = ActivitySelectedBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    override fun observeViewModel() {
        val bundle = intent?.extras
        if (null != bundle) {
            // Defaults to empty when the key is absent; onBackPressed compares it to decide
            // whether to skip the reload step.
            fromTag = bundle.getString("fromTag", "")
        }
        // Assigned here, so the observers below read the view model through safe calls.
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))[AddressBookViewModel::class.java]
        //返回
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        //已选的部门
        SelectUserUtils._selectBean.value?.departments?.let {
            // If the shared departments list is null, the local list stays empty.
            departmentDatas.addAll(it)
        }
        //已选的用户
        SelectUserUtils._selectBean.value?.selectedUsers?.let {
            userDatas.addAll(it)
        }


        //首项名称为空时按ID重新获取详情
        if (departmentDatas.isNotEmpty() && departmentDatas[0].orgName?.isEmpty() == true
            || userDatas.isNotEmpty() && userDatas[0].name?.isEmpty() == true) {
            // Only index 0 is checked, and && binds tighter than ||. With no departments and a
            // first user whose name is empty, the request is still sent, with an empty department
            // id list and every user id.
            val departmentIds = ArrayList<Int>()
            if (departmentDatas.isNotEmpty()) {
                departmentDatas.forEach {
                    departmentIds.add(it.id)
                }
            }
            val userIds = ArrayList<Int>()
            if (userDatas.isNotEmpty()) {
                userDatas.forEach {
                    userIds.add(it.id)
                }
            }
            // Carries every id from both local lists, not just the items whose names are empty.
            val getDetailByIds = GetDetailByIds(departmentIds, userIds)
            viewModel?.getDetailList(getDetailByIds)
            // Each emission replaces both local lists with the server's data and runs initData
            // again, which builds new adapters.
            viewModel?.detailList?.observe(this) {
                it?.let { rtn ->
                    departmentDatas.clear()
                    userDatas.clear()
                    // A null list in the reply leaves the matching local list empty.
                    val departmentList = rtn.orgList ?: arrayListOf()
                    departmentList.forEach {dept ->
                        departmentDatas.add(SelectDepartmentBean(dept.id, dept.orgName, dept.staffCount))
                    }
                    val userList = rtn.userList ?: arrayListOf()
                    userList.forEach { user ->
                        userDatas.add(SelectUserBean(user.id, user.name, user.username, user.headImg))
                    }
                    // Runs on a later main-thread turn, so initData below runs first. The copies
                    // give the shared selection its own lists, separate from the ones the adapters
                    // display.
                    MainScope().launch(Dispatchers.Main) {
                        val copyDepartment = ArrayList<SelectDepartmentBean>()
                        copyDepartment.addAll(departmentDatas)
                        SelectUserUtils._selectBean.value?.departments = copyDepartment
                        val copyUser = ArrayList<SelectUserBean>()
                        copyUser.addAll(userDatas)
                        SelectUserUtils._selectBean.value?.selectedUsers = copyUser
                    }
                    initData()
                }
            }
        } else {
            initData()
        }
    }

    /**
     * 初始化
     */
    private fun initData() {
        // With no departments the list and divider are hidden and departmentAdapter is left unset;
        // refreshRvDepartment, its only other user, is reached only from that adapter's listener.
        if (departmentDatas.isEmpty()) {
            binding.rvDepartment.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            departmentAdapter = SelectedDepartmentAdapter(this, departmentDatas, R.layout.item_selected)
            binding.rvDepartment.adapter = departmentAdapter
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.rvDepartment.layoutManager = linearLayoutManager
            departmentAdapter.setOnRemoveClickListener(object : SelectedDepartmentAdapter.OnRemoveClickListener {
                override fun onRemoveListener(position: Int) {
                    val bean = departmentDatas[position]
                    // Marked isNote = true; a null orgName becomes an empty string and a null
                    // staffCount becomes 0.
                    val removeBean = NoteAndUserMixBean(
                        id = bean.id, orgName = bean.orgName ?: "", staffCount = bean.staffCount ?: 0,
                        isNote = true
                    )
                    // Only the shared selection changes here; refreshRvDepartment then reloads the
                    // local list from it.
                    SelectUserUtils.removeDepartment(removeBean)
                    //刷新部门列表
                    refreshRvDepartment()
                }
            })
        }
        initUserList()
    }

    /**
     * 初始化已选择用户列表
     */
    private fun initUserList() {
        // Unlike departments, the user list is bound even when it is empty.
        userAdapter = SelectedUserAdapter(this, userDatas, R.layout.item_selected)
        binding.rvUser.adapter = userAdapter
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvUser.layoutManager = linearLayoutManager
        userAdapter.setOnRemoveClickListener(object : SelectedUserAdapter.OnRemoveClickListener {
            override fun onRemoveListener(position: Int) {
                val bean = userDatas[position]
                // Only id, name and headImg are carried over; username, mobile and email are
                // passed as empty strings.
                val removeBean = NoteAndUserMixBean(
                    id = bean.id, name = bean.name, username = "", headImg = bean.headImg,
                    mobile = "", email = ""
                )
                SelectUserUtils.removeUser(removeBean)
                // Drops the first element equal to bean from the local list; removeUser above has
                // already updated the shared selection.
                userDatas.remove(bean)
                userAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 刷新部门列表
     */
    private fun refreshRvDepartment() {
        departmentDatas.clear()
        SelectUserUtils._selectBean.value?.departments?.let {
            departmentDatas.addAll(it)
        }
        // Once the list becomes empty it is hidden and is not shown again on this screen.
        if (departmentDatas.isEmpty()) {
            binding.rvDepartment.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            departmentAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        if (TextUtils.equals(fromTag, "SelectComponentActivity")) {
            super.onBackPressed()
        } else {
            // Ids are read from the shared selection, not from the local lists, so removals made
            // through SelectUserUtils are reflected.
            val userList = SelectUserUtils._selectBean.value?.selectedUsers ?: arrayListOf()
            val chooseUserDeptList = SelectUserUtils._selectBean.value?.departments ?: arrayListOf()
            selectUserIds.clear()
            userList.forEach {
                selectUserIds.add(it.id)
            }
            selectOrgIds.clear()
            chooseUserDeptList.forEach {
                selectOrgIds.add(it.id)
            }
            //没有选择任何人和部门
            if (selectOrgIds.isEmpty() && selectUserIds.isEmpty()) {
                //清空所有已选数据
                SelectUserUtils._selectBean.value?.selectedUsers?.clear()
                // The count is kept as a string, so an empty selection is stored as "0".
                SelectUserUtils._selectBean.value?.selectCount = "0"
                SelectUserUtils._selectBean.value?.users?.clear()
                SelectUserUtils._selectBean.value?.departments?.clear()
                SelectUserUtils.hasSelectUserIds.clear()
                SelectUserUtils.hasSelectDepartmentIds.clear()
                super.onBackPressed()
            } else {
                // The progress indicator stays up until allUser emits.
                showProgress()
                viewModel?.getAllUser(selectOrgIds, selectUserIds)
                // Each emission clears and rebuilds the shared users and selected users, then
                // closes the screen, even if the value is null.
                viewModel?.allUser?.observe(this) {
                    dismissProgress()
                    it?.let { rsp ->
                        SelectUserUtils._selectBean.value?.selectedUsers?.clear()
                        // For example, a reply of three users sets the count to "3".
                        SelectUserUtils._selectBean.value?.selectCount = rsp.size.toString()
                        SelectUserUtils._selectBean.value?.users?.clear()
                        rsp.forEach { user ->
                            val selectUserBean = SelectUserBean(user.id, user.name, user.username, user.headImg)
                            // Ids are added only when absent, which keeps hasSelectUserIds free of
                            // duplicates; this step never removes ids.
                            if (!SelectUserUtils.hasSelectUserIds.contains(user.id)) {
                                SelectUserUtils.hasSelectUserIds.add(user.id)
                            }
                            SelectUserUtils._selectBean.value?.users?.add(selectUserBean)
                            // users receives every returned user, but selectedUsers receives only
                            // those picked directly. For example, with selectUserIds [4] and reply
                            // ids 4 and 9, users holds both and selectedUsers holds only 4.
                            if (selectUserIds.contains(user.id)) {
                                SelectUserUtils._selectBean.value?.selectedUsers?.add(selectUserBean)
                            }
                        }
                    }
                    super.onBackPressed()
                }
            }
        }
    }
}
