/*
 * Shows a product's rich-text detail page in a WebView and its rating summary and paged comment
 * list, switching between them with two radio buttons. onCreate reads the product from the
 * arguments set by newInstance and prepares the list request. initView then builds the list header
 * and adapter. loadData starts the page load, the summary request and the first list page. When
 * the summary arrives, RateSummaryLoadListener stores it and updateCommentViews fills the header
 * and the comment button's count.
 */
package com.valmerex.TutwoStore.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.goods.GoodsRateListRequest;
import com.valmerex.TutwoStore.request.goods.GoodsRateSummaryRequest;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsRateInfo;
import com.valmerex.TutwoStore.model.goods.GoodsRateSpecModel;
import com.valmerex.TutwoStore.model.goods.GoodsRateSummary;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshableListPage;
import com.ixvibex.lib.content.BaseLazyLoadFragment;
import com.ixvibex.lib.http.callback.SimpleLoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

/**
 * 描述：商品的详情、评论界面
 */
public class GoodsCommentFragment extends BaseLazyLoadFragment {

    @Bind(R.id.frg_goods_detail_comment_comment_lv)
    ListView commentLv;

    @Bind(R.id.frg_goods_detail_comment_container_id)
    FrameLayout commentLayout;

    @Bind(R.id.frg_goods_detail_comment_detail_wv)
    WebView detailWv;

    @Bind(R.id.frg_goods_detail_comment_comment_rb)
    RadioButton commentButton;

    private GoodsDetailModel goodsDetail;

    /**
     * Created in onCreate, which runs before initView reads its item list for the adapter.
     */
    GoodsRateListRequest rateListRequest;

    private GoodsRateSummary rateSummary;

    /**
     * Set by loadData and returned by isLoaded; it turns true as soon as the requests are started,
     * not when they succeed.
     */
    private boolean loaded = false;

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @OnClick(R.id.frg_goods_detail_comment_detail_rb)
    void onDetailClick() {
        // The two handlers make the web view and the comment container mutually exclusive, so
        // exactly one is visible after either click.
        detailWv.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.frg_goods_detail_comment_comment_rb)
    void onCommentClick() {
        detailWv.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
    }

    @OnItemClick(R.id.frg_goods_detail_comment_comment_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row. The list's own adapter applies that offset, which
        // the GoodsRateAdapter built in initView does not.
        GoodsRateInfo info = (GoodsRateInfo) parent.getAdapter().getItem(position);
        // A tap on the header row yields null, because the header was added without data, so it
        // opens nothing.
        if (info == null) {
            return;
        }
        IntentNavigator.go2GoodsRateReply(getActivity(), info);
    }

    @Override
    protected BaseController createController() {
        // The list page controller is built around the fragment's layout and the rate list id,
        // with the container and the list as its content pair.
        BaseRefreshableListPage stateManager = new BaseRefreshableListPage(getActivity(), R.layout.frg_goods_detail_comment, R.id.frg_goods_detail_comment_comment_lv);
        stateManager.setContainerIdAndContentId(R.id.frg_goods_detail_comment_container_id, R.id.frg_goods_detail_comment_comment_lv);
        stateManager.setIsEmptyClickReload(false);
        return stateManager;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // init rate empty view
        View emptyView = ((BaseRefreshableListPage) controller).getEmptyView();
        // The empty view is optional, so its text is replaced only when the controller provides
        // one.
        if (null != emptyView) {
            TextView emptyTV = (TextView) emptyView.findViewById(R.id.activity_base_network_load_empty_tv);
            emptyTV.setText(R.string.goods_comment_empty);
        }
        // add rate list header view
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_goods_detail_comment_header_view, null);
        // The header goes in before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        commentLv.addHeaderView(headerView);
        // The adapter is built on the request's item list, which is why rateListRequest must
        // already exist here.
        GoodsRateAdapter adapter = new GoodsRateAdapter(getActivity(), rateListRequest.getItemList());
        commentLv.setAdapter(adapter);

        WebSettings settings = detailWv.getSettings(); //获取WebView设置对象
        // Overview mode with a wide viewport makes the page open zoomed out to its full width, and
        // the single-column layout narrows the text to fit the screen.
        settings.setLoadWithOverviewMode(true); //适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "goods_model" argument must be present, as newInstance provides it; without it
        // goodsDetail is null and the next line throws.
        goodsDetail = getArguments().getParcelable("goods_model");
        rateListRequest = new GoodsRateListRequest();
        rateListRequest.setGoodsId(goodsDetail.getGoodsId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detail page's WebView is released with the fragment, as WebPresenter releases its own.
        if (detailWv != null) {
            ViewGroup parent = (ViewGroup) detailWv.getParent();
            if (parent != null) {
                parent.removeView(detailWv);
            }
            detailWv.destroy();
        }
    }

