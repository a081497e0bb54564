/*
 * Shows a paged list of charge groups and lets the user open an invitation card for one in create,
 * edit or share mode, or set a personal card for its activity. initViews wires the views and puts
 * a header and a footer into the adapter, then starts the first load. loadChargeGroups and
 * listCallback move offset and timeline forward page by page, and offset 0 selects the full-screen
 * loading, empty and refresh views instead of the footer states. Row actions launch other screens
 * for a result, and onActivityResult patches the matching entry in chargeGroups before notifying
 * its adapter position.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.business.tgroup.fission.object.ChargeGroupListResVo;
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo;
import com.quavivik.ralnotor.model.business.group.FissionActivityPopupInfoVo;
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;
import com.quavivik.common.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.AppConfig2;
import app.proto.BiTracker2;
import app.proto.BrowserLauncher;
import app.proto.ChargeGroupAdapter;
import app.proto.FastClickChecker;
import app.proto.DeviceInfo5;
import app.proto.Logger4;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;

/**
 * 裂变课程选择界面；
 */
public class FissionLessonChooseActivity extends AbstractActivity implements View.OnClickListener, ChargeGroupAdapter.ChargeGroupListener {
    private ImageView backButton;
    private ImageView helpButton;
    private TextView titleView;

    private View refreshView;
    private View emptyView;
    private View refreshButton;
    private View createGroupButton;

    private View footerView;
    private ImageView footerLoadingBar;
    /**
     * Only the LOADING footer state starts this animation; the RETRY and NO_MORE states stop it.
     */
    private AnimationDrawable footerLoadingAnimation;
    private View noMoreView;
    private View retryView;

    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private LoadMoreRecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter in initViews. Pages are appended to it in
     * place and onActivityResult edits its entries, and each change is followed by an adapter
     * notify call.
     */
    private List<ChargeGroupVo> chargeGroups = new ArrayList<>();
    private ChargeGroupAdapter adapter;

    /**
     * Holds the offset of the next page to request. It grows by pageSize after each non-null
     * response, so 0 means no page has loaded yet. Failures leave it unchanged, so refresh and
     * retry request the same page again.
     */
    private int offset = 0;
    private final int pageSize = 20;
    /**
     * Taken from the last response and sent back with the next request; it stays 0 for the first
     * request.
     */
    private long timeline;

    private View guideView;

