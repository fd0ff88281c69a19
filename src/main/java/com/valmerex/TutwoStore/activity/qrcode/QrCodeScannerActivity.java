/*
 * Decodes barcodes and QR codes from the live camera or from a gallery image and routes the text
 * to the matching screen. Camera results arrive in handleResult once onResume has registered the
 * handler. Gallery picks come back through onActivityResult, are decoded by the QrImageScanner
 * created in initData, and return through onSuccess or onFailed. Both sources meet in
 * handleDecodedResult, which sends linear barcodes to goods detail, QR text to handleQrText and
 * any other format to a copy dialog. The navigating paths and the copy button call
 * finishActivity(true). An empty result or a cancelled dialog leaves the scanner open.
 */
package com.valmerex.TutwoStore.activity.qrcode;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.action.ActionModel;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.navigation.QrImageScanner;
import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.views.qrcode.MZXingScannerView;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.dialog.AlertDialogs;
import com.ixvibex.lib.qrcode.view.scanner.ZXingScannerView;
import com.ixvibex.lib.upload.IntentUtil;
import com.ixvibex.lib.upload.PhotoUtil;
import com.ixvibex.lib.upload.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描二维码
 * <p/>
 * 1.带 action、param 参数的链接
 * 2.包含 product-specId 的内容
 * 3.点击action 根据action来处理
 */
public class QrCodeScannerActivity extends BaseActivity implements QrImageScanner.CallBack, ZXingScannerView.ResultHandler {

    private static final String TAG = QrCodeScannerActivity.class.getSimpleName();

    @Bind(R.id.act_qrcode_scanner_view)
    MZXingScannerView mScannerView;

    /**
     * Decodes local image files. It is created and given this activity as callback in initData, so
     * onActivityResult depends on initData having run.
     */
    private QrImageScanner imageScanner;

    @Override
    protected BaseController createController() {
        return new BaseController(this, R.layout.act_qrcode_scanner);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imageScanner = new QrImageScanner(this);
        imageScanner.setCallBack(this);
    }

    @OnClick(R.id.act_qrcode_scanner_from_gallery_ll)
    void fromGallery() {
        // Request code 1000 is checked again in onActivityResult; the two must stay equal or the
        // picked image is never decoded.
        startActivityForResult(IntentUtil.createJumpIntoSystemAblumIntent(),
                1000);
    }

    @OnClick(R.id.act_qrcode_scanner_input_barcode_ll)
    void inputBarCode() {
        IntentNavigator.go2InputBarCode(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // The album result is turned into a file path, and the decode reports back through
            // onSuccess or onFailed.
            String photoPath = PhotoUtil.onActivityResultForOpenAlbum(this, data);
            imageScanner.handleLocalImage(photoPath);
        }
    }

    @Override
    public void onSuccess(Result result) {
        Log.v(TAG, "扫描本地文件 onSuccess" + result.getText());
        handleDecodedResult(result);
    }

    @Override
    public void onFailed() {
        // A failed local decode only logs, so the user gets no message and stays on the scanner.
        Log.v(TAG, "扫描本地文件 失败");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here means the camera is not left running while another screen, such as the
        // gallery or manual entry, is in front.
        mScannerView.stopCamera();// Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before startCamera so results from the restarted camera reach
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();          // Start camera on resume
    }

    /**
     * 摄像头扫描到
     */
    @Override
    public void handleResult(Result result) {
        // Camera results take the same routing as gallery results.
        handleDecodedResult(result);
    }

    private void handleDecodedResult(Result result) {
        String text = result.getText();
        BarcodeFormat format = result.getBarcodeFormat();
        // Six linear formats count as product barcodes; e.g. an EAN_8 result opens goods detail
        // keyed by its text.
        if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.EAN_8 || format == BarcodeFormat.CODABAR
                || format == BarcodeFormat.CODE_39 || format == BarcodeFormat.CODE_93 || format == BarcodeFormat.CODE_128) {
            openBarcodeProduct(text);
        } else {
            if (format == BarcodeFormat.QR_CODE) {
                handleQrText(text);
            } else {
                // Any format outside both groups, such as DATA_MATRIX, falls through to the copy
                // dialog.
                showCopyDialog(text);
            }
        }
    }

    private void openBarcodeProduct(String barcode) {
        IntentNavigator.go2GoodsDetailByBarcode(this, barcode);
        finishActivity(true);
    }

    /**
     * Fetched lazily on the first copy and shared by both copy dialogs.
     */
    private ClipboardManager clipboardManager;

    /**
     * ①根据action 执行动作
     * ②包含 product-specId 时跳转到商品详情
     * ③展示到文本框 允许复制
     */
    private void handleQrText(final String text) {
        // Captures the digits after "product-", and find() matches anywhere in the text; e.g. "see
        // product-4521" yields spec id "4521".
        Pattern productPattern = Pattern.compile("product-(\\d+)");
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = productPattern.matcher(text);
            Uri uri = Uri.parse(text);
            // The URL test runs before the product pattern, so an http link containing product-12
            // opens as a web page, not goods detail.
            boolean isUrlValid = uri != null && uri.getScheme() != null && (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https"));
            if (isUrlValid) {
                // A non-empty action parameter hands the decision to ClickActionHandler, with
                // param as content (null if absent); without one the whole text opens in the
                // in-app web view.
                String action = uri.getQueryParameter("action");
                String actionContent = uri.getQueryParameter("param");
                if (!TextUtils.isEmpty(action)) {
                    ActionModel actionModel = new ActionModel();
                    actionModel.setAction(action);
                    actionModel.setActionContent(actionContent);
                    ClickActionHandler.executeClickAction(QrCodeScannerActivity.this, actionModel);
                    finishActivity(true);
                } else {
                    IntentNavigator.go2InnerWeb(QrCodeScannerActivity.this, text);
                    finishActivity(true);
                }
            } else if (matcher.find()) {

                IntentNavigator.go2GoodsDetailBySpecId(QrCodeScannerActivity.this, matcher.group(1));
                finishActivity(true);
            } else {
                // Plain text is shown in a dialog. The positive button copies it, toasts and
                // leaves; the negative button only dismisses, so scanning can continue.
                AlertDialogs.getAlertDialog(QrCodeScannerActivity.this,
                        text,
                        getResources().getString(R.string.common_copy),
                        getResources().getString(R.string.common_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (clipboardManager == null) {
                                    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                }
                                clipboardManager.setText(text);
                                dialog.dismiss();
                                ToastUtil.toast(QrCodeScannerActivity.this,
                                        R.string.has_copy_2_clip_board);
                                finishActivity(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            // 如果为空且是二维码 提示失败
            ToastUtil.toast(QrCodeScannerActivity.this, R.string.qrcode_recognition_fail);
        }
    }

    /**
     * 展示文本框 允许复制
     */
    private void showCopyDialog(final String text) {
        if (!TextUtils.isEmpty(text)) {
            // This dialog is the same as the plain-text branch of handleQrText: copy, dismiss,
            // toast and finishActivity happen in the same order in both.
            AlertDialogs.getAlertDialog(this,
                    text,
                    getResources().getString(R.string.common_copy),
                    getResources().getString(R.string.common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (clipboardManager == null) {
                                clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            }
                            clipboardManager.setText(text);
                            dialog.dismiss();
                            ToastUtil.toast(QrCodeScannerActivity.this,
                                    R.string.has_copy_2_clip_board);
                            finishActivity(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } else {
            // 如果为空 提示失败
            ToastUtil.toast(QrCodeScannerActivity.this, R.string.qrcode_recognition_fail);
        }
    }

}
