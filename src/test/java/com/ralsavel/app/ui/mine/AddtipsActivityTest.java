/*
 * Tests the post editor that the forum page's bridge opens. fromForum() calls the addtipsfun
 * handler from the forum tab and keeps the web view in a field, so a test can count its reloads.
 * image() writes small solid-colour PNGs to the cache, and pick() taps the last tile and answers
 * the picker with them as ClipData. One test posts with images and reads the post back from the
 * server. The other walks through the editor's refusals in the order they are checked.
 */
package com.ralsavel.app.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: publishing a forum post, opened by the forum page's bridge. */
public class AddtipsActivityTest extends AppTestBase {
    /**
     * Set by fromForum and null until then; after posting, it is read to count reloads.
     */
    private BridgeWebView forum;

    private AddtipsActivity fromForum(MainActivity main) {
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "社区"));
        forum = viewOfType(main.getWindow().getDecorView(), BridgeWebView.class);
        // The callback id is null because no answer to the page is checked here.
        forum.callHandler("addtipsfun", "{\"tipsId\":3,\"typeId\":2}", null);
        return next(AddtipsActivity.class);
    }

    private static Uri image(String name, int color) throws Exception {
        // The image is 40 by 30 pixels, so the served image's width can be compared with 40.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static View tile(AddtipsActivity add, int position) {
        return ((RecyclerView) add.findViewById(R.id.mImgRv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int tiles(AddtipsActivity add) {
        return ((RecyclerView) add.findViewById(R.id.mImgRv)).getAdapter().getItemCount();
    }

    /** Taps the "+" tile; the picker returns these images. */
    private static void pick(AddtipsActivity add, Uri... uris) {
        // The last tile is the "+" tile, so tiles(add) - 1 finds it whatever the count.
        click(tile(add, tiles(add) - 1));
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first URI starts the ClipData and the rest are added as items; at least one URI is
        // needed, or uris[0] throws.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void postWithImagesReachesTheServerAndTheForumReloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        AddtipsActivity add = fromForum(logIn(startToMain(), "13800000000", "abc123"));
        type(add, R.id.mTitleEt, "  心电图求助  ");
        type(add, R.id.mMessageEt, "请帮忙看看这份心电图");
        pick(add, image("a.png", Color.RED));
        // One image plus the "+" tile makes 2.
        assertEquals(2, tiles(add));
        // a new pick replaces the earlier one; the "+" tile stays last
        pick(add, image("b.png", Color.GREEN), image("c.png", Color.BLUE), image("d.png", Color.RED));
        // Three new images replace the first one, making 4 tiles with the "+". Deleting tile 0,
        // the green one, leaves 3.
        assertEquals(4, tiles(add));
        click(tile(add, 0).findViewById(R.id.ivDelete));
        assertEquals(3, tiles(add));

        // A successful send shows the toast, finishes the editor and reloads the forum exactly
        // once.
        click(add.findViewById(R.id.topbarRight));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(1, shadowOf(forum).getReloadInvocations());

        // the server's list of the user's posts now starts with it, with its two images
        OkHttpClient http = new OkHttpClient();
        // The post is read back with the session token from the first page of 20, and it must be
        // list element 0.
        Request myTips = new Request.Builder().url(server.baseUrl() + "myTips").header("token", ConfigHelper.Companion.getToken())
                .post(new FormBody.Builder().add("current", "1").add("pageSize", "20").build()).build();
        JsonObject post = JsonParser.parseString(http.newCall(myTips).execute().body().string()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("returnData").getAsJsonArray("list").get(0).getAsJsonObject();
        // The title is stored without the spaces typed around it, and the bridge's typeId 2 is
        // stored as types.
        assertEquals("心电图求助", post.get("title").getAsString());
        assertEquals(2, post.get("types").getAsInt());
        JsonArray imgs = post.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        byte[] first = http.newCall(new Request.Builder().url(imgs.get(0).getAsString()).build()).execute().body().bytes();
        Bitmap served = BitmapFactory.decodeByteArray(first, 0, first.length);
        assertEquals(40, served.getWidth());
        // the green one was removed, so blue comes first (JPEG: nearly exact)
        int px = served.getPixel(20, 15);
        // The centre pixel (20, 15) is checked within a tolerance: blue above 240, red and green
        // below 16.
        assertTrue(Color.blue(px) > 240 && Color.red(px) < 16 && Color.green(px) < 16);
    }

    @Test
    public void refusals() {
        AddtipsActivity add = fromForum(startToMain());
        View send = add.findViewById(R.id.topbarRight);
        // The checks run in order: empty title, a title under four characters after trimming ("
        // 心电图 " leaves three), then empty content, each with its own toast.
        click(send);
        assertEquals("标题不可以为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mTitleEt, " 心电图 ");
        click(send);
        assertEquals("标题不可以少于4个字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.mTitleEt, "心电图求助");
        click(send);
        assertEquals("内容不可以为空", ShadowToast.getTextOfLatestToast());

        // the user denies the camera when asked
        click(tile(add, 0));
        // The last permission request is answered with its third permission denied, which brings
        // up the 权限不够 dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(List.of("权限不够"), texts(shownDialog().getWindow().getDecorView()));

        // granted the next time; a picked image that can't be read stops the post
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // gone.png is never written, so the image can't be read. The upload then fails with a
        // dialog and the editor stays open.
        pick(add, Uri.fromFile(new File(add.getCacheDir(), "gone.png")));
        type(add, R.id.mMessageEt, "请帮忙看看");
        click(send);
        assertEquals(List.of("上传图片失败"), texts(shownDialog().getWindow().getDecorView()));
        assertFalse(add.isFinishing());
    }
}
