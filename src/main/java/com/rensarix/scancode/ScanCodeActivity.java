/*
 * Shows a full-screen camera preview and runs the ZXing QR reader on each preview frame until one
 * decodes. Opening the camera needs both a ready surface and the camera permission, which can
 * arrive in either order. surfaceCreated opens the camera when permission is already granted, and
 * the permission result calls surfaceCreated again with the stored holder. The first decoded text
 * sets finished, which makes later frames return early, and closes the screen with the code.
 * releaseCamera does nothing when the camera is already released, so both surfaceDestroyed and
 * onDestroy can call it.
 */
package com.rensarix.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫码页：相机预览逐帧识别二维码，识别到后以 extra "code" 返回 RESULT_OK。
 */
public class ScanCodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String EXTRA_CODE = "code";

    private Camera camera;
    /**
     * Non-null only while the surface exists. The permission callback uses it to open the camera
     * later.
     */
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Once a code is found, frames that are already queued are ignored.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        // 请求相机权限，授权后打开相机，拒绝则关闭本页（无结果）
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, is treated as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (holder != null) {
            surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // This guard makes repeat calls harmless: an already open camera or a missing permission
        // skips opening.
        if (camera != null || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and returns null when there is
            // none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while starting the preview releases the camera so it is not left held.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (finished || data == null || cam == null) {
            return;
        }
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            // The default NV21 preview format begins with width×height luminance bytes, which is
            // what this source reads. The whole frame is the decode area.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false);
            // decode throws when no QR code is present.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            onCodeFound(result.getText());
        } catch (Exception ignored) {
            // 本帧未识别到二维码，等下一帧
        } finally {
            reader.reset();
        }
    }

    private void onCodeFound(String code) {
        // finished is set before finish() so a frame delivered in between cannot return a second
        // result.
        finished = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_CODE, code);
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame is delivered after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
