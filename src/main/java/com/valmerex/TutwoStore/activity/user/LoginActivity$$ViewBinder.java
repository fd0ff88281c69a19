/*
 * Wires the login layout to a LoginActivity. bind looks up each required view in source by id,
 * stores the three widgets the activity reads into its fields, and attaches debouncing click
 * listeners that forward to the activity's handlers for the password toggle, login, register,
 * forgot password, WeChat, QQ and VIP login. unbind clears only those three fields. Until bind
 * runs, the fields are null and no click reaches the activity.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class LoginActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error instead of returning null when the id is missing
        // from source. The quoted text names the member in that error message.
        view = finder.findRequiredView(source, R.id.act_login_user_account_et, "field 'mUserAccountEt'");
        target.mUserAccountEt = finder.castView(view, R.id.act_login_user_account_et, "field 'mUserAccountEt'");
        view = finder.findRequiredView(source, R.id.act_login_user_password_et, "field 'mUserPwdEt'");
        target.mUserPwdEt = finder.castView(view, R.id.act_login_user_password_et, "field 'mUserPwdEt'");
        // This one view serves both as the mPwdIsVisible field and as the click target for
        // OnClickIsVisible, so the same reference is cast and then given the listener.
        view = finder.findRequiredView(source, R.id.act_login_is_visible, "field 'mPwdIsVisible' and method 'OnClickIsVisible'");
        target.mPwdIsVisible = finder.castView(view, R.id.act_login_is_visible, "field 'mPwdIsVisible'");
        // The debouncing listener suppresses rapid repeated taps, so one quick double tap calls
        // the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.OnClickIsVisible();
            }
        });
        // Views bound only for clicks get no field; the lookup exists solely to attach the
        // listener.
        view = finder.findRequiredView(source, R.id.act_login_btn, "method 'onClickLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.act_login_register_btn, "method 'onClickRegister'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickRegister();
            }
        });
        view = finder.findRequiredView(source, R.id.act_login_forget_password_tv, "method 'onClickFindPwd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickFindPwd();
            }
        });
        view = finder.findRequiredView(source, R.id.login_of_wechat, "method 'onClickWeChatLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickWeChatLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.login_of_QQ, "method 'onClickQQLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickQQLogin();
            }
        });
        view = finder.findRequiredView(source, R.id.vip_login, "method 'onClickVipLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onClickVipLogin();
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners stay on the views and still reference target.
     */
    @Override public void unbind(T target) {
        target.mUserAccountEt = null;
        target.mUserPwdEt = null;
        target.mPwdIsVisible = null;
    }
}
