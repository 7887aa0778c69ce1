/*
 * A centered, full-width popup that cannot be cancelled and shows one bot product's image and text
 * fields above cancel and done buttons. The constructor inflates the layout and binds the views,
 * so setBotProductListBean can fill them at any time. A null bean closes the popup. Cancel closes
 * the popup, while done passes the shown bean to the registered callback and leaves the dialog
 * open.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.ImageLoaderKit;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductListBean;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;

public class BotProductDetailDoneDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private View parentView;
    private ClickCallback callback;
    private TextView ysfTvDialogBotProductDetailCancel;
    private TextView ysfTvDialogBotProductDetailDone;
    private ImageView ysfIvBotProductDetailImg;
    private TextView ysfTvBotProductDetailTitle;
    private TextView ysfTvBotProductDetailMoney;
    private TextView ysfTvBotProductDetailSku;
    private TextView ysfTvBotProductDetailInfo;
    private BotProductListBean botProductListBean;
    private TextView ysfTvBotProductDetailStatus;

    /**
     * Runs init right away, so every view field is bound before a bean can be set.
     */
    public BotProductDetailDoneDialog(Context context) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is created. It overrides the style's window size so the popup spans
        // the width, wraps its content height and sits centered.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        getWindow().setAttributes(wl);
    }

    private void init() {
        parentView = LayoutInflater.from(this.context).inflate(R.layout.ysf_dialog_bot_product_detail, null);
        setContentView(parentView);
        // Back presses and outside touches do not close the dialog, so cancel, done handling or
        // code must dismiss it.
        setCancelable(false);
        findView();
    }

    private void findView() {
        ysfIvBotProductDetailImg =  parentView.findViewById(R.id.ysf_iv_bot_product_detail_img);
        ysfTvBotProductDetailTitle =  parentView.findViewById(R.id.ysf_tv_bot_product_detail_title);
        ysfTvBotProductDetailMoney =  parentView.findViewById(R.id.ysf_tv_bot_product_detail_money);
        ysfTvBotProductDetailSku =  parentView.findViewById(R.id.ysf_tv_bot_product_detail_sku);
        ysfTvBotProductDetailInfo =  parentView.findViewById(R.id.ysf_tv_bot_product_detail_info);
        ysfTvBotProductDetailStatus =  parentView.findViewById(R.id.ysf_tv_bot_product_detail_status);
        ysfTvDialogBotProductDetailCancel = parentView.findViewById(R.id.ysf_tv_dialog_bot_product_detail_cancel);
        ysfTvDialogBotProductDetailDone = parentView.findViewById(R.id.ysf_tv_dialog_bot_product_detail_done);
        ysfTvDialogBotProductDetailCancel.setOnClickListener(this);
        ysfTvDialogBotProductDetailDone.setOnClickListener(this);
        // Applies the shared configured style color to the done button only. Cancel keeps its
        // layout styling.
        UIConfigManager.getInstance().processStyleColor(ysfTvDialogBotProductDetailDone);
    }

    private void initView() {
        // With no bean there is nothing to show, so the dialog closes instead of showing blank
        // fields.
        if (botProductListBean == null) {
            dismiss();
            return;
        }
        if (!TextUtils.isEmpty(botProductListBean.getP_img())) {
            // Uses the image view's current width and height as the requested image size. An empty
            // image URL hides the view completely.
            ImageLoaderKit.displayImage(botProductListBean.getP_img(), ysfIvBotProductDetailImg, ysfIvBotProductDetailImg.getWidth(), ysfIvBotProductDetailImg.getHeight());
            ysfIvBotProductDetailImg.setVisibility(View.VISIBLE);
        } else {
            ysfIvBotProductDetailImg.setVisibility(View.GONE);
        }
        ysfTvBotProductDetailTitle.setText(botProductListBean.getP_title());
        // The money, sku and status views take the product's first, second and third attributes in
        // that order.
        ysfTvBotProductDetailMoney.setText(botProductListBean.getP_attr_1());
        ysfTvBotProductDetailSku.setText(botProductListBean.getP_attr_2());
        ysfTvBotProductDetailStatus.setText(botProductListBean.getP_attr_3());
        ysfTvBotProductDetailInfo.setText(botProductListBean.getP_sub_title());
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call replaces the shown product and refreshes the views at once.
     */
    public void setBotProductListBean(BotProductListBean botProductListBean) {
        this.botProductListBean = botProductListBean;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ysf_tv_dialog_bot_product_detail_cancel) {
            dismiss();
        } else if (v.getId() == R.id.ysf_tv_dialog_bot_product_detail_done) {
            // With no callback registered, done does nothing and the dialog stays open.
            if (callback != null) {
                callback.onDoneClick(botProductListBean);
            }
        }
    }


    /**
     * Receives the bean that was last set, which may be null if none was set.
     */
    public interface ClickCallback {
        void onDoneClick(BotProductListBean item);
    }


}
