/*
 * Binds the views of a GoodsAppendRateActivity layout to that activity's fields, wires its submit
 * button, and clears those fields again on unbind. bind looks up each id in source through the
 * finder, casts the view to the field's declared type and stores it on target. unbind resets the
 * same seven fields to null so the activity stops holding the views.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmerex.TutwoStore.R;

public class GoodsAppendRateActivity$$ViewBinder<T extends GoodsAppendRateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when the id is absent, so every
        // listed id must exist in the layout passed as source. castView then converts the found
        // view to the type of the receiving field.
        target.mGoodsIcon = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_icon, "field 'mGoodsIcon'"), R.id.act_product_append_icon, "field 'mGoodsIcon'");
        target.mProductTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_title, "field 'mProductTitleTv'"), R.id.act_product_append_title, "field 'mProductTitleTv'");
        target.mProductSpecTv = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_spec, "field 'mProductSpecTv'"), R.id.act_product_append_spec, "field 'mProductSpecTv'");
        target.mProductRatingBar = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_rate_rb, "field 'mProductRatingBar'"), R.id.act_product_append_rate_rb, "field 'mProductRatingBar'");
        target.mProductTime = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_time_tv, "field 'mProductTime'"), R.id.act_product_append_time_tv, "field 'mProductTime'");
        target.mProductRateContent = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_content_tv, "field 'mProductRateContent'"), R.id.act_product_append_content_tv, "field 'mProductRateContent'");
        // The append comment box is looked up like the other fields; the submit click later reads
        // its text through this reference.
        target.mAppendRateContent = finder.castView((View) finder.findRequiredView(source, R.id.act_product_append_content, "field 'mAppendRateContent'"), R.id.act_product_append_content, "field 'mAppendRateContent'");
        ((View) finder.findRequiredView(source, R.id.act_product_append_btn, "method 'onClickSubmitAppendRate'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
            // does not start two append requests.
            public void doClick(View view) {
                target.onClickSubmitAppendRate();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are reset here; the click listener set in bind stays on the
        // button view itself.
        target.mGoodsIcon = null;
        target.mProductTitleTv = null;
        target.mProductSpecTv = null;
        target.mProductRatingBar = null;
        target.mProductTime = null;
        target.mProductRateContent = null;
        target.mAppendRateContent = null;
    }
}
