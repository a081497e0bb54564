/*
 * Builds the download manager screen: a title bar with a back button and an edit toggle, a
 * DownloadContentFragment holding the download tabs, and a bottom bar showing storage usage. The
 * edit toggle flips editMode and passes it to the fragment, and resetEditMode forces it off.
 * Storage usage is read only after the storage and phone-state permissions are granted, and a
 * denial closes the screen. The activity also observes the event bus and refreshes storage usage
 * when a DownloadStateObservable reports state 14.
 */
package com.quavivik.ralnotor.content.download.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.ralnotor.common.model.SDInfo;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.Observable;
import java.util.Observer;

import app.proto.ActivityNavigator;
import app.proto.UserManager;
import app.proto.DownloadRedDotNotifyVo;
import app.proto.DownloadStateObservable;
import app.proto.FileSizeFormatter2;
import app.proto.Logger4;
import app.proto.OcsDownloadDataComplementHelper;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.ProxyFactory;
import app.proto.StoragePaths2;

public class DownloadManagerActivity extends AbstractActivity implements View.OnClickListener, Observer {

    /**
     * The same key is used for the intent extra and for the fragment's arguments.
     */
    public static final String EXTRA_TAB = "key_tab";

    private DownloadContentFragment contentFragment;
    private TextView editButton;

    ProgressBar spaceProgress;
    TextView spaceSizeView;
    TextView titleView;

    /**
     * onClick and resetEditMode keep this flag in step with the button label and the fragment.
     */
    private boolean editMode = false;
    private int initialTab = 0;

    /**
     * Applies the enter animation only when the caller is an Activity; other contexts just start
     * the screen.
     */
    public static void start(Context context, int initialTab) {
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        intent.putExtra(EXTRA_TAB, initialTab);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.overrideEnterAnimation((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_common_content);
        // Read before initViews, which puts it into the fragment's arguments.
        initialTab = getIntent().getIntExtra(EXTRA_TAB, 0);
        initViews();

        // redirect to DownloadDataComplementActivity when the downloaded data is incomplete
        if (!OcsDownloadDataComplementHelper.INSTANCE.isOcsDownloaded(this)) {
            DownloadDataComplementActivity.Companion.start(this);
        }

        // Posts a red-dot event with true, then subscribes this activity to the event bus.
        // onDestroy removes the subscription.
        ProxyFactory.getInstance().getEventBus().post(new DownloadRedDotNotifyVo(true));
        ProxyFactory.getInstance().getEventBus().addObserver(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ProxyFactory.getInstance().getEventBus().deleteObserver(this);
    }

    private void initViews() {
        ImageButton backButton = (ImageButton) findViewById(R.id.back);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    ActivityNavigator.overrideExitAnimation(DownloadManagerActivity.this);
                }
            });
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.cc_content_title_my_download);
        // Inflated with no parent and added to the right container by hand. Clicks are handled on
        // the container, whose id onClick checks.
        editButton = (TextView) LayoutInflater.from(this).inflate(R.layout.cc_content_download_top_right, null);
        LinearLayout rightLayout = (LinearLayout)findViewById(R.id.right);
        rightLayout.addView(editButton);
        rightLayout.setOnClickListener(this);
        editButton.setText(R.string.cc_content_download_topright_edit);
        editMode = false;

        contentFragment = new DownloadContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TAB, initialTab);
        contentFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even if state was already saved, in
        // which case it may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, contentFragment).commitAllowingStateLoss();
        LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottom);

        View view = LayoutInflater.from(this).inflate(R.layout.cc_content_download_bottom, null);
        bottomLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spaceProgress = (ProgressBar)view.findViewById(R.id.download_space);
        spaceSizeView = (TextView)view.findViewById(R.id.download_spacesize);
        // Runs at the end of setup because the permission callback writes to spaceProgress and
        // spaceSizeView, which are found just above.
        requestStorageAndRefresh();
    }



    @Override
    public void onClick(View v) {
        // Each click flips editMode, switches the label between edit and cancel, and forwards the
        // new mode to the fragment.
        if (v.getId() == R.id.right) {
            if (editMode)  {
                editMode = false;
                editButton.setText(R.string.cc_content_download_topright_edit);
                contentFragment.setEditMode(editMode);
            } else {
                editMode = true;
                editButton.setText(R.string.cc_content_download_topright_cannel);
                contentFragment.setEditMode(editMode);
            }
        }
    }

    /**
     * Delegates to the fragment, which only changes the titles of tabs 0 and 1.
     */
    public void updateTabCount(int tab, int count) {
        contentFragment.updateTabCount(tab, count);
    }

    public void updateSpaceInfo() {
        // The usage percent is (total - free) * 100 / total in long arithmetic; for example, a
        // total of 64 GB with 16 GB free gives 75. A total of 0 shows a full bar instead of
        // dividing by zero.
        SDInfo sdInfo = StoragePaths2.getStorageInfo(this, UserManager.getInstance().getCurrentUid());
        long free = sdInfo.getFreeSize();
        long total = sdInfo.getTotalSize();
        if (total == 0) {
            spaceProgress.setProgress(100);
        } else {
            spaceProgress.setProgress((int)((total-free)*100/total));
        }
        spaceProgress.setMax(100);
        spaceSizeView.setText(getResources().getString(R.string.cc_content_download_manage_space_format, FileSizeFormatter2.formatSizeShort(free), FileSizeFormatter2.formatSizeShort(total)));
    }

    /**
     * Called from initViews and from DownloadContentFragment after a decode completes, so each
     * refresh goes through the permission request again.
     */
    public void requestStorageAndRefresh() {
        requestSdCardPermission(new PermissionListener() {
            @Override
            public void permissionGranted() {
                updateSpaceInfo();
            }

            @Override
            public void permissionDenied() {
                finish();
            }
        });
    }

    private void requestSdCardPermission(final PermissionListener listener) {
        Logger4.d("requestPermissionOfSDCard", "requestPermission");
        // All three permissions are requested as one item. The dialog texts offer going to
        // settings when they are denied.
        PermissionItem permissionItem = new PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        permissionItem
                .settingText(getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(getString(R.string.cc_core_permission_download_deny_message))
                .deniedButton(getString(R.string.cc_core_permission_cancel));
        PermissionRequester.getInstance(this).requestPermission(permissionItem, new PermissionCallback2() {
            @Override
            public void permissionGranted() {
                Logger4.d("requestPermissionOfSDCard", "permissionGranted");
                listener.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                Logger4.d("requestPermissionOfSDCard", "permissionDenied");
                listener.permissionDenied();
            }
        });
    }

    /**
     * Forces edit mode off whatever its current value; needs initViews to have created editButton
     * and contentFragment.
     */
    public void resetEditMode() {
        editMode = false;
        editButton.setText(R.string.cc_content_download_topright_edit);
        contentFragment.setEditMode(editMode);
    }

    @Override
    public void update(final Observable source, Object arg) {
        // A finishing activity ignores bus notifications. The rest is posted to the UI thread
        // because the notification may arrive on another thread.
        if (isFinishing()) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a DownloadStateObservable in state 14 triggers a refresh; every other
                // source or state is ignored.
                boolean couldRemove = source instanceof DownloadStateObservable && ((DownloadStateObservable)source).getState() == 14;
                if (couldRemove) {
                    requestStorageAndRefresh();
                }
            }
        });
    }
}
