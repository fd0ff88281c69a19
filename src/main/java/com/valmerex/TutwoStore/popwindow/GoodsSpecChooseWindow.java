/*
 * Shows a bottom popup where the user picks one value per spec type of a goods item and a
 * quantity, then confirms through an OnSureListener or buys through an OnBuyListener. show stores
 * the GoodsDetailModel, rebuilds the spec rows when the model changed, pops up at the bottom of
 * the activity and runs an animator that dims the page; onDismiss runs it again to undim. Each tap
 * on a spec value updates selectedContents, enables or disables values of other types, and may
 * refresh icon, price and limit. The action buttons reduce the selections to one GoodsSpecModel
 * before calling the listener.
 */
package com.valmerex.TutwoStore.popwindow;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ValueAnimator;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsSpecContentModel;
import com.valmerex.TutwoStore.model.goods.GoodsSpecModel;
import com.valmerex.TutwoStore.model.goods.GoodsSpecTypeModel;
import com.valmerex.TutwoStore.views.NumberPickLayout;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.widget.BaseDraweeView;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener of every spec value view and as its own dismiss listener.
 * goodsDetail must be set by show before any spec method runs, since they all read
 * goodsDetail.getSpecComboModel().
 */
public class GoodsSpecChooseWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = GoodsSpecChooseWindow.class.getSimpleName();

    private Activity activity;
    @Bind(R.id.layout_goods_spec_choose_spec_list_ll)
    LinearLayoutCompat mSpecLl;
    @Bind(R.id.layout_goods_spec_choose_title_tv)
    TextView mTitleTv;
    @Bind(R.id.layout_goods_spec_choose_price_tv)
    TextView mPriceTv;
    @Bind(R.id.layout_goods_spec_choose_origin_price_tv)
    TextView mOriginPriceTv;
    @Bind(R.id.layout_goods_spec_choose_icon_imv)
    BaseDraweeView mIconImv;
    @Bind(R.id.layout_goods_spec_choose_num_npl)
    NumberPickLayout mNumberPickLayout;
    @Bind(R.id.layout_goods_spec_choose_limit_tv)
    TextView mLimitTv;

    @Bind(R.id.layout_goods_spec_choose_ok_btn)
    Button okBtn;
    @Bind(R.id.layout_goods_spec_choose_add2cart_btn)
    Button add2CartBtn;
    @Bind(R.id.layout_goods_spec_choose_buy_now_btn)
    Button buyNowBtn;

    private OnBuyListener buyListener;
    private OnSureListener sureListener;
    private ValueAnimator animator;
    /**
     * Read by the animator listener to choose between dimming and undimming.
     */
    private boolean isShowing = false;
    // key是规格类型名称， value是该类型下的view列表
    private HashMap<String, List<CheckedTextView>> specViews = new HashMap<>();
    // 每次选择规格内容后就放进来
    private HashMap<String, GoodsSpecContentModel> selectedContents = new HashMap<>();
    /**
     * Compared with equals in show to skip the rebuild, so earlier selections survive reopening
     * with the same model.
     */
    private GoodsDetailModel goodsDetail;

    // 标记目标
    private Object tag;

    /**
     * ButterKnife.bind must run before the strike-through flag is set, because mOriginPriceTv
     * stays null until bound.
     */
    public GoodsSpecChooseWindow(Activity activity) {
        this.activity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_goods_spec_choose, null);
        ButterKnife.bind(this, root);
        // 划掉原价
        mOriginPriceTv.setPaintFlags(mOriginPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        setContentView(root);
        initPopupWindow();
        initAnimator();
    }

    /**
     * 创建一个content或者规格项，用在flowlayout里
     */
    private CheckedTextView createContentView(FlowLayout parent, GoodsSpecContentModel content, String specName) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent only supplies layout params here; the view is not attached, and
        // buildSpecViews adds it to the FlowLayout itself.
        CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.layout_goods_spec_choose_spec_content_item, parent, false);
        checkedTextView.setText(content.getSpecName());
        // 设置规格类型名称
        checkedTextView.setTag(R.id.tag_key_goods_spec_type_name, specName);
        // Both tags are read back in onClick and updateContentEnabled to know which type and which
        // value a view stands for.
        checkedTextView.setTag(R.id.tag_key_goods_spec_content, content);
        checkedTextView.setOnClickListener(this);
        return checkedTextView;
    }

    /**
     * Returns null when the list is empty or nothing matches. With a null specId it returns the
     * first model, but only when useDefault is set. Example: ids [s1, s2, s1] with specId s1 give
     * the third entry.
     */
    private GoodsSpecModel findSpecModel(String specId, boolean useDefault) {
        List<GoodsSpecModel> specModelList = goodsDetail.getSpecComboModel().getSpecModelList();
        if (specModelList == null || specModelList.isEmpty()) {
            return null;
        }
        // 当specId为空且useDefault为true的时候就使用第一个
        if (specId == null) {
            if (useDefault) {
                return specModelList.get(0);
            }
            return null;
        }

        // 取最后一个匹配的规格
        GoodsSpecModel result = null;
        for (GoodsSpecModel specModel : specModelList) {
            if (specModel.getSpecId().equals(specId)) {
                result = specModel;
            }
        }
        return result;
    }

    private void initPopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable and
        // setFocusable, touches outside and the back key can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Animation_GoodsSpec_PopupWindow);
        setFocusable(true);
        // Every dismissal, whichever way it happens, passes through onDismiss and so starts the
        // undim animation.
        setOnDismissListener(this);
    }

    /**
     * 改变窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // Setting alpha on the activity's own window fades the whole page behind the popup.
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    /**
     * Falls back to the first spec model when none is given. If the list is null or empty too, the
     * icon is left as it was.
     */
    private void updateIcon(GoodsSpecModel specModel) {
        if (specModel == null) {
            List<GoodsSpecModel> specModelList = goodsDetail.getSpecComboModel().getSpecModelList();
            if (specModelList != null && !specModelList.isEmpty()) {
                specModel = specModelList.get(0);
            }
        }
        if (specModel != null) {
            Uri uri = Uri.parse(specModel.getSpecThumbnail());
            mIconImv.setImageURI(uri);
        }
    }

    /**
     * Uses the spec's limit, or the goods-level limit when specModel is null; a limit of 0 hides
     * the limit text. Example: limit 5 and currentNum 8 set the number to 5, while limit 0 keeps
     * 8.
     */
    private void updateLimitAndNumber(GoodsSpecModel specModel, int currentNum) {
        int limit = 0;
        if (specModel != null) {
            limit = specModel.getLimit();
        } else {
            limit = goodsDetail.getLimits();
        }
        if (limit != 0) {
            mLimitTv.setText(activity.getString(R.string.product_limit_buy_number, limit));
            mLimitTv.setVisibility(View.VISIBLE);
        } else {
            mLimitTv.setVisibility(View.GONE);
        }
        mNumberPickLayout.setMaxNumber(limit);
        // 设置的数量不超过最大限制
        mNumberPickLayout.setNumber(limit != 0 && currentNum > limit ? limit : currentNum);
    }

    /**
     * Setting a listener also switches which buttons are visible. The listener field of the other
     * mode is kept but its button is hidden.
     */
    public void setOnBuyListener(OnBuyListener listener) {
        showBuyButtons(listener);
    }

    public void setOnSureListener(OnSureListener listener) {
        showSureButton(listener);
    }

    /**
     * 显示加入购物车和立即购买按钮
     */
    private void showBuyButtons(OnBuyListener listener) {
        this.buyListener = listener;
        okBtn.setVisibility(View.GONE);
        add2CartBtn.setVisibility(View.VISIBLE);
        buyNowBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 显示确定按钮
     */
    private void showSureButton(OnSureListener listener) {
        this.sureListener = listener;
        okBtn.setVisibility(View.VISIBLE);
        add2CartBtn.setVisibility(View.GONE);
        buyNowBtn.setVisibility(View.GONE);
    }

    /**
     * 遍历其他规格类型的view列表，禁用或者启用
     *
     * @param currentSpecTypeName 当前类型
     */
    private void updateContentEnabled(String currentSpecTypeName) {
        // Values of the tapped type are skipped, so the user can still switch within that type. A
        // value of another type is enabled only if it is in stock and shares at least one spec id
        // with each selected value of a type other than its own. Example: with red [s1, s2]
        // selected, size L [s2, s3] stays enabled and size M [s4] is disabled. With nothing
        // selected, stock alone decides.
        for (Map.Entry<String, List<CheckedTextView>> textViewEntry : specViews.entrySet()) {
            String typeName = textViewEntry.getKey();
            List<CheckedTextView> textViewList = textViewEntry.getValue();
            // 如果是当前类型，就跳过
            if (typeName.equals(currentSpecTypeName)) {
                continue;
            }
            // 遍历当前其他类型的view
            for (CheckedTextView checkedTextView : textViewList) {
                GoodsSpecContentModel thisContent = (GoodsSpecContentModel) checkedTextView.getTag(R.id.tag_key_goods_spec_content);
                String specType = (String) checkedTextView.getTag(R.id.tag_key_goods_spec_type_name);
                List<String> thisSpecIds = thisContent.getSpecId();
                // 首先判断有没有库存
                boolean enabled = isContentAvailable(thisContent);
                if (!enabled) {
                    // 如果没有库存，则写false
                    checkedTextView.setEnabled(enabled);
                    continue;
                }

                // 遍历已经选择了的规格内容
                for (Map.Entry<String, GoodsSpecContentModel> specContentEntry : selectedContents.entrySet()) {
                    String selectedSpecType = specContentEntry.getKey();
                    GoodsSpecContentModel selectedSpec = specContentEntry.getValue();
                    // 如果是同类型，就跳过
                    if (specType.equals(selectedSpecType)) {
                        continue;
                    }
                    // Stopping at the first incompatible selection keeps a later compatible one
                    // from re-enabling the view.
                    enabled = CollectionUtils.isHasTheSameElement(thisSpecIds, selectedSpec.getSpecId());
                    if (!enabled) {
                        break;
                    }
                }
                checkedTextView.setEnabled(enabled);
            }
        }
    }

    /**
     * 根据商品数据刷新底部弹窗状态
     */
    private void refreshSpecState(String specId, int number) {
        // useDefault true makes a null specId pick the first spec model, which buildSpecViews then
        // preselects.
        GoodsSpecModel specModel = findSpecModel(specId, true);

        buildSpecViews(specModel);
        updateIcon(specModel);
        updateLimitAndNumber(specModel, number);
        mTitleTv.setText(goodsDetail.getDescription());
        updatePrice(specModel);
    }

    /**
     * A value is available when any of its spec ids matches a spec model whose getIsoos is not
     * "yes". Goods with no spec models, or a value with no ids, are never available. Example: ids
     * [s1, s2], with s1 at "yes" and s2 at "no", give true.
     */
    private boolean isContentAvailable(GoodsSpecContentModel model) {

        List<GoodsSpecModel> specModels = goodsDetail.getSpecComboModel().getSpecModelList();
        List<String> thisSpecIds = model.getSpecId();

        if (CollectionUtils.isEmpty(specModels) || CollectionUtils.isEmpty(thisSpecIds)) {
            return false;
        }

        // 只要有一个对应的规格没有缺货就可用
        for (String thisSpecId : thisSpecIds) {
            for (GoodsSpecModel specModel : specModels) {
                if (thisSpecId.equals(specModel.getSpecId()) && !"yes".equals(specModel.getIsoos())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void initAnimator() {
        // The animator only supplies a 0 to 1 fraction; the listener turns it into the window
        // alpha.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(activity.getResources().getInteger(R.integer.popup_window_duration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // While showing, the value runs from 1 down to 0; after dismissal it runs from 0
                // up to 1.
                float alpha = isShowing ? 1f - value : value;
                // Maps [0, 1] onto [0.5, 1]. Example: fraction 0.25 while showing gives 1 - 0.25 =
                // 0.75, then 0.5 * 0.75 + 0.5 = 0.875.
                alpha = 0.5f * alpha + 0.5f;
                setWindowAlpha(alpha);
            }
        });
    }

    /**
     * 更新价格
     */
    private void updatePrice(GoodsSpecModel specModel) {
        // Without a spec model, the goods-level price and original price are shown instead.
        if (specModel != null) {
            float price = specModel.getPrice();
            mPriceTv.setText(activity.getString(R.string.common_price_format, price));
            float originPrice = specModel.getOriginalPrice();
            mOriginPriceTv.setText(activity.getString(R.string.common_origin_price, originPrice));
        } else {
            float price = goodsDetail.getPrice();
            mPriceTv.setText(activity.getString(R.string.common_price_format, price));
            float originPrice = goodsDetail.getOriginalPrice();
            mOriginPriceTv.setText(activity.getString(R.string.common_origin_price, originPrice));
        }
    }

    /**
     * 获取最终选择的规格id
     */
    private String getSelectedSpecId() {
        // 首先，判断是否为空或者大小是不是等于规格类型的数量
        if (CollectionUtils.isEmpty(goodsDetail.getSpecComboModel().getSpecModelList())) {
            return null;
        } else if (selectedContents.isEmpty()) {
            ToastUtil.toast(activity, R.string.goods_spec_not_choosen);
            return null;
        } else if (selectedContents.size() < specViews.size()) {
            ToastUtil.toast(activity, R.string.goods_spec_not_choosen);
            return null;
        }

        // 其次，查找共同有的规格id
        List<String> commonSpecId = new ArrayList<>();
        int count = 0;
        // The first entry seeds the list and then intersects with itself, which leaves it
        // unchanged; each later entry narrows it. Example: red [s1, s2] and L [s2, s3] leave [s2].
        for (Map.Entry<String, GoodsSpecContentModel> entry : selectedContents.entrySet()) {
            if (count == 0) {
                commonSpecId.addAll(entry.getValue().getSpecId());
                count += 1;
            }
            commonSpecId.retainAll(entry.getValue().getSpecId());
        }
        // 最后，判断共同长度是否是1
        String result = null;
        // Zero common ids and several common ids are both treated as an unfinished choice and show
        // the same toast.
        if (commonSpecId.size() == 1) {
            result = commonSpecId.get(0);
        } else {
            ToastUtil.toast(activity, R.string.goods_spec_not_choosen);
        }
        return result;
    }

    private void buildSpecViews(GoodsSpecModel specModel) {
        // Old rows and selections are discarded first, so a rebuild never keeps a stale choice.
        specViews.clear();
        selectedContents.clear();
        mSpecLl.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Adds one row per spec type, each holding a FlowLayout of value views. An in-stock value
        // is preselected when its spec ids contain specModel's id. Out-of-stock values are
        // disabled and never preselected.
        for (GoodsSpecTypeModel goodsSpecTypeModel : goodsDetail.getSpecComboModel().getSpecTypeModelList()) {
            View itemView = inflater.inflate(R.layout.layout_goods_spec_choose_spec_content, mSpecLl, false);
            TextView titleTv = (TextView) itemView.findViewById(R.id.layout_goods_spec_choose_spec_content_title_tv);
            FlowLayout contentFl = (FlowLayout) itemView.findViewById(R.id.layout_goods_spec_choose_spec_content_item_list_fl);
            // 这个是规格类型名称
            String typeName = goodsSpecTypeModel.getSpecTypeName();
            titleTv.setText(typeName);

            // 这个是规格类型里的内容列表
            List<GoodsSpecContentModel> specContentList = goodsSpecTypeModel.getContentList();
            List<CheckedTextView> textViews = new ArrayList<>();
            for (GoodsSpecContentModel content : specContentList) {
                CheckedTextView checkedTextView = createContentView(contentFl, content, typeName);
                // 首先，判断该规格是否有货
                boolean enabled = isContentAvailable(content);
                if (!enabled) {
                    checkedTextView.setEnabled(enabled);
                } else if (specModel != null && !CollectionUtils.isEmpty(content.getSpecId())) {
                    if (content.getSpecId().contains(specModel.getSpecId())) {
                        checkedTextView.setChecked(true);
                        selectedContents.put(typeName, content);
                    }
                }
                contentFl.addView(checkedTextView);
                textViews.add(checkedTextView);
            }
            specViews.put(typeName, textViews);
            mSpecLl.addView(itemView);
        }
    }

    /**
     * 获取选择的规格，没有选择规格则返回null
     */
    private GoodsSpecModel getSelectedSpecModel() {
        // Yields null when the choice is unfinished or its id matches no spec model. useDefault is
        // false so that it never falls back to the first model.
        GoodsSpecModel selectedModel;
        String selectedSpecId = getSelectedSpecId();
        if (!StringUtil.isEmptyString(selectedSpecId)) {
            selectedModel = findSpecModel(selectedSpecId, false);
        } else {
            selectedModel = null;
        }
        return selectedModel;
    }

    public Object getTag() {
        return tag;
    }

    @OnClick(R.id.layout_goods_spec_choose_add2cart_btn)
    void onAdd2Cart() {
        // When no spec is resolved or no listener is set, the window stays open so the user can
        // change the selection.
        GoodsSpecModel specModel = getSelectedSpecModel();
        if (specModel != null && buyListener != null) {
            buyListener.onAdd2Cart(goodsDetail, specModel, mNumberPickLayout.getCurrentNum());
            dismiss();
        }
    }

    @OnClick(R.id.layout_goods_spec_choose_buy_now_btn)
    void onBuyNow() {
        GoodsSpecModel specModel = getSelectedSpecModel();
        if (specModel != null && buyListener != null) {
            buyListener.onBuyNow(goodsDetail, specModel, mNumberPickLayout.getCurrentNum());
            dismiss();
        }
    }

    /**
     * Makes the values in one FlowLayout act like a radio group that can also be cleared: the
     * tapped view toggles and its siblings are unchecked. Every child of the parent must be a
     * CheckedTextView, as buildSpecViews arranges.
     */
    @Override
    public void onClick(View v) {
        FlowLayout parent = (FlowLayout) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            CheckedTextView textView = (CheckedTextView) parent.getChildAt(i);
            if (textView == v) {
                textView.setChecked(!textView.isChecked());
            } else {
                textView.setChecked(false);
            }
        }
        CheckedTextView checkedTextView = (CheckedTextView) v;
        // 规格类型名称
        String typeName = (String) v.getTag(R.id.tag_key_goods_spec_type_name);
        // 每一个具体的规格内容
        GoodsSpecContentModel content = (GoodsSpecContentModel) v.getTag(R.id.tag_key_goods_spec_content);
        // Keyed by type name, selectedContents holds at most one value per type.
        if (checkedTextView.isChecked()) {
            selectedContents.put(typeName, content);
        } else {
            selectedContents.remove(typeName);
        }

        // 遍历其他的选项，进行enable、disable
        updateContentEnabled(typeName);

        // 如果该规格内容只对应一个规格，则更新icon、价格和数量
        List<String> thisSpecIds = content.getSpecId();
        // Only a value tied to exactly one spec id pins down the spec, so icon, price and limit
        // change only then, even when the tap unchecked it. The current number carries over and is
        // clipped to the new limit.
        if (thisSpecIds != null && thisSpecIds.size() == 1) {
            String specId = thisSpecIds.get(0);
            int currentNum = mNumberPickLayout.getCurrentNum();
            GoodsSpecModel specModelWantChoose = findSpecModel(specId, true);
            updateIcon(specModelWantChoose);
            updatePrice(specModelWantChoose);
            updateLimitAndNumber(specModelWantChoose, currentNum);
        }
    }

    @OnClick(R.id.layout_goods_spec_choose_close_btn)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDismiss() {
        // isShowing must be false before start so the listener runs the undim direction.
        isShowing = false;
        animator.start();
    }

    @OnClick(R.id.layout_goods_spec_choose_ok_btn)
    void onOk() {
        GoodsSpecModel specModel = getSelectedSpecModel();
        if (sureListener != null && specModel != null) {
            sureListener.onSure(goodsDetail, specModel, mNumberPickLayout.getCurrentNum());
            dismiss();
        }

    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void show(GoodsDetailModel goodsDetailModel, int currentNum) {
        // The same model, by equals, skips the rebuild and keeps the previous selections and
        // number. A different model resets both from its getSpecificationId and currentNum.
        if (this.goodsDetail == null || !this.goodsDetail.equals(goodsDetailModel)) {
            this.goodsDetail = goodsDetailModel;
            refreshSpecState(goodsDetailModel.getSpecificationId(), currentNum);
        }

        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Set before start so the animator dims rather than undims.
        isShowing = true;
        animator.start();
    }

    /**
     * 底部弹窗，显示确定按钮
     */
    public void showWithSureButton(GoodsDetailModel goodsDetailModel, int currentNum,
            OnSureListener listener) {
        // The button mode and listener stay in place for later show calls until another mode is
        // chosen.
        showSureButton(listener);
        show(goodsDetailModel, currentNum);
    }

    /**
     * 底部弹窗，显示加入购物车和立即购买按钮
     */
    public void showWithBuyButtons(GoodsDetailModel goodsDetailModel, int currentNum,
            OnBuyListener listener) {
        showBuyButtons(listener);
        show(goodsDetailModel, currentNum);
    }

    /**
     * Receives the goods, the resolved spec and the picked number; the window dismisses itself
     * after each call.
     */
    public interface OnBuyListener {
        void onAdd2Cart(GoodsDetailModel goodsDetailModel, GoodsSpecModel specModel, int num);

        void onBuyNow(GoodsDetailModel goodsDetailModel, GoodsSpecModel specModel, int num);
    }

    /**
     * Called only when a spec has been resolved, after which the window dismisses itself.
     */
    public interface OnSureListener {
        void onSure(GoodsDetailModel goodsDetailModel, GoodsSpecModel specModel, int num);
    }
}
