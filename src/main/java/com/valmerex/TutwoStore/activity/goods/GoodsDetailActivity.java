/*
 * Shows one product's detail screen. It works out which goods to load from the launching intent,
 * fetches the detail, then fills a vertical pager with a detail page and a comment page and sets
 * the cart, buy and out-of-stock buttons. Every request goes through the BaseRefreshablePage
 * controller built in createController, and the load callbacks either bind the model or toast and
 * finish. The goodsDetailModel field, set by a successful detail load, is read by the favourite,
 * cart, buy, share and updateParameter paths. The cart count lives in UserManager and is mirrored
 * on a badge that a receiver refreshes on cart-count and logout broadcasts.
 */
package com.valmerex.TutwoStore.activity.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.request.goods.GoodsDetailRequest;
import com.valmerex.TutwoStore.request.goods.GoodsIdFromBarcodeRequest;
import com.valmerex.TutwoStore.request.goods.GoodsIdFromSpecRequest;
import com.valmerex.TutwoStore.request.cart.AddGoodsToCart;
import com.valmerex.TutwoStore.request.favorite.AddGoodsFavoriteRequest;
import com.valmerex.TutwoStore.request.favorite.RemoveGoodsFavoriteRequest;
import com.valmerex.TutwoStore.request.footmark.AddGoodsFootmarkRequest;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.ShareHelper;
import com.valmerex.TutwoStore.fragment.goods.GoodsCommentFragment;
import com.valmerex.TutwoStore.fragment.goods.GoodsDetailFragment;
import com.valmerex.TutwoStore.model.goods.GoodsDetailModel;
import com.valmerex.TutwoStore.model.goods.GoodsSpecModel;
import com.valmerex.TutwoStore.popwindow.GoodsSpecChooseWindow;
import com.ixvibex.lib.adapter.FragmentTitleAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.NotifyBadge;
import com.ixvibex.lib.ui.vertical.VerticalVPScrollView;
import com.ixvibex.lib.ui.vertical.VerticalViewPager;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情界面
 */
public class GoodsDetailActivity extends BaseActivity implements VerticalVPScrollView.OnScrollChangedListener {

  /**
   * Static, so every instance shares it; initData sets it to 100dp in pixels and onScrollChanged
   * divides by it to get the top-bar fade.
   */
  private static int scrollRange;
  private GoodsDetailModel goodsDetailModel;
  private GoodsDetailFragment detailFragment;
  private GoodsCommentFragment commentFragment;

  @Bind(R.id.act_goods_detail_dvp) VerticalViewPager mViewPager;
  @Bind(R.id.act_goods_detail_top_bar_1) LinearLayout topBarLl1;
  @Bind(R.id.act_goods_detail_top_bar_2) LinearLayout topBarLl2;
  @Bind(R.id.act_goods_detail_go_to_cart_tv) TextView go2CartView;
  @Bind(R.id.act_goods_detail_add_to_favor_ctv) TextView addFavorView;
  @Bind(R.id.act_goods_detail_add_to_cart_tv) TextView cartText;
  @Bind(R.id.act_goods_detail_buy_now_tv) TextView buyText;
  @Bind(R.id.act_goods_detail_oos_tv) TextView oosText;

  private NotifyBadge cartBadge;  // 购物车上的红点提醒
  private GoodsSpecChooseWindow specChooseWindow;  // 选取商品规格
  private GoodsSpecChooseWindow.OnSureListener addToCartListener;
  private GoodsSpecChooseWindow.OnSureListener buyNowListener;
  /**
   * Quantity last confirmed in the spec window. It starts at 1, so the buttons can add directly as
   * soon as the model carries a spec id.
   */
  private int selectCount = 1;

