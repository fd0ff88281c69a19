package com.ixvibex.lib.upload;

/**
 * PhotoPicker under the name AfterSaleActivity imports: its static methods are inherited.
 */
public class PhotoPickUtil extends PhotoPicker {
}
