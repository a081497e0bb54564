/*
 * Hosts a content's detail and its player in one screen. The first creation adds both fragments in
 * one transaction; a recreation finds them again and sets their listeners anew. The detail reports
 * its loading state and loaded content through ContentStateListener. A loaded content makes the
 * shared ProgramViewModel load the programme, and the observer hands that detail to the player.
 * The player's orientation callback resizes the player area and hides or shows the detail, so full
 * screen and the detail list never share the screen.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;
import com.quavivik.ralnotor.content.ui.content.vo.ContentInfoVo;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ContentPlayer;

/**
 * 内容页: hosts a programme's (content's) detail (ContentDetailFragment, in the container below the
 * top area) and follows its loading state. Opened by AppNavigator.openContent* and by the media
 * session's notification.
 */
public class ContentActivity extends AbstractActivity implements ContentDetailFragment.ContentStateListener {

    /**
     * Set on both paths of onCreate; it stays null only when a recreation finds no restored
     * detail, which is why reloadDetail checks it.
     */
    private ContentDetailFragment detailFragment;

    private ProgressBar loadingView;

    public static void launch(Context context, String contentId, int tabPosition, String seriesId,
                              int courseStatus, String source, boolean fromLiving) {
        // tab_position, course_status and source are put in the extras for whatever reads them.
        // Only content_id, series_id and from_living are read in onCreate below.
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("content_id", contentId);
        intent.putExtra("tab_position", tabPosition);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("course_status", courseStatus);
        intent.putExtra("source", source);
        intent.putExtra("from_living", fromLiving);
        // Starting an activity from a non-Activity context (an application or a service) needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no task to put it in.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_content);
        loadingView = findViewById(R.id.content_loading);
        // Registered before the recreation branch returns, so both paths feed programme details to
        // the player.
        observeProgramForPlayer();
        // After recreation the fragment manager has already restored both fragments, so adding
        // them again would stack duplicates. Their listeners are plain fields that are not saved,
        // so they are attached again here.
        if (savedInstanceState != null) {
            detailFragment = (ContentDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_detail_container);
            if (detailFragment != null) {
                detailFragment.setStateListener(this);
            }
            ContentPlayerFragment restoredPlayer = (ContentPlayerFragment) getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
            if (restoredPlayer != null) {
                restoredPlayer.setPlayerListener(playerControl);
            }
            return;
        }
        Intent intent = getIntent();
        String contentId = intent.getStringExtra("content_id");
        // A missing content_id reaches the detail as an empty string. The player below gets the
        // raw extra, which may be null.
        detailFragment = ContentDetailFragment.newInstance(contentId == null ? "" : contentId,
                intent.getStringExtra("series_id"), intent.getBooleanExtra("from_living", false));
        detailFragment.setStateListener(this);
        ContentPlayerFragment player = ContentPlayerFragment.newInstance(intent.getStringExtra("content_id"), 0L, 0, false);
        player.setPlayerListener(playerControl);
        // Both fragments go in one commit. The player is found everywhere else by PLAYER_TAG, so
        // the tag must not change.
        getSupportFragmentManager().beginTransaction().add(R.id.content_player_container, player, PLAYER_TAG)
                .add(R.id.content_detail_container, detailFragment).commitAllowingStateLoss();
    }

    private static final String PLAYER_TAG = "content_player";

    /**
     * The player's controls: full screen turns the screen to the orientation asked, the player then
     * takes the whole screen (the detail hides); playing widens the player's rating button margin.
     */
    private final ContentPlayer.PlayerControlListener playerControl = new ContentPlayer.PlayerControlListener() {
        @Override
        public void setOrientation(int orientation, boolean fromBtn) {
            ContentPlayerFragment player = (ContentPlayerFragment) getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
            // Any orientation other than portrait counts as full screen. For example,
            // SCREEN_ORIENTATION_LANDSCAPE gives landscape true: the player area becomes
            // MATCH_PARENT high and the detail goes GONE. Back in portrait, the area returns to
            // cc_content_player_height and the detail shows again.
            boolean landscape = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(orientation);
            View area = findViewById(R.id.content_player_container);
            ViewGroup.LayoutParams params = area.getLayoutParams();
            params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.cc_content_player_height);
            area.setLayoutParams(params);
            findViewById(R.id.content_detail_container).setVisibility(landscape ? View.GONE : View.VISIBLE);
            // The player may be absent, for example mid-recreation. The layout changes above still
            // apply, but the player's own mode and chat are left alone.
            if (player != null) {
                player.setScreenMode(orientation);
                player.refreshChatVisibility(landscape);
            }
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            // Looked up on each call rather than cached, because the fragment instance changes
            // across recreation.
            ContentPlayerFragment player = (ContentPlayerFragment) getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
            if (player != null) {
                player.setEvaluateMarginByState(isPlaying);
            }
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onLoad() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onExit() {
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onLessonSwitch() {
        }
    };

    /** The player plays the programme whose detail the shared view model loads (ProgramViewModel.detail). */
    private void observeProgramForPlayer() {
        ViewModelProviders.of(this).get(ProgramViewModel.class).getDetail().observe(this, new Observer<ProgramDetailVo>() {
            @Override
            public void onChanged(@Nullable ProgramDetailVo detail) {
                ContentPlayerFragment player = (ContentPlayerFragment) getSupportFragmentManager().findFragmentByTag(PLAYER_TAG);
                // A detail that arrives before the player fragment or its view exists is skipped
                // here. The player needs its view to start playback.
                if (detail != null && player != null && player.getView() != null) {
                    player.playProgram(detail, detail.getGroupId());
                }
            }
        });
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
        // Guarded so that a detail not attached to this activity is never asked to reset or load.
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.resetState();
            detailFragment.loadProgramInfo();
        }
    }

    /** 1 loading, 2 loaded, -1 failed: the loading indicator shows while loading. */
    @Override
    public void onStatusChanged(int status) {
        // Only status 1 shows the indicator. For example, 2 or -1 both hide it.
        loadingView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataReady() {
        loadingView.setVisibility(View.GONE);
    }

    /** The loaded content is played in the top area: its detail is loaded for the player. */
    @Override
    public void onContentLoaded(ContentInfoVo contentInfoVo) {
        // Both the wrapper and its programme info must be present. Otherwise neither the title nor
        // the player load changes.
        if (contentInfoVo != null && contentInfoVo.getProgramInfoVo() != null) {
            setTitle(contentInfoVo.getProgramInfoVo().getVideoName());
            // The programme id arrives as a string and is turned into a long by parseId, so a bad
            // id loads programme 0 rather than throwing.
            ViewModelProviders.of(this).get(ProgramViewModel.class).loadProgram(
                    parseId(contentInfoVo.getProgramInfoVo().getVideoId()), contentInfoVo.getProgramInfoVo().getGroupId(), false);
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

    /** An empty or unparsable id reads as 0 (none). */
    private static long parseId(String id) {
        try {
            // For example, "1234" gives 1234, while "", null or "12a" give 0. A value beyond the
            // long range also throws NumberFormatException and so gives 0.
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
