/*
 * Shows a full-screen dialog, anchored to the bottom, with up to four tabbed pages of product or
 * order lists, one page per TabListBean, inside a ViewPagerFixed fed by ProductListPagerAdapter.
 * The constructor stores the data and calls init. init inflates the layout, findView looks up the
 * views and wires the listeners, and initView fills the tabs and the adapter or shows the empty
 * hint. Tab taps and page swipes share currentIndex and screenWidth to move an indicator line that
 * is one tab's share of the screen wide. A click callback set after construction is passed down to
 * the adapter, and cancel unregisters the adapter's service before dismissing.
 */
package com.qiyukf.unicorn.ysfkit.unicorn.ui.botproductlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.BotProductActionBean;
import com.qiyukf.unicorn.ysfkit.unicorn.protocol.attach.model.TabListBean;
import com.qiyukf.unicorn.ysfkit.unicorn.util.ScreenUtils;
import com.qiyukf.unicorn.ysfkit.unicorn.widget.ViewPagerFixed;

import java.util.List;

/**
 * ProductAndOrderListDialog 是一个 Dialog，用于显示商品或订单的列表信息。
 * 它可以展示带有不同标签的产品或订单列表，并支持关闭、切换标签和处理列表项点击事件。
 * 
 * 实现了 View.OnClickListener 接口以处理点击事件。
 */
public class ProductAndOrderListDialog extends Dialog implements View.OnClickListener {

    /**
     * Root of the inflated layout. findView finds every child through it, so init must set it
     * before findView runs.
     */
    private View contentView; // 对话框的内容视图

    /**
     * Whole页面外层容器
     */
    private LinearLayout ysfFlDialogProductListParent;
    /**
     * 标题
     */
    private TextView ysfTvDialogProductListTitle;
    /**
     * 关闭按钮
     */
    private ImageView ysfIvDialogProductListClose;
    /**
     * 标签1
     */
    private TextView ysfTvDialogProductListTab1;
    /**
     * 标签2
     */
    private TextView ysfTvDialogProductListTab2;
    /**
     * 标签3
     */
    private TextView ysfTvDialogProductListTab3;
    /**
     * 标签4
     */
    private TextView ysfTvDialogProductListTab4;
    /**
     * 标签选中线
     */
    private ImageView ysfImDialogProductListLine;

    /**
     * 列表容器
     */
    private ViewPagerFixed ysfVpDialogProductList;
    /**
     * 空数据
     */
    private TextView ysfTvDialogProductListEmpty;
    /**
     * 标签
     */
    private LinearLayout ysfLlDialogProductListTabParent;

    /**
     * Read in findView. Every indicator width and margin is derived from screenWidth / tabCount,
     * which treats the tab row as spanning the full screen width.
     */
    private int screenWidth; // 屏幕宽度
    private List<TabListBean> datas; // 产品或订单数据
    private String title; // 标题
    private String emptyHint; // 空数据提示信息
    private Context context; // 上下文
    /**
     * Taken from datas.size() in the constructor, so callers must pass a non-null list.
     */
    private int tabCount = 0; // 标签数量
    /**
     * Page the indicator last settled on. onPageSelected and the tab clicks write it, and
     * processTabLineLocation reads it to tell whether a drag moves the line right or left of that
     * page.
     */
    private int currentIndex = 0; // 当前标签索引
    /**
     * Stays null when datas is empty, because initView only builds it for non-empty data.
     * setClickCallback and cancel both check for this.
     */
    private ProductListPagerAdapter productListPagerAdapter; // 适配器

    /**
     * 构造函数，初始化 ProductAndOrderListDialog。
     * 
     * @param context 上下文
     * @param datas 产品或订单数据
     * @param title 对话框标题
     * @param emptyHint 空数据提示信息
     */
    public ProductAndOrderListDialog(Context context, List<TabListBean> datas, String title, String emptyHint) {
        super(context, R.style.ysf_popup_dialog_style);
        this.datas = datas;
        this.tabCount = datas.size();
        this.title = title;
        this.emptyHint = emptyHint;
        this.context = context;
        new BotProductActionBean();

        // init runs inside the constructor, so the views are inflated and filled before show()
        // triggers onCreate. Every field it reads must be assigned above this call.
        init();
    }

