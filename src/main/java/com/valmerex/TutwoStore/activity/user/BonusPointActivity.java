/*
 * Shows the member's points history as a refreshable list, headed by a line stating the current
 * point total. initData reads the total from the intent and builds a TextView header whose number
 * is coloured with a span. It then attaches an adapter over the MemberPointsListRequest's item
 * list and lets the BaseRefreshableListPage controller load that same request. BonusPointAdapter
 * renders each entry's memo, short date and amount.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.member.MemberPointsListRequest;
import com.valmerex.TutwoStore.model.user.BonusPointModel;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

public class BonusPointActivity extends BaseActivity {

    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;


    @Override
    protected BaseController createController() {
        return new BaseRefreshableListPage(this, R.layout.layout_common_listview, R.id.layout_common_listview_lv);
    }

    @Override
    protected void initData(Bundle bundle) {
        MemberPointsListRequest request = new MemberPointsListRequest();

        // Falls back to 0 when there is no intent or no bonus_point extra.
        int currentPoint = 0;
        if (getIntent() != null) {
            currentPoint = getIntent().getIntExtra("bonus_point", 0);
        }

        TextView headerView = new TextView(this);
        headerView.setId(R.id.bonus_point_head);

        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from scaling it
        // a second time as sp.
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bonus_point_text_size));
        int margin = getResources().getDimensionPixelOffset(R.dimen.bonus_point_head_margin);
        headerView.setPadding(margin, margin, margin, margin);

        headerView.setBackgroundResource(R.color.transparent);
        headerView.setTextColor(getResources().getColor(R.color.hei_333333));
        String headText = getResources().getString(R.string.act_user_current_bonus_point, currentPoint);

        // Finds the first place the number's digits appear in the formatted text. For example,
        // with 120 points the span starts where "120" appears and covers 3 characters.
        int start = headText.indexOf(String.valueOf(currentPoint));
        SpannableString pointSp = new SpannableString(headText);
        pointSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cheng_fb7e25)), start,
                start + String.valueOf(currentPoint).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        headerView.setText(pointSp);
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        mListView.addHeaderView(headerView);
        // The adapter is handed the item list of the same request that the controller starts
        // loading below.
        mListView.setAdapter(new BonusPointAdapter(this, request.getItemList()));
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.hui_c3c3c3)));
        // Draws a one-pixel divider between rows.
        mListView.setDividerHeight(1);
        ((BaseRefreshableListPage) controller).startAutoLoadTask(request);
    }

    private class BonusPointAdapter extends BaseChoiceAdapter<BonusPointModel> {

        public BonusPointAdapter(Context context, List<BonusPointModel> models) {
            super(context, R.layout.act_bonus_point_item, models);
        }

        @Override
        protected void bindItem(AdapterViewHolder viewHolder, BonusPointModel item) {
            viewHolder.setText(R.id.bonus_points_type, item.getMemo());
            viewHolder.setText(R.id.bonus_points_time, Validator.dateFormatShort(item.getOperationTime()));
            // Concatenating with "" turns the numeric amount into text.
            viewHolder.setText(R.id.bonus_points_value, item.getAmount() + "");
        }
    }
}
