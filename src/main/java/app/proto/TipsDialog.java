/*
 * A title-less tips dialog whose layout is inflated in onCreate. The know button reports to the
 * listener's onKnow without closing the dialog, and the close button dismisses it. The window
 * width is computed as 311 dp converted to pixels.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quavivik.ralnotor.groupfile.R;

public class TipsDialog extends Dialog {
  public interface TipsDialogListener {
    void onKnow();
    void onCancel();
  }

  private TipsDialogListener listener;
  /**
   * Used in onCreate to inflate the layout and to query the inflater and window services.
   */
  private Context context;

  public TipsDialog(@NonNull Context context, TipsDialogListener listener) {
    super(context);
    this.listener = listener;
    this.context = context;
  }

  public TipsDialog(@NonNull Context context, int themeResId, TipsDialogListener listener) {
    super(context, themeResId);
    this.listener = listener;
    this.context = context;
  }

  protected TipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, TipsDialogListener listener) {
    super(context, cancelable, cancelListener);
    this.listener = listener;
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with a null parent, so the root's layout params from the XML are not applied.
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialog = inflater.inflate(R.layout.cc_group_file_tips_dialog, null);
    Button know = (Button) dialog.findViewById(R.id.btn_know);
    know.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a null listener the know button does nothing.
        if (listener != null) {
          listener.onKnow();
        }
      }
    });

    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // Must run before setContentView, because the platform rejects window feature requests once
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(dialog);

    Window window = getWindow();
    WindowManager.LayoutParams params = getWindow().getAttributes();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Both branches compute the same width. The wrap-content height and the setAttributes call
    // happen only when no WindowManager is returned.
    if (windowManager != null) {
      params.width = ScreenUtils3.dpToPx(context, 311.0f);
    } else {
      params.width = ScreenUtils3.dpToPx(context, 311.0f);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
  }
}
