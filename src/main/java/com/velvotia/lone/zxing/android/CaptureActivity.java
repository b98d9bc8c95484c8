/*
 * Reads QR codes through the camera. onResume opens the camera if the CAMERA permission is held
 * and otherwise asks for it; a refusal closes the screen. Preview frames reach onPreviewFrame,
 * which tries to decode each one with ZXing's QRCodeReader. The preview starts only when the
 * camera is open and the surface exists: whichever of openCamera and surfaceCreated happens second
 * calls startPreview, using camera being non-null and hasSurface as the two signals. onPause
 * releases the camera and sets it to null, so the next onResume opens it again.
 */
package com.velvotia.lone.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvotia.lone.R;

import java.io.IOException;

/**
 * 扫码: shows the back camera's preview and decodes its frames; the first QR code read is shown
 * as a toast and the screen closes.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it and
     * looks only at the results.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private SurfaceHolder holder;
    private boolean hasSurface;
    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture_activity);
        holder = ((SurfaceView) findViewById(R.id.sv_capture_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array, which Android delivers when the request is cancelled, is treated
        // as a refusal and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        // Both onResume and the permission result can get here, and this guard keeps at most one
        // camera open.
        if (camera != null) {
            return;
        }
        // With no argument, Camera.open opens the first back-facing camera.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CaptureActivity", "preview", e);
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before the preview stops so that no frame arrives after release.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read on every frame so the luminance source has the right dimensions
        // for the data.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is NV21: its first width * height bytes are the luminance (Y) plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Stops further frames once a code is read, so a later frame cannot show a second
            // toast or call finish again.
            camera.setPreviewCallback(null);
            Toast.makeText(this, result.getText(), Toast.LENGTH_SHORT).show();
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // Resets the reader after every attempt, whether it hit or missed, before the next
            // frame comes in.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // If the camera is already open, the surface was the last thing missing, so the preview
        // starts now.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here. The camera stays open until onPause, and a new surface
        // restarts the preview through surfaceCreated.
        hasSurface = false;
    }
}
