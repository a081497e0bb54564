/*
 * Full-size placeholder shown instead of lesson content when that content is loading, empty,
 * deleted, failed to load or not permitted. The constructors inflate one layout and keep
 * references to its tip image, tip text, action button, refresh label and progress bar. setStatus
 * stores the state, hides everything through reset and then reveals only the pieces that state
 * needs. onClick later reads the stored state to choose which OnExceptionActionListener callback
 * to fire. The activity flag and the no-permission reason are read only inside showStatus, so they
 * take effect on the next setStatus call.
 */
package com.quavivik.ralnotor.content.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.remote.model.NoPermissionReason;

/**
 * 课程内容展示异常提示
 */

public class ContentExceptionView extends LinearLayout implements View.OnClickListener {
    // 未加群状态
    public static final int STATUS_NO_PERMISSION = 0;

    // 课节被删除状态
    public static final int STATUS_DELETED = 1;

    // 空状态
    public static final int STATUS_NULL = 2;

    // 加载中
    public static final int STATUS_LOADING = 3;

    // 加载失败
    public static final int STATUS_LOAD_FAIL = 4;

    // 加载失败状态显示重新加载
    public static final int STATUS_REFRESH = 5;

    // 课节列表为空
    public static final int STATUS_LIST_EMPTY = 6;

    // 课程数据为空
    public static final int STATUS_PROGRAMME_NULL = 7;

    // 课程已删除
    public static final int STATUS_PROGRAMME_DELETED = 8;

    // 群被隐藏了
    public static final int STATUS_HIDDEN = 9;

    // 未报名状态 增加未报名提示原因
    public static final int STATUS_NO_PERMISSION_REASON = 10;

    /**
     * When set, the no-permission state makes the join button INVISIBLE instead of VISIBLE, so it
     * keeps its space in the layout but cannot be seen or tapped.
     */
    private boolean fromContentActivity = false;

    private OnExceptionActionListener clickListener;

    private View exceptionView;

    /**
     * Last value passed to setStatus; onClick depends on it because the one join button means
     * retry in STATUS_LOAD_FAIL and join group in STATUS_NO_PERMISSION.
     */
    private int status;

    private View tipImageView;

    private TextView tipTextView;

    private View refreshTextView;

    private TextView joinGroupButton;

    private ProgressBar loadingProgressBar;

    /**
     * Read only by STATUS_NO_PERMISSION_REASON; when it is null or its reason text is empty, the
     * default no-permission string is shown instead.
     */
    private NoPermissionReason noPermissionReason;

    public ContentExceptionView(Context context) {
        this(context, null);
    }

    public ContentExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so the layout is inflated and added exactly once per
     * instance.
     */
    public ContentExceptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added below with MATCH_PARENT params, so it fills
        // this LinearLayout whatever the layout root declares.
        View container = inflater.inflate(R.layout.cc_content_exception_view, null);
        exceptionView = container.findViewById(R.id.exceptionView);
        tipImageView = container.findViewById(R.id.tipImg);
        tipTextView = (TextView)container.findViewById(R.id.tipText);
        joinGroupButton = (TextView)container.findViewById(R.id.btn_join_group);
        joinGroupButton.setOnClickListener(this);
        loadingProgressBar = (ProgressBar)container.findViewById(R.id.loading);
        refreshTextView = container.findViewById(R.id.refresh_text);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * reset runs before showStatus so that pieces shown by the previous state, such as the refresh
     * label, the progress bar or the tip area's click listener, never carry over into the new one.
     */
    public void setStatus(int status) {
        this.status = status;
        reset();
        showStatus(status);
    }

    public void setOnClickActionListener(OnExceptionActionListener listener) {
        this.clickListener = listener;
    }

    public void setIsFromeContentActivity() {
        fromContentActivity = true;
    }

