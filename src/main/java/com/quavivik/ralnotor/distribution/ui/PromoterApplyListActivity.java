/*
 * Shows a paged list of promoter applications, loading 20 entries at a time from the promoter API
 * and appending them to one list that the adapter shares. listState picks which of four panels is
 * visible (empty, failed, loading or the list), and updateViewState switches between them. Tapping
 * a row or agreeing to an application records the row in selectedPosition and selectedPromoter and
 * opens the detail screen; the operate code that screen returns then updates or removes that row.
 * Closing always reports RESULT_OK to the caller.
 */
package com.quavivik.ralnotor.distribution.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.distribution.R;
import com.quavivik.ralnotor.distribution.object.PromoterApplyStatusEnum;
import com.quavivik.ralnotor.model.business.PromoterPageListVo;
import com.quavivik.ralnotor.model.business.PromoterUserVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.CollectionUtils;
import app.proto.DeviceInfo5;
import app.proto.Logger4;
import app.proto.PromoteUtils;
import app.proto.PromoterApplyAdapter;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;

public class PromoterApplyListActivity extends AbstractActivity implements View.OnClickListener, PromoterApplyAdapter.ItemClickListener, PromoterApplyAdapter.LoadMoreListener, PromoterApplyAdapter.ApplyListener {
    private static final String tag = PromoterApplyListActivity.class.getSimpleName();

    /**
     * Sent as the page length; the offset sent with it is loadedCount, so after one full first
     * page the next request asks for 20 items starting at 20.
     */
    private static final int pageSize = 20;


    private RecyclerView recyclerView;
    private PromoterApplyAdapter adapter;

    private LinearLayout netFailedLayout;
    private LinearLayout emptyLayout;
    private View loadingBar;
    private ImageView loadingImage;

    /**
     * The same list instance is handed to the adapter in initViews, so adding to or removing from
     * it changes what the adapter shows once notified.
     */
    private List<PromoterUserVo> promoters;
    /**
     * Zero means no page has arrived yet, which decides whether loading and errors show
     * full-screen or only in the list footer.
     */
    private int loadedCount; // 已经加载的成员

    // 0 空列表, 1 加载失败, 2 加载中, 3 显示列表
    private int listState = 2;

