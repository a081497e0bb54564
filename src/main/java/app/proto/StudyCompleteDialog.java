/*
 * Shows a study-complete dialog that closes itself two seconds after showing, or when touched
 * outside. showDialog posts dismissTask on the Handler of the thread that built this object.
 * dismissDialog closes the dialog unless the activity is finishing and removes any pending task,
 * so an early call cancels the timed close.
 */
package app.proto;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Window;

import com.quavivik.ocs.player.R;

// 完成学习时，显示的Dialog
public class StudyCompleteDialog
{
    private Dialog dialog;
    private Activity activity;
    private Handler handler = new Handler();

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    public StudyCompleteDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(this.activity, R.style.ocs_CompleteDialog);
        this.dialog.setContentView(R.layout.ocs_player_study_complete_dialog);
        this.dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        this.dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 显示完成提示
     */
    public void showDialog() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
            // The isShowing check means repeated calls while the dialog is visible queue no extra
            // close task.
            this.handler.postDelayed(this.dismissTask, 2000);
        }
    }


    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            // While the activity is finishing, the dialog is left as is and only the pending task
            // is removed.
            if (this.activity != null && !this.activity.isFinishing()) {
                this.dialog.dismiss();
            }
        }

        this.handler.removeCallbacks(this.dismissTask);
    }
}
