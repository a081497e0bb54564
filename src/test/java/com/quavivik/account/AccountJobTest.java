package com.quavivik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.account.app.BindPhoneActivity;
import com.quavivik.account.app.ChangePhoneActivity;
import com.quavivik.account.app.CountrySelectListActivity;
import com.quavivik.account.app.ModifyPasswordActivity;
import com.quavivik.account.app.SMSValidActivity;
import com.quavivik.account.app.SecureSettingActivity;
import com.quavivik.account.app.UserDeactivateActivity;
import com.quavivik.account.app.register.SecureManager;
import com.quavivik.account.view.CheckSignEdittext;
import com.quavivik.account.view.NewPasswordEditText;
import com.quavivik.account.view.PasswordEditText;
import com.quavivik.account.view.RegisterPhoneDialog;
import com.quavivik.ralnotor.activity.UserProtocolActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.activity.MySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.proto.ActivityRouter;
import app.proto.AppConfig5;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * Log in: the account SDK opens the H5 login page in the in-app browser. Security: the
 * account SDK's security page lists the login password and deactivation and leads on to the
 * deactivation screen; binding a phone sends the number on to SMS validation, whose code (sent by
 * the stand-in server through the account SDK's pass host) binds it. Deactivation: the request
 * can only be sent once the agreement is ticked, and the agreement page leads to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginOpensTheH5LoginPage() {
        AccountOption option = new AccountOption.AccountOptionBuilder().build();
        HJAccountSDK.getInstance().init(host.getApplication(), option);
        HJAccountSDK.startLogin(host, option);
        ShadowLooper.idleMainLooper();

        Intent page = shadowOf(host.getApplication()).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName(), page.getComponent().getClassName().contains("WebView"));
        StringBuilder extras = new StringBuilder();
        Bundle bundle = page.getExtras();
        for (String key : bundle.keySet()) {
            extras.append(bundle.get(key)).append(' ');
        }
        assertTrue(extras.toString(), extras.toString().contains("login.html"));
    }

    @Test
    public void securityPageLeadsToDeactivation() {
        HJAccountSDK.getInstance().startSecureSettingActivity(host, false, false);
        Intent start = shadowOf(host).getNextStartedActivity();
        SecureSettingActivity page = Robolectric.buildActivity(SecureSettingActivity.class, start).setup().get();
        assertFalse(page.findViewById(R.id.action_bar_item).isShown()); // the action bar's item: no page names one, no empty button
        ListView list = (ListView) page.findViewById(R.id.secure_setting_list_view);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserDeactivateActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The security page shows the password state the account server keeps; the row leads to setting it. */
    @Test
    public void securityPageSetsTheLoginPassword() throws Exception {
        long id = StandIn.server().addAccount("+86 13800000001", null, "Amy"); // signed up by SMS: no password yet
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        LoginPage.signIn("+86 13800000001");
        String token = AppConfig5.getInstance().getAccessToken(); // the token the signed-in app sends
        ActivityRouter.goMyAccount(host); // the account_bind link: a bound mobile is changed
        assertEquals("+86 13800000001", shadowOf(host).getNextStartedActivity().getStringExtra(ChangePhoneActivity.EXTRA_VALUE_PHONE_NUMBER));
        ActivityRouter.goSecureSetting(host);
        Intent start = shadowOf(host).getNextStartedActivity();
        SecureSettingActivity page = Robolectric.buildActivity(SecureSettingActivity.class, start).setup().get();
        ListView list = (ListView) page.findViewById(R.id.secure_setting_list_view);

        shadowOf(list).performItemClick(0);
        Intent set = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), set.getComponent().getClassName());
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, set).setup().get();
        assertEquals(View.GONE, modify.findViewById(R.id.modify_password_password).getVisibility());
        ((NewPasswordEditText) modify.findViewById(R.id.modify_password_new_password)).getEditText().setText("Quiet-Harbor-2026");
        eyeTurns(modify.findViewById(R.id.new_password_show_bt), ((NewPasswordEditText) modify.findViewById(R.id.modify_password_new_password)).getEditText());
        modify.findViewById(R.id.button_confirm).performClick();
        await(modify::isFinishing);
        assertTrue(StandIn.server().hasPassword(token));

        SecureManager.INSTANCE.clear();
        SecureSettingActivity again = Robolectric.buildActivity(SecureSettingActivity.class, start).setup().get();
        ListView rows = (ListView) again.findViewById(R.id.secure_setting_list_view);
        await(() -> again.getString(R.string.already_setted).equals(((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.my_account_list_item_des)).getText().toString()));
    }

    /**
     * Me -> Settings -> Account security: a user with a password changes it (the old one asked; a new one of 7
     * characters is refused), and the server asks the new one the next time; each is typed key by key once shown.
     */
    @Test
    public void settingsChangeTheLoginPassword() throws Exception {
        LoginPage.signInNewUser("+86 13800000003", "Amy"); // signed up with the password Quiet-Harbor-1
        MySettingActivity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        View row = settings.findViewById(com.quavivik.ralnotor.R.id.item_secure_setting);
        assertTrue(row.isShown());
        SecureSettingActivity page = GroupTaps.tap(row);
        ListView rows = (ListView) page.findViewById(R.id.secure_setting_list_view);
        await(() -> page.getString(R.string.already_setted).equals(((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.my_account_list_item_des)).getText().toString()));

        shadowOf(rows).performItemClick(0); // a bound mobile: no bind dialog, the password page
        ModifyPasswordActivity modify = GroupTaps.next();
        assertTrue(modify.findViewById(R.id.modify_password_password).isShown());
        ((PasswordEditText) modify.findViewById(R.id.modify_password_password)).getEditText().setText("Quiet-Harbor-1");
        eyeTurns(modify.findViewById(R.id.password_show_bt), ((PasswordEditText) modify.findViewById(R.id.modify_password_password)).getEditText());
        EditText fresh = ((NewPasswordEditText) modify.findViewById(R.id.modify_password_new_password)).getEditText();
        fresh.setText("Short-7");
        eyeTurns(modify.findViewById(R.id.new_password_show_bt), fresh);
        modify.findViewById(R.id.button_confirm).performClick();
        assertEquals("The password must be 8 to 20 characters", ShadowToast.getTextOfLatestToast()); // what the page checks
        fresh.setText("");
        modify.findViewById(R.id.new_password_show_bt).performClick();
        type(fresh, "Copper-Kettle-88");
        assertEquals(16, fresh.length()); // every key took (Robolectric's key map gives the letters in one case)
        GroupTaps.pause();
        modify.findViewById(R.id.button_confirm).performClick();
        await(modify::isFinishing);

        shadowOf(rows).performItemClick(0); // again: the server took the new password as the old one
        ModifyPasswordActivity again = GroupTaps.next();
        again.findViewById(R.id.password_show_bt).performClick();
        type(((PasswordEditText) again.findViewById(R.id.modify_password_password)).getEditText(), "Copper-Kettle-88");
        ((NewPasswordEditText) again.findViewById(R.id.modify_password_new_password)).getEditText().setText("Quiet-Harbor-2026");
        again.findViewById(R.id.button_confirm).performClick();
        await(again::isFinishing);
    }

    /** Me -> Settings -> Bind account: the bound mobile is changed to one of another country, picked from the list, with the code texted to it. */
    @Test
    public void settingsChangeTheMobileToAnotherCountry() throws Exception {
        LoginPage.signInNewUser("+86 13800000004", "Amy");
        String token = AppConfig5.getInstance().getAccessToken();
        MySettingActivity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        ChangePhoneActivity change = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.R.id.item_bind_account));
        EditText shown = (EditText) change.findViewById(R.id.hj_account_change_phone_number);
        assertEquals("+86 13800000004", shown.getText().toString());
        BindPhoneActivity bind = GroupTaps.tap(change.findViewById(R.id.hj_account_change_phone_btn));
        View country = bind.findViewById(R.id.bind_phone_country_button);
        layOut(bind);
        assertTrue(country.isShown() && country.getHeight() > 0 && GroupTaps.withText(country, "+86") != null); // the country code row, to tap
        CountrySelectListActivity countries = GroupTaps.tap(country);
        layOut(countries);
        layOut(countries); // the list's rows, once its data came
        View korea = (View) GroupTaps.withText(countries.findViewById(R.id.hj_account_country_list), "+ 82").getParent(); // Korea
        assertTrue(korea.isShown() && korea.getHeight() < 1280 / 4); // a row among others, not a screen each
        korea.performClick();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+82", ((TextView) bind.findViewById(R.id.bind_phone_country_num)).getText().toString());

        ((EditText) bind.findViewById(R.id.bind_phone_num)).setText("1012345678");
        SMSValidActivity valid = GroupTaps.tap(bind.findViewById(R.id.bind_phone_bt));
        assertEquals("Confirm", ((TextView) valid.findViewById(R.id.bind_phone_bt)).getText().toString()); // before any tap
        assertEquals("Get code", ((TextView) valid.findViewById(R.id.check_sign_bt)).getText().toString());
        assertEquals("Enter the verification code", ((CheckSignEdittext) valid.findViewById(R.id.bind_phone_check_sign)).getEditText().getHint().toString());
        valid.findViewById(R.id.check_sign_bt).performClick();
        await(() -> StandIn.server().smsCodeSentTo("+82 1012345678") != null);
        ((CheckSignEdittext) valid.findViewById(R.id.bind_phone_check_sign)).getEditText().setText(StandIn.server().smsCodeSentTo("+82 1012345678"));
        valid.findViewById(R.id.bind_phone_bt).performClick();
        await(valid::isFinishing);
        assertEquals("+82 1012345678", StandIn.server().mobileBoundTo(token));
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, shadowOf(valid).getResultCode(), null);
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, shadowOf(bind).getResultCode(), null);
        assertEquals("1012345678", shown.getText().toString()); // shown at once
    }

    /** Typed key by key, as on a keyboard. */
    private static void type(EditText field, String text) {
        for (android.view.KeyEvent key : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    /** The typed password stands masked; a tap on the shown eye shows it, the next masks it again. */
    private static void eyeTurns(View eye, EditText field) {
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod && eye.isShown());
        eye.performClick();
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    @Test
    public void deactivationWaitsForTheAgreement() {
        UserDeactivateActivity screen = Robolectric.buildActivity(UserDeactivateActivity.class).setup().get();
        View submit = screen.findViewById(R.id.hj_account_activity_user_deactivate_btn_submit);
        View agreement = screen.findViewById(R.id.hj_account_activity_user_deactivate_checkbox_agreement);
        assertFalse(submit.isEnabled());

        agreement.performClick();
        assertTrue(submit.isEnabled());
        agreement.performClick();
        assertFalse(submit.isEnabled());
    }

    @Test
    public void bindPhoneWithTheSmsCodeSentToIt() throws Exception {
        long id = StandIn.server().addAccount("", "Quiet-Harbor-1", "Amy"); // signed up by user name, no mobile
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        LoginPage.signInWithPassword("user" + id, "Quiet-Harbor-1");
        String token = AppConfig5.getInstance().getAccessToken(); // the token the signed-in app sends
        ActivityRouter.goMyAccount(host); // the account_bind link, as the settings' bind-account row
        Intent bind = shadowOf(host).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        ((EditText) page.findViewById(R.id.bind_phone_num)).setText("13800000000");
        page.findViewById(R.id.bind_phone_bt).performClick();

        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(SMSValidActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("13800000000", sms.getStringExtra("extra_sms_valid_phone_num"));
        assertEquals("86", sms.getStringExtra("extra_sms_valid_bind_country_num"));

        SMSValidActivity valid = Robolectric.buildActivity(SMSValidActivity.class, sms).setup().get();
        valid.findViewById(R.id.check_sign_bt).performClick();
        await(() -> StandIn.server().smsCodeSentTo("+86 13800000000") != null);
        CheckSignEdittext code = (CheckSignEdittext) valid.findViewById(R.id.bind_phone_check_sign);
        code.getEditText().setText(StandIn.server().smsCodeSentTo("+86 13800000000"));
        valid.findViewById(R.id.bind_phone_bt).performClick();
        await(valid::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(valid).getResultCode());
        assertEquals("+86 13800000000", StandIn.server().mobileBoundTo(token));
    }

    /** With no mobile bound, the login password row asks to bind one; its SMS code goes out only after the image code is right. */
    @Test
    public void bindDialogSendsTheSmsCodeAfterTheImageCode() throws Exception {
        long id = StandIn.server().addAccount("", "Quiet-Harbor-1", "Amy"); // signed up by user name, no mobile
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        LoginPage.signInWithPassword("user" + id, "Quiet-Harbor-1");
        // a phone on a Chinese network: the dialog binds mobiles in China only
        shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("cn");
        ActivityRouter.goSecureSetting(host);
        SecureSettingActivity page = Robolectric.buildActivity(SecureSettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf((ListView) page.findViewById(R.id.secure_setting_list_view)).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("13800000002");
        await(() -> RegisterPhoneDialog.maskCodeData != null); // the captcha host gave an image code
        await(() -> RegisterPhoneDialog.maskCodeData.getBitmap() != null); // its picture came over https
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_mask_image);
        assertSame(RegisterPhoneDialog.maskCodeData.getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());

        ((EditText) dialog.findViewById(R.id.et_mask_image)).setText("wrong");
        dialog.findViewById(R.id.btn_get_sms).performClick();
        await(() -> page.getString(R.string.mask_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, StandIn.server().smsCodeSentTo("13800000002"));
        String code = StandIn.server().captchaCodeOf(RegisterPhoneDialog.maskCodeData.getToken()); // what the image shows
        ((EditText) dialog.findViewById(R.id.et_mask_image)).setText(code);
        dialog.findViewById(R.id.btn_get_sms).performClick();
        await(() -> StandIn.server().smsCodeSentTo("13800000002") != null);
        dialog.dismiss();
    }

    /** From the agreement page a signed-in user asks the account server to deactivate the account. */
    @Test
    public void agreementPageDeactivatesTheAccount() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        String token = AppConfig5.getInstance().getAccessToken(); // the token the signed-in app sends
        UserProtocolActivity agreement = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.quavivik.browser.view.X5HJWebViewFragment) agreement.getSupportFragmentManager()
                .findFragmentById(com.quavivik.ralnotor.R.id.web_container)).webView().getView();
        String url = shadowOf(page).getLastLoadedUrl(); // the agreement, as its web view gets it
        assertTrue(url, new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>User agreement</h1>"));
        agreement.findViewById(com.quavivik.ralnotor.R.id.logoffTextView).performClick();
        ShadowActivity.IntentForResult start = shadowOf(agreement).getNextStartedActivityForResult();
        assertEquals(9099, start.requestCode);

        UserDeactivateActivity screen = Robolectric.buildActivity(UserDeactivateActivity.class, start.intent).setup().get();
        screen.findViewById(R.id.hj_account_activity_user_deactivate_checkbox_agreement).performClick();
        screen.findViewById(R.id.hj_account_activity_user_deactivate_btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
        await(() -> StandIn.server().isDeactivated(token));
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the main clock runs too: Volley's image loader answers 100 ms later
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void tearDown() throws InterruptedException {
        GroupTaps.close();
        boolean[] out = {!UserManager.getInstance().hasLoginToken()};
        UserManager.getInstance().clearSession(host.getApplication(), () -> out[0] = true); // the settings' sign-out
        for (int i = 0; i < 800 && !out[0]; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        AccountManager.instance().logout(host);
        StandIn.server().reset();
    }
}