    /**
     * 构造函数，初始化 ProductAndOrderListDialog。
     * 
     * @param context 上下文
     * @param datas 产品或订单数据
     */
    public ProductAndOrderListDialog(Context context, List<TabListBean> datas) {
        // Delegates with an empty title and an empty hint, so the title view and the empty-state
        // text show nothing.
        this(context, datas, "", ""); // 调用另一个构造函数
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on the first show(), after init has already set the content view. The window is
        // stretched to MATCH_PARENT in both directions with bottom gravity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框宽度为全屏
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置对话框高度为全屏
        layoutParams.gravity = Gravity.BOTTOM; // 设置对话框位置为底部
        getWindow().setAttributes(layoutParams);

        getWindow().setWindowAnimations(R.style.ysf_product_dialogWindowAnim); // 设置窗口动画
    }

    private void init() {
        // Inflated with a null parent and then set as the dialog content. The view fields below
        // are all looked up from it.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_product_and_order_list, null); // 加载布局
        setContentView(contentView);

        // The back key and a touch outside do not close the dialog. The close button goes through
        // cancel, which also unregisters the adapter's service.
        setCancelable(false); // 设置对话框不可取消

        // findView must run first because it assigns every view field that initView uses.
        findView(); // 查找视图
        initView(); // 初始化视图
    }

