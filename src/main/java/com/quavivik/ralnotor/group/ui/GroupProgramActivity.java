/*
 * Shows a group's programs one per page in a horizontal pager, loading pages lazily from the
 * content proxy and, per page, the latest items of that program's series. The programs list has
 * exactly the server's total size after the first load, with null in every slot not fetched yet;
 * scrolling onto a null slot triggers loadProgramPage for the run of empty slots, and scrolling
 * onto a filled slot triggers loadLatestPrograms once per series. Subscribe and unsubscribe send a
 * request and report the result to the course manager; local items only change when update
 * receives a ProgrammeSubscribeObservable or ProgrammeItemObservable notification. Observers are
 * registered in onCreate and must be removed in onDestroy.
 */
package com.quavivik.ralnotor.group.ui;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramVo;
import com.quavivik.ralnotor.business.content.vo.LatestProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.LatestProgramVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeSubscribeNtfVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.HJRecyclerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.BlurHelper;
import app.proto.CallbackWrapper;
import app.proto.ChatService;
import app.proto.ErrorMessages;
import app.proto.GroupProgramAdapter;
import app.proto.ProgrammeItemObservable;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ScreenUtils;
import app.proto.ScreenshotUtils;
import app.proto.ProgrammeSubscribeObservable;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

public class GroupProgramActivity extends AbstractActivity implements View.OnClickListener,
        GroupProgramAdapter.OnProgramClickListener, Observer {

    private final String TAG = GroupProgramActivity.class.toString();

    public static final String EXTRA_CAPTURE_BITMAP = "extra_capture_bitmap";

    /**
     * Maximum number of programs requested per page load; also the cap in getLoadCount.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * The screenshot is scaled to one eighth before blurring with BLUR_RADIUS.
     */
    private static final float BLUR_SCALE = 0.125F;

    private static final float BLUR_RADIUS = 25F;

    /**
     * Maximum number of latest items kept per program by trimToShownItems.
     */
    private static final int PREVIEW_COUNT = 2;

    private ImageView backButton;

    /** 剧模糊背景 */
    private ImageView backgroundImage;

    private HJRecyclerViewPager programPager;

    private TextView currentPageText;

    private TextView totalPageText;

    private int groupId;

    /**
     * Series of the page most recently scrolled to or loaded; used when opening a latest item, not
     * the clicked item's own series.
     */
    private long currentSeriesId;

    private GroupProgramAdapter adapter;

    /**
     * Sparse backing list for the adapter: a null entry is a page whose data is not loaded yet.
     */
    private List<GroupProgramItemVo> programs = new ArrayList<>();

    /**
     * Only used as a record of which series already have latest items; a series whose response had
     * no items is not stored, so it is requested again on the next visit.
     */
    private Map<Long, LatestProgramVo> latestProgramsBySeriesId = new HashMap<>();

    /**
     * Set after the first successful page response, even an empty one; until then a load failure
     * closes the activity.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cc_group_activity_program);
        // initViews must run before initData because addLoadingPlaceholder notifies the adapter
        // created there.
        initViews();
        initData();
        registerObservers();
    }

    @Override
    public boolean shouldSetLightStatusBar() {
        return false;
    }

    @Override
    public boolean shouldApplyScreenFlags() {
        return false;
    }

    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        backgroundImage = (ImageView) findViewById(R.id.board_bg_image);
        backgroundImage.setColorFilter(getResources().getColor(
                R.color.cc_group_pic_cover_color), PorterDuff.Mode.SRC_OVER);
        setStatusBarColor(getResources().getColor(R.color.cc_group_pic_cover_color));
        programPager = (HJRecyclerViewPager) findViewById(R.id.programRecyclerViewpager);
        currentPageText = (TextView) findViewById(R.id.tv_current_page);
        totalPageText = (TextView) findViewById(R.id.tv_total_page);
        adapter = new GroupProgramAdapter(this, programs, this);
        // Disables RecyclerView item animations, so the single-item refreshes below redraw the
        // page in place.
        programPager.setItemAnimator(null);
        programPager.setAdapter(adapter);
        programPager.setScrollToItemListener(new HJRecyclerViewPager.ScrollToItemListener() {
            @Override
            public void scrollToItem(int position) {
                if (programs == null || programs.size() == 0) {
                    return;
                }
                // Position is 0-based while the indicator is 1-based.
                updatePageIndicator(position + 1);
                GroupProgramItemVo itemVo = programs.get(position);
                /** position位置没有加载过数据 */
                if (itemVo == null) {
                    // For example, with slots 3 to 6 null and slot 7 loaded, scrolling to 3
                    // requests 4 programs starting at 3.
                    int loadCount = getLoadCount(position);
                    loadProgramPage(position, loadCount);
                } else {
                    long seriesId = itemVo.getSeriesId();
                    if (!latestProgramsBySeriesId.containsKey(seriesId)) {
                        loadLatestPrograms(position, seriesId);
                    }
                    currentSeriesId = seriesId;
                }
            }
        });
        // Extends the blurred background behind the status bar: the root gains top padding equal
        // to the status bar height, clipping to padding is turned off, and the image is pulled up
        // by the same amount with a negative top margin, so with a 72px status bar the content
        // moves down 72px while the image starts 72px above it.
        if (ScreenUtils.isEnabled()) {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            RelativeLayout rootView = (RelativeLayout)viewGroup.getChildAt(0);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + statusBarHeight,
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
            rootView.setClipToPadding(false);
            imageParams.topMargin = -statusBarHeight;
        }
    }

    private void registerObservers() {
        ProxyFactory.getInstance().getCourseManager().getCourses().addObserver(this);
        ProxyFactory.getInstance().getCourseManager().getItemObservable().addObserver(this);
    }

    private void unregisterObservers() {
        ProxyFactory.getInstance().getCourseManager().getCourses().deleteObserver(this);
        ProxyFactory.getInstance().getCourseManager().getItemObservable().deleteObserver(this);
    }

    /**
     * Takes a 1-based page number; the total is always the full list size, including unloaded null
     * slots.
     */
    private void updatePageIndicator(int currentPosition) {
        currentPageText.setText(String.valueOf(currentPosition));
        totalPageText.setText(getString(R.string.cc_group_program_total_num, String.valueOf(programs.size())));
    }

    private void initData() {
        addLoadingPlaceholder();
        // The id is passed as a long extra and stored as an int.
        groupId = (int) getIntent().getExtras().getLong("extra_group_id");
        String bitmapPath = getIntent().getExtras().getString(EXTRA_CAPTURE_BITMAP);
        if (!TextUtils.isEmpty(bitmapPath)) {
            Bitmap captureBitmap = ScreenshotUtils.loadBitmap(bitmapPath);
            if (captureBitmap != null) {
                /** 缩小比例后进行模糊 */
                Bitmap blurBitmap = BlurHelper.blurBitmap(this, BLUR_RADIUS, captureBitmap, BLUR_SCALE);
                if (blurBitmap != null) {
                    backgroundImage.setImageBitmap(blurBitmap);
                    captureBitmap.recycle();
                }
            }
            ScreenshotUtils.deleteFile(bitmapPath);
        }
        loadProgramPage(0, PAGE_SIZE);
    }

    private void addLoadingPlaceholder() {
        // A single null entry gives the pager one page to show until replacePrograms resizes the
        // list to the server total.
        programs.add(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the pager listener and the observers must be released here, otherwise the
        // long-lived observables keep notifying and referencing this finished activity.
        programPager.removerListener();
        unregisterObservers();
    }

    /**
     * Returns an empty string when the user has no login token, so requests are still sent without
     * a session.
     */
    private String getSessionToken() {
        if (UserManager.getInstance().hasLoginToken()) {
            return AccountDataManager.getInstance().getToken();
        }
        return "";
    }

    @Override
    public void onSubscribeClick(GroupProgramItemVo itemVo) {
        if (itemVo == null) {
            return;
        }
        if (itemVo.isHasSubscribe()) {
            /** 显示确认取消订阅对话框 */
            showUnsubscribeDialog(itemVo);
        } else {
            /** 订阅剧 */
            subscribeProgram(itemVo);
        }
    }

    @Override
    public void onLatestProgramClick(LatestProgramItemVo itemVo) {
        if (itemVo == null) {
            return;
        }
        ChatService s = ServiceLocator2.getInstance().getService(ChatService.class);
        if (s != null) {
            // Uses currentSeriesId, the series of the current page, together with the clicked
            // item's video id.
            s.openContentInSeries(this, String.valueOf(itemVo.getVideoId()), String.valueOf(currentSeriesId));
            BiEventBuilder.getInstance().begin(this, "undefined_contentId_verify_GroupProgramActivity")
                    .addParam("contentId", itemVo.getVideoId())
                    .commit();
        }
        /** 埋点：点击最新节目 */
        BiEventBuilder.getInstance().begin(this,
                "program_openProgramList")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("programid", String.valueOf(itemVo.getVideoId()))
                .addParam("groupid", String.valueOf(groupId))
                .addParam("type", getLiveStatusType(itemVo.getLiveStatus()))
                .addParam("module", "ingroups")
                .commit();
    }

    @Override
    public void onProgramClick(GroupProgramItemVo itemVo) {
        if (itemVo == null) {
            return;
        }
        ChatService s = ServiceLocator2.getInstance().getService(ChatService.class);
        if (s != null) {
            s.openProgramme(this, itemVo.getSeriesId());
        }
        /** 上报点击剧事件 */
        int index = indexOfProgram(itemVo);
        trackMenuClick("item", itemVo.getSeriesId(), itemVo.getSeriesName(), itemVo.getOpenType(), index);
    }

    /**
     * Returns -1 when the item is not in the list, which trackMenuClick reports as serial number
     * 0.
     */
    private int indexOfProgram(GroupProgramItemVo vo) {
        int index = -1;
        synchronized (programs) {
            index = programs.indexOf(vo);
        }
        return index;
    }

    /**
     * Requests loadCount programs starting at the 0-based position; a response for position 0
     * replaces the whole list, any other position overwrites the slots starting there.
     */
    private void loadProgramPage(int position, int loadCount) {
        String token = getSessionToken();
        ProxyFactory.getInstance().getContentProxy().getGroupProgram(token, groupId,
                position, loadCount, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onProgramsLoaded((GroupProgramVo) obj);
                }

                private void onProgramsLoaded(GroupProgramVo groupProgramVo) {
                    dataLoaded = true;
                    // An empty response still counts as loaded, so a later failure will not close
                    // the page.
                    if (groupProgramVo == null || groupProgramVo.getData() == null
                            || groupProgramVo.getData().size() == 0) {
                        return;
                    }
                    if (position == 0) {
                        replacePrograms(groupProgramVo);
                    } else {
                        mergePrograms(groupProgramVo, position);
                    }
                    // After replace or merge the requested position holds a program, and its
                    // latest items are fetched only if that series has not been cached.
                    long seriesId = programs.get(position).getSeriesId();
                    if (!latestProgramsBySeriesId.containsKey(seriesId)) {
                        loadLatestPrograms(position, seriesId);
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    String errorTip = ErrorMessages.getErrorCodeString(GroupProgramActivity.this,
                            errorCode);
                    if (errorTip != null) {
                        ToastUtils.makeText(GroupProgramActivity.this, errorTip, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(GroupProgramActivity.this, getString(R.string.cc_pubres_load_data_error),
                                Toast.LENGTH_SHORT).show();
                    }
                    /** 加载失败且未加载展示过数据，自动关闭打开的剧页面 */
                    if (!dataLoaded) {
                        finish();
                    }
                }
            });
    }

    /**
     * The position is only used to redraw that page once the response or failure arrives.
     */
    private void loadLatestPrograms(int position, long seriesId) {
        String token = getSessionToken();
        ProxyFactory.getInstance().getContentProxy().getLatestProgram(token, groupId,
                seriesId, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onLatestLoaded((LatestProgramVo) obj);
                }

                private void onLatestLoaded(LatestProgramVo latestProgramVo) {
                    if (latestProgramVo != null && latestProgramVo.getItems() != null) {
                        // The full response is cached before trimming; an empty item list is
                        // attached as is and not cached.
                        if (latestProgramVo.getItems().size() > 0) {
                            latestProgramsBySeriesId.put(seriesId, latestProgramVo);
                            latestProgramVo = trimToShownItems(latestProgramVo);
                        }
                        attachLatestPrograms(latestProgramVo, seriesId);
                        // Redraws the page even when the list was empty so the adapter can show
                        // the requested state.
                        adapter.notifyItemRangeChanged(position, 1);
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    // Redraws the page without attaching anything, so it is not marked as
                    // requested.
                    adapter.notifyItemRangeChanged(position, 1);
                }
            });
    }

    private void replacePrograms(GroupProgramVo groupProgramVo) {
        if (groupProgramVo == null || groupProgramVo.getData() == null
                || groupProgramVo.getData().size() == 0) {
            return;
        }
        programs.clear();
        // For example, 5 items with a total of 12 leaves 5 programs followed by 7 null slots, and
        // the pager is told it has 12 items; if the total is not above the item count no padding
        // is added.
        List<GroupProgramItemVo> itemVoList = groupProgramVo.getData();
        int added = groupProgramVo.getData().size();
        programs.addAll(itemVoList);
        if (programs.get(0) != null) {
            this.currentSeriesId = programs.get(0).getSeriesId();
        }
        int total = groupProgramVo.getTotal();
        programPager.setItemCount(total);
        programPager.setInterceptLastItemScroll(false);

        for (int i = added; i < total; i++) {
            programs.add(null);
        }
        adapter.notifyDataSetChanged();
        updatePageIndicator(1);
    }

    private void mergePrograms(GroupProgramVo groupProgramVo, int startPosition) {
        if (groupProgramVo == null || groupProgramVo.getData() == null ||
                groupProgramVo.getData().size() == 0) {
            return;
        }
        // Overwrites slots startPosition to startPosition + count - 1, which must already exist
        // from replacePrograms padding.
        int count = groupProgramVo.getData().size();
        for (int i = startPosition; i < startPosition + count; i++) {
            GroupProgramItemVo itemVo = groupProgramVo.getData().get(i - startPosition);
            programs.set(i, itemVo);
            if (i == startPosition && itemVo != null) {
                this.currentSeriesId = itemVo.getSeriesId();
            }
        }
    }

    private void attachLatestPrograms(LatestProgramVo latestProgramVo, long seriesId) {
        // Only the first program with the matching series id receives the items.
        for (int i = 0; i < programs.size(); i++) {
            GroupProgramItemVo itemVo = programs.get(i);
            if (itemVo == null || itemVo.getSeriesId() != seriesId) {
                continue;
            }
            itemVo.setLatestProgramItemVoList(latestProgramVo.getItems());
            itemVo.setHasRequestedLatestProgram(true);
            programs.set(i, itemVo);
            break;
        }
    }

    /**
     * 只保留需要显示的最新节目item，最多PREVIEW_COUNT个
     *
     * @param latestProgramVo latestProgramVo
     * @return latestProgramVo
     */
    private LatestProgramVo trimToShownItems(LatestProgramVo latestProgramVo) {
        if (latestProgramVo == null || latestProgramVo.getItems() == null
                || latestProgramVo.getItems().size() == 0) {
            return latestProgramVo;
        }
        LatestProgramVo vo = new LatestProgramVo();
        int totalCount = latestProgramVo.getItems().size();
        List<LatestProgramItemVo> vos = new ArrayList<LatestProgramItemVo>();
        // Items whose isShow is false are skipped; for example, items marked show, hidden, show,
        // show yield the first and third. The returned object carries only the item list.
        for (int i = 0; i < totalCount; i++) {
            LatestProgramItemVo itemVo = latestProgramVo.getItems().get(i);
            if (itemVo.isShow()) {
                vos.add(itemVo);
            }
            if (vos.size() == PREVIEW_COUNT) {
                break;
            }
        }
        vo.setItems(vos);
        return vo;
    }

    private void subscribeProgram(GroupProgramItemVo itemVo) {
        if (itemVo == null) {
            return;
        }
        // Without a login token the login flow is started and nothing is sent or tracked.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
            return;
        }
        final GroupProgramItemVo item = itemVo;
        ProxyFactory.getInstance().getContentProxy().checkResult(getSessionToken(),
                itemVo.getSeriesId(), CallbackWrapper.wrap(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onSubscribeResult((Boolean) obj);
                }

                private void onSubscribeResult(Boolean result) {
                    // A true result only notifies the course manager; the item's subscribed flag
                    // and count change in updateSubscribeState when a subscribe notification
                    // arrives.
                    if (result) {
                        ToastUtils.showShort(GroupProgramActivity.this,
                                getString(R.string.cc_group_program_subscribe_success));
                        ProgrammeSubscribeNtfVo vo = new ProgrammeSubscribeNtfVo();
                        vo.setProgrammeId(item.getSeriesId());
                        vo.setSubscribe(true);
                        ProxyFactory.getInstance().getCourseManager().onSubscribed(vo);
                    } else {
                        ToastUtils.showShort(GroupProgramActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    String errorTip = ErrorMessages.getErrorCodeString(GroupProgramActivity.this,
                            errorCode);
                    if (errorTip != null) {
                        ToastUtils.makeText(GroupProgramActivity.this, errorTip, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(GroupProgramActivity.this,
                                getString(R.string.cc_pubres_network_retry_tip), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        /** 上报订阅操作 */
        int index = indexOfProgram(item);
        trackMenuClick("subscribe", item.getSeriesId(), item.getSeriesName(), item.getOpenType(), index);
    }

    /**
     * Unlike subscribeProgram there is no login check here and no success toast; the change is
     * reported to the course manager in the same way.
     */
    private void unsubscribeProgram(GroupProgramItemVo itemVo) {
        if (itemVo == null) {
            return;
        }
        /** 发送取消订阅剧请求 */
        final GroupProgramItemVo item = itemVo;
        ProxyFactory.getInstance().getContentProxy().checkProgramResult(getSessionToken(), itemVo.getSeriesId(),
                CallbackWrapper.wrap(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    onUnsubscribeResult((Boolean) obj);
                }

                private void onUnsubscribeResult(Boolean result) {
                    if (result) {
                        ProgrammeSubscribeNtfVo vo = new ProgrammeSubscribeNtfVo();
                        vo.setProgrammeId(item.getSeriesId());
                        vo.setSubscribe(false);
                        ProxyFactory.getInstance().getCourseManager().onSubscribed(vo);
                    } else {
                        ToastUtils.showShort(GroupProgramActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    String errorTip = ErrorMessages.getErrorCodeString(GroupProgramActivity.this,
                            errorCode);
                    if (errorTip != null) {
                        ToastUtils.makeText(GroupProgramActivity.this, errorTip, Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(GroupProgramActivity.this,
                                getString(R.string.cc_pubres_network_retry_tip), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        /** 上报取消订阅操作 */
        int index = indexOfProgram(item);
        trackMenuClick("unsub", item.getSeriesId(), item.getSeriesName(), item.getOpenType(), index);
    }

    /**
     * 展示取消订阅对话框
     */
    private void showUnsubscribeDialog(GroupProgramItemVo itemVo) {
        final GroupProgramItemVo item = itemVo;
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(GroupProgramActivity.this)
                .setTitle(getString(R.string.cc_group_unsubscribe_confirm_title))
                .setItems(GroupProgramActivity.this
                        .getResources().getStringArray(R.array.cc_group_program_subscribe_confirm))
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Only the first dialog entry unsubscribes; any other index does nothing
                        // here.
                        switch (index) {
                            case 0:
                                unsubscribeProgram(item);
                        }
                    }
                });
        BottomItemDialog alertDialog = builder.build();
        alertDialog.show();
    }

    /**
     * Counts the consecutive null slots from position up to the next loaded program, capped at
     * PAGE_SIZE. When no loaded program follows, the count stays PAGE_SIZE even if fewer slots
     * remain: with 12 slots and position 10, it returns 5 though only 2 slots are left.
     */
    private int getLoadCount(int position) {
        int totalCount = programs.size();
        int itemIndex = position;
        int loadCount = PAGE_SIZE;
        /** 从position起连续未加载的条目数，最多PAGE_SIZE */
        for (; itemIndex < totalCount; itemIndex++) {
            GroupProgramItemVo itemVo = programs.get(itemIndex);
            if (itemVo != null) {
                loadCount = itemIndex - position;
                break;
            }
        }
        if (loadCount > PAGE_SIZE) {
            loadCount = PAGE_SIZE;
        }
        return loadCount;
    }

    /**
     * Position is the 0-based list index; it is reported as a 1-based serial number.
     */
    private void trackMenuClick(String opType, long menuId, String menuTitle, int openType, int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        params.put("source", "android");
        params.put("groupid", String.valueOf(groupId));
        // openType 2 is reported as paid; any other value is reported as public.
        if (openType == 2) {
            /** 收费 */
            params.put("status", "pay");
        } else {
            /** 免费 */
            params.put("status", "public");
        }
        /** 操作类型 */
        params.put("type", opType);
        /** 剧的Id */
        params.put("menuid", String.valueOf(menuId));
        /** 条目序号 */
        params.put("serial_no", String.valueOf(position + 1));
        params.put("title", menuTitle);
        params.put("module", "ingroups");
        BiEventBuilder.getInstance().begin(GroupProgramActivity.this,
                "menulist_click")
                .addParams(params)
                .commit();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Each observable is matched with its own payload type; any other pairing is ignored.
        if (observable instanceof ProgrammeSubscribeObservable && o instanceof ProgrammeSubscribeNtfVo) {
            if (programs == null || programs.size() <= 0) {
                return;
            }
            ProgrammeSubscribeNtfVo ntfVo = (ProgrammeSubscribeNtfVo) o;
            updateSubscribeState(ntfVo.getProgrammeId(), ntfVo.isSubscribe());
        } else if (observable instanceof ProgrammeItemObservable && o instanceof ProgrammeItem2Vo) {
            if (programs == null || programs.size() <= 0) {
                return;
            }
            ProgrammeItem2Vo item2Vo = (ProgrammeItem2Vo) o;
            updateProgramInfo(item2Vo.getSeriesId(), item2Vo.getCoverUrl(),
                    item2Vo.getSeriesName(), item2Vo.getSeriesDesc());
        }
    }

    /**
     * Changes only the first matching program. The count moves only when the state actually
     * changes, so a repeated notification does not count twice: with 10 subscribers and not
     * subscribed, a subscribe notification sets 11 and a second one leaves 11.
     */
    private void updateSubscribeState(long seriesId, boolean hasSubscribe) {
        int index = -1;
        GroupProgramItemVo itemVo = null;
        int totalCount = programs.size();
        for (int i = 0; i < totalCount; i++) {
            itemVo = programs.get(i);
            if (itemVo == null) {
                continue;
            }
            if (seriesId == itemVo.getSeriesId()) {
                index = i;
                if (hasSubscribe != itemVo.isHasSubscribe()) {
                    int count = itemVo.getSubscribeCount();
                    if (hasSubscribe) {
                        count++;
                    } else {
                        count--;
                    }
                    itemVo.setSubscribeCount(count);
                }
                itemVo.setHasSubscribe(hasSubscribe);
                break;
            }
        }
        if (index >= 0) {
            // Passing the item as payload lets the adapter rebind that page partially instead of
            // fully.
            adapter.notifyItemRangeChanged(index, 1, itemVo);
        }
    }

    /**
     * Empty values from the notification keep the fields already shown, so a partial update does
     * not blank them.
     */
    private void updateProgramInfo(long seriesId, String coverUrl, String title, String desc) {
        int index = -1;
        GroupProgramItemVo itemVo = null;
        int totalCount = programs.size();
        for (int i = 0; i < totalCount; i++) {
            itemVo = programs.get(i);
            if (itemVo == null) {
                continue;
            }
            if (seriesId == itemVo.getSeriesId()) {
                index = i;
                if (!TextUtils.isEmpty(coverUrl)) {
                    itemVo.setCoverUrl(coverUrl);
                }
                if (!TextUtils.isEmpty(title)) {
                    itemVo.setSeriesName(title);
                }
                if (!TextUtils.isEmpty(desc)) {
                    itemVo.setSeriesDesc(desc);
                }
                break;
            }
        }
        if (index >= 0) {
            adapter.notifyItemRangeChanged(index, 1, itemVo);
        }
    }

    /**
     * Only 0, 10 and 11 have a tracking label; any other status is reported as an empty string.
     */
    private String getLiveStatusType(int liveStatus) {
        String type = "";
        switch (liveStatus) {
            case 0:
                type = "announce";
                break;
            case 10:
                type = "live";
                break;
            case 11:
                type = "review";
                break;
        }
        return type;
    }
}
