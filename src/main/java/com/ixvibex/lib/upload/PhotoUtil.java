package com.ixvibex.lib.upload;

/**
 * PhotoPicker under the name QrCodeScannerActivity imports: its static methods are inherited.
 */
public class PhotoUtil extends PhotoPicker {
}
