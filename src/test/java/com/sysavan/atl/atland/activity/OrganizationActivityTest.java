/*
 * Drives the institution list end to end. open() starts the main screen and taps through to
 * OrganizationActivity. texts() and row() then read the RecyclerView's laid-out rows, so the test
 * can count them, filter them by a province from the drop-down and open one institution. row()
 * relies on the recursive contains(), so a row matches when a TextView at any depth inside it
 * shows exactly the text.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// A tall screen, so every row of the lists is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrganizationActivityTest {

    /**
     * The home tab's header button 机构 opens the institution list.
     */
    static OrganizationActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Wait.settle runs before the tap, so the work the main screen started has finished.
        Wait.settle();
        main.findViewById(R.id.ll_btn_organization).performClick();
        // Screens.next hands back the OrganizationActivity that the click started from main.
        return Screens.next(main, OrganizationActivity.class);
    }

    /**
     * The texts of the views with the given id in the list's rows, top to bottom.
     */
    static List<String> texts(RecyclerView list, int id) {
        // Only the child views currently attached to the list are read, so rows that are not laid
        // out are missed; the class's h1600dp qualifier keeps all of them attached.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // A row without a view of that id adds nothing, so the size counts only the rows that
            // have one.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * The list row holding the text.
     */
    static View row(RecyclerView list, String text) {
        // The first row from the top that holds the text wins; a later row showing the same text
        // is never reached.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Throwing an AssertionError makes a missing row fail the test at this point instead of
        // returning null to the caller.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Searches depth first and stops at the first TextView whose text equals the given text, so a
     * longer title that only contains it does not match.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void listsInstitutionsFiltersByProvinceAndOpensOne() {
        // Each step below works on the screen reached by the one before it, so the order matters.
        OrganizationActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Four rows carry a title before any filter is applied.
        assertEquals(4, texts(list, R.id.tv_title).size());
        // One row's majors are joined by a comma with no space.
        assertEquals("播音与主持艺术,戏剧影视表演", ((TextView) row(list, "北京星光艺考").findViewById(R.id.tv_major)).getText().toString());

        // the province drop-down: 全国 first, then the provinces from the server
        activity.findViewById(R.id.rl_sheng).performClick();
        // The drop-down is a PopupWindow, so it is fetched from the application's shadow and not
        // from the activity's view tree; its content view is the ListView of provinces.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView provinces = (ListView) popup.getContentView();
        assertEquals("全国", provinces.getAdapter().getItem(0));
        // Stays -1 until a match is found; when several items match, the last one counts.
        int shanghai = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            if ("上海市".equals(provinces.getAdapter().getItem(i))) {
                shanghai = i;
            }
        }
        // The clicked view is passed as null; the item click listener gets the index found as both
        // position and id.
        provinces.performItemClick(null, shanghai, shanghai);
        // The label and the rows are read only after Wait.settle, so the filtered list is in
        // place.
        Wait.settle();
        assertEquals("上海市", ((TextView) activity.findViewById(R.id.tv_sheng)).getText().toString());
        // One institution remains under 上海市, and its row is the one opened next.
        assertEquals(1, texts(list, R.id.tv_title).size());

        row(list, "上海声乐艺术培训").performClick();
        // The detail screen's title repeats the name shown in the tapped row.
        Institution2Activity institution = Screens.next(activity, Institution2Activity.class);
        assertEquals("上海声乐艺术培训", ((TextView) institution.findViewById(R.id.title)).getText().toString());
    }
}