    /**
     * 查找布局中的视图
     */
    private void findView() {
        ysfFlDialogProductListParent = (LinearLayout) contentView.findViewById(R.id.ysf_ll_dialog_product_list_content);
        ysfTvDialogProductListTitle = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_title);
        ysfIvDialogProductListClose = (ImageView) contentView.findViewById(R.id.ysf_iv_dialog_product_list_close);
        ysfTvDialogProductListTab1 = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab1);
        ysfTvDialogProductListTab2 = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab2);
        ysfTvDialogProductListTab3 = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab3);
        ysfTvDialogProductListTab4 = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_tab4);
        ysfImDialogProductListLine = (ImageView) contentView.findViewById(R.id.ysf_im_dialog_product_list_line);

        screenWidth = ScreenUtils.getScreenWidth(); // 获取屏幕宽度

        // Makes the indicator one tab's share of the width: a 1080 px screen with 3 tabs gives 360
        // px. When tabCount is 0 the width from the layout is left as it is.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();
        if (tabCount != 0) {
            layoutParams.width = screenWidth / tabCount; // 设置线条宽度
        }
        ysfImDialogProductListLine.setLayoutParams(layoutParams);

        ysfVpDialogProductList = (ViewPagerFixed) contentView.findViewById(R.id.ysf_vp_dialog_product_list);
        ysfTvDialogProductListEmpty = (TextView) contentView.findViewById(R.id.ysf_tv_dialog_product_list_empty);
        ysfLlDialogProductListTabParent = (LinearLayout) contentView.findViewById(R.id.ysf_ll_dialog_product_list_tab_parent);

        // 设置点击监听器
        ysfIvDialogProductListClose.setOnClickListener(this);
        ysfTvDialogProductListTab1.setOnClickListener(this);
        ysfTvDialogProductListTab2.setOnClickListener(this);
        ysfTvDialogProductListTab3.setOnClickListener(this);
        ysfTvDialogProductListTab4.setOnClickListener(this);

        // 设置页面切换监听器
        ysfVpDialogProductList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                YsfLog.test("position:" + position + "currentIndex:" + currentIndex + "offset" + positionOffset);
                processTabLineLocation(position, positionOffset); // 处理标签线条位置
            }

            @Override
            public void onPageSelected(int position) {
                resetTextView(); // 重置标签样式
                // Only positions 0–3 have tab views. Any other position leaves every tab in the
                // reset colour.
                switch (position) {
                    case 0:
                        ysfTvDialogProductListTab1.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF)); // 设置选中标签1颜色
                        break;
                    case 1:
                        ysfTvDialogProductListTab2.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF)); // 设置选中标签2颜色
                        break;
                    case 2:
                        ysfTvDialogProductListTab3.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF)); // 设置选中标签3颜色
                        break;
                    case 3:
                        ysfTvDialogProductListTab4.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF)); // 设置选中标签4颜色
                        break;
                }
                // Updated after the recolour. The next drag's processTabLineLocation compares
                // against this value.
                currentIndex = position; // 更新当前索引
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 重置所有标签文本颜色
     */
    private void resetTextView() {
        // Puts all four tabs back in the unselected colour. Callers then colour only the selected
        // tab.
        ysfTvDialogProductListTab1.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        ysfTvDialogProductListTab2.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        ysfTvDialogProductListTab3.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
        ysfTvDialogProductListTab4.setTextColor(context.getResources().getColor(R.color.ysf_black_333333));
    }

    /**
     * 初始化视图组件，设置标题
     */
    private void initView() {
        ysfTvDialogProductListTitle.setText(title); // 设置标题

        // With data, this builds the tabs and the adapter and selects page 0. With null or empty
        // data, it shows the hint and hides the line and the content container.
        if (datas != null && datas.size() != 0) {
            processTabView(); // 处理标签视图
            // A single tab has nothing to slide between, so the line is hidden.
            if (tabCount <= 1) {
                ysfImDialogProductListLine.setVisibility(View.GONE); // 隐藏标签线条
            } else {
                ysfImDialogProductListLine.setVisibility(View.VISIBLE); // 显示标签线条
            }

            productListPagerAdapter = new ProductListPagerAdapter(context, datas, emptyHint); // 创建适配器
            ysfVpDialogProductList.setAdapter(productListPagerAdapter); // 设置适配器

            // Tab 1 is coloured directly, so the selected state for page 0 does not depend on an
            // onPageSelected callback.
            resetTextView(); // 重置标签文本颜色
            ysfTvDialogProductListTab1.setTextColor(context.getResources().getColor(R.color.ysf_blue_337EFF)); // 设置选中标签1颜色
            ysfVpDialogProductList.setCurrentItem(0); // 设置当前页面
        } else {
            // 处理数据为空的情况
            ysfTvDialogProductListEmpty.setVisibility(View.VISIBLE);
            ysfTvDialogProductListEmpty.setText(emptyHint); // 设置空数据提示信息

            ysfImDialogProductListLine.setVisibility(View.GONE);
            // Hides the list container in the empty case.
            ysfFlDialogProductListParent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击回调
     *
     * @param clickCallback 点击回调接口
     */
    public void setClickCallback(BotProductDetailDoneDialog.ClickCallback clickCallback) {
        // 数据为空时不创建适配器
        if (productListPagerAdapter != null) {
            // The adapter exists from construction onward, so this can be called any time after
            // the constructor. When there is no data, the callback is silently dropped.
            productListPagerAdapter.setClickCallback(clickCallback);
        }
    }

    /**
     * 根据数据量处理标签视图
     */
    private void processTabView() {
        // The tab row is shown only when the first entry has a tab name. Data without a name shows
        // its pages with no tab row.
        if (datas.size() > 0 && !TextUtils.isEmpty(datas.get(0).getTab_name())) {
            ysfLlDialogProductListTabParent.setVisibility(View.VISIBLE); // 显示标签
        } else {
            ysfLlDialogProductListTabParent.setVisibility(View.GONE); // 隐藏标签
        }

        if (datas.size() >= 1) {
            ysfTvDialogProductListTab1.setVisibility(View.VISIBLE); // 显示标签1
            ysfTvDialogProductListTab1.setText(datas.get(0).getTab_name()); // 设置标签1文本
        } else {
            ysfTvDialogProductListTab1.setVisibility(View.GONE); // 隐藏标签1
        }

        // Tabs 2–4 are only ever made visible here, never hidden, so with fewer entries their
        // visibility is whatever the layout declares. Entries past the fourth get no tab view.
        if (datas.size() >= 2) {
            ysfTvDialogProductListTab2.setVisibility(View.VISIBLE); // 显示标签2
            ysfTvDialogProductListTab2.setText(datas.get(1).getTab_name()); // 设置标签2文本
        }

        if (datas.size() >= 3) {
            ysfTvDialogProductListTab3.setVisibility(View.VISIBLE); // 显示标签3
            ysfTvDialogProductListTab3.setText(datas.get(2).getTab_name()); // 设置标签3文本
        }

        if (datas.size() >= 4) {
            ysfTvDialogProductListTab4.setVisibility(View.VISIBLE); // 显示标签4
            ysfTvDialogProductListTab4.setText(datas.get(3).getTab_name()); // 设置标签4文本
        }
    }

    @Override
    public void onClick(View v) {
        // A tab tap jumps the pager and puts the line at index × (screenWidth / tabCount). For
        // example, 1080 px with 3 tabs puts tab 3's line at 720 px. currentIndex is set directly
        // so later drags start from the tapped page.
        if (v.getId() == R.id.ysf_iv_dialog_product_list_close) {
            // Calls the overridden cancel so the adapter's service is unregistered before the
            // dialog closes.
            cancel(); // 关闭对话框
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab1) {
            ysfVpDialogProductList.setCurrentItem(0); // 切换到第一页
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();
            layoutParams.leftMargin = 0; // 设置位置
            ysfImDialogProductListLine.setLayoutParams(layoutParams); // 更新线条位置
            currentIndex = 0;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab2) {
            ysfVpDialogProductList.setCurrentItem(1); // 切换到第二页
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();
            layoutParams.leftMargin = screenWidth / tabCount; // 设置位置
            ysfImDialogProductListLine.setLayoutParams(layoutParams); // 更新线条位置
            currentIndex = 1;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab3) {
            ysfVpDialogProductList.setCurrentItem(2); // 切换到第三页
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();
            layoutParams.leftMargin = screenWidth / tabCount * 2; // 设置位置
            ysfImDialogProductListLine.setLayoutParams(layoutParams); // 更新线条位置
            currentIndex = 2;
        } else if (v.getId() == R.id.ysf_tv_dialog_product_list_tab4) {
            ysfVpDialogProductList.setCurrentItem(3); // 切换到第四页
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();
            layoutParams.leftMargin = screenWidth / tabCount * 3; // 设置位置
            ysfImDialogProductListLine.setLayoutParams(layoutParams); // 更新线条位置
            currentIndex = 3;
        }
    }

    /**
     * 处理标签线条位置
     *
     * @param position 当前页面位置
     * @param offset 滑动偏移量
     */
    private void processTabLineLocation(int position, float offset) {
        // onPageScrolled reports the left page and a fraction toward the next page. When position
        // equals currentIndex, the user is dragging toward the next page, so the line moves right
        // by offset tab widths. When position is currentIndex−1, it sits (1−offset) tab widths
        // left of currentIndex. Example: width 360, currentIndex 1, position 0, offset 0.25 gives
        // 360 − 270 = 90. The first term uses integer division; the second uses double division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ysfImDialogProductListLine.getLayoutParams();

        // Only pairs within pages 0–3 are handled. Any other combination leaves the margin as it
        // was.
        if (currentIndex == 0 && position == 0) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * offset); // 设置位置
        } else if (currentIndex == 1 && position == 0) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) - (screenWidth * 1.0 / tabCount) * (1 - offset)); // 设置位置
        } else if (currentIndex == 1 && position == 1) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * offset); // 设置位置
        } else if (currentIndex == 2 && position == 1) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) - (screenWidth * 1.0 / tabCount) * (1 - offset)); // 设置位置
        } else if (currentIndex == 2 && position == 2) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) + (screenWidth * 1.0 / tabCount) * offset); // 设置位置
        } else if (currentIndex == 3 && position == 2) {
            layoutParams.leftMargin = (int) (currentIndex * (screenWidth / tabCount) - (screenWidth * 1.0 / tabCount) * (1 - offset)); // 设置位置
        }

        ysfImDialogProductListLine.setLayoutParams(layoutParams); // 更新线条位置
    }

    @Override
    public void cancel() {
        // The adapter is null when there was no data. Otherwise its service is unregistered before
        // the dialog is dismissed.
        if (productListPagerAdapter != null) {
            productListPagerAdapter.registerService(false); // 取消服务注册
        }
        dismiss(); // 关闭对话框
    }
}
