/*
 * Shows one goods item's details (images, title, prices, services, promotions, parameters,
 * purchase count and limit) and passes purchase actions to the hosting GoodsDetailActivity.
 * newInstance stores the model as a Parcelable argument. onCreate reads it back and builds the
 * spec-choose window and the service dialog, and initView fills the bound views from the model.
 * The purchase count lives in the activity: the number picker reads and writes it there, and the
 * spec window and buy callbacks pass it on. The parameter line comes from the model's spec
 * description or, when that is empty, from a network request for the goods parameters.
 */
package com.valmerex.TutwoStore.fragment.goods;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.request.goods.GoodsParamListRequest;
import com.valmerex.TutwoStore.dialog.GoodsServiceExplainDialog;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsModel;
import com.valmerex.TutwoStore.model.goods.GoodsParamModel;
import com.valmerex.TutwoStore.model.goods.GoodsPreferenModel;
import com.valmerex.TutwoStore.model.goods.GoodsSpecModel;
import com.valmerex.TutwoStore.popwindow.GoodsSpecChooseWindow;
import com.valmerex.TutwoStore.ui.GoodsServiceLayout;
import com.valmerex.TutwoStore.ui.PreferentTextView;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.views.NumberPickLayout;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseFragment;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.ui.vertical.VerticalVPScrollView;
import com.ixvibex.lib.widget.AutoScrollViewPager;
import com.ixvibex.lib.widget.GridViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnBuyListener so the spec window created in onCreate reports add-to-cart and buy-now
 * choices back to this fragment.
 */
public class GoodsDetailFragment extends BaseFragment implements GoodsSpecChooseWindow.OnBuyListener {

    @Bind(R.id.frg_goods_detail_sv)
    VerticalVPScrollView scrollView;
    @Bind(R.id.frg_goods_detail_img_vp)
    AutoScrollViewPager mImgViewPager;
    @Bind(R.id.frg_goods_detail_title_tv)
    TextView mTitleTv;
    @Bind(R.id.frg_goods_detail_price_tv)
    TextView mPriceTv;
    @Bind(R.id.frg_goods_detail_origin_price_tv)
    TextView mOriginTv;
    @Bind(R.id.frg_goods_detail_recommend_gvp)
    GridViewPager mGridViewPager;
    @Bind(R.id.frg_goods_detail_preferent_text)
    PreferentTextView mPrefixText;
    @Bind(R.id.frg_goods_detail_parameter)
    TextView parameterText;
    @Bind(R.id.frg_goods_detail_service)
    LinearLayout serviceParentLayout;
    @Bind(R.id.frg_goods_detail_service_layout)
    GoodsServiceLayout mServiceLayout;
    @Bind(R.id.frg_goods_count)
    NumberPickLayout mNumberPickLayout;
    @Bind(R.id.frg_goods_limit_count)
    TextView mLimitTv;

    /**
     * Read from the arguments in onCreate. Every view and handler below reads from it, so it must
     * be set before initView runs.
     */
    private GoodsDetailModel goodsDetail;
    /**
     * Stored by setOnScrollViewListener and handed to the scroll view only in initView, so the
     * setter has to be called before the view is created to take effect.
     */
    private VerticalVPScrollView.OnScrollChangedListener scrollListener;
    private GoodsSpecChooseWindow specChooseWindow;
    private GoodsServiceExplainDialog serviceExplainDialog;

