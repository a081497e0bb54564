/*
 * Shows the current user's subscribed courses as a paged list on top of AbsRecyclerViewFragment:
 * loadData asks the subscribe service for the page at a given offset and hands the outcome to
 * onDataLoaded or onDataLoadError. The fragment registers with a SubscribeObserver when its view
 * is created and unregisters when the view is destroyed. Change notifications only set a flag, and
 * the list reloads on the next onResume. Tapping a row logs an event, clears its subscribed mark
 * locally, sends a status query and opens the course's group detail. The footer tip and the
 * empty-layout tip both open a FAQ page in the browser.
 */
package com.quavivik.ralnotor.content.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;

import app.proto.CollectionUtils;
import app.proto.AccountDataManager;
import app.proto.AppConfig2;
import app.proto.CallbackWrapper;
import app.proto.ContextCallback;
import app.proto.CourseListResponse;
import app.proto.CourseInfo;
import app.proto.DensityUtils2;
import app.proto.GroupLauncher;
import app.proto.MySubscribeAdapter;
import app.proto.PersonalBrowserRouter;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.SubscribeChangeListener;
import app.proto.SubscribeObserver;
import app.proto.BiEventBuilder;
import app.proto.UserManager;

/**
 * 微课已订阅列表
 */

public class WeikeSubscribeFragment extends AbsRecyclerViewFragment<CourseInfo>
        implements MySubscribeAdapter.ItemClickCallback, SubscribeChangeListener, View.OnClickListener {
    /**
     * The same list is given to the adapter and returned by getDataList, so replacing the field
     * would detach it from what the adapter shows.
     */
    private List<CourseInfo> subscribeList = new ArrayList<>();

    /**
     * Inflated in initViews and used by createAdapter and isLoadMoreEnabled, so both rely on
     * initViews having run first.
     */
    private View footerView;

    private MySubscribeAdapter adapter;

    // 订阅状态变化后置位，页面恢复时刷新数据
    private boolean needRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment as a subscribe observer before the base class builds the view.
        refresh();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer, pairing with the registration in onCreateView so no
        // notifications arrive after the view is gone.
        setupRecyclerView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so several changes while paused cause one reload.
        if (needRefresh) {
            needRefresh = false;
            reloadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_content_fragment_subcribe_course;
    }

    @Override
    public void initViews() {
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.cc_content_course_status_view_layout);
        loadingStatusLayout.findViewById(R.id.goto_btn).setOnClickListener(this); // 去发现微课

        InterceptSwipeRefreshLayout layoutSwipeRefresh = (InterceptSwipeRefreshLayout) rootView.findViewById(R.id.cc_content_course_layout_swipe_refresh);
        // Pull-to-refresh is turned off, so reloads happen only through onResume or paging.
        layoutSwipeRefresh.setEnabled(false);

        // 课程列表
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cc_content_course_recycler_view);

        // 列表底部的课程未找到提示
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_footer_course_not_found, null);
        // The footer starts screen-wide and 1dp high; isLoadMoreEnabled later sets its height to
        // 50dp.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dpToPx(1.0f));
        footerView.setLayoutParams(params);
        footerView.findViewById(R.id.course_not_found_tip).setOnClickListener(this);  // 课程未找到提示

        // 空布局中的课程未找到提示
        loadingStatusLayout.findViewById(R.id.empty_course_not_found_tip).setOnClickListener(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new MySubscribeAdapter(getActivity(), subscribeList);
        adapter.setItemClickListener(this);
        adapter.setFooterView(footerView);
        return adapter;
    }

    @Override
    public List<CourseInfo> getDataList() {
        return subscribeList;
    }

    @Override
    public void loadData(long offset) {
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";
        ProxyFactory.getInstance().getCourseSubscribeService().fetchSubscribeCourses(token,
                UserManager.getInstance().getCurrentUid(), 1, offset, 20,
                CallbackWrapper.wrap(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSubscribeList((CourseListResponse) o);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String message) {
                        // Failures are reported with the same offset that was requested.
                        onDataLoadError(offset, errorCode, message);
                    }

                    public void handleSubscribeList(CourseListResponse result) {
                        if (result != null) {
                            onDataLoaded(result.getList(), result.isHasMore(), result.getOffset());
                        } else {
                            // A null response is treated as a load error with code 10000 and a
                            // fixed message.
                            onDataLoadError(offset, 10000, "server data error");
                        }
                    }
                }));
    }

    @Override
    public void onItemClick3(View view) {
        int position = (Integer) view.getTag();
        // The bounds check skips a tag position that is no longer inside the list, for example
        // after the list shrank.
        if (!CollectionUtils.isEmpty(subscribeList) && position < subscribeList.size()) {
            CourseInfo courseInfo = subscribeList.get(position);
            if (courseInfo != null) {
                // 点击微课列表进入微课详情
                BiEventBuilder.getInstance().begin(getActivity(), "MySubscribe_WeikeList")
                        .addParam("Weikeid" , courseInfo.getId())
                        .addParam("teacheruserid", courseInfo.getTeacherUserId())
                        .commit();

                // 点击后重置该项状态并同步到服务端
                if (courseInfo.isSubscribed()) {
                    // The row is redrawn at once, while checkSubscribed only sends a status query
                    // whose callbacks do nothing with the reply.
                    courseInfo.setSubscribed(false);
                    notifyItemChanged(position);
                    checkSubscribed(courseInfo);
                }

                // The detail page opens only when a GroupLauncher is registered; otherwise the tap
                // only logs the event and resets the mark.
                GroupLauncher groupLauncher = ServiceLocator2.getInstance().getService(GroupLauncher.class);
                if (groupLauncher != null) {
                    groupLauncher.openGroupDetail(getActivity(), courseInfo.getId());
                }
            }
        }

    }

    // 微课订阅状态发生变化，刷新列表数据
    @Override
    public void onSubscribeStatusChanged(long id, boolean isSubscribed) {
        // The id and new status are ignored; the whole list is reloaded on the next onResume.
        needRefresh = true;
    }

    private void refresh() {
        SubscribeObserver subscribeObserver = ServiceLocator2.getInstance().getService(SubscribeObserver.class);
        if (subscribeObserver != null) {
            subscribeObserver.register(this);
        }
    }

    private void setupRecyclerView() {
        SubscribeObserver subscribeObserver = ServiceLocator2.getInstance().getService(SubscribeObserver.class);
        if (subscribeObserver != null) {
            subscribeObserver.unregister(this);
        }
    }

    private void checkSubscribed(final CourseInfo courseInfo) {
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSubscribed) {

            }

            @Override
            public void onFailure(Integer errorCode, String message) {

            }
        };
        ProxyFactory.getInstance().getCourseSubscribeService()
                .queryIsSubscribed(token,
                        UserManager.getInstance().getCurrentUid(), courseInfo.getId(), callback);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goto_btn) {
            // 跳转至微课
            ContextCallback callback = ServiceLocator2.getInstance().getService(ContextCallback.class);
            // The event is logged only when a ContextCallback was found and called.
            if (callback != null) {
                callback.onCreate(getActivity());
                BiEventBuilder.getInstance()
                        .begin(getActivity(), "MySubscribe_weike_see")
                        .commit();
            }
        } else if (view.getId() == R.id.course_not_found_tip || view.getId() == R.id.empty_course_not_found_tip) {
            // 微课没找到吗
            String url = AppConfig2.getInstance().getConfigOrDefault("ct_web_browser_url_v6", "") + "faq/100462";
            // When the config key has no value, the url is just the "faq/100462" suffix.
            PersonalBrowserRouter.getInstance().startBrowser(getActivity(), "", url);
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {

        // Each call sets the footer height to 50dp, replacing the 1dp height from initViews, and
        // creates RecyclerView.LayoutParams when none exist yet.
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dpToPx(50.0f));
        } else {
            lp.height = DensityUtils2.dpToPx(50.0f);
        }
        footerView.setLayoutParams(lp);
        // The returned value comes from the base class; this override only resizes the footer.
        return super.isLoadMoreEnabled();
    }
}
