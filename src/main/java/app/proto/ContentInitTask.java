/*
 * Runs the startup and teardown steps of the "content" module. The synchronous step registers
 * navigation, download, route and scheme providers and the resource listeners, then logs and
 * reports how long it took; onDestroy unregisters the same entries. The asynchronous step clears
 * the config cache. When a login token exists, it then uploads locally stored study data in two
 * stages that run one after the other: course browse records first, then content study records.
 * Each stage emits Booleans for success, and local data is deleted only after the server reports
 * success. A preference flag makes the first content sync send every record and later syncs skip
 * records of content type 1.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.record.CourseBrowseVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.Observable;
import android.support.annotation.NonNull;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;

public class ContentInitTask extends ModuleBase {
    /** Set once the first full study-record sync has run. */
    private static final String RECORD_SYNCED_KEY = "content_study_record_synced";

    @Override
    public void onSyncTask(Application application) {
        // The start time is taken before super.onSyncTask, so the reported time includes the base
        // class's work.
        long startTime = System.currentTimeMillis();

        super.onSyncTask(application);

        // Each provider is registered under a class key, and onDestroy unregisters by the same
        // key.
        ServiceLocator2.getInstance().register(ChatService.class, new AppNavigator());
        ServiceLocator2.getInstance().register(AccountListenerRegistry.class, new StudyRecordManager());
        // The lessons' download states the content pages ask for
        ServiceLocator2.getInstance().register(DownloadService.class, new LessonDownloadService());
        BrowserLauncher.getInstance().register(new ProgrammeRouteProvider());

        SchemeManager.getInstance().register( new ContentSchemeHandler());

        //注册资源监听器.
        ConfigCache.getInstance().registerResourceListeners();

        // The elapsed time is computed separately for the log and for the report, so the two
        // values can differ by a few milliseconds.
        Logger4.d("CCModuleBridge", String.format("content initTask.onSyncInit use time:[%d]", System.currentTimeMillis() - startTime));
        reportInitTime(application, System.currentTimeMillis() - startTime);
    }

    @Override
    public Observable<Boolean> onAsyncTask(Application application) {
        // The cache is cleared at once when onAsyncTask is called, not when the returned
        // Observable is subscribed.
        ConfigCache.getInstance().clearCache();
        return buildRegisterStudyRecords(application);
    }

    @Override
    public Observable<Boolean> onLogout(Application application) {
        return super.onLogout(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator2.getInstance().unregister(ChatService.class);
        ServiceLocator2.getInstance().unregister(AccountListenerRegistry.class);
        ServiceLocator2.getInstance().unregister(DownloadService.class);
        BrowserLauncher.getInstance().unregister(ProgrammeRouteProvider.class);
        SchemeManager.getInstance().unregister(ContentSchemeHandler.class);

        //取消资源监听器的注册
        ConfigCache.getInstance().unregisterResourceListeners();
    }

    private Observable<Boolean> buildRegisterStudyRecords(Application application) {
        // With no login token nothing is uploaded, and a single true lets the caller treat the
        // task as done.
        if (!UserManager.getInstance().hasLoginToken()) {
            return Observable.just(true);
        }

        return buildRegisterRecordsChain(application);
    }

    private Observable<Boolean> buildRegisterRecordsChain(Application application) {
        // concat subscribes to the content stage only after the course stage completes, so an
        // error in the course stage ends the chain before any content records are sent.
        return Observable.concat(buildCourseStudyRecordsRequest(application), buildContentStudyRecordRequest(application));
    }

    private Observable<Boolean> buildCourseStudyRecordsRequest(final Application application) {
        return Observable.create(new ObservableOnSubscribe<List<Observable<Boolean>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Observable<Boolean>>> emitter) throws Exception {
                // The cache is read when the Observable is subscribed. When it returns no records,
                // a new empty list stands in so the size log and the partition still get a list.
                List<CourseBrowseVo> list = CourseRecordCache.INSTANCE.getRecords(application);
                if (CollectionUtils.isEmpty(list)) {
                    list = new LinkedList<CourseBrowseVo>();
                }
                Logger4.i("buildRegisterCourseStudyRecord", "data size :" + list.size());
                // Splits the records into batches of at most 50; for example, 120 records become
                // batches of 50, 50 and 20, and each batch is one request.
                List<List<CourseBrowseVo>> lists = ListUtils2.partition(list, 50);
                Logger4.i("buildRegisterCourseStudyRecord", "lists size :" + lists.size());
                final List<Observable<Boolean>> observables = new ArrayList<>();
                if (!CollectionUtils.isEmpty(lists)) {
                    // One API instance is shared by the requests of all batches.
                    final CourseBrowseApi api = ApiFactory.createServiceWithDefaults(CourseBrowseApi.class);
                    for (final List<CourseBrowseVo> batch : lists) {
                        HashMap<String, List<CourseBrowseVo>> params = new HashMap<>();
                        params.put("recordList", batch);
                        // The request is only built here. It is sent when Observable.merge below
                        // subscribes to it.
                        Observable<Boolean> observable = api.batchAddBrowseRecords(params).flatMap(new Function<BaseResponseSingleData<BooleanResponseData>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(BaseResponseSingleData<BooleanResponseData> booleanResponseData) throws Exception {
                                // A missing response or missing data counts as failure, and the
                                // cache is left as it is.
                                if (null == booleanResponseData || null == booleanResponseData.getData()) {
                                    return Observable.just(Boolean.valueOf(false));
                                }
                                if (booleanResponseData.getData().isSuccess()) { //成功了之后本地数据清楚删除
                                    // Only this batch's records are removed, so records from
                                    // failed batches stay cached for the next run.
                                    CourseRecordCache.INSTANCE.removePartRecords(application, batch);
                                }
                                return Observable.just(booleanResponseData.getData().isSuccess());
                            }
                        });
                        observables.add(observable);
                    }
                }
                // The pending requests are emitted together as one list item.
                emitter.onNext(observables);
                emitter.onComplete();
            }

        }).flatMap(new Function<List<Observable<Boolean>>, ObservableSource<Boolean>>() {

            @Override
            public ObservableSource<Boolean> apply(List<Observable<Boolean>> observables) throws Exception {
                Logger4.i("buildRegisterCourseStudyRecord", "observables size :" + observables.size());
                if (!CollectionUtils.isEmpty(observables)) {
                    // merge subscribes to every batch request at once, so they run concurrently
                    // and emit one Boolean each in the order they finish.
                    return Observable.merge(observables);
                }

                // With no batches the stage still emits a single true.
                return Observable.just(true);

            }
        });
    }

    private Observable<Boolean> buildContentStudyRecordRequest(final Application application) {
        Observable<List<StudyRecordVo>> observable = Observable.create(new ObservableOnSubscribe<List<StudyRecordVo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<StudyRecordVo>> e) throws Exception {
                // Because of subscribeOn below, the local records are read on the common
                // scheduler.
                List<StudyRecordVo> records = ProxyFactory.getInstance().getContentProxy().getLocalStudyRecords();
                List<StudyRecordVo> result = new ArrayList<>();

                // Once the flag is set, records whose content type is 1 are left out. On the first
                // run every record is sent, and the flag is written as soon as the records are
                // read, before the upload.
                if (PreferenceUtils.getBooleanPreference(application.getApplicationContext(), RECORD_SYNCED_KEY, false)) {
                    for (StudyRecordVo record : records) {
                        if (record.getContentType() != 1) {// 排除type=1的记录
                            result.add(record);
                        }
                    }
                } else {
                    result.addAll(records);
                    PreferenceUtils.putBooleanPreference(application.getApplicationContext(), RECORD_SYNCED_KEY, true);
                }
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler());

        return observable
                .map(new Function<List<StudyRecordVo>, List<StudyRecordSimpleVo>>() {

                    @Override
                    public List<StudyRecordSimpleVo> apply(@NonNull List<StudyRecordVo> recordVos) throws Exception {
                        List<StudyRecordSimpleVo> list = new ArrayList<StudyRecordSimpleVo>();
                        for (StudyRecordVo vo : recordVos) {
                            // Each record is turned into the simple form that the upload sends.
                            list.add(NameFormatter.toStudyRecordSimple(vo));
                        }
                        Logger4.i("buildRegisterContentStudyRecord", "data size :" + list.size());
                        return list;
                    }

                })
                .flatMap(new Function<List<StudyRecordSimpleVo>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull List<StudyRecordSimpleVo> studyRecordSimpleVos) throws Exception {
                        Logger4.i("buildRegisterContentStudyRecord", "buildPostStudyRecordRequest.............");
                        // postStudyRecords emits exactly one Boolean and then completes.
                        return postStudyRecords(studyRecordSimpleVos);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        Logger4.i("buildRegisterContentStudyRecord", "buildClearLocalData.............");
                        // The local records are cleared only after a successful send.
                        if (!Boolean.TRUE.equals(aBoolean)) {
                            return Observable.just(false);
                        }
                        // clearLocalData passes the true through after deleting the local records.
                        return clearLocalData(aBoolean);
                    }
                });

    }

    /**
     * Emits one Boolean: the callback's value on success, false on failure, and false when the
     * list is null or empty, in which case no request is sent. subscribeOn makes saveStudyRecords
     * start on the main-thread scheduler.
     */
    private Observable<Boolean> postStudyRecords(final List<StudyRecordSimpleVo> records) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) {
                if (records != null && records.size() > 0) {

                    // The access token, empty without a login token.
                    String token = "";
                    if (UserManager.getInstance().hasLoginToken()) {
                        token = AccountDataManager.getInstance().getAccessToken();
                    }

                    // The callback completes the emitter, so this Observable does not end until
                    // saveStudyRecords reports back.
                    ProxyFactory.getInstance().getContentProxy().saveStudyRecords(token, records, new ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            emitter.onNext(aBoolean);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(Integer integer, String s) {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    });
                } else {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }

        })
                .subscribeOn(MainThreadScheduler.getInstance());
    }

    /**
     * Deletes all local content study records when subscribed, then emits the given result
     * unchanged.
     */
    private Observable<Boolean> clearLocalData(final Boolean result) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {
                //删除本地缓存的数据
                ProxyFactory.getInstance().getContentProxy().clearLocalStudyRecords();
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    @Override
    public String getModuleName() {
        // "content" is the name this module reports.
        return "content";
    }
}
