/*
 * Decodes a QR code from an image file off the main thread. The constructor creates a progress
 * dialog and ZXing hints that allow every barcode format and ask for extra effort.
 * handleLocalImage copies the current callback into a new DecodeTask and runs it. The task shows
 * the dialog, downsamples and decodes the image in the background, then dismisses the dialog and
 * reports either the result or a failure.
 */
package com.valmerex.TutwoStore.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.ixvibex.lib.dialog.ProgressDialogs;
import com.ixvibex.lib.qrcode.BitmapLuminanceSource;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class QrImageScanner {
    private static final String TAG = QrImageScanner.class.getSimpleName();

    private com.afollestad.materialdialogs.MaterialDialog dialog;

    private CallBack  callBack;

    private Map<DecodeHintType, Object> hints;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void onSuccess(Result result);
        void onFailed();
    }

    public QrImageScanner(Context context) {
        dialog = ProgressDialogs.getDialog(context, "识别中");

        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(com.google.zxing.BarcodeFormat.class));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public void handleLocalImage(String imagePath){
        DecodeTask decodeTask = new DecodeTask();
        // The callback is copied when the task starts, so calling setCallBack afterwards does not
        // affect a task that is already running.
        decodeTask.setCallBack(callBack);

        decodeTask.execute(imagePath);
    }

    private class DecodeTask extends AsyncTask<String, Void, Result>{
        private CallBack callBack;

        @Override
        protected void onPreExecute() {
            dialog.show();
        }

        @Override
        protected Result doInBackground(String... params) {
            return decode(params);
        }

        @Override
        protected void onPostExecute(Result result) {
            onResult(result);
        }

        private void onResult(Result result) {
            dialog.dismiss();
            // If no callback is set, the dialog is still dismissed and the result is dropped.
            if(callBack != null){
                if(result != null){
                    callBack.onSuccess(result);
                }else{
                    callBack.onFailed();
                }
            }

        }

        /**
         * Reads only the image bounds first, without allocating pixels, then picks a sample size
         * that aims at about 250 px of height. For example, a 1000 px tall image gives 4, which
         * decodes to about 250 px. Images under 250 px tall give 0, which is raised to 1, so they
         * are not scaled. The decoder rounds the sample size down to a power of two, so 3 acts as
         * 2.
         */
        private Result decode(String... strings) {
            String imagePath = strings[0];
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            opts.inJustDecodeBounds = false;
            int size = (int) (opts.outHeight / 250f);
            if (size <= 0) {
                size = 1;
            }
            opts.inSampleSize = size; // 设置缩放比例
            // 重新读入图片，注意这次要把options.inJustDecodeBounds设为 false哦
            Bitmap mBitmap = BitmapFactory.decodeFile(imagePath, opts);
            BitmapLuminanceSource source = new BitmapLuminanceSource(mBitmap);
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));
            // The reader is QR-only, so other barcode formats fail even though the hints list
            // them.
            com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
            // Any decode exception, including the case where no code is found, ends as null, and
            // onResult reports null as a failure. The reader is reset on every path.
            try {
                return reader.decode(bitmap, hints);
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                reader.reset();
            }
            return null;
        }

        public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
        }
    }
}
