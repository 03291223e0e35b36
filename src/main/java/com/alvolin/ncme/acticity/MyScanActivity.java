/*
 * Opens the camera on resume and releases it on pause; preview starts only once both the camera
 * and the surface holder exist, whichever arrives second triggering startPreview. Each preview
 * frame goes through ZXing's QR reader as it arrives; a decoded text, a checksum or format error,
 * or an unusable camera ends the activity through finishWith, which writes result_type and
 * result_string and ignores calls once finishing.
 */
package com.alvolin.ncme.acticity;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alvolin.ncme.R;
import com.alvolin.ncme.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫一扫：解码相机预览帧里的二维码。解出时返回result_type 1和内容result_string，
 * 找到二维码却解不出或相机不可用时返回result_type 2；帧里没有二维码时继续扫
 */
public class MyScanActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate() {
        setBaseContentView(R.layout.activity_scan);
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera is busy or not allowed; both end with result_type 2.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finishWith(2, "解析二维码失败");
            return;
        }
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        // Clearing the callback before stopping and releasing keeps late frames away from a
        // released camera; nulling camera makes startPreview return while paused.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        // Reached from both onResume and surfaceCreated: the first caller finds the other part
        // missing and returns, the second starts the preview.
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            finishWith(2, "解析二维码失败");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Forgetting the holder makes a later onResume wait for surfaceCreated instead of using a
        // destroyed surface.
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Preview size is read from the camera parameters on every frame and gives the luminance
        // plane's width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 解码一帧NV21图像（前width*height字节为亮度）
     */
    void decode(byte[] data, int width, int height) {
        // Crops the whole frame without mirroring; for a 640x480 preview the reader uses the first
        // 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            finishWith(1, text);
        } catch (NotFoundException e) {
            // 这一帧没有二维码，等下一帧
        } catch (ChecksumException | FormatException e) {
            // A QR code that was located but cannot be read ends the scan instead of waiting for
            // another frame.
            finishWith(2, "解析二维码失败");
        } finally {
            // Runs after every attempt, found or not, so each frame starts with a fresh reader.
            reader.reset();
        }
    }

    private void finishWith(int type, String text) {
        // Frames can still arrive after the first finish call; this keeps a later frame from
        // overwriting the result already set.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_type", type);
        data.putExtra("result_string", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected String setTitleName() {
        return "扫一扫";
    }
}
