/*
 * Sets up the discover module during synchronous startup. onSyncTask runs the base setup first,
 * then initServices, then initSchemeDelegate, and reports the total time. initServices registers
 * the module's service implementations and attaches one observer to two group-notification
 * observables. It also installs a Glide-backed image loader, and each init step logs its own
 * duration. The observer turns speaker and live-id notifications into DataChangeModel events for
 * the registered GroupUserCallback.
 */
package app.proto;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavivik.ralnotor.support.http.apicache.ApiCacheImpl;

import java.util.Observable;
import java.util.Observer;

public class DiscoverModule extends ModuleBase {


    @Override
    public void onSyncTask(Application app) {
        long beginTime = System.currentTimeMillis();
        super.onSyncTask(app);
        this.initServices(app);
        this.initSchemeDelegate();
        // Wall-clock milliseconds covering the base setup and both init steps, e.g. a start of
        // 1000 and an end of 1035 reports 35.
        long useTime = System.currentTimeMillis() - beginTime;
        reportInitTime(app, useTime);
    }

    private void initServices(Application app) {
        long beginTime = System.currentTimeMillis();
        ServiceRegistry.instance.register(HttpRequester.class, new NetworkImpl());
        ServiceRegistry.instance.register(ApiCache.class, new ApiCacheImpl(app));
        ServiceRegistry.instance.register(PurchaseChecker.class, new UserFollowManager());
        ServiceRegistry.instance.register(CellActionListener.class, new OpenServiceImpl());
        ServiceLocator2.getInstance().register(ContextCallback.class, new DiscoverNavigatorImpl());

        // The same eventObserver instance is attached to both observables; update tells them apart
        // by the observable's type.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getInfoState().addObserver(eventObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getGiftState().addObserver(eventObserver);

        // init glide image loader
        GlideImageUtil.init(app, new ImageLoaderCallback<ImageView>() {

            @Override
            public <IMAGE extends ImageView> void loadImage(@NonNull IMAGE view, @Nullable String url) {
                try {
                    // Without a context or URL the view is left unchanged and nothing is loaded.
                    if (view.getContext() == null || url == null) {
                        return;
                    }
                    if (url.startsWith("drawable://")) {
                        Glide.with(view).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .load(Integer.parseInt(url.replace("drawable://", ""))).into(view);
                    } else {
                        Glide.with(view).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .load(url)
                                .into(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ImageView.class);

        long useTime = System.currentTimeMillis() - beginTime;

        Logger4.d("CCModuleBridge", String.format("DiscoverModuleBridge init  use time:[%d]", useTime));
    }

    /**
     * Assigned when the module is constructed, so it is already set when initServices adds it as
     * an observer.
     */
    private Observer eventObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            if (observable instanceof SpeakerObservable) {
                // The argument is cast to Long and unboxed; null throws NullPointerException and
                // any other boxed type throws ClassCastException.
                long speakerUserId = (long) o;
                // The boolean is true for speaker events and false for group events below; the id
                // is sent as its decimal string.
                DataChangeModel dataChangeModel = new DataChangeModel("FloorFissionView", "" + speakerUserId, true, "");
                ServiceLocator2.getInstance().getService(GroupUserCallback.class).onEvent(dataChangeModel);
            } else if (observable instanceof LiveIdObservable) {
                long groupId = (long) o;
                DataChangeModel dataChangeModel = new DataChangeModel("FloorFissionView", "" + groupId, false, "");
                ServiceLocator2.getInstance().getService(GroupUserCallback.class).onEvent(dataChangeModel);
            }
        }
    };

    private void initSchemeDelegate() {
        long beginTime = System.currentTimeMillis();
        SchemeManager.getInstance().register(new DiscoverSchemeSpec());
        long useTime = System.currentTimeMillis() - beginTime;

        Logger4.d("CCModuleBridge", String.format("DiscoverSchemeDelegate init  use time:[%d]", useTime));
    }

    @Override
    public String getModuleName() {
        return "discover";
    }
}