    @Override
    public void loadData() {
        // The product's text-and-image information is loaded as the page URL.
        detailWv.loadUrl(goodsDetail.getTextImageInformation());

        // load summary
        GoodsRateSummaryRequest rateSummaryRequest = new GoodsRateSummaryRequest();
        rateSummaryRequest.setGoodsId(goodsDetail.getGoodsId());
        ((BaseRefreshableListPage) controller).loadData(rateSummaryRequest, new RateSummaryLoadListener());

        // load first page
        ((BaseRefreshableListPage) controller).startAutoLoadTask(rateListRequest);
        loaded = true;
    }

    public static GoodsCommentFragment newInstance(GoodsDetailModel goodsDetailModel) {
        GoodsCommentFragment goodsCommentFragment = new GoodsCommentFragment();
        // A freshly constructed fragment has no arguments, so a new Bundle is normally created
        // here.
        Bundle arguments = goodsCommentFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("goods_model", goodsDetailModel);
        goodsCommentFragment.setArguments(arguments);
        return goodsCommentFragment;
    }

    private void updateCommentViews() {
        // Nothing is shown until the summary request has succeeded.
        if (rateSummary != null) {
            // The header is a child of the list, so its views are found through commentLv.
            TextView sorceCount = (TextView) commentLv.findViewById(R.id.comment_header_sorce_count);
            LinearLayout linearLayout = (LinearLayout) commentLv.findViewById(R.id.comment_header_spec_layout);
            String comment = getResources().getString(R.string.goods_comment);
            // With a count of 12 the button reads the goods_comment string followed by "(12)".
            commentButton.setText(comment + "(" + rateSummary.getCount() + ")");

            sorceCount.setText(getResources().getString(R.string.goods_comment_total_count, rateSummary.getCount()));
            List<GoodsRateSpecModel> list = rateSummary.getGoodsRateSpecModelList();
            // An empty spec list leaves any earlier rows in place; a non-empty one replaces them
            // all, so a repeated summary load does not add duplicate rows.
            if (!CollectionUtils.isEmpty(list)) {
                linearLayout.removeAllViews();
                for (GoodsRateSpecModel model : list) {
                    LinearLayout specLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.act_goods_rate_spec_item, null);
                    TextView specName = (TextView) specLayout.findViewById(R.id.act_product_spec_name);
                    RatingBar specRB = (RatingBar) specLayout.findViewById(R.id.act_product_spec_rb);
                    TextView specScore = (TextView) specLayout.findViewById(R.id.act_product_spec_score);

                    specName.setText(model.getContent());
                    // Indicator mode makes each row's rating bar display-only.
                    specRB.setIsIndicator(true);
                    specRB.setRating(model.getScore());
                    specScore.setText(Validator.onePointFormat(model.getScore(), getResources().getString(R.string.common_score)));
                    specScore.setVisibility(View.VISIBLE);
                    linearLayout.addView(specLayout);
                }
            }
        }
    }

    private class RateSummaryLoadListener extends SimpleLoadListener {
        @Override
        public void onLoadSuccess(ApiRequest request) {
            // The cast holds because this listener is passed only with the summary request in
            // loadData.
            GoodsRateSummaryRequest summaryRequest = (GoodsRateSummaryRequest) request;
            rateSummary = summaryRequest.getGoodsRateSummary();
            // Storing the summary first lets updateCommentViews pass its null check.
            updateCommentViews();
        }
    }

    /**
     * Each row of the rate list is drawn from one GoodsRateInfo in the
     * frg_goods_detail_comment_item layout.
     */
    private class GoodsRateAdapter extends BaseChoiceAdapter<GoodsRateInfo> {

        public GoodsRateAdapter(Context context, List<GoodsRateInfo> data) {
            super(context, R.layout.frg_goods_detail_comment_item, data);
        }

        @Override
        protected void convert(AdapterViewHolder viewHolder, GoodsRateInfo item) {
            viewHolder.setImageUrl(R.id.frg_goods_detail_comment_item_avatar_imv, item.getPhoto());
            viewHolder.setText(R.id.frg_goods_detail_comment_item_nick_tv, item.getName());
            viewHolder.setRating(R.id.frg_goods_detail_comment_item_rate_rb, item.getAverageScore());
            viewHolder.setText(R.id.frg_goods_detail_comment_item_time_tv, Validator.dateFormatSuperShortHM(item.getRateTime()));
            viewHolder.setText(R.id.frg_goods_detail_comment_item_content_tv, item.getComment());
            // A reply count of 3 is shown as "(3)".
            viewHolder.setText(R.id.frg_goods_detail_comment_item_reply_count, "(" + item.getRepliesCount() + ")");
        }
    }
}
