/*
 * Hosts a selector for departments and users, keeps the shared selection in
 * SelectUserUtils.selectBean, and returns RESULT_OK once the full user list for that selection has
 * loaded. observeViewModel reads the extras, opens a starting fragment chosen by type, and turns
 * selectBean changes into the state of the confirm button. Confirm either calls getAllUser
 * directly or first calls getDetailList when a department has no name; the detailList observer
 * then chains to getAllUser. The allUser observer rebuilds the selection and calls backToWeb, so
 * selectOrgIds, selectUserIds and isGetDetailByConfirm carry state across these callbacks.
 */
package com.galdarix.haibian.ui.selector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.galdarix.dcmsdk.data.model.GetDetailByIds
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySelectUserComponentBinding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookFragment
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.addressbook.OrganizeGroupFragment
import com.galdarix.haibian.ui.search.SearchFragment
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.util.SelectUserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 选人组件
 */
class SelectComponentActivity : TeamBaseActivity<AddressBookViewModel>() {

    private lateinit var binding: ActivitySelectUserComponentBinding

    /**
     * Read from the extras with a default of 0 and passed on only to OrganizeGroupFragment.
     */
    var dataMore = 0
    /**
     * Set to true only by a confirm that found a nameless department; the shown code never resets
     * it, so every later detailList emission also starts getAllUser.
     */
    var isGetDetailByConfirm = false
    /**
     * A value of 1 or 2 opens OrganizeGroupFragment; any other value opens AddressBookFragment.
     */
    var type = 0
    /**
     * Only shown in the confirm text, for example "0" of "5" when maxCount is 5; nothing here
     * stops a larger selection.
     */
    var maxCount = 1
    var title = ""
    var limitTips = ""
    var fragments = mutableListOf<Fragment>()

    /**
     * getIntent never puts "key" or "timeStamp", so with its intent both stay empty when backToWeb
     * returns them.
     */
    var key = ""
    var timeStamp = ""

    /**
     * Both lists are refilled on each confirm click and read again by the detailList observer when
     * it chains to getAllUser.
     */
    var selectOrgIds = mutableListOf<Int>()
    var selectUserIds = mutableListOf<Int>()

    var oid = -1
    var linkedName = ""


