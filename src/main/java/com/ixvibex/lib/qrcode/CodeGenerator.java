/*
 * Builds a CODE_128 barcode bitmap by having ZXing's writer produce a bit matrix, then painting
 * each module black or white into an ARGB pixel array.
 */
package com.ixvibex.lib.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes as bitmaps.
 */
public class CodeGenerator {

    /**
     * A CODE_128 barcode of content, black on white, filling width x height pixels without a
     * quiet-zone margin. Throws for content CODE_128 can't hold.
     */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints);
        // The size is read back from the matrix rather than taken from width and height, because
        // ZXing's one-dimensional writer widens the matrix when the code needs more modules than
        // width pixels.
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Pixels are row-major. In a 200-wide matrix, pixel (3, 2) sits at index 2 * 200 + 3 =
            // 403.
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // A stride of matrixWidth matches that row layout.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }
}
