/*
 * Drives a checkout preview screen. The cart ids from the launching intent are sent in a
 * prepare-order request, and the returned CheckoutModel fills in the address, goods, delivery,
 * discounts, coupons and price totals. Every user change goes through reloadOrder: an address or
 * coupon picked in another screen, a delivery picked in a dialog, a coupon removed, or the points
 * switch toggled. reloadOrder rebuilds the request from the current model plus the changed value,
 * and the model is replaced when the reply arrives. prepareOrderModel is shared state read by
 * every handler, so all actions after the first load depend on a successful preview. The settle
 * button sends a confirm request built from the same model plus the memo, then opens payment and
 * finishes.
 */
package com.valmerex.TutwoStore.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.order.ConfirmOrderRequest;
import com.valmerex.TutwoStore.request.order.PrepareOrderRequest;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.model.coupon.CouponModel;
import com.valmerex.TutwoStore.model.goods.CartItem;
import com.valmerex.TutwoStore.model.order.CheckoutModel;
import com.valmerex.TutwoStore.model.order.DistributionModel;
import com.valmerex.TutwoStore.model.order.OrderDiscountModel;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.TextHighlightUtil;
import com.valmerex.TutwoStore.views.MSwitchButton;
import com.valmerex.TutwoStore.widget.AddressView;
import com.valmerex.TutwoStore.widget.SettleGoodsView;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.widget.ListDialog;
import com.ixvibex.lib.dialog.ListDialogs;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.ui.ListViewInScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页
 */
public class SettleAccountsActivity extends BaseActivity {

    /**
     * Distinct codes let onActivityResult tell an address reply from a coupon reply; the other
     * screens are started with these values.
     */
    private static int ADDRESS_REQUEST_CODE = 0x01;
    private static int COUPON_REQUEST_CODE = 0x02;

    @Bind(R.id.act_settle_delivery_layout)
    LinearLayout deliveryLayout;    //配送方式布局

    @Bind(R.id.act_settle_member_point_layout)
    LinearLayout memberPointLayout;     //积分抵用布局

    @Bind(R.id.act_settle_accounts_goods_item_lv)
    LinearLayout goodsListLayout;   //商品项列表

    @Bind(R.id.act_settle_accounts_addr_ll)
    AddressView addressView;    //收货地址

    @Bind(R.id.act_settle_accounts_add_addr_btn)
    Button addAddrBtn;  //添加收货地址按钮

    @Bind(R.id.add_comment_et)
    EditText commentEdit;   //添加留言

    @Bind(R.id.act_settle_delivery_type)
    TextView deliveryText;      //配送方式文案

    @Bind(R.id.act_settle_member_point_title)
    TextView memberPointText;   //会员抵用优惠描述

    @Bind(R.id.act_settle_member_point_switch)
    MSwitchButton mSwitchButton;    //抵用开关

    @Bind(R.id.act_settle_accounts_goods_total_price_tv)
    TextView goodsTotalPriceText;    //所选商品

    @Bind(R.id.act_settle_accounts_freight_tv)
    TextView freightText;        //运费

    @Bind(R.id.act_settle_accounts_discount_price_tv)
    TextView discountPriceText;     //优惠

    @Bind(R.id.act_settle_accounts_point_discount_tv)
    TextView pointPriceText;        //抵用

    @Bind(R.id.act_settle_accounts_total_price_tv)
    TextView totalPriceText;    //总计

    @Bind(R.id.act_settle_coupon_title)
    TextView couponTitleText;   //优惠券标题

    @Bind(R.id.act_settle_coupon_divider)
    View couponDividerView; //优惠券分割线

    @Bind(R.id.act_settle_coupon_list)
    ListViewInScroll couponList;    //优惠券列表

    @Bind(R.id.act_settle_discount_layout)
    LinearLayout discountLayout;        //商品优惠布局

    @Bind(R.id.act_settle_discount_content)
    TextView discountContentText;   //商品优惠摘要

    @Bind(R.id.act_settle_discount_list)
    ListViewInScroll discountList;      //商品优惠列表

    /**
     * Last preview returned by the server, replaced as a whole on each success. It is null until
     * the first load succeeds, which is how the load callbacks tell a first load (full-page
     * loading or error) from a reload (progress popup).
     */
    private CheckoutModel prepareOrderModel;

