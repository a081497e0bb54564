package app.proto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.quavivik.share.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu: lists the share channels (WeChat friend/moments, QQ friend/Qzone, Weibo, copy link
 * and, when enabled, the promote poster) and hands the chosen one to the app of that channel
 * through a send intent, reporting start/success/fail to the status listener.
 */
public class ShareDialog {

    private static final String[] CHANNEL_TYPES = {"WechatSession", "WechatTimeline", "QQ", "Qzone", "Sina"};
    private static final String[] CHANNEL_PACKAGES = {"com.tencent.mm", "com.tencent.mm",
            "com.tencent.mobileqq", "com.qzone", "com.sina.weibo"};
    private static final int[] CHANNEL_NAMES = {R.string.share_dialog_wx_friend, R.string.share_dialog_wx_circle,
            R.string.share_dialog_qq_friend, R.string.share_dialog_qq_zone, R.string.share_dialog_weibo};

    private final ShareDialogBuilder builder;
    private AlertDialog dialog;

    private ShareDialog(ShareDialogBuilder builder) {
        this.builder = builder;
    }

    public void buildDialog() {
        final Activity activity = builder.activity;
        final List<String> names = new ArrayList<>();
        final List<Integer> channels = new ArrayList<>();
        for (int i = 0; i < CHANNEL_NAMES.length; i++) {
            names.add(activity.getString(CHANNEL_NAMES[i]));
            channels.add(i);
        }
        // -1 stands for copy link, -2 for the promote poster.
        if (!TextUtils.isEmpty(builder.url)) {
            names.add(activity.getString(R.string.share_dialog_copy_link));
            channels.add(-1);
        }
        if (builder.promotePosterVisible || builder.createPoster) {
            String reward = TextUtils.isEmpty(builder.rewardName) ? "" : " (" + builder.rewardName + ")";
            names.add(activity.getString(R.string.share_dialog_poster) + reward);
            channels.add(-2);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onChannel(activity, channels.get(which));
                        if (builder.autoDismiss) {
                            d.dismiss();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }
        });
    }

    private void onChannel(Activity activity, int channel) {
        ShareParams params = builder.shareModel;
        if (channel == -1) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, builder.url));
            if (builder.copyListener != null) {
                builder.copyListener.onCopy();
            }
            return;
        }
        boolean fromPoster = channel == -2;
        String type = fromPoster ? "poster" : CHANNEL_TYPES[channel];
        if (builder.statusListener != null) {
            builder.statusListener.onShareStart(params, type, fromPoster);
        }
        if (builder.shareListener != null) {
            builder.shareListener.onShareStart(params, type);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (params != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.shareTitle);
            intent.putExtra(Intent.EXTRA_TEXT, fromPoster ? builder.url : params.shareTitle + " " + params.link);
        }
        if (!fromPoster) {
            intent.setPackage(CHANNEL_PACKAGES[channel]);
        }
        try {
            activity.startActivity(fromPoster ? Intent.createChooser(intent, builder.title) : intent);
            if (builder.statusListener != null) {
                builder.statusListener.onShareSuccess(params, type, fromPoster);
            }
            if (builder.shareListener != null) {
                builder.shareListener.onShareSuccess(params, type);
            }
        } catch (ActivityNotFoundException e) {
            if (builder.statusListener != null) {
                builder.statusListener.onShareFail(params, type, fromPoster);
            }
            if (builder.shareListener != null) {
                builder.shareListener.onShareFail(params, type);
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface CopyListener {
        void onCopy();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static class Builder extends ShareDialogBuilder {
    }

    public static class ShareDialogBuilder {
        private Activity activity;
        private String title;
        private ShareParams shareModel;
        private String url;
        private CopyListener copyListener;
        private DismissListener dismissListener;
        private ShareStatusListener statusListener;
        private ShareEventListener shareListener;
        private boolean promotePosterVisible;
        private boolean createPoster;
        private String rewardName;
        private boolean autoDismiss = true;

        public ShareDialogBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setShareModel(ShareParams shareModel) {
            this.shareModel = shareModel;
            return this;
        }

        public ShareDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareDialogBuilder setCopyListener(CopyListener copyListener) {
            this.copyListener = copyListener;
            return this;
        }

        public ShareDialogBuilder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public ShareDialogBuilder setStatusListener(ShareStatusListener statusListener) {
            this.statusListener = statusListener;
            return this;
        }

        public ShareDialogBuilder setShareListener(ShareEventListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public ShareDialogBuilder setPromotePosterVisible(boolean visible) {
            this.promotePosterVisible = visible;
            return this;
        }

        public ShareDialogBuilder setCreatePoster(boolean createPoster) {
            this.createPoster = createPoster;
            return this;
        }

        public ShareDialogBuilder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public ShareDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
