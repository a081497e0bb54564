/*
 * Shows a group's profile page in an X5 web view fragment, with share and edit actions above it.
 * onCreate reads the subject id, a hide flag and channel parameters from the intent, builds the
 * page URL from a config base plus query parameters, and places the fragment in fl_content. The
 * edit icon is visible only while the group service reports any of four power codes for the
 * subject. It is rechecked on resume and whenever the group chat observable notifies. A
 * RESULT_REFRESH return from the edit screen, or an account update, reloads the web view; every
 * other result is forwarded to the fragment.
 */
package com.quavivik.ralnotor.group.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.group.object.SerializableMap;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.proto.AccountLoginListener;
import app.proto.AppConfig2;
import app.proto.BrowserApi;
import app.proto.BrowserLauncher;
import app.proto.BrowserLifeCycleCallback;
import app.proto.DebugManager;
import app.proto.GroupChatObservable;
import app.proto.GroupInviteNavigator;
import app.proto.GroupManagerImpl;
import app.proto.GroupServiceImpl;
import app.proto.GroupShareManager;
import app.proto.GroupShareVo;
import app.proto.IntentKeys2;
import app.proto.JsEventBridge;
import app.proto.ListenerRegistry4;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;

public class GroupMaterialWebActivity extends AbstractActivity implements View.OnClickListener, Observer {

    /**
     * Intent boolean extra. When true, the URL gets from=groupDetail as its first query parameter.
     */
    public static final String EXTRA_HIDE_OPERATION_BTN = "hide_operation_btn";
    // 资料页面
    private static final int REQUEST_EDIT_GROUP = 1004;
    /**
     * Result code from the edit screen that triggers a reload of the web view.
     */
    private static final int RESULT_REFRESH = 1005;
    private long subjectId;
    private boolean hideOperationBtn = false;
    /**
     * Channel parameters read from a SerializableMap extra and appended to the page URL as query
     * parameters.
     */
    private Map<String, String> extraParams;
    private ImageView editButton;
    private X5JSWebViewFragment webFragment;

