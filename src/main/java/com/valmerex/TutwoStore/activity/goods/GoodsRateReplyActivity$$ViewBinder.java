/*
 * Wires a GoodsRateReplyActivity's reply list and comment input to views found in the given
 * source. It also routes the commit button's debounced clicks to onClickAddComment. unbind nulls
 * both fields, but the click listener stays on the button.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsRateReplyActivity$$ViewBinder<T extends com.valmerex.TutwoStore.activity.goods.GoodsRateReplyActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_goods_rate_reply, "field 'mReplyLv'");
    target.mReplyLv = finder.castView(view, R.id.lv_goods_rate_reply, "field 'mReplyLv'");
    view = finder.findRequiredView(source, R.id.add_comment_et, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.add_comment_et, "field 'mCommentEt'");
    // Like the two fields, the button is a required view. Only its click handler is attached, and
    // the view itself is not stored on the target.
    view = finder.findRequiredView(source, R.id.comment_commit_btn, "method 'onClickAddComment'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddComment();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mReplyLv = null;
    target.mCommentEt = null;
  }
}
