/*
 * Finds the logistics status, courier company, tracking number and tracking list views by id in
 * the given source and assigns them to the fragment's fields; unbind sets all four back to null.
 */
package com.valmerex.TutwoStore.fragment.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;

public class LogisticsFragment$$ViewBinder<T extends com.valmerex.TutwoStore.fragment.order.LogisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted field name if its id is absent, and castView
   * converts the found view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_check_logistic_logistics_status, "field 'mLogisticStatus'");
    target.mLogisticStatus = finder.castView(view, R.id.frg_check_logistic_logistics_status, "field 'mLogisticStatus'");
    view = finder.findRequiredView(source, R.id.frg_check_logistic_courier_company, "field 'mCourierCompany'");
    target.mCourierCompany = finder.castView(view, R.id.frg_check_logistic_courier_company, "field 'mCourierCompany'");
    view = finder.findRequiredView(source, R.id.frg_check_logistic_tracking_number, "field 'mTrackNumber'");
    target.mTrackNumber = finder.castView(view, R.id.frg_check_logistic_tracking_number, "field 'mTrackNumber'");
    view = finder.findRequiredView(source, R.id.lv_logistics_content, "field 'mLogisticLv'");
    target.mLogisticLv = finder.castView(view, R.id.lv_logistics_content, "field 'mLogisticLv'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mLogisticStatus = null;
    target.mCourierCompany = null;
    target.mTrackNumber = null;
    target.mLogisticLv = null;
  }
}
