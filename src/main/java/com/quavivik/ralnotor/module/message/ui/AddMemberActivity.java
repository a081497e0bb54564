/*
 * Hosts an AddMemberFragment for adding members to a discussion or group. It copies the subject,
 * title and member-list extras from the launching intent into the fragment's arguments and sets
 * the header title by domain. onCreate does not run its setup directly: it builds an AspectJ join
 * point and passes an advice closure to the aspect's around advice. onCreateBody then calls the
 * superclass onCreate, inflates the layout, wires the views and content, and registers a logout
 * listener that onDestroy removes.
 */
package com.quavivik.ralnotor.module.message.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.UserManager;
import app.proto.AddMemberAdviceClosure;
import app.proto.AspectManager;
import app.proto.ListenerRegistry4;
import app.proto.PrioritizedListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddMemberActivity extends AbstractActivity implements View.OnClickListener{

    /**
     * Set once by the static initializer, before any instance exists; each onCreate builds a fresh
     * join point from it.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private TextView backView;
    private TextView titleView;
    private AddMemberFragment addMemberFragment;
    private int subjectDomain;
    private long subjectId;
    private int addMemberFlag;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory;
        onCreateStaticPart = (factory = new Factory("AddMemberActivity.java", AddMemberActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ralnotor.module.message.ui.AddMemberActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 50);
    }

    // Body of onCreate, run by the aspect through the advice closure
    public static final void onCreateBody(AddMemberActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Must run before setContentView; a static method cannot call super directly, so it goes
        // through super$onCreate.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_add_member);
        // initViews has to come before initContent, because initContent writes to titleView, which
        // would still be null otherwise.
        activity.initViews();
        activity.initContent();
        // Pairs with the removal in onDestroy; without that removal the singleton registry would
        // keep this activity reachable after it is destroyed.
        ListenerRegistry4.getInstance().addPriorityListener(activity.exitListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspectManager.aroundOnCreate(new AddMemberAdviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any checked throwable from the advice through unwrapped, since its
            // generic cast is unchecked at runtime; its RuntimeException return type lets the call
            // sit after throw.
            throw rethrow$(undeclared$);
        }
    }

    private void initViews () {
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.header_mid_ib);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry4.getInstance().removePriorityListener(exitListener);
    }

    private void initContent() {
        addMemberFragment = new AddMemberFragment();
        Bundle bundle = new Bundle();
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        subjectDomain = getIntent().getExtras().getInt("extra_subject_domain");
        subjectId = getIntent().getExtras().getLong("extra_subject_id");
        addMemberFlag = getIntent().getExtras().getInt("extra_add_member");
        bundle.putInt("extra_subject_domain", subjectDomain);
        bundle.putLong("extra_subject_id", subjectId);
        bundle.putString("extra_title", getIntent().getExtras().getString("extra_title"));
        bundle.putInt("extra_add_member", addMemberFlag);
        bundle.putString("extra_discuss_member_id_list", getIntent().getExtras().getString("extra_discuss_member_id_list"));
        addMemberFragment.setArguments(bundle);

        // commitAllowingStateLoss still commits if the activity state is already saved, but the
        // change may be lost when that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, addMemberFragment).commitAllowingStateLoss();
        // Any domain other than Discuss or Group leaves the title as the layout's default text.
        if (subjectDomain == MessageVo.DOMAIN.Discuss.getValue()) {
            titleView.setText(getResources().getString(R.string.add_discuss_member));
        } else if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            titleView.setText(getResources().getString(R.string.add_group_member));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Closes the screen once the user is no longer logged in
    private PrioritizedListener exitListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onNotify() {
            // Runs on every notification, but finishes only when the login token is gone, so other
            // events leave the screen open.
            if (!UserManager.getInstance().hasLoginToken()) {
                finish();
            }
        }
    };
}
