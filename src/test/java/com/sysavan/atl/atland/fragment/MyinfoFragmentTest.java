/*
 * Drives the "me" tab of the main screen against the seeded stub server. A logged-in user sees the
 * seed's nickname, avatar, follow counts and posts, the mutual follow saved as a friend, and the
 * profile editor when the info row is tapped. A guest is sent to the login screen instead. The
 * last test plays the album picker and the crop screen through their activity results and checks
 * that the header shows the cropped image.
 */
package com.sysavan.atl.atland.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.MobileLoginActivity;
import com.sysavan.atl.atland.activity.ProfileEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MyinfoFragmentTest {

    /**
     * The second settle lets the requests that the tab starts on opening finish before the caller
     * reads its views.
     */
    private static MainActivity openMeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        activity.findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        return activity;
    }

    @Test
    public void showsTheProfileThePostsAndCachesTheFriends() {
        Session.login();
        MainActivity activity = openMeTab();

        assertEquals("小艺", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        // the avatar is fetched from the server, in place of the placeholder
        ImageView avatar = activity.findViewById(R.id.logo);
        // The avatar counts as loaded only once its drawable is no longer the one built from the
        // avatar_img placeholder resource.
        Wait.until(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.avatar_img);
        // the seed: user 1 follows user 2 and is followed by users 2 and 3
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_guanzhu)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_fensi)).getText().toString());
        assertEquals("专业尚未设置", ((TextView) activity.findViewById(R.id.tv_direction_name)).getText().toString());
        // the 8 posts of the seeded user, then the footer
        RecyclerView posts = activity.findViewById(R.id.recycler_view);
        // 8 seeded posts plus one footer row make 9 adapter items.
        assertEquals(9, posts.getAdapter().getItemCount());
        // the mutual follow (user 2) is kept as a friend for the chat screens
        String friends = activity.getSharedPreferences("Account", Context.MODE_PRIVATE).getString("myFriendList", "");
        // The stored friend list string is passed as the message, so a failure shows what was
        // saved.
        assertTrue(friends, friends.contains("阿考"));

        activity.findViewById(R.id.ll_my_info).performClick();
        // getNextStartedActivity returns the intent the activity last started, so this checks that
        // tapping the info row opens the profile editor.
        assertEquals(ProfileEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToTheLogin() {
        MainActivity activity = openMeTab();

        // Without Session.login the tab shows the guest nickname, and the same info row then leads
        // to the login screen.
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_nick)).getText().toString());
        activity.findViewById(R.id.ll_my_info).performClick();
        assertEquals(MobileLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheAlbumIsCroppedIntoTheHeader() throws Exception {
        Session.login();
        // Granting both permissions up front makes the permission checks pass, so tapping the
        // header opens its menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = openMeTab();
        activity.findViewById(R.id.porlile_img_n).performClick();
        // The header tap shows a popup window; its album entry starts the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_Album).performClick();

        // the user picks a photo in the album
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A 640x480 JPEG in the cache directory plays the photo the user picks; its path goes back
        // in EXTRA_RESULT, the list the selector returns.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));

        // the crop screen gets it at 16:9 and writes its result where it was asked to
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(16, crop.getIntExtra("aspectX", 0));
        assertEquals(9, crop.getIntExtra("aspectY", 0));
        // The crop intent names its output Uri, and the test writes a 160x90 image to that path as
        // the crop screen would, then reports RESULT_OK.
        Uri output = crop.getParcelableExtra("output");
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        ImageView header = activity.findViewById(R.id.porlile_img_n);
        // 160x90 matches the written crop output and not the 640x480 original, so the header is
        // loaded from the crop result.
        assertEquals(160, header.getDrawable().getIntrinsicWidth());
        assertEquals(90, header.getDrawable().getIntrinsicHeight());
    }
}
