/*
 * Lifecycle hooks for the module named evaluate. onSyncTask runs the base sync work, then sets up
 * reporting, starts watching the review-time config, registers a deep-link handler and three
 * services, installs the rating delegate and starts an asynchronous tag download, then logs and
 * reports the elapsed time. onDestroy undoes those registrations, empties the tag cache, and stops
 * and clears the review-time config. The tag download reads its base URL from AppConfig2 at that
 * moment, so configuration must already be loaded when onSyncTask runs.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.evaluate.impl.RatingImplWrapper;
import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class EvaluateModuleInit extends ModuleBase {
    @Override
    public void onSyncTask(Application application) {
        // Taken before the base call, so the logged and reported times include the base class's
        // work.
        long syncStartTime = System.currentTimeMillis();
        super.onSyncTask(application);
        initReport(application);
        initRatingData();
        initScheme();
        initRouters();
        initRating(application);
        Logger.d("CCModuleBridge", String.format("evaluate initTask.onSyncTask use time:[%d]", System.currentTimeMillis() - syncStartTime));
        // Elapsed time is recomputed here, so the reported figure can be a few milliseconds above
        // the logged one.
        reportInitTime(application, System.currentTimeMillis() - syncStartTime);
    }

    @Override
    public Observable<Boolean> onAsyncTask(Application application) {
        // Clears the review-time config before delegating; the returned Observable is the base
        // class's, unchanged.
        RatingReviewTimeConfig.getInstance().clearConfig();
        return super.onAsyncTask(application);
    }

    @Override
    public String getModuleName() {
        return "evaluate";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RatingTagCache.getInstance().clearTags();
        // Each class here matches a key registered in initScheme or initRouters.
        SchemeManager.getInstance().unregister(RatingDeepLinkHandler.class);
        ServiceLocator2.getInstance().unregister(RatingRouter.class);
        ServiceLocator2.getInstance().unregister(FragmentNavigator.class);
        ServiceLocator2.getInstance().unregister(CourseCacheService.class);
        RatingReviewTimeConfig.getInstance().unwatchConfig();
        RatingReviewTimeConfig.getInstance().clearConfig();
    }

    private void initRating(Application application) {
        long start = System.currentTimeMillis();
        RatingFacade.INSTANCE.setDelegate(new RatingImplWrapper(application));
        loadRatingTags();
        Logger.d("CCModuleBridge", String.format("Rating init use time:[%d]",
                System.currentTimeMillis() - start));
    }

    private void initRouters() {
        long start = System.currentTimeMillis();
        ServiceLocator2.getInstance().register(RatingRouter.class, new RatingRouterImpl());
        ServiceLocator2.getInstance().register(FragmentNavigator.class, new EvaluateUiFactoryImpl());
        ServiceLocator2.getInstance().register(CourseCacheService.class, new EvaluateRouterImpl());
        Logger.d("CCModuleBridge", String.format("evaluate_routers init  use time:[%d]",
                System.currentTimeMillis() - start));
    }

    private void initScheme() {
        long start = System.currentTimeMillis();
        SchemeManager.getInstance().register(new RatingDeepLinkHandler());
        Logger.d("CCModuleBridge", String.format("valuate_scheme init  use time:[%d]",
                System.currentTimeMillis() - start));
    }

    private void initReport(Application application) {
        long start = System.currentTimeMillis();
        ReportManager.getInstance().init(application);
        Logger.d("CCModuleBridge", String.format("Report init use time:[%d]",
                System.currentTimeMillis() - start));
    }

    private void loadRatingTags() {
        RatingApi api = ApiFactory.createServiceForBaseUrl(RatingApi.class,
                AppConfig2.getInstance().getConfig(ConfigConstants.ratingBaseUrlKey),
                ApiConfigHolder.getConfig().createApplicationInterceptor());
        // Type 3 is both the request argument and the cache key, so readers must call getTags(3).
        // With subscribeOn and no observeOn, both callbacks run on the common scheduler's thread,
        // not the caller's.
        api.getRatingTags(3).subscribeOn(ExecutorManager.getCommonScheduler()).subscribe(new Consumer<BaseResponseListData<CCRatingTagVo>>() {
            @Override
            public void accept(BaseResponseListData<CCRatingTagVo> ratingTagVoBaseResponseListData) throws Exception {
                // Only a non-null, successful response is cached; otherwise the cache keeps its
                // earlier value for type 3.
                if (ratingTagVoBaseResponseListData != null && ratingTagVoBaseResponseListData.isSuccess()) {
                    RatingTagCache.getInstance().putTags(3, ratingTagVoBaseResponseListData.getData());
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are logged, and the tags simply stay unloaded.
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d("CCModuleBridge", "Rating tags load failed: " + throwable);
            }
        });
    }

    private void initRatingData() {
        // Paired with unwatchConfig in onDestroy.
        RatingReviewTimeConfig.getInstance().watchConfig();
    }
}
