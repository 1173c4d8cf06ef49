/*
 * Takes a new user from the Mine menu into certificate upload. It checks the refusals, the two
 * picked sides shown through Glide, and the review status after the upload.
 */
package com.ralsavel.app.ui.mine;

import android.net.Uri;
import android.view.View;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31: certificate status, picking the two sides, upload and the status after. */
public class UploadCertActivityTest extends MineTestBase {

    @Test
    public void certificateIsUploadedAndUnderReview() throws IOException {
        MainActivity main = newUser("13712348840");
        row(main.findViewById(R.id.mMenuRv), "上传证书");
        UploadCertActivity cert = next(UploadCertActivity.class);
        // A new user has no certificate, so the status block is hidden.
        assertEquals(View.GONE, cert.findViewById(R.id.mCertStatusLayout).getVisibility());

        // Sending with no photo is refused with a toast.
        click(cert.findViewById(R.id.mCommitBtn));
        assertEquals("请至少选择一张证件照片", ShadowToast.getTextOfLatestToast());

        click(cert.findViewById(R.id.mAddBackLayout));
        // Refusing the permission shows a dialog instead of a picker.
        deny(cert);
        assertEquals("权限不够", shownDialogText());

        // With the camera granted as well, each side's tap opens the picker, which is answered
        // with a fresh 800×500 PNG.
        grantCamera();
        click(cert.findViewById(R.id.mAddMainLayout));
        Uri front = png(cert, "front.png", 800, 500);
        pick(cert, front);
        click(cert.findViewById(R.id.mAddBackLayout));
        Uri back = png(cert, "back.png", 800, 500);
        pick(cert, back);
        assertTrue(shown(cert.findViewById(R.id.mMainIv)).contains(front.toString()));
        assertTrue(shown(cert.findViewById(R.id.mBackIv)).contains(back.toString()));

        click(cert.findViewById(R.id.mCommitBtn));
        // Once the upload is done, the status block shows and reads as under review.
        assertEquals(View.VISIBLE, cert.findViewById(R.id.mCertStatusLayout).getVisibility());
        assertEquals("审核中", ((android.widget.TextView) cert.findViewById(R.id.mCertStatusTv)).getText().toString());
    }
}
