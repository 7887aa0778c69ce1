/*
 * Builds a bottom share panel from a ShareBean and carries out the chosen share action. The
 * constructor inflates everything at once: it normalizes the link and icon, picks the targets from
 * shareType and adds one clickable item per target, split over two rows. Each click records a
 * channel in ShareResultConfig before it copies, opens, forwards or sends to WeChat. Every show
 * method dims the host activity's window, and dismissing restores it.
 */
package com.galdarix.haibian.widget

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.dcmsdk.data.model.ShareBean
import com.galdarix.dcmsdk.util.ShareUtil
import com.galdarix.haibian.R
import com.galdarix.haibian.ui.forward.MessageForwardHelper
import com.galdarix.haibian.ui.forward.SelectForwardActivity
import com.galdarix.haibian.wxapi.ShareResultConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qiyukf.unicorn.ysfkit.unicorn.widget.flowlayout.FlowLayout

class SharePopWindow : PopupWindow {

    private val shareBean: ShareBean

    /**
     * Null or empty means a plain share: the constructor then resets ShareResultConfig, and the
     * HAIER forward is started with false.
     */
    private val androidInterface: String?
    // 上下文
    val context: Activity

    /**
     * Each entry pairs an id with the label and drawable used to build its grid item.
     */
    enum class ShowType(
        val value: Int,
        val shareName: String,
        val icon: Int
    ) {
        HAIER(1, "分享到海尔人", R.mipmap.image_share_haier),
        WECHAT(2, "分享到微信", R.mipmap.image_share_wechat),
        MOMENTS(3, "分享到朋友圈", R.mipmap.image_share_moments),
        COPY(4, "复制链接", R.mipmap.image_share_copy),
        BROWSER_OPEN(5, "浏览器打开", R.mipmap.image_share_browser),
        /**
         * Has no icon and is never added to the grid by inflateView.
         */
        All(0, "全部", 0);
    }

    /**
     * The view is built here, so shareBean must already hold its final url, icon and shareType.
     */
    constructor(context: Activity, shareBean: ShareBean, androidInterface: String? = null) : super(context) {
        this.context = context
        this.shareBean = shareBean
        this.androidInterface = androidInterface
        if (androidInterface.isNullOrEmpty()) {
            ShareResultConfig.reset()
        }
        inflateView()
    }

    interface OnItemClick {
        fun onItemClick(type: ShowType)
    }

    var listener: OnItemClick? = null

