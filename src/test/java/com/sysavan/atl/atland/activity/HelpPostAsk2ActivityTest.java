/*
 * Posts a help question with one picture and checks that it leads the newest help list and opens
 * with that picture. It borrows publish, pickImages, imageFile and visibleChildren from
 * PostTopicActivityTest, and openHelp and question from HelpActivityTest. It must wait for the
 * picture to be attached before sending.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.fragment.HelpNewFragment;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpPostAsk2ActivityTest {

    @Test
    public void asksAQuestionWithAPictureThatTheHelpListShows() throws Exception {
        Session.login();
        // Storage and camera permissions are granted on the application before main is built,
        // ahead of the photo tap that opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        final HelpPostAsk2Activity ask = PostTopicActivityTest.publish(main, "提问", HelpPostAsk2Activity.class);
        ((TextView) ask.findViewById(R.id.contentEditText)).setText("素描和速写哪个更重要？");
        RecyclerView grid = ask.findViewById(R.id.imagesRecyclerView);
        Views.row(grid, 0).findViewById(R.id.iv_photo).performClick();
        PostTopicActivityTest.pickImages(ask, PostTopicActivityTest.imageFile("sketch.jpg", 4000));
        // The test waits until picturesPost holds exactly the one picked image before it sends the
        // question.
        Wait.until(() -> ask.picturesPost.size() == 1);
        ask.findViewById(R.id.tv_btn_right).performClick();
        Wait.until(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        // the newest help questions start with it, and it opens with its picture
        HelpActivity help = HelpActivityTest.openHelp(main);
        RecyclerView questions = Views.fragment(help, HelpNewFragment.class).getView().findViewById(R.id.rv);
        assertEquals("素描和速写哪个更重要？", HelpActivityTest.question(questions, 0));
        Views.row(questions, 0).performClick();
        HelpAskDetails2Activity details = Screens.next(help, HelpAskDetails2Activity.class);
        assertEquals("素描和速写哪个更重要？", ((TextView) details.findViewById(R.id.tv_ask)).getText().toString());
        // Only picture views left visible in the layout are counted, and one picture was posted.
        assertEquals(1, PostTopicActivityTest.visibleChildren((MessagePicturesLayout) details.findViewById(R.id.s_mpl)));
    }
}
