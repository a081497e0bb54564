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

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ContentPlayer;

/**
 * 内容页: hosts a programme's (content's) detail. Opened by AppNavigator.openContent* and by the
 * media session's notification.
 */
public class ContentActivity extends AbstractActivity {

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
        setContentView(R.layout.cc_content_activity_content);
        observeProgramForPlayer();
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ProgramDetailFragment detail = ProgramDetailFragment.Companion.newInstanceWithLiving(
                parseId(intent.getStringExtra("content_id")), parseId(intent.getStringExtra("series_id")),
                intent.getBooleanExtra("from_living", false));
        ContentPlayerFragment player = ContentPlayerFragment.newInstance(intent.getStringExtra("content_id"), 0L, 0, false);
        player.setPlayerListener(playerControl);
        getSupportFragmentManager().beginTransaction().add(R.id.content_player_container, player, PLAYER_TAG)
                .add(R.id.content_detail_container, detail).commitAllowingStateLoss();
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
            boolean landscape = orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(orientation);
            View area = findViewById(R.id.content_player_container);
            ViewGroup.LayoutParams params = area.getLayoutParams();
            params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.cc_content_player_height);
            area.setLayoutParams(params);
            findViewById(R.id.content_detail_container).setVisibility(landscape ? View.GONE : View.VISIBLE);
            if (player != null) {
                player.setScreenMode(orientation);
                player.refreshChatVisibility(landscape);
            }
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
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
                if (detail != null && player != null && player.getView() != null) {
                    player.playProgram(detail, detail.getGroupId());
                }
            }
        });
    }

    /** An empty or unparsable id reads as 0 (none). */
    private static long parseId(String id) {
        try {
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
