/*
 * Builds a paged banner from a list of ad slot ids. setDspId fixes the ids, derives the shared key
 * and creates one ImageSupportNotifyView per id, which the parent group pages through via getViews
 * and getPageCount. Each view loads its own ad and reports back through notifyLoadState, which
 * keeps each view's load result in a view tag and turns the results into progress and completion
 * calls on OnLoadListener. When exactly two ids are given, a second, non-loading copy of each view
 * is added and registered as an observer of its original. updateIndicators rebuilds the key and
 * every view from the current ids.
 */
package com.quavivik.dsp.views.banner;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.dsp.R;
import com.quavivik.dsp.views.image.DSPImageTypeView;
import com.quavivik.dsp.views.image.ImageSupportNotifyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.BatchModeSwitch;
import app.proto.CompletionCallback;
import app.proto.ExtendedAdOptions;
import app.proto.PageAdOptions;

/**
 * banner 形式的广告
 */

public class DSPBannerView extends BannerCompatGroup implements CompletionCallback {
    /**
     * 广告位id列表
     */
    private List<String> dspIds = new ArrayList<>();
    /**
     * 整体的key
     */
    private String key;
    /**
     * 每一个banner的view
     */
    private List<View> views = new ArrayList<>();
    /**
     * pageOptions
     */
    private ExtendedAdOptions options;
    /**
     * 加载监听
     */
    private OnLoadListener loadListener;

    public DSPBannerView(@NonNull Context context) {
        this(context, null);
    }

    public DSPBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DSPBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPageCount() {
        // Counts ids, not views: with two ids the view list holds four entries, but this still
        // reports two pages.
        return dspIds.size();
    }

    @Override
    protected String getBannerTag() {
        return key;
    }

    @Override
    protected List<View> getViews() {
        return views;
    }

    /**
     * Rebuilds the view list from scratch. All originals are added in the first pass so that the
     * copies made in the second pass can find them by key in bindLoadedView. Example: ids [a, b]
     * give views a, b, copy of a, copy of b; three ids give three views and no copies.
     */
    private void loadViews(List<String> ids) {
        views.clear();
        BatchModeSwitch.enable();
        // 先添加一道
        for (String s : ids) {
            addBanner(s, false);
        }
        if (ids.size() == 2) {
            for (String s : ids) {
                addBanner(s, true);
            }
        }
        BatchModeSwitch.disable();
        // Hands the rebuilt list to the parent group; getViews returns this same list object.
        setViews(views);
    }

    private void addBanner(String id, boolean flag) {
        final ImageSupportNotifyView banner = new ImageSupportNotifyView(getHostContext());
        // Without options, each banner gets its own default options object; once options are set,
        // the same instance is passed to every banner.
        PageAdOptions pageOptions = options == null ? new PageAdOptions.AdOptionsBuilder().build() : options;
        pageOptions.setResultListener(new PageAdOptions.ResultListener() {
            @Override
            public void onResult(String s) {
                // A result for any banner refreshes the pager adapter, but only if the pager and
                // its adapter already exist.
                if (getViewPager() != null && getViewPager().getAdapter() != null) {
                    getViewPager().getAdapter().notifyDataSetChanged();
                }
            }
        });
        banner.setOptions(pageOptions);
        // A copy skips its own network load and is registered with the original that shows the
        // same id.
        if (flag) {
            banner.setLoadNetworkData(false);
            bindLoadedView(id, banner);
        }
        banner.loadWithListener(id, new DSPImageTypeView.LoadListener() {
            @Override
            public void onLoaded() {
                notifyLoadState(banner, id, true);
            }

            @Override
            public void onLoadFailed(View dspBaseView, String id) {
                notifyLoadState((DSPImageTypeView) dspBaseView, id, false);
            }
        });
        // Size, key tag, copy flag and corner are set after the load has been started;
        // notifyLoadState reads the copy flag back from R.id.dsp_banner_tag.
        banner.setParentSize(getParentSize().getWidth(), getParentSize().getHeight());
        banner.setTag(R.id.template_tag, key);
        banner.setTag(R.id.dsp_banner_tag, flag);
        banner.setCorner(getCorner());
        views.add(banner);
    }

