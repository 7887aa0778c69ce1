/*
 * Base activity for the kit's screens that wraps each content view with an optional title bar
 * styled from the global UICustomization. Each setContentView overload passes the content to
 * contentView, which puts a title bar above it in a vertical LinearLayout when hasTitleBar() is
 * true; setupTitleBar then wires the title, back button and styling. Subclasses steer this through
 * hasTitleBar, showBackIcon, forceTitleCenter and configTitleBarUI. The title, avatar and menu
 * helpers look their views up by id, so they only take effect after setContentView has run with a
 * title bar. It also sets screen orientation at creation, tracks destruction for old API levels
 * and forwards permission results to PermissionReq.
 */
package com.qiyukf.unicorn.ysfkit.uikit.common.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nimlib.util.ReflectionUtil;
import com.qiyukf.unicorn.ysfkit.R;
import com.qiyukf.unicorn.ysfkit.uikit.common.fragment.TFragment;
import com.qiyukf.unicorn.ysfkit.uikit.common.ui.imageview.HeadImageView;
import com.qiyukf.unicorn.ysfkit.unicorn.UnicornImpl;
import com.qiyukf.unicorn.ysfkit.unicorn.api.UICustomization;
import com.qiyukf.unicorn.ysfkit.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ysfkit.unicorn.log.YsfLog;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.LeaveMessageActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.ui.activity.LeaveMsgCustomFieldMenuActivity;
import com.qiyukf.unicorn.ysfkit.unicorn.uicustom.UIConfigManager;
import com.qiyukf.unicorn.ysfkit.unicorn.util.PermissionReq;

