/*
 * Binds one tab's BotProductListBean entries to list rows. Each row is either a shop header (item
 * type "1") or a product card (item type "0"), recycled through a ViewHolder stored in the view's
 * tag. The items come from the tab bean's getList(), and addDataList appends to that same
 * reference. Product cards react to clicks by their type: "url" goes to the host's configured
 * onMessageItemClickListener. "block" opens a BotProductDetailDoneDialog, and its done click is
 * forwarded to the callback set through setClickCallback.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    /**
     * Used for inflation, and passed to the URL listener and to each detail dialog.
     */
    private Context context;
    /**
     * Assigned from tabListBean.getList() in the constructor. getCount calls size() on it, so it
     * must be non-null.
     */
    private List<BotProductListBean> items;

    /**
     * Optional. The done handler reads this field at click time, so a callback set after the rows
     * are bound still takes effect.
     */
    private BotProductDetailDoneDialog.ClickCallback clickCallback;

    public ProductListAdapter(Context context, TabListBean tabListBean) {
        this.items = tabListBean.getList();
        this.context = context;
    }

    public void setClickCallback(BotProductDetailDoneDialog.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BotProductListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and attaches a ViewHolder only when there is no recycled row. Both new and
        // recycled rows then get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ysf_item_bot_product_list, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        BotProductListBean botProductListBean = getItem(position);

        // Both branches set the visibility of both halves of the row, so a recycled row switches
        // between the shop and product layouts.
        initializeViews(botProductListBean, holder);

        return convertView;
    }

    private void initializeViews(final BotProductListBean botProductListBean, ViewHolder holder) {
        // The string literal is the receiver, so a null item type matches neither branch and does
        // not throw.
        if ("1".equals(botProductListBean.getP_item_type())) { // 商家信息item
            holder.ysfLlBotProductShopParent.setVisibility(View.VISIBLE);
            holder.ysfItemBotProductInfoParent.setVisibility(View.GONE);
            holder.ysfIvItemBotProductShopName.setText(botProductListBean.getP_title());

            // The image is hidden when there is no URL, so a recycled row does not keep a previous
            // shop image visible.
            if (TextUtils.isEmpty(botProductListBean.getP_img())) {
                holder.ysfIvItemBotProductShopImg.setVisibility(View.GONE);
            } else {
                ImageLoaderKit.displayImage(botProductListBean.getP_img(), holder.ysfIvItemBotProductShopImg,
                        holder.ysfIvItemBotProductShopImg.getWidth(), holder.ysfIvItemBotProductShopImg.getHeight());
                holder.ysfIvItemBotProductShopImg.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(botProductListBean.getP_sub_title())) {
                holder.ysfTvItemBotProductSubTitle.setText(botProductListBean.getP_sub_title());
                holder.ysfTvItemBotProductSubTitle.setVisibility(View.VISIBLE);
            } else {
                holder.ysfTvItemBotProductSubTitle.setVisibility(View.GONE);
            }
        } else if ("0".equals(botProductListBean.getP_item_type())) {
            holder.ysfLlBotProductShopParent.setVisibility(View.GONE);
            holder.ysfItemBotProductInfoParent.setVisibility(View.VISIBLE);

            // The same hide-or-load rule applies to the product image, for the same recycling
            // reason.
            if (!TextUtils.isEmpty(botProductListBean.getP_img())) {
                ImageLoaderKit.displayImage(botProductListBean.getP_img(), holder.ysfIvBotProductDetailImg,
                        holder.ysfIvBotProductDetailImg.getWidth(), holder.ysfIvBotProductDetailImg.getHeight());
                holder.ysfIvBotProductDetailImg.setVisibility(View.VISIBLE);
            } else {
                holder.ysfIvBotProductDetailImg.setVisibility(View.GONE);
            }
            holder.ysfTvBotProductDetailTitle.setText(botProductListBean.getP_title());
            // The three attribute fields fill the money, SKU and status views in that order. They
            // are set unconditionally, so missing values show as blank text.
            holder.ysfTvBotProductDetailMoney.setText(botProductListBean.getP_attr_1());
            holder.ysfTvBotProductDetailSku.setText(botProductListBean.getP_attr_2());
            holder.ysfTvBotProductDetailStatus.setText(botProductListBean.getP_attr_3());
            holder.ysfTvBotProductDetailInfo.setText(botProductListBean.getP_sub_title());

            // The listener is replaced on every bind and captures this row's final bean, so a
            // recycled row acts on its current item.
            holder.ysfItemBotProductInfoParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("url".equals(botProductListBean.getType())) { // 跳转url
                        // The URL is opened only if the host registered a listener. Otherwise the
                        // tap does nothing.
                        if (UnicornImpl.getOptions().onMessageItemClickListener != null) {
                            UnicornImpl.getOptions().onMessageItemClickListener.onURLClicked(context, botProductListBean.getTarget());
                        }
                    } else if ("block".equals(botProductListBean.getType())) { // 二次弹窗
                        // A new detail dialog is created per tap. Its done handler forwards the
                        // chosen bean to clickCallback, if one is set, and then dismisses only
                        // this detail dialog. Types other than "url" and "block" ignore taps.
                        final BotProductDetailDoneDialog dialog = new BotProductDetailDoneDialog(context);
                        dialog.setBotProductListBean(botProductListBean);
                        dialog.setCallback(new BotProductDetailDoneDialog.ClickCallback() {
                            @Override
                            public void onDoneClick(BotProductListBean botProductListBean) {
                                if (clickCallback != null) {
                                    clickCallback.onDoneClick(botProductListBean);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * 添加数据源
     *
     * @param datas 数据源
     */
    public void addDataList(List<BotProductListBean> datas) {
        // Appends to the same list that getCount and getItem read. Nothing here calls
        // notifyDataSetChanged, so the caller triggers the redraw.
        items.addAll(datas);
    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups. It holds both
     * the shop-header half and the product-card half, and binding toggles between them.
     */
    protected class ViewHolder {

        private ImageView ysfIvItemBotProductShopImg;
        private TextView ysfIvItemBotProductShopName;
        private TextView ysfTvItemBotProductSubTitle;

        private ImageView ysfIvBotProductDetailImg;
        private TextView ysfTvBotProductDetailTitle;
        private TextView ysfTvBotProductDetailMoney;
        private TextView ysfTvBotProductDetailSku;
        private TextView ysfTvBotProductDetailInfo;
        private TextView ysfTvBotProductDetailStatus;
        private RelativeLayout ysfItemBotProductInfoParent;

        private LinearLayout ysfLlBotProductShopParent;

        /**
         * Every lookup runs once per inflated row. The IDs must exist in
         * ysf_item_bot_product_list, or binding fails on a null view.
         */
        public ViewHolder(View itemView) {
            ysfIvItemBotProductShopImg = itemView.findViewById(R.id.ysf_iv_item_bot_product_shop_img);
            ysfIvItemBotProductShopName = itemView.findViewById(R.id.ysf_tv_item_bot_product_shop_name);
            ysfTvItemBotProductSubTitle = itemView.findViewById(R.id.ysf_tv_item_bot_product_sub_title);

            ysfIvBotProductDetailImg = itemView.findViewById(R.id.ysf_iv_bot_product_detail_img);
            ysfTvBotProductDetailTitle = itemView.findViewById(R.id.ysf_tv_bot_product_detail_title);
            ysfTvBotProductDetailMoney = itemView.findViewById(R.id.ysf_tv_bot_product_detail_money);
            ysfTvBotProductDetailSku = itemView.findViewById(R.id.ysf_tv_bot_product_detail_sku);
            ysfTvBotProductDetailInfo = itemView.findViewById(R.id.ysf_tv_bot_product_detail_info);
            ysfTvBotProductDetailStatus = itemView.findViewById(R.id.ysf_tv_bot_product_detail_status);
            ysfItemBotProductInfoParent = itemView.findViewById(R.id.ysf_item_bot_product_info_parent);
            ysfLlBotProductShopParent = itemView.findViewById(R.id.ysf_ll_bot_product_shop_parent);

        }
    }
}
