package com.quavivik.ralnotor.module.addressbook.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J40, the address book's header rows: the study row opens the study (official account) list,
 * and rows of features still in development only say so.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookHeaderTest {

    @Test
    public void studyRowOpensTheStudyListAndOtherRowsSayComingSoon() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddressBookHeaderFragment header = new AddressBookHeaderFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();

        header.getView().findViewById(R.id.rl_frag_address_study).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyNoActivity.class.getName(), next.getComponent().getClassName());

        header.getView().findViewById(R.id.rl_frag_address_secretary).performClick();
        assertEquals(activity.getString(R.string.develop_ing_text), ShadowToast.getTextOfLatestToast());
    }
}
