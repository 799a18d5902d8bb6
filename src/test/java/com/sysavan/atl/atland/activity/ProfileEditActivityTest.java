/*
 * Tests the profile editor reached from the Me tab. Nickname, signature, grade, art direction,
 * majors, sex, birthday, city, school and avatar are each changed through their own screen,
 * chooser popup or dialog, then read back from the editor row or the Me tab. The main field keeps
 * the main screen's controller from openEditor, so backToMeTab and meTab can return to it and read
 * it; openEditor must therefore run first in every test. A row is found by its label text and its
 * value is its last child, while ScreenFlow.follow and back move between controllers.
 */
package com.sysavan.atl.atland.activity;

import static com.sysavan.atl.atland.Views.withText;
import static com.sysavan.atl.atland.activity.ScreenFlow.back;
import static com.sysavan.atl.atland.activity.ScreenFlow.follow;
import static com.sysavan.atl.atland.activity.ScreenFlow.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.restful.Services;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    /**
     * Set by openEditor and read by backToMeTab and meTab; it is null until openEditor has run.
     */
    private ActivityController<MainActivity> main;

    /** The Me tab, then 我的资料, as a user reaches the profile editor. */
    private ActivityController<ProfileEditActivity> openEditor() {
        // Session.login runs before the main screen is built, so the Me tab shows the signed-in
        // user.
        Session.login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.settle();
        // tab_btn4 switches to the Me tab, which holds ll_my_info.
        main.get().findViewById(R.id.tab_btn4).performClick();
        Wait.settle();
        main.get().findViewById(R.id.ll_my_info).performClick();
        // follow hands back the controller of the editor started from the main screen.
        return follow(main, ProfileEditActivity.class);
    }

    /** Closes the editor and shows the Me tab again. */
    private void backToMeTab(ActivityController<ProfileEditActivity> editor) {
        editor.get().findViewById(R.id.ll_btn_left).performClick();
        // back(main) returns to the main controller, so the Me tab is read after the editor
        // closes.
        back(main);
    }

    private String meTab(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    /** The row of the editor labelled label. */
    private static View row(ActivityController<ProfileEditActivity> editor, int label) {
        // The label is matched by its full text anywhere in the window, and its parent is taken as
        // the row, so the label must be a direct child of that row.
        return (View) withText(editor.get().getWindow().getDecorView(), editor.get().getString(label)).getParent();
    }

    /** The value the row labelled label shows. */
    private static String value(ActivityController<ProfileEditActivity> editor, int label) {
        ViewGroup row = (ViewGroup) row(editor, label);
        // A row's value is its last child, which must be a TextView.
        return ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString();
    }

    /** Picks position on the wheel of the chooser that slid up, and confirms. */
    private static void choose(int position) {
        // The chooser is the latest PopupWindow; its wheel is wv and its confirm button is
        // tv_true.
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) chooser.findViewById(R.id.wv)).setSelection(position);
        // Wait.idle runs between setting the wheel and confirming, so the selection is in place
        // first.
        Wait.idle();
        chooser.findViewById(R.id.tv_true).performClick();
        Wait.settle();
    }

    private static Dialog dialog() {
        // Always the most recently shown dialog, so it is called only after a row has opened one.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        // The confirm button is found by the me_ok string, resolved through the dialog's own
        // context.
        withText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.me_ok)).performClick();
        Wait.settle();
    }

    @Test
    public void aNewNickNameAndSignatureShowInTheEditorAndTheNickOnTheMeTab() {
        ActivityController<ProfileEditActivity> editor = openEditor();
        // The signed-in user's nickname starts as 小艺.
        assertEquals("小艺", value(editor, R.string.me_nick));

        row(editor, R.string.me_nick).performClick();
        ActivityController<MyInfoEditActivity> nick = follow(editor, MyInfoEditActivity.class);
        ((EditText) nick.get().findViewById(R.id.item_edit)).setText("小艺同学");
        nick.get().findViewById(R.id.tv_btn_right).performClick();
        // Finishing is polled because the edit screen closes only after the save completes.
        Wait.until(() -> nick.get().isFinishing());
        // back(editor) returns to the editor, so its rows are read again.
        back(editor);
        assertEquals("小艺同学", value(editor, R.string.me_nick));

        row(editor, R.string.me_signature).performClick();
        ActivityController<MyInfoEditQianMingActivity> signature = follow(editor, MyInfoEditQianMingActivity.class);
        ((EditText) signature.get().findViewById(R.id.item_edit)).setText("每天练声一小时");
        signature.get().findViewById(R.id.tv_btn_right).performClick();
        Wait.until(() -> signature.get().isFinishing());
        back(editor);
        assertEquals("每天练声一小时", value(editor, R.string.me_signature));

        backToMeTab(editor);
        assertEquals("小艺同学", meTab(R.id.tv_nick));
    }

    @Test
    public void aNickNameOfOneCharacterIsRefused() {
        ActivityController<ProfileEditActivity> editor = openEditor();
        row(editor, R.string.me_nick).performClick();
        ActivityController<MyInfoEditActivity> nick = follow(editor, MyInfoEditActivity.class);
        ((EditText) nick.get().findViewById(R.id.item_edit)).setText("艺");
        // A single character is below the 2 to 16 limit that the toast states, and the screen
        // stays open.
        nick.get().findViewById(R.id.tv_btn_right).performClick();
        Wait.settle();

        assertEquals("昵称需要2到16个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.get().isFinishing());
    }

    @Test
    public void gradeDirectionAndMajorsChosenShowOnTheMeTab() {
        ActivityController<ProfileEditActivity> editor = openEditor();

        row(editor, R.string.me_grade).performClick();
        Wait.settle();
        // Wheel position 3 is 高三.
        choose(3);
        assertEquals("高三", value(editor, R.string.me_grade));

        row(editor, R.string.me_art_direction).performClick();
        Wait.settle();
        // Position 0 of the direction wheel is 传媒.
        choose(0);
        assertEquals("传媒", value(editor, R.string.me_art_direction));

        // the majors of the direction chosen
        row(editor, R.string.me_major).performClick();
        // The majors offered are those of the direction chosen just before.
        ActivityController<ArtDirectionChooseActivity> majors = follow(editor, ArtDirectionChooseActivity.class);
        View list = majors.get().findViewById(R.id.rv);
        // Two majors are tapped, each followed by Wait.settle.
        item(list, "播音与主持艺术").performClick();
        Wait.settle();
        item(list, "戏剧影视表演").performClick();
        Wait.settle();
        majors.get().findViewById(R.id.tv_btn_right).performClick();
        Wait.until(() -> majors.get().isFinishing());
        back(editor);
        // The two majors appear in tap order, joined by a comma.
        assertEquals("播音与主持艺术,戏剧影视表演", value(editor, R.string.me_major));

        backToMeTab(editor);
        assertEquals("高三", meTab(R.id.tv_grade));
        // The Me tab adds 专业 after the direction's name.
        assertEquals("传媒专业", meTab(R.id.tv_direction_name));
    }

    @Test
    public void sexBirthdayCityAndSchoolAreEditedInDialogs() {
        ActivityController<ProfileEditActivity> editor = openEditor();
        // The sex starts as 女.
        assertEquals("女", value(editor, R.string.me_sex));

        row(editor, R.string.me_sex).performClick();
        Wait.idle();
        ((RadioButton) dialog().findViewById(R.id.radioMale)).setChecked(true);
        confirm(dialog());
        assertEquals("男", value(editor, R.string.me_sex));

        row(editor, R.string.me_age).performClick();
        Wait.idle();
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(Calendar.getInstance().get(Calendar.YEAR) - 18, 0, 1);
        confirm(dialog());
        assertEquals("18", value(editor, R.string.me_age));

        // the districts come from the local database: provinces, then their cities in pinyin order
        row(editor, R.string.me_city).performClick();
        Wait.idle();
        Dialog city = dialog();
        WheelView<String> provinces = city.findViewById(R.id.proviceWheelview);
        WheelView<String> cities = city.findViewById(R.id.cityWheelview);
        // The city wheel shows 北京市 before any province is changed.
        assertEquals("北京市", cities.getSelectionItem());
        // provincesIndex sets rows until 江苏省 shows, and that index is then set once more.
        provinces.setSelection(provincesIndex(provinces, "江苏省"));
        // Index 1 among 江苏省's cities is 苏州市.
        cities.setSelection(1);
        // Wait.idle runs before the city is read back.
        Wait.idle();
        assertEquals("苏州市", cities.getSelectionItem());
        confirm(city);
        assertEquals("苏州市", value(editor, R.string.me_city));

        row(editor, R.string.me_school).performClick();
        Wait.idle();
        ((EditText) dialog().findViewById(R.id.item_edit)).setText("北京二中");
        confirm(dialog());
        assertEquals("北京二中", value(editor, R.string.me_school));
    }

    private static int provincesIndex(WheelView<String> provinces, String name) {
        // Tries at most 40 positions, changing the wheel's selection each time.
        for (int i = 0; i < 40; i++) {
            provinces.setSelection(i);
            if (name.equals(provinces.getSelectionItem())) {
                return i;
            }
        }
        // Fails when the province is not among the first 40 positions.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void anAvatarPickedFromTheAlbumIsUploaded() throws Exception {
        ActivityController<ProfileEditActivity> editor = openEditor();
        row(editor, R.string.me_avatar).performClick();
        Wait.idle();
        // The avatar choice is a fragment tagged avatar_select; its album button starts the
        // picker.
        editor.get().getSupportFragmentManager().findFragmentByTag("avatar_select").getView()
                .findViewById(R.id.tv_album).performClick();

        // the user picks a photo in the album
        Intent pick = shadowOf(editor.get()).getNextStartedActivityForResult().intent;
        // The album opens the same MultiImageSelectorActivity that the post screens use.
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(editor.get().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Unlike imageFile in the post tests, this writes a real JPEG of a blank 640×480
            // bitmap at quality 90.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker's answer comes back with the photo's path, as the selector would return it.
        shadowOf(editor.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // Wait.settle runs before the toast is read, so the upload's result has arrived.
        Wait.settle();

        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // The avatar path is read from the Account preferences; if it were missing, the startsWith
        // check below would throw on null.
        String avatar = editor.get().getSharedPreferences("Account", Context.MODE_PRIVATE).getString("avatar", null);
        // The stored path must start with /upload/avatar/1/; the assertion message is the path
        // itself.
        assertTrue(avatar, avatar.startsWith("/upload/avatar/1/"));
        User mine = ((AtlandApplication) RuntimeEnvironment.getApplication())
                .getService(Services.AuthService.class).getMyinfo().execute().body();
        // The service's own record of the user holds the same avatar path as the preferences.
        assertEquals(avatar, mine.getAvatar());
    }
}
