/*
 * Lifecycle hooks for the search module. The synchronous step registers the search configuration,
 * the browser JS module, and the fragment, search and router services with the service locator,
 * then reports how long it all took. The asynchronous step starts a hot-word fetch and resets the
 * config manager. onDestroy unregisters the three services, unregisters the config and removes its
 * file.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.model.search.HotWordData;
import com.quavivik.ralnotor.model.search.HotWordVo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class SearchModule extends ModuleBase {

    @Override
    public void onSyncTask(Application app) {
        // The reported time covers super.onSyncTask and all four registration steps.
        long startTime = System.currentTimeMillis();
        super.onSyncTask(app);

        initSearchCore();

        registerPersonalBrowser();

        registerSearchService();

        registerSearchRouter();
        long endTime = System.currentTimeMillis();
        reportInitTime(app, endTime - startTime);
    }

    private void initSearchCore() {
        SearchConfigManager.getInstance().registerConfig();
    }

    private void registerSearchService() {
        long startTime = System.currentTimeMillis();
        // A single FragmentProvider serves every SearchFragmentService caller, so all of them
        // share its fragment cache.
        ServiceLocator2.getInstance().register(SearchFragmentService.class, new FragmentProvider());
        long endTime = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", String.format("search_service init  use time:[%d]", endTime - startTime));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the three services registered in onSyncTask; the browser JS module registered
        // there is not removed here.
        ServiceLocator2.getDefault().unregister(SearchFragmentService.class);
        ServiceLocator2.getDefault().unregister(SearchService.class);
        ServiceLocator2.getDefault().unregister(SearchRouterService.class);
        SearchConfigManager.getInstance().unregisterConfig();
        SearchConfigManager.getInstance().removeConfigFile();
    }

    private void registerSearchRouter() {
        long startTime = System.currentTimeMillis();
        // One launcher object is registered under both SearchService and SearchRouterService.
        SearchLauncher launcher = new SearchLauncher();
        ServiceLocator2.getInstance().register(SearchService.class, launcher);
        ServiceLocator2.getInstance().register(SearchRouterService.class, launcher);
        long endTime = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", String.format("search_router init  use time:[%d]", endTime - startTime));
    }

    private void registerPersonalBrowser() {
        long startTime = System.currentTimeMillis();
        BrowserLauncher.getInstance().register(new SearchJsModule());
        long endTime = System.currentTimeMillis();
        Logger4.d("CCModuleBridge", String.format("personal_browser init  use time:[%d]", endTime - startTime));
    }

    @Override
    public Observable<Boolean> onAsyncTask(Application app) {
        // loadHotWords only starts the request and returns at once; the Observable returned comes
        // from super.onAsyncTask and does not wait for the hot words.
        loadHotWords();
        SearchConfigManager.getInstance().reset();
        return super.onAsyncTask(app);
    }

    private void loadHotWords() {
        // The company product skips hot words entirely.
        if(ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<HotWordData>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<HotWordData> emitter) throws Exception {
                // Wraps the callback-based proxy request in an Observable that emits at most one
                // HotWordData and then completes or errors.
                ProxyFactory.getInstance().getSearchProxy().requestHotWords(new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((HotWordVo) object);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String message) {
                        // A callback that arrives after disposal does nothing.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // After onError the emitter ignores onComplete; the error consumer below
                        // gets an empty Throwable.
                        emitter.onError(new Throwable());
                        emitter.onComplete();
                    }

                    public void handleResult(HotWordVo result) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A null response or null data completes without emitting, so nothing is
                        // saved.
                        if (result == null || result.getData() == null) {
                            emitter.onComplete();
                            return;
                        }
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        handleHotWords((HotWordData) object);
                    }

                    public void handleHotWords(HotWordData hotWordData) throws Exception {
                        // The hot words are saved in two places: the search proxy and the mention
                        // manager.
                        ProxyFactory.getInstance().getSearchProxy().saveHotWordData(hotWordData);
                        AtMentionManager.getInstance().save(hotWordData);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        handleError((Throwable) object);
                    }

                    // Errors are dropped here; having an error consumer at all keeps RxJava from
                    // sending them to its global error handler.
                    public void handleError(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public String getModuleName() {
        return "search";
    }
}