    companion object {
        /**
         * A null oid, dataMore or type leaves that key out, so observeViewModel falls back to -1,
         * 0 or 0. A null isCreateTeam becomes false, and a null linkedName reads back as ""
         * through getString's default.
         */
        fun getIntent(
            context: Context, title: String,
            limitCount: Int,
            isCreateTeam: Boolean? = false,
            oid: Int? = -1,
            linkedName: String? = "",
            dataMore: Int? = 0,
            type: Int? = 0
        ): Intent {
            val intent = Intent(context, SelectComponentActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            // limitTips is always the default string here.
            bundle.putString("limitTips", context.getString(R.string.limit_default))
            bundle.putInt("maxCount", limitCount)
            bundle.putBoolean("isCreateTeam", isCreateTeam ?: false)
            oid?.let { bundle.putInt("oid", it) }
            bundle.putString("linkedName", linkedName)
            dataMore?.let { bundle.putInt("dataMore", it) }
            type?.let { bundle.putInt("type", it) }
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun initView() {
        binding = ActivitySelectUserComponentBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Runs after the binding exists, because the listener writes to binding.llSelectBottom.
        initSoftKeyBordListener()
    }

    override fun observeViewModel() {
        // The viewModel is created here, so every later viewModel?.call in this class relies on
        // this method having run first.
        viewModel = ViewModelProvider(
                this, IMViewModelFactory(this)
            ).get(AddressBookViewModel::class.java)
        //获取传过来的参数
        intent?.extras?.let {
            maxCount = it.getInt("maxCount", 1)
            title = it.getString("title", "")
            limitTips = it.getString("limitTips", getString(R.string.limit_default))
            key = it.getString("key", "")
            timeStamp = it.getString("timeStamp", "")
            oid = it.getInt("oid", -1)
            linkedName = it.getString("linkedName", "")
            dataMore = it.getInt("dataMore", 0)
            type = it.getInt("type", 0)
        }


        if (type == 1 || type == 2) {

            val bundle = Bundle()
            //头部数据
            val headList = arrayListOf<NodeHeadBean>()
            // The same bean serves as the only breadcrumb entry and as lastNode, so the group view
            // starts at node oid named linkedName.
            val headBean = NodeHeadBean(linkedName, oid)
            headList.clear()
            headList.add(headBean)

            bundle.putInt("oid", oid)
            bundle.putInt("dataMore", dataMore)
            bundle.putInt("type", type)
            bundle.putString("title", title)
            bundle.putString("linkedName", linkedName)
            bundle.putSerializable("headList", headList)
            bundle.putSerializable("lastNode", headBean)

            val fragment = OrganizeGroupFragment()
            fragment.arguments = bundle
            addFragment(fragment)
        } else {
            //添加一个通讯录的fragment------------------AddressBookFragment
            val fragment = AddressBookFragment()
            val bundle = Bundle()
            bundle.putBoolean("isSelect", true)
            // isCreateTeam is not kept in a field, so it is read again from the intent.
            bundle.putBoolean("isCreateTeam", this.intent?.extras?.getBoolean("isCreateTeam", false) == true)
            bundle.putString("title", title)
            fragment.arguments = bundle
            addFragment(fragment)
        }

        binding.tvConfirm.text = String.format(getString(R.string.confirm_btn_text), 0, maxCount)
        val selectBean = SelectUserUtils.selectBean
        selectBean.observe(this) {
            // Null emissions are ignored, which leaves the button as it was.
            if (it == null) return@observe
            if (it.getSelectedStaffCount() > 0) {
                binding.tvSelectCount.text = String.format(getString(R.string.select_count), it.getSelectedStaffCount())
                binding.tvSelectCount.visibility = View.VISIBLE
                binding.tvConfirm.isClickable = true
                binding.tvConfirm.setBackgroundResource(R.drawable.confirm_clickable_bg)
                binding.tvConfirm.text = String.format(getString(R.string.confirm_btn_text), it.getSelectedStaffCount(), maxCount)
                // The listener is set again on every emission with a positive count. It reads the
                // current value at click time, not the captured one.
                binding.tvConfirm.setOnClickListener { _ ->

                    val selectBean = SelectUserUtils.selectBean.value
                    val selectUserList = selectBean?.selectedUsers ?: mutableListOf()
                    val departments = selectBean?.departments ?: mutableListOf()

                    selectUserIds.clear()
                    for (user in selectUserList) {
                        selectUserIds.add(user.id)
                    }

                    selectOrgIds.clear()
                    //部门名称缺失时先获取详情，再获取全部用户
                    var isNameNotMissing = true
                    for (depart in departments) {
                        selectOrgIds.add(depart.id)
                        if (isNameNotMissing && (depart.orgName.isNullOrEmpty())) {
                            isNameNotMissing = false
                        }
                    }

                    // The progress is dismissed only by the allUser observer or by a null
                    // detailList emission.
                    showProgress()
                    if (isNameNotMissing) {
                        viewModel?.getAllUser(selectOrgIds, selectUserIds)
                    } else {
                        isGetDetailByConfirm = true
                        viewModel?.getDetailList(GetDetailByIds(selectOrgIds, selectUserIds))
                    }
                }
            } else {
                binding.tvSelectCount.visibility = View.GONE
                binding.tvConfirm.isClickable = false
                binding.tvConfirm.setBackgroundResource(R.drawable.confirm_unable_bg)
                binding.tvConfirm.text = String.format(getString(R.string.confirm_btn_text), 0, maxCount)
            }
        }
        //获取群成员数据
        viewModel?.allUser?.observe(this) {
            dismissProgress()
            it?.apply {
                SelectUserUtils.selectBean.value?.selectedUsers?.clear()
                SelectUserUtils.selectBean.value?.selectCount = this.size.toString()
                SelectUserUtils.selectBean.value?.users?.clear()
                for (item in this) {
                    val selectUserBean = SelectUserBean(item.id, item.name, item.username, item.headImg)
                    // hasSelectUserIds grows across calls without duplicates, and getDetails later
                    // uses it as a source of ids.
                    if (!SelectUserUtils.hasSelectUserIds.contains(item.id)) {
                        SelectUserUtils.hasSelectUserIds.add(item.id)
                    }
                    SelectUserUtils.selectBean.value?.users?.add(selectUserBean)

                    if (selectUserIds.contains(item.id)) {
                        SelectUserUtils.selectBean.value?.selectedUsers?.add(selectUserBean)
                    }
                }
                backToWeb()
            }

        }
        // SelectedActivity gets only a fromTag; it works from the shared SelectUserUtils state,
        // not from extras.
        binding.tvSelectCount.setOnClickListener {
            val intent = Intent(this, SelectedActivity::class.java)
            val bundle = Bundle()
            bundle.putString("fromTag", "SelectComponentActivity")
            intent.putExtras(bundle)
            startActivity(intent)
        }
        getDetails()
    }

    /**
     * The initial fetch runs only when selectBean has no users yet, using the id lists already
     * stored in SelectUserUtils. The observer is registered once, at the end of observeViewModel.
     */
    private fun getDetails() {
        //get 详情
        if (SelectUserUtils.selectBean.value?.users.isNullOrEmpty()) {
            viewModel?.getDetailList(GetDetailByIds(SelectUserUtils.hasSelectDepartmentIds, SelectUserUtils.hasSelectUserIds))
        }
        viewModel?.detailList?.observe(this) {
            if (it == null) {
                dismissProgress()
            } else {
                val data = it
                val department = mutableListOf<SelectDepartmentBean>()
                val user = mutableListOf<SelectUserBean>()
                data.orgList?.forEach { item ->
                    val selectOrgModel = SelectDepartmentBean(item.id, item.orgName, item.staffCount)
                    department.add(
                        selectOrgModel
                    )
                }
                data.userList?.forEach { item ->
                    val selectUserModel = SelectUserBean(item.id, item.name, item.username, item.headImg)
                    user.add(
                        selectUserModel
                    )
                }
                // Dispatchers.Main dispatches the block, so it runs after this observer returns.
                // getAllUser below is therefore requested before the new departments and
                // selectedUsers are applied.
                MainScope().launch(Dispatchers.Main) {
                    val value = SelectUserUtils._selectBean.value
                    value?.departments = department
                    value?.selectedUsers = user
                    // The same object is assigned back so that selectBean observers, including the
                    // confirm-button observer above, get notified.
                    SelectUserUtils._selectBean.value = value
                }

                if (isGetDetailByConfirm) {
                    viewModel?.getAllUser(selectOrgIds, selectUserIds)
                }

            }
        }
    }

    /**
     * Only key and timeStamp go back to the caller; the selection itself is left in
     * SelectUserUtils.
     */
    private fun backToWeb() {
        val intent = Intent()
        intent.putExtra("key", key)
        intent.putExtra("timeStamp", timeStamp)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    fun addFragment(fragment: Fragment) {
        when {
            // The first fragment is added without a back-stack entry, so pressing back on it
            // leaves the activity.
            fragments.isEmpty() -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commit()
            }
            // Search opens with its own enter and exit animations and can be popped off like any
            // later fragment.
            fragment is SearchFragment -> {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.search_in, 0, 0, R.anim.search_out)
                    .replace(R.id.fl_content, fragment)
                    .addToBackStack("")
                    .commit()
            }
            else -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_content, fragment)
                    .addToBackStack("")
                    .commit()
            }
        }
        // Every fragment is recorded, and the shown code never removes one, so the list only
        // grows.
        fragments.add(fragment)
    }

    private fun initSoftKeyBordListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            val linearParams = binding.llSelectBottom.layoutParams as LinearLayout.LayoutParams
            // The bottom bar's margin follows the reported keyboard height, which keeps the bar
            // above the keyboard.
            linearParams.bottomMargin = height
            binding.llSelectBottom.layoutParams = linearParams
        }
    }

    /**
     * Pops the back stack once for each recorded fragment that is not an AddressBookFragment; with
     * three recorded fragments including one AddressBookFragment, that makes two pops.
     */
    fun finishToHome() {
        fragments?.apply {
            for (fragment in this) {
                if (fragment !is AddressBookFragment) {
                    fragment.fragmentManager?.popBackStack()
                }
            }
        }
    }

}
