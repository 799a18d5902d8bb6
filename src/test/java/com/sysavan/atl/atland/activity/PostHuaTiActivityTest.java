/*
 * Walks the topic-post flow. It logs in, opens the publish choice on the main screen and picks a
 * hot topic found by search. It then writes text and adds one picture, publishes, and checks that
 * the topic's post list shows the new post first. It reuses the publish, pickImages and imageFile
 * helpers of PostTopicActivityTest and the navigation of HotTopicsActivityTest, so a change to
 * those helpers also affects this test.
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
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostHuaTiActivityTest {

    @Test
    public void postsIntoAHotTopicFoundBySearchThatTheTopicThenLists() throws Exception {
        // Session.login runs before the main screen is built, so that screen starts with a user
        // signed in.
        Session.login();
        // Both permissions are granted on the application's shadow before any screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();

        // 话题 is the text of the button in the publish dialog that leads to PostHuaTiActivity.
        final PostHuaTiActivity post = PostTopicActivityTest.publish(main, "话题", PostHuaTiActivity.class);
        assertEquals("发布话题", ((TextView) post.findViewById(R.id.title)).getText().toString());

        // the topic picker comes first: the hot topics, then those a search finds
        RecyclerView topics = post.findViewById(R.id.rv1);
        // Before any search, row 0 of the hot list shows the rank TOP1.
        assertEquals("TOP1", ((TextView) Views.row(topics, 0).findViewById(R.id.tv_num)).getText().toString());
        EditText search = post.findViewById(R.id.et_search);
        search.setText("艺考");
        // The search is started by sending the keyboard's search action after the text is set, so
        // the query holds 艺考.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.settle();
        // After the search the list holds exactly one topic.
        assertEquals(1, topics.getAdapter().getItemCount());
        View found = Views.rowWithText(topics, "#艺考日记#");
        assertNotNull(found);
        found.performClick();
        // Wait.idle runs after the tap, so the switch from picker to post form has happened before
        // visibility is checked.
        Wait.idle();

        // picked, it opens the post with the topic in front; the text and a picture follow
        assertEquals(View.VISIBLE, post.findViewById(R.id.root_view1).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.root_view2).getVisibility());
        TextView content = post.findViewById(R.id.contentEditText);
        // The editor starts with only the topic in # marks, so the appended text follows it with
        // no separator.
        assertEquals("#艺考日记#", content.getText().toString());
        content.append("今天画了三张速写");
        // Row 0 of the image grid is the add cell; tapping its photo view starts the picker that
        // pickImages answers.
        Views.row((RecyclerView) post.findViewById(R.id.imagesRecyclerView), 0).findViewById(R.id.iv_photo).performClick();
        PostTopicActivityTest.pickImages(post, PostTopicActivityTest.imageFile("croquis.jpg", 2500));
        // picturesPost is polled until it holds the single picture, and only then is 发布 tapped.
        Wait.until(() -> post.picturesPost.size() == 1);
        Views.withText(post, "发布").performClick();
        // The activity finishing marks a successful post; the toast is read after that.
        Wait.until(post::isFinishing);
        assertEquals("发布成功,请到最新查看", ShadowToast.getTextOfLatestToast());

        // the hot topic lists the post first
        MainActivity back = Screens.next(post, MainActivity.class);
        // The topic's post list is reached from the main screen the post returned to.
        HotTopicsActivity hot = HotTopicsActivityTest.openHotTopics(back);
        HotTopicsDetailsListActivity details = HotTopicsActivityTest.open(hot, (RecyclerView) hot.findViewById(R.id.rv_list), "艺考日记");
        RecyclerView posts = details.findViewById(R.id.rv_list);
        // Four posts in all, the new one among them.
        assertEquals(4, posts.getAdapter().getItemCount());
        // The new post is row 0, and its content is the topic tag followed directly by the text.
        assertEquals("#艺考日记#今天画了三张速写", ((TextView) Views.row(posts, 0).findViewById(R.id.tv_content)).getText().toString());
    }
}
