/*
 * Checks how the recent-contacts adapter shows pinned sessions with notifications off and on.
 * After the UI kit is initialised, notifications are switched off for the first account only. The
 * adapter then gets two StickTopBean items. Each row is built and bound by hand through
 * createViewHolder and bindViewHolder, with no layout pass. The muted row must hide the count and
 * show the plain notice dot, while the other row shows its count.
 */
package com.netease.nim.uikit.business.recent.holder

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.StickTopBean
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickTopViewHolderTest {
    @Test
    fun mutedSessionShowsTheDotInsteadOfTheCount() {
        val app = RuntimeEnvironment.getApplication()
        NimUIKit.init(app, UIKitOptions())
        // This is set before any row is bound, so binding sees the first account as muted.
        NIMClient.getService(FriendService::class.java).setMessageNotify("bob", false)
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        val adapter = RecentContactAdapter(list, mutableListOf<Any>(StickTopBean("bob", 1, "Bob", 150), StickTopBean("amy", 1, "Amy", 150)))
        list.adapter = adapter

        // A bare FrameLayout is enough as the parent for inflation. The holder is never attached
        // to the RecyclerView.
        fun row(position: Int): View {
            val holder = adapter.createViewHolder(FrameLayout(app), adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return holder.itemView
        }

        val muted = row(0)
        assertEquals(View.GONE, muted.findViewById<View>(R.id.unread_number_tip).visibility)
        assertEquals(View.VISIBLE, muted.findViewById<View>(R.id.unread_number_tip_notice).visibility)
        val open = row(1)
        assertEquals(View.VISIBLE, open.findViewById<View>(R.id.unread_number_tip).visibility)
        // For this item the label reads 99+ rather than a larger figure.
        assertEquals("99+", open.findViewById<TextView>(R.id.unread_number_tip).text.toString())
        // The nickname shown is the name passed in the item.
        assertEquals("Amy", open.findViewById<TextView>(R.id.tv_nickname).text.toString())
    }
}
