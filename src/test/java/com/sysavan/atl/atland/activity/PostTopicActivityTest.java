/*
 * Tests the plain post screen: a post with text and pictures, the refusal of an empty post, picks
 * without duplicates, and a typed # that opens the topic picker. The static helpers also serve
 * other tests. publish taps the floating publish button and a dialog choice, pickImages answers
 * the image-picker request the screen last started, and imageFile writes a file with fixed,
 * repeatable bytes. A grid cell must be tapped before each pickImages call so that a request is
 * waiting; the uploads then fill picturesPost, which the tests poll before publishing. The first
 * test also reads the stored post back through the service and downloads its pictures to compare
 * their bytes.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.ScreenTexts;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.fragment.NewPageFragment;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ch.ielse.view.imagewatcher.ImageWatcher;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class PostTopicActivityTest {

    /** Opens the publish choice from the main screen and taps one of its buttons. */
    static <T extends Activity> T publish(MainActivity main, String button, Class<T> screen) {
        // The floating button opens a dialog of choices, and the tapped choice starts the screen
        // that is returned.
        main.findViewById(R.id.img_fabu_bt).performClick();
        Wait.idle();
        // The choices live in a Dialog, not in the main screen's views, so the button text is
        // searched in the latest dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Views.withText(dialog.getWindow().getDecorView(), button).performClick();
        return Screens.next(main, screen);
    }

    /** Picks files in the image picker the screen opens: the picker's result comes back to it. */
    static void pickImages(Activity screen, File... files) {
        // getNextStartedActivityForResult takes the oldest waiting request off the queue, so each
        // call answers one picker launch; with none waiting it returns null and reading intent
        // throws.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Confirms that the request went to the multi image selector before its answer is faked.
        assertEquals(MultiImageSelectorActivity.class.getName(), request.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        // The answer takes the form the selector returns: the absolute paths under EXTRA_RESULT,
        // with RESULT_OK.
        Intent result = new Intent();
        result.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths);
        // receiveResult delivers the answer to the screen for the request it started.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** A picture file on the device. */
    static File imageFile(String name, int size) throws Exception {
        // Written into the app's cache directory, so the app can open it by its path; an existing
        // file of that name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is i*7 plus the length of the name, cut to a byte. For first.jpg (9
            // characters) the bytes begin 9, 16, 23, so different names and sizes give different
            // contents, which the byte comparison after download relies on.
            bytes[i] = (byte) (i * 7 + name.length());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Reads the whole body at a URL into memory in chunks of 4096 bytes; try-with-resources closes
     * the stream.
     */
    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void writesAPostWithPicturesThatTheFeedAndItsDetailsShow() throws Exception {
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        final PostTopicActivity post = publish(main, "发帖", PostTopicActivity.class);
        assertEquals("发布帖子", ((TextView) post.findViewById(R.id.title)).getText().toString());
        ((TextView) post.findViewById(R.id.contentEditText)).setText("今天的练习心得");

        // the add cell opens the picker; two pictures come back and upload at once
        RecyclerView grid = post.findViewById(R.id.imagesRecyclerView);
        // In an empty grid, row 0 is the add cell.
        Views.row(grid, 0).findViewById(R.id.iv_photo).performClick();
        File first = imageFile("first.jpg", 3000);
        File second = imageFile("second.jpg", 5000);
        // Both paths come back in a single picker result.
        pickImages(post, first, second);
        // Three items: the two pictures plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        // picturesPost fills as uploads finish, and both must be in before 发布 is tapped.
        Wait.until(() -> post.picturesPost.size() == 2);

        Views.withText(post, "发布").performClick();
        Wait.until(post::isFinishing);
        assertEquals("发布成功,请到最新查看", ShadowToast.getTextOfLatestToast());

        // back on the main screen, the newest feed lists the post; its row opens the details
        MainActivity back = Screens.next(post, MainActivity.class);
        Views.withText(back, "最新").performClick();
        Wait.settle();
        // The newest feed's list is read directly from NewPageFragment's field.
        RecyclerView feed = Views.fragment(back, NewPageFragment.class).rvHomePageList;
        // rowWithText can return null, so the row is asserted before it is clicked.
        View row = Views.rowWithText(feed, "今天的练习心得");
        assertNotNull(row);
        row.performClick();
        ForumDetailsActivityNew details = Screens.next(back, ForumDetailsActivityNew.class);
        Wait.idle();
        assertEquals("今天的练习心得", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("小艺", ((TextView) details.findViewById(R.id.tv_nickName)).getText().toString());
        MessagePicturesLayout pictures = details.findViewById(R.id.l_pictures);
        // Children are counted by visibility rather than by child count, so hidden children do not
        // change the result.
        assertEquals(2, visibleChildren(pictures));
        // a picture tapped opens the viewer over the screen; back closes it
        pictures.getChildAt(1).performClick();
        // The viewer is found by searching the whole window for the first ImageWatcher, since it
        // sits over the screen.
        ImageWatcher viewer = watcher(details.getWindow().getDecorView());
        assertEquals(View.VISIBLE, viewer.getVisibility());
        // This first back press only hides the viewer; the activity stays open.
        details.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertTrue(!details.isFinishing());

        // the pictures the post shows are the files picked, as the OSS store holds them
        AtlandApplication application = (AtlandApplication) RuntimeEnvironment.getApplication();
        // The post is fetched straight from the service by the Id extra of the details screen (-1
        // when the extra is missing).
        Topic topic = application.getService(Services.CommunityService.class)
                .topicInfo(details.getIntent().getIntExtra("Id", -1)).execute().body();
        assertEquals(2, topic.getPictures().size());
        // each is one of the files picked (the app names an upload by a hash of a time fixed per
        // run plus a random 0 to 99, so two of them can share a name: the order is not checked)
        List<byte[]> picked = Arrays.asList(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath()));
        // Each of the two downloaded files is compared with both sets of picked bytes.
        for (int i = 0; i < 2; i++) {
            byte[] stored = download(topic.getPictures().get(i).getFile());
            assertTrue(Arrays.equals(picked.get(0), stored) || Arrays.equals(picked.get(1), stored));
        }
    }

    /**
     * Depth-first search that returns the first ImageWatcher in tree order, or null when the tree
     * holds none.
     */
    static ImageWatcher watcher(View root) {
        if (root instanceof ImageWatcher) {
            return (ImageWatcher) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageWatcher found = watcher(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts only direct children that are VISIBLE; INVISIBLE and GONE children are both skipped.
     */
    static int visibleChildren(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void refusesAnEmptyPostAndPostsOnlyThePicturesLeft() throws Exception {
        Session.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        final PostTopicActivity post = publish(main, "发帖", PostTopicActivity.class);

        // nothing written and no picture: refused on the screen
        Views.withText(post, "发布").performClick();
        Wait.settle();
        assertEquals("请输入内容或者图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!post.isFinishing());

        // a picture picked again is not added twice; one taken out again, in the picker or on the
        // screen, is not posted
        RecyclerView grid = post.findViewById(R.id.imagesRecyclerView);
        File first = imageFile("one.jpg", 1000);
        File second = imageFile("two.jpg", 1200);
        File third = imageFile("three.jpg", 1400);
        Views.row(grid, 0).findViewById(R.id.iv_photo).performClick();
        // After the first pick there is one picture, and the add cell moves to index 1.
        pickImages(post, first);
        Views.row(grid, 1).findViewById(R.id.iv_photo).performClick();
        // The file picked before is sent again together with two new files; the grid grows to
        // three pictures plus the add cell, not four pictures.
        pickImages(post, first, second, third);
        assertEquals(4, grid.getAdapter().getItemCount());
        Wait.until(() -> post.picturesPost.size() == 3);
        // With three pictures in the grid, the add cell is now row 3.
        Views.row(grid, 3).findViewById(R.id.iv_photo).performClick();
        // The new answer leaves out the third file: the grid falls to two pictures plus the add
        // cell, and picturesPost falls to 2.
        pickImages(post, first, second);
        assertEquals(3, grid.getAdapter().getItemCount());
        // No wait is needed here, because picturesPost has already shrunk by the time
        // receiveResult returns.
        assertEquals(2, post.picturesPost.size());
        // Deleting row 0 on the screen leaves one picture plus the add cell, two items.
        Views.row(grid, 0).findViewById(R.id.iv_delete).performClick();
        Wait.idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        Views.withText(post, "发布").performClick();
        Wait.until(post::isFinishing);

        MainActivity back = Screens.next(post, MainActivity.class);
        Views.withText(back, "最新").performClick();
        Wait.settle();
        // The new post is row 0 of the newest feed.
        Views.row(Views.fragment(back, NewPageFragment.class).rvHomePageList, 0).performClick();
        ForumDetailsActivityNew details = Screens.next(back, ForumDetailsActivityNew.class);
        // Of the three pictures picked, one was dropped in the picker and one deleted on the
        // screen, so one is shown.
        assertEquals(1, visibleChildren((MessagePicturesLayout) details.findViewById(R.id.l_pictures)));
    }

    @Test
    public void aHashTypedInThePostOpensTheTopicPicker() {
        Session.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        PostTopicActivity post = publish(main, "发帖", PostTopicActivity.class);
        Wait.settle();

        TextView content = post.findViewById(R.id.contentEditText);
        // Appending # to the content brings up the topic popup.
        content.append("#");
        Wait.settle();
        // The row for 艺考日记 is tapped inside the content view of the popup that Ui.popup returns.
        ScreenTexts.tapRow(Ui.popup().getContentView(), "#艺考日记#");
        // The text is trimmed before the comparison, so whitespace around the inserted topic does
        // not count.
        assertEquals("#艺考日记#", content.getText().toString().trim());
    }
}
