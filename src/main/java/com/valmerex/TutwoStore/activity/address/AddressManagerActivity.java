/*
 * Lists the user's delivery addresses from the shared UserDataCache, either for management, where
 * tapping a row opens the editor, or for picking one when started with the "addr_choose" extra,
 * where the tapped row's id is returned as the activity result. createController builds a
 * refreshable page, and the rest of the code switches it between its loading, content, empty and
 * error states. initData asks the server only when the cached list is empty, and the load callback
 * fills the cache and chooses the state. onResume settles the state again and redraws rows after
 * the editor has changed the cache.
 */
package com.valmerex.TutwoStore.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.address.GetDeliveryAddressList;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseRefreshablePage;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;

import java.util.List;

/**
 * 地址管理(地址列表)页
 *
 */
public class AddressManagerActivity extends BaseActivity {

    /**
     * Built in createController and used afterwards by initData, onResume and the load callback to
     * switch page states.
     */
    private BaseRefreshablePage stateLayout;
    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;
    @Bind(R.id.address_add_btn)
    Button addBtn;

    /**
     * Read from the "addr_choose" extra and false when absent; it decides which row behaviour
     * convert sets up.
     */
    private boolean selectMode;
    /**
     * The row whose id matches this one shows a checked box in select mode; a tap updates it.
     */
    private String selectedAddressId;

    @Override
    protected BaseController createController() {
        stateLayout = new BaseRefreshablePage(this, R.layout.act_address_manager);
        // Tells the page which container holds the content and that the list view is the content
        // shown in the content state.
        stateLayout.setContainerIdAndContentId(R.id.act_address_container_id,
                R.id.layout_common_listview_lv);
        stateLayout.setEmptyLayoutResId(R.layout.act_address_empty_view);
        return stateLayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            selectMode = intent.getBooleanExtra("addr_choose", false);
            selectedAddressId = intent.getStringExtra("addr_id");
        }

        titleBar.setTitle(R.string.address_delivery_address);

        // Rows come from the cache's address list; later cache changes reach the screen through
        // notifyDataSetChanged in onResume.
        mListView.setAdapter(new AddressAdapter(this, UserDataCache.getInstance().getAddressList()));

        // A non-empty cache is shown at once without any refresh; only an empty cache triggers the
        // network request.
        if (UserDataCache.getInstance().getAddressList().size() == 0) {
            // Request new address data.
            GetDeliveryAddressList request = new GetDeliveryAddressList();
            stateLayout.loadData(request, addressCallback);
        } else {
            stateLayout.showContent();
        }
    }

    @OnClick(R.id.address_add_btn)
    void onClickAddAddress() {
        IntentNavigator.go2ModifyAddress(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again after returning from the editor, which may have added to, changed or removed
        // from the cache. A non-empty cache switches to the list; an empty one shows the empty view
        // unless a load is still running or has failed.
        if (UserDataCache.getInstance().getAddressList().size() != 0) {
            stateLayout.showContent();
        } else if (addBtn.getVisibility() == View.VISIBLE) {
            stateLayout.showEmpty();
        }

        // Redraws rows so that additions, edits or deletions made in the editor appear; nothing is
        // redrawn if the adapter is not a BaseAdapter.
        if (mListView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 地址管理列表页Adapter
     */
    private class AddressAdapter extends BaseChoiceAdapter<DeliveryAddress> {

        public AddressAdapter(Context context, List<DeliveryAddress> data) {
            super(context, R.layout.act_address_list_item, data);
        }

        @Override
        protected void convert(AdapterViewHolder holder, final DeliveryAddress address) {
            holder.setText(R.id.address_name, address.getRecipientName());
            holder.setText(R.id.address_mobile, address.getMobile());
            // The parts are joined with no separator, so province, city, area and street run
            // together on one line.
            holder.setText(R.id.address_describe, address.getProvice()
                    + address.getCity() + address.getArea() + address.getAddress());
            // Only the exact string "yes" shows the default label; null or any other value hides
            // it.
            if ("yes".equals(address.getIsDefault())) {
                holder.setVisible(R.id.address_default_label, true);
            } else {
                holder.setVisible(R.id.address_default_label, false);
            }

            // Select mode: a tap marks the row, puts its id into the result under "addr_id" (the
            // key the caller passes in) and closes the screen.
            if (selectMode) {
                holder.setOnClickListener(R.id.address_content_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedAddressId = address.getAddressId();
                        AddressAdapter.this.notifyDataSetChanged();

                        Intent data = new Intent();
                        data.putExtra("addr_id", address.getAddressId());
                        ((AddressManagerActivity) context).setResult(RESULT_OK, data);
                        ((AddressManagerActivity) context).finish();
                    }

                });

                holder.setVisible(R.id.address_goto_image, false);
                // The box is made INVISIBLE rather than GONE, so it keeps its space and rows stay
                // aligned.
                if (address.getAddressId().equals(selectedAddressId)) {
                    holder.getView(R.id.address_select_check).setVisibility(View.VISIBLE);
                    holder.setChecked(R.id.address_select_check, true);
                } else {
                    holder.getView(R.id.address_select_check).setVisibility(View.INVISIBLE);
                    holder.setChecked(R.id.address_select_check, false);
                }
            } else {
                // Management mode: the check box is hidden, the arrow shown, and a tap opens the
                // editor with this row's address.
                holder.setVisible(R.id.address_select_check, false);
                holder.setVisible(R.id.address_goto_image, true);
                holder.setOnClickListener(R.id.address_content_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentNavigator.go2ModifyAddress(context, address);
                    }
                });
            }
        }
    }

    /**
     * 获取用户收货地址信息返回回调
     */
    private LoadListener addressCallback = new SimpleRequestCallback() {
        // Starts a load: hiding the button is what lets onResume tell that a load is running.
        @Override
        public void onLoadStart(ApiRequest request) {
            addBtn.setVisibility(View.GONE);
            stateLayout.showLoading();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            GetDeliveryAddressList addressRequest = (GetDeliveryAddressList) request;
            // Stores the fetched list in the shared cache, which onResume and the editor's
            // callbacks read and change later.
            UserDataCache.getInstance().setAddressList(addressRequest.getAddressList());

            // An empty result shows the empty view rather than an empty list; the button comes
            // back in both cases.
            if (addressRequest.getAddressList().size() == 0) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
            }
            addBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadFailure(Throwable exception, ApiRequest request) {
            // The button stays hidden on failure, so a later onResume with an empty cache keeps
            // the error view instead of the empty view.
            GetDeliveryAddressList addressRequest = (GetDeliveryAddressList) request;
            if (addressRequest.getAddressList().size() == 0) {
                stateLayout.showError();
            } else {
                stateLayout.showContent();
            }
        }
    };
}
