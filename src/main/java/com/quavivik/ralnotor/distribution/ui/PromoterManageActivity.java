/*
 * Shows a paged list of promoters fetched from the promoter API and switches between a loading,
 * empty, error or list view. refresh resets the paging state and loads the first page; scrolling
 * near the end, or tapping the last row after a failure, calls loadMore. Both wrap the
 * callback-based getPromoters request in an Observable from createPromotersObservable.
 * showPromoters and onLoadFailed update the shared paging fields and viewState, which
 * updateViewState then renders. Tapping a row opens a detail screen whose result can change that
 * promoter's level or remove it, and removal adjusts total and offset.
 */
package com.quavivik.ralnotor.distribution.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.object.PromoteRequestException;
import com.quavivik.ralnotor.distribution.object.PromoterLevelEnum;
import com.quavivik.ralnotor.model.business.PromoterPageListVo;
import com.quavivik.ralnotor.model.business.PromoterUserVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.proto.CollectionUtils;
import app.proto.PromoterManageAdapter;
import app.proto.PromoterWebNavigator;
import app.proto.PromoteUtils;
import app.proto.Logger;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;

public class PromoterManageActivity extends AbstractActivity implements View.OnClickListener{

    private static final String TAG = PromoterManageActivity.class.getSimpleName();

    /**
     * Number of rows asked for per request; it is passed with offset, so pages follow one another
     * by position.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Tell results apart in onActivityResult: a detail result carries an operation code, while an
     * apply-list result just triggers a full refresh.
     */
    private static final int REQUEST_CODE_DETAIL = 100;
    private static final int REQUEST_CODE_APPLY = 200;

    /**
     * 加载视图
     */
    private View loadingBar;

    /**
     * 加载动画
     */
    private ImageView loadingImage;

    private RelativeLayout emptyLayout;

    private LinearLayout netFailedLayout;

    /**
     * updateViewState makes exactly one of the four views visible, chosen by this value; any value
     * other than empty, error or list shows the loading bar.
     */
    private static final int STATE_EMPTY = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_LIST = 3;

    private int viewState = STATE_LOADING;

    private RecyclerView recyclerView;

    /**
     * Index of the first row the next request asks for. Zero also decides that showPromoters
     * replaces the list rather than appending, and that a failure shows the full error screen
     * rather than a footer error.
     */
    private int offset;

    private List<PromoterUserVo> promoters;

    /**
     * Promoter count reported by the server, handed to the adapter as the count; a deleted
     * promoter lowers it by one.
     */
    private int total;

    /**
     * Guards against starting a second loadMore while one is running; cleared when a later page
     * arrives or fails.
     */
    private boolean loadingMore;

    /**
     * Taken from the last page's isNextPage and cleared on a load-more failure, so scrolling stops
     * requesting and only a tap on the last row retries.
     */
    private boolean hasNextPage;

    private boolean loadMoreFailed;

    //当前选中的推广人员
    private int selectedPosition = -1;
    private PromoterUserVo selectedPromoter;

    private PromoterManageAdapter adapter;

