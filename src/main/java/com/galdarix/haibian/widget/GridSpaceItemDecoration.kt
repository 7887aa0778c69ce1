/*
 * Adds spacing around RecyclerView items. For a grid it splits the gap across each row so that
 * every column gets the same total horizontal offset; for a linear list it sets top and bottom
 * offsets.
 */
package com.galdarix.haibian.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val spanCount: Int, private val spacing: Int = 20, private var includeEdge: Boolean = false) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null) {
            when (parent.layoutManager) {
                is GridLayoutManager -> {
                    val positon = parent.getChildAdapterPosition(view)
                    // The column is taken from the adapter position, which assumes every item
                    // spans exactly one column.
                    val column = positon % spanCount
                    if (includeEdge) {
                        // With spanCount 3 and spacing 20, column 1 gets left 20 - 20/3 = 14 and
                        // right 2*20/3 = 13. Integer division can leave one pixel of drift.
                        outRect.left = spacing - column * spacing / spanCount
                        outRect.right = (column + 1) * spacing / spanCount
                        // With edges included, only the first row gets a top gap, and every row
                        // gets a bottom gap.
                        if (positon < spanCount) {
                            outRect.top = spacing
                        }
                        outRect.bottom = spacing
                    } else {
                        // Without edges, column 0 of 3 gets left 0 and right 20 - 20/3 = 14, so
                        // the outer sides stay flush.
                        outRect.left = column * spacing / spanCount
                        outRect.right = spacing - (column + 1) * spacing / spanCount
                        if (positon >= spanCount) {
                            outRect.top = spacing
                        }
                        outRect.bottom = spacing
                    }
                }
                is LinearLayoutManager -> {
                    outRect.top = spanCount
                    outRect.bottom = spacing
                }
            }
        }
    }


}
