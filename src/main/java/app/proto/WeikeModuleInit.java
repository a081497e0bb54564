/*
 * Sets up the course module at startup and uploads locally stored course records in the
 * background. The sync step registers navigation, progress, subscription and scheme services and
 * reports how long that took; onDestroy removes the same registrations and ends the module event
 * bus. The async step runs only for a logged-in user and submits two sets of saved records, goals
 * and finished lessons, read from preferences as JSON. Saved records are cleared only after the
 * server accepts them, so a failed upload is retried on a later start.
 */
package app.proto;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportCompleteLessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportTargetVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * <p>
 * 类描述：微课模块初始化
 * </p>
 **/
public class WeikeModuleInit extends ModuleBase
{


    /**
     * Timing covers every registration, including the browser routes, and is passed to the base
     * class through reportInitTime.
     */
    @Override
    public void onSyncTask(Application app)
    {
        super.onSyncTask(app);
        long startInitTime = System.currentTimeMillis();
        initPersonalBrowser();

        // 注册GroupLauncher
        ServiceLocator2.getInstance().register(GroupLauncher.class, new WeikeNavigatorImpl());

        // 注册ProgressNotifier
        ServiceLocator2.getInstance().register(ProgressNotifier.class, new ProgressListenerSet());

        // Subscriptions: the course page reports, the subscription list listens
        SubscribeListenerSet subscribeListeners = new SubscribeListenerSet();
        // One object is registered under both keys, so reports sent through SubscribeReporter
        // reach listeners added through SubscribeObserver.
        ServiceLocator2.getInstance().register(SubscribeObserver.class, subscribeListeners);
        ServiceLocator2.getInstance().register(SubscribeReporter.class, subscribeListeners);

        //初始化SchemeManager关联
        SchemeManager.getInstance().register(new WeikeSchemeRouter());

        // Elapsed milliseconds; e.g. a start of 1000 and an end of 1012 reports 12.
        long useTime = System.currentTimeMillis() - startInitTime;
        reportInitTime(app, useTime);
    }

    /**
     * Unregisters every key registered in onSyncTask; WeikeEventBus.complete then ends the event
     * stream.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ServiceLocator2.getInstance().unregister(GroupLauncher.class);
        ServiceLocator2.getInstance().unregister(ProgressNotifier.class);
        ServiceLocator2.getInstance().unregister(SubscribeObserver.class);
        ServiceLocator2.getInstance().unregister(SubscribeReporter.class);
        SchemeManager.getInstance().unregister(WeikeSchemeRouter.class);
        WeikeEventBus.getInstance().complete();
    }

    @Override
    public String getModuleName()
    {
        return "weike";
    }

    /**
     * Logged out users have nothing to upload, so listeners only get an update event. Logged-in
     * users merge both uploads, so the two requests run side by side and each emits its own
     * result.
     */
    @Override
    public Observable<Boolean> onAsyncTask(final Application application)
    {
        if (UserManager.getInstance().isLoggedIn())
        {
            return Observable.merge(reportTargetRecords(application), reportCompleteLessons(application));
        }
        WeikeEventBus.getInstance().publishUpdate(new WeikeUpdateEvent());
        return super.onAsyncTask(application);
    }

