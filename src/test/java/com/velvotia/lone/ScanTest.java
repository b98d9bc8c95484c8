package com.velvotia.lone;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvotia.lone.activity.MainActivity;
import com.velvotia.lone.zxing.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follows the whole scan path. The home scan label starts CaptureActivity, which asks for the
 * camera; granting it opens the camera, and frames are fed in through Robolectric's shadow camera.
 * An all-white frame must give no toast and must not close the screen. The same frame with a QR
 * code drawn into its luminance plane must toast the encoded text and finish the screen.
 */
public class ScanTest extends ShopTest {

    @Test
    public void scanShowsTheTextOfAQrCodeInThePreview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_saoma).performClick();
        CaptureActivity scan = follow(main, CaptureActivity.class);
        String[] asked = shadowOf(scan).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        // No camera is open yet, because the permission has only been asked for.
        assertNull(ReflectionHelpers.getField(scan, "camera"));

        shadowOf(scan.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Calling the result by hand with a granted entry is what opens the camera. The request
        // code 1 matches REQUEST_CODE_CAMERA.
        scan.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An NV21 frame holds width * height luminance bytes followed by half as many chroma
        // bytes, which makes 3/2 of the pixel count.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A luminance of 0xFF makes every pixel white, so the reader has nothing to find.
        Arrays.fill(frame, (byte) 0xFF);
        // A copy is passed in, so the array that gets the code drawn on it below belongs to the
        // test alone.
        shadowOf(camera).invokePreviewCallback(frame.clone());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(scan.isFinishing());

        String text = "velvotia-lone order 42";
        // The code's side is half the shorter preview dimension, and it is shifted by side/2 in
        // both x and y. For a 640x480 preview, side is 240 and the code covers x and y from 120 to
        // 359.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module becomes luminance 0 at index y * width + x in the row-major
                    // Y plane.
                    frame[(y + side / 2) * size.width + x + side / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }
}
