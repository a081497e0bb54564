/*
 * Lets the user attach one group and a recommendation reason to a course, then returns them to the
 * caller. The group comes from a typed numeric id resolved through loadGroupInfo, from
 * GroupListDialog or from GroupRecommendItemPopupWindow; each path ends in a bind method that
 * swaps the input row for the group card and copies id, avatar and name into groupRecommendation.
 * That field is the shared state: onCreate seeds it from the intent, clearGroup sets it back to
 * null, and finishWithResult adds the reason and returns it under "group_recommendation" with
 * result code 4. The reason field is limited by reasonTextWatcher.
 */
package com.quavivik.ralnotor.weike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.GroupBaseInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupRecommendVo;
import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;
import com.quavivik.ralnotor.weike.ui.widget.GroupListDialog;
import com.quavivik.ralnotor.weike.ui.widget.GroupRecommendItemPopupWindow;

import java.util.ArrayList;

import app.proto.ActivityNavigator;
import app.proto.BiEventBuilder;
import io.reactivex.functions.Consumer;
import app.proto.ExecutorManager;
import app.proto.GroupSummary;
import app.proto.ImagePreviewService;
import app.proto.ImageViewExtKt;
import app.proto.MainThreadScheduler;
import app.proto.PinyinUtils;
import app.proto.SingleDataExtractor2;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

/**
 * 群推荐设置页面
 */
public class WeikeRecommendSettingActivity extends WeikeBaseActivity implements View.OnClickListener {
    /**
     * Limit handed to PinyinUtils.getTruncateIndex and shown in the tip; the index that call
     * returns, not String.length, decides when text is cut.
     */
    private final int maxReasonLength = 40;

    private View imageBackView;
    private View doneButton;
    private View showExampleView;
    private EditText groupIdEdit;
    private EditText recommendationEdit;
    private TextView groupRecommendationTip;
    private View reasonClearButton;
    private View groupInputView;
    private View groupInfoView;
    private ImageView groupAvatarView;
    private TextView groupNameView;
    private TextView groupIdView;
    private View chooseGroupView;
    private View groupIdInvalidTip;
    private View clearButton;

