/*
 * Shows a form that adds a new delivery address, or edits or deletes one passed in under
 * "addr_info". initData fills the form and chooses the mode. A single DeliveryAddress object
 * collects the region chosen in the area picker and the rest of the form at commit, and is then
 * sent in an add or edit request depending on whether it already has an id. Each request callback
 * shows and closes a progress popup, and on success updates UserDataCache and finishes, so the
 * address list redraws from the cache when it resumes. The area list is fetched once, cached, and
 * then used by the picker.
 */
package com.valmerex.TutwoStore.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.request.address.AddDeliveryAddress;
import com.valmerex.TutwoStore.request.address.EditDeliveryAddress;
import com.valmerex.TutwoStore.request.address.GetAddressAreaList;
import com.valmerex.TutwoStore.request.address.RemoveDeliveryAddress;
import com.valmerex.TutwoStore.cache.UserDataCache;
import com.valmerex.TutwoStore.dialog.AreaPickerDialog;
import com.valmerex.TutwoStore.model.address.AreaNode;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.views.MSwitchButton;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.http.callback.LoadListener;
import com.ixvibex.lib.http.callback.SimpleRequestCallback;
import com.ixvibex.lib.http.request.api.ApiRequest;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;
import com.ixvibex.lib.upload.StringUtil;
import com.ixvibex.lib.upload.ToastUtil;
import com.ixvibex.lib.upload.Validator;

import java.util.List;

/**
 * 添加收货地址 & 编辑收货地址
 *
 */
public class ModifyAddressActivity extends BaseActivity {

    @Bind(R.id.modify_delivery_address)
    TextView deliveryAddrText;
    @Bind(R.id.modify_detail_address)
    EditText detailAddrText;
    @Bind(R.id.modify_zipcode)
    EditText zipCodeText;
    @Bind(R.id.modify_deliverer)
    EditText delivererText;
    @Bind(R.id.modify_mobile)
    EditText mobileText;
    @Bind(R.id.modify_telephone)
    EditText telephoneText;
    @Bind(R.id.modify_set_default_address)
    MSwitchButton defaultSwitch;
    @Bind(R.id.modify_address_commit)
    Button commitButton;

    /**
     * The address being built or edited; the picker writes its region fields, commit writes the
     * rest, and the edit and delete paths read its id.
     */
    private DeliveryAddress address;

