package com.galdarix.haibian.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Placeholder for src/main/java/.../ui/BaseRecyclerViewAdapter.kt (whose class the first commit
 * lacks; the address-book helper writes it), staged only while that file is listed in
 * not-yet-compiled.txt: one row layout, rows handed to onCreateHolder/onBindHolder, a row tap goes
 * to the item click listener. Delete when the real file compiles.
 */
abstract class BaseRecyclerViewAdapter<T>(context: Context, var datas: List<T>, private val layoutId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var reference: WeakReference<Context>? = WeakReference(context)
    var listener: OnItemClickListener? = null

    abstract fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBindHolder(holder: RecyclerView.ViewHolder?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateHolder(parent, LayoutInflater.from(parent.context).inflate(layoutId, parent, false), viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener { listener?.onItemClick(it, position) }
        onBindHolder(holder, position)
    }

    override fun getItemCount() = datas.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
