/*
 * Checks the update check MainActivity runs at start, against the local API server. A first start
 * with nothing published offers nothing. Once version code 2 is published, one dialog names the
 * version and its notes, and confirming it downloads the package and starts an install intent.
 * updateDialogs keeps only CommomDialog instances from the dialogs Robolectric recorded.
 */
package com.alvolin.ncme.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alvolin.ncme.MainActivity;
import com.alvolin.ncme.R;
import com.alvolin.ncme.StandIn;
import com.alvolin.ncme.view.CommomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.ApiStandIn;

/**
 * The update check MainActivity runs at start.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdataAppHelperTest {

    private static List<Dialog> updateDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommomDialog) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstallerTheSameIsNot() throws Exception {
        ApiStandIn server = StandIn.server();
        // The later assert of exactly one update dialog proves this first start offered none.
        StandIn.startMain(server);

        byte[] apk = "PK-ncme-1.1".getBytes("UTF-8");
        server.update().publish(2, "1.1", "修复已知问题", apk);
        final MainActivity activity = StandIn.startMain(server).get();
        StandIn.waitFor(() -> !updateDialogs().isEmpty());
        assertEquals(1, updateDialogs().size());
        Dialog dialog = updateDialogs().get(0);
        String content = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        assertTrue(content.contains("1.1") && content.contains("修复已知问题"));

        dialog.findViewById(R.id.dialog_submit).performClick();
        // The install intent is started only after the download, so the test waits for it; then
        // the saved file must equal the published bytes and the URI must come from the app's file
        // provider.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "apk/ncme.apk").toPath()));
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
    }
}
