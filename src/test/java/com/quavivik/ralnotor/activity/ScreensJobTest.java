package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.account.ui.SchoolEntranceActivity;
import com.quavivik.ralnotor.module.introandinterestgudie.ui.IntroActivityV3;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.module.poster.ui.PosterGroupChooseActivity;
import com.quavivik.ralnotor.module.poster.ui.PosterMakeGuideActivity;
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionGuideActivity;
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionLessonChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.proto.ActivityRouter;
import app.proto.AppPreferences;
import stubs.im.BuddyChats;
import stubs.server.StandIn;

/**
 * The screens ActivityRouter opens: the intro, the school entrance (a user of no school
 * signs in), the user agreement, the fission guide or lesson choice and the poster
 * guide (a seller's link), the settings (signed out there) and the message setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobTest {

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    private Intent next(Activity from) {
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }

    @Test
    public void closingTheIntroOpensTheHomeScreenOnce() {
        ActivityRouter.goIntro(host);
        Intent intro = next(host);
        assertEquals(IntroActivityV3.class.getName(), intro.getComponent().getClassName());
        IntroActivityV3 screen = Robolectric.buildActivity(IntroActivityV3.class, intro).setup().get();

        screen.findViewById(R.id.iv_close).performClick();
        assertEquals(IndexActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isAllowAccessIntro());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fissionGuideComesFirstThenTheLessonChoice() throws Exception {
        LoginPage.signInNewUser("+86 13900000071", "Amy");
        LoginPage.openLink("ccschool://make_fission_invitation_card"); // a seller's link
        Activity screen = GroupTaps.next();
        assertEquals(FissionGuideActivity.class.getName(), screen.getClass().getName());

        screen.findViewById(R.id.startFission).performClick();
        assertEquals(FissionLessonChooseActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(PreferenceHelper.getInstance(host).getBoolean("fission_guide", false));
    }

    @Test
    public void posterGuideLeadsToTheGroupChoice() throws Exception {
        LoginPage.signInNewUser("+86 13900000072", "Amy");
        LoginPage.openLink("ccschool://make_poster");
        Activity screen = GroupTaps.next();
        assertEquals(PosterMakeGuideActivity.class.getName(), screen.getClass().getName());

        screen.findViewById(R.id.btn_make).performClick();
        assertEquals(PosterGroupChooseActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void schoolEntranceAsksForTheAuthCodeFirst() throws Exception {
        StandIn.server().addAccount("+86 13900000073", "Quiet-Harbor-1", "Amy"); // of no school: the sign-in asks for its code
        LoginPage.signIn("+86 13900000073");
        Intent[] entrance = new Intent[1];
        LoginPage.await(() -> {
            for (Intent started; (started = next(host)) != null; ) {
                if (SchoolEntranceActivity.class.getName().equals(started.getComponent().getClassName())) {
                    entrance[0] = started;
                }
            }
            return entrance[0] != null;
        });
        SchoolEntranceActivity screen = Robolectric.buildActivity(SchoolEntranceActivity.class, entrance[0]).setup().get();
        screen.findViewById(R.id.text_school_entrance).performClick();
        assertEquals(screen.getString(R.string.school_auth_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.relative_loading_container).getVisibility());
    }

    @Test
    public void agreementOffersNoDeactivationWithoutALogin() {
        UserProtocolActivity screen = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.logoffTextView).getVisibility());
    }

    @Test
    public void settingsShowAGuestNoAccountRows() throws Exception {
        // a user signs out in the settings (Me -> Settings -> Sign out), comes home and opens them again
        LoginPage.signInNewUser("+86 13900000077", "Amy");
        MySettingActivity signedIn = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        Thread.sleep(600); // the app drops taps closer than 500 ms
        signedIn.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.home = null;
        LoginPage.await(() -> (LoginPage.home = next(host)) != null);
        assertEquals(IndexActivity.class.getName(), LoginPage.home.getComponent().getClassName());
        MySettingActivity screen = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        assertEquals(View.GONE, screen.findViewById(R.id.user_setting_part).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_about).getVisibility());
    }

    /**
     * Who may message me (its row is shown only outside the school edition; opened by its own
     * intent after Me -> Settings, which reads the setting back): a tap on "People I follow" is kept by
     * the relay (5,5) and ticked, also when Settings and the screen open again.
     */
    @Test
    public void messageSettingIsSavedAndShownWhenReopened() throws Exception {
        long user = LoginPage.signInNewUser("+86 13905300002", "Amy");
        settingsRead("Everyone");
        MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(host, MessageSettingActivity.class)).setup().get();
        View rows = screen.getWindow().getDecorView();
        assertTrue(GroupTaps.withText(rows, "Everyone").isShown());
        assertTrue(screen.findViewById(R.id.iv_all_person_select).isShown());
        View follow = (View) GroupTaps.withText(rows, "People I follow").getParent();
        assertTrue(follow.isShown());
        GroupTaps.pause();
        follow.performClick();
        LoginPage.await(() -> screen.findViewById(R.id.iv_my_focus_select).isShown());

        assertTrue(screen.findViewById(R.id.iv_my_focus_select).isShown());
        assertFalse(screen.findViewById(R.id.iv_all_person_select).isShown());
        assertEquals(Boolean.FALSE, BuddyChats.MESSAGE_RECEIVE.get(user));
        screen.finish();
        settingsRead("People I follow");
        MessageSettingActivity again = Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(host, MessageSettingActivity.class)).setup().get();
        assertTrue(again.findViewById(R.id.iv_my_focus_select).isShown());
        assertFalse(again.findViewById(R.id.iv_all_person_select).isShown());
    }

    /**
     * Me -> Settings, "Play voice through the earpiece" tapped on: the server keeps the mode (5,65) and the switch is
     * on when Settings opens again, also after a sign-in on a fresh device (signed out, the app's data cleared), which asks it (5,63).
     */
    @Test
    public void speakerModeIsKeptByTheServerAndShownWhenReopened() throws Exception {
        long user = LoginPage.signInNewUser("+86 13905300003", "Amy");
        MySettingActivity settings = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        View speaker = settings.findViewById(R.id.image_setting_speaker_mode);
        assertTrue(speaker.isShown());
        assertTrue(GroupTaps.withText((View) speaker.getParent(), "Play voice through the earpiece").isShown()); // what "on" does
        assertFalse(speaker.isSelected());
        GroupTaps.pause();
        speaker.performClick();
        LoginPage.await(() -> BuddyChats.SPEAKER_MODE.containsKey(user));
        assertEquals(Integer.valueOf(1), BuddyChats.SPEAKER_MODE.get(user));
        settings.finish();
        MySettingActivity again = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        assertTrue(again.findViewById(R.id.image_setting_speaker_mode).isSelected());

        GroupTaps.pause();
        again.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> next(host) != null); // signed out, home
        clearAppData();
        GroupTaps.signInHome("+86 13905300003", () -> true);
        assertTrue(GroupTaps.tapMeRow(R.id.rl_setting, "Settings").findViewById(R.id.image_setting_speaker_mode).isSelected());
    }

    /**
     * The app's data cleared (as by the system's "Clear storage"): its preferences go, and the next start is a first one (no
     * dialog shown yet). The app's preference stores opened theirs with the context of the JVM's first start (maybe another
     * test's app): what they keep goes too, through their own getters.
     */
    private void clearAppData() throws ReflectiveOperationException {
        for (String kept : new java.io.File(host.getApplicationInfo().dataDir, "shared_prefs").list()) {
            host.getSharedPreferences(kept.replace(".xml", ""), 0).edit().clear().commit();
        }
        for (Object store : new Object[] {AppPreferences.getInstance(), app.proto.UserPreferences.getInstance(),
                app.proto.PreferenceStore.getInstance(), app.proto.ChatSettings.getInstance()}) {
            for (java.lang.reflect.Method opens : store.getClass().getDeclaredMethods()) {
                if (opens.getReturnType() == android.content.SharedPreferences.class && opens.getParameterCount() == 0) {
                    opens.setAccessible(true);
                    ((android.content.SharedPreferences) opens.invoke(store)).edit().clear().commit();
                }
            }
        }
        org.robolectric.shadows.ShadowDialog.reset();
    }

    /** Me -> Settings, once it has read the message setting back (the row's text; the row is hidden in this edition). */
    private void settingsRead(String setting) throws Exception {
        GroupTaps.pause();
        MySettingActivity settings = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        TextView shown = settings.findViewById(R.id.tvMessageSettingShow);
        LoginPage.await(() -> shown.getText().length() > 0);
        assertEquals(setting, shown.getText().toString());
    }
}
