package stubs.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.model.record.CourseBrowseVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.proto.ApiConfig;
import app.proto.ApiFactory;
import app.proto.AppConfig2;
import app.proto.CourseBrowseApi;

/**
 * The app's environment (AppConfig2, read from the appmanager provider) points its API hosts at
 * the stand-in, and the content module's upload of browse records (CourseBrowseApi through
 * ApiFactory, as ContentInitTask makes it) reaches it and is parsed by the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MainApplication is not in the build yet
public class StandInServerTest {

    private CourseBrowseApi api;

    @Before
    public void setUp() {
        AppConfig2.getInstance().init(RuntimeEnvironment.getApplication());
        api = ApiFactory.createServiceForBaseUrl(CourseBrowseApi.class, ApiConfig.getInstance().getBaseUrl());
    }

    @Test
    public void browseRecordsGoThroughTheAppsClientAndAreAccepted() {
        BaseResponseSingleData<BooleanResponseData> answer = upload(Arrays.asList(
                new CourseBrowseVo(101L, "2026-12-14 01:00:00", 0f),
                new CourseBrowseVo(102L, "2026-12-14 01:05:00", 9.9f)));
        assertTrue(answer.isSuccess());
        assertTrue(answer.getData().isSuccess());
    }

    @Test
    public void aRecordWithoutGroupIsRejected() {
        BaseResponseSingleData<BooleanResponseData> answer = upload(Collections.singletonList(
                new CourseBrowseVo(0L, "2026-12-14 01:00:00", 0f)));
        assertTrue(answer.isSuccess());
        assertFalse(answer.getData().isSuccess());
    }

    private BaseResponseSingleData<BooleanResponseData> upload(List<CourseBrowseVo> batch) {
        Map<String, List<CourseBrowseVo>> params = Collections.singletonMap("recordList", batch);
        return api.batchAddBrowseRecords(params).blockingFirst();
    }
}