    private fun inflateView() {
        val inflaterView = LayoutInflater.from(context).inflate(R.layout.pop_share, null)

        val tvTip = inflaterView.findViewById<TextView>(R.id.tv_share_tip)
        val firstFlowLayout = inflaterView.findViewById<FlowLayout>(R.id.fl_share_first)
        val viewCenter = inflaterView.findViewById<View>(R.id.view_divider_center)
        val secondFlowLayout = inflaterView.findViewById<FlowLayout>(R.id.fl_share_second)

        val cancelTv = inflaterView.findViewById<TextView>(R.id.tv_cancel)
        cancelTv.setOnClickListener { dismiss() }


        // Local copy that the click lambdas capture, so copy, browser and forward actions all use
        // the normalized link.
        var url = shareBean.url
        url?.let {
            if (it.isNotEmpty()) {
                var url_prefix_excluded = it.replace("http://", "")
                    .replace("https://", "")
                if (url_prefix_excluded.contains(".com/")) {
                    url_prefix_excluded = url_prefix_excluded.substring(
                        0, url_prefix_excluded.indexOf(".com/") + 4
                    )
                } else if (url_prefix_excluded.contains(".cn/")) {
                    // Same cut for ".cn/": the +3 keeps ".cn" and drops the slash and path; hosts
                    // with neither suffix are shown with their full path.
                    url_prefix_excluded = url_prefix_excluded.substring(
                        0, url_prefix_excluded.indexOf(".cn/") + 3
                    )
                }
                tvTip.text = url_prefix_excluded

                if (!it.startsWith("http://") && !it.startsWith("https://")) {
                    url = "https://$it"
                }
            }
        }

        // The icon gets the same https prefix when it has no scheme; an empty icon is left empty.
        var icon = shareBean.icon
        icon?.let {
            if (it.isNotEmpty() && !it.startsWith("http://") && !it.startsWith("https://")) {
                icon = "https://$it"
            }
        }

        val shareTargets = mutableListOf<ShowType>()

        // Only 0 (all five targets) and 1 (HAIER only) add items; any other value leaves both rows
        // empty, so just the tip and cancel show.
        when (shareBean.shareType) {
            0 -> {
                // 所有
                shareTargets.add(ShowType.HAIER)
                shareTargets.add(ShowType.WECHAT)
                shareTargets.add(ShowType.MOMENTS)
                shareTargets.add(ShowType.COPY)
                shareTargets.add(ShowType.BROWSER_OPEN)
            }
            1 -> {
                // 分享到海尔人
                shareTargets.add(ShowType.HAIER)
            }
        }

        if (shareTargets.isNotEmpty()) {
            // Every label starts at 11sp.
            var size = 11f
            for ((index, _) in shareTargets.withIndex()) {
                var item = LayoutInflater.from(context).inflate(R.layout.view_share_item, null)
                var img = item.findViewById<ImageView>(R.id.iv_share_icon)
                var shareTv = item.findViewById<TextView>(R.id.tv_share_name)

                img.setImageResource(shareTargets[index].icon)
                shareTv.text = shareTargets[index].shareName
                shareTv.textSize = size
                // Runs after layout, when lineCount is known; only the first item's label is
                // checked, and it drops to 10sp if it wraps to two or more lines.
                shareTv.post {
                    if (index == 0 && shareTv.lineCount >= 2) {
                        size = 10f
                        shareTv.textSize = size
                    }
                }

                // Items 0 to 2 go in the first row; the divider and second row are revealed once,
                // when item 3 arrives.
                if (index < 3) {
                    firstFlowLayout.addView(item)
                } else {
                    if (index == 3) {
                        viewCenter.visibility = View.VISIBLE
                        secondFlowLayout.visibility = View.VISIBLE
                    }
                    secondFlowLayout.addView(item)
                }

                item.setOnClickListener {
                    val desc = shareBean.description
                    // Falls back to the raw shareBean.url, not the normalized link, when there is
                    // no description.
                    val shareDesc = if (desc.isNullOrEmpty()) {
                        shareBean.url
                    } else {
                        shareBean.description
                    }
                    // Copies the normalized link as plain text under an empty label.
                    if (shareTargets[index] == ShowType.COPY) {
                        var clipboard: ClipboardManager =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        //创建一个新的文本clip对象
                        var clip: ClipData = ClipData.newPlainText("", url)
                        //把clip对象放在剪贴板中
                        clipboard.setPrimaryClip(clip)

                        ToastUtils.showShort(context.getString(R.string.copy_success))
                    } else if (shareTargets[index] == ShowType.BROWSER_OPEN) {
                        // Opens the link with any app that handles ACTION_VIEW, then records
                        // channel 3, code "0" and posts true on "share_result" at once, without
                        // waiting for any result.
                        var uri = Uri.parse(url)
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))

                        ShareResultConfig.setChannel(3)
                        ShareResultConfig.setCode("0")
                        LiveEventBus.get<Boolean>("share_result").post(true)
                    } else if (shareTargets[index] == ShowType.HAIER) {

                        // Channel 0; the forward message carries the normalized link, title,
                        // description fallback and normalized icon.
                        ShareResultConfig.setChannel(0)
                        var shareNim = MessageForwardHelper.createShareMsg(
                            url,
                            shareBean.title,
                            shareDesc,
                            icon
                        )
                        // The last argument is true only when androidInterface is non-empty.
                        SelectForwardActivity.startActivity(
                            context,
                            shareNim,
                            !androidInterface.isNullOrEmpty()
                        )
                        dismiss()
                    } else if (shareTargets[index] == ShowType.WECHAT) {

                        ShareResultConfig.setChannel(1)
                        // WeChat (channel 1) and Moments (channel 2) send only when contentType is
                        // 1; for other values they set the channel and close the panel without
                        // sending.
                        if (shareBean.contentType == 1) {
                            // 0: 微信会话
                            ShareUtil.shareWebPageToWX(
                                context,
                                url!!,
                                shareBean.title!!,
                                shareDesc,
                                icon,
                                0
                            )
                        }

                        dismiss()
                    } else if (shareTargets[index] == ShowType.MOMENTS) {

                        ShareResultConfig.setChannel(2)
                        if (shareBean.contentType == 1) {
                            // 1: 朋友圈
                            ShareUtil.shareWebPageToWX(
                                context,
                                url!!,
                                shareBean.title!!,
                                shareDesc,
                                icon,
                                1
                            )
                        }

                        dismiss()
                    }
                    // Every item click ends by closing the panel, including copy and browser.
                    dismiss()
                }
            }
        }

        setView(inflaterView)
    }

    private fun setView(inflaterView: View?) {
        contentView = inflaterView
        // 设置PopupWindow弹出窗口是可聚焦的
        isFocusable = true
        // 设置允许在外点击消失
        isOutsideTouchable = true
        // Full-width panel; the transparent ColorDrawable leaves the layout's own background
        // visible.
        width = FrameLayout.LayoutParams.MATCH_PARENT
        // 设置弹出窗体背景
        setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * Each show override calls super first and then setMask, so dimming starts only once the
     * window is shown.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        setMask()
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        setMask()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        setMask()
    }

    /**
     * Dims the host activity by changing its window attributes; the dismiss listener set here
     * undoes it.
     */
    private fun setMask() {
        // 设置背景色
        val attributes = context.window?.attributes
        // 0.4 alpha on the activity window makes the content behind the panel show through at 40%.
        attributes?.alpha = 0.4f
        context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window?.attributes = attributes
        // Setting this listener replaces any dismiss listener a caller set before showing; on
        // dismiss, alpha returns to 1.
        setOnDismissListener {
            attributes?.alpha = 1f
            context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window?.attributes = attributes
        }
    }
}