    @Override
    protected BaseController createController() {
        // The network controller provides loadData and the progress popup used by every request
        // below.
        return new BaseNetworkController(this, R.layout.act_address_modify);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra leaves this null, which selects add mode below.
            address = (DeliveryAddress) intent.getSerializableExtra("addr_info");
        }
        if (address != null) {
            titleBar.setTitle(R.string.address_edit_delivery_address);
            // Delete is offered only when editing, because it needs the loaded address's id.
            titleBar.addRightAction(deleteAction);

            // Region parts are joined without separators, matching how the picker writes them
            // back.
            deliveryAddrText.setText(address.getProvice() + address.getCity() + address.getArea());
            detailAddrText.setText(address.getAddress());
            zipCodeText.setText(address.getZipCode());
            delivererText.setText(address.getRecipientName());
            mobileText.setText(address.getMobile());
            telephoneText.setText(address.getLandlineTelephone());
            defaultSwitch.setChecked("yes".equals(address.getIsDefault()));

            commitButton.setText(R.string.common_save);
        } else {
            // A fresh object; commit chooses the add request when its id is empty.
            address = new DeliveryAddress();

            titleBar.setTitle(R.string.address_add_delivery_address);
            commitButton.setText(R.string.common_add);
        }
    }

    @OnClick(R.id.modify_address_commit)
    void onClickCommitButton() {
        // The region text is only checked for emptiness; the region values sent come from the
        // picker, not from this text.
        String deliveryAddr = deliveryAddrText.getText().toString().trim();
        String detailAddr = detailAddrText.getText().toString().trim();
        String deliverer = delivererText.getText().toString().trim();
        String mobile = mobileText.getText().toString().trim();
        // Region, street, recipient and mobile are required; zip code and landline may be empty.
        if (StringUtil.isEmptyString(deliveryAddr) || StringUtil.isEmptyString(detailAddr) || StringUtil.isEmptyString(deliverer)
                || StringUtil.isEmptyString(mobile)) {
            ToastUtil.toast(this, R.string.common_empty_hint);
            return;
        }

        // The format check runs only after emptiness passes, so an empty mobile gets the
        // empty-field hint.
        if (!Validator.isMobilePhone(mobile)) {
            ToastUtil.toast(this, R.string.common_mobile_hint);
            return;
        }

        String zipCode = zipCodeText.getText().toString().trim();
        String telephone = telephoneText.getText().toString().trim();

        // Form values are written into the address before sending, so after a failed request they
        // stay set until the next commit overwrites them.
        address.setAddress(detailAddr);
        address.setZipCode(zipCode);
        address.setRecipientName(deliverer);
        address.setMobile(mobile);
        address.setLandlineTelephone(telephone);
        // Stored as "yes"/"no", the same strings the list and initData compare with.
        address.setIsDefault(defaultSwitch.isChecked() ? "yes" : "no");

        if (StringUtil.isEmptyString(address.getAddressId())) {
            // 地址Id为空，说明是添加，否则为编辑
            AddDeliveryAddress request = new AddDeliveryAddress();
            request.setAddressInfo(address);
            ((BaseNetworkController) controller).loadData(request, new AddAddressCallback());
        } else {
            // 编辑地址
            EditDeliveryAddress request = new EditDeliveryAddress();
            request.setAddressInfo(address);
            ((BaseNetworkController) controller).loadData(request, new SaveAddressCallback());
        }
    }

    @OnClick(R.id.modify_delivery_address)
    void onClickDeliveryAddr() {
        List<AreaNode> areaData = UserDataCache.getInstance().getAreaList();
        // A null or empty cached area list triggers a fetch; AreaLoadCallback then opens the
        // picker.
        if (areaData != null && areaData.size() > 0) {

            showAreaPicker();
        } else {
            // 请求新的地区列表
            GetAddressAreaList request = new GetAddressAreaList();
            ((BaseNetworkController) controller).loadData(request, new AreaLoadCallback());
        }
    }

    private void showAreaPicker() {
        AreaPickerDialog dialog = new AreaPickerDialog(this, new AreaPickerDialog.OnAreaPickedListener() {
            @Override
            public void onAreaPicker(AreaNode province, AreaNode city, AreaNode area) {
                // A missing level becomes "", so with only a province picked the text shows just
                // the province name and never "null".
                address.setProvice(province != null ? province.getAreaName() : "");
                address.setCity(city != null ? city.getAreaName() : "");
                address.setArea(area != null ? area.getAreaName() : "");

                deliveryAddrText.setText(address.getProvice()
                        + address.getCity() + address.getArea());
            }
        }, UserDataCache.getInstance().getAreaList());
        dialog.show();
    }

    private ActionBarAction deleteAction = new ActionBarAction() {
        @Override
        public int getTextRes() {
            return R.string.common_delete;
        }

        @Override
        public void performAction(View view) {
            RemoveDeliveryAddress request = new RemoveDeliveryAddress();
            // Deletes by the loaded address's id; this action exists only in edit mode.
            request.setAddressId(address.getAddressId());
            ((BaseNetworkController) controller).loadData(request, new DeleteAddressCallback());
        }
    };

    /**
     * 修改收货地址回调
     */
    private class SaveAddressCallback extends SimpleRequestCallback {
        @Override
        public void onLoadStart(ApiRequest request) {
            // The popup is closed again in both the success and the failure handler.
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, R.string.address_save_success);
            // Passes the edited object to the cache so the list shows the changes after this
            // screen closes.
            UserDataCache.getInstance().setAddressInfo(address);
            finish();
        }

        @Override
        public void onLoadFailure(Throwable exception, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, request.getResponseStatus());
        }
    }

    /**
     * 添加收货地址回调
     */
    private class AddAddressCallback extends SimpleRequestCallback {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, R.string.address_save_success);
            // This local shadows the field: the cache gets the object returned by the add request,
            // not the form's, and gets nothing if that is null.
            DeliveryAddress address = ((AddDeliveryAddress) request).getAddressInfo();
            if (address != null) {
                UserDataCache.getInstance().addAddressInfo(address);
            }
            finish();
        }

        @Override
        public void onLoadFailure(Throwable exception, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, request.getResponseStatus());
        }
    }

    /**
     * 删除收货地址回调
     */
    private class DeleteAddressCallback extends SimpleRequestCallback {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, R.string.address_delete_success);
            // Removes the entry from the cache by id so the list drops it when it resumes.
            UserDataCache.getInstance().deleteAddressInfoById(address.getAddressId());
            finish();
        }

        @Override
        public void onLoadFailure(Throwable exception, ApiRequest request) {
            controller.closeProgressPopupWindow();
            ToastUtil.toast(ModifyAddressActivity.this, request.getResponseStatus());
        }
    }

    /**
     * 收货地址区域列表数据回调
     */
    private class AreaLoadCallback extends LoadListener {
        @Override
        public void onLoadStart(ApiRequest request) {
            controller.showProgressPopupWindow();
        }

        @Override
        public void onLoadSuccess(ApiRequest request) {
            controller.closeProgressPopupWindow();
            GetAddressAreaList areaRequest = (GetAddressAreaList) request;
            // Caching the list lets later taps open the picker with no new request; an empty
            // result makes the next tap fetch again.
            UserDataCache.getInstance().setAreaList(areaRequest.getAreaInfoList());

            showAreaPicker();
        }

        @Override
        public void onLoadFailure(Throwable exception, ApiRequest request) {
            controller.closeProgressPopupWindow();
            // A failed area load shows the response status and opens no picker.
            ToastUtil.toast(ModifyAddressActivity.this, request.getResponseStatus());
        }
    }
}
