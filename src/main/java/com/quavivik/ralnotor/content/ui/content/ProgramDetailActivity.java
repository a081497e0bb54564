/*
 * Presents a program's details as a panel pinned to the bottom of the screen, hosting a
 * ProgramDetailFragment for the content id passed in the intent. A ProgramViewModel decides
 * whether the progress bar or the tip view shows, and can close the activity. An auth-state
 * Observable and a tick listener are registered in onCreate and removed in onDestroy; the first
 * can close the page and the second reloads the fragment.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramPageState;
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel;
import com.quavivik.ralnotor.core.base.SlideActivity;

import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityNavigator;
import app.proto.Logger;
import app.proto.ProgramPageData;
import app.proto.ListenerRegistry4;
import app.proto.AccountRefreshListener;
import android.arch.lifecycle.ViewModelProviders;
import app.proto.LiveUsableObservable;
import app.proto.ProxyFactory;
import app.proto.ServiceManager;

/**
 * 节目详情页
 */
public class ProgramDetailActivity extends SlideActivity implements Observer, View.OnClickListener {
    private ProgramDetailFragment detailFragment;
    private View emptyView, errorView, tipView;
    private ProgressBar progressBar;
    private ProgramViewModel viewModel;
    private String contentId;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_content_activity_program_detail);
        setFinishOnTouchOutside(true);

        // A transparent background with full width, wrap-content height and bottom gravity lays
        // the window out as a strip along the bottom of the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWbAuthState().addObserver(this);
        ListenerRegistry4.getInstance().addTickListener(priorityListener);
        // A missing extra gives null rather than "". parseContentId still turns that into 0,
        // because Long.parseLong(null) throws NumberFormatException.
        contentId = getIntent() != null ? getIntent().getStringExtra("content_id") : "";
        // This must run before the observers below, since showState uses the views it looks up.
        initViews();
        viewModel = ViewModelProviders.of(this).get(ProgramViewModel.class);
        viewModel.getPageState().observe(this, new android.arch.lifecycle.Observer() {
            @Override
            public void onChanged(@Nullable Object s) {
                onPageStateChanged((ProgramPageData) s);
            }

            public void onPageStateChanged(@Nullable ProgramPageData s) {
                // A null state leaves the views as they are. Success maps to code 2, loading to 1
                // and any other state to -1 for showState.
                if (s != null) {
                    if (s.getPageState() == ProgramPageState.STATUS_SUCCESS) {
                        showState(2);
                    } else if (s.getPageState() == ProgramPageState.STATUS_LOADING) {
                        showState(1);
                    } else {
                        showState(-1);
                    }
                }
            }
        });
        viewModel.getCloseEvent().observe(this, new android.arch.lifecycle.Observer() {
            @Override
            public void onChanged(@Nullable Object aBoolean) {
                onFinishChanged((Boolean) aBoolean);
            }

            public void onFinishChanged(@Nullable Boolean aBoolean) {
                // The event's value is ignored: any emission, true or false, closes the page.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ServiceManager.getInstance().getRefreshManager().refreshUi();
    }


    private void initViews() {
        tipView = findViewById(R.id.tip_view);
        progressBar = (ProgressBar) findViewById(R.id.program_detail_progress);
        errorView = findViewById(R.id.program_detail_error_page);
        emptyView = findViewById(R.id.program_detail_empty_page);
        findViewById(R.id.refresh).setOnClickListener(this);
        detailFragment = ProgramDetailFragment.Companion.newInstanceWithLiving(parseContentId(), 0L, true);
        getSupportFragmentManager().beginTransaction().add(R.id.live_program_container, detailFragment).commitAllowingStateLoss();
    }

    /**
     * emptyView and errorView are hidden in every branch. Code 2 hides everything, 1 shows only
     * the progress bar, and any other value shows only the tip view.
     */
    private void showState(int state) {
        if (state == 2) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        } else if (state == 1) {
            tipView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 收到更新通知
     */
    @Override
    public void update(final Observable o, Object arg) {
        // The check and finish are posted to the UI thread whatever thread update is called on.
        // Only a LiveUsableObservable closes the page; other observables are ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (o instanceof LiveUsableObservable) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that it goes through the overridden finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The back key, the view model's close event and the auth notification all end here, so
        // ActivityNavigator is told of each of them.
        ActivityNavigator.closeActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners added in onCreate, so neither calls into this activity after it
        // is destroyed.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWbAuthState().deleteObserver(this);
        ListenerRegistry4.getInstance().removeTickListener(priorityListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh) {
            if (detailFragment != null) {
                detailFragment.reload();
                // parseContentId gives 0 for an empty or non-numeric contentId.
                detailFragment.updateIds(parseContentId(), 0L);
            }
        }
    }

    /**
     * Returns 0 for any unparseable contentId and logs the error. For example, "123" gives 123,
     * while "abc", "" or a value beyond the long range all give 0.
     */
    private long parseContentId() {
        long id = 0;
        try {
            id = Long.parseLong(contentId);
        } catch (NumberFormatException e) {
            Logger.e("ProgramDetailActivity", "getContentId error :: " + e.getMessage());
        }
        return id;
    }

    /**
     * Registered at the lowest priority. Each tick posts to the UI thread the same reload and id
     * update that the refresh button performs.
     */
    private AccountRefreshListener priorityListener = new AccountRefreshListener(ListenerPriority.LOWEST) {
        @Override
        public void onTick() {
            super.onTick();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (detailFragment != null) {
                        detailFragment.reload();
                        detailFragment.updateIds(parseContentId(), 0L);
                    }
                }
            });
        }
    };
}
