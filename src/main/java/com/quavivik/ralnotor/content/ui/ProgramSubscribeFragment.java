/*
 * loadData requests one page of subscriptions from the programme API and hands the result to
 * AbsRecyclerViewFragment through onDataLoaded or onDataLoadError. programmes is the list the
 * adapter renders, and getDataList hands that same list to the base class. The observer is
 * registered in onCreate and removed in onDestroy, so notifications reach only a live fragment,
 * and update merely sets the flag that onResume consumes. footerView exists only for RALNOTOR,
 * which is why createAdapter, isLoadMoreEnabled and onClick each test the product type before
 * touching it. A row click logs an analytics event, clears the row's update mark and opens the
 * programme through ChatService.
 */
package com.quavivik.ralnotor.content.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItemVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeListVo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.ChatService;
import app.proto.PlayerMessageBus;
import app.proto.CollectionUtils;
import app.proto.DensityUtils2;
import app.proto.AppConfig2;
import app.proto.ProductRegistry;
import app.proto.PersonalBrowserRouter;
import app.proto.PlayerMessage;
import app.proto.ProgrammeListAdapter;
import app.proto.ProgrammeSubscribeObservable;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;
import app.proto.BiEventBuilder;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;

/**
 * Paged list of the user's subscribed programmes. It is marked stale when the subscribe observable
 * fires and reloads on the next onResume. For the RALNOTOR product type it also shows a "course not
 * found" help footer.
 */
public class ProgramSubscribeFragment extends AbsRecyclerViewFragment<ProgrammeItemVo> implements Observer, ProgrammeListAdapter.ProgrammeClickListener, View.OnClickListener {
    /**
     * Argument key read back in onCreateView. When the flag is true, an empty or missing load
     * result makes maybeNotifyTabChange post a delayed tab message.
     */
    private static final String KEY_SUBSCRIBE_TAB_CHANGE = "subscribe_tab_change";
    private boolean subscribeTabChange;

    /**
     * Page size and starting offset, sent with every getSubscribedProgrammes call in loadData.
     */
    private final int pageSize = 20;
    private int offset = 0;
    private List<ProgrammeItemVo> programmes = new ArrayList<>();
    private ProgrammeListAdapter adapter;
    /**
     * Set by update and cleared after onResume reloads, so several subscribe notifications while
     * the fragment is paused cause only one reload.
     */
    private boolean needRefresh = false;
    /**
     * Help footer shared with the adapter. initViews sizes it at one dp high, and
     * isLoadMoreEnabled resizes it to 50 dp.
     */
    private View footerView;

