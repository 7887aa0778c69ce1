/*
 * Receives the members as a serializable ArrayList and keeps them in one mutable list shared by
 * DragScheduleAdapter and DragScheduleCallBack. A long click starts a drag through the
 * ItemTouchHelper, and the remove click goes to the callback's onRemove, so moves and removals
 * both change members in place. The five-column grid RecyclerView is built in code and added to
 * llContent. finish() returns that same list, so the caller gets whatever order it ends in.
 */
package com.galdarix.haibian.ui.schedule

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityScheduleParticipantBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel
import com.galdarix.haibian.ui.schedule.adapter.DragScheduleAdapter
import com.galdarix.haibian.widget.DragScheduleCallBack

/**
 * The participants of a schedule being written, as a grid: a long press picks a member up to drag
 * it to another place, the remove mark takes it out (never the creator). Leaving hands the list back
 * in its new order.
 */
class ScheduleParticipantActivity : BaseActivity<BaseViewModel>() {

    companion object {
        const val EXTRA_MEMBERS = "members"
        private const val EXTRA_MINE_ID = "mine_id"

        /**
         * The list is copied into an ArrayList so it can be put as a serializable extra.
         */
        fun getIntent(context: Context, members: List<SelectUserBean>, mineId: Int): Intent =
            Intent(context, ScheduleParticipantActivity::class.java)
                .putExtra(EXTRA_MEMBERS, ArrayList(members))
                .putExtra(EXTRA_MINE_ID, mineId)
    }

    private lateinit var binding: ActivityScheduleParticipantBinding
    private val members = mutableListOf<SelectUserBean>()

    override fun initView() {
        binding = ActivityScheduleParticipantBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initViewModel() {
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(EXTRA_MEMBERS) as? List<SelectUserBean>)?.let { members.addAll(it) }
        // The same mineId goes to the adapter and the callback, and defaults to 0 when absent.
        val mineId = intent.getIntExtra(EXTRA_MINE_ID, 0)
        val adapter = DragScheduleAdapter(this, members, mineId)
        val callBack = DragScheduleCallBack(adapter, members, mineId)
        val touchHelper = ItemTouchHelper(callBack)
        adapter.setOnItemClickListener(object : DragScheduleAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {}
            override fun onItemLongClick(holder: DragScheduleAdapter.ViewHolder) = touchHelper.startDrag(holder)
            override fun onItemRemoveClick(position: Int) = callBack.onRemove(position)
        })
        val grid = RecyclerView(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = GridLayoutManager(this@ScheduleParticipantActivity, 5)
            this.adapter = adapter
        }
        // Attaching gives the helper the grid whose holders startDrag receives from the long-click
        // listener.
        touchHelper.attachToRecyclerView(grid)
        binding.llContent.addView(grid)
    }

    /**
     * Every exit, including the back arrow and the system back, returns RESULT_OK with the current
     * list, so changes here cannot be discarded.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MEMBERS, ArrayList(members)))
        super.finish()
    }
}