    public static GoodsDetailFragment newInstance(GoodsDetailModel goodsDetail) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        // A freshly constructed fragment normally has no arguments, so a new Bundle is created
        // here. The "goods_model" key must match the one read in onCreate.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("goods_model", goodsDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been made through newInstance. Otherwise there are no
        // arguments and no model to read.
        goodsDetail = getArguments().getParcelable("goods_model");
        specChooseWindow = new GoodsSpecChooseWindow(getActivity());
        specChooseWindow.setOnBuyListener(this);
        serviceExplainDialog = new GoodsServiceExplainDialog(getActivity());
        serviceExplainDialog.setServiceList(goodsDetail.getServiceList());
    }

    @Override
    protected BaseController createController() {
        // Supplies the layout and is the controller that loadParameterDescription casts to
        // BaseNetworkController to send its request.
        return new BaseNetworkController(getActivity(), R.layout.frg_goods_detail);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        scrollView.setOnScrollViewListener(scrollListener);
        mImgViewPager.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        List<String> thumbnails = goodsDetail.getThumbnailList();
        List<Uri> uriList = new ArrayList<Uri>();
        // A null or empty thumbnail list leaves uriList empty, so the pager always gets a list and
        // never null.
        if (!CollectionUtils.isEmpty(thumbnails)) {
            for (String thumbnailUrl : thumbnails) {
                uriList.add(Uri.parse(thumbnailUrl));
            }
        }
        mImgViewPager.setImageUris(uriList);
        mTitleTv.setText(goodsDetail.getDescription());
        mPriceTv.setText(getString(R.string.common_price_format, goodsDetail.getPrice()));
        mOriginTv.setText(getString(R.string.common_origin_price, goodsDetail.getOriginalPrice()));
        // OR-ing in the strike-through flag keeps any paint flags already set while crossing out
        // the original price.
        mOriginTv.setPaintFlags(mOriginTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (CollectionUtils.isEmpty(goodsDetail.getServiceList())) {
            serviceParentLayout.setVisibility(View.GONE);
        } else {
            serviceParentLayout.setVisibility(View.VISIBLE);
            mServiceLayout.setServiceList(goodsDetail.getServiceList());
        }
        updatePreferentialView();
        loadParameterDescription();

        // A limit of 0 hides the label. For example, a limit of 5 shows the formatted limit text
        // and makes mLimitTv visible.
        if (goodsDetail.getLimits() != 0) {
            mLimitTv.setText(getString(R.string.product_limit_buy_number,
                        goodsDetail.getLimits()));
            mLimitTv.setVisibility(View.VISIBLE);
        } else {
            mLimitTv.setVisibility(View.GONE);
        }

        mNumberPickLayout.setMaxNumber(goodsDetail.getLimits());
        // The count starts from the value the host activity holds, and the listener below writes
        // every change back, so the spec window and buy actions see the same number.
        mNumberPickLayout.setNumber(((GoodsDetailActivity) getActivity()).getSelectCount());
        mNumberPickLayout.setOnNumberPickChanged(new NumberPickLayout.OnNumberPickChangedListener() {
            @Override
            public void onClickChange(View v, int number) {
                ((GoodsDetailActivity) getActivity()).setSelectCount(number);
            }
        });

        List<GoodsModel> recommendDatas = new ArrayList<>();
        GoodsRecommendAdapter adapter = new GoodsRecommendAdapter(getActivity(), recommendDatas);
        mGridViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the promotion text when the model's list is null or empty, and otherwise shows it and
     * hands it the list.
     */
    private void updatePreferentialView() {
        List<GoodsPreferenModel> preferentList = goodsDetail.getPreferentList();

        if (CollectionUtils.isEmpty(preferentList)) {
            mPrefixText.setVisibility(View.GONE);
        } else {
            mPrefixText.setVisibility(View.VISIBLE);
            mPrefixText.setPreferentialList(preferentList);
        }
    }

    /**
     * Chooses one of two paths. A non-empty spec description is shown at once through
     * updateParameterView. An empty one leads to a request for the goods parameters, whose names
     * are shown when the request succeeds.
     */
    private void loadParameterDescription() {
        String specDesc = goodsDetail.getSpecDescription();
        if (TextUtils.isEmpty(specDesc)) {
            // No spec description yet: load the goods parameters and show their names
            GoodsParamListRequest request = new GoodsParamListRequest();
            request.setGoodsId(goodsDetail.getGoodsId());
            ((BaseNetworkController) controller).loadData(request, new LoadListener() {
                @Override
                public void onLoadSuccess(ApiRequest req) {
                    showParameterNames(request.getParamModelList());
                }
            });
        } else {
            // Uses the model's limit and the activity's current count, the same values initView
            // gives the picker.
            updateParameterView(specDesc, goodsDetail.getLimits(),
                    ((GoodsDetailActivity) getActivity()).getSelectCount());
        }
    }

    /**
     * Joins the distinct, non-empty parameter names with single spaces. For example, names Color,
     * empty, Size, Color build " Color Size", which trims to "Color Size". A null or empty list
     * leaves the text unchanged.
     */
    private void showParameterNames(List<GoodsParamModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            String parameterNames = "";
            List<String> nameList = new ArrayList<>();
            for (GoodsParamModel model : models) {
                // nameList records names already added, so a repeated name appears only once and
                // keeps its first position.
                if (!StringUtil.isEmptyString(model.getName()) && !nameList.contains(model.getName())) {
                    parameterNames += " " + model.getName();
                    nameList.add(model.getName());
                }
            }
            parameterText.setText(parameterNames.trim());
        }
    }

    /**
     * Fills each recommended-goods cell of the grid pager from a GoodsModel using the recommend
     * item layout.
     */
    private class GoodsRecommendAdapter extends BaseChoiceAdapter<GoodsModel> {

        public GoodsRecommendAdapter(Context context, List<GoodsModel> datas) {
            super(context, R.layout.layout_tutwo_recommend_item, datas);
        }

        @Override
        protected void bindItem(AdapterViewHolder holder, GoodsModel item) {
            // Reads the first thumbnail, so each item needs at least one entry in its thumbnail
            // list.
            holder.setImageUrl(R.id.layout_tutwo_recommend_item_icon_imv, item.getThumbnailList().get(0));
            holder.setText(R.id.layout_tutwo_recommend_item_title_tv, item.getDescription());
            holder.setText(R.id.layout_tutwo_recommend_item_price_tv, "￥"+item.getPrice());
            holder.setText(R.id.layout_tutwo_recommend_item_origin_price_tv, "￥998");
        }
    }

    public void setOnScrollViewListener(VerticalVPScrollView.OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Sets the spec text, the picker's maximum and current number, and the limit label. A limit of
     * 0 hides the label, as in initView.
     */
    public void updateParameterView(String spec, int limit, int selectCount) {
        parameterText.setText(spec);
        mNumberPickLayout.setMaxNumber(limit);
        mNumberPickLayout.setNumber(selectCount);
        if (limit != 0) {
            mLimitTv.setText(getString(R.string.product_limit_buy_number, limit));
            mLimitTv.setVisibility(View.VISIBLE);
        } else {
            mLimitTv.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog was given the model's service list in onCreate.
     */
    @OnClick(R.id.frg_goods_detail_service_layout)
    void onServiceClick() {
        serviceExplainDialog.show();
    }

    @OnClick(R.id.frg_goods_detail_spec_choose_layout)
    void openSpecChooseWindow() {
        // Putting the literal first makes a null isOos value fall through and open the window.
        // Only "yes" shows the out-of-stock toast and stops.
        if ("yes".equals(goodsDetail.getIsOos())) {
            ToastUtil.toast(getActivity(), R.string.goods_oos_hint);
            return;
        }
        // The window is opened with the model and the count held by the activity, so it starts
        // from the current selection.
        specChooseWindow.show(goodsDetail, ((GoodsDetailActivity) getActivity()).getSelectCount());
    }

    @OnClick(R.id.frg_goods_detail_online_service)
    void go2OnlineService() {
        IntentNavigator.go2OnlineService(getActivity(), goodsDetail);
    }

    @OnClick(R.id.frg_goods_detail_call_phone)
    void onClickCallService() {
        // Passes the phone number from the string resource to the call screen.
        IntentNavigator.go2CallFrame(getActivity(), getString(R.string.customer_telephone));
    }

    /**
     * When no spec was chosen, a null spec id is sent. The final false is the only difference from
     * onBuyNow. After adding to the cart, the activity is told the chosen spec and count.
     */
    @Override
    public void onAdd2Cart(GoodsDetailModel goodsModel, GoodsSpecModel goodsSpecModel, int count) {
        ((GoodsDetailActivity) getActivity()).addShoppingCart(goodsModel, goodsSpecModel != null ? goodsSpecModel.getSpecId() : null, count, false);
        ((GoodsDetailActivity) getActivity()).updateParameter(goodsSpecModel, count);
    }

    /**
     * Same as onAdd2Cart except that it passes true as the last argument to addShoppingCart.
     */
    @Override
    public void onBuyNow(GoodsDetailModel goodsModel, GoodsSpecModel goodsSpecModel, int count) {
        ((GoodsDetailActivity) getActivity()).addShoppingCart(goodsModel, goodsSpecModel != null ? goodsSpecModel.getSpecId() : null, count, true);
        ((GoodsDetailActivity) getActivity()).updateParameter(goodsSpecModel, count);
    }
}
