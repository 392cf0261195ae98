/*
 * Turns text into a barcode image. ZXing encodes the contents in the given format and size into a
 * bit matrix, and each set module becomes a black pixel and each unset one a white pixel in an
 * ARGB_8888 bitmap.
 */
package com.velnenix.yi.curelink.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode of the given contents as a black-on-white bitmap.
 */
public class BarcodeMaker {
    public Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        // Pixels are stored row by row at y times width plus x, matching the stride given to
        // setPixels; the sizes come from the matrix, which can differ from the requested size.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }
}
