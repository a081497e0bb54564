/*
 * Builds a list dialog of share targets from a builder's settings and routes the picked item down
 * one of three paths. The link item copies the url to the clipboard. The poster item sends the url
 * through the system share chooser. The five social channels hand a share model to the shared
 * ShareManager, where a MenuListener fans each SDK event out to the listener installed before it,
 * the status listener and the share listener. show uses the dialog that buildDialog creates, so
 * buildDialog must run first.
 */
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
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu: lists the share channels (WeChat friend/moments, QQ friend/Qzone, Weibo, copy link
 * and, when enabled, the promote poster) and hands the chosen channel to the share SDK
 * ({@link ShareManager}), reporting what it tells of start/success/fail to the status listener.
 */
public class ShareDialog {

    /**
     * The three arrays are parallel: index i gives the type name reported to listeners, the SDK
     * channel and the label. A new channel must be added to all three at the same index.
     */
    private static final String[] CHANNEL_TYPES = {"WechatSession", "WechatTimeline", "QQ", "Qzone", "Sina"};
    private static final ShareChannel[] CHANNELS = {ShareChannel.CHANNEL_WX_FRIEND, ShareChannel.CHANNEL_WX_CIRCLE,
            ShareChannel.CHANNEL_QQ_FRIEND, ShareChannel.CHANNEL_QQ_ZONE, ShareChannel.CHANNEL_SINA_WEIBO};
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
        // Menu positions 0-4 carry their own index as the channel code, which onChannel later uses
        // to index CHANNEL_TYPES and CHANNELS.
        for (int i = 0; i < CHANNEL_NAMES.length; i++) {
            names.add(activity.getString(CHANNEL_NAMES[i]));
            channels.add(i);
        }
        // -1 stands for copy link, -2 for the promote poster.
        if (!TextUtils.isEmpty(builder.url)) {
            names.add(activity.getString(R.string.share_dialog_copy_link));
            channels.add(-1);
        }
        // Either flag adds the poster item. A rewardName of "Coins" turns the label into the
        // poster string followed by " (Coins)", and an empty one adds nothing.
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
                        // which is the tapped position in names, and channels holds the code at
                        // the same position, so the lookup maps the tap back to 0-4, -1 or -2.
                        onChannel(activity, channels.get(which));
                        // With autoDismiss false the menu stays open after a pick, so the user can
                        // try several channels.
                        if (builder.autoDismiss) {
                            d.dismiss();
                        }
                    }
                })
                .create();
        // Set on the created dialog so the dismiss listener hears every dismissal, whether it
        // comes from a pick, a back press or dismiss().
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
        // Copy link ends here: the status and share listeners get no start, success or fail event,
        // and only the copy listener is told.
        if (channel == -1) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, builder.url));
            if (builder.copyListener != null) {
                builder.copyListener.onCopy();
            }
            return;
        }
        boolean fromPoster = channel == -2;
        // The poster reports the type "poster", while channels 0-4 report their CHANNEL_TYPES
        // entry; channel 2, for example, reports the third name.
        String type = fromPoster ? "poster" : CHANNEL_TYPES[channel];
        if (!fromPoster) {
            share(activity, params, type, CHANNELS[channel]);
            return;
        }
        // The poster path reports start itself because no SDK listener is involved, and it passes
        // fromPoster true to the status listener.
        if (builder.statusListener != null) {
            builder.statusListener.onShareStart(params, type, fromPoster);
        }
        if (builder.shareListener != null) {
            builder.shareListener.onShareStart(params, type);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject comes from params and the text is the builder's url; with null params the
        // chooser gets a bare text intent.
        if (params != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.shareTitle);
            intent.putExtra(Intent.EXTRA_TEXT, builder.url);
        }
        try {
            // Success here only means the chooser opened, not that anything was sent. When no
            // activity can take the intent, ActivityNotFoundException is reported as a fail.
            activity.startActivity(Intent.createChooser(intent, builder.title));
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

    /**
     * The share SDK shares to the channel (a mini-program to a WeChat friend); its listener tells the status and share
     * listeners, and hands each event on to the listener the caller set before the pick (a browser page's, which tells
     * the page's script), unless that is an earlier menu's.
     */
    private void share(Activity activity, final ShareParams params, final String type, ShareChannel channel) {
        ShareModel model = ShareParams.toShareModel(params);
        ShareManager manager = ShareManager.getInstance(activity);
        // ShareManager is shared, so its current listener may belong to another screen, for
        // example a browser page; that one is kept as caller and told first. A MenuListener left
        // by an earlier menu is dropped, so menus do not chain into each other.
        final ShareManager.ShareListener caller = manager.listener instanceof MenuListener ? null : manager.listener;
        manager.setListener(new MenuListener() {
            @Override
            public void noClientInstalled(Context context, ShareModel shareModel, ShareChannel shareChannel) {
                if (caller != null) {
                    caller.noClientInstalled(context, shareModel, shareChannel);
                } else {
                    // With no outside listener, the SDK's own default handling of a missing client
                    // runs; either way the menu's listeners then hear a fail.
                    super.noClientInstalled(context, shareModel, shareChannel);
                }
                tellFail();
            }

            @Override
            public void onShareStart(ShareModel shareModel, ShareChannel shareChannel) {
                if (caller != null) {
                    caller.onShareStart(shareModel, shareChannel);
                }
                if (builder.statusListener != null) {
                    builder.statusListener.onShareStart(params, type, false);
                }
                if (builder.shareListener != null) {
                    builder.shareListener.onShareStart(params, type);
                }
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
                if (caller != null) {
                    caller.onShareSuccess(shareModel, shareChannel);
                }
                if (builder.statusListener != null) {
                    builder.statusListener.onShareSuccess(params, type, false);
                }
                if (builder.shareListener != null) {
                    builder.shareListener.onShareSuccess(params, type);
                }
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel shareChannel) {
                if (caller != null) {
                    caller.onShareFail(shareModel, shareChannel);
                }
                tellFail();
            }

            // Shared by the no-client and fail paths, so both report the same way, with fromPoster
            // false.
            private void tellFail() {
                if (builder.statusListener != null) {
                    builder.statusListener.onShareFail(params, type, false);
                }
                if (builder.shareListener != null) {
                    builder.shareListener.onShareFail(params, type);
                }
            }

            @Override
            public void onShareCancel(ShareModel shareModel, ShareChannel shareChannel) {
                if (caller != null) {
                    caller.onShareCancel(shareModel, shareChannel);
                }
                // A cancel reaches the status listener as a fail because that interface has no
                // cancel event, while the share listener gets onShareCancel.
                if (builder.statusListener != null) {
                    builder.statusListener.onShareFail(params, type, false);
                }
                if (builder.shareListener != null) {
                    builder.shareListener.onShareCancel(params, type);
                }
            }
        });
        // A friend share whose media is MiniProgramData goes out as a mini-program. Any other
        // model, including null, takes the plain friend share.
        if (channel == ShareChannel.CHANNEL_WX_FRIEND && model != null && model.shareMedia instanceof MiniProgramData) {
            manager.shareMiniProgram(activity, model);
        } else if (channel == ShareChannel.CHANNEL_WX_FRIEND) {
            manager.shareToWxFriend(activity, model);
        } else if (channel == ShareChannel.CHANNEL_WX_CIRCLE) {
            manager.shareToWxCircle(activity, model);
        } else if (channel == ShareChannel.CHANNEL_QQ_FRIEND) {
            manager.shareToQqFriend(activity, model);
        } else if (channel == ShareChannel.CHANNEL_QQ_ZONE) {
            manager.shareToQzone(activity, model);
        } else {
            // Every channel not matched above lands here, which among CHANNELS is only the Weibo
            // entry.
            manager.shareToWeibo(activity, model);
        }
    }

    public void show() {
        // Throws NullPointerException if buildDialog has not run, because dialog is only assigned
        // there.
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before buildDialog, while dialog is still null.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The menu's listener on the share SDK. */
    private abstract static class MenuListener extends ShareManager.ShareListener {
    }

    public interface CopyListener {
        void onCopy();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Adds nothing to ShareDialogBuilder, and its setters return ShareDialogBuilder, so a chain of
     * calls ends typed as that class.
     */
    public static class Builder extends ShareDialogBuilder {
    }

    public static class ShareDialogBuilder {
        private Activity activity;
        private String title;
        /**
         * Holds the ShareParams passed to every listener; share converts it to the SDK's model
         * only when channels 0-4 are picked.
         */
        private ShareParams shareModel;
        private String url;
        private CopyListener copyListener;
        private DismissListener dismissListener;
        private ShareStatusListener statusListener;
        private ShareEventListener shareListener;
        private boolean promotePosterVisible;
        private boolean createPoster;
        private String rewardName;
        /**
         * Defaults to true, so a pick closes the menu unless setAutoDismiss(false) is called.
         */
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

        /**
         * Only stores the builder. buildDialog reads its fields when it runs, and the listeners
         * are read at the pick, so setters called on the same builder after build still take
         * effect.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
