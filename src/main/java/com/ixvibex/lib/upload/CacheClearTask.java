package com.ixvibex.lib.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvibex.lib.R;
import com.ixvibex.lib.dialog.ProgressDialogs;

/**
 * Deletes everything under a cache folder off the main thread, showing the progress dialog while
 * it runs. The folder itself is kept. The callback runs on the main thread once the files are gone.
 */
public class CacheClearTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void onFinished();
    }

    private final String path;
    private final Callback callback;
    private final MaterialDialog dialog;

    public CacheClearTask(Context context, String path, Callback callback) {
        this.path = path;
        this.callback = callback;
        this.dialog = ProgressDialogs.getDialog(context, R.string.clear_cache_progress);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        FileUtil.deleteFilesInDir(path);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onFinished();
        }
    }
}
