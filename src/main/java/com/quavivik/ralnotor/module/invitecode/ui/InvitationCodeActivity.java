/*
 * onCreate does not build the screen itself. It packs the activity, the saved state and a join
 * point into a closure and hands it to AspectManager's around advice. The screen is built in
 * onCreateAdvice, which calls the framework onCreate, inflates the layout, reads the code info
 * from the intent and fills the views in initViews. Any Throwable from that path is rethrown
 * unchanged through sneakyThrow.
 */
package com.quavivik.ralnotor.module.invitecode.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.InvitationCodeInfoVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.AspectManager;
import app.proto.GroupScreenNavigator;
import app.proto.InvitationCodeClosure;
import app.proto.ServiceLocator2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows an invitation code the user entered or opened (ActivityRouter.goInvitationCode, extra
 * "invitation_code_info"): the group it invites to and whether the code is valid, used or invalid.
 * A valid code's button opens the group; otherwise the button closes the page.
 */
public class InvitationCodeActivity extends AbstractActivity {

    /**
     * Set once by initJoinPoints from the static initializer, so it is ready before any instance
     * exists. onCreate reads it for each join point it makes.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private InvitationCodeInfoVo invitationCodeInfo;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InvitationCodeActivity.java", InvitationCodeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.module.invitecode.ui.InvitationCodeActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 40);
    }

    // onCreate 的原始方法体，由切面闭包调用
    public static final void onCreateAdvice(InvitationCodeActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot call super.onCreate, so the framework call goes through the
        // private superOnCreate. It runs first, before the layout is set.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_invitation_code);
        // Must be set before initViews, which reads it with no null check, so callers have to
        // supply this extra.
        activity.invitationCodeInfo = (InvitationCodeInfoVo) activity.getIntent().getSerializableExtra("invitation_code_info");
        activity.initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            // Holds the same three values, in the same order, as onCreateAdvice's parameters.
            Object[] closureState = {this, savedInstanceState, joinPoint};
            AspectManager.aspectOf().aroundOnCreate(new InvitationCodeClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The generic sneakyThrow lets a checked Throwable from the advice leave onCreate
            // unwrapped. The leading throw only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(throwable);
        }
    }

    private void initViews() {
        TextView groupName = (TextView) findViewById(R.id.tv_group_name);
        TextView code = (TextView) findViewById(R.id.tv_invitation_code);
        TextView state = (TextView) findViewById(R.id.tv_invitation_state);
        TextView button = (TextView) findViewById(R.id.btn_invitation_confirm);
        groupName.setText(invitationCodeInfo.getGroupName());
        code.setText(invitationCodeInfo.getInvitationCode());
        // Final so the click listener can read it. Every state other than valid counts as not
        // joinable.
        final boolean valid = invitationCodeInfo.getInvitationState() == InvitationCodeInfoVo.INVITATION_CODE_STATE_VALID;
        if (valid) {
            state.setText(R.string.invitation_code_valid);
            button.setText(R.string.invitation_code_join);
        } else {
            // A used code gets the fixed string. Any other non-valid state shows the error message
            // carried in the info object.
            if (invitationCodeInfo.getInvitationState() == InvitationCodeInfoVo.INVITATION_CODE_STATE_USED) {
                state.setText(R.string.invitation_code_used);
            } else {
                state.setText(invitationCodeInfo.getInvitationErrorMsg());
            }
            button.setText(R.string.invitation_code_close);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valid) {
                    GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                    // With no navigator registered, a tap on a valid code only closes the page.
                    // finish runs in every case, after the group opens when it can.
                    if (contentService != null) {
                        contentService.openGroupComponent(InvitationCodeActivity.this, invitationCodeInfo.getGroupId());
                    }
                }
                finish();
            }
        });
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