/**
 * 基类Activity。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Back arrow found in setupTitleBar; it stays null until content with a title bar is set,
     * which configTitleBarUI checks before styling it.
     */
    private ImageView backIcon;

    /**
     * Set in onDestroy and read only by isDestroyedCompatible below API 17, where
     * Activity.isDestroyed is unavailable.
     */
    private boolean destroyed = false;

    /**
     * Assigned in contentView only when hasTitleBar() is true; otherwise null, which
     * getTitleBarHeight treats as a height of 0.
     */
    protected ViewGroup titleBar;

    private HeadImageView ysfIvTitleBarAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, so the orientation from UICustomization is applied again when
        // the activity is recreated.
        configOrientation();

        YsfLog.ui("activity: " + this.getClass().getSimpleName() + " onCreate()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        YsfLog.ui("activity: " + this.getClass().getSimpleName() + " onDestroy()");

        destroyed = true;
    }

    @Override
    public void onBackPressed() {
        // Clears the fragment manager's saved-state flag before the default back handling, so
        // popping fragments after onSaveInstanceState does not fail the state-loss check.
        invokeFragmentManagerNoteStateNotSaved();

        super.onBackPressed();
    }

    public void setContentView(int resId) {
        // Inflated with a null parent, so layout params on the root of resId are dropped; under a
        // title bar the view gets match-parent params instead.
        setContentView(LayoutInflater.from(this).inflate(resId, null));
    }

    public void setContentView(View view) {
        // Every overload goes through contentView and then setupTitleBar, so the title bar views
        // exist before they are looked up by id.
        super.setContentView(contentView(view));
        setupTitleBar();
    }

    /**
     * paramsl applies to the returned view, which is the LinearLayout wrapper when a title bar
     * exists, not the passed view.
     */
    public void setContentView(View view, ViewGroup.LayoutParams paramsl) {
        super.setContentView(contentView(view), paramsl);
        setupTitleBar();
    }

    // 创建内容区，如果有标题栏，则标题栏和内容区共同放置在一个父容器中。否则不创建父容器
    private View contentView(View view) {
        if (hasTitleBar()) {
            LinearLayout actualContainer = new LinearLayout(this);
            actualContainer.setOrientation(LinearLayout.VERTICAL);

            // add title bar
            titleBar = (ViewGroup) LayoutInflater.from(this).inflate(titleBarLayout(), actualContainer, false);
            // Title bar height comes from the ysf_title_bar_height dimension rather than the
            // inflated layout; the match-parent content added below fills the remaining space.
            actualContainer.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.ysf_title_bar_height));

            // add content container
            actualContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return actualContainer;
        } else {
            return view;
        }
    }

    // 配置标题栏布局
    private int titleBarLayout() {
        UICustomization customization = getUICustomization();
        // Centered layout when the customization asks for it or a subclass forces it; the null
        // check matters only if getUICustomization is overridden, since the shown version never
        // returns null.
        if ((customization != null && customization.titleCenter) || forceTitleCenter()) {
            return R.layout.ysf_title_bar_center;
        } else {
            return R.layout.ysf_title_bar;
        }
    }

    private void setupTitleBar() {
        if (hasTitleBar()) {
            // Re-applies the current activity title so the freshly inflated title TextView shows
            // it.
            setTitle(getTitle());

            ImageView backView;
            View backArea = findViewById(R.id.ysf_title_bar_back_area);
            backView = (ImageView) this.findViewById(R.id.ysf_title_bar_back_view);
            backIcon = backView;
            // When showBackIcon() is false only the arrow image is hidden; the back area stays in
            // place but gets no click listener.
            if (showBackIcon()) {
                backArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleBarBackPressed();
                    }
                });
            } else {
                backView.setVisibility(View.GONE);
            }

            // Runs last so customization overrides the inflated layout's default background and
            // icons.
            configTitleBarUI();
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the title bar text; activities without a title bar
        // have no title view, hence the null check.
        super.setTitle(title);

        TextView titleView = findViewById(R.id.ysf_title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Null bitmaps are ignored; the avatar is shown and the title text hidden only when
     * isShowTitleAvatar() is true and the layout contains the avatar view.
     */
    public void setAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        TextView titleView = findViewById(R.id.ysf_title_bar_title);
        if (isShowTitleAvatar()) {
            HeadImageView avatarView = findViewById(R.id.ysf_iv_title_bar_avatar);
            if (avatarView == null) {
                return;
            }

            avatarView.setVisibility(View.VISIBLE);
            if (getUICustomization() != null) {
                avatarView.setShape(getUICustomization().avatarShape);
            }
            avatarView.setImageBitmap(bitmap);

            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isShowTitleAvatar() {
        // With server-driven UI config on, the company setting decides (position value 1 shows the
        // avatar); otherwise the local UICustomization flag decides, and false without one.
        return UIConfigManager.getInstance().isOpenUICustom() ?
                UIConfigManager.getInstance().getCompanySettingResponse().getStaffPortraitPosition() == 1 :
                    getUICustomization() != null ? getUICustomization().isShowTitleAvatar : false;
    }

    protected int getTitleBarHeight() {
        // Returns 0 with no title bar or a hidden one; before the first layout pass getHeight
        // itself is still 0.
        if (titleBar != null && (titleBar.getVisibility() == View.VISIBLE)) {
            return titleBar.getHeight();
        }

        return 0;
    }

    protected TextView addTextMenu(int titleId) {
        return addTextMenu(getString(titleId));
    }

    protected TextView addTextMenu(String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView menu = (TextView) inflater.inflate(R.layout.ysf_action_bar_right_text_menu, null);
        // Dark style (titleBarStyle 1) takes the light text selector, and any other style the dark
        // one.
        menu.setTextColor(isDarkStyle() ? getResources().getColorStateList(R.color.ysf_title_bar_text_color_light_selector) :
                getResources().getColorStateList(R.color.ysf_title_bar_text_color_dark_selector));

        menu.setText(title);
        addViewMenu(menu);

        return menu;
    }

    protected View addViewMenu(int resId) {
        return addViewMenu(LayoutInflater.from(this).inflate(resId, null));
    }

    protected View addViewMenu(View view) {
        LinearLayout right = findViewById(R.id.ysf_title_bar_actions_layout);
        // Without a title bar the actions layout is absent and the view is returned unattached.
        if (right != null) {
            right.addView(view);
        }

        return view;
    }

    // 配置屏幕显示方向
    private void configOrientation() {
        UICustomization customization = getUICustomization();
        if (customization == null) {
            return;
        }

        // Leave-message screens are excluded and keep their default orientation.
        if (this instanceof LeaveMessageActivity || this instanceof LeaveMsgCustomFieldMenuActivity) {
            return;
        }

        // screenOrientation 1 gives landscape, 2 follows the sensor, and any other value gives
        // portrait.
        if (customization.screenOrientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (customization.screenOrientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 配置标题栏UI资源
    protected void configTitleBarUI() {
        UICustomization customization = getUICustomization();
        if (customization == null) {
            return;
        }

        // A background resource id wins over a color; a color of 0 counts as unset, so fully
        // transparent cannot be chosen this way.
        if (customization.titleBackgroundResId > 0) {
            titleBar.setBackgroundResource(customization.titleBackgroundResId);
        } else if (customization.titleBackgroundColor != 0) {
            titleBar.setBackgroundColor(customization.titleBackgroundColor);
        }

        // 设置返回箭头
        if (showBackIcon() && backIcon != null && customization.titleBackBtnIconResId != 0) {
            backIcon.setImageResource(customization.titleBackBtnIconResId);
        }

        // 白色风格
        if (isDarkStyle()) {
            ImageView backView = findViewById(R.id.ysf_title_bar_back_view);
            TextView titleView = findViewById(R.id.ysf_title_bar_title);
            backView.setImageResource(R.drawable.ysf_title_bar_back_icon_white);
            titleView.setTextColor(Color.WHITE);
        }
    }

    // 获取UI配置
    protected UICustomization getUICustomization() {
        // Falls back to a fresh default UICustomization when the SDK is not initialised or has no
        // options, so callers here get a non-null value, but changes to that fallback are not
        // kept.
        if (!Unicorn.isInit()) {
            return new UICustomization();
        }

        if (UnicornImpl.getOptions() == null || UnicornImpl.getOptions().uiCustomization == null) {
            return new UICustomization();
        } else {
            return UnicornImpl.getOptions().uiCustomization;
        }
    }

    // 是否是白色风格
    private boolean isDarkStyle() {
        UICustomization customization = getUICustomization();

        return customization != null && customization.titleBarStyle == 1;
    }

    protected void onTitleBarBackPressed() {
        // Routes through onBackPressed so the fragment saved-state reset also applies to the title
        // bar back button; subclasses may override it.
        onBackPressed();
    }

    protected void replaceFragment(int containerViewId, TFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        try {
            // commitAllowingStateLoss lets the replacement run even after state is saved, though
            // it may then be lost on restore; any exception is only logged.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            YsfLog.e("BaseFragmentActivity", "repleaseFragment is error");
        }
    }

    // 子类可重写返回true，在标题栏中间放置按钮或者标题
    protected boolean forceTitleCenter() {
        return false;
    }

    // 子类可重写返回false
    protected boolean hasTitleBar() {
        return true;
    }

    // 子类可重写返回false，隐藏标题栏返回按钮
    protected boolean showBackIcon() {
        return true;
    }

    /*
     * @see#Activity#isDestroyed()
     */
    protected boolean isDestroyedCompatible() {
        // API 17 and up uses Activity.isDestroyed; older versions approximate it with the
        // onDestroy flag or isFinishing, so they report true as soon as finish() is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /*
     * noteStateNotSaved()方法在FragmentManager中声明，注意：这是@hide 隐藏的代码，必须采用反射调用
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        // Invoked by reflection on the support FragmentManager with no arguments, since the method
        // is not public API.
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are also forwarded to PermissionReq after the default fragment dispatch.
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
