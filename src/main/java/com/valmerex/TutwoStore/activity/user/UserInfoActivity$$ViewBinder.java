/*
 * Connects the user-info screen's views to UserInfoActivity. bind looks up each view by resource
 * id in the source, casts it into the matching field of the target, and gives the tappable rows
 * click listeners that call the activity's handler methods. bind must run before any of those
 * fields is read. unbind clears only the six view fields.
 */
package com.valmerex.TutwoStore.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class UserInfoActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.user.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so a layout missing any
    // of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.user_photo_icon, "field 'mUserIcon'");
    // castView converts the found view to the field's declared type, and a type mismatch fails
    // with the same description.
    target.mUserIcon = finder.castView(view, R.id.user_photo_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_username, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'mUserNick'");
    target.mUserNick = finder.castView(view, R.id.user_nick, "field 'mUserNick'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.user_bind_vip, "field 'mUserVip'");
    target.mUserVip = finder.castView(view, R.id.user_bind_vip, "field 'mUserVip'");
    view = finder.findRequiredView(source, R.id.user_modify_bind_phone, "field 'mUserModifyPhone'");
    target.mUserModifyPhone = finder.castView(view, R.id.user_modify_bind_phone, "field 'mUserModifyPhone'");
    // The tappable rows are separate views from the text fields they contain, so each row is
    // looked up again and the reused local then holds the row.
    view = finder.findRequiredView(source, R.id.user_bind_vip_layout, "method 'onClickBindVip'");
    // DebouncingOnClickListener drops clicks that follow another too quickly, so a double tap runs
    // the handler once rather than opening two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindVip();
      }
    });
    view = finder.findRequiredView(source, R.id.user_modify_bind_phone_layout, "method 'onClickModifyBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyBindPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.user_modify_associate_layout, "method 'onClickAssociateAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssociateAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.user_modify_pwd_layout, "method 'onClickModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex_layout, "method 'onClickChoiceSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceSex();
      }
    });
    view = finder.findRequiredView(source, R.id.user_nick_layout, "method 'onClickModifyNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModifyNick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_photo_layout, "method 'handleModifyStorePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleModifyStorePhoto();
      }
    });
  }

  /**
   * Only the six view fields are nulled; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserNick = null;
    target.mUserSex = null;
    target.mUserVip = null;
    target.mUserModifyPhone = null;
  }
}