    /**
     * Holds the first-page and load-more subscriptions so onDestroy can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity_promoters_manage);
        // The views must be found before refresh, because refresh calls updateViewState at once.
        initViews();
        refresh();
    }

    private void initViews() {
        findViewById(R.id.promoter_manage_image_back).setOnClickListener(this);
        loadingBar = findViewById(R.id.promoter_loading_bar);
        loadingImage = (ImageView)findViewById(R.id.iv_loading);
        emptyLayout = (RelativeLayout)findViewById(R.id.promoter_empty_rl);
        findViewById(R.id.promoter_manage_invite_tv).setOnClickListener(this);
        findViewById(R.id.promoter_manage_apply_tv).setOnClickListener(this);

        netFailedLayout = (LinearLayout)findViewById(R.id.promoter_manage_net_failed_ll);
        findViewById(R.id.promoter_manage_net_retry_tv).setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.promote_promoter_manage_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //(可不写)设置RecyclerView的滑动方向
        recyclerView.setLayoutManager(layoutManager);

        // The same list instance is given to the adapter; rows are changed in place below and
        // followed by notify calls.
        promoters = new ArrayList<>();

        adapter = new PromoterManageAdapter(this, promoters, total);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite the name, this is the layout manager's full item count. With 20 items,
                // loading starts once the last visible position reaches 18 (20 < 21), but not at
                // 17 (20 < 20 is false).
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                if (hasNextPage && !loadingMore && (visibleItemCount < (lastVisibleItem + 3))) {
                    loadMore();
                    // Set so that later scroll events issue no duplicate request until
                    // showPromoters or onLoadFailed clears it.
                    loadingMore = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this) {
            @Override
            public void onItemClick(View view, int position) {
                // Every item before the last one opens a detail screen, and openPromoterDetail
                // checks the position again against the list size. The last item only retries, and
                // only after a failed load-more with none running.
                if(position > -1 && position < adapter.getItemCount() - 1){
                    openPromoterDetail(position);
                }else if(position == adapter.getItemCount() - 1 && loadMoreFailed && !loadingMore){
                    loadMore();
                    loadingMore = true;
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refresh(){
        // With offset at zero the response replaces the list and a failure shows the full error
        // screen.
        offset = 0;
        viewState = STATE_LOADING;
        updateViewState();
        loadFirstPage();
    }

    private void loadFirstPage(){
        compositeDisposable.add(createPromotersObservable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // onNext only sets viewState through showPromoters; the screen is drawn in
                // onComplete, which follows it.
                Logger.d(TAG, "onNext object == " + o.toString());
                if (o instanceof PromoterPageListVo) {
                    showPromoters((PromoterPageListVo)o);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The error consumer is a raw Consumer, so the Throwable arrives as Object.
                Throwable throwable = (Throwable)o;
                Logger.d(TAG, "onError throwable == " + throwable.toString());
                if (throwable instanceof PromoteRequestException) {
                    PromoteRequestException exception = (PromoteRequestException) throwable;
                    // Code 1 is the code createPromotersObservable gives every API failure, so
                    // those failures switch the state; the exception's result is shown to the user
                    // either way.
                    if (exception.getCode() == 1) {
                        onLoadFailed();
                    }
                    PromoteUtils.showPromote(PromoterManageActivity.this, exception.getResult());
                }else if(throwable instanceof CompositeException){
                    // Each inner exception of a CompositeException is checked for the same code;
                    // no message is shown for these.
                    List<Throwable> list = ((CompositeException) throwable).getExceptions();
                    if(!CollectionUtils.isEmpty(list)){
                        for(Throwable child :list){
                            PromoteRequestException exception = (PromoteRequestException) child;
                            if (exception.getCode() == 1) {
                                onLoadFailed();
                            }
                        }
                    }
                }

                // Renders whatever onLoadFailed set; with no matching failure the state stays as
                // it was.
                updateViewState();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                Logger.d(TAG, "onComplete");
                updateViewState();
            }
        }));

    }

    private Observable<PromoterPageListVo> createPromotersObservable(){
        // The request goes out at subscribe time and reads offset then, so each subscription
        // issues one request for the current position. A success emits one page and completes; a
        // failure turns errCode and errMessage into a PromoteRequestException with code 1.
        return Observable.create(new ObservableOnSubscribe<PromoterPageListVo>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<PromoterPageListVo> emitter) throws Exception {
                ResultCallback<PromoterPageListVo> callback =  new ResultCallback<PromoterPageListVo>() {
                    @Override
                    public void onSuccess(PromoterPageListVo promoterPageListVo) {
                        Logger.d(TAG, "getPromotersListObservable onSetupEnd ---->  " + promoterPageListVo);
                        emitter.onNext(promoterPageListVo);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMessage) {
                        Logger.d(TAG, "getPromotersListObservable onFailure ---->  " + errMessage);
                        PromoteRequestException exception = new PromoteRequestException(1, errCode.intValue(), errMessage);
                        emitter.onError(exception);
                    }
                };
                // The access token is sent when a login token exists; otherwise an empty string is
                // passed.
                String uid = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getAccessToken() : "";
                ProxyFactory.getInstance().getPromoterApi().getPromoters(uid, PAGE_SIZE, offset, callback);

            }
        });
    }

    private void showPromoters(PromoterPageListVo pageList){
        // A first page replaces the rows; a later page is appended and clears the load-more flags
        // so scrolling can load again.
        if(offset == 0){
            promoters.clear();
        }else{
            loadMoreFailed = false;
            loadingMore = false;
        }

        promoters.addAll(pageList.getItems());
        hasNextPage = pageList.isNextPage();
        total = pageList.getTotal();

        // Only an empty first page gives the empty view; an empty later page keeps the list and
        // just updates the adapter.
        if(offset == 0 && CollectionUtils.isEmpty(promoters)){
            viewState = STATE_EMPTY;
        }else{
            viewState = STATE_LIST;
            adapter.setPromoterCount(total);
            // hasNextPage goes to the adapter so the last row reflects whether more pages can
            // come.
            adapter.setLoading(hasNextPage);
            adapter.notifyDataSetChanged();
        }

        // The next request starts after the rows already held; removals in handleDetailResult
        // lower it by one each.
        offset = promoters.size();

    }

    private void onLoadFailed(){
        // Nothing loaded yet means the full error screen. Otherwise the list stays: the last
        // adapter item is set to an error, and automatic loading stops until a tap retries.
        if(offset == 0){
            viewState = STATE_ERROR;
        }else{
            loadMoreFailed = true;
            loadingMore = false;
            hasNextPage = false;
            adapter.setLoadError();
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    private void updateViewState(){
        // The animation is stopped only if the bar was showing; the loading image's drawable must
        // be an AnimationDrawable for either cast.
        if(loadingBar.getVisibility() == View.VISIBLE){
            ((AnimationDrawable)loadingImage.getDrawable()).stop();
        }

        // All four views are hidden first so that exactly one is shown below.
        loadingBar.setVisibility(View.GONE);
        netFailedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if(viewState == STATE_EMPTY){
            emptyLayout.setVisibility(View.VISIBLE);
        }else if(viewState == STATE_ERROR){
            netFailedLayout.setVisibility(View.VISIBLE);
        }else if(viewState == STATE_LIST){
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            loadingBar.setVisibility(View.VISIBLE);
            ((AnimationDrawable)loadingImage.getDrawable()).start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.promoter_manage_image_back){
            finish();
        }else if(id == R.id.promoter_manage_invite_tv){
            PromoterWebNavigator.openInvitePage(this);
        }else if(id == R.id.promoter_manage_apply_tv){
            openApplyList();
        }else if(id == R.id.promoter_manage_net_retry_tv){
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; returning from the apply list reloads from the first page.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_CODE_APPLY){
                refresh();
            }else if(requestCode == REQUEST_CODE_DETAIL && data != null){
                // A missing operate code gives -1, which falls into the default branch. A missing
                // level falls back to the selected promoter's current level, or to the copper
                // level if none is selected.
                int code = data.getIntExtra("return_data_operate_code", -1);
                int level = data.getIntExtra("return_data_promoter_level",
                        selectedPromoter != null ? selectedPromoter.getUserLevel() : PromoterLevelEnum.COPPER_LEVEL.getLevel());
                Logger.d(TAG, "onActivityResult  --->  REQUEST_CODE_DETAIL code == " + code );
                handleDetailResult(code, level);
            }
        }
    }

    private void handleDetailResult(int code, int level){
        // Needs a selection from openPromoterDetail and a position still inside the adapter's item
        // count.
        if(selectedPosition > -1 && selectedPromoter != null && adapter != null && adapter.getItemCount() > selectedPosition){
            switch (code){
                // 等级变更
                case 4000:
                    // A level change edits the held object in place and redraws only that row.
                    selectedPromoter.setUserLevel(level);
                    adapter.notifyItemChanged(selectedPosition);
                    break;
                // 删除推广员
                case 1000:
                    // total and offset only drop when the promoter was actually in the list, keeping the
                    // header count and the next page start in step with the rows.
                    if(promoters.remove(selectedPromoter)){
                        total--;
                        offset--;
                    }
                    // An emptied list shows the empty view; otherwise the adapter gets the new
                    // total and redraws everything.
                    if(CollectionUtils.isEmpty(promoters)){
                        viewState = STATE_EMPTY;
                    }else{
                        viewState = STATE_LIST;
                        adapter.setPromoterCount(total);
                        adapter.notifyDataSetChanged();
                    }
                    updateViewState();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels subscriptions still in flight, so a late response doesn't update this
        // screen after it is destroyed.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    /**
     * 打开推广员详情
     */
    public void openPromoterDetail(int position){
        // selectedPosition is recorded before the bounds check, while selectedPromoter only
        // changes when the position maps to a row.
        this.selectedPosition = position;
        if (position >= 0 && position < promoters.size()) {
            Logger.d(TAG, "data size = " + promoters.size() + " position = " + position);
            Logger.d(TAG, "data userId = " + promoters.get(position).getUserId());
            selectedPromoter = promoters.get(position);
            Intent intent = new Intent(PromoterManageActivity.this, PromoterDetailActivity.class);
            // The promoter's identity and contact fields are passed under these keys; the result
            // comes back through REQUEST_CODE_DETAIL.
            intent.putExtra("extra_promoter_user_id", selectedPromoter.getUserId());
            intent.putExtra("extra_promoter_user_name", selectedPromoter.getUserName());
            intent.putExtra("extra_promoter_user_nick", selectedPromoter.getNickName());
            intent.putExtra("extra_promoter_user_avatar", selectedPromoter.getAvatar());
            intent.putExtra("extra_promoter_user_mobile", selectedPromoter.getMobile());

            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    /**
     * 请求推广员列表
     */
    public void loadMore(){
        // Requests the page at the current offset. Success appends through showPromoters, and no
        // view state change is needed because the list is already showing.
        compositeDisposable.add(createPromotersObservable().subscribe(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleSuccess((PromoterPageListVo)o);
            }

            public void handleSuccess(@NonNull PromoterPageListVo pageListVo){
                showPromoters(pageListVo);
            }
        }, new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleError((Throwable)o);
            }

            public void handleError(@NonNull Throwable throwable){
                // Only a PromoteRequestException marks the footer as failed and shows the result;
                // other errors leave loadingMore set.
                if (throwable instanceof PromoteRequestException) {
                    onLoadFailed();
                    PromoteRequestException exception = (PromoteRequestException)throwable;
                    PromoteUtils.showPromote(PromoterManageActivity.this, exception.getResult());
                }
            }

        }));
    }

    private void openApplyList(){
        // Opened for a result so that a RESULT_OK return refreshes the whole list.
        Intent intent = new Intent(PromoterManageActivity.this, PromoterApplyListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_APPLY);
    }

}
