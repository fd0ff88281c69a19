/*
 * Shows an available app update read from the launching intent. initData fills the size, version
 * and description labels from an UpdateInfo parcelable. The accept button opens that update's URL
 * with an ACTION_VIEW intent and then finishes; cancel only finishes. The layout is inflated by
 * the BaseNetworkController returned from createController.
 */
package com.valmerex.TutwoStore.activity.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.update.UpdateInfo;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.base.BaseNetworkController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.upload.Validator;

public class UpdateActivity extends BaseActivity {

    @Bind(R.id.act_update_sizeLabel)
    TextView mSizeTv;

    @Bind(R.id.act_update_versionLabel)
    TextView mVersionTv;

    @Bind(R.id.act_update_describeLabel)
    TextView mDiscTv;

    private UpdateInfo updateInfo;

    @Override
    protected BaseController createController() {
        return new BaseNetworkController(this, R.layout.act_update);
    }

    @Override
    protected void initData(Bundle bundle) {
        // The screen has no title bar.
        titleBar.setVisibility(View.GONE);
        // initData reads size, version and content from this object, so the starting intent must
        // carry it under this key.
        updateInfo = getIntent().getParcelableExtra("update_info");
        // The raw size is turned into readable text by Validator.formatByteDes and then placed
        // into the update_size format string.
        mSizeTv.setText(getString(R.string.update_size, Validator.formatByteDes(updateInfo.getAppSize())));
        mVersionTv.setText(getString(R.string.update_version, updateInfo.getAppDisplayVersion()));
        mDiscTv.setText(updateInfo.getContent());
    }

    @OnClick(R.id.act_update_cancelButton)
    void onCancel() {
        finish();
    }

    @OnClick(R.id.act_update_acceptButton)
    void onAccept() {
        // The viewer is started before finish, so the URL has been handed off by the time this
        // screen closes.
        openDownloadUrl();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through finishActivity(false) rather than onCancel's plain finish.
        finishActivity(false);
    }

    private void openDownloadUrl() {
        // The download address comes straight from UpdateInfo, and any app that handles
        // ACTION_VIEW for that URI can open it.
        Uri uri = Uri.parse(updateInfo.getAppUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
