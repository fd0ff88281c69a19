package com.ixvibex.lib.upload;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Intents for the system camera and photo album. The results are read by PhotoPicker.
 */
public class IntentUtil {

    /**
     * No output file is given, so the camera returns a thumbnail bitmap in the "data" extra.
     */
    public static Intent createJumpIntoSystemCameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent createJumpIntoSystemAblumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
