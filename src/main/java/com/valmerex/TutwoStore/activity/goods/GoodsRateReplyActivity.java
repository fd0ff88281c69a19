/*
 * Shows the reply thread under one goods rating and lets a logged-in user post a reply. initData
 * reads the rating from the intent, builds a reply-list request and backs the list adapter with
 * that request's item list. It then hands the request to the list page's auto-load task. rateInfo
 * is shared state: it starts as the opened rating, and tapping a reply's button replaces it with
 * that reply. This changes both the input hint and the rate id the next reply is sent to.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.goods.GoodsRateReplyListRequest;
import com.valmerex.TutwoStore.request.goods.ReplyGoodsCommentRequest;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.model.goods.GoodsRateReplyInfo;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

/**
 * 商品评论回复
 */
public class GoodsRateReplyActivity extends BaseActivity {

    @Bind(R.id.lv_goods_rate_reply) ListView mReplyLv;
    @Bind(R.id.add_comment_et) EditText mCommentEt;

    /**
     * The item the next reply targets. Reply rows are assigned here too, so a GoodsRateReplyInfo
     * is usable wherever a GoodsRateInfo is.
     */
    private GoodsRateInfo rateInfo;

    /**
     * The hint names the current target through the formatted goods_comment_reply_to string. The
     * plain goods_rate_reply hint is used only when rateInfo is null.
     */
    private void refreshHint() {
        if (rateInfo != null) {
            mCommentEt.setHint(getResources().getString(R.string.goods_comment_reply_to, rateInfo.getName()));
        } else {
            mCommentEt.setHint(getResources().getString(R.string.goods_rate_reply));
        }
    }

    @Override
    protected BaseController createController() {
        BaseRefreshableListPage page = new BaseRefreshableListPage(this, R.layout.act_goods_rate_reply, R.id.lv_goods_rate_reply);
        page.setContainerIdAndContentId(R.id.fl_goods_rate_reply, R.id.lv_goods_rate_reply);
        page.setEmptyLayoutResId(R.layout.act_reply_empty_view);
        return page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            rateInfo = getIntent().getParcelableExtra("rate_info");
        }
        // Without a rating from the intent there is nothing to show or reply to, so the screen
        // closes.
        if (rateInfo == null) {
            finish();
        } else {
            refreshHint();
            GoodsRateReplyListRequest request = new GoodsRateReplyListRequest();
            request.setRateId(rateInfo.getRateId());

            // The adapter is given the request's own item list, so the rows show whatever the
            // request holds in that list.
            mReplyLv.setAdapter(new ReplyAdapter(this, request.getItemList()));
            // setDividerHeight takes pixels, so the gap is 20 pixels whatever the screen density.
            mReplyLv.setDividerHeight(20);

            ((BaseRefreshableListPage) controller).startAutoLoadTask(request);
        }
    }

    /**
     * The checks run in order: empty text first, then the local session, then sending. The reply
     * goes to rateInfo's rate id, which after a row tap is that reply's id rather than the
     * original rating's.
     */
    @OnClick(R.id.comment_commit_btn) void onClickAddComment() {

        String goodsComment = mCommentEt.getText().toString();

        if (StringUtil.isEmptyString(goodsComment)) {
            ToastUtil.toast(this, R.string.input_goods_rate_reply_hint);
        } else if (!UserManager.getInstance(this).isSessionLocalValid()) {
            // Sends the user to log in and keeps the typed text in the field.
            IntentNavigator.go2Login(this);
            ToastUtil.toast(this, R.string.user_login_hint);
        } else {

            ReplyGoodsCommentRequest request = new ReplyGoodsCommentRequest();
            request.setRateId(rateInfo.getRateId());
            request.setGoodsComment(goodsComment);
            ((BaseNetworkController) controller).loadData(request, commitListener);
        }
    }


    /**
     * Calls the progress methods on controller directly, without the casts the rest of the class
     * uses.
     */
    private LoadListener commitListener = new LoadListener() {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(GoodsRateReplyActivity.this, R.string.reply_commit_success_toast);
            // Only the input is cleared. rateInfo is not reset, so the hint still names the last
            // reply target.
            mCommentEt.setText("");
        }

        @Override
        public void onLoadFailure(Throwable throwable, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(GoodsRateReplyActivity.this, request.getResponseStatus());
        }
    };


    /**
     * An inner class, so row clicks can change the activity's rateInfo and hint, and rows can read
     * the activity's resources.
     */
    private class ReplyAdapter extends BaseChoiceAdapter<GoodsRateReplyInfo> {

        public ReplyAdapter(Context context, List<GoodsRateReplyInfo> datas) {
            super(context, R.layout.act_goods_rate_reply_item, datas);
        }

        @Override
        protected void convert(final AdapterViewHolder holder, final GoodsRateReplyInfo reply) {
            holder.setImageUrl(R.id.user_icon, reply.getPhoto());
            holder.setText(R.id.user_name, reply.getName());
            holder.setText(R.id.reply_time, Validator.dateFormatSuperShortHM(reply.getRateTime()));
            // When the reply answers someone, the same "reply to" text used for the hint is placed
            // before the comment. Only that prefix is greyed: with a 6-character prefix,
            // characters 0 to 5 take the colour and the comment keeps the default.
            if (!TextUtils.isEmpty(reply.getRepliedName())) {
                String hintRpl = getResources().getString(R.string.goods_comment_reply_to, reply.getRepliedName());
                String content = hintRpl + reply.getComment();
                SpannableString ss = new SpannableString(content);
                ForegroundColorSpan set = new ForegroundColorSpan(getResources().getColor(R.color.hui_7d7d7d));
                ss.setSpan(set, 0, hintRpl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView().findViewById(R.id.reply_content)).setText(ss);
            } else {
                holder.setText(R.id.reply_content, reply.getComment());
            }
            // Tapping this button makes the row's reply the target of the next post and updates
            // the hint to name its author.
            holder.setOnClickListener(R.id.reply_content_to_user_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateInfo = reply;
                    refreshHint();
                }
            });
        }
    }

}
