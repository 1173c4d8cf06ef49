/*
 * Takes new users from the main screen's profile prompt into the profile screen, where the profile
 * is filled in and saved. It also changes the avatar through picking, cropping and upload, and
 * each test uses its own phone number. The crop helper plays UCrop's screen by hand so that the
 * upload path runs. Results are read from ConfigHelper's stored user, Glide's view tags and the
 * dialogs shown.
 */
package com.ralsavel.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.ralsavel.app.R;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: a new user completes the profile and changes the avatar. */
public class UserInfoActivityTest extends MineTestBase {

    /**
     * The prompt shows only while the profile is unfilled, so it is checked as visible before it
     * is tapped.
     */
    private UserInfoActivity openFromPrompt(MainActivity main) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.mInfoTv).getVisibility());
        click(main.findViewById(R.id.mInfoTv));
        return next(UserInfoActivity.class);
    }

    /**
     * UCropActivity can't run here (its support-library AppCompat needs its own resources): the test
     * does the crop screen's part, writing to the output it was given (or nothing, a crop that
     * failed) and answering as it does.
     */
    private static void crop(Activity a, Uri picked, boolean image) throws IOException {
        // The screen must have asked for UCrop, with the picked image as its input.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(picked, r.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = r.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // png writes into the activity's cache folder under the output's file name. This matches
        // the output only when that output lies in the cache folder; with image false, no file is
        // made at all.
        if (image) png(a, new File(out.getPath()).getName(), 480, 480);
        // Both cases answer RESULT_OK with the output URI, as a finished crop would.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        idle();
    }

    @Test
    public void profileIsSaved() {
        MainActivity main = newUser("13712348830");
        UserInfoActivity info = openFromPrompt(main);
        // These defaults are built from 13712348830: the name from its last four digits, 8830, and
        // the number masked as 137****8830.
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("用户8830", "137****8830")));
        type(info, R.id.mNameEt, "周医生");
        type(info, R.id.mJobEt, "急诊科");
        type(info, R.id.mHospitalEt, "市中心医院");
        type(info, R.id.mDepartmentEt, "主治医师");
        // Picks the first sex option before saving; that it stays checked is read back at the end.
        click(info.findViewById(R.id.mSex1Rb));
        click(info.findViewById(R.id.mCommitBtn));
        assertTrue(info.isFinishing());

        // Saving hides the prompt.
        assertEquals(View.GONE, main.findViewById(R.id.mInfoTv).getVisibility());
        // The Mine header shows the name and the member label. Next comes the hospital, then the
        // department field, then the job field, joined by spaces.
        assertTrue(texts(main.findViewById(R.id.mMenuRv).getRootView())
                .containsAll(Arrays.asList("周医生", "注册会员", "市中心医院 主治医师 急诊科")));
        click(main.findViewById(R.id.mHeadIv));
        assertTrue(((RadioButton) next(UserInfoActivity.class).findViewById(R.id.mSex1Rb)).isChecked());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        MainActivity main = newUser("13712348831");
        UserInfoActivity info = openFromPrompt(main);
        // Keeps the photo from before, to prove that the upload changed it.
        String before = ConfigHelper.Companion.getUserInfo().getPhoto();
        grantCamera();
        click(info.findViewById(R.id.mHeadView));
        Uri picked = png(info, "picked.png", 640, 400);
        pick(info, picked);
        crop(info, picked, true);

        String photo = ConfigHelper.Companion.getUserInfo().getPhoto();
        assertNotEquals(before, photo);
        // The new photo is a file URL on the test server.
        assertTrue(photo.startsWith(server.baseUrl() + "files/"));
        assertTrue(shown(info.findViewById(R.id.mHeadIv)).contains(photo));
        // Both the profile screen and the main screen show the new photo.
        assertTrue(shown(main.findViewById(R.id.mHeadIv)).contains(photo));
    }

    @Test
    public void avatarRefusals() throws IOException {
        UserInfoActivity info = openFromPrompt(newUser("13712348832"));
        click(info.findViewById(R.id.mHeadView));
        // Without the camera permission, the refused request ends in the permission dialog.
        deny(info);
        assertEquals("权限不够", shownDialogText());

        grantCamera();
        click(info.findViewById(R.id.mHeadView));
        Uri picked = png(info, "picked.png", 300, 300);
        pick(info, picked);
        // The crop writes nothing, so the upload fails and the failure dialog shows.
        crop(info, picked, false);
        assertEquals("上传图片失败", shownDialogText());
    }
}
