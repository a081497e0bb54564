/*
 * Shows the user's subscribed courses in a paged list, with an empty-state screen and a footer
 * that link to a course page and an FAQ page. loadData requests one page from the given offset and
 * hands the result back to the base fragment through onDataLoaded or onDataLoadError. While its
 * view exists, the fragment is registered as a ProgressNotifier listener. A notification only sets
 * a flag, and the reload waits for the next onResume.
 */
package com.quavivik.ralnotor.content.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AppConfig2;
import app.proto.BiEventBuilder;
import app.proto.BrowserLauncher;
import app.proto.CallbackWrapper;
import app.proto.CourseAdapter;
import app.proto.CourseInfo;
import app.proto.CourseListResponse;
import app.proto.CourseNavigator;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import app.proto.ConfigCache;
import app.proto.DensityUtils2;
import app.proto.LiveRouter;
import app.proto.ProgressNotifier;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

public class CourseSubscribeFragment extends AbsRecyclerViewFragment<CourseInfo> implements View.OnClickListener,
        CourseAdapter.CourseClickListener, ProgressNotifier.ProgressListener {

    /**
     * The same list instance is given to the adapter and returned by getDataList, so both see the
     * same items.
     */
    private List<CourseInfo> dataList = new ArrayList<>();
    private CourseAdapter adapter;
    private TextView emptyTipFirst, emptyTipSecond;
    private View footerView;
    /**
     * Set by onProgress and cleared in onResume, so several notifications before one resume still
     * cause a single reload.
     */
    private boolean needsReload = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the listener before the view is built; onDestroyView removes it, so each view
        // lifetime adds and removes it once.
        refresh();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void refresh() {
        // If the lookup yields null, no listener is registered and the reload flag is never set.
        ProgressNotifier listenerRegistrar = ServiceLocator2.getInstance().get(ProgressNotifier.class);
        if (listenerRegistrar != null) {
            listenerRegistrar.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener before the base class tears down the view, pairing with the
        // registration in onCreateView.
        setupRecyclerView();
        super.onDestroyView();
    }

    private void setupRecyclerView() {
        ProgressNotifier listenerRegistrar = ServiceLocator2.getInstance().get(ProgressNotifier.class);
        if (listenerRegistrar != null) {
            listenerRegistrar.removeListener(this);
        }
    }

    @Override
    public void onProgress(long oldUid, boolean fromLogoff) {
        needsReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            reloadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_content_fragment_subcribe_course;
    }

    @Override
    public void initViews() {
        // Assigns the inherited loadingStatusLayout and recyclerView fields.
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.cc_content_course_status_view_layout);

        ((InterceptSwipeRefreshLayout) rootView.findViewById(R.id.cc_content_course_layout_swipe_refresh)).setEnabled(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.cc_content_course_recycler_view);

        emptyTipFirst = (TextView) loadingStatusLayout.findViewById(R.id.empty_tip_first);
        emptyTipSecond = (TextView) loadingStatusLayout.findViewById(R.id.empty_tip_second);
        emptyTipFirst.setText(R.string.cc_content_subscribe_course_empty);
        emptyTipSecond.setText(R.string.cc_content_subscribe_course_empty_sub_text);
        loadingStatusLayout.findViewById(R.id.goto_btn).setOnClickListener(this);

        // Inflated without a parent, so its layout params are set explicitly. The initial 1dp
        // height keeps the footer nearly invisible until isLoadMoreEnabled grows it to 50dp.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_footer_course_not_found, null);
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dp(1));
        footerView.setLayoutParams(footerParams);
        footerView.findViewById(R.id.course_not_found_tip).setOnClickListener(this);
        loadingStatusLayout.findViewById(R.id.empty_course_not_found_tip).setOnClickListener(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new CourseAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        adapter.setFooterView(footerView);

        return adapter;
    }

    @Override
    public List<CourseInfo> getDataList() {
        return dataList;
    }

    @Override
    public void loadData(final long offset) {
        // Without a login token an empty string is sent, so the request still goes out with the
        // current uid.
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";

        ProxyFactory.getInstance().getCourseSubscribeService().fetchSubscribeCourses(token, UserManager.getInstance().getCurrentUid(), 2, offset, 20,
                CallbackWrapper.wrap(new ResultCallback<CourseListResponse>() {
                    @Override
                    public void onSuccess(CourseListResponse result) {
                        onResponse(result);
                    }

                    @Override
                    public void onFailure(Integer code, String errorMsg) {
                        CourseSubscribeFragment.this.onDataLoadError(offset, code, errorMsg);
                    }

                    public void onResponse(CourseListResponse response) {
                        if (response != null) {
                            // Passes the offset reported in the response to onDataLoaded, not the
                            // offset that was requested.
                            CourseSubscribeFragment.this.onDataLoaded(response.getList(), response.isHasMore(), response.getOffset());
                        } else {
                            // A null body is reported as an error with code 10000, against the
                            // offset that was requested.
                            CourseSubscribeFragment.this.onDataLoadError(offset, 10000, "server data error");
                        }
                    }
                }));
    }

    @Override
    public void onItemClick2(View view) {
        // Requires an Integer tag holding the item position; the fast-click check runs after the
        // tag is read.
        final int position = (Integer) view.getTag();
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // Ignores positions at or past the end of the list.
        if (!CollectionUtils.isEmpty(dataList) && position < dataList.size()) {
            CourseInfo course = dataList.get(position);
            if (course != null) {
                // Logged before the expiry check, so clicks on expired courses are still counted.
                // The location is 1-based, so position 0 is sent as 1.
                BiEventBuilder.getInstance().begin(getActivity(), "MySubscribe_Course")
                        .addParam("courseid", course.getId()).addParam("location", position + 1).commit();

                // A course stays closed only when it is outdated and its remaining seconds are
                // negative; an outdated course with 0 or more seconds still opens.
                if (course.isOutdated() && course.getRemainingSeconds() < 0) {
                    return;
                }

                CourseNavigator navigator = ServiceLocator2.getInstance().get(CourseNavigator.class);

                navigator.openCourseDetail(getActivity(), course.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.goto_btn) {
            // An empty configured URL falls back to the LiveRouter; otherwise the URL is opened
            // through the SchemeManager.
            String url = ConfigCache.getInstance().getCourseShowUrl(getActivity());
            if (TextUtils.isEmpty(url)) {
                LiveRouter center = ServiceLocator2.getInstance().get(LiveRouter.class);
                if (center != null) {
                    center.navigate(getActivity(), 1, true);
                }
            } else {
                SchemeManager.getInstance().open(getActivity(), url);
            }
        } else if (v.getId() == R.id.course_not_found_tip || v.getId() == R.id.empty_course_not_found_tip) {
            String urlKey = "ct_web_browser_url_v6";
            final String ROOT_URL = AppConfig2.getInstance().getConfigOrDefault(urlKey, "");
            final String PATH_NOT_FOUND_COURSE = "faq/100462";
            // The FAQ path is appended directly to the configured root, so the root must end with
            // a separator. With the empty default, the URL is only the path.
            String url = ROOT_URL + PATH_NOT_FOUND_COURSE;
            BrowserLauncher.getInstance().openUrl(getActivity(), "", url);
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Besides answering the query, this grows the footer to 50dp. The params already exist
        // from initViews, so normally only the height changes; new RecyclerView params are created
        // only when none are set.
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dp(50));
        } else {
            params.height = DensityUtils2.dp(50);
        }
        footerView.setLayoutParams(params);

        return super.isLoadMoreEnabled();
    }
}
