/*
 * Binds IndexFragment's views once its layout is inflated. It looks up each required view by id
 * and casts it into the list and the two action-item fields. It also attaches debounced click
 * listeners that call the fragment's text-search and voice-search methods. unbind only nulls the
 * three fields.
 */
package com.valmerex.TutwoStore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;
import com.ixvibex.lib.ui.actionbar.MyActionItemView;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message that findRequiredView raises when the id
    // is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.frg_index_list_view, "field 'mainRecyclerView'");
    target.mainRecyclerView = finder.castView(view, R.id.frg_index_list_view, "field 'mainRecyclerView'");
    view = finder.findRequiredView(source, R.id.frg_index_message_action, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.frg_index_message_action, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.frg_index_qrcode_action, "field 'qrcodeView'");
    target.qrcodeView = finder.castView(view, R.id.frg_index_qrcode_action, "field 'qrcodeView'");
    view = finder.findRequiredView(source, R.id.frg_index_search_tv, "method 'go2Search'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2Search();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_index_search_voice, "method 'go2VoiceSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.go2VoiceSearch();
      }
    });
  }

  /**
   * Listeners stay attached to the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.mainRecyclerView = null;
    target.messageView = null;
    target.qrcodeView = null;
  }
}
