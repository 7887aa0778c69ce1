/*
 * Shows the market list held by SelectUserUtils2 and toggles each market's selection there; the
 * fragment keeps no selection state of its own. A tap checks isLabelSelected, then removes or adds
 * the label, and redraws just that row. Binding that row reads the same state back to set the
 * select icon. Click positions index the same list object the adapter draws from.
 */
package com.galdarix.haibian.ui.selector2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdarix.dcmsdk.data.model.UserMarketBean
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.FragmentUserMarketBinding
import com.galdarix.haibian.ui.BaseRecyclerViewAdapter
import com.galdarix.haibian.ui.addressbook.AddressBookViewModel
import com.galdarix.haibian.util.SelectUserUtils2

/**
 * Label groups (markets) the second selector may pick, as a whole, next to people and
 * departments. The list is the one the selector was opened with (SelectUserUtils2.userMarket); a
 * tap adds the label to the selection or takes it out again.
 */
class UserMarketFragment : SelectUserBaseFragment<AddressBookViewModel>() {
    private lateinit var binding: FragmentUserMarketBinding

    override fun inflateView(): View {
        binding = FragmentUserMarketBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewCreated(view: View) {
        val markets = SelectUserUtils2.userMarket
        val adapter = MarketAdapter(requireContext(), markets)
        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContent.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val market = markets[position]
                if (SelectUserUtils2.isLabelSelected(market)) {
                    SelectUserUtils2.removeLabel(market)
                } else {
                    SelectUserUtils2.addLabel(market)
                }
                // Redraws only the tapped row, so onBindHolder reads the new selection state for
                // it.
                adapter.notifyItemChanged(position)
            }
        })
        binding.tvBack.setOnClickListener { requireActivity().onBackPressed() }
        // Back steps one page through the activity's back handling, while close calls finishToHome
        // instead.
        binding.tvClose.setOnClickListener { finishToHome() }
    }

    /**
     * Binds name, member count and select icon for each row. Selection is read fresh from
     * SelectUserUtils2 on every bind, so a recycled row never shows stale state.
     */
    class MarketAdapter(context: Context, data: List<UserMarketBean>) :
        BaseRecyclerViewAdapter<UserMarketBean>(context, data, R.layout.item_select_user_market_item) {

        override fun onCreateHolder(parent: ViewGroup?, view: View, viewType: Int): RecyclerView.ViewHolder {
            return MarketHolder(view)
        }

        override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val market = datas[position]
            val h = holder as MarketHolder
            h.tvName.text = market.markName
            // userCount is formatted into the member_account string.
            h.tvMemberCount.text = context.getString(R.string.member_account, market.userCount)
            // setSelectShow only ever receives 1 for selected or 0 for not selected here.
            SelectUserUtils2.setSelectShow(if (SelectUserUtils2.isLabelSelected(market)) 1 else 0, h.ivSelect)
        }

        class MarketHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivSelect: ImageView = view.findViewById(R.id.iv_select)
            val tvName: TextView = view.findViewById(R.id.tv_name)
            val tvMemberCount: TextView = view.findViewById(R.id.tv_member_count)
        }
    }
}
