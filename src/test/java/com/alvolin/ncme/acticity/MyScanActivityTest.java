/*
 * Feeds MyScanActivity NV21 preview frames through onPreviewFrame, each frame drawn from a QR code
 * ZXing encodes at the Robolectric camera's preview size. A blank frame leaves the scanner
 * running. A readable code finishes it with result_type 1 and the decoded text, and a code with
 * its centre scratched out finishes it with result_type 2.
 */
package com.alvolin.ncme.acticity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The scanner decodes the camera's preview frames; here the device's frames are made from QR codes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScanActivityTest {

    /**
     * Field initializers run in order, so the camera exists before its preview size is read.
     */
    private final Camera camera = Camera.open();
    private final int width = camera.getParameters().getPreviewSize().width;
    private final int height = camera.getParameters().getPreviewSize().height;

    /** An NV21 frame showing the QR code of text; with damaged, its middle is scratched out. */
    private byte[] frame(String text, boolean damaged) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many chroma bytes; a 640 by 480
        // frame, for example, takes 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text == null) {
            return frame;
        }
        // The code is square at the shorter side and drawn in the top-left corner of the luma
        // plane.
        int size = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L));
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The scratch is the square within size/5 of the centre on both axes.
                boolean scratched = damaged && Math.abs(x - size / 2) < size / 5 && Math.abs(y - size / 2) < size / 5;
                // ^ binds tighter than ?:, so a dark module, or a flipped pixel inside the scratch
                // where (x+y)%7 is 0, becomes luma 0.
                frame[y * width + x] = (byte) (code.get(x, y) ^ (scratched && (x + y) % 7 == 0) ? 0 : 255);
            }
        }
        return frame;
    }

    private Intent result(Activity activity) {
        // Both reading and failing to read finish with RESULT_OK; only result_type tells them
        // apart.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void decodesTheCodeInAFrameAfterFramesWithoutOne() throws Exception {
        MyScanActivity activity = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        activity.onPreviewFrame(frame(null, false), camera);
        assertFalse(activity.isFinishing());

        activity.onPreviewFrame(frame("https://www.example.org/course?id=12", false), camera);
        assertTrue(activity.isFinishing());
        assertEquals(1, result(activity).getIntExtra("result_type", 0));
        assertEquals("https://www.example.org/course?id=12", result(activity).getStringExtra("result_string"));
    }

    @Test
    public void aCodeThatCannotBeReadFails() throws Exception {
        MyScanActivity activity = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        // Longer text gives a denser code, which the scratch damages beyond repair.
        activity.onPreviewFrame(frame("https://www.example.org/course?id=12&unit=3&from=poster", true), camera);
        assertTrue(activity.isFinishing());
        assertEquals(2, result(activity).getIntExtra("result_type", 0));
    }
}