    /**
     * Request code for FissionInvitationCardActivity in all three modes; REQUEST_TEACHER_CARD is
     * used for the personal card screen.
     */
    private static final int REQUEST_FISSION_GROUP = 1;
    private static final int REQUEST_TEACHER_CARD = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fission_lesson_choose);
        BiTracker2.INSTANCE.init(this, "tocard").sendEvent();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than OK leaves the list untouched.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_FISSION_GROUP) {
                if (data.getSerializableExtra("extra_fission_group") == null
                        || chargeGroups == null) {
                    return;
                }
                ChargeGroupVo vo = (ChargeGroupVo) data.getSerializableExtra("extra_fission_group");
                FissionActivityPopupInfoVo tipsInfo = null;
                // A teacher-card extra makes a popup info carrying the group's activity id. It is
                // built only when the group has activity info, because the id is read from it.
                if (data.getSerializableExtra("extra_fission_teacher_card") != null &&
                        vo.getActivityVo() != null) {
                    tipsInfo = new FissionActivityPopupInfoVo();
                    tipsInfo.setActivityId(vo.getActivityVo().getActivityId());
                    vo.setActivityPopupInfo(tipsInfo);
                }
                // Rows are matched by group id, and only the first matching row is updated.
                int index = -1;
                for(int i = 0; i < chargeGroups.size(); i++) {
                    ChargeGroupVo chargeGroupVo = chargeGroups.get(i);
                    if (chargeGroupVo == null || chargeGroupVo.getGroupId() != vo.getGroupId()) {
                        continue;
                    }
                    index = i;
                    chargeGroupVo.setActivityVo(vo.getActivityVo());
                    if(tipsInfo != null){
                        chargeGroupVo.setActivityPopupInfo(tipsInfo);
                    }
                    break;
                }
                // The adapter position is the list index plus one because the header takes
                // position 0, the same offset the inserts at position 1 use; for example, list
                // index 3 refreshes position 4. The bound check stops a notify beyond the
                // adapter's count.
                if(index != -1 && index + 1 < adapter.getItemCount()) {
                    adapter.notifyItemChanged(index + 1);
                }
            } else if (requestCode == REQUEST_TEACHER_CARD) {
                if (data == null){
                    return;
                }
                FissionTeacherCardVo vo = (FissionTeacherCardVo) data.getSerializableExtra("TeacherCardInfo");
                if(vo == null){
                    return;
                }
                // Here rows are matched by activity id, not group id, and only the first row with
                // that activity gets the new popup info.
                int index = -1;
                for (int i = 0; i < chargeGroups.size(); i++) {
                    ChargeGroupVo chargeGroupVo = chargeGroups.get(i);
                    if (chargeGroupVo == null || chargeGroupVo.getActivityVo() == null || chargeGroupVo.getActivityVo().getActivityId() != vo.getActivityId()) {
                        continue;
                    }
                    index = i;
                    FissionActivityPopupInfoVo tipsInfo = new FissionActivityPopupInfoVo();
                    tipsInfo.setActivityId(vo.getActivityId());
                    chargeGroupVo.setActivityPopupInfo(tipsInfo);
                    break;
                }
                if (index != -1 && index + 1 < adapter.getItemCount()) {
                    adapter.notifyItemChanged(index + 1);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_create_charge_group) {
            // The URL comes from a config key, and nothing opens when it is unset or empty.
            String tip = AppConfig2.getInstance().getConfig("ct_config_create_charge_tip");
            if (!TextUtils.isEmpty(tip)) {
                BrowserLauncher.getInstance().openUrl(this, "", tip);
            }
        } else if (id == R.id.btn_refresh) {
            // The refresh button is shown only after a first-page failure, while offset is still
            // 0. This branch therefore refetches the first page behind the full-screen loading
            // animation.
            refreshView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
            loadingAnimation.start();
            recyclerView.setLoading(true);
            loadChargeGroups();
        } else if (id == R.id.image_back) {
            finish();
            ActivityNavigator.close(this);
        } else if (id == R.id.fissionHelp) {
            guideView.setVisibility(View.GONE);
            // The user id is empty when no login token exists, the same rule loadChargeGroups
            // uses.
            String userId = UserManager.getInstance().hasLoginToken() ? String.valueOf(AccountDataManager.getInstance().getUserId()) : "";
            ProxyFactory.getInstance().getFissionApi().requestShareUrl(userId, 1,
                    new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            handleShareUrl(result);
                        }

                        @Override
                        public void onFailure(Integer code, String message) {

                        }

                        private void handleShareUrl(String url){
                            if (!TextUtils.isEmpty(url)) {
                                BiTracker2.INSTANCE.init(FissionLessonChooseActivity.this, "tocard_unknown").sendEvent();
                                BrowserLauncher.getInstance().openUrl(FissionLessonChooseActivity.this, "", url, false);
                            }
                        }
                    });
        } else if (id == R.id.retry) {
            // Retry appears in the footer after a later page fails. Offset did not advance, so the
            // same page is requested again.
            updateFooterState(LoadStatus.LOADING);
            recyclerView.setLoading(true);
            loadChargeGroups();
        }
    }

    @Override
    public void onCreateClick(int position, ChargeGroupVo chargeGroupVo) {
        Logger4.d("CC_FISSION", "onCreateFission: position = " + position + ", chargeGroupVo = " + chargeGroupVo);
        // The network check runs before the null check, so an offline tap always shows the toast.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showLongRes(this, R.string.cc_pubres_load_net_error);
            return;
        }
        if (chargeGroupVo == null) {
            return;
        }

        // mode 0: create
        FissionInvitationCardActivity.launchForResult(this,
                chargeGroupVo, 0, REQUEST_FISSION_GROUP);

        // The position is sent 1-based, so the first row is reported as 1. The action name matches
        // mode 0.
        BiTracker2.INSTANCE.init(FissionLessonChooseActivity.this, "tocard_selectgroup")
        .addParam("groupname", chargeGroupVo.getName())
        .addParam("groupid", String.valueOf(chargeGroupVo.getGroupId()))
        .addParam("groupprice", String.valueOf(chargeGroupVo.getPrice()))
        .addParam("position", String.valueOf(position + 1))
        .addParam("action", "create").sendEvent();
    }

    @Override
    public void onShareClick(int position, ChargeGroupVo chargeGroupVo) {
        Logger4.d("CC_FISSION", "onShareFission: position = " + position + ", chargeGroupVo = " + chargeGroupVo);
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showLongRes(this, R.string.cc_pubres_load_net_error);
            return;
        }
        if (chargeGroupVo == null) {
            return;
        }

        // mode 2: share
        FissionInvitationCardActivity.launchForResult(this,
                chargeGroupVo, 2, REQUEST_FISSION_GROUP);

        // Same event as onCreateClick, but it follows a mode 2 launch and records the action as
        // share.
        BiTracker2.INSTANCE.init(FissionLessonChooseActivity.this, "tocard_selectgroup")
        .addParam("groupname", chargeGroupVo.getName())
        .addParam("groupid", String.valueOf(chargeGroupVo.getGroupId()))
        .addParam("groupprice", String.valueOf(chargeGroupVo.getPrice()))
        .addParam("position", String.valueOf(position + 1))
        .addParam("action", "share").sendEvent();
    }

    @Override
    public void onEditClick(int position, ChargeGroupVo chargeGroupVo) {
        Logger4.d("CC_FISSION", "onEditFission: position = " + position + ", chargeGroupVo = " + chargeGroupVo);
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showLongRes(this, R.string.cc_pubres_load_net_error);
            return;
        }
        if (chargeGroupVo == null) {
            return;
        }
        // mode 1: edit
        FissionInvitationCardActivity.launchForResult(this,
                chargeGroupVo, 1, REQUEST_FISSION_GROUP);

        // Same event again, after a mode 1 launch, with the action recorded as edit.
        BiTracker2.INSTANCE.init(FissionLessonChooseActivity.this, "tocard_selectgroup")
        .addParam("groupname", chargeGroupVo.getName())
        .addParam("groupid", String.valueOf(chargeGroupVo.getGroupId()))
        .addParam("groupprice", String.valueOf(chargeGroupVo.getPrice()))
        .addParam("position", String.valueOf(position + 1))
        .addParam("action", "edit").sendEvent();
    }

    @Override
    public void onSetPersonCardClick(int position, ChargeGroupVo chargeGroupVo) {
        Logger4.d("CC_FISSION", "onSetPersonCardFission: position = " + position + ", chargeGroupVo = " + chargeGroupVo);
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showLongRes(this, R.string.cc_pubres_load_net_error);
            return;
        }
        // Only this row action checks FastClickChecker; the other three launch on every tap.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (chargeGroupVo == null) {
            Logger4.e("CC_FISSION", "onSetPersonCardFission: chargeGroupVo or ActivityPopupInfo is Null");
            return;
        }
        // The result returns under REQUEST_TEACHER_CARD, and onActivityResult matches the returned
        // card to rows by this activity id.
        FissionSetPersonCardActivity.Companion.launch(this, chargeGroupVo.getActivityVo().getActivityId(),
                "SourceList", REQUEST_TEACHER_CARD);
    }

    private void initViews() {
        backButton = findViewById(R.id.image_back);
        titleView = findViewById(R.id.actionbar_title);
        helpButton = findViewById(R.id.fissionHelp);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.activity_title_fisson_choose));
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        refreshView = findViewById(R.id.refresh_view);
        refreshButton = findViewById(R.id.btn_refresh);
        createGroupButton = findViewById(R.id.btn_create_charge_group);
        createGroupButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The list scrolls vertically, and the LoadMoreRecyclerView calls back when more rows are
        // needed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChargeGroupAdapter(chargeGroups);
        adapter.setListener(this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView = layoutInflater.inflate(R.layout.footer_load_more, null);
        footerLoadingBar = footerView.findViewById(R.id.loading_bar);
        noMoreView = footerView.findViewById(R.id.no_more);
        retryView = footerView.findViewById(R.id.retry);
        footerLoadingAnimation = (AnimationDrawable) footerLoadingBar.getDrawable();

        retryView.setOnClickListener(this);

        // The footer starts as "no more" until the first response sets its real state.
        updateFooterState(LoadStatus.NO_MORE);

        footerView.setLayoutParams(layoutParams);
        adapter.setFooterView(footerView);

        View headerView = layoutInflater.inflate(R.layout.list_item_header_fission_tip, null);

        headerView.setLayoutParams(layoutParams);

        adapter.setHeaderView(headerView);

        recyclerView.setAdapter(adapter);
        // The footer switches to loading and the view is flagged as loading before the request.
        // Both callbacks of listCallback clear the flag.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                updateFooterState(LoadStatus.LOADING);
                recyclerView.setLoading(true);
                loadChargeGroups();
            }
        });
        guideView = findViewById(R.id.fissionGuideView);
        // The guide stays visible until it is first touched, which stores the flag. The touch
        // listener returns false, so the touch is not consumed, and it is installed only while the
        // flag is false.
        boolean isHasHelp = PreferenceHelper.getInstance(getApplicationContext()).getBoolean("fission_help", false);
        if(!isHasHelp){
            guideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guideView.setVisibility(View.GONE);
                    PreferenceHelper.getInstance(getApplicationContext()).putBoolean("fission_help", true);
                    return false;
                }
            });
        }
        guideView.setVisibility(isHasHelp ? View.GONE : View.VISIBLE);
        // The first load uses the full-screen loading animation, which handleChargeGroups or
        // onFailure stops when offset is 0.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingAnimation.start();
        recyclerView.setLoading(true);
        loadChargeGroups();
    }


    /**
     * Every page request shares this callback. It reads offset when the response arrives, so the
     * offset-0 branches treat the response as the first page.
     */
    private ResultCallback<ChargeGroupListResVo> listCallback = new ResultCallback<ChargeGroupListResVo>() {
        @Override
        public void onSuccess(ChargeGroupListResVo result) {
            handleChargeGroups(result);
        }

        @Override
        public void onFailure(Integer code, String message) {
            // Clearing the loading flag lets load-more or retry start a new request.
            recyclerView.setLoading(false);
            // A first-page failure replaces the whole screen with the refresh view. A later
            // failure keeps the loaded rows and offers retry in the footer.
            if (offset == 0) {
                loadingView.setVisibility(View.GONE);
                loadingAnimation.stop();
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
            } else {
                updateFooterState(LoadStatus.RETRY);
            }
        }

        // Stops the first-page loader, then appends any non-empty page and notifies the adapter.
        // It advances offset and timeline, and then sets the load-more flags and footer from the
        // response's next-page flag.
        private void handleChargeGroups(ChargeGroupListResVo result) {
            if (offset == 0) {
                loadingView.setVisibility(View.GONE);
                loadingAnimation.stop();
            }
            boolean hasNexPage = false;
            if (result != null) {
                List<ChargeGroupVo> chargeGroupVos = result.getItems();
                if (chargeGroupVos != null && chargeGroupVos.size() > 0) {
                    chargeGroups.addAll(chargeGroupVos);
                    if (offset == 0) {
                        if (offset == 0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // The first page goes in directly after the header, at adapter positions 1
                        // through the page size.
                        adapter.notifyItemRangeInserted(1, chargeGroupVos.size());
                    } else {
                        // getItemCount includes the header and footer, so subtracting 2 and the new
                        // page size gives the number of list entries before this page was appended,
                        // clamped to 0 when the adapter is empty.
                        int startIndex = adapter.getItemCount() - 2 - chargeGroupVos.size();
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        // Refreshes the row that was last before this page, then inserts the new
                        // rows right after it. With the numbers above, position 20 is refreshed
                        // and positions 21 to 40 are inserted.
                        adapter.notifyItemChanged(startIndex);
                        adapter.notifyItemRangeInserted(startIndex + 1, chargeGroupVos.size());
                    }
                } else if (offset == 0) {
                    // An empty first page shows the empty view. An empty later page changes no
                    // views, but offset still advances.
                    emptyView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Offset grows by the full pageSize even for a short page; a first page of 7 items
                // still moves offset from 0 to 20.
                offset += pageSize;
                timeline = result.getTimeline();
                hasNexPage = result.isNextPage();
            } else {
                // A null response leaves offset and timeline unchanged and sets hasMore to false,
                // which stops load-more for this list.
                if (offset == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            recyclerView.setLoading(false);
            recyclerView.setHasMore(hasNexPage);
            // While more pages exist, the footer keeps showing the spinner, so the bottom of the
            // list reads as loading until the next page arrives.
            updateFooterState(hasNexPage ? LoadStatus.LOADING : LoadStatus.NO_MORE);
        }
    };

    /**
     * Requests the "charge" list at the current offset and timeline, with pageSize items. The user
     * id is empty without a login token, and the response reaches listCallback through
     * CallbackWrapper.
     */
    private void loadChargeGroups() {
        String userId = "";
        if (UserManager.getInstance().hasLoginToken()) {
            userId = String.valueOf(AccountDataManager.getInstance().getUserId());
        }
        ProxyFactory.getInstance().getChargeGroupApi().getChargeGroups(userId, offset, pageSize, timeline,
                "charge", CallbackWrapper.wrap(listCallback));
    }

    /**
     * Each state shows exactly one of the footer's three children: the spinner, the no-more text
     * or the retry button.
     */
    private void updateFooterState(LoadStatus loadStatus) {
        if (loadStatus == LoadStatus.LOADING) {
            footerLoadingBar.setVisibility(View.VISIBLE);
            footerLoadingAnimation.start();
            noMoreView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        } else if (loadStatus == LoadStatus.RETRY) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingAnimation.stop();
            noMoreView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else if (loadStatus == LoadStatus.NO_MORE) {
            footerLoadingBar.setVisibility(View.GONE);
            footerLoadingAnimation.stop();
            noMoreView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * LOADING covers both a request in progress and the idle footer while more pages remain; RETRY
     * follows a failed later page; NO_MORE marks the end or the initial state.
     */
    enum LoadStatus {
        NO_MORE,
        RETRY,
        LOADING
    }
}