    private void bindLoadedView(String id, ImageSupportNotifyView banner) {
        for (View view : views) {
            if (!(view instanceof ImageSupportNotifyView)) {
                continue;
            }
            ImageSupportNotifyView img = (ImageSupportNotifyView) view;
            // Links the copy to the first ImageSupportNotifyView whose key equals id; if none
            // matches, the copy gets no observer link.
            if (img.getKey().equals(id)) {
                img.addObserver(banner);
                break;
            }
        }
    }

    private void notifyLoadState(DSPImageTypeView banner, String id, boolean loaded) {
        // Records the outcome as the string "true" or "false". It is stored before the listener
        // check, so this view still counts in reports that arrive after a listener is set.
        banner.setTag(R.id.dsp_banner_load, String.valueOf(loaded));
        if (loadListener == null) {
            return;
        }
        // Copies never trigger listener calls; only originals are counted.
        if ((boolean) banner.getTag(R.id.dsp_banner_tag)) {
            return;
        }
        // As the interface docs state, loadingList collects ids whose load failed. Views that have
        // not reported yet are left out of both lists.
        List<String> loadingList = new ArrayList<>();
        List<String> loadedList = new ArrayList<>();
        for (View view : views) {
            if (!(view instanceof DSPImageTypeView)) {
                continue;
            }
            String tag = (String) view.getTag(R.id.dsp_banner_load);
            if (tag == null) {
                continue;
            }
            if ((boolean) view.getTag(R.id.dsp_banner_tag)) {
                continue;
            }
            String viewId = ((DSPImageTypeView) view).getKey();
            boolean isLoaded = Boolean.valueOf(tag);
            if (isLoaded) {
                loadedList.add(viewId);
            } else {
                loadingList.add(viewId);
            }
        }
        loadListener.onProgress(dspIds, loadingList, loadedList);
        // Completion fires once every original has reported. For example, with ids [a, b, c] the
        // third report gives 0+3, 1+2 and so on, which equals 3.
        if (dspIds.size() == loadingList.size() + loadedList.size()) {
            loadListener.onLoaded(dspIds, loadingList, loadedList);
        }
    }

    /**
     * 重新加载所有banner
     */
    @Override
    public void updateIndicators() {
        // The key is rebuilt before the views so that each new view is tagged with the current
        // key.
        updateIndicatorPadding();
        loadViews(dspIds);
    }

    private void updateIndicatorPadding() {
        String[] ids = dspIds.toArray(new String[dspIds.size()]);
        // The key is this instance's hash code followed by the id list, e.g. hash 12345 and ids
        // [a, b] give "12345[a, b]".
        key = String.valueOf(hashCode()) + Arrays.toString(ids);
    }

    /**
     * 设置广告位id
     *
     * @param ids 广告位id
     */
    public void setDspId(String... ids) {
        // Only the first call with ids takes effect; later calls are ignored once the list is
        // non-empty. A call with no ids leaves the list empty, so a later call still applies.
        if (!dspIds.isEmpty()) {
            return;
        }
        // Arrays.asList returns a fixed-size list backed by the passed array.
        dspIds = Arrays.asList(ids);
        updateIndicatorPadding();
        loadViews(dspIds);
    }

    /**
     * 设置pageOptions
     *
     * @param options 设置
     */
    public void setOptions(ExtendedAdOptions options) {
        // Options are read only when banners are created, so they must be set before setDspId to
        // reach the first set of views.
        this.options = options;
    }

    /**
     * 设置监听
     *
     * @param loadListener 监听
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        // The listener is looked up on every report, so one set after loading has started still
        // receives the reports that follow.
        this.loadListener = loadListener;
    }

    public interface OnLoadListener {
        /**
         * 进度
         *
         * @param dspIds  所有的dsp信息
         * @param loading 加载失败的
         * @param loaded  已加载
         */
        void onProgress(List<String> dspIds, List<String> loading, List<String> loaded);

        /**
         * 加载完毕
         *
         * @param dspIds  所有的dsp信息
         * @param loading 加载失败的
         * @param loaded  已加载
         */
        void onLoaded(List<String> dspIds, List<String> loading, List<String> loaded);
    }
}