    //积分抵用开关切换时重新预览订单
    private MSwitchButton.OnCheckedChangeListener checkedChangeListener = new MSwitchButton.OnCheckedChangeListener() {
        @Override
        public boolean onCheckedChanged(MSwitchButton switchButton, boolean checked) {
            // Keeps the current coupons and delivery. reloadOrder reads the points flag from
            // mSwitchButton.isChecked() rather than from the checked argument.
            reloadOrder(prepareOrderModel.getSelectedCouponList(),
                    prepareOrderModel.getDistributionModel());
            return false;
        }
    };

    private View.OnClickListener couponRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the CouponModel that CouponAdapter.convert stored on this row's cancel
            // view; the instanceof test also rejects a null tag.
            CouponModel model = (CouponModel) v.getTag();

            if (model instanceof CouponModel) {
                // Works on a copy, so the model's own selected list stays unchanged until the
                // server returns a new preview. remove drops the first element equal to the tagged
                // model.
                List<CouponModel> newSelectedList = new ArrayList<>();
                newSelectedList.addAll(prepareOrderModel.getSelectedCouponList());
                newSelectedList.remove(model);
                reloadOrder(newSelectedList, prepareOrderModel.getDistributionModel());
            }
        }
    };


    /**
     * 展示选择的地址
     *
     * @param address
     */
    private void showAddress(DeliveryAddress address) {
        // A null address shows the add button in place of the address card. This method always
        // leaves exactly one of the two visible.
        if (address == null) {
            addAddrBtn.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.GONE);
        } else {
            addAddrBtn.setVisibility(View.GONE);
            addressView.setVisibility(View.VISIBLE);
            addressView.setAddressInfo(address);
        }
    }

    /**
     * 预览商品，计算结算一系列预览参数
     *
     * @param couponList
     * @param deliveryModel
     */
    private void reloadOrder(List<CouponModel> couponList, DistributionModel deliveryModel) {
        // Cart ids come from the current preview, not the intent, so a reload asks about the same
        // items the last preview returned.
        List<String> cartIdList = new ArrayList<>();
        List<CartItem> cartItemModels = prepareOrderModel.getCartItemModelList();
        if (cartItemModels != null && cartItemModels.size() > 0) {
            for (CartItem cartItemModel : cartItemModels) {
                cartIdList.add(cartItemModel.getCartId());
            }
        }

        List<String> couponIdList = getCouponIdList(couponList);

        DeliveryAddress addressInfo = prepareOrderModel.getAddressInfo();
        // The address is always read from the model. Callers that change the address set it on the
        // model first, as onActivityResult does.
        String addressId = addressInfo != null ? addressInfo.getAddressId() : null;
        String deliveryId = deliveryModel != null ? deliveryModel.getDistId()
                : null;
        // Nothing here changes prepareOrderModel. The new coupons and delivery only take effect
        // once loadPrepareOrder's success callback stores the server's reply.
        loadPrepareOrder(cartIdList, couponIdList, addressId, deliveryId, mSwitchButton.isChecked());
    }

    /**
     * The coupons' numbers, as the preview and the order send them; empty for a null or empty list.
     */
    private List<String> getCouponIdList(List<CouponModel> couponList) {
        List<String> couponIdList = new ArrayList<>();
        if (couponList != null && couponList.size() > 0) {
            for (CouponModel couponModel : couponList) {
                couponIdList.add(couponModel.getCouponNumber());
            }
        }
        return couponIdList;
    }

    /**
     * 展示订单优惠券摘要
     */
    private void showCouponSummary(List<CouponModel> selectedCouponList, List<CouponModel> canSelectCouponList) {
        // The divider is shown only when at least one coupon is selected.
        if (!CollectionUtils.isEmpty(selectedCouponList)) {
            couponDividerView.setVisibility(View.VISIBLE);
        } else {
            couponDividerView.setVisibility(View.GONE);
        }

        //优惠券摘要展示逻辑
        if (CollectionUtils.isEmpty(canSelectCouponList)
                && !CollectionUtils.isEmpty(selectedCouponList)) {
            int usedAmount = selectedCouponList.size();
            SpannableStringBuilder sb = TextHighlightUtil
                    .getHighLightString(
                            getString(R.string.coupon_used_count, usedAmount),
                            usedAmount + "", getResources().getColor(R.color.hong_f12f13));
            couponTitleText.setText(sb);
        } else if (CollectionUtils.isEmpty(selectedCouponList)) {
            int canUseAmount = canSelectCouponList == null ? 0 : canSelectCouponList.size();
            SpannableStringBuilder sb = TextHighlightUtil
                    .getHighLightString(
                            getString(R.string.coupon_useable_count, canUseAmount),
                            canUseAmount + "", getResources().getColor(R.color.hong_f12f13));
            couponTitleText.setText(sb);
        } else {
            String usedCountStr = String.valueOf(selectedCouponList.size());
            // canSelectCouponList is non-empty here: when it is null or empty and coupons are
            // selected, the first branch runs instead.
            String canUseCountStr = String.valueOf(canSelectCouponList.size());
            String usedContent = getString(R.string.coupon_used_count, usedCountStr);
            String canUseContent = getString(R.string.coupon_useable_count, canUseCountStr);
            // indexOf takes the first occurrence of each count. The second offset is shifted past
            // the first message and the comma. Example: if usedContent is 6 characters and the
            // count sits at offset 2 of canUseContent, the comma is at 6, the second message
            // starts at 7, and canUseIndex is 9.
            int useIndex = usedContent.indexOf(usedCountStr);
            int canUseIndex = usedContent.length() + 1
                    + canUseContent.indexOf(canUseCountStr);

            String description = usedContent + "," + canUseContent;
            SpannableStringBuilder sb = new SpannableStringBuilder(
                    description);

            sb.setSpan(
                    new ForegroundColorSpan(getResources()
                            .getColor(R.color.hong_f12f13)),
                    useIndex, useIndex + usedCountStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(
                    new ForegroundColorSpan(getResources()
                            .getColor(R.color.hong_f12f13)),
                    canUseIndex, canUseIndex + canUseCountStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponTitleText.setText(sb);
        }


        //优惠券展示列表
        CouponAdapter adapter = (CouponAdapter) couponList.getAdapter();
        if (adapter == null) {
            CouponAdapter couponAdapter = new CouponAdapter(this, new ArrayList<CouponModel>(selectedCouponList));
            couponList.setAdapter(couponAdapter);
        } else {
            adapter.replaceAll(selectedCouponList);
        }
    }

    /**
     * 获取预览参数（优惠券、地址、配送方式等）
     *
     * @param cartIdList       购物车列表
     * @param couponIdList     优惠券列表
     * @param addressId        地址id
     * @param deliveryId       配送方式Id
     * @param isSelectedPoints 是否选择积分抵用
     */
    private void loadPrepareOrder(List<String> cartIdList, List<String> couponIdList, String addressId, String deliveryId, boolean isSelectedPoints) {
        // Each call builds a new request, and onLoadSuccess reads the parsed reply back from this
        // same object, which is why it is final.
        final PrepareOrderRequest request = new PrepareOrderRequest();
        request.setCartIdList(cartIdList);
        request.setAddressId(addressId);
        request.setDistributionId(deliveryId);
        request.setSelectPoint(isSelectedPoints);
        request.setCouponIdList(couponIdList);
        ((BaseRefreshablePage) controller).loadData(request, new SimpleRequestCallback() {
            @Override
            public void onLoadFailure(Throwable e, ApiRequest apiRequest) {
                // Before any preview exists, the whole page switches to its error state. Once one
                // exists, the old preview stays on screen and only the progress popup closes. In
                // both cases the response status is toasted.
                if (prepareOrderModel == null) {
                    ((BaseRefreshablePage) controller).showError();
                } else {
                    controller.closeProgressPopupWindow();
                }
                ToastUtil.toast(SettleAccountsActivity.this, apiRequest.getResponseStatus());
            }

            @Override
            public void onLoadStart(ApiRequest apiRequest) {
                // Same split: full-page loading for the first preview, a popup over the existing
                // preview for reloads.
                if (prepareOrderModel == null) {
                    ((BaseRefreshablePage) controller).showLoading();
                } else {
                    controller.showProgressPopupWindow();
                }
            }

            @Override
            public void onLoadSuccess(ApiRequest apiRequest) {
                if (prepareOrderModel == null) {
                    ((BaseRefreshablePage) controller).showContent();
                } else {
                    controller.closeProgressPopupWindow();
                }
                // The model is replaced only after the page state is updated, so the null checks
                // above still see the previous value.
                prepareOrderModel = request.getPrepareOrderModel();
                showPrepareOrder();
            }
        });
    }

    /**
     * 展示订单数据
     */
    private void showPrepareOrder() {
        // Rendering is skipped entirely when the success reply carried no model.
        if (prepareOrderModel != null) {
            //地址
            DeliveryAddress address = prepareOrderModel.getAddressInfo();
            showAddress(address);

            //商品项列表
            goodsListLayout.removeAllViews();
            List<CartItem> cartItemModels = prepareOrderModel.getCartItemModelList();
            if (cartItemModels != null && cartItemModels.size() > 0) {
                for (CartItem cartItemModel : cartItemModels) {
                    SettleGoodsView settleView = new SettleGoodsView(this);
                    settleView.setCartItemModel(cartItemModel);
                    goodsListLayout.addView(settleView);
                }
            }

            //配送方式
            DistributionModel deliveryModel = prepareOrderModel.getDistributionModel();
            if (deliveryModel == null) {
                deliveryLayout.setVisibility(View.GONE);
            } else {
                deliveryLayout.setVisibility(View.VISIBLE);
                String priceStr = getResources().getString(R.string.common_price_format, deliveryModel.getDistAmount());
                String description = deliveryModel.getDistDescription() + " "
                        + priceStr;
                SpannableString sb = new SpannableString(description);
                // The price is highlighted at its first occurrence in the text. Normally that is
                // the copy appended after the description, unless the description itself contains
                // the same text.
                int index = description.indexOf(priceStr);
                sb.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.hong_f12f13)), index,
                        index + priceStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliveryText.setText(sb);
            }

            //商品优惠
            List<OrderDiscountModel> discountModels = prepareOrderModel.getOrderDiscountList();
            if (CollectionUtils.isEmpty(discountModels)) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
                // The summary line shows only the first discount's description. The list below
                // gets a new adapter holding all discounts on every render.
                discountContentText.setText(discountModels.get(0).getDiscountDescription());
                discountList.setAdapter(new DiscountAdapter(this,
                        discountModels));
            }

            //优惠券
            List<CouponModel> selectedCouponList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(prepareOrderModel.getSelectedCouponList())) {
                selectedCouponList.addAll(prepareOrderModel.getSelectedCouponList());
            }
            showCouponSummary(selectedCouponList, prepareOrderModel.getCanSelectCouponList());


            //积分抵用，目前两种情况都隐藏
            if (prepareOrderModel.getPointOptionModel() == null) {
                memberPointLayout.setVisibility(View.GONE);
            } else {
                memberPointLayout.setVisibility(View.GONE);
            }

            //预览参数
            float goodsTotalPrice = prepareOrderModel.getTotalAmount();
            float freight = prepareOrderModel.getFreight();
            float discountPrice = prepareOrderModel.getDiscountAmount();
            float pointPrice = prepareOrderModel.getPoinstsDeduction();
            // The sum can go below zero when discounts and points exceed goods plus freight. For
            // example, 100 + 10 - 30 - 90 = -10 is shown as 0, while the four parts still show
            // their own values.
            float totalPrice = goodsTotalPrice + freight - discountPrice - pointPrice;
            totalPrice = totalPrice < 0 ? 0 : totalPrice;


            goodsTotalPriceText.setText(getResources().getString(R.string.common_price_format, goodsTotalPrice));
            freightText.setText(getResources().getString(R.string.common_price_format, freight));
            discountPriceText.setText(getResources().getString(R.string.common_price_format, discountPrice));
            pointPriceText.setText(getResources().getString(R.string.common_price_format, pointPrice));
            totalPriceText.setText(getResources().getString(R.string.common_price_format, totalPrice));
        }
    }


    @Override
    protected BaseController createController() {
        // The page wraps the layout with loading, error and content states. Its empty view does
        // not reload by itself, so initData attaches an explicit retry.
        BaseRefreshablePage page = new BaseRefreshablePage(this,
                R.layout.act_settle_accounts);
        page.setIsEmptyClickReload(false);
        return page;
    }

    @Override
    protected void initData(Bundle paramBundle) {
        final List<String> cartIdList = getIntent().getStringArrayListExtra("cart_id_list");
        // The first preview sends only the cart ids: no coupons, no address, no delivery, and
        // points off.
        loadPrepareOrder(cartIdList, null, null, null, false);

        // Set after the load starts. The listener reads prepareOrderModel, which stays null until
        // that load succeeds.
        mSwitchButton.setOnCheckedChangeListener(checkedChangeListener);

        if (((BaseRefreshablePage) controller).getEmptyView() != null) {
            ((BaseRefreshablePage) controller).getEmptyView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retries the same first request with the same cart ids.
                            loadPrepareOrder(cartIdList, null, null, null, false);
                        }
                    });
        }
    }

    /**
     * 获取地址、优惠券灯返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            String addrId = intent.getStringExtra("addr_id");
            // Only the id comes back from the address screen. The full address is looked up in the
            // user cache and put on the model before reloadOrder, which reads the address from the
            // model.
            DeliveryAddress deliveryAddress = UserDataCache.getInstance().getAddressInfoById(addrId);
            prepareOrderModel.setAddressInfo(deliveryAddress);

            showAddress(deliveryAddress);
            reloadOrder(prepareOrderModel.getSelectedCouponList(),
                    prepareOrderModel.getDistributionModel());
        } else if (requestCode == COUPON_REQUEST_CODE && resultCode == RESULT_OK) {
            List<CouponModel> selectList = intent.getParcelableArrayListExtra("coupon_list");
            List<CouponModel> hasSelectList = prepareOrderModel.getSelectedCouponList();
            // Coupons picked in the coupon screen come first, followed by those already selected.
            // A null extra counts as empty, and if both lists are empty no reload happens.
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            if (!CollectionUtils.isEmpty(hasSelectList)) {
                selectList.addAll(hasSelectList);
            }
            if (!CollectionUtils.isEmpty(selectList)) {
                reloadOrder(selectList, prepareOrderModel.getDistributionModel());
            }
        }
    }

    @OnClick(R.id.act_settle_accounts_add_addr_btn)
    void onClickAddAddress() {
        IntentNavigator.go2AddressManagerForResult(this, null, ADDRESS_REQUEST_CODE);
    }

    @OnClick(R.id.act_settle_accounts_addr_ll)
    void onClickAddress() {
        // Passes the current address id to the address screen; its reply comes back through
        // onActivityResult with ADDRESS_REQUEST_CODE.
        IntentNavigator.go2AddressManagerForResult(this,
                prepareOrderModel.getAddressInfo().getAddressId(), ADDRESS_REQUEST_CODE);
    }

    @OnClick(R.id.act_settle_delivery_layout)
    void onClickDelivery() {
        List<ListDialog.ListItem> listItems = new ArrayList<>();
        DistributionModel selectedDeliveryModel = prepareOrderModel.getDistributionModel();
        List<DistributionModel> canSelectList = prepareOrderModel.getCanSelectDistributionList();
        //默认选中第一个
        int defaultSelectedIndex = 0;
        for (int i = 0; i < canSelectList.size(); i++) {
            ListDialog.ListItem item = new ListDialog.ListItem();
            item.setId(i);
            item.setTitle(canSelectList.get(i).getDistDescription());
            item.setTag(canSelectList.get(i));
            listItems.add(item);
            // Marks the current delivery by comparing ids. Once the index has moved off 0 the
            // check no longer matches, so the first match after position 0 is kept.
            if (defaultSelectedIndex == 0 && selectedDeliveryModel != null
                    && canSelectList.get(i).getDistId().equals(selectedDeliveryModel.getDistId())) {
                defaultSelectedIndex = i;
            }
        }

        ListDialog listDialog = ListDialogs.getListDialog(this,
                R.string.select_delivery_mothed,
                0, listItems,
                new ListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(ListDialog.ListItem item) {
                        // The chosen option goes straight into reloadOrder; the model's delivery
                        // changes only when the new preview arrives.
                        DistributionModel selectedDeliveryModel = (DistributionModel) item.getTag();
                        reloadOrder(prepareOrderModel.getSelectedCouponList(), selectedDeliveryModel);
                    }
                }, defaultSelectedIndex);
        listDialog.show();
    }

    @OnClick(R.id.act_settle_discount_simple_layout)
    void onClickDiscountList() {

    }

    @OnClick(R.id.act_settle_coupon_select)
    void onClickSelectCoupon() {
        // A copy of the pickable coupons, empty when the model has none, is handed to the coupon
        // screen. Its answer arrives in onActivityResult with COUPON_REQUEST_CODE.
        ArrayList<CouponModel> canSelectList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(prepareOrderModel.getCanSelectCouponList())) {
            canSelectList.addAll(prepareOrderModel.getCanSelectCouponList());
        }
        IntentNavigator.go2CouponSelectForResult(this, canSelectList, COUPON_REQUEST_CODE);
    }

    @OnClick(R.id.act_settle_accounts_btn)
    void onClickSettleBtn() {
        // Builds the order from the current preview: cart ids, selected coupons, address, delivery,
        // the points switch and the trimmed memo.
        final ConfirmOrderRequest request = new ConfirmOrderRequest();
        List<String> cartIdList = new ArrayList<>();
        List<CartItem> cartItemModels = prepareOrderModel.getCartItemModelList();
        if (cartItemModels != null && cartItemModels.size() > 0) {
            for (CartItem cartItemModel : cartItemModels) {
                cartIdList.add(cartItemModel.getCartId());
            }
        }
        List<String> couponIdList = getCouponIdList(prepareOrderModel.getSelectedCouponList());
        DeliveryAddress addressInfo = prepareOrderModel.getAddressInfo();
        String addressId = addressInfo != null ? addressInfo.getAddressId()
                : null;
        DistributionModel distributionModel = prepareOrderModel.getDistributionModel();
        String distId = distributionModel != null ? distributionModel.getDistId() : null;
        // The memo is trimmed, so a memo made only of spaces is sent as an empty string.
        String buyMemo = commentEdit.getText().toString().trim();
        boolean isSelectedPoint = mSwitchButton.isChecked();
        request.setCartIdList(cartIdList);
        request.setCouponIdList(couponIdList);
        request.setSelectPoint(isSelectedPoint);
        request.setAddressId(addressId);
        request.setDistributionId(distId);
        request.setBuyMemo(buyMemo);
        ((BaseRefreshablePage) controller).loadData(request,
                new SimpleRequestCallback() {

                    @Override
                    public void onLoadFailure(Throwable e, ApiRequest apiRequest) {
                        // Confirm failures only close the popup and toast. Unlike the preview, the
                        // page never switches to its error state, so the current preview stays
                        // usable.
                        controller.closeProgressPopupWindow();
                        ToastUtil.toast(SettleAccountsActivity.this, apiRequest.getResponseStatus());
                    }

                    @Override
                    public void onLoadStart(ApiRequest apiRequest) {
                        controller.showProgressPopupWindow();
                    }

                    @Override
                    public void onLoadSuccess(ApiRequest apiRequest) {
                        controller.closeProgressPopupWindow();
                        String orderId = request.getOrderId();
                        // Without an order id the payment screen is not opened and only a message
                        // is shown. The activity finishes in both cases.
                        if (TextUtils.isEmpty(orderId)) {
                            ToastUtil.toast(SettleAccountsActivity.this, R.string.order_submit_please_pay_now);
                        } else {
                            IntentNavigator.go2OrderPay(SettleAccountsActivity.this, orderId);
                        }
                        finish();
                    }
                });
    }

    /**
     * Each row shows a discount's type and description. A new adapter is built for every rendered
     * preview.
     */
    private class DiscountAdapter extends BaseChoiceAdapter<OrderDiscountModel> {

        public DiscountAdapter(Context context,
                               List<OrderDiscountModel> dataSet) {
            super(context, R.layout.act_settle_discount_item, dataSet);
        }

        @Override
        protected void convert(AdapterViewHolder holder,
                               OrderDiscountModel orderDiscountModel) {
            holder.setText(R.id.act_discount_item_type,
                    orderDiscountModel.getDiscountType());
            holder.setText(R.id.act_discount_item_content,
                    orderDiscountModel.getDiscountDescription());
        }

    }

    private class CouponAdapter extends
            BaseChoiceAdapter<CouponModel> {

        public CouponAdapter(Context context, List<CouponModel> dataSet) {
            super(context, R.layout.act_settle_coupon_item, dataSet);
        }

        @Override
        protected void convert(AdapterViewHolder holder,
                               CouponModel couponModel) {
            holder.setText(R.id.act_settle_coupon_item_content,
                    couponModel.getCouponTitle());
            // The model stored on the cancel view is what couponRemoveListener reads back to know
            // which coupon to drop.
            holder.setTag(R.id.act_settle_coupon_item_cancel, couponModel);
            holder.setOnClickListener(R.id.act_settle_coupon_item_cancel,
                    couponRemoveListener);
        }
    }


}
