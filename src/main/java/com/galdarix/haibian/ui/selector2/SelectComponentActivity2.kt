/*
 * Hosts a screen for picking users and departments, shows the size of the current selection, and
 * returns the caller's key and timeStamp when the choice is confirmed. The selection itself lives
 * in the shared SelectUserUtils2.selectBean. observeViewModel reads the launch extras, shows
 * AddressBookFragment in select mode and rebinds the confirm button each time the selection
 * changes. If a selected entry has no name, confirm first fetches details through the view model.
 * The detailList observer then writes the filled entries back and, for a confirm fetch, finishes
 * with the result.
 */
package com.galdarix.haibian.ui.selector2

import android.annotation.SuppressLint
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
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean2
import com.galdarix.dcmsdk.data.model.SelectUserBean2
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivitySelectUserComponent2Binding
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.AddressBookFragment
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.ui.search.SearchFragment
import com.galdarix.haibian.ui.team.TeamBaseActivity
import com.galdarix.haibian.util.SelectUserUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SelectComponentActivity2 : TeamBaseActivity<AddressBookViewModel>() {
    private lateinit var binding: ActivitySelectUserComponent2Binding
    var maxCount = 1
    var title = ""
    var limitTips=""
    /**
     * Holds every fragment passed to addFragment, in order. It decides between the first add and a
     * later replace, and finishToHome walks it.
     */
    var fragments = mutableListOf<Fragment>()
    var key = ""
    var timeStamp = ""
    /**
     * Both id lists are cleared and refilled on each confirm tap, so repeated taps do not pile up
     * ids.
     */
    var selectOrgIds=mutableListOf<Int>()
    var selectUserIds=mutableListOf<Int>()
    /**
     * Set only by the confirm path. The fetch started by getDetails leaves it false, so that fetch
     * refreshes the selection without closing the screen.
     */
    var isGetDetailByConfirm: Boolean = false
    override fun initView() {
        binding=ActivitySelectUserComponent2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initSoftKeyBordListener()
    }
    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        // The view model must exist before getDetails runs, or its getDetailList calls are skipped
        // through the null-safe call.
        viewModel = ViewModelProvider(this, IMViewModelFactory(this)).get(AddressBookViewModel::class.java)
        intent?.extras?.let {
            maxCount= it.getInt("maxCount", 1)
            title= it.getString("title", "")
            limitTips=it.getString("limitTips",getString(R.string.limit_default))
            key= it.getString("key", "")
            timeStamp = it.getString("timeStamp", "")
        }
        // This is the first fragment, so addFragment adds it without a back stack entry.
        addFragment(AddressBookFragment().apply {
            arguments= Bundle().apply {
                putBoolean("isSelect",true)
                putString("title",title)
            }
        })
        binding.tvConfirm.text=getString(R.string.confirm)
        SelectUserUtils2.selectBean.observe(this){
            // A null selection is ignored and the button keeps its previous state.
            it?:return@observe
            // An empty bottom text counts as nothing selected.
            if (it.getBottomShow().isNotEmpty()){
                binding.tvSelectCount.text=it.getBottomShow()
                binding.tvSelectCount.visibility= View.VISIBLE
                binding.tvConfirm.isClickable=true
                binding.tvConfirm.setBackgroundResource(R.drawable.confirm_clickable_bg)
                binding.tvConfirm.text=getString(R.string.confirm)
                // Each emission installs a new listener. The listener reads selectBean at click
                // time rather than the emitted value.
                binding.tvConfirm.setOnClickListener {
                    val users=SelectUserUtils2.selectBean.value?.selectedUsers?: mutableListOf()
                    // Only users are counted. For example, 3 users and 2 departments gives "3".
                    SelectUserUtils2.selectBean.value?.selectCount=users.size.toString()
                    val departments=SelectUserUtils2.selectBean.value?.departments?: mutableListOf()
                    var getUsers=true
                    selectUserIds.clear()
                    for (i in users){
                        selectUserIds.add(i.id)
                        // The flag drops to false at the first user with a null or empty username
                        // and stays false. The loop still goes on to collect every id.
                        if (getUsers&&i.username.isNullOrEmpty()){
                            getUsers=false
                        }
                    }
                    var getDepartment=true
                    selectOrgIds.clear()
                    for (i in departments){
                        selectOrgIds.add(i.id)
                        if (getDepartment&&i.orgName.isNullOrEmpty()){
                            getDepartment=false
                        }
                    }
                    // Example: two named users plus one department with an empty orgName makes
                    // getDepartment false, so the details are fetched before returning.
                    if (getDepartment&&getUsers){
                        backToWeb()
                    }else{
                        showProgress()
                        isGetDetailByConfirm=true
                        viewModel?.getDetailList(GetDetailByIds(selectOrgIds,selectUserIds))
                    }
                }
            }else{
                binding.tvSelectCount.visibility=View.GONE
                binding.tvConfirm.isClickable=false
                binding.tvConfirm.setBackgroundResource(R.drawable.confirm_unable_bg)
                binding.tvConfirm.text=getString(R.string.confirm)
            }
        }
        // Opens SelectedActivity2 with a fromTag extra naming this screen.
        binding. tvSelectCount.setOnClickListener {
            startActivity(Intent(this, SelectedActivity2::class.java).apply {
                putExtras(Bundle().apply {
                    putString("fromTag","SelectComponentActivity")
                })
            })
        }
        // Called after the selection observer is registered, so the observer sees the data that
        // the fetch writes back.
        getDetails()
    }

    private fun getDetails() {
        val users= SelectUserUtils2.selectBean.value?.selectedUsers
        // Preselected ids are loaded only when no users are selected yet. The detailList observer
        // below is registered in either case.
        if ((users?: mutableListOf()).isEmpty()){
            viewModel?.getDetailList(GetDetailByIds(SelectUserUtils2.hasSelectDepartmentIds,
                SelectUserUtils2.hasSelectUserIds))
        }
        viewModel?.detailList?.observe(this){
            // Runs before the null check, so the progress indicator closes even for a null result.
            dismissProgress()
            it?:return@observe
            dismissProgress()
            val departmentDatas=ArrayList<SelectDepartmentBean2>()
            val userDatas=ArrayList<SelectUserBean2>()
            // A null list is treated as empty.
            for (i in it.orgList?: mutableListOf()){
                departmentDatas.add(SelectDepartmentBean2(i.id,i.orgName,i.staffCount))
            }
            for (i in it.userList?: mutableListOf()){
                userDatas.add(SelectUserBean2(i.id,i.name,i.username,i.headImg))
            }
            // The assignment is dispatched to the main thread, so it runs after this observer
            // returns, after the isGetDetailByConfirm check below.
            MainScope().launch(Dispatchers.Main) {
                // apply changes the current bean in place when it is non-null. Assigning the same
                // object back notifies the observers, while a null value is assigned as null.
                SelectUserUtils2._selectBean.value.apply {
                    this?.departments=departmentDatas
                    this?.selectedUsers=userDatas
                }.also {
                    SelectUserUtils2._selectBean.value=it
                }
            }
            if (isGetDetailByConfirm){
                backToWeb()
            }

        }
    }

    /**
     * Returns key and timeStamp from the launching intent with result code Activity.RESULT_OK, then
     * closes this screen.
     */
    private fun backToWeb() {
        // setResult is called before finish so that the result reaches the caller.
        Intent().apply {
            putExtra("key",key)
            putExtra("timeStamp",timeStamp)
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    /**
     * Only the first fragment is added plainly. Later ones replace the content and are pushed on
     * the back stack, so back returns to the earlier one.
     */
    fun addFragment(fragment: Fragment) {
        if (fragments.isEmpty()) {
            supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit()
        } else {
            // A SearchFragment slides in with search_in and leaves with search_out when popped.
            if (fragment is SearchFragment) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.search_in,
                        0,
                        0,
                        R.anim.search_out)
                    .replace(R.id.fl_content, fragment).addToBackStack("").commit()
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment)
                    .addToBackStack("").commit()
            }
        }
        fragments.add(fragment)

    }
    /**
     * 监听软键盘高度
     */
    private fun initSoftKeyBordListener() {
        KeyboardUtils.registerSoftInputChangedListener(this) {
            val params: LinearLayout.LayoutParams =
                binding.llSelectBottom.layoutParams as LinearLayout.LayoutParams
            // Uses the reported keyboard height as the bottom margin, so the selection bar stays
            // above the keyboard.
            params.bottomMargin = it
            binding. llSelectBottom.layoutParams = params
        }
    }

    companion object {
        /**
         * Puts no key or timeStamp, so backToWeb returns the empty defaults read in
         * observeViewModel.
         */
        fun getIntent(context: Context,title:String,limitCount:Int): Intent {
            val intent = Intent(context, SelectComponentActivity2::class.java)
            val b = Bundle().apply {
                putString("title", title)
                putString("limitTips",context.getString(R.string.limit_default))
                putInt("maxCount",limitCount)
            }
            intent.putExtras(b)
            return intent
        }
    }

    /**
     * Pops the back stack once for each tracked fragment that is not an AddressBookFragment. The
     * fragments list itself is left unchanged.
     */
    fun finishToHome(){
        for (fragment in fragments){
            if (fragment !is  AddressBookFragment){
                fragment.fragmentManager?.popBackStack()
            }
        }
    }
}
