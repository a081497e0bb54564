/*
 * Shows a chooser over a blurred copy of a screenshot whose path comes from the launching intent,
 * with two entries that open editors through NoticeNavigator after mute and GroupServiceImpl power
 * checks. initViews reads the group id from the "business" extra (-1 when absent) and the capture
 * path, and applyCapturePath then sets the background and which entries are enabled. The groupId
 * field is shared by click handling and the result handler. On an OK result with the expected
 * request code, onActivityResult notifies the zone UI, reads cached editor output by the returned
 * key, routes by category, clears the cache entry and closes. Closing pairs finish (or
 * super.onBackPressed) with ActivityNavigator.closeActivity.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.io.Serializable;

import app.proto.ActivityNavigator;
import app.proto.BlurHelper;
import app.proto.ChatStateService;
import app.proto.IntentResultKeys;
import app.proto.GroupServiceImpl;
import app.proto.IntentExtras;
import app.proto.NoticeNavigator;
import app.proto.ProxyFactory;
import app.proto.RichTextDataCache;
import app.proto.ScreenshotUtils;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.ZoneUiNotifier;

/**
 * {@link android.app.Activity} for selecting topic type.
 */
@Deprecated
public class TopicSelectedActivity extends AbstractActivity implements View.OnClickListener {
    // 模糊半径
    private final static float BLUR_RADIUS = 25.0f;
    /**
     * 缩放图像的比例
     */
    private final static float BLUR_SCALE = 0.125f;
    /**
     * 包含卡片的容器
     */
    private RelativeLayout container;
    /**
     * 文章图标
     */
    private ImageView topicImage;
    /**
     * 作业图标
     */
    private ImageView assignmentImage;
    /**
     * 文章布局
     */
    private LinearLayout topicLayout;
    /**
     * 作业布局
     */
    private LinearLayout assignmentLayout;
    /**
     * 所在分组的id
     */
    protected long groupId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_space_activity_topic_selected);
        // initViews must follow setContentView, because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        container = findViewById(R.id.topic_selected_relative_container);
        topicImage = findViewById(R.id.topic_selected_image_topic);
        assignmentImage = findViewById(R.id.topic_selected_image_assignment);
        topicLayout = findViewById(R.id.topic_selected_linear_topic);
        assignmentLayout = findViewById(R.id.topic_selected_linear_assignment);
        ImageView cancelImage = findViewById(R.id.topic_selected_image_cancel);

        Intent intent = getIntent();
        // groupId is read before applyCapturePath because that method's mute check uses it.
        groupId = intent.getLongExtra("business", -1);
        String capturePath = intent.getStringExtra("capture_path");
        // applyCapturePath touches container and both image views, so it must run after the
        // lookups above.
        applyCapturePath(capturePath);

        // A tap on the container, which shows the blurred background, closes the screen through
        // onClick.
        container.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        assignmentLayout.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
    }

    private void applyCapturePath(String capturePath) {
        if (!TextUtils.isEmpty(capturePath)) {
            Bitmap bitmap = ScreenshotUtils.loadBitmap(capturePath);
            if (bitmap != null) {
                // The original bitmap is recycled only after a blurred copy exists and is set as
                // the background; if blurring returns null, no background is set here.
                final Bitmap newBitmap = BlurHelper.blurBitmap(this, BLUR_RADIUS, bitmap, BLUR_SCALE);
                if (newBitmap != null) {
                    Drawable drawable = new BitmapDrawable(getResources(), newBitmap);
                    container.setBackground(drawable);
                    bitmap.recycle();
                }
            }
            // The screenshot file is deleted whether or not loading and blurring succeeded, so
            // each capture path is used once.
            ScreenshotUtils.deleteFile(capturePath);
        }
        // This runs even without a capture path. A muted group gets both entries disabled with
        // disabled icons; otherwise both are enabled with selector icons.
        if (ChatStateService.getInstance().isMuted(groupId)) {
            topicLayout.setEnabled(false);
            assignmentLayout.setEnabled(false);
            topicImage.setImageResource(R.drawable.cc_group_space_group_add_topic_disable);
            assignmentImage.setImageResource(R.drawable.cc_group_space_group_add_assignment_disable);
        } else {
            topicLayout.setEnabled(true);
            assignmentLayout.setEnabled(true);
            topicImage.setImageResource(R.drawable.cc_group_space_group_add_topic_selector);
            assignmentImage.setImageResource(R.drawable.cc_group_space_group_assignment_selector);
        }
    }

    /**
     * Maps the group's open type to an IntentResultKeys status: 0 gives default, 1 gives second, 2
     * gives first. Any other type, or a null group from getGroup, keeps default; for example,
     * openType 2 returns getFirstStatus().
     */
    private int getOpenTypeIconRes(long groupId) {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupManager().getGroup(groupId);
        int res = IntentResultKeys.Companion.getDefaultStatus();
        if (groupVo != null) {
            int openType = groupVo.getOpenType();
            switch (openType) {
                case 0:
                    res = IntentResultKeys.Companion.getDefaultStatus();
                    break;
                case 1:
                    res = IntentResultKeys.Companion.getSecondStatus();
                    break;
                case 2:
                    res = IntentResultKeys.Companion.getFirstStatus();
                    break;
            }
        }
        return res;
    }

    private void openArticle(long groupId) {
        // The article editor opens only when hasPower returns true for this group with code 114.
        // Otherwise a short toast appears and the screen stays open.
        if (GroupServiceImpl.INSTANCE.hasPower(groupId, 114)) {
            ServiceLocator2.getInstance().getService(NoticeNavigator.class)
                    .showNoticeEditDialog(this, groupId, "1", getOpenTypeIconRes(groupId));
        } else {
            ToastUtils.createToast(this, getString(R.string.cc_group_space_not_support_article), Toast.LENGTH_SHORT).show();
        }
    }

    private void openAssignment(long groupId) {
        // 权限检查使用当前分组的id
        if (GroupServiceImpl.INSTANCE.hasPower(this.groupId, 118)) {
            // The power check reads the field while hideNotice receives the parameter. onClick
            // passes the field, so on that path both hold the same id.
            ServiceLocator2.getInstance().getService(NoticeNavigator.class).hideNotice(this, groupId);
        } else {
            ToastUtils.createToast(this, getString(R.string.cc_group_space_not_support_assignment), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, closeActivity is also called, as on the other closing
        // paths.
        super.onBackPressed();
        ActivityNavigator.closeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Both entry branches pass the groupId field read from the intent in initViews.
        if (v.getId() == R.id.topic_selected_linear_topic) {
            // 点击文档按键
            openArticle(groupId);
        } else if (v.getId() == R.id.topic_selected_linear_assignment) {
            // 点击作业
            openAssignment(groupId);
        } else if (v.getId() == R.id.topic_selected_image_cancel || v.getId() == R.id.topic_selected_relative_container) {
            // 点击取消按钮或背景
            finish();
            // Cancel and background taps close the screen the same way, with finish followed by
            // closeActivity.
            ActivityNavigator.closeActivity(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or without RESULT_OK, are ignored and the screen
        // stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentExtras.Companion.getResultCodeSecond()) {
            ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
            // The type 7 notification is sent before the payload is checked, so listeners hear of
            // it even when the early return below closes the screen.
            zoneNotifyVO.setType(7);
            ZoneUiNotifier.getInstance().sendType7(zoneNotifyVO);
            // data is dereferenced without a null check. The key links this result to its entry in
            // RichTextDataCache.
            String key = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());
            Serializable serializable = data.getSerializableExtra(IntentExtras.Companion.getResultDataKey());
            // Without a serializable payload the screen closes at once, and the cache entry under
            // key is left as is.
            if (serializable == null) {
                finish();
                ActivityNavigator.closeActivity(this);
                return;
            }
            // A payload of any other Serializable type would throw ClassCastException at this
            // cast.
            RichTextEditorIntentBackResult outputData = (RichTextEditorIntentBackResult) serializable;
            RichTextOutputData outputData1 = RichTextDataCache.Companion.getOutput(key);
            // Only RichTextOutputServerExtendData supplies a server result id. Without it,
            // navigation is skipped, but the cache is still cleared and the screen closed.
            if (outputData1 != null && outputData1.getExtendData() != null && outputData1.getExtendData() instanceof RichTextOutputServerExtendData) {
                NoticeNavigator noticeNavigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                if (noticeNavigator != null) {
                    // component2 is the second component of the Kotlin data class, here its
                    // category. CREATE_ASSIGNMENT opens a notice with the server id as a string,
                    // and any other category removes one.
                    if (outputData.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT) {
                        noticeNavigator.openNoticeUrl(this, String.valueOf(((RichTextOutputServerExtendData) outputData1.getExtendData()).getServerResultId()));
                    } else {
                        noticeNavigator.removeNoticeByUrl(this, String.valueOf(((RichTextOutputServerExtendData) outputData1.getExtendData()).getServerResultId()));
                    }
                }
            }
            // The entry is removed only after its extend data has been read above.
            RichTextDataCache.Companion.removeData(key);
            finish();
            ActivityNavigator.closeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            ActivityNavigator.closeActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