  /**
   * Builds the page controller around act_goods_detail, gives it the container and content ids,
   * and registers GoodsDetailReceiver for the two actions that can change the cart count.
   */
  @Override protected BaseController createController() {
    BaseRefreshablePage baseRefreshablePage =
        new BaseRefreshablePage(GoodsDetailActivity.this, R.layout.act_goods_detail);
    baseRefreshablePage.setContainerIdAndContentId(R.id.act_goods_detail_container_fl, R.id.act_goods_detail_content_ll);
    String[] actions = new String[] {
        "com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT",
        "com.valmerex.TutwoStore.ACTION_LOGOUT_ACCOUNT_SUCCESS"
    };
    baseRefreshablePage.setBroadcastReceiverActions(new GoodsDetailReceiver(), actions);

    return baseRefreshablePage;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    // Converted to pixels so the fade distance stays 100dp on any screen density.
    scrollRange = DisplayUtils.dip2px(this, 100.0f);
    titleBar.setVisibility(View.GONE);
    specChooseWindow = new GoodsSpecChooseWindow(this);

    // 设置购物车上面的红点提醒
    int badgeMarginX = DisplayUtils.dip2px(this, 18.0f);
    int badgeMarginY = DisplayUtils.dip2px(this, 5.0f);
    int count = UserManager.getInstance(this).getCartCount();
    // The badge is pinned to the top right of the go-to-cart view with 18dp and 5dp offsets and
    // seeded with the locally stored cart count.
    cartBadge = NotifyBadge.makeRightTopAttacher(go2CartView, badgeMarginX, badgeMarginY);
    cartBadge.setNotifyNumber(count);

    if (getIntent() != null) {
      String goodsId = getIntent().getStringExtra("goods_id");
      String specId = getIntent().getStringExtra("spec_id");
      String barcode = getIntent().getStringExtra("barcode");
      // Lookup order is spec id, then barcode, then plain goods id. The first two need an extra
      // request to resolve a goods id, after which GoodsIdLoadCallback calls loadGoodsDetailById.
      // For example, an intent carrying both spec_id and goods_id loads through the spec id, and
      // goods_id is never read.
      if (!TextUtils.isEmpty(specId)) {
        // specId优先级最高
        GoodsIdFromSpecRequest request = new GoodsIdFromSpecRequest();
        request.setSpecId(specId);
        ((BaseRefreshablePage) controller).loadData(request, new GoodsIdLoadCallback());
        ((BaseRefreshablePage) controller).showLoading();
      } else if (!TextUtils.isEmpty(barcode)) {
        // barcode优先级第二
        GoodsIdFromBarcodeRequest request = new GoodsIdFromBarcodeRequest();
        request.setBarcode(barcode);
        ((BaseRefreshablePage) controller).loadData(request, new GoodsIdLoadCallback());
        ((BaseRefreshablePage) controller).showLoading();
      } else if (TextUtils.isEmpty(goodsId)) {
        // No key is present to look anything up by, so the screen cannot show a product and
        // closes.
        ToastUtil.toast(this, R.string.goods_detail_get_fail);
        finish();
      } else {
        loadGoodsDetailById(goodsId);
      }
    } else {
      ToastUtil.toast(this, R.string.goods_detail_get_fail);
      finish();
    }

    // 设置添加购物车监听
    addToCartListener = new GoodsSpecChooseWindow.OnSureListener() {
      // Both listeners send the chosen spec and count to addShoppingCart, then store them through
      // updateParameter so the next tap can skip the window. They differ only in the
      // directPurchase flag.
      @Override public void onSure(GoodsDetailModel model, GoodsSpecModel specModel, int count) {
        // A null spec model sends a null spec id.
        String goodsSpecId = null;
        if (specModel != null) {
          goodsSpecId = specModel.getSpecId();
        }
        addShoppingCart(model, goodsSpecId, count, false);
        updateParameter(specModel, count);
      }
    };

    buyNowListener = new GoodsSpecChooseWindow.OnSureListener() {
      @Override public void onSure(GoodsDetailModel model, GoodsSpecModel specModel, int count) {
        String goodsSpecId = null;
        if (specModel != null) {
          goodsSpecId = specModel.getSpecId();
        }
        addShoppingCart(model, goodsSpecId, count, true);
        updateParameter(specModel, count);
      }
    };
  }

  /**
   * Used both for a goods id taken straight from the intent and for one resolved by
   * GoodsIdLoadCallback.
   */
  private void loadGoodsDetailById(String goodsId) {
    GoodsDetailRequest request = new GoodsDetailRequest();
    request.setGoodsId(goodsId);
    ((BaseRefreshablePage) controller).loadData(request, new GoodsDetailLoadCallback());
    ((BaseRefreshablePage) controller).showLoading();
  }

