/*
 * Drives the real-name check from end to end in Robolectric. The path runs from home through the
 * institution list to an institution's apply button, which opens the check screen with a name and
 * an ID number typed in. Alipay's presence is simulated by a resolver registered for its alipays
 * scheme. Its part is played by alipayCertifies, which fetches the page named in the outgoing
 * intent and turns the JSON url it returns into the link back. One test follows a passing check
 * back into the app until apply reaches class enrolment; the other covers a rejected number, the
 * install offer and a forged sign.
 */
package com.sysavan.atl.atland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.Screens;
import com.sysavan.atl.atland.Session;
import com.sysavan.atl.atland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class RealNameApproveActivityTest {

    /** A valid mainland ID number (its check digit is right). */
    private static final String ID_CARD = "11010519491231002X";

    /** Home, the institutions button, the first institution, "apply": the check opens. */
    private static Institution2Activity openInstitution() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.settle();
        main.findViewById(R.id.ll_btn_organization).performClick();
        OrganizationActivity organization = Screens.next(main, OrganizationActivity.class);
        RecyclerView list = organization.findViewById(R.id.rv_list);
        // A RecyclerView makes no view holders until it is laid out, so it is measured with
        // unspecified specs and laid out at 480 by 2000 pixels; without this,
        // findViewHolderForAdapterPosition(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // row 0 is the header
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return Screens.next(organization, Institution2Activity.class);
    }

    private static RealNameApproveActivity fillIn(Institution2Activity institution) {
        // Apply leads to the check only while is_auth is unset; once it is set, the same button
        // opens EnrollClassActivity, as the first test shows.
        institution.findViewById(R.id.v_apply).performClick();
        RealNameApproveActivity check = Screens.next(institution, RealNameApproveActivity.class);
        ((EditText) check.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) check.findViewById(R.id.ed_IDcard)).setText(ID_CARD);
        return check;
    }

    /** Makes Alipay "installed": an activity answers its alipays:// scheme. */
    private static void installAlipay() {
        // Until this resolver is registered, the second test shows the check screen offering an
        // install dialog instead of leaving.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
    }

    /** What Alipay does with the page it was opened on: the check, then the link back to the app. */
    private static Intent alipayCertifies(Intent alipay) throws Exception {
        // getQueryParameter decodes the url parameter of the Alipay intent's data, giving the page
        // to fetch.
        String page = alipay.getData().getQueryParameter("url");
        String body = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        // The response must be a JSON object with a string field url; any other body throws here
        // and fails the test.
        Uri link = Uri.parse(new JsonParser().parse(body).getAsJsonObject().get("url").getAsString());
        return new Intent(Intent.ACTION_VIEW, link);
    }

    @Test
    public void checksTheNameThroughAlipayAndTheLinkBackThenTheInstitutionTakesTheApplication() throws Exception {
        Session.login();
        // Registered before the click, so the check hands over to Alipay rather than showing the
        // install offer.
        installAlipay();
        Institution2Activity institution = openInstitution();
        RealNameApproveActivity check = fillIn(institution);
        check.findViewById(R.id.tv_bt).performClick();
        Wait.until(check::isFinishing);
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so it is
        // read once, after the screen has finished.
        Intent alipay = shadowOf(check).getNextStartedActivity();
        assertEquals("alipays", alipay.getData().getScheme());

        // the link back opens the check screen through the manifest's intent filter
        Intent back = alipayCertifies(alipay);
        // resolveActivity with no flags matches the link against the manifest's intent filters, so
        // this proves the link alone reaches RealNameApproveActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0);
        assertEquals(RealNameApproveActivity.class.getName(), target.activityInfo.name);
        // A new instance is built with the link as its launch intent, as the system would start
        // it, and setup() drives it to resume.
        RealNameApproveActivity returned = Robolectric.buildActivity(RealNameApproveActivity.class, back).setup().get();
        Wait.until(returned::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The default false makes a missing key fail this assertion as well.
        assertTrue(institution.getSharedPreferences("Account", Context.MODE_PRIVATE).getBoolean("is_auth", false));

        institution.findViewById(R.id.v_apply).performClick();
        assertNotNull(Screens.next(institution, EnrollClassActivity.class));
    }

    @Test
    public void refusesAWrongIdNumberOffersAlipayWhenMissingAndRefusesALinkBackWithAForgedSign() throws Exception {
        Session.login();
        Institution2Activity institution = openInstitution();
        final RealNameApproveActivity check = fillIn(institution);
        ((EditText) check.findViewById(R.id.ed_IDcard)).setText("123");
        check.findViewById(R.id.tv_bt).performClick();
        Wait.until(() -> "请求失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());

        ((EditText) check.findViewById(R.id.ed_IDcard)).setText(ID_CARD);
        check.findViewById(R.id.tv_bt).performClick();
        // No resolver is registered yet in this test, so a valid number brings up a dialog whose
        // message view, android.R.id.message, holds the install offer.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("是否下载并安装支付宝完成认证?", offer.getText().toString());
        assertFalse(check.isFinishing());

        installAlipay();
        check.findViewById(R.id.tv_bt).performClick();
        Wait.until(check::isFinishing);
        Uri back = alipayCertifies(shadowOf(check).getNextStartedActivity()).getData();
        // Each sign value up to the next & is replaced; for example, a=1&sign=abc&b=2 becomes
        // a=1&sign=forged&b=2, and the other parameters keep their values.
        Uri forged = Uri.parse(back.toString().replaceAll("sign=[^&]*", "sign=forged"));
        RealNameApproveActivity returned = Robolectric.buildActivity(RealNameApproveActivity.class,
                new Intent(Intent.ACTION_VIEW, forged)).setup().get();
        Wait.until(() -> "认证失败,签名不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(returned.isFinishing());
        // The rejected link leaves is_auth unset or false.
        assertFalse(institution.getSharedPreferences("Account", Context.MODE_PRIVATE).getBoolean("is_auth", false));
    }
}
