package com.quavivik.ralnotor.content.ui.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.vo.ContentInfoVo;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

/**
 * 内容页: hosts a programme's (content's) detail (ContentDetailFragment, in the container below the
 * top area) and follows its loading state. Opened by AppNavigator.openContent* and by the media
 * session's notification.
 */
public class ContentActivity extends AbstractActivity implements ContentDetailFragment.ContentStateListener {

    private ContentDetailFragment detailFragment;

    private ProgressBar loadingView;

    public static void launch(Context context, String contentId, int tabPosition, String seriesId,
                              int courseStatus, String source, boolean fromLiving) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("tab_position", tabPosition);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("course_status", courseStatus);
        intent.putExtra("source", source);
        intent.putExtra("from_living", fromLiving);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        FrameLayout detailContainer = new FrameLayout(this);
        detailContainer.setId(R.id.content_detail_container);
        root.addView(detailContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (savedInstanceState != null) {
            detailFragment = (ContentDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_detail_container);
            if (detailFragment != null) {
                detailFragment.setStateListener(this);
            }
            return;
        }
        Intent intent = getIntent();
        String contentId = intent.getStringExtra("content_id");
        detailFragment = ContentDetailFragment.newInstance(contentId == null ? "" : contentId,
                intent.getStringExtra("series_id"), intent.getBooleanExtra("from_living", false));
        detailFragment.setStateListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.content_detail_container, detailFragment).commitAllowingStateLoss();
    }

    /** The detail asks to load the content again (its error screen's retry). */
    @Override
    public void onReload() {
        reloadDetail();
    }

    /** The anchor bar's close: the content is loaded again from the top. */
    @Override
    public void onRefresh() {
        reloadDetail();
    }

    private void reloadDetail() {
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.resetState();
            detailFragment.loadProgramInfo();
        }
    }

    /** 1 loading, 2 loaded, -1 failed: the loading indicator shows while loading. */
    @Override
    public void onStatusChanged(int status) {
        loadingView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataReady() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onContentLoaded(ContentInfoVo contentInfoVo) {
        if (contentInfoVo != null && contentInfoVo.getProgramInfoVo() != null) {
            setTitle(contentInfoVo.getProgramInfoVo().getVideoName());
        }
    }

    /** The player of the top area takes the panels' progress, the ad and the cache reload. */
    @Override
    public void onProgressChanged(boolean show) {
    }

    @Override
    public void onAdLoaded(ADConfigVo adConfigVo) {
    }

    @Override
    public void onLoadFinish() {
    }
}