  /**
   * Runs after a detail load succeeds. It builds both pages from the same model, sets the
   * favourite icon and buy buttons, switches the controller to content, and then records a
   * browsing footprint.
   */
  private void bindGoodsDetail(GoodsDetailModel goodsDetailModel) {
    detailFragment = GoodsDetailFragment.newInstance(goodsDetailModel);
    // The activity listens to the detail page's scrolling so that onScrollChanged can cross-fade
    // the two top bars.
    detailFragment.setOnScrollViewListener(GoodsDetailActivity.this);
    commentFragment = GoodsCommentFragment.newInstance(goodsDetailModel);

    List<Fragment> fragments = new ArrayList<>();
    fragments.add(detailFragment);
    fragments.add(commentFragment);
    FragmentTitleAdapter adapter =
        new FragmentTitleAdapter(getSupportFragmentManager(), fragments, null);
    mViewPager.setAdapter(adapter);

    // 更新收藏Icon
    boolean isFavor = "yes".equals(goodsDetailModel.getIsFavorites());
    updateFavorIcon(isFavor);

    // Out of stock hides both purchase buttons and shows the out-of-stock label; otherwise the
    // reverse.
    if ("yes".equals(goodsDetailModel.getIsOos())) {
      cartText.setVisibility(View.GONE);
      buyText.setVisibility(View.GONE);
      oosText.setVisibility(View.VISIBLE);
    } else {
      // 可购买
      cartText.setVisibility(View.VISIBLE);
      buyText.setVisibility(View.VISIBLE);
      oosText.setVisibility(View.GONE);
    }

    ((BaseRefreshablePage) controller).showContent();
    // 更新商品历史记录
    AddGoodsFootmarkRequest addGoodsFootmarkRequest = new AddGoodsFootmarkRequest();
    // The footprint request is sent with a null listener, so its outcome does not affect the
    // screen.
    addGoodsFootmarkRequest.setGoodsId(goodsDetailModel.getGoodsId());
    addGoodsFootmarkRequest.setGoodsSpecId(goodsDetailModel.getSpecificationId());
    ((BaseRefreshablePage) controller).loadData(addGoodsFootmarkRequest, null);
  }

  /**
   * Only the top compound drawable is replaced; the other sides are cleared and the text is left
   * as it is.
   */
  private void updateFavorIcon(boolean isFavor) {
    if (isFavor) {
      Drawable topDrawable = getResources().getDrawable(R.drawable.ic_goods_detail_star_checked);
      addFavorView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    } else {
      Drawable topDrawable = getResources().getDrawable(R.drawable.ic_goods_detail_star_normal);
      addFavorView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }
  }

