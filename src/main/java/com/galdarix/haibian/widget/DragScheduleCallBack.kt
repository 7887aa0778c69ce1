/*
 * Drives drag-to-reorder and removal for a RecyclerView of SelectUserBean entries shown by
 * DragScheduleAdapter. It changes the list it holds in place and then notifies the adapter, so the
 * adapter should show this same list for the notifications to match; setData swaps in a new list.
 * Dragging is allowed in four directions on grids and only vertically on linear lists. Long-press
 * dragging is off, so drags have to be started with ItemTouchHelper.startDrag. The adapter's
 * fixedPosition can never be moved or used as a drop target, and the entry whose id equals mineId
 * is never removed.
 */
package com.galdarix.haibian.widget

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.SelectUserBean
import com.galdarix.haibian.ui.schedule.adapter.DragScheduleAdapter
import java.util.Collections

class DragScheduleCallBack(
    adapter: DragScheduleAdapter,
    data: MutableList<SelectUserBean>,
    mineId: Int
) : ItemTouchHelper.Callback() {
    private val TAG = "DragScheduleCallBack"
    //关联的列表适配器
    private var mAdapter: DragScheduleAdapter = adapter
    private var mData: MutableList<SelectUserBean> = data

    private var mineId: Int = mineId
    fun setData(data: MutableList<SelectUserBean>) {
        mData = data
    }
    fun getData(): MutableList<SelectUserBean> {
        return mData
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        //判断当前RecyclerView的布局管理器
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first, or
        // grids would get vertical-only dragging.
        return if (layoutManager is GridLayoutManager) {
            //表格样式的RecyclerView则支持四个方向的拖动
            val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
            //不支持任何方向的滑动
            val swipeFlags = 0
            ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        } else if (layoutManager is LinearLayoutManager) {
            //支持上下的拖动
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            //不支持任何方向的滑动
            val swipeFlags = 0
            ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        } else {
            // Any other layout manager gets neither drag nor swipe.
            return 0
        }
    }

    /**
     * 当用户拖动Item时，该方法被调用
     * @param recyclerView   绑定的RecyclerView
     * @param viewHolder     拖动所选中的Item的ViewHolder
     * @param target         拖动交换位置的目的Item的ViewHolder
     * @return               如果Item的位置移动了，返回true，否则false
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        //当移动两个Item时数据交换
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // Returning false leaves both the list and the views unchanged when the fixed slot is at
        // either end of the move.
        return if (fromPosition == mAdapter.fixedPosition || toPosition == mAdapter.fixedPosition) {
            false
        } else {
            // Moves the item by adjacent swaps so that the items in between shift by one: dragging
            // from 1 to 3 swaps (1,2) and then (2,3), turning [a,b,c,d] into [a,c,d,b].
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mData,i,i+1)
                }
            } else {
                var i = fromPosition
                while (i >= toPosition + 1) {
                    Collections.swap(mData, i, i - 1)
                    i--
                }
            }

            //通知Adapter数据移动
            mAdapter.notifyItemMoved(fromPosition, toPosition)
            true
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //当用户左右滑动Item时被调用
        val adapterPosition = viewHolder.adapterPosition
        // The guards skip an empty list, positions past the end and the current user's own entry.
        if (mData.size != 0 && adapterPosition < mData.size && mData[adapterPosition].id != mineId) {
            mData.removeAt(adapterPosition)
            //通知Adapter移除了Item
            mAdapter.notifyItemRemoved(adapterPosition)
            // After the single-item notice, this also rebinds every remaining row, since their
            // positions have shifted.
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Removal entry point for callers outside ItemTouchHelper, using the same guards as onSwiped.
     */
    fun onRemove(position: Int) {
        if (mData.size != 0 && position < mData.size && mData[position].id != mineId) {
            mData.removeAt(position)
            //通知Adapter移除了Item
            mAdapter.notifyItemRemoved(position)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return super.isItemViewSwipeEnabled()
    }

    override fun isLongPressDragEnabled(): Boolean {
        //设置不支持长按拖动事件
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        //当Item被拖动时被调用
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //当拖动选中状态改变时，调整Item的选中状态为拖动样式
            if (viewHolder != null && viewHolder.itemView.width <= 500) {
                ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.3f).scaleY(1.3f).start()
            }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * The LinearLayoutManager branch also matches grids, because GridLayoutManager extends it, so
     * the scale returns to 1 in both layouts.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        //当动画结束清除View时做什么
        when (recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                //当拖动动画结束，调整Item的选中状态为未选中样式
                ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1f).scaleY(1f).start()
            }
        }
        super.clearView(recyclerView, viewHolder)
    }
}
