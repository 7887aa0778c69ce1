/*
 * Checks the order dialog built from a drawer_list template. Tabs become pages in a
 * ViewPagerFixed, each page holding a ListView of shop headers and product rows. Tapping a product
 * opens a BotProductDetailDoneDialog, whose confirm hands the chosen bean to the click callback
 * and closes. The template is parsed from the bot message envelope but never delivered, so no
 * session or account is set up.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.qiyukf.unicorn.ysfkit.R
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn
import com.qiyukf.unicorn.ysfkit.unicorn.api.YSFOptions
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.YsfAttachmentBase
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.bot.notification.DrawerListTemplate
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean
import com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist.BotProductDetailDoneDialog
import com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist.ProductAndOrderListDialog
import com.qiyukf.unicorn.ysfkit.unicorn.widget.ViewPagerFixed
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductListTest {

    @Test
    fun orderListDialogListsTheTabItemsAndConfirmsThePickedOne() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "ysf-key", YSFOptions())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Tab all holds a shop header (p_item_type 1) then two product rows (p_item_type 0); tab
        // done is empty.
        val template = """{"id":"drawer_list","tab_id":"all","tabs":[
            {"tab_id":"all","tab_name":"全部","list":[{"p_item_type":"1","p_title":"海边小店"},
              {"p_item_type":"0","p_title":"帆布鞋","p_attr_1":"¥99","p_attr_3":"待发货","type":"block","target":"order"},
              {"p_item_type":"0","p_title":"草帽","p_attr_1":"¥19","type":"block","target":"order"}]},
            {"tab_id":"done","tab_name":"已完成","list":[]}]}"""
        // No sessionid is given, since the attachment is only parsed.
        val json = JSONObject().put("cmd", 602).put("type", "11").put("template", template)
        val drawer = YsfAttachmentBase.parseAttachStr(json.toString()) as DrawerListTemplate

        // The title and empty-list text are passed in, and the tabs come from the parsed template.
        val dialog = ProductAndOrderListDialog(activity, drawer.tabList, "我的订单", "暂无订单")
        var picked: BotProductListBean? = null
        dialog.setClickCallback { picked = it }
        dialog.show()
        val pager = dialog.findViewById<ViewPagerFixed>(R.id.ysf_vp_dialog_product_list)
        // A ViewPager creates its pages during measure and layout, so a fixed 1080 by 1600 pass is
        // needed before any page can be read.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1600)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("已完成", dialog.findViewById<TextView>(R.id.ysf_tv_dialog_product_list_tab2).text.toString())
        // Each page wraps its ListView in a FrameLayout; child 0 is the page for the all tab.
        val list = (pager.getChildAt(0) as FrameLayout).getChildAt(0) as ListView
        // All three items count, the shop header included.
        assertEquals(3, list.adapter.count)
        val shop = list.adapter.getView(0, null, list)
        assertEquals("海边小店", shop.findViewById<TextView>(R.id.ysf_tv_item_bot_product_shop_name).text.toString())
        val row = list.adapter.getView(1, null, list)
        assertEquals("帆布鞋", row.findViewById<TextView>(R.id.ysf_tv_bot_product_detail_title).text.toString())

        // Opens the confirm dialog for the first product, which shows its p_attr_1 as the price.
        row.findViewById<View>(R.id.ysf_item_bot_product_info_parent).performClick()
        val confirm = ShadowDialog.getLatestDialog() as BotProductDetailDoneDialog
        assertEquals("¥99", confirm.findViewById<TextView>(R.id.ysf_tv_bot_product_detail_money).text.toString())
        // Confirming hands the bean to the callback and closes the confirm dialog.
        confirm.findViewById<View>(R.id.ysf_tv_dialog_bot_product_detail_done).performClick()
        assertEquals("帆布鞋", picked!!.p_title)
        assertFalse(confirm.isShowing)
    }
}
