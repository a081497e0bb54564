package com.quavivik.ralnotor.module.tgroup.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.GroupOpenServiceKey;
import app.proto.LoginStateHolder;
import app.proto.ServiceLocator2;

/**
 * The live room's host: it shows the room fragment of the live module's GroupOpenServiceKey for
 * the group in "extra_subject_id" (the extras are the fragment's arguments), hands it key and
 * touch events, and reloads it when opened again for a group. Without the live module's service
 * there is no room to show, and the page closes.
 */
public class GroupComponentActivity extends AbstractActivity {

    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";

    private GroupOpenServiceKey service;
    private Fragment fragment;

    /** Opens the room of the live group the flow is in (the floating live window's way back). */
    public static void start(Context context) {
        launch(context, LoginStateHolder.INSTANCE.getCurrentGroupId());
    }

    public static void launch(Context context, long groupId) {
        Intent intent = new Intent(context, GroupComponentActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
        if (service == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            fragment = service.createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (service != null && fragment != null) {
            service.reloadWithBundle(fragment, intent.getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (service != null && fragment != null && service.handleKeyDown(fragment, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (service != null && fragment != null) {
            service.handleTouchEvent(fragment, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** The group was opened in another screen (the open answer's next step), so this one closes. */
    public void finishOpenGroup() {
        finish();
    }
}