    /**
     * -1 means no row is selected; handleOperateResult ignores returned results until a tap or a
     * successful agree sets this.
     */
    private int selectedPosition = -1;
    private PromoterUserVo selectedPromoter;
    /**
     * Guards onApply so a second tap while an audit request is pending is dropped; it is cleared
     * on both success and failure.
     */
    private boolean agreeing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity_promoters_apply_list);

        initViews();
        // Views and the adapter must exist before the first load, because loadPromoters calls
        // updateViewState and its callback fills the adapter's list.
        loadPromoters();
    }

    private void initViews() {
        findViewById(R.id.promoter_apply_list_image_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.promoter_apply_list);
        emptyLayout = findViewById(R.id.promoter_apply_list_empty_ll);
        netFailedLayout = findViewById(R.id.promoter_apply_net_failed_ll);
        findViewById(R.id.promoter_apply_net_retry_tv).setOnClickListener(this);
        loadingBar = findViewById(R.id.promoter_apply_loading_bar);
        loadingImage = findViewById(R.id.iv_loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        promoters = new ArrayList<>();
        adapter = new PromoterApplyAdapter(this, promoters);
        adapter.setItemClickListener(this);
        adapter.setLoadMoreListener(this);
        adapter.setApplyListener(this);
        recyclerView.setAdapter(adapter);

    }

    private void loadPromoters() {
        // Only the first page shows the full-screen loading panel; later pages rely on the
        // adapter's footer.
        if (loadedCount == 0) {
            listState = 2;
            updateViewState();
        }

        // Without a login token an empty session id is sent.
        String sso = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getSessionId() : "";
        ProxyFactory.getInstance().getPromoterApi().loadPromoterList(sso, pageSize, loadedCount,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        PromoterPageListVo promoterList = (PromoterPageListVo) result;
                        handlePageList(promoterList);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMsg) {
                        Logger4.d(tag, tag + "getPromotersList onFailure resultMsg == " + errorMsg + " result == " + errorCode);
                        if (loadedCount == 0) { // 首次加载列表错误
                            listState = 1;
                            updateViewState();
                        } else { // 加载更多的时候错误
                            // A later-page failure marks only the footer, the adapter's last item,
                            // so the rows already shown stay visible.
                            adapter.setLoadError();
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }

                        PromoteUtils.showPromote(PromoterApplyListActivity.this, errorCode);
                    }

                    public void handlePageList(PromoterPageListVo promoterList) {
                        promoters.addAll(promoterList.getItems());
                        // Shows the empty panel only when the very first page came back empty; an
                        // empty later page keeps listState 3 and just updates the footer through
                        // isNextPage.
                        if (loadedCount == 0 && CollectionUtils.isEmpty(promoters)) {
                            // 首次加载列表
                            listState = 0;
                        } else {
                            listState = 3;
                            adapter.setLoading(promoterList.isNextPage());
                            adapter.notifyDataSetChanged();
                        }

                        // loadedCount follows the list size, so the next request's offset is the
                        // number of rows currently held, e.g. 20 after one full page.
                        loadedCount = promoters.size();
                        updateViewState();
                    }
                });
    }

    /**
     * Hides every panel and then shows exactly one by listState; any value other than 0, 1 or 3
     * shows the loading panel and starts its animation.
     */
    private synchronized void updateViewState() {
        hideAllViews();

        if (listState == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (listState == 1) {
            netFailedLayout.setVisibility(View.VISIBLE);
        } else if (listState == 3) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            // The loading image's drawable must be an AnimationDrawable for this cast to succeed.
            AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
            drawable.start();
        }
    }

    private void hideAllViews() {
        // Stops the animation before hiding the loading panel, and only when that panel was
        // visible.
        if (loadingBar.getVisibility() == View.VISIBLE) {
            AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
            drawable.stop();
        }
        loadingBar.setVisibility(View.GONE);
        netFailedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.promoter_apply_list_image_back) {
            finish();
        } else if(id == R.id.promoter_apply_net_retry_tv) {
            // With no network connection the retry is skipped with a toast; otherwise
            // loadPromoters runs again, and with loadedCount still 0 it shows the full-screen
            // loading panel.
            if (DeviceInfo5.hasAnyNetworkConnection(this)) {
                loadPromoters();
            } else {
                ToastUtils.showShortRes(this, R.string.promote_load_net_error);
            }
        }
    }


    @Override
    public void onItemClick(int position, PromoterUserVo promoter) {
        BiEventBuilder.getInstance().begin(this, "Distribution_Invite_Apply")
                .addParam("dev_type", "android")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .commit();

        // Remembered so onActivityResult knows which row the detail screen's result applies to.
        selectedPosition = position;
        selectedPromoter = promoter;

        openPromoterDetail(promoter);
    }

    private void openPromoterDetail(PromoterUserVo promoter) {
        Intent intent = new Intent(PromoterApplyListActivity.this, PromoterDetailActivity.class);
        // Sets promotersType from applyType on the row object itself before the detail screen
        // opens.
        promoter.setPromotersType(promoter.getApplyType());
        intent.putExtra("extra_promoter_user_id", promoter.getUserId());
        intent.putExtra("extra_promoter_user_name", promoter.getUserName());
        intent.putExtra("extra_promoter_user_nick", promoter.getNickName());
        intent.putExtra("extra_promoter_user_avatar", promoter.getAvatar());
        intent.putExtra("extra_promoter_user_mobile", promoter.getMobile());
        // Request code 1 is not checked in onActivityResult; only the result code and the returned
        // operate code are used.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {
            // -1 is the default when the extra is absent; it matches no case in
            // handleOperateResult, so nothing changes.
            int operateCode = data.getIntExtra("return_data_operate_code", -1);

            handleOperateResult(operateCode);
        }
    }

    private void handleOperateResult(int operateCode) {
        // Returns early when no row is selected or the saved position is at or past the adapter's
        // item count, e.g. after the list shrank.
        if (selectedPosition < 0 || selectedPromoter == null
                || adapter == null || adapter.getItemCount() <= selectedPosition) {
            return;
        }

        // 2000 and 3000 change the row's status in place and redraw one item; 1000 removes the
        // object from the list and redraws everything, since the positions after it shift.
        switch (operateCode) {
            case 2000: // 已同意
                selectedPromoter.setApplyStatus(PromoterApplyStatusEnum.ACCEPTED.getId());
                adapter.notifyItemChanged(selectedPosition);
                break;
            case 3000: // 已拒绝
                selectedPromoter.setApplyStatus(PromoterApplyStatusEnum.REJECTED.getId());
                adapter.notifyItemChanged(selectedPosition);
                break;
            case 1000: // 已移除
                promoters.remove(selectedPromoter);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void finish() {
        // Every close, including the back button, reports RESULT_OK to the calling screen.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page at offset loadedCount when the adapter asks for more.
        loadPromoters();
    }

    @Override
    public void onApply(final int position, final PromoterUserVo promoter) {
        // The flag is checked before the network test and set only after that test passes, so an
        // offline tap leaves it false.
        if (agreeing) {
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShortRes(this, R.string.promote_load_net_error);
            return;
        }

        BiEventBuilder.getInstance().begin(this, "Distribution_Distributor_Agree_Click")
                .addParam("dev_type", "android")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .commit();

        agreeing = true;
        String sso = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getSessionId() : "";
        ProxyFactory.getInstance().getPromoterApi().auditPromoter(sso, promoter.getApplyId(),
                PromoterApplyStatusEnum.ACCEPTED.getId(), promoter.getUserId(), new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Integer data = (Integer) result;
                        handleAgreeSuccess(data);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMsg) {
                        // Cleared on failure so the user can tap agree again.
                        agreeing = false;
                        PromoteUtils.showPromote(PromoterApplyListActivity.this, errorCode);
                    }

                    public void handleAgreeSuccess(Integer data) {
                        // The row's status is set before the detail screen opens, so the list
                        // already shows it as accepted.
                        promoter.setApplyStatus(PromoterApplyStatusEnum.ACCEPTED.getId());
                        adapter.notifyItemChanged(position);

                        // After a successful agree, the detail screen opens for that promoter.
                        // The row is saved first, so a result from that screen applies to it.
                        selectedPosition = position;
                        selectedPromoter = promoter;
                        openPromoterDetail(promoter);

                        // Cleared only after the detail screen has been launched.
                        agreeing = false;
                    }
                });

    }
}
