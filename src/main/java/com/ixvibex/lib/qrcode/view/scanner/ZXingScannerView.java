package com.ixvibex.lib.qrcode.view.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixvibex.lib.qrcode.view.finder.ViewFinder;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * A camera preview with a finder overlay that reads QR codes and product barcodes. Each preview
 * frame is decoded inside the finder's square; frames are asked for one at a time, the next only
 * after a frame gave nothing. The first code read goes to the ResultHandler on the main thread and
 * ends reading until the camera is started again.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback {

    private static final String TAG = ZXingScannerView.class.getSimpleName();

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private final SurfaceView previewView;
    private final ViewFinder viewFinder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private boolean surfaceReady;
    private ResultHandler resultHandler;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            if (camera != null) {
                camera.stopPreview();
            }
        }
    };

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR));
        reader.setHints(hints);

        previewView = new SurfaceView(context);
        previewView.getHolder().addCallback(surfaceCallback);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFinder = createViewFinderView(context);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The overlay drawn over the preview; subclasses supply their own look. Called from the
     * constructor.
     */
    protected ViewFinder createViewFinderView(Context context) {
        return new ViewFinder(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Opens the back camera and starts reading. Without a camera (none, in use, or not permitted)
     * nothing is shown or read.
     */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "camera parameters not set", e);
        }
        // Back cameras are mounted in landscape; portrait screens turn the preview a quarter.
        camera.setDisplayOrientation(isPortrait() ? 90 : 0);
        startPreview();
        camera.setOneShotPreviewCallback(this);
    }

    /**
     * Stops the preview and releases the camera; a result not yet delivered is dropped.
     */
    public void stopCamera() {
        mainHandler.removeCallbacksAndMessages(null);
        if (camera == null) {
            return;
        }
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (IOException e) {
            Log.e(TAG, "preview not started", e);
        }
    }

    /**
     * Decodes one NV21 frame of the camera's preview size. In portrait the frame is first turned
     * clockwise to match the screen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera source = frameCamera != null ? frameCamera : camera;
        if (data == null || source == null || resultHandler == null) {
            return;
        }
        Camera.Size size = source.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        Result result = null;
        if (data.length >= width * height) {
            if (isPortrait()) {
                data = rotateClockwise(data, width, height);
                int swap = width;
                width = height;
                height = swap;
            }
            result = decode(data, width, height);
        }
        if (result != null) {
            final Result decoded = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultHandler != null) {
                        resultHandler.handleResult(decoded);
                    }
                }
            });
        } else if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private Result decode(byte[] data, int width, int height) {
        Rect rect = getFramingRectInFrame(width, height);
        PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The finder's square scaled from view to frame coordinates (the preview fills this view), or
     * the whole frame while the view has no size.
     */
    private Rect getFramingRectInFrame(int frameWidth, int frameHeight) {
        Rect finder = viewFinder.getFramingRect();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (finder == null || viewWidth == 0 || viewHeight == 0) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        Rect rect = new Rect(finder.left * frameWidth / viewWidth, finder.top * frameHeight / viewHeight,
                finder.right * frameWidth / viewWidth, finder.bottom * frameHeight / viewHeight);
        if (rect.isEmpty() || !rect.intersect(0, 0, frameWidth, frameHeight)) {
            return new Rect(0, 0, frameWidth, frameHeight);
        }
        return rect;
    }

    /**
     * Turns the luminance plane of a frame a quarter clockwise; the result is height wide.
     */
    private static byte[] rotateClockwise(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
