package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.proto.AccountInterceptors;
import app.proto.ApiConfigHolder;
import app.proto.AppConfig2;
import app.proto.AppContext2;
import app.proto.MessageDbManager;

/**
 * J39, a study (official account) message stream: the screen shows the study's name over its chat
 * list, and the settings button opens the study's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Test
    public void showsTheStudyChatAndOpensItsSettings() {
        // as the start does: the app context, and the account's api config (hosts from AppConfig2)
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        AppConfig2.getInstance().init(RuntimeEnvironment.getApplication());
        ApiConfigHolder.setConfig(new AccountInterceptors());
        StudyVo study = new StudyVo();
        study.setStudyId(7);
        study.setStudyName("Daily English");
        MessageDbManager.getSettingService().saveAll(Collections.singletonList(study));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class)
                .putExtra("extra_category", MessageVo.CATEGORY.Study.getValue())
                .putExtra("extra_subject_id", 7L)
                .putExtra("extra_subject_domain", MessageVo.DOMAIN.Study.getValue());
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();

        assertEquals("Daily English", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fr_content) instanceof ChatFragment);

        activity.findViewById(R.id.actionbar_image_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudySettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(7L, settings.getLongExtra("extra_subject_id", 0));
    }
}
