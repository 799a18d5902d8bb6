/*
 * Drives the home feeds inside the main screen's NewOneHomePageFragment against the stub server.
 * One test checks the topic counts of the home, newest and followed feeds against direct service
 * calls. It also takes the server down during a load-more and checks that the next pull-up asks
 * for the same page again. The other tests post a long topic and check its cut text, and open the
 * guide from the home grid to add prompt rows.
 */
package com.sysavan.atl.atland.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Ui;
import com.sysavan.atl.atland.Views;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.activity.MainActivity;
import com.sysavan.atl.atland.activity.YiKaoManagerActivity;
import com.sysavan.atl.atland.activity.YiKaoPromptActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.application.TestAtlandApplication;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.restful.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewOneHomePageFragmentTest {

    /**
     * Looks only inside NewOneHomePageFragment's child fragments and returns the first page of the
     * asked type; it throws AssertionError when there is none, so callers never get null.
     */
    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewOneHomePageFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The topic rows of a feed page.
     */
    private static int topics(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        SuperBaseAdapter<?> adapter = (SuperBaseAdapter<?>) list.getAdapter();
        // Header rows are subtracted from the adapter's item count, so the value counts the topic
        // rows plus any non-header rows.
        return adapter.getItemCount() - adapter.getHeaderViewCount();
    }

    @Test
    public void theHomeFeedsListTopicsAndLoadTheNextPage() throws Exception {
        Session.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // The service is taken from the application, so the test queries the same stub server the
        // feeds use and compares the two.
        Services.CommunityService service = ((AtlandApplication) RuntimeEnvironment.getApplication()).getService(Services.CommunityService.class);

        final HomePageFragment home = page(activity, HomePageFragment.class);
        // The first page holds 5 topics, and one load-more appends 5 more, giving 10.
        assertEquals(5, topics(home));
        home.onLoadMore();
        Wait.settle();
        assertEquals(10, topics(home));

        List<Topic> newest = service.listTopics().execute().body();
        assertEquals(newest.size(), topics(page(activity, NewPageFragment.class)));
        List<Topic> followed = service.guanzhuistTopics(0).execute().body();
        assertTrue(followed.size() > 0);
        assertEquals(followed.size(), topics(page(activity, AttentionFragment.class)));

        // a next page that failed is the one the next pull-up asks for
        TestAtlandApplication.serverDownWhile(() -> {
            home.onLoadMore();
            Wait.until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed page adds no rows, so the count stays at 10.
        assertEquals(10, topics(home));
        home.onLoadMore();
        Wait.settle();
        SuperBaseAdapter<?> rows = (SuperBaseAdapter<?>) ((RecyclerView) home.getView().findViewById(R.id.rv_list)).getAdapter();
        // Rows 0 to 9 hold the first two pages, so row 10 is the first row of the page loaded
        // after the server came back; it must equal the first topic that listTopics(2, 5) returns,
        // which shows the failed page was not skipped.
        assertEquals(service.listTopics(2, 5).execute().body().get(0).getId(), ((Topic) rows.getItem(10)).getId());
    }

    @Test
    public void aLongPostWithATopicNearItsCutIsShownCut() throws Exception {
        Session.login();
        Topic post = new Topic();
        StringBuilder content = new StringBuilder();
        // The content is 290 练, then "#艺考日记#" starting at index 290, then 20 more 练, 316
        // characters in all, so the topic tag sits close to the end.
        for (int i = 0; i < 290; i++) {
            content.append('练');
        }
        content.append("#艺考日记#");
        for (int i = 0; i < 20; i++) {
            content.append('练');
        }
        post.setContent(content.toString());
        ((AtlandApplication) RuntimeEnvironment.getApplication()).getService(Services.CommunityService.class).postTopic(post).execute();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        // the text is laid out a moment after the row is bound
        Ui.elapse(100);
        // The expected text shows the cut ending on a 练 followed by "...全文".
        assertNotNull(Views.containing(page(activity, NewPageFragment.class).getView().findViewById(R.id.rv_list), "练...全文"));
    }

    @Test
    public void theGuideOpensFromTheHomeGridAndAddsPrompts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        page(activity, HomePageFragment.class).getView().findViewById(R.id.ll_btn_manager).performClick();
        YiKaoManagerActivity guide = Screens.next(activity, YiKaoManagerActivity.class);
        guide.findViewById(R.id.ll_prompt).performClick();
        YiKaoPromptActivity prompts = Screens.next(guide, YiKaoPromptActivity.class);
        RecyclerView list = prompts.findViewById(R.id.recyclerview);
        // only the footer at first; each tap on it adds a prompt row above it
        assertEquals(1, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // The list starts with only the footer and each tap adds a row above it, so the last
            // child is always the footer: two taps give 3 items.
            list.getChildAt(list.getChildCount() - 1).performClick();
            Wait.idle();
        }
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