    /**
     * Gets exactly one entry, the bundled example drawable, at the end of initViews; the
     * show_example click reads index 0, so initViews must have run first.
     */
    private ArrayList<String> exampleImages = new ArrayList<>();
    /**
     * Null means no group is chosen. The bind methods create it when needed and overwrite only id,
     * avatar and name, so a reason already set is kept; the object passed in through the intent is
     * the one they change.
     */
    private GroupRecommendVo groupRecommendation;
    /**
     * Read from the "course_id" extra with a default of 0; it is only sent as the weikeid
     * parameter of analytics events.
     */
    private long courseId;
    private GroupListDialog groupListDialog;
    private GroupRecommendItemPopupWindow groupItemPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_group_recommendation);
        courseId = getIntent().getLongExtra("course_id", 0L);
        groupRecommendation = (GroupRecommendVo) getIntent().getSerializableExtra("group_recommendation");
        // Views must be found before bindRecommendation, which sets their text and visibility.
        initViews();
        bindRecommendation(groupRecommendation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.btn_done) {
            submitRecommendation();
        } else if (id == R.id.show_example) {
            ImagePreviewService imageService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
            if (imageService != null) {
                // The example image is passed both as the current item and as the whole list; with
                // no ImagePreviewService registered, nothing opens but the event is still logged.
                imageService.onGroupsLoaded(this, exampleImages.get(0), exampleImages, false);
            }
            BiEventBuilder.getInstance().begin(this, "WeikeMake_GroupRecommend_Sample")
                    .addParam("weikeid", courseId)
                    .commit();
        } else if (id == R.id.choose_my_group) {
            showGroupDialog();
            BiEventBuilder.getInstance().begin(this, "WeikeMake_GroupRecommend_ChooseGroup")
                    .addParam("weikeid", courseId)
                    .commit();
        } else if (id == R.id.btn_clear) {
            clearGroup();
        } else if (id == R.id.btn_reason_clear) {
            // Emptying the reason means submitRecommendation will show the empty tip and stay on
            // the page until text is entered.
            recommendationEdit.setText("");
        }
    }

    private void initViews() {
        imageBackView = findViewById(R.id.image_back);
        doneButton = findViewById(R.id.btn_done);
        imageBackView.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        showExampleView = findViewById(R.id.show_example);
        showExampleView.setOnClickListener(this);

        groupIdInvalidTip = findViewById(R.id.group_id_invalid_tip);
        groupInputView = findViewById(R.id.group_input);
        groupIdEdit = (EditText) findViewById(R.id.group_id_edit);
        chooseGroupView = findViewById(R.id.choose_my_group);
        chooseGroupView.setOnClickListener(this);
        groupInfoView = findViewById(R.id.group_info);
        groupAvatarView = (ImageView) findViewById(R.id.group_avatar);
        groupNameView = (TextView) findViewById(R.id.group_name);
        groupIdView = (TextView) findViewById(R.id.group_id);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        recommendationEdit = (EditText) findViewById(R.id.group_recommendation_edit);
        recommendationEdit.addTextChangedListener(reasonTextWatcher);
        groupRecommendationTip = (TextView) findViewById(R.id.group_recommendation_tip);
        // The tip starts with the limit text; submitRecommendation and reasonTextWatcher later
        // replace it with the empty-reason text or the limit text again.
        groupRecommendationTip.setText(getString(R.string.cc_weike_text_size_limit_format, maxReasonLength));
        reasonClearButton = findViewById(R.id.btn_reason_clear);
        reasonClearButton.setOnClickListener(this);
        recommendationEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The reason clear button is visible only while the reason field has focus.
                reasonClearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        groupIdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Handles both the IME done action and a hardware Enter. A physical Enter sends
                // ACTION_DOWN then ACTION_UP: the down starts the lookup, the up returns true
                // straight away so it is consumed without a second lookup.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    fetchGroup(false);
                    handled = true;
                }
                return handled;
            }
        });
        groupIdEdit.setImeActionLabel(getString(R.string.cc_pubres_action_done), EditorInfo.IME_ACTION_DONE);
        // Losing focus also looks the id up, so a typed id is resolved even if the user never
        // presses done. Focus lost because the input row was hidden, as when a group is picked
        // from the list, looks nothing up.
        groupIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && groupInputView.getVisibility() == View.VISIBLE) {
                    fetchGroup(false);
                }
            }
        });

        // Refreshing now lets onDataCountChanged set the choose_my_group entry before any tap: it
        // is shown only for a count above 0, and each such count logs a show event.
        groupListDialog = new GroupListDialog(this);
        groupListDialog.refresh();
        groupListDialog.setListener(new GroupListDialog.OnDataChangeListener() {
            @Override
            public void onItemSelected(GroupSummary group) {
                bindGroupListItem(group);
            }

            @Override
            public void onDataCountChanged(int count) {
                chooseGroupView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                if (count > 0) {
                    BiEventBuilder.getInstance().begin(WeikeRecommendSettingActivity.this, "WeikeMake_GroupRecommend_ChooseGroup_Show")
                            .addParam("weikeid", courseId)
                            .commit();
                }
            }
        });

        // Picking a group in this popup binds it the same way a successful id lookup does.
        groupItemPopup = new GroupRecommendItemPopupWindow(this);
        groupItemPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        groupItemPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        groupItemPopup.setOnGroupSelectListener(new GroupRecommendItemPopupWindow.OnGroupSelectListener() {
            @Override
            public void onGroupSelected(GroupBaseInfoVo group) {
                bindGroupBaseInfo(group);
            }
        });

        String exampleImage = "drawable://" + R.drawable.cc_weike_recommend_example;
        exampleImages.add(exampleImage);
    }

    /**
     * 显示群对话框
     */
    private void showGroupDialog() {
        // Skips show when the dialog is already on screen.
        if (!groupListDialog.isShowing()) {
            groupListDialog.show();
        }
    }

    /**
     * Null shows the input row with an empty id and the default reason; otherwise the stored group
     * is shown on the card, and an empty stored reason is replaced by the default text.
     */
    private void bindRecommendation(GroupRecommendVo recommendation) {
        if (recommendation == null) {
            groupInfoView.setVisibility(View.GONE);
            groupInputView.setVisibility(View.VISIBLE);
            groupIdEdit.setText("");
            recommendationEdit.setText(getString(R.string.cc_weike_recommendation_reason_default));
        } else {
            groupInfoView.setVisibility(View.VISIBLE);
            groupInputView.setVisibility(View.GONE);
            ImageViewExtKt.loadImage(groupAvatarView, recommendation.getAvatar());
            groupNameView.setText(recommendation.getGroupName());
            groupIdView.setText(getString(R.string.cc_weike_group_id_format, recommendation.getGroupId()));
            if (TextUtils.isEmpty(recommendation.getRecommendReason())) {
                recommendationEdit.setText(getString(R.string.cc_weike_recommendation_reason_default));
            } else {
                recommendationEdit.setText(recommendation.getRecommendReason());
            }
        }
    }

    /**
     * 展示群推荐内容浮层
     */
    private void showGroupPopup(GroupBaseInfoVo group) {
        // The popup is anchored to the id input field.
        groupItemPopup.show(group, groupIdEdit);
    }

    /**
     * Same steps as bindGroupBaseInfo, for the list item type; a null item changes nothing.
     */
    private void bindGroupListItem(GroupSummary group) {
        if (group == null) {
            return;
        }
        groupInfoView.setVisibility(View.VISIBLE);
        groupInputView.setVisibility(View.GONE);
        groupIdInvalidTip.setVisibility(View.GONE);
        ImageViewExtKt.loadImage(groupAvatarView, group.getAvatar());
        groupNameView.setText(group.getName());
        groupIdView.setText(getString(R.string.cc_weike_group_id_format, group.getGroupId()));
        if (null == groupRecommendation) {
            groupRecommendation = new GroupRecommendVo();
        }
        groupRecommendation.setGroupId(group.getGroupId());
        groupRecommendation.setAvatar(group.getAvatar());
        groupRecommendation.setGroupName(group.getName());
    }

    /**
     * Used by both the popup and a successful lookup; hiding the input row also keeps its focus
     * listener from starting another lookup.
     */
    private void bindGroupBaseInfo(GroupBaseInfoVo group) {
        if (group == null) {
            return;
        }
        groupInfoView.setVisibility(View.VISIBLE);
        groupInputView.setVisibility(View.GONE);
        groupIdInvalidTip.setVisibility(View.GONE);
        ImageViewExtKt.loadImage(groupAvatarView, group.getAvatar());
        groupNameView.setText(group.getGroupName());
        groupIdView.setText(getString(R.string.cc_weike_group_id_format, group.getGroupId()));
        if (null == groupRecommendation) {
            groupRecommendation = new GroupRecommendVo();
        }
        groupRecommendation.setGroupId(group.getGroupId());
        groupRecommendation.setAvatar(group.getAvatar());
        groupRecommendation.setGroupName(group.getGroupName());
    }

    /**
     * Returns to the input row and drops the selection, so finishing without choosing again
     * returns a null group.
     */
    private void clearGroup() {
        groupInfoView.setVisibility(View.GONE);
        groupInputView.setVisibility(View.VISIBLE);
        groupIdInvalidTip.setVisibility(View.GONE);
        groupIdEdit.setText("");
        groupNameView.setText("");
        groupIdView.setText("");
        groupRecommendation = null;
    }

    /**
     * The request runs on the common scheduler, SingleDataExtractor2 unwraps the body, and results
     * are handled on the main thread. A null group or a BusinessException shows the invalid-id
     * tip; any other error shows a retry toast. When submitAfterLoaded is true, the page finishes
     * only after a successful bind, so the result carries the looked-up group.
     */
    private void loadGroupInfo(int groupId, final boolean submitAfterLoaded) {
        disposables.add(weikeApi.groupInfo(groupId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<GroupBaseInfoVo>())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<GroupBaseInfoVo>() {
                    @Override
                    public void accept(GroupBaseInfoVo group) throws Exception {
                        if (group != null) {
                            groupIdInvalidTip.setVisibility(View.GONE);
                            bindGroupBaseInfo(group);
                            if (submitAfterLoaded) {
                                finishWithResult();
                            }
                        } else {
                            groupIdInvalidTip.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof BusinessException) {
                            groupIdInvalidTip.setVisibility(View.VISIBLE);
                        } else {
                            showNetworkRetryTip();
                        }
                    }
                }));
    }

    private void submitRecommendation() {
        // Trimmed only for the emptiness check; finishWithResult stores the untrimmed text.
        String reason = recommendationEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            groupRecommendationTip.setText(R.string.cc_weike_group_recommend_empty_tip);
            groupRecommendationTip.setVisibility(View.VISIBLE);
        } else {
            // Only a visible input row with a non-blank id makes the submit wait for a lookup;
            // otherwise it finishes at once with the current groupRecommendation, which is null if
            // no group was ever chosen.
            if (groupInputView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(groupIdEdit.getText().toString().trim())) {
                fetchGroup(true);
            } else {
                finishWithResult();
            }
        }
    }

    private void finishWithResult() {
        // The reason is attached only when a group exists; a null recommendation is still returned
        // with result code 4.
        if (groupRecommendation != null) {
            String reason = recommendationEdit.getText().toString();
            if (TextUtils.isEmpty(reason)) {
                reason = getString(R.string.cc_weike_recommendation_reason_default);
            }
            groupRecommendation.setRecommendReason(reason);
        }
        Intent data = new Intent();
        data.putExtra("group_recommendation", groupRecommendation);
        setResult(4, data);
        finish();
        ActivityNavigator.close(this);
    }

    /**
     * Blank text does nothing. Text that Integer.valueOf rejects, such as "12a" or "3000000000"
     * (above the int range), shows the invalid tip and sends no request.
     */
    private void fetchGroup(boolean submitAfterLoaded) {
        String groupIdString = groupIdEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(groupIdString)) {
            try {
                int groupId = Integer.valueOf(groupIdString);
                loadGroupInfo(groupId, submitAfterLoaded);
            } catch (NumberFormatException e) {
                groupIdInvalidTip.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        }
    }

    private void showNetworkRetryTip() {
        ToastUtils.showShortRes(this, R.string.cc_pubres_network_retry_tip);
    }

    private TextWatcher reasonTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher is taken off while the cut text is written back so that setText does not
            // call afterTextChanged again; it is added back at the end.
            recommendationEdit.removeTextChangedListener(reasonTextWatcher);
            // For example, if getTruncateIndex returns 40 for a 45-character edit, tooLong is
            // true, the text keeps its first 40 characters, the limit tip is shown and the cursor
            // moves to 40.
            int validCount = PinyinUtils.getTruncateIndex(editable.toString(), maxReasonLength);
            boolean tooLong = (validCount != editable.length());
            // The text is written back only when something was cut, and only then is the cursor
            // reset by setSelection below.
            if (tooLong) {
                recommendationEdit.setText(editable.subSequence(0, validCount));
            }
            if (tooLong) {
                groupRecommendationTip.setText(getString(R.string.cc_weike_text_size_limit_format, maxReasonLength));
                groupRecommendationTip.setVisibility(View.VISIBLE);
            } else {
                // Text within the limit hides the tip, including the empty-reason tip that
                // submitRecommendation showed.
                groupRecommendationTip.setVisibility(View.GONE);
            }
            if (tooLong) {
                recommendationEdit.setSelection(validCount);
            }
            recommendationEdit.addTextChangedListener(reasonTextWatcher);
        }
    };
}
