/*
 * Lets the user reorder the navigation items in the list shown by TabListAdapter, while a second
 * adapter reflects the bottom-bar part of the same list. The bottom bar is the run of leading
 * items with a positive vcType, plus a trailing "more" entry. The rest sit after the first
 * negative vcType, which works as a separator. Each move swaps items inside the shared mData list
 * and notifies both adapters. Boundary crossings republish the bar list through mDataState.
 */
package com.galdarix.haibian.ui.main.tab

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.NavBean
import com.galdarix.haibian.ui.BaseActivity
import java.util.Collections

class DragScheduleCallBack(
    private val activity: BaseActivity<*>,
    private val adapter: TabListAdapter,
    private val mData: List<NavBean>,
    private val observerAdapter: RecyclerView.Adapter<*>
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    private val _mDataState: MutableLiveData<List<NavBean>> = MutableLiveData()
    val mDataState: LiveData<List<NavBean>> = _mDataState

    /**
     * Set in onMove and read in clearView, so it describes the last item that was dragged.
     */
    private var isMoveHomeItem = false

    init {
        _mDataState.value = getChangedData()
    }

    fun getChangedData(): MutableList<NavBean> {
        // Stops at the first vcType that is zero or less. For vcTypes [3, 5, -1, 7] this gives the
        // items with 3 and 5, followed by navMore.
        val changeData = mData.takeWhile { it.vcType > 0 }.toMutableList()
        changeData.add(TabDataHelper.navMore)
        return changeData
    }

    fun getMoreListData(): MutableList<NavBean> {
        // 跳过第一个vcType小于0的项及其之前的所有项
        return mData.dropWhile { it.vcType >= 0 }.drop(1).toMutableList()
    }

    fun notifyDataSetChanged() {
        _mDataState.value = getChangedData()
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        isMoveHomeItem = mData[fromPosition].launch
        // 得到目标ViewHolder的position
        val toPosition = target.bindingAdapterPosition
        // 设置固定位置不能拖拽交换
        if (observerAdapter.itemCount >= 6 && toPosition < 6 && fromPosition>=6) {
            activity.toastMessage("底部导航最多可设置5个入口")
            return false
        }
        // With only two items observed, moving the item at index 0 further down is refused.
        if (observerAdapter.itemCount == 2 && toPosition > 0 && fromPosition == 0) {
            activity.toastMessage("底部导航最少保留1个入口")
            return false
        }
        // 将当前位置的item改变为滑动到的target的位置
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mData, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mData, i, i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        //刷新外部的rv
        if (fromPosition < observerAdapter.itemCount - 1 && toPosition < observerAdapter.itemCount - 1) {
            observerAdapter.notifyItemMoved(fromPosition, toPosition)
        } else {
            _mDataState.value = getChangedData()
        }
        return true
    }

    /**
     * With long-press turned off, a drag only begins when startDrag is called on the
     * ItemTouchHelper.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * The view holder is null when the selection ends, so only an actual selection gets the lifted
     * style.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null) {
            val holder = viewHolder as TabListAdapter.ViewHolder
            holder.divider.visibility = View.GONE
            holder.contentView.useCompatPadding = true
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as TabListAdapter.ViewHolder
        holder.divider.visibility = View.VISIBLE
        holder.contentView.useCompatPadding = false
        // If the launch item was dropped at or past the end of the bar, the home type is updated
        // to whatever item now sits at index 0.
        if (isMoveHomeItem && viewHolder.bindingAdapterPosition >= observerAdapter.itemCount) {
            adapter.updateHomeType(mData[0].vcType)
        }
        super.clearView(recyclerView, viewHolder)
        // 拖拽结束后刷新该项
        recyclerView.post {
            adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        }
    }
}
