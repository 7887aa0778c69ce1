/*
 * Shows the address-book screen: a company header read from the local database, the user's
 * department paths, recent contacts, and rows that lead to search, organization, groups, partners
 * and market. viewCreated builds the view model, then initViewModel attaches observers to its
 * LiveData and onClick wires the rows. onResume then requests the departments and contacts that
 * those observers render. Each row pushes a fragment through addFragment when isSelect() is true
 * and starts an activity otherwise, with the same argument keys in both cases.
 */
package com.galdarix.haibian.ui.addressbook

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean
import com.galdarix.dcmsdk.data.model.SelectDepartmentBean2
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentAddressBookBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.ContactListAdapter
import com.galdarix.haibian.ui.addressbook.chain.ChainListActivity
import com.galdarix.haibian.ui.addressbook.chain.ChainListFragment
import com.galdarix.haibian.ui.search.SearchContactActivity
import com.galdarix.haibian.ui.search.SearchFragment
import com.galdarix.haibian.ui.selector2.SelectUserBaseFragment
import com.galdarix.haibian.ui.selector2.UserMarketFragment
import com.galdarix.haibian.ui.team.organization.OrganizationActivity
import com.galdarix.haibian.util.SelectUserUtils
import com.galdarix.haibian.util.SelectUserUtils2
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AddressBookFragment : SelectUserBaseFragment<AddressBookViewModel>() {

    /**
     * Size of the latest non-empty contact list, passed to the partner list as
     * "recentContactCount". It stays 0 until such a list arrives and is not reset when a later
     * list is empty.
     */
    private var recentContactCount=0
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. A RESULT_OK from OrganizationActivity closes the hosting activity;
     * any other result leaves it open.
     */
    private val registerGroupActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
        }
    }

    lateinit var binding: FragmentAddressBookBinding

    /**
     * Cleared by the departments observer on the first non-null list, which stops later resumes
     * from asking for departments again.
     */
    private var isFirstLoaded = true

    /**
     * Holds the company-header lookup so onDestroyView can cancel it. Nulling it lets the next
     * initViewModel create a fresh scope.
     */
    private var infoScope: CoroutineScope? = null

    override fun onDestroyView() {
        infoScope?.cancel()
        infoScope = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Departments are fetched only until one non-null result has arrived, but contacts are
        // fetched on every resume.
        if (isFirstLoaded) {
            viewModel?.getMyDepartment()
        }
        viewModel?.getContactList()
    }

    override fun inflateView(): View {
        binding = FragmentAddressBookBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        val bundle: Bundle? = arguments
        // The select-mode title bar is set up only when arguments exist and isSelect() is true.
        // The title comes from the "title" argument and may be null.
        if (bundle != null && isSelect()) {
            binding.tvSelectCancel.text = getString(R.string.cancel)
            binding.tvSelectCancel.typeface = Typeface.DEFAULT
            binding.tvSelectCancel.textSize = 16f
            binding.tvSelectTitle.text = bundle.getString("title")
            binding.tvSelectOrganize.text = getString(R.string.select_by_organize)
            binding.tvSelectCancel.setOnClickListener { requireActivity().finish() }
        }
        if (isSelect2()) {
            //屏蔽企业
            binding.llCompany.visibility = View.GONE
            //市场显示
            if(hasMarket()){
                binding.llLabel.visibility = View.VISIBLE
            }
        }
        // The view model must exist before initViewModel, since every observer there is attached
        // through viewModel?, and a null model would skip them silently.
        viewModel = ViewModelProvider(
            this,
            IMViewModelFactory(requireContext())
        ).get(AddressBookViewModel::class.java)
        initViewModel()
        onClick()
    }

    private fun initViewModel(){
        val context = requireContext()
        // The database read runs on IO inside a MainScope, and the header update switches back to
        // Main. Both jobs belong to infoScope and end when it is cancelled.
        val scope = MainScope()
        infoScope = scope
        scope.launch(Dispatchers.IO) {
            val localUser=IMInfoDatabase.getDatabase(context).userDao().getUserInfo()
            // With no stored user the lookup falls back to company id 0.
            val lastCompanyId=if(localUser.isNotEmpty()){
                localUser[0].lastCompanyId
            }else{
                0
            }
            // When no enterprise matches, the coroutine ends here and the header keeps whatever
            // text and image it already shows.
            val enterprisesBean = IMInfoDatabase.getDatabase(context).enterpriseDao().getEnterpriseById(lastCompanyId) ?: return@launch
            launch(Dispatchers.Main){
                binding.tvCompanyName.text = enterprisesBean.ename
                GlideUtils.loadCircleImage(requireContext(), enterprisesBean.logo, binding.ivCompanyIcon)
            }
        }
        val bundle = arguments
        // The group list is requested only when the "isCreateTeam" argument is true.
        if (bundle?.getBoolean("isCreateTeam") == true) {
            viewModel?.getOrgGroupList()
        }
        // tvGroup is hidden when both lists are null or empty, including when the bean itself is
        // null. For example, an empty dispersed list with one process entry shows it.
        viewModel?.orgListBean?.observe(this) { orgListBean ->
            if (orgListBean?.dispersed.isNullOrEmpty() && orgListBean?.process.isNullOrEmpty()) {
                binding.tvGroup.visibility = View.GONE
            } else {
                binding.tvGroup.visibility = View.VISIBLE
            }
        }
        binding.tvGroup.setOnClickListener {
            registerGroupActivity.launch(OrganizationActivity.getIntent(requireActivity()))
        }
        viewModel?.departments?.observe(this) {
            if (it != null) {
                isFirstLoaded = false
                // Clearing first stops each new emission from appending a second copy of every
                // row.
                if (binding.llContent.childCount > 0){
                    binding.llContent.removeAllViews()
                }
                it.forEach { addressBookBeanRtn ->
                    val item = layoutInflater.inflate(R.layout.item_organize, null)
                    val tvOrganize = item.findViewById<TextView>(R.id.tv_organize)
                    tvOrganize.text = addressBookBeanRtn.orgUrlName
                    binding.llContent.addView(item)
                    // In select mode the path's nodes are mapped into the bean type of the active
                    // selector and checked. An unselectable path is greyed, and return@forEach
                    // moves to the next department before a click listener is set, so the row
                    // stays visible but does nothing.
                    if (isSelect()) {
                        val unableChoose = if (isSelect2()) {
                            val list=ArrayList<SelectDepartmentBean2>()
                            addressBookBeanRtn.orgUrlNodes!!.forEach {
                                list.add(SelectDepartmentBean2(it.id,it.orgName,it.staffCount))
                            }
                            SelectUserUtils2.isMyDepartmentUnableChoose(list)
                        } else {
                            val list=ArrayList<SelectDepartmentBean>()
                            addressBookBeanRtn.orgUrlNodes!!.forEach {
                                list.add(SelectDepartmentBean(it.id,it.orgName,it.staffCount))
                            }
                            SelectUserUtils.isMyDepartmentUnableChoose(list)
                        }
                        if (unableChoose) {
                            tvOrganize.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_unable_select
                                )
                            )
                            return@forEach
                        }
                    }
                    // The path becomes breadcrumbs, with the last node as destination. For nodes
                    // A(1), B(5), C(9), the result is title "C", oid 9, headList [A, B] and
                    // lastNode C. A null orgName becomes "".
                    item.setOnClickListener {
                        addressBookBeanRtn.orgUrlNodes?.let { nodes ->
                            val nodeList = mutableListOf<NodeHeadBean>()
                            nodes.forEach { node ->
                                nodeList.add(NodeHeadBean(node.orgName?:"", node.id))
                            }
                            val last = nodeList[nodeList.size - 1]
                            nodeList.removeAt(nodeList.size - 1)
                            toOrganizeList(last.name,last.oid,nodeList,last)
                        }
                    }
                }
            }
        }
        binding.recycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // A null or empty list hides the section. Outside select mode it is hidden as well, but
        // only after recentContactCount is recorded.
        viewModel?.contactListResult?.observe(this) { list ->
            if(list.isNullOrEmpty()){
                binding.contactList.visibility = View.GONE
            }else{
                recentContactCount=list.size
                if(isSelect()){
                    binding.contactList.visibility = View.VISIBLE
                }else{
                    binding.contactList.visibility = View.GONE
                    return@observe
                }
                // A new adapter is made per emission, and its listener reads this emission's list
                // by position.
                val adapter = ContactListAdapter(this, list, R.layout.item_search_result, isSelect())
                binding.recycler.adapter = adapter
                adapter.setOnItemClickListener(object :
                    BaseRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        if(isSelect()){
                            // State 0 tries addUser and refreshes only on success, otherwise it
                            // shows a toast. State 1 removes the user and refreshes. Other states
                            // are ignored.
                            when(list[position].state){
                                0 -> {
                                    if (addUser(list[position])) {
                                        adapter.notifyDataSetChanged()
                                    } else {
                                        toastAddError()
                                    }
                                }
                                1 -> {
                                    removeUser(list[position])
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }else{
                            // Outside select mode a tap opens the contact's profile by accid.
                            UserInfoActivity.start(requireActivity(),list[position].accid)
                        }
                    }
                })
            }
        }
    }

    private fun onClick(){
        // In select mode SearchFragment receives "isSelect" true. Otherwise the search activity
        // starts with the fixed code shown.
        binding.llSearch.setOnClickListener {
            if(isSelect()){
                val fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("isSelect", true)
                fragment.arguments = bundle
                addFragment(fragment)
            }else{
                SearchContactActivity.start(requireActivity(), "2_001")
            }
        }
        binding.llOrganize.setOnClickListener {
            // Opens the organization root with oid -1 and an empty headList. lastNode takes the
            // text tvCompanyName holds at click time, so it may predate the header lookup.
            toOrganizeList(getString(R.string.my_organize),-1,
                mutableListOf(),
                NodeHeadBean(binding.tvCompanyName.text.toString(), -1))
        }
        binding.llMyGroup.setOnClickListener {
            if(isSelect()){
                addFragment(MyGroupSelectFragment())
            }else{
                startActivity(Intent(requireContext(), MyGroupActivity::class.java))
            }
        }
        binding.llMyPartner.setOnClickListener {
            if(isSelect()){
                val fragment = ChainListFragment()
                val bundle = Bundle()
                bundle.putInt("recentContactCount", recentContactCount)
                fragment.arguments = bundle
                addFragment(fragment)
            }else{
                val intent=Intent(requireContext(),ChainListActivity::class.java)
                val bundle=Bundle()
                bundle.putInt("recentContactCount",recentContactCount)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        binding.llLabel.setOnClickListener {
            // llLabel is shown only when isSelect2() and hasMarket() are both true, and a click
            // always pushes UserMarketFragment.
            addFragment(UserMarketFragment())
        }
    }


    /**
     * One bundle serves both branches, so OrganizeFragment and OrganizeActivity receive identical
     * keys. isShowClose is always false here, and isSelect repeats the current mode.
     */
    private fun toOrganizeList(titleName:String,oid:Int,headList:List<NodeHeadBean>,lastNode:NodeHeadBean){
        val bundle = Bundle()
        bundle.putString("titleName", titleName)
        bundle.putInt("oid", oid)
        // These casts throw ClassCastException unless the runtime objects are Serializable. The
        // lists built above come from mutableListOf, which on the JVM is an ArrayList.
        bundle.putSerializable("headList", headList as Serializable)
        bundle.putSerializable("lastNode", lastNode as Serializable)
        bundle.putBoolean("isShowClose", false)
        bundle.putBoolean("isSelect", isSelect())
        if(isSelect()){
            val fragment = OrganizeFragment()
            fragment.arguments = bundle
            addFragment(fragment)
        }else{
            val intent=Intent(requireContext(),OrganizeActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
}
