/*
 * Shows a user's profile, loaded by the accid or the user id passed in the intent. initView sets a
 * transparent status bar and inflates the layout. initViewModel then uses that binding to create
 * the view model, start the fetch and wire clicks and scrolling, so it needs initView to have run
 * first. The userInfo observer replaces accid and enId with the loaded values, which the click
 * handlers read when tapped. Opening a chat, or getting RESULT_OK back from OrganizeActivity,
 * closes this page with RESULT_OK.
 */
package com.galdarix.haibian.ui.addressbook

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.dcmsdk.data.model.NodeHeadBean
import com.galdarix.dcmsdk.util.GlideUtils
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityUserInfoBinding
import com.galdarix.haibian.nimusage.session.SessionHelper
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.IMViewModelFactory
import com.galdarix.haibian.ui.culture.CommonWebViewActivity
import java.io.Serializable

/**
 * The type argument makes the inherited viewModel an AddressBookViewModel, which is accessed
 * through safe calls here.
 */
class UserInfoActivity : BaseActivity<AddressBookViewModel>() {

    private lateinit var binding: ActivityUserInfoBinding

    @JvmField
    var enId = 0

    @JvmField
    var accid = ""


    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
        // binding is lateinit, so every later use of it depends on this line having run.
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, IMViewModelFactory(this))
                .get(
                    AddressBookViewModel::class.java
                )
        init()
        initCLick()
        initScrollListener()
        // Refresh and load-more are off, so the layout serves only for its over-scroll bounce and
        // drag.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnablePureScrollMode(true)
        binding.refreshLayout.setEnableOverScrollBounce(true)
        binding.refreshLayout.setEnableOverScrollDrag(true)

    }

    private fun init() {
        // Both ids are read again here, with fallbacks when an extra is absent, and this
        // overwrites whatever the injector set.
        accid = intent?.extras?.getString(KEY_ACCID) ?: ""
        enId = intent?.extras?.getInt(KEY_USER_ID) ?: 0
        // Both ids are sent; start() puts only one of them, so the other arrives as its fallback.
        viewModel?.getUserInfo(accid, enId)
        viewModel?.userInfo?.observe(this) {
            if (it == null) {
                return@observe
            }
            // From here on the server's ids replace the launch ids for every handler that reads
            // these fields.
            enId = it.id ?: 0
            accid = it.accid ?: ""
            GlideUtils.loadCircleImageWithStroke(this@UserInfoActivity, it.headImg, binding.ivHead, 1f, -1)
            binding.tvNameHead.text = it.name
            binding.tvName.text = it.name
            binding.tvNameTitle.text = it.name
            // The listener is set again on every emission and reads accid when clicked, after the
            // line above has updated it.
            binding.llSendMsg.setOnClickListener {
                SessionHelper.startP2PSession(this, accid)
                setResult(RESULT_OK)
                finish()
            }

            // Each view changed in one branch is set back in the other, so a later emission with a
            // different status fully switches the layout.
            if (it.status != 1) {
                // status other than 1: show the invalid-user layout
                binding.layoutRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                binding.imageStatus.visibility = View.VISIBLE
                binding.layoutContent.background = ContextCompat.getDrawable(this, R.drawable.shape_corner_white_light)
                binding.layoutMenusContent.visibility = View.GONE
                binding.layoutUserInvalidate.visibility = View.VISIBLE
                binding.imageMsg.visibility = View.GONE
                binding.tvSend.text = getString(R.string.show_msg_history)

            } else {
                binding.layoutRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.white_light))
                binding.imageStatus.visibility = View.GONE
                binding.layoutContent.background = ContextCompat.getDrawable(this, R.drawable.shape_corner_white)
                binding.layoutMenusContent.visibility = View.VISIBLE
                binding.layoutUserInvalidate.visibility = View.GONE
                binding.imageMsg.visibility = View.VISIBLE
                binding.tvSend.text = getString(R.string.send_msg)

                binding.tvWorkNo.text = it.username
                // A null or empty work email hides its label, row and divider together.
                if (TextUtils.isEmpty(it.workEmail)) {
                    binding.tvEmailItem.visibility = View.GONE
                    binding.llEmailItem.visibility = View.GONE
                    binding.viewEmailItem.visibility = View.GONE
                } else {
                    binding.tvEmailItem.visibility = View.VISIBLE
                    binding.llEmailItem.visibility = View.VISIBLE
                    binding.viewEmailItem.visibility = View.VISIBLE
                    binding.tvEmail.text = it.workEmail
                }
                // Rebuild the department list from scratch
                if (binding.llDepartment.childCount > 0) {
                    binding.llDepartment.removeAllViews()
                }
                if (!it.orgList.isNullOrEmpty()) {
                    for (organize in it.orgList!!) {
                        // With a null parent, the root layout params of view_department are not
                        // applied; the row is attached by addView below.
                        val view = layoutInflater.inflate(R.layout.view_department, null)
                        view?.findViewById<TextView>(R.id.tv_department)?.text =
                            organize.orgUrlName
                        view.setOnClickListener {
                            // Open the last node of the department path, the nodes before it form the header
                            val headList = mutableListOf<NodeHeadBean>()
                            val nodes = organize.orgUrlNodes
                            // Example: nodes A, B, C give the header [A, B] and open C by its name
                            // and id, while a single node gives an empty header. A null or empty
                            // node list makes the tap do nothing.
                            if (!nodes.isNullOrEmpty()) {
                                for (node in nodes) {
                                    headList.add(NodeHeadBean(node.orgName, node.id))
                                }
                                val lastNode = headList[headList.size - 1]
                                headList.removeAt(headList.size - 1)
                                toOrganizeList(lastNode.name, lastNode.oid, headList, lastNode)
                            }
                        }
                        binding.llDepartment.addView(view)
                    }
                }
            }
        }
    }

    private fun initCLick() {
        binding.ivBack.setOnClickListener {
            finish()
        }

        // enId is read when tapped, so this is the loaded user's id once userInfo has arrived,
        // otherwise the launch value.
        binding.layoutDaily.setOnClickListener {
            CommonWebViewActivity.start(
                this@UserInfoActivity,
                "http://daily-report.example/dailyList?userId=$enId&allowShare=false"
            )
        }
        binding.llChain.setOnClickListener {
            CommonWebViewActivity.start(
                this@UserInfoActivity,
                "http://app-collection.example/lianQun.html#/m_home?userId=$enId&allowShare=false"
            )
        }


        // Copy the e-mail address to the clipboard
        binding.tvCopy.setOnClickListener {
            // Nothing is copied while the email text is empty.
            if (binding.tvEmail.text.isNotEmpty()) {
                val copy = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", binding.tvEmail.text)
                copy.setPrimaryClip(clip)
                toastMessage(getString(R.string.copy_success))
            }
        }
    }

    private fun toOrganizeList(
        titleName: String?,
        oid: Int,
        headList: MutableList<NodeHeadBean>,
        lastNode: NodeHeadBean
    ) {
        val bundle = Bundle()
        bundle.putString("titleName", titleName)
        bundle.putInt("oid", oid)
        // mutableListOf returns an ArrayList, which implements Serializable, so the cast holds.
        bundle.putSerializable("headList", headList as Serializable)
        bundle.putSerializable("lastNode", lastNode)
        bundle.putBoolean("isShowClose", false)
        val intent = Intent(this, OrganizeActivity::class.java)
        intent.putExtras(bundle)
        // Launching through the registered launcher delivers the result to
        // registerOrganizeActivity.
        registerOrganizeActivity.launch(intent)
    }



    private fun initScrollListener() {

        // The title bar fades in as the page scrolls
        binding.rlTitle.background.mutate().alpha = 0

        // This pixel distance sets how fast the alpha climbs from 50 to 255.
        val slop = SizeUtils.dp2px(140F)

        // Below API 23 no listener is set, and the title bar stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Integer math. For example, with slop 420 px and scrollY 210, 210*255/420 = 127, plus
            // 50 gives 177. From scrollY 338 the result reaches 255 and is capped there. At
            // scrollY 0 the alpha is forced to 0 and the title is hidden.
            binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                var alpha = scrollY * 255 / slop + 50
                if (alpha > 255) {
                    alpha = 255
                }
                if (scrollY > 0) {
                    binding.tvNameTitle.visibility = View.VISIBLE
                } else {
                    binding.tvNameTitle.visibility = View.GONE
                    alpha = 0
                }

                binding.rlTitle.background.mutate().alpha = alpha
                // At full opacity the dark back icon, a white status bar and dark status text
                // appear. Any lower alpha restores the transparent, light-text bar set in
                // initView. ImmersionBar is set up again on every scroll event.
                if (alpha == 255) {
                    binding.ivBackBlack.visibility = View.VISIBLE
                    ImmersionBar.with(this).apply {
                        statusBarColor(R.color.white)
                        fitsSystemWindows(false)
                        statusBarDarkFont(true)
                    }.init()
                } else {
                    binding.ivBackBlack.visibility = View.GONE
                    ImmersionBar.with(this).apply {
                        statusBarColor(R.color.transparent)
                        fitsSystemWindows(false)
                        statusBarDarkFont(false)
                    }.init()
                }
            })
        }
    }


    /**
     * It is registered in a property initializer, during construction, because the result API
     * requires registration before the activity is started. Any result other than RESULT_OK leaves
     * this page open.
     */
    private val registerOrganizeActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    companion object {
        /**
         * These are the same strings that the ARouter injector reads.
         */
        const val KEY_USER_ID = "userId"
        const val KEY_ACCID = "accid"

        /**
         * Opens the profile of the user with the given accid.
         */
        fun start(context: Context, accid: String?) {
            val extras = Bundle()
            // A null accid is stored as null, which init turns into its fallback.
            extras.putString(KEY_ACCID, accid)
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        /**
         * Opens the profile of the user with the given user id.
         */
        fun start(context: Context, userId: Int) {
            val extras = Bundle()
            extras.putInt(KEY_USER_ID, userId)
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

}