    /**
     * Stores the flag in the arguments Bundle, so it survives the framework re-creating the
     * fragment, and onCreateView reads it back.
     */
    public static ProgramSubscribeFragment newInstance(boolean subscribeTabChange) {
        ProgramSubscribeFragment f = new ProgramSubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SUBSCRIBE_TAB_CHANGE, subscribeTabChange);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are null when the fragment was built without newInstance, and
        // subscribeTabChange then stays false.
        if (getArguments() != null) {
            subscribeTabChange = getArguments().getBoolean(KEY_SUBSCRIBE_TAB_CHANGE, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc_content_fragment_subcribe_program;
    }

    @Override
    public void initViews() {
        loadingStatusLayout = (LoadingStatusLayout) rootView.findViewById(R.id.cc_content_program_status_view_layout);
        InterceptSwipeRefreshLayout swipeRefreshLayout = (InterceptSwipeRefreshLayout) rootView.findViewById(R.id.cc_content_program_layout_swipe_refresh);
        // Pull-to-refresh is turned off, so this list is never reloaded by a swipe gesture.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.cc_content_program_recycler_view);

        // Only the RALNOTOR product type gets the help footer and the empty-state help tip. For
        // every other product type the empty-state tip is hidden, and footerView stays null.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_content_footer_course_not_found, null);
            // The footer starts at full screen width but only one dp high.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dpToPx(1.0F));
            footerView.setLayoutParams(params);
            footerView.findViewById(R.id.course_not_found_tip).setOnClickListener(this);

            // The empty-state tip inside the loading layout shares onClick with the footer tip and
            // leads to the same help page.
            View loadViewEmpty = loadingStatusLayout.findViewById(R.id.empty_course_not_found_tip);
            loadViewEmpty.setOnClickListener(this);
        } else {
            loadingStatusLayout.findViewById(R.id.empty_course_not_found_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter wraps the same programmes list that getDataList returns, so the loaded pages
        // appear in it.
        adapter = new ProgrammeListAdapter(getActivity(), programmes);
        adapter.setClickListener(this);
        // Only RALNOTOR attaches the footer, because footerView is only inflated in that branch.
        if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
            return adapter;
        }

        adapter.setFooterView(footerView);

        return adapter;
    }

    @Override
    public List<ProgrammeItemVo> getDataList() {
        return programmes;
    }

    @Override
    public void loadData(long timeLine) {
        // Without a login token, an empty token is sent, and the request still carries the current
        // uid.
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getLoginToken() : "";
        // timeLine is the cursor passed in by the caller, and the response's lastTimeline is
        // handed back through onDataLoaded.
        ServiceManager.getInstance().getProgrammeApi().getSubscribedProgrammes(token, UserManager.getInstance().getCurrentUid(),
                timeLine, offset, pageSize, CallbackWrapper.wrap(new ResultCallback<ProgrammeListVo>() {
            @Override
            public void onSuccess(ProgrammeListVo data) {
                onProgrammesLoaded(data);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                onDataLoadError(timeLine, errCode, errMsg);
            }

            public void onProgrammesLoaded(ProgrammeListVo data) {
                // This runs before the null check, so a null response can still trigger the tab
                // message.
                maybeNotifyTabChange(data);
                if (data != null) {
                    // A remainCount greater than 0 is passed as the "has more" flag. A value of 0
                    // is passed as false.
                    onDataLoaded(data.getProgrammeList(), data.getRemainCount() > 0, data.getLastTimeline());
                } else {
                    // A null body is reported as error code 10000 with a fixed message, through
                    // the same path as a request failure.
                    onDataLoadError(timeLine, 10000, "server data error");
                }
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with deleteObserver in onDestroy, and the observable holds this
        // fragment until then.
        ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Reload once, then clear the flag, so the next resume does nothing unless another
            // notification arrives first.
            reloadData();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications from any other Observable type are ignored.
        if (o instanceof ProgrammeSubscribeObservable) {
            // 标记在onResume时刷新
            needRefresh = true;
        }
    }

    @Override
    public void onProgrammeClicked(View view) {
        // The clicked view's tag holds the row's position in programmes.
        int pos = (Integer) view.getTag();

        // A position outside the current list is ignored. For example, pos 5 with a five-item list
        // returns here.
        if (CollectionUtils.isEmpty(programmes) || pos >= programmes.size()) {
            return;
        }

        ProgrammeItemVo item = programmes.get(pos);

        if (item == null) {
            return;
        }

        // num is 1-based, so the first row (pos 0) logs "1". reddot records whether the row had an
        // update mark before this click.
        BiEventBuilder.getInstance().begin(getActivity(), "mysubprograms_item_click")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(item.getProgrammeId()))
                .addParam("reddot", item.isUpdate() ? "1" : "0")
                .addParam("num", String.valueOf(pos + 1))
                .commit();

        //有红点点击后清除当前红点
        if (item.isUpdate()) {
            // Clearing the flag on the list element and notifying only that position redraws just
            // this row.
            programmes.get(pos).setIsUpdate(0);
            notifyItemChanged(pos);
        }

        // When no ChatService is registered, the click only logs the event and clears the mark.
        ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
        if (null != service) {
            service.openProgramme(getActivity(), item.getProgrammeId());
        }

    }

    /**
     * 根据条件判断，是否造成上拉加载
     *
     * @return true 造成上拉加载  false  不造成上拉加载
     */
    @Override
    public boolean isLoadMoreEnabled() {
        // Outside RALNOTOR footerView is null, so the code must return before it touches the footer.
        if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
            return super.isLoadMoreEnabled();
        }

        // On each call the footer is resized to 50 dp high, creating RecyclerView layout params if
        // none are set, and the answer still comes from the base class.
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(DensityUtils2.getScreenSize().x, DensityUtils2.dpToPx(50.0F));
        } else {
            params.height = DensityUtils2.dpToPx(50.0F);
        }

        footerView.setLayoutParams(params);

        return super.isLoadMoreEnabled();
    }

    /**
     * Continues only when subscribeTabChange is set and the result is null or holds no programmes.
     * Any non-empty page returns early.
     */
    private void maybeNotifyTabChange(ProgrammeListVo data) {
        if (!subscribeTabChange) {
            return;
        }

        if (data != null && !CollectionUtils.isEmpty(data.getProgrammeList())) {
            return;
        }

        // 延迟300ms后发送切换事件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayerMessage message = new PlayerMessage();
                message.setTabIndex(1);
                PlayerMessageBus.getInstance().postMessage(message);
            }
        }, 300);
    }

    /**
     * 点击“找不到课程”提示时打开帮助页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the two help tips are handled here, and any other view passed in is ignored.
        if (v.getId() != R.id.course_not_found_tip && v.getId() != R.id.empty_course_not_found_tip) {
            return;
        }

        // The help tips only receive this listener in RALNOTOR, so this check is a second guard for
        // that rule.
        if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
            return;
        }

        // The help page URL is the configured web browser base with a fixed faq path appended.
        String url = AppConfig2.getInstance().getConfigOrDefault("ct_web_browser_url_v6", "") + "faq/100462";
        PersonalBrowserRouter.getInstance().startBrowser(getActivity(), "", url);
    }
}