    private void showStatus(int status) {
        // STATUS_HIDDEN stops right after reset and leaves every piece hidden; a value that
        // matches no branch below ends the same way.
        if (status == STATUS_HIDDEN) {
            return;
        }

        if (status == STATUS_LOADING) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else if (status == STATUS_NO_PERMISSION) {
            exceptionView.setVisibility(View.VISIBLE);
            if (fromContentActivity) {
                joinGroupButton.setVisibility(View.INVISIBLE);
            } else {
                joinGroupButton.setVisibility(View.VISIBLE);
            }
            joinGroupButton.setText(R.string.cc_content_btn_join_group);
            tipImageView.setBackgroundResource(R.drawable.cc_content_no_permission);
            tipTextView.setText(R.string.cc_content_program_no_permission);
        } else if (status == STATUS_NULL) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_program_null_tip);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_not_exist);
        } else if (status == STATUS_DELETED) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_program_deleted_tip);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_not_exist);
        } else if (status == STATUS_LOAD_FAIL) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_program_tip_fail);
            joinGroupButton.setVisibility(View.VISIBLE);
            // The join button doubles as a retry button here; onClick sends its tap to
            // onRefreshClick because the stored status is STATUS_LOAD_FAIL.
            joinGroupButton.setText(R.string.cc_content_program_tip_refresh);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_not_exist);
        } else if (status == STATUS_REFRESH) {
            exceptionView.setVisibility(View.VISIBLE);
            refreshTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_tip_loading_fail_prefix);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_refresh);
            // Only this state makes the whole tip area tappable as a refresh target; the next
            // reset removes the listener again.
            exceptionView.setOnClickListener(this);
        } else if (status == STATUS_LIST_EMPTY) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_program_list_empty_text);
            tipImageView.setBackgroundResource(R.drawable.cc_core_list_empty);
        } else if (status == STATUS_PROGRAMME_NULL) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_programme_null_tip);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_not_exist);
        } else if (status == STATUS_PROGRAMME_DELETED) {
            exceptionView.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.cc_content_programme_delete);
            tipImageView.setBackgroundResource(R.drawable.cc_core_icon_list_none);
        } else if (status == STATUS_NO_PERMISSION_REASON){
            // Unlike STATUS_NO_PERMISSION, this state never shows the join button, only the image
            // and a reason text.
            exceptionView.setVisibility(VISIBLE);
            tipImageView.setBackgroundResource(R.drawable.cc_content_no_permission);
            // 未报名
            if (noPermissionReason != null && !TextUtils.isEmpty(noPermissionReason.getReason())) {
                tipTextView.setText(noPermissionReason.getReason());
            } else {
                tipTextView.setText(R.string.cc_content_program_no_permission);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id first and then by stored status. A join-button tap in any status
        // other than the two checked does nothing, and all callbacks are skipped while no listener
        // is set.
        int id = view.getId();
        if (id == R.id.btn_join_group) {
            if (status == STATUS_LOAD_FAIL) {
                if (clickListener != null) {
                    clickListener.onRefreshClick();
                }
            } else if (status == STATUS_NO_PERMISSION) {
                if (clickListener != null) {
                    clickListener.onJoinGroupClick();
                }
            }
        } else if (id == R.id.btn_charge_join_group) {
            if (clickListener != null) {
                clickListener.onChargeJoinGroupClick();
            }
        } else if (id == R.id.exceptionView) {
            if (this.status == STATUS_REFRESH) {
                if (clickListener != null) {
                    clickListener.onRefreshClick();
                }
            }
        }
    }

    public void setNoPermissionReason(NoPermissionReason noPermissionReason) {
        this.noPermissionReason = noPermissionReason;
    }

    /**
     * Tip text and image are left as they are, because each state that shows exceptionView sets
     * both again before it becomes visible.
     */
    private void reset(){
        exceptionView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        joinGroupButton.setVisibility(View.GONE);
        refreshTextView.setVisibility(View.GONE);
        exceptionView.setOnClickListener(null);
    }

    public static interface OnExceptionActionListener{
        void onRefreshClick();

        void onJoinGroupClick();

        void onChargeJoinGroupClick();
    }

    /**
     * Implements every callback as a no-op, for callers that need a listener instance but want no
     * action.
     */
    public static class EmptyExceptionActionListener implements OnExceptionActionListener{

        @Override
        public void onRefreshClick() {

        }

        @Override
        public void onJoinGroupClick() {

        }

        @Override
        public void onChargeJoinGroupClick() {

        }
    }
}