    /**
     * Reloads the web view on an account update, while onStart and onStop do nothing. It is added
     * in registerObservers and removed in unregisterObservers.
     */
    private AccountLoginListener refreshListener = new AccountLoginListener(ListenerPriority.LOWEST) {
        @Override
        public void onUpdate() {
            if (webFragment != null) {
                webFragment.refreshWebView();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_activity_material);
        initViews();

        // Must follow initViews, because loadWebPage ends by calling updateEditButtonVisibility,
        // which uses editButton.
        loadWebPage();

        registerObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, e.g. after returning from the edit screen.
        updateEditButtonVisibility();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.image_back) {
            finish();
        } else if (viewId == R.id.iv_edit_group_info) {
            openEditGroupInfo();
        } else if (viewId == R.id.iv_share_pic) {
            GroupVo groupInfo = GroupManagerImpl.getInstance().getGroup(subjectId);
            // The share uses an empty name when the group is not found by GroupManagerImpl.
            String groupName = "";
            if (null != groupInfo) {
                groupName = groupInfo.getGroupName();
            }

            GroupShareVo shareVo = new GroupShareVo((int) subjectId);
            shareVo.setActivity(this);
            shareVo.setGroupName(groupName);
            shareVo.setShareStyle(2);
            GroupShareManager.INSTANCE.publish(shareVo);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof GroupChatObservable) {
            // Visibility changes belong on the UI thread. runOnUiThread posts the work there, or
            // runs it at once if already on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateEditButtonVisibility();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh result with null data is ignored. Every other request or result code goes to
        // the fragment, so the fragment's own requests still get their answers.
        if (requestCode == REQUEST_EDIT_GROUP && resultCode == RESULT_REFRESH) {
            if (data == null) {
                return;
            }

            if (webFragment != null) {
                webFragment.refreshWebView();
            }
        } else {
            if (webFragment != null) {
                webFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();

        DebugManager.getInstance().setEventListener(null);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        ImageView backView = (ImageView) findViewById(R.id.image_back);
        backView.setOnClickListener(this);

        ImageView sharePic = (ImageView) findViewById(R.id.iv_share_pic);
        sharePic.setOnClickListener(this);

        editButton = (ImageView) findViewById(R.id.iv_edit_group_info);
        editButton.setOnClickListener(this);
    }

    /**
     * 加载页面
     */
    private void loadWebPage() {
        // 班级id
        subjectId = getIntent().getLongExtra("extra_subject_id", -1L);
        hideOperationBtn = getIntent().getBooleanExtra(EXTRA_HIDE_OPERATION_BTN, false);

        // 解析渠道的参数
        extraParams = parseExtraParams(getIntent());

        // The URL is built and the fragment created only once per activity instance. A later call
        // reuses the existing fragment.
        if (webFragment == null) {
            // The config base is followed by "m/group/<id>", so id 57 gives base + "m/group/57". A
            // missing id gives -1.
            String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + String.format("m/group/%s", subjectId);

            if (hideOperationBtn) {
                url = url + "?from=groupDetail";
            }

            // Keys are appended as given and values are URL-encoded. The order follows the map's
            // iteration order.
            if (extraParams != null && extraParams.size() > 0) {
                int paramSize = extraParams.size();

                StringBuilder sb = new StringBuilder(url);
                // 追加参数
                if (hideOperationBtn) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }

                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    // The pre-decrement counts the entries left, so only the last one gets no
                    // trailing "&". For example, entries a="1 2" and b="x" give "a=1%202&b=x".
                    if (0 == --paramSize) { // 最后一个参数
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(Uri.encode(entry.getValue()));
                    } else {
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(Uri.encode(entry.getValue()));
                        sb.append("&");
                    }
                }
                url = sb.toString();
            }
            // The options carry a lifecycle callback built with null and the web view callback
            // taken from BrowserLauncher.
            X5WebBrowserOptions options = BrowserApi.getInstance().getX5Options(this).setWebBrowserLifeCycleCallback(
                    new BrowserLifeCycleCallback(null)).setWebViewCallback(BrowserLauncher.getInstance().getWebViewCallback()).build();
            webFragment = X5JSWebViewFragment.newInstanse(url, new JsEventBridge(), options);
        }

        // commitAllowingStateLoss lets the replace run even after the instance state was saved, at
        // the cost of that change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, webFragment).commitAllowingStateLoss();

        updateEditButtonVisibility();
    }

    /**
     * 解析渠道参数
     *
     * @param intent
     * @return
     */
    private Map<String, String> parseExtraParams(Intent intent) {
        try {
            Map map = null;
            // Returns null when the extra is absent or reading it throws, e.g. a
            // ClassCastException when the extra holds another Serializable type. The raw Map is
            // returned as Map<String, String> without checking entry types.
            if (intent.getSerializableExtra(IntentKeys2.EXTRA_SERIALIZABLE_MAP) != null) {
                map = ((SerializableMap) intent.getSerializableExtra(IntentKeys2.EXTRA_SERIALIZABLE_MAP)).getMap();
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateEditButtonVisibility() {
        if (hasAnyPermission()) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * 页面跳转到班级管理
     */
    private void openEditGroupInfo() {
        GroupInviteNavigator nav = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        // Without a navigator, nothing opens. Otherwise the edit screen answers through
        // onActivityResult under REQUEST_EDIT_GROUP.
        if (nav != null) {
            nav.openCreateEditGroup(this, (int) subjectId, REQUEST_EDIT_GROUP);
        }
    }

    private boolean hasAnyPermission() {
        // Short-circuit OR, so the first power code that returns true ends the check.
        return hasPermission4() || hasPermission3() || hasPermission7() || hasPermission5();
    }

    private void registerObservers() {
        // Paired with unregisterObservers in onDestroy, so neither registry keeps this activity
        // after it is destroyed.
        ServiceManager.getInstance().getLiveStateService().getGroupChatObservable().addObserver(this);

        ListenerRegistry4.getInstance().addSimpleListener(refreshListener);
    }

    private void unregisterObservers() {
        ServiceManager.getInstance().getLiveStateService().getGroupChatObservable().deleteObserver(this);

        ListenerRegistry4.getInstance().removeSimpleListener(refreshListener);
    }

    private boolean hasPermission4() {
        return GroupServiceImpl.INSTANCE.hasPower(subjectId, 4);
    }

    private boolean hasPermission3() {
        return GroupServiceImpl.INSTANCE.hasPower(subjectId, 3);
    }

    private boolean hasPermission7() {
        return GroupServiceImpl.INSTANCE.hasPower(subjectId, 7);
    }

    private boolean hasPermission5() {
        return GroupServiceImpl.INSTANCE.hasPower(subjectId, 5);
    }

}
