/*
 * Holds one chat session's context for the input modules: the hosting fragment and its activity,
 * the session's account and type, and the callback proxy.
 */
package com.qiyukf.unicorn.ysfkit.uikit.session.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class Container {
    public final Fragment fragment;
    public final Activity activity;
    /**
     * Left non-final so setAccount can switch the account after construction; the other fields
     * stay fixed.
     */
    public String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Fragment fragment, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.fragment = fragment;
        // The activity is read once here, so it reflects the fragment's attachment at construction
        // time and is not refreshed later.
        this.activity = fragment.getActivity();
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
