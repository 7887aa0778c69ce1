/*
 * Shows a list of pictures as swipeable full-screen pages. start serialises a PicPreviewBean into
 * the intent extras. initViewModel reads it back, copies the starting index, download flag and
 * list into fields, then builds one ChatPicPreviewFragment per picture and gives them to a
 * PreviewAdapter on the pager. binding is assigned in initView and read in initViewModel, so
 * initView must run first.
 */
package com.galdarix.haibian.ui.culture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.galdarix.dcmsdk.data.model.PicBean
import com.galdarix.dcmsdk.data.model.PicPreviewBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityPicPreviewBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel
import com.netease.nim.uikit.common.fragment.ChatPicPreviewFragment
import com.netease.nim.uikit.common.media.imagepicker.adapter.PreviewAdapter

class PicPreviewActivity : BaseActivity<BaseViewModel>() {
    // 使用 lateinit 延迟初始化 binding
    private lateinit var binding: ActivityPicPreviewBinding

    private var picList: List<PicBean>? = null
    private val fragments: MutableList<Fragment> = ArrayList()
    private var defaultShowIndex = 0
    private var adapter: PreviewAdapter? = null
    private var picPreviewBean: PicPreviewBean? = null

    /**
     * Kept as text: only the exact string "false" turns downloading off, and a null or empty value
     * in the bean becomes "true".
     */
    private var whetherDownload = "true"

    companion object{
        fun start(context: Context, picPreviewBean: PicPreviewBean) {
            val starter = Intent(context, PicPreviewActivity::class.java).apply {
                this.putExtras(Bundle().apply {
                    // This key must match the one read back in initViewModel.
                    this.putSerializable("picPreviewBean", picPreviewBean)
                })
            }
            context.startActivity(starter)
        }
    }


    override fun initView() {
        binding = ActivityPicPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initViewModel() {
        intent?.extras?.apply {
            picPreviewBean = getSerializable("picPreviewBean") as PicPreviewBean?
        }

        picPreviewBean?.apply {
            // A missing start index opens the first picture.
            this@PicPreviewActivity.defaultShowIndex = this.defaultShowIndex ?: 0
            val download = this.whetherDownload
            this@PicPreviewActivity.whetherDownload = if (download.isNullOrEmpty()) "true" else download
            this@PicPreviewActivity.picList = this.picList

        }

        // 处理图片列表
        picList?.apply {
            // Because apply is inline, this return leaves initViewModel itself, so an empty list
            // leaves the pager without an adapter.
            if (this.isEmpty()){
                return
            }
            this.forEach {
                val chatPicPreviewFragment = ChatPicPreviewFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("url", it.url)
                        this.putBoolean("isSupportForward", false)
                        this.putString("uuid", "")
                        this.putBoolean("isSingleClickBack", true)
                        this.putBoolean("isOriginal", false)

                        // TextUtils.equals is case-sensitive, so values such as "False" or "no"
                        // still allow downloading.
                        this.putBoolean(
                            "isAllowDownLoad",
                            !TextUtils.equals(whetherDownload, "false")
                        )
                    }
                }
                // Fragments are added in list order, so a pager position equals the picture's
                // index in picList and defaultShowIndex selects the matching page.
                fragments.add(chatPicPreviewFragment)
            }
            // 初始化 adapter 和 ViewPager
            adapter = PreviewAdapter(this@PicPreviewActivity, fragments)
            binding.vpPreview.adapter = adapter
            // Passing false jumps straight to the starting page without a scroll animation.
            binding.vpPreview.setCurrentItem(defaultShowIndex, false)
        }
    }

}