  /**
   * Both actions re-read the count from UserManager instead of using any value in the intent, so
   * the badge shows whatever is stored at that moment.
   */
  public class GoodsDetailReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT".equals(action) ||
          "com.valmerex.TutwoStore.ACTION_LOGOUT_ACCOUNT_SUCCESS".equals(action)) {
        updateCartBadge();
      }
    }
  }

  private void updateCartBadge() {
    int count = UserManager.getInstance(GoodsDetailActivity.this).getCartCount();
    cartBadge.setNotifyNumber(count);
  }

  /**
   * Does nothing until a detail load has set the model.
   */
  private void shareGoods() {
    if (goodsDetailModel != null) {
      ShareHelper.shareGoodsInfo(GoodsDetailActivity.this, goodsDetailModel);
    }
  }

  /**
   * Handles the detail request. Success with a model binds it; success with a null model or any
   * failure toasts and closes the screen.
   */
  private class GoodsDetailLoadCallback extends SimpleRequestCallback {

    @Override public void onLoadSuccess(ApiRequest request) {
      GoodsDetailRequest goodsDetailRequest = (GoodsDetailRequest)request;
      // Stored in the field before binding so that later click handlers can read it.
      goodsDetailModel = goodsDetailRequest.getGoodsDetailModel();
      if (goodsDetailModel == null) {
        ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_detail_get_fail);
        finish();
      } else {
        bindGoodsDetail(goodsDetailModel);
      }
    }

    @Override public void onLoadFailure(Throwable throwable, ApiRequest request) {
      // 这里做提示
      ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_detail_get_fail);
      finish();
    }
  }

  /**
   * Serves both the spec and the barcode lookup; the request's runtime type decides which getter
   * supplies the goods id, and any other type is ignored.
   */
  private class GoodsIdLoadCallback extends SimpleRequestCallback {

    @Override public void onLoadSuccess(ApiRequest request) {
      if (request instanceof GoodsIdFromSpecRequest) {
        String goodsId = ((GoodsIdFromSpecRequest)request).getGoodsId();
        loadGoodsDetailById(goodsId);
      } else if (request instanceof GoodsIdFromBarcodeRequest) {
        String goodsId = ((GoodsIdFromBarcodeRequest)request).getGoodsId();
        loadGoodsDetailById(goodsId);
      }
    }

    @Override public void onLoadFailure(Throwable throwable, ApiRequest request) {
      // 这里做提示
      ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_detail_get_fail);
      finish();
    }
  }

  /**
   * onBack and onBack2 do the same thing, and likewise onShare and onShare2; each is bound to its
   * own view id.
   */
  @OnClick(R.id.act_goods_detail_back_imv) void onBack() {
    onBackPressed();
  }

  @OnClick(R.id.act_goods_detail_back_imv_2) void onBack2() {
    onBackPressed();
  }

  @OnClick(R.id.act_goods_detail_go_to_cart_tv) void go2Cart() {
    IntentNavigator.go2Cart(GoodsDetailActivity.this);
  }

  @OnClick(R.id.act_goods_detail_share_imv) void onShare() {
    shareGoods();
  }

  @OnClick(R.id.act_goods_detail_share_imv_2) void onShare2() {
    shareGoods();
  }

  /**
   * Toggles the favourite state according to the model's current flag. The local flag and icon
   * change only inside the success callback, so a failed call leaves both unchanged and toasts the
   * response status.
   */
  @OnClick(R.id.act_goods_detail_add_to_favor_ctv) void onFavor() {
    boolean isFavor = "yes".equals(goodsDetailModel.getIsFavorites());
    if (isFavor) {
      RemoveGoodsFavoriteRequest request = new RemoveGoodsFavoriteRequest();
      request.setGoodsId(goodsDetailModel.getGoodsId());
      ((BaseRefreshablePage) controller).loadData(request, new LoadListener() {
        @Override public void onLoadSuccess(ApiRequest apiRequest) {
          ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_cancel_favor_success);
          goodsDetailModel.setIsFavorites("no");
          updateFavorIcon(false);
        }

        @Override public void onLoadFailure(Throwable e, ApiRequest apiRequest) {
          ToastUtil.toast(GoodsDetailActivity.this, apiRequest.getResponseStatus());
        }
      });
    } else {
      AddGoodsFavoriteRequest request = new AddGoodsFavoriteRequest();
      request.setGoodsId(goodsDetailModel.getGoodsId());
      ((BaseRefreshablePage) controller).loadData(request, new LoadListener() {
        @Override public void onLoadSuccess(ApiRequest apiRequest) {
          ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_favor_success);
          goodsDetailModel.setIsFavorites("yes");
          updateFavorIcon(true);
        }

        @Override public void onLoadFailure(Throwable e, ApiRequest apiRequest) {
          ToastUtil.toast(GoodsDetailActivity.this, apiRequest.getResponseStatus());
        }
      });
    }
  }

  /**
   * Requires a local session; without one it opens login and stops. If no spec id is stored yet,
   * or the count is zero or less, the spec window opens with addToCartListener; otherwise the
   * stored spec and count go straight to the cart. For example, after confirming spec S with
   * quantity 2 once, a later tap adds 2 of S with no window.
   */
  @OnClick(R.id.act_goods_detail_add_to_cart_tv) void add2Cart() {
    UserManager userManager = UserManager.getInstance(GoodsDetailActivity.this);
    if (!userManager.isSessionLocalValid()) {
      // 没有登录，需要先登录
      IntentNavigator.go2Login(GoodsDetailActivity.this);
      ToastUtil.toast(this, R.string.user_login_hint);
      return;
    }

    if (TextUtils.isEmpty(goodsDetailModel.getSpecificationId()) || selectCount <= 0) {
      specChooseWindow.showWithSureButton(goodsDetailModel, selectCount, addToCartListener);
    } else {
      addShoppingCart(goodsDetailModel, goodsDetailModel.getSpecificationId(), selectCount, false);
    }
  }

  /**
   * Same gate and branching as add2Cart, but it uses buyNowListener and passes directPurchase
   * true.
   */
  @OnClick(R.id.act_goods_detail_buy_now_tv) void buyNow() {
    // 立即购买
    if (!UserManager.getInstance(GoodsDetailActivity.this).isSessionLocalValid()) {
      // 没有登录，需要先登录
      IntentNavigator.go2Login(GoodsDetailActivity.this);
      ToastUtil.toast(this, R.string.user_login_hint);
      return;
    }

    if (TextUtils.isEmpty(goodsDetailModel.getSpecificationId()) || selectCount <= 0) {
      specChooseWindow.showWithSureButton(goodsDetailModel, selectCount, buyNowListener);
    } else {
      addShoppingCart(goodsDetailModel, goodsDetailModel.getSpecificationId(), selectCount, true);
    }
  }

  /**
   * directPurchase true marks a direct purchase and opens settlement with just the new cart id.
   * directPurchase false only updates the cart count.
   */
  public void addShoppingCart(GoodsDetailModel model, String goodsSpecId, final int count,
      final boolean directPurchase) {
    // Declared final so the success callback can read the cart id returned on this same request.
    final AddGoodsToCart request = new AddGoodsToCart();
    request.setGoodsId(model.getGoodsId());
    request.setGoodsSpecId(goodsSpecId);
    // The flag is sent as the string yes or no.
    request.setIsDirectPurchase(directPurchase ? "yes" : "no");
    request.setQuantity(count);
    ((BaseRefreshablePage) controller).loadData(request, new SimpleRequestCallback() {
      @Override public void onLoadStart(ApiRequest apiRequest) {
        // This progress window is closed in both onLoadSuccess and onLoadFailure.
        controller.showProgressPopupWindow();
      }

      @Override public void onLoadSuccess(ApiRequest apiRequest) {
        controller.closeProgressPopupWindow();

        // A direct purchase sends only this new cart id to settlement and leaves the local cart
        // count unchanged.
        if (directPurchase) {
          ArrayList<String> cartIds = new ArrayList<>();
          cartIds.add(request.getCartId());
          IntentNavigator.go2SettleAccounts(GoodsDetailActivity.this, cartIds);
        } else {
          // 更新购物里面的数量
          ToastUtil.toast(GoodsDetailActivity.this, R.string.goods_add_shopping_success);
          // The local count is raised by the quantity just added, for example 3 plus 2 gives 5.
          // The badge is refreshed here, and the broadcast tells other listeners; this activity's
          // own receiver also gets it and refreshes the badge a second time.
          int cartCount = UserManager.getInstance(GoodsDetailActivity.this).getCartCount();
          cartCount += count;
          UserManager.getInstance(GoodsDetailActivity.this).setCartCount(cartCount);
          updateCartBadge();
          // 发起广播
          Intent intent = new Intent();
          intent.setAction("com.valmerex.TutwoStore.ACTION_UPDATE_CART_COUNT");
          sendBroadcast(intent);
        }
      }

      @Override public void onLoadFailure(Throwable throwable, ApiRequest apiRequest) {
        controller.closeProgressPopupWindow();
        ToastUtil.toast(GoodsDetailActivity.this, apiRequest.getResponseStatus());
      }
    });
  }

  @Override public void onScrollChanged(VerticalVPScrollView scrollView, int x, int y, int oldx,
      int oldy) {
    // Scroll offset as a fraction of scrollRange, clamped to 0..1. With scrollRange at 300px, y
    // 150 gives 0.5 and both bars show at half opacity; y 450 clamps to 1, so bar 1 is hidden and
    // bar 2 is fully shown.
    float alpha = y * 1.0f / scrollRange;
    alpha = alpha >= 1.0f ? 1.0f : alpha;
    alpha = alpha <= 0.0f ? 0.0f : alpha;
    ViewCompat.setAlpha(topBarLl1, 1.0f - alpha);
    ViewCompat.setAlpha(topBarLl2, alpha);
  }

  public int getSelectCount() {
    return selectCount;
  }

  public void setSelectCount(int count) {
    this.selectCount = count;
  }

  /**
   * Saves the confirmed count. When a spec was chosen, it also copies the spec's id, description
   * and limit into the shared model, so later cart or buy taps find a spec id and skip the window.
   * The detail page is told to redraw its spec line only if it has been created.
   */
  public void updateParameter(GoodsSpecModel specModel, int count) {
    setSelectCount(count);
    if (specModel != null) {
      goodsDetailModel.setSpecificationId(specModel.getSpecId());
      goodsDetailModel.setSpecDescription(specModel.getSpecDesc());
      goodsDetailModel.setLimits(specModel.getLimit());
    }

    if (detailFragment != null && specModel != null) {
      detailFragment.updateParameterView(specModel.getSpecDesc(), specModel.getLimit(), selectCount);
    }
  }
}
