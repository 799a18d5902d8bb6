/*
 * Tests forwarding a post from the 最新 feed. A logged-in forward carries words and a picture, shows
 * at the top of the feed, and raises the source post's forward count. A forward without a login is
 * refused. The picker's topic search is also checked before its first page arrives. Both tests
 * reach the forward screen through the forward button of one fixed post's row.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.NewPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForwardTopicActivityTest {

    private static final String POST = "今天天气很好，适合练声";

    /** In the 最新 feed, the forward button of POST's row opens the forward screen with it shown. */
    private static ForwardTopicActivity forwardFromTheNewestFeed(MainActivity main) {
        // Waits for the main screen before switching to 最新, then taps the forward button inside
        // POST's row.
        Wait.settle();
        Views.withText(main, "最新").performClick();
        Wait.settle();
        RecyclerView feed = Views.fragment(main, NewPageFragment.class).rvHomePageList;
        Views.rowWithText(feed, POST).findViewById(R.id.ll_zhuanfa).performClick();
        return Screens.next(main, ForwardTopicActivity.class);
    }

    @Test
    public void forwardsAPostWithWordsAndAPictureThatTheFeedAndDetailsShow() throws Exception {
        Session.login();
        // The storage and camera permissions are granted before any screen starts, for the picture
        // step below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final ForwardTopicActivity forward = forwardFromTheNewestFeed(main);
        RecyclerView feed = Views.fragment(main, NewPageFragment.class).rvHomePageList;
        // The forward screen shows the author and the text of the post being forwarded.
        assertEquals("老师张", ((TextView) forward.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals(POST, ((TextView) forward.findViewById(R.id.tv_content_msg)).getText().toString());

        // words, then one picture from the panel's picture button: it is marked in the text
        final EditText words = forward.findViewById(R.id.contentEditText);
        words.setText("一起练");
        // The cursor is placed at the end so that the picture's mark follows the typed words.
        words.setSelection(words.length());
        forward.findViewById(R.id.emotion_button2).performClick();
        // PostTopicActivityTest supplies both the picker step and the test image file.
        PostTopicActivityTest.pickImages(forward, PostTopicActivityTest.imageFile("voice.jpg", 1800));
        // The text becomes the words plus 查看图片 once the picture is in, and that is waited for
        // before sending.
        Wait.until(() -> words.getText().toString().equals("一起练查看图片"));
        forward.findViewById(R.id.tv_btn_right).performClick();
        Wait.until(forward::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

        // back in the feed the forward is on top; it opens with the forwarded post in it
        controller.pause().resume();
        // After resuming, the new forward is the first row of the feed, its text including the
        // picture mark.
        View row = Views.row(feed, 0);
        assertEquals("一起练查看图片", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        ForumDetailsActivityNew details = Screens.next(main, ForumDetailsActivityNew.class);
        Views.frame();
        // The details screen shows the words without the mark, and the forwarded post below them
        // as "author : text".
        assertEquals("一起练", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.s_ll_zhuan).getVisibility());
        assertEquals("老师张 : " + POST, ((TextView) details.findViewById(R.id.s_tv_content)).getText().toString());

        // the forwarded post counts it
        details.findViewById(R.id.s_ll_zhuan).performClick();
        // Tapping the forwarded block opens the source post, whose forward count is now 1.
        ForumDetailsActivityNew source = Screens.next(details, ForumDetailsActivityNew.class);
        assertEquals("1", ((TextView) source.findViewById(R.id.tv_zhuanfa)).getText().toString());
    }

    @Test
    public void aForwardTheServerRefusesIsToldAsFailedAndATopicCanBeSearchedAtOnce() {
        // no one is logged in, so the server refuses the forward
        ForwardTopicActivity forward = forwardFromTheNewestFeed(Robolectric.buildActivity(MainActivity.class).setup().get());

        // a topic searched before the picker's first page has arrived is offered as a new one
        forward.findViewById(R.id.emotion_button3).performClick();
        // The topic picker is the latest popup. The search is fired through the field's editor
        // action, as the keyboard's search key would fire it.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText search = picker.getContentView().findViewById(R.id.et_search);
        search.setText("练声");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The offer shows in the newest popup, and the picker is then dismissed before the words
        // are typed.
        Ui.withText(Ui.popup().getContentView(), "添加新话题：#练声#");
        picker.dismiss();

        ((EditText) forward.findViewById(R.id.contentEditText)).setText("一起练");
        forward.findViewById(R.id.tv_btn_right).performClick();
        // The refused forward still closes the screen, with the failure toast.
        Wait.until(forward::isFinishing);
        assertEquals("转发失败", ShadowToast.getTextOfLatestToast());
    }
}
