/*
 * Shows an address-book screen: a vertical list of chain records loaded through ChainViewModel,
 * with one extra contact-list row appended from AddressBookViewModel, plus shortcut cards that
 * open web pages or other activities. viewCreated sets up the view models, the list and the click
 * handlers, then makes the first chain request and registers the observers. onResume repeats the
 * chain request until a non-null result has arrived, and refreshes contacts every time. The datas
 * list is shared by the adapter and both observers, so rows are changed in place and the adapter
 * is then notified. A background job reads the stored company name into ename, which the
 * process-chain card passes on as the last node.
 */
package com.galdarix.haibian.ui.addressbook

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdarix.dcmsdk.data.db.IMInfoDatabase
import com.galdarix.dcmsdk.data.model.ChainRecordBean
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentHaierUserBinding
import com.galdarix.haibian.ui.BaseFragment
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.addressbook.adapter.PartnerListAdapter
import com.galdarix.haibian.ui.addressbook.chain.ChainViewModel
import com.galdarix.haibian.ui.addressbook.chain.PartnerMemberActivity
import com.galdarix.haibian.ui.culture.CommonWebViewActivity
import com.galdarix.haibian.ui.search.SearchContactActivity
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HaierUserFragment : BaseFragment<AddressBookViewModel>() {

    private lateinit var adapter: PartnerListAdapter
    private lateinit var binding : FragmentHaierUserBinding
    private val datas: MutableList<ChainRecordBean> = mutableListOf()
    /**
     * Cleared by the chain observer on the first non-null result; until then onResume keeps asking
     * for the chain list again.
     */
    private var isFirstLoaded = true //是否首次加载
    /**
     * Starts empty and is filled by the job started in initViewModel, so a tap on the
     * process-chain card before that job finishes passes an empty name.
     */
    var ename = "" //当前用户的公司名称
    private var chainViewModel: ChainViewModel? = null
    /**
     * Launched on its own MainScope instead of a lifecycle scope, so it has to be cancelled by
     * hand in onDestroyView.
     */
    private var enterpriseJob: Job? = null

    override fun onResume() {
        super.onResume()
        if (isFirstLoaded) {
            // On the first resume getShowData has already asked for the list, so this sends a
            // second request for the same empty key.
            chainViewModel?.getChainList("")
        }
        viewModel?.getContactList()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away so the database read cannot finish later and write
        // ename.
        enterpriseJob?.cancel()
        super.onDestroyView()
    }

    override fun inflateView(): View {
        binding = FragmentHaierUserBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        initViewModel()
        initListView()
        onClick()
        getShowData()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(
            AddressBookViewModel::class.java
        )
        //关系链
        chainViewModel = ViewModelProvider(this, IMViewModelFactory(requireContext())).get(ChainViewModel::class.java)
        // chainViewModel is assigned on the line above, so this non-null assertion cannot fail.
        addApiErrorResponse(chainViewModel!!)
        val appContext = requireContext().applicationContext
        // Database reads run on the IO dispatcher; only the final field write moves back to Main.
        enterpriseJob = MainScope().launch(Dispatchers.IO) {
            val userBean = IMInfoDatabase.getDatabase(appContext).userDao().getUserInfo()
            // With no stored user row, company id 0 is looked up instead.
            val lastCompanyId = if (userBean.isNotEmpty()) userBean[0].lastCompanyId else 0
            val enterprise =
                IMInfoDatabase.getDatabase(appContext).enterpriseDao().getEnterpriseById(lastCompanyId) ?: return@launch
            launch(Dispatchers.Main) {
                ename = enterprise.ename ?: ""
            }
        }
    }

    private fun initListView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvMyPartner.layoutManager = layoutManager

        // The adapter gets the same datas list, so later clear and add calls in getShowData show
        // up once the adapter is notified.
        val myPartnerListAdapter = PartnerListAdapter(requireContext(),  datas,R.layout.item_haier_partner_list)
        myPartnerListAdapter.setListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(requireContext(), PartnerMemberActivity::class.java)
                val bundle = Bundle()
                // Position indexes straight into datas, so tapping the appended contact row also
                // opens PartnerMemberActivity, with id -1.
                bundle.putString("name", datas[position].name)
                bundle.putLong("id", datas[position].id)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        adapter = myPartnerListAdapter
        binding.rvMyPartner.adapter = adapter
    }

    private fun onClick() {
        binding.llSearch.setOnClickListener {
            SearchContactActivity.start(requireActivity(),"2_001")
        }
        //离散链
        binding.cardDiscreteChain.setOnClickListener {
            CommonWebViewActivity.start(
                requireContext(),
                "http://collection.example/lianQun.html#/m_home?allowShare=false"
            )
        }
        //日清
        binding.cardDaily.setOnClickListener {
            CommonWebViewActivity.start(
                requireContext(),
                "http://daily.example?allowShare=false"
            )
        }
        //Hidoc
        binding.cardHidoc.setOnClickListener {
            CommonWebViewActivity.start(
                requireContext(),
                "http://docs.example/?allowShare=false", "Hidoc"
            )
        }
        //流程链
        binding.flProcessChain.setOnClickListener {
            // Opens the organisation list at its root: oid -1, no head nodes, and a last node made
            // from the company name with id -1.
            toOrganizeList(getString(R.string.my_organize), -1, arrayListOf(), NodeHeadBean(ename,-1))
        }
        //我的圈子
        binding.flMyGroup.setOnClickListener {
            startActivity(Intent(requireContext(), MyGroupActivity::class.java))
        }
        //我的助手
        binding.flMyAssistant.setOnClickListener {
            startActivity(Intent(requireContext(), AssistantListActivity::class.java))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getShowData() {
        chainViewModel?.getChainList("")
        // Observed with the fragment itself as lifecycle owner; a null emission leaves the rows
        // untouched but still runs the contact steps below.
        chainViewModel?.chainListBean?.observe(this) { rtn ->
            if (rtn != null) {
                isFirstLoaded = false
                datas.clear()
                rtn.records?.let { datas.addAll(it) }
                adapter.notifyDataSetChanged()
            }
            // Runs on every chain emission, so each one asks for contacts again and registers
            // another contactListResult observer.
            viewModel?.getContactList()
            //通讯录
            viewModel?.contactListResult?.observe(this) { contactList ->
                if (contactList.isNullOrEmpty()){ }else{
                    val contactRecord: ChainRecordBean
                    var isAdd = false
                    // The contact row is found by id -1 in the last slot; a chain refresh clears
                    // datas, so the next contact emission appends it again. Example: 3 chain
                    // records and 12 contacts give a new row at index 3 with memberCount 12.
                    if (datas.isNotEmpty() && datas[datas.size - 1].id == -1L) {
                        contactRecord = datas[datas.size - 1]
                    } else {
                        isAdd = true
                        contactRecord =
                            ChainRecordBean(-1, getString(R.string.contact_list), 0)
                    }
                    if (isAdd) {
                        contactRecord.memberCount = contactList.size
                        datas.add(contactRecord)
                        adapter.notifyItemChanged(datas.size - 1)
                    } else if (contactRecord.memberCount == null || contactRecord.memberCount != contactList.size) {
                        contactRecord.memberCount = contactList.size
                        adapter.notifyItemChanged(datas.size - 1)
                    }
                }
            }
        }
    }

    /**
     * 前往组织列表
     */
    private fun toOrganizeList(
        titleName: String,
        oid: Int,
        headList: List<NodeHeadBean>,
        lastNode: NodeHeadBean
    ) {
        val bundle = Bundle()
        bundle.putString("titleName", titleName)
        bundle.putInt("oid", oid)
        // The cast succeeds for the ArrayList passed by the process-chain card; a list type that
        // is not Serializable would throw here.
        bundle.putSerializable("headList", headList as Serializable)
        bundle.putSerializable("lastNode",lastNode)
        bundle.putBoolean("isShowClose",false)
        val intent = Intent(requireContext(), OrganizeActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
