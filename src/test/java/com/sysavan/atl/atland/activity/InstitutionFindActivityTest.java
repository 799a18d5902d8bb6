/*
 * Fills and submits the 帮你找机构 form reached from the banner above the institution list. City and
 * major are chosen on wheel pickers shown in popup windows and confirmed one after the other.
 * submit reports the latest toast, so the tests can follow the form's checks in order: name,
 * mobile number, then a WeChat or QQ contact. A valid form shows a dialog that is gone after one
 * second of main looper time, and the screen then finishes.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstitutionFindActivityTest {

    /**
     * The 帮你找机构 banner above the institution list.
     */
    private static InstitutionFindActivity open() {
        OrganizationActivity organization = OrganizationActivityTest.open();
        organization.findViewById(R.id.iv_top).performClick();
        return Screens.next(organization, InstitutionFindActivity.class);
    }

    /**
     * Confirms the open wheel picker with what its wheels show.
     */
    private static void confirmPicker() {
        // Idling first lets the popup be shown before the latest one is looked up, and the picker
        // is confirmed with whatever its wheels show.
        Wait.idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.tv_true).performClick();
    }

    private static void type(InstitutionFindActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String submit(InstitutionFindActivity activity) {
        activity.findViewById(R.id.iv).performClick();
        Wait.settle();
        // This is the latest toast shown, which can be left over from an earlier call if this
        // submit shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sendsTheFormWithTheCityAndMajorPickedOnTheWheels() {
        InstitutionFindActivity activity = open();
        type(activity, R.id.et_name, "张同学");
        // the city picker opens on 山西省 太原市; confirming it opens the major picker, whose
        // majors the institution list saved
        activity.findViewById(R.id.ll_city).performClick();
        confirmPicker();
        // The province and city are joined with no space, so 山西省 and 太原市 give 山西省太原市.
        assertEquals("山西省太原市", ((TextView) activity.findViewById(R.id.et_city)).getText().toString());
        // Confirming the city opened the major picker, so a second confirm fills tv_major.
        confirmPicker();
        assertEquals("音乐学", ((TextView) activity.findViewById(R.id.tv_major)).getText().toString());
        type(activity, R.id.et_mobile, "13912345678");
        type(activity, R.id.et_wx, "zhang_wx01");

        submit(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the main looper by one second lets the dialog close, and the activity is then
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAFormWithoutAValidContact() {
        InstitutionFindActivity activity = open();
        assertEquals("请输入姓名再报名", submit(activity));
        type(activity, R.id.et_name, "张同学");
        activity.findViewById(R.id.ll_city).performClick();
        confirmPicker();
        confirmPicker();
        // A seven-digit number, 1391234, is refused; the eleven-digit 13912345678 passes.
        type(activity, R.id.et_mobile, "1391234");
        assertEquals("请输入正确的手机号", submit(activity));
        type(activity, R.id.et_mobile, "13912345678");
        assertEquals("微信或者QQ号请最少填写一个", submit(activity));
        type(activity, R.id.et_qq, "1234");
        assertEquals("请输入正确的微信或者QQ号", submit(activity));
        // The QQ number 1234 is refused as well, and the screen stays open after every refused
        // submit.
        assertFalse(activity.isFinishing());
    }
}
