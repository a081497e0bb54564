/*
 * Centered popup that shows a text in a scrolling view with close and delete buttons. Builder
 * collects the context, text, comment id, user tag and delete listener, and build creates and lays
 * out the dialog at once. Tapping delete reports commentId and userTag to the listener, if one is
 * set, then dismisses.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;

public class ReplyDialog extends Dialog implements View.OnClickListener {
  private Context context;
  private ImageView closeView;
  private TextView contentView;
  private TextView deleteView;
  private String content;
  private long commentId;
  private String userTag;
  private OnDeleteListener listener;

  /**
   * All views are inflated here, so the builder needs a context set before build.
   */
  private ReplyDialog(Builder builder) {
    super(builder.context);
    context = builder.context;
    content = builder.content;
    listener = builder.listener;
    commentId = builder.commentId;
    userTag = builder.userTag;
    initViews();
  }

  private void initViews() {

    // The local contentView is the inflated root, while the field of the same name is the text
    // view, hence this.contentView below.
    View contentView = LayoutInflater.from(context).inflate(R.layout.cc_comment_reply_dialog, null);
    closeView = (ImageView) contentView.findViewById(R.id.image_close);
    this.contentView = (TextView) contentView.findViewById(R.id.tv_content);
    deleteView = (TextView) contentView.findViewById(R.id.tv_delete);

    this.contentView.setText(content);
    // Lets long text scroll inside the text view.
    this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

    deleteView.setOnClickListener(this);
    closeView.setOnClickListener(this);
    // Must come before setContentView, since Android rejects window features requested after
    // content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(contentView);
    Window window = getWindow();
    window.setGravity(Gravity.CENTER_VERTICAL);
    window.setWindowAnimations(com.quavivik.ralnotor.uikit.R.style.cc_uikit_popup_window_from_bottom);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    // Full-width, content-height window over the transparent background set above.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.image_close) {
      dismiss();
    } else if (v.getId() == R.id.tv_delete) {
      // commentId is 0 and userTag null if the builder never set them; the dialog closes whether
      // or not a listener exists.
      if (listener != null) {
        listener.onDelete(commentId, userTag);
      }
      dismiss();
    }
  }

  public static class Builder {
    private Context context;
    private String content;
    private long commentId;
    private OnDeleteListener listener;
    private String userTag;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setCommentId(long commentId) {
      this.commentId = commentId;
      return this;
    }

    public Builder setUserTag(String userTag) {
      this.userTag = userTag;
      return this;
    }

    public Builder setListener(OnDeleteListener listener) {
      this.listener = listener;
      return this;
    }


    public ReplyDialog build() {
      return new ReplyDialog(this);
    }

  }

  public interface OnDeleteListener {
    void onDelete(long commentId, String userTag);
  }

}
