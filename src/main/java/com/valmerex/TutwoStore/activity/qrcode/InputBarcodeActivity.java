/*
 * Lets the user type a barcode or a link by hand instead of scanning it. The OK handler trims the
 * input and takes one of three paths. An empty entry shows a hint and refocuses the field. Text
 * starting with http goes through openLink. Anything else is treated as a barcode and opens goods
 * detail. openLink follows the scanner's URL handling: it runs an action taken from the query
 * string when there is one, and otherwise opens the link in the in-app web view.
 */
package com.valmerex.TutwoStore.activity.qrcode;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.action.ActionModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.ToastUtil;

public class InputBarcodeActivity extends BaseActivity {

    @Bind(R.id.act_qrcode_input_edt)
    EditText inputEdit;

    @OnClick(R.id.act_qrcode_input_go2scan)
    void onClickGo2Scan() {
        finish();
    }

    @OnClick(R.id.act_qrcode_input_ok_btn)
    void onClickOk() {
        // Trimming makes input of only spaces count as empty, e.g. "  " becomes "" and takes the
        // hint branch.
        String inputStr = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            ToastUtil.toast(this, R.string.qrcode_input_label);
            inputEdit.requestFocus();
        } else if (inputStr.startsWith("http") || inputStr.startsWith("https")) {
            openLink(inputStr);
        } else {
            IntentNavigator.go2GoodsDetailByBarcode(this, inputStr);
        }
    }

    private void openLink(String link) {
        Uri uri = Uri.parse(link);
        // The scheme check covers Uri.parse returning a URI with no scheme; failing it shows the
        // recognition-failure toast instead of navigating.
        boolean isUrlValid = uri != null && uri.getScheme() != null && (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https"));
        if (isUrlValid) {
            // For example ?action=x&param=y runs action x with content y; if param is absent, the
            // content is null.
            String action = uri.getQueryParameter("action");
            String actionContent = uri.getQueryParameter("param");
            if (!TextUtils.isEmpty(action)) {
                ActionModel actionModel = new ActionModel();
                actionModel.setAction(action);
                actionModel.setActionContent(actionContent);
                ClickActionHandler.executeClickAction(InputBarcodeActivity.this, actionModel);
            } else {
                IntentNavigator.go2InnerWeb(InputBarcodeActivity.this, link);
            }
        } else {
            ToastUtil.toast(this, R.string.qrcode_input_recognition_fail);
        }
    }

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_qrcode_inpuut);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
