/*
 * Binds the comment fragment's detail web view, comment container, rate list and comment button to
 * its fields, and routes list item taps and the two radio-button clicks to its handlers. Each view
 * is looked up once in bind; unbind clears the four fields but leaves the listeners on the views.
 */
package com.valmerex.TutwoStore.fragment.goods;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsCommentFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.goods.GoodsCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every
    // view bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.frg_goods_detail_comment_detail_wv, "field 'detailWv'");
    target.detailWv = finder.castView(view, R.id.frg_goods_detail_comment_detail_wv, "field 'detailWv'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_comment_container_id, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.frg_goods_detail_comment_container_id, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.frg_goods_detail_comment_comment_lv, "field 'commentLv' and method 'onItemClick'");
    target.commentLv = finder.castView(view, R.id.frg_goods_detail_comment_comment_lv, "field 'commentLv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_goods_detail_comment_comment_rb, "field 'commentButton' and method 'onCommentClick'");
    target.commentButton = finder.castView(view, R.id.frg_goods_detail_comment_comment_rb, "field 'commentButton'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap runs onCommentClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCommentClick();
        }
      });
    // The detail button is bound only for its click and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.frg_goods_detail_comment_detail_rb, "method 'onDetailClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDetailClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.detailWv = null;
    target.commentLayout = null;
    target.commentLv = null;
    target.commentButton = null;
  }
}
