/*
 * Handles a program-start notice for a group, and does nothing if the user is already in that
 * group. In the foreground it shows a confirm dialog through the DialogProvider service.
 * Confirming opens the group chat, then reports attendance to IndexActivity.onProgramAttend. In
 * the background the notice is passed to ChatNoticationManager.notifyProgram, but only when that
 * is the registered chat listener.
 */
package com.quavivik.ralnotor.module.main.ui;

import android.content.Intent;
import android.net.Uri;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.manager.ChatNoticationManager;

import java.util.HashMap;
import java.util.Map;

import app.proto.AppBuildConfig;
import app.proto.AppContext;
import app.proto.AppContext2;
import app.proto.Callback3;
import app.proto.GroupScreenNavigator;
import app.proto.ForegroundChecker;
import app.proto.GroupServiceImpl;
import app.proto.DialogProvider;
import app.proto.SchemeManager;
import app.proto.ServiceLocator2;

class IndexActivityProgramNoticeCallback implements Callback3<ProgramNtfVo> {
    final IndexActivity activity;

    IndexActivityProgramNoticeCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final ProgramNtfVo programNtf) {
        if (GroupServiceImpl.INSTANCE.isInGroup(programNtf.getGroupId())) {
            return;
        }
        if (ForegroundChecker.getInstance(activity.getApplication()).isForeground()) {
            // Both service lookups may return null. A missing DialogProvider drops the notice
            // silently, and a missing GroupScreenNavigator on confirm opens nothing but still
            // reports attendance.
            DialogProvider notificationManageService = ServiceLocator2.getInstance().getService(DialogProvider.class);
            if (notificationManageService != null) {
                // Charged groups get a tip formatted with the group name, others a tip formatted
                // with the course name; the string resources supply the format patterns.
                String title = programNtf.isCharge() ? String.format(activity.getString(R.string.charge_group_program_start_ntf_tip), programNtf.getGroupName()) : String.format(activity.getString(R.string.program_start_ntf_tip_notification), programNtf.getCourseName());
                String confirm = activity.getString(R.string.attend);
                String cancel = activity.getString(R.string.ignore);
                notificationManageService.showConfirmDialog(activity, title, confirm, cancel, new DialogProvider.DialogListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        if (AppContext.getInstance().isInitialized()) {
                            // When AppContext is initialized, it builds a "groupchat" link whose
                            // only parameter is the group id and hands it to SchemeActivity as a
                            // new task; otherwise it uses GroupScreenNavigator.
                            Map<String, String> schemeParams = new HashMap<String, String>();
                            schemeParams.put("id", String.valueOf(programNtf.getGroupId()));
                            String scheme = SchemeManager.getInstance().buildLink("groupchat", schemeParams);
                            Intent intent = new Intent(AppBuildConfig.getInstance().getContext(), SchemeActivity.class);
                            intent.setData(Uri.parse(scheme));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                            if (contentService != null) {
                                contentService.openGroupComponent(activity, programNtf.getGroupId());
                            }
                        }
                        // Attendance is reported after either branch, whether or not a screen was
                        // actually opened.
                        activity.onProgramAttend(programNtf.getProgramId(), programNtf.getGroupId());
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
            }
        } else if (AppContext2.getInstance().getChatListener() instanceof ChatNoticationManager) {
            ((ChatNoticationManager) AppContext2.getInstance().getChatListener()).notifyProgram(programNtf);
        }
    }
}
