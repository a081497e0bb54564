/*
 * Presents a bottom-anchored dialog with two text fields, a lesson name and a lesson target, used
 * either to create a lesson under a course or to edit an existing one. The caller registers a
 * LessonListener, then calls open with the course id, the mode and, for editing, the lesson to
 * change. open fills the fields and shows the dialog, and onShow raises the keyboard. The done
 * button runs createLesson or updateLesson, which validate the trimmed input, send the request on
 * a background scheduler and report success to the listener on the main thread before dismissing.
 * The submitting flag blocks a second request while one is in flight.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CreateLessonResultVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.weike.R;

import app.proto.CjkWeightedLengthFilter;
import app.proto.FastClickChecker;
import app.proto.CourseApi2;
import app.proto.ApiFactory;
import app.proto.ErrorConsumer;
import app.proto.KeyboardUtil;
import app.proto.MainScheduler;
import app.proto.MainThreadScheduler;
import app.proto.NetworkUtils;
import io.reactivex.functions.Consumer;
import app.proto.PinyinUtils;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;
import app.proto.WeikeToaster;

public class CreateLessonDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * 课名称，课目标最大字符数
     */
    private final int nameMaxLength = 20;
    private final int targetMaxLength = 40;

    private View doneButton;
    private EditText lessonNameEdit;
    private EditText lessonTargetEdit;
    private Context context;
    private EditType editType;
    private long courseId;
    private LessonListener listener;
    private CourseApi2 lessonService;
    private LessonVo lesson;
    private boolean submitting = false;
    private TextView nameTipText;
    private TextView targetTipText;

    /**
     * The views are built in the constructor so that open can fill them before the first show.
     */
    public CreateLessonDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();

        lessonService = ApiFactory.createServiceWithDefaults(CourseApi2.class);
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickChecker reports are dropped before any mode check; the submitting
        // flag inside each request path adds a second guard.
        if (FastClickChecker.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.btn_done) {
            if (editType == EditType.Create) {
                createLesson();
            } else if (editType == EditType.Update) {
                updateLesson();
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        KeyboardUtil.showSoftInput(lessonNameEdit);
    }

    /**
     * For Update the lesson must be non-null, since updateLesson edits that object directly. For
     * Create it may be null, and the fields are then cleared. The cursor goes to the end of each
     * field so typing continues the prefilled text.
     */
    public void open(long courseId, EditType editType, LessonVo lesson) {
        this.courseId = courseId;
        this.editType = editType;
        this.lesson = lesson;

        if (lesson != null) {
            lessonNameEdit.setText(lesson.getLessonName());
            lessonTargetEdit.setText(lesson.getLessonTarget());
        } else {
            lessonNameEdit.setText("");
            lessonTargetEdit.setText("");
        }

        lessonNameEdit.setSelection(lessonNameEdit.getText().length());
        lessonTargetEdit.setSelection(lessonTargetEdit.getText().length());
        show();
    }

    private void initViews() {
        // A window feature has to be requested before setContentView, which is why the title is
        // removed first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cc_weike_dialog_create_lesson);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Full width, wrap-content height and adjust-pan input mode keep the panel along the
        // bottom edge, with the keyboard panning the window rather than resizing it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        window.setAttributes(params);

        lessonNameEdit = (EditText) findViewById(R.id.lesson_name_edit);
        // The filter receives twice the stated maximum, 40 for the name and 80 for the target,
        // while the tip text quotes the unscaled 20 and 40.
        lessonNameEdit.setFilters(new InputFilter[]{new CjkWeightedLengthFilter(nameMaxLength * 2)});
        lessonTargetEdit = (EditText) findViewById(R.id.lesson_target_edit);
        lessonTargetEdit.setFilters(new InputFilter[]{new CjkWeightedLengthFilter(targetMaxLength * 2)});
        doneButton = findViewById(R.id.btn_done);
        nameTipText = (TextView) findViewById(R.id.lesson_name_tip);
        targetTipText = (TextView) findViewById(R.id.lesson_target_tip);

        nameTipText.setText(context.getString(R.string.cc_weike_text_size_limit_format, nameMaxLength));
        targetTipText.setText(context.getString(R.string.cc_weike_text_size_limit_format, targetMaxLength));

        lessonNameEdit.addTextChangedListener(nameWatcher);
        lessonTargetEdit.addTextChangedListener(targetWatcher);
        doneButton.setOnClickListener(this);

        setOnShowListener(this);
    }

    private void createLesson() {
        // validateInput returns true when a field is empty, so a true result stops here.
        if (validateInput()) {
            return;
        }
        // A missing course id, or a request already in flight, makes the tap do nothing, with no
        // message.
        if (courseId > 0 && !submitting) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
                return;
            }
            submitting = true;

            // A fresh LessonVo replaces the lesson field. The object handed to onLessonCreated is
            // the one built here, later filled with the ids from the server.
            lesson = new LessonVo();
            lesson.setCourseId(courseId);
            lesson.setLessonName(lessonNameEdit.getText().toString().trim());
            lesson.setLessonTarget(lessonTargetEdit.getText().toString().trim());
            lesson.setLessonStatus(0);
            lesson.setLessonType(1);
            lessonService.createLesson(courseId, lesson)
                .subscribeOn(MainScheduler.getCommonScheduler())
                .map(new SingleDataExtractor2())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<CreateLessonResultVo>() {
                    @Override
                    public void accept(CreateLessonResultVo result) throws Exception {
                        submitting = false;
                        // A null result clears submitting but leaves the dialog open with no
                        // message, so the user can tap done again.
                        if (result != null) {
                            KeyboardUtil.hideSoftInput(lessonNameEdit);
                            lesson.setLessonId(result.getLessonId());
                            lesson.setCoursewareId(result.getCoursewareId());
                            if (listener != null) {
                                listener.onLessonCreated(lesson);
                            }
                            dismiss();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errNo, String errStr) {
                        submitting = false;
                        WeikeToaster.showToast(context, errNo, errStr);
                    }
                });
        }
    }

    private void updateLesson() {
        // The order differs from createLesson: the in-flight check comes before validation, so a
        // second tap during a request does not redisplay the empty-field tips.
        if (submitting) {
            return;
        }
        if (validateInput()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
            return;
        }
        submitting = true;

        // The fields are written into the lesson passed to open before the request is sent. The
        // caller's object therefore already holds the new text even if the request fails.
        lesson.setLessonName(lessonNameEdit.getText().toString().trim());
        lesson.setLessonTarget(lessonTargetEdit.getText().toString().trim());
        lessonService.updateLesson(lesson)
            .subscribeOn(MainScheduler.getCommonScheduler())
            .map(new SingleDataExtractor2())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(new Consumer<CommonResultVo<Boolean>>() {
                @Override
                public void accept(CommonResultVo<Boolean> result) throws Exception {
                    submitting = false;
                    // Success needs both a non-null result and a true flag inside it; anything
                    // else shows the retry toast and keeps the dialog open.
                    if (result != null && result.getResult()) {
                        KeyboardUtil.hideSoftInput(lessonNameEdit);
                        if (listener != null) {
                            listener.onLessonUpdated(lesson);
                        }
                        dismiss();
                    } else {
                        ToastUtils.showShortRes(context, R.string.cc_pubres_network_retry_tip);
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(int errNo, String errStr) {
                    submitting = false;
                    WeikeToaster.showToast(context, errNo, errStr);
                }
            });
    }

    /**
     * 设置课程listener
     */
    public void setLessonListener(LessonListener listener) {
        this.listener = listener;
    }

    /**
     * Both fields are checked without stopping at the first, so both empty-field tips can show at
     * once. Whitespace-only text counts as empty because of the trim.
     */
    private boolean validateInput() {
        boolean toast = false;
        if (TextUtils.isEmpty(lessonNameEdit.getText().toString().trim())) {
            nameTipText.setText(R.string.cc_weike_lesson_name_empty_tip);
            nameTipText.setVisibility(View.VISIBLE);
            toast = true;
        }
        if (TextUtils.isEmpty(lessonTargetEdit.getText().toString().trim())) {
            targetTipText.setText(R.string.cc_weike_lesson_target_empty_tip);
            targetTipText.setVisibility(View.VISIBLE);
            toast = true;
        }
        return toast;
    }

    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Detaching the watcher while it runs keeps any edit made inside this callback from
            // triggering it again. It is reattached before the done-button update.
            lessonNameEdit.removeTextChangedListener(nameWatcher);
            long len = PinyinUtils.getWidth((CharSequence) editable.toString());
            // The tip appears once the measured width reaches nameMaxLength, that is 20, and is
            // hidden again below it.
            if (len >= nameMaxLength) {
                //弹出提示
                String tip = context.getString(R.string.cc_weike_text_size_limit_format, nameMaxLength);
                nameTipText.setText(tip);
                nameTipText.setVisibility(View.VISIBLE);
            } else {
                nameTipText.setVisibility(View.GONE);
            }
            lessonNameEdit.addTextChangedListener(nameWatcher);
            // The button test uses untrimmed text, so a field holding only spaces still enables
            // the button; validateInput then catches that case.
            doneButton.setEnabled(!TextUtils.isEmpty(lessonNameEdit.getText().toString()) && !TextUtils.isEmpty(lessonTargetEdit.getText().toString()));
        }
    };

    private TextWatcher targetWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same flow as the name watcher but measured against targetMaxLength, 40. Here the
            // width is computed before the watcher is detached.
            long len = PinyinUtils.getWidth((CharSequence) editable.toString());
            boolean warn = len >= targetMaxLength;
            lessonTargetEdit.removeTextChangedListener(targetWatcher);

            if (warn) {
                //弹出提示
                String tip = context.getString(R.string.cc_weike_text_size_limit_format, targetMaxLength);
                targetTipText.setText(tip);
                targetTipText.setVisibility(View.VISIBLE);
            } else {
                targetTipText.setVisibility(View.GONE);
            }
            lessonTargetEdit.addTextChangedListener(targetWatcher);
            doneButton.setEnabled(!TextUtils.isEmpty(lessonNameEdit.getText().toString()) && !TextUtils.isEmpty(lessonTargetEdit.getText().toString()));
        }
    };




    /**
     * Chooses which request the done button sends; if no mode is set, the button does nothing.
     */
    public enum EditType {
        Create, Update
    }


    /**
     * Both callbacks run on the main thread after a successful request, just before the dialog
     * dismisses.
     */
    public interface LessonListener {
        void onLessonCreated(LessonVo lesson);

        void onLessonUpdated(LessonVo lesson);
    }
}