    /**
     * Submits saved goal records and clears them only once the server call emits a result. An
     * error from the call passes downstream and leaves the records stored.
     */
    private Observable<Boolean> reportTargetRecords(final Application application)
    {
        ReportTargetVo targetVo = loadTargetVo(application);
        if (targetVo != null)
        {
            return ApiFactory.createService(CourseApi2.class).submitTarget(targetVo).map(new SingleDataExtractor2<CommonResultVo<Boolean>>()).subscribeOn(ExecutorManager.getCommonScheduler()).flatMap(new Function<CommonResultVo<Boolean>, ObservableSource<Boolean>>()
            {
                @Override
                public ObservableSource<Boolean> apply(final CommonResultVo<Boolean> booleanCommonResultVo) throws Exception
                {
                    // The clear runs on subscription to this inner stream, that is, after the
                    // response arrives.
                    return Observable.create(new ObservableOnSubscribe<Boolean>()
                    {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> taskEmitter) throws Exception
                        {
                            WeikePrefs.clearLessonTarget(application);
                            taskEmitter.onNext(true);
                            taskEmitter.onComplete();
                        }
                    });
                }
            });
        } else
        {
            // With no saved goals the base class's default stream is used.
            return super.onAsyncTask(application);
        }
    }

    /**
     * Unlike goals, both outcomes end with true and an update event, so a failed lesson upload
     * does not fail the merged stream. Stored lessons are cleared only on success.
     */
    private Observable<Boolean> reportCompleteLessons(final Application application)
    {
        final ReportCompleteLessonVo completeLessonVo = loadCompleteLessonVo(application);
        if (completeLessonVo != null)
        {
            final CourseApi2 courseApi = ApiFactory.createService(CourseApi2.class);
            return Observable.create(new ObservableOnSubscribe<Boolean>()
            {
                @Override
                public void subscribe(final ObservableEmitter<Boolean> taskEmitter) throws Exception
                {
                    // The request is subscribed inside the outer stream, so it starts only when
                    // the merged stream is subscribed.
                    courseApi.finishLesson(completeLessonVo).map(new SingleDataExtractor2<CommonResultVo<Boolean>>()).subscribeOn(ExecutorManager.getCommonScheduler()).subscribe(new Consumer<CommonResultVo<Boolean>>()
                    {
                        @Override
                        public void accept(CommonResultVo<Boolean> booleanCommonResultVo) throws Exception
                        {
                            WeikePrefs.clearLessonComplete(application);
                            WeikeEventBus.getInstance().publishUpdate(new WeikeUpdateEvent());
                            taskEmitter.onNext(true);
                            taskEmitter.onComplete();
                        }
                    }, new ErrorConsumer()
                    {
                        @Override
                        public void onError(int errorCode, String errorMsg)
                        {
                            WeikeEventBus.getInstance().publishUpdate(new WeikeUpdateEvent());
                            taskEmitter.onNext(true);
                            taskEmitter.onComplete();
                        }
                    });
                }
            });
        } else
        {
            // The update event is sent even when there is nothing to upload, so views refresh the
            // same way in every case.
            WeikeEventBus.getInstance().publishUpdate(new WeikeUpdateEvent());
            return super.onAsyncTask(application);
        }
    }

    /**
     * The preference holds a JSON array of strings, and each string is itself a JSON record; e.g.
     * an array of two strings yields a request with two records.
     */
    private ReportCompleteLessonVo loadCompleteLessonVo(Application application)
    {
        Set<String> completeLessonSet = JsonUtils3.fromJsonType(WeikePrefs.getLessonComplete(application), new TypeToken<HashSet<String>>()
        {
        }.getType());
        ReportCompleteLessonVo completeLessonVo = null;
        // Null, unparsable to null, or empty stored data gives null, which tells the caller to
        // skip the upload.
        if (completeLessonSet != null && completeLessonSet.size() != 0)
        {
            List<ReportCompleteLessonVo.Record> records = new ArrayList<>();
            for (String lessonToken : completeLessonSet)
            {
                records.add(JsonUtils3.fromJsonClass(lessonToken, ReportCompleteLessonVo.Record.class));
            }
            completeLessonVo = new ReportCompleteLessonVo();
            completeLessonVo.setRecordList(records);
        }
        return completeLessonVo;
    }

    /**
     * Same two-level parse as loadCompleteLessonVo, applied to the saved goal records.
     */
    private ReportTargetVo loadTargetVo(Application application)
    {
        Set<String> targetlSet = JsonUtils3.fromJsonType(WeikePrefs.getLessonTarget(application), new TypeToken<HashSet<String>>()
        {
        }.getType());
        ReportTargetVo targetVo = null;
        if (targetlSet != null && targetlSet.size() != 0)
        {
            List<ReportTargetVo.Record> records = new ArrayList<>();
            for (String target : targetlSet)
            {
                records.add(JsonUtils3.fromJsonClass(target, ReportTargetVo.Record.class));
            }
            targetVo = new ReportTargetVo();
            targetVo.setRecordList(records);
        }
        return targetVo;
    }

    /**
     * Registers the module's routes with the browser launcher and logs how long that took.
     */
    private void initPersonalBrowser()
    {
        long startInitTime = System.currentTimeMillis();

        BrowserLauncher.getInstance().register(new WeikeRouteProvider());

        long useTime = System.currentTimeMillis() - startInitTime;
        Logger4.d("CCModuleBridge", String.format("personal_browser init  use time:[%d]", useTime));
    }

}
