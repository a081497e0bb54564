/*
 * Builds and posts Android notifications from a fixed set of values filled in through the nested
 * Builder. A caller chains Builder setters, calls build, then calls showNotify with a ContentType.
 * That call hands off to one of four showNotify variants: plain, big picture, big text or inbox.
 * Each variant checks title and content, gets a NotificationCompat.Builder from createBuilder,
 * applies the shared helpers setRequire, setOption, setColorOption, setDefaults and setEvent,
 * posts under a random id and returns that id. The static cancel methods remove posted
 * notifications by id, by tag and id, or all at once.
 */
package com.quavivik.pushsdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.pushsdk.PushSdkProviderException;
import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.service.PushSdkService;

import java.io.File;
import java.util.Random;

import app.proto.FileUriUtils;

/**
 * 通知构建工具类,主要是提供一个消息通知的包装类
 *
 */
public class NotificationUtils {

    /**
     * Each final field below is copied once from the Builder in the constructor. The channel field
     * is the only instance state that changes afterwards.
     */
    private final int mSmallIcon;
    private final String mTitle;
    private final String mContent;
    /**
     * setDefaults reads this mask bit by bit: 1 for sound, 2 for vibration, 4 for lights.
     */
    private final QuavivikPushMessage.Flags mFlags;
    private final String mTrack;
    private final int mColor;
    private final String mContentInfo;
    private final Bitmap mLargeIcon;
    private final File mAudioFile;
    private final String mLargeContent;
    private final String mSummaryContent;
    private final Bitmap mLargeImage;
    /**
     * Lines for the inbox style. AUTO mode picks the inbox layout whenever this array is non-null
     * and non-empty.
     */
    private final String[] mInboxContent;
    private final PendingIntent mIntent;
    private final PendingIntent mDeleteIntent;
    /**
     * The full-screen intent and mHighPriority are passed together to setFullScreenIntent in
     * setEvent.
     */
    private final PendingIntent mFullScreenIntent;
    private final boolean mHighPriority;
    /**
     * mExtra, mMid, mMode and sdkType are never shown to the user. setEvent only puts them as
     * extras on the service intent that wraps the tap action.
     */
    private final Parcelable mExtra;
    private final String mMid;
    private final int mMode;
    private final int sdkType;

    private static final boolean BI_ENABLE = true;

    private NotificationUtils(Builder builder) {
        mSmallIcon = builder.mSmallIcon;
        mTitle = builder.mTitle;
        mContent = builder.mContent;
        mFlags = builder.mFlags;
        mColor = builder.mColor;
        mTrack = builder.mTrack;
        mContentInfo = builder.mContentInfo;
        mLargeIcon = builder.mLargeIcon;
        mAudioFile = builder.mAudioFile;
        mLargeImage = builder.mLargeImage;
        mLargeContent = builder.mLargeContent;
        mSummaryContent = builder.mSummaryContent;
        mInboxContent = builder.mInboxContent;
        mIntent = builder.mIntent;
        mDeleteIntent = builder.mDeleteIntent;
        mFullScreenIntent = builder.mFullScreenIntent;
        mHighPriority = builder.mHighPriority;
        mExtra = builder.extra;
        mMid = builder.mMid;
        mMode = builder.mode;
        sdkType = builder.sdkType;
    }

    /**
     * The same id is used to create the channel in createBuilder and to tag each builder in
     * setRequire, so the two must stay equal.
     */
    private static final String channelId = "_channel_hj_push_";
    /**
     * Cached per instance: it stays null until the first createBuilder call on Android O or later,
     * and later calls on the same instance reuse it.
     */
    private NotificationChannel channel = null;
    private static final String channelDesc = "Quavivik Push Channel";

    /**
     * On Android O and later, notifications need a channel, so this method creates the
     * high-importance channel once and builds with its id. Older releases have no channels and use
     * the context-only constructor.
     */
    private NotificationCompat.Builder createBuilder(Context context, NotificationManager notificationManager) {
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelDesc, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        return notificationBuilder;
    }

    /**
     * Big-picture variant: bitmap becomes the large icon. bigPicture becomes the expanded image
     * only when it is non-null, so with a null bigPicture the result looks like the plain variant.
     * It throws before any system service is touched if title or content is null or empty.
     */
    public int showNotify(Context context, int smallIcon, Bitmap bitmap, Bitmap bigPicture, String title,
                          String content, String contentInfo, QuavivikPushMessage.Flags flags, File soundFile,
                          PendingIntent pendingIntent, PendingIntent deleteIntent)  throws PushSdkProviderException {
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content))  {
            throw new PushSdkProviderException("The notify info what title or content is null.");
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = createBuilder(context, notificationManager);
        // The id is drawn before the builder is filled because setEvent puts the same id into the
        // tap intent's extras that notify later uses.
        int notificationId = createNotificationId();
        // 添加所有的必要设置
        setRequire(mBuilder, smallIcon, title, content);
        // 添加可选设置
        setOption(mBuilder, bitmap, contentInfo);
        // Here the color is applied before the style and defaults, while the other variants apply
        // it after setDefaults. The helpers set separate builder properties, so the order does not
        // change the result.
        setColorOption(mBuilder, mColor);
        // 设置大视图模式图片
        if(bigPicture != null){
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bigPicture);
            mBuilder.setStyle(bigPictureStyle);
        }
        // 设置声音、呼吸灯、震动等选项
        setDefaults(context, mBuilder, flags, soundFile);
        // 设置点击事件
        setEvent(context, mBuilder, pendingIntent, deleteIntent, mFullScreenIntent, mHighPriority, notificationId);

        // When the system returns no NotificationManager, nothing is posted, but the generated id
        // is still returned.
        if(notificationManager != null) {
            notificationManager.notify(notificationId, mBuilder.build());
        }
        return notificationId;
    }
    /**
     * 展示本地通知，若大视图文本不为空，则展示大文本形式的格式
     * @param context 上下文
     * @param smallIcon 小图标
     * @param smallTitle 小通知栏标题
     * @param smallContent 小通知栏内容
     * @param largeContent 大文本模式下作为大通知栏标题的文本
     * @param summaryContent 大文本模式下的备注Content，最下面那一行的内容
     * @param contentInfo 详情文本
     * @param flags 消息参数，包括声音、震动、呼吸灯等操作
     * @param soundFile 使用服务器的声音
     * @param pendingIntent 点击事件
     * @param deleteIntent 通知删除事件
     * @return 通知ID
     */
    protected int showNotify(Context context, int smallIcon, Bitmap largeIcon,
                             String smallTitle, String smallContent,
                             String largeContent, String summaryContent, String contentInfo, QuavivikPushMessage.Flags flags,
                             File soundFile, PendingIntent pendingIntent,
                             PendingIntent deleteIntent) throws PushSdkProviderException {

        if(TextUtils.isEmpty(smallTitle) || TextUtils.isEmpty(smallContent))  {
            throw new PushSdkProviderException("The notify info what title or content is null.");
        }

        int notificationId = createNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = createBuilder(context, notificationManager);

        setRequire(mBuilder, smallIcon, smallTitle, smallContent);
        setOption(mBuilder, largeIcon, contentInfo);

        // 设置大文本模式
        if(!TextUtils.isEmpty(largeContent)){
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(largeContent);
            if(!TextUtils.isEmpty(summaryContent)){
                bigTextStyle.setSummaryText(summaryContent);
            }
            mBuilder.setStyle(bigTextStyle);
        }
        setDefaults(context, mBuilder, flags, soundFile);
        setColorOption(mBuilder, mColor);
        setEvent(context, mBuilder, pendingIntent, deleteIntent, mFullScreenIntent, mHighPriority, notificationId);

        if(notificationManager != null) {
            notificationManager.notify(notificationId, mBuilder.build());
        }

        return notificationId;
    }

    /**
     * 展示本地通知，该方法可展示多行文本通知
     *
     * @param context 上下文
     * @param smallIcon 小图标
     * @param smallTitle 小通知栏标题
     * @param smallContent 小通知栏内容
     * @param largeTitle 多行文本模式中的大通知栏标题
     * @param largeContent 大视图模式下的多行文本内容
     * @param summaryContent 多行文本模式下的备注Content，最下面那一行的内容
     * @param contentInfo 详情文本
     * @param flags 消息参数，包括声音、震动、呼吸灯等操作
     * @param soundFile 使用服务器的声音
     * @param pendingIntent 点击事件
     * @param deleteIntent 通知删除事件
     * @return 通知ID
     */
    protected int showNotify(Context context, int smallIcon, Bitmap largeIcon,
                             String smallTitle, String smallContent, String largeTitle,
                             String[] largeContent, String summaryContent, String contentInfo, QuavivikPushMessage.Flags flags,
                             File soundFile, PendingIntent pendingIntent,
                             PendingIntent deleteIntent) throws PushSdkProviderException {

        if(TextUtils.isEmpty(smallTitle) || TextUtils.isEmpty(smallContent))  {
            throw new PushSdkProviderException("The notify info what title or content is null.");
        }

        int notificationId = createNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = createBuilder(context, notificationManager);

        setRequire(mBuilder, smallIcon, smallTitle, smallContent);
        setOption(mBuilder, largeIcon, contentInfo);

        // 设置大文本集合模式
        if(largeContent != null && largeContent.length > 0){
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(largeTitle);
            for(int i = 0; i < largeContent.length; i++){
                inboxStyle.addLine(largeContent[i]);
            }
            if(!TextUtils.isEmpty(summaryContent)){
                inboxStyle.setSummaryText(summaryContent);
            }
            mBuilder.setStyle(inboxStyle);
        }
        setDefaults(context, mBuilder, flags, soundFile);
        setColorOption(mBuilder, mColor);
        setEvent(context, mBuilder, pendingIntent, deleteIntent, mFullScreenIntent, mHighPriority, notificationId);

        if(notificationManager != null) {
            notificationManager.notify(notificationId, mBuilder.build());
        }

        return notificationId;
    }

    /**
     * 展示普通本地通知
     * @param context 上下文
     * @param smallIcon 小图标
     * @param smallTitle 小通知栏标题
     * @param smallContent 小通知栏内容
     * @param contentInfo 详情文本
     * @param flags 消息参数，包括声音、震动、呼吸灯等操作
     * @param soundFile 使用服务器的声音
     * @param pendingIntent 点击事件
     * @param deleteIntent 通知删除事件
     * @return 通知ID
     */
    protected int showNotify(Context context, int smallIcon, Bitmap largeIcon,
                             String smallTitle, String smallContent,
                             String contentInfo, QuavivikPushMessage.Flags flags,
                             File soundFile, PendingIntent pendingIntent,
                             PendingIntent deleteIntent) throws PushSdkProviderException {

        if(TextUtils.isEmpty(smallTitle) || TextUtils.isEmpty(smallContent))  {
            throw new PushSdkProviderException("The notify info what title or content is null.");
        }

        int notificationId = createNotificationId();
        // Null flags are logged as mask 0; setDefaults also treats null flags as none, as the
        // other variants do.
        Log.d("PushSDK", "" + smallTitle + " | " + smallContent +
                            " | "+(flags == null ? 0 : flags.getMask()) + " | " + (soundFile == null ? "no sound" : soundFile.getAbsoluteFile()));
        // Plain variant: it uses the same steps as the others but sets no style, so only title,
        // content, optional large icon and info text are shown.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = createBuilder(context, notificationManager);

        setRequire(mBuilder, smallIcon, smallTitle, smallContent);
        setOption(mBuilder, largeIcon, contentInfo);

        setDefaults(context, mBuilder, flags, soundFile);
        setColorOption(mBuilder, mColor);
        setEvent(context, mBuilder, pendingIntent, deleteIntent, mFullScreenIntent, mHighPriority, notificationId);
        if(notificationManager != null) {
            notificationManager.notify(notificationId, mBuilder.build());
        }

        return notificationId;
    }

    /**
     * Returns a value from 0 to 499999 from a fresh Random. Posting with an id that is already
     * showing replaces that notification, because notify keys notifications by id.
     */
    private int createNotificationId() {
        return new Random().nextInt(500000);
    }

    /**
     * Matches only a notification posted without a tag, which is how every showNotify variant here
     * posts.
     */
    public static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Removes a notification only when both its tag and its id equal the arguments.
     */
    public static void cancel(Context context, String tag, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(tag, id);
        }
    }

    /**
     * Removes every notification currently shown by this app.
     */
    public static void cancelAll(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Turns the stored fields into arguments for one layout. A null contentType throws a
     * NullPointerException at the switch.
     */
    public int showNotify(Context context, ContentType contentType) throws PushSdkProviderException {
        switch (contentType){
            case BIG_IMAGE:
                // mLargeIcon is the small side icon and mLargeImage the expanded picture, so the
                // two bitmaps have different roles.
                return showNotify(context, mSmallIcon, mLargeIcon, mLargeImage, mTitle, mContent, mContentInfo, mFlags, mAudioFile,  mIntent, mDeleteIntent);
            case BIG_TEXT:
                return showNotify(context, mSmallIcon, mLargeIcon, mTitle, mContent, mLargeContent, mSummaryContent, mContentInfo, mFlags, mAudioFile, mIntent, mDeleteIntent);
            case BIG_TEXT_INBOX:
                // mLargeContent serves as the inbox title and mInboxContent as its lines.
                return showNotify(context, mSmallIcon, mLargeIcon, mTitle, mContent, mLargeContent, mInboxContent, mSummaryContent, mContentInfo, mFlags, mAudioFile, mIntent, mDeleteIntent);
            case NORMAL:
                return showNotify(context, mSmallIcon, mLargeIcon, mTitle, mContent, mContentInfo, mFlags, mAudioFile, mIntent, mDeleteIntent);
            case CUSTOM:
                // CUSTOM posts nothing and returns 0 instead of an id.
                return 0;
            case AUTO:
                // AUTO checks in order: inbox lines, then large text with a summary, then a large
                // image, then plain. For example, with no inbox lines, largeContent "A", an empty
                // summary and a large image set, the second test fails and BIG_IMAGE is chosen.
                if(mInboxContent != null && mInboxContent.length > 0) {
                    return showNotify(context, ContentType.BIG_TEXT_INBOX);
                } else if(!TextUtils.isEmpty(mLargeContent) && !TextUtils.isEmpty(mSummaryContent)) {
                    return showNotify(context, ContentType.BIG_TEXT);
                } else if(mLargeImage != null) {
                    return showNotify(context, ContentType.BIG_IMAGE);
                } else {
                    return showNotify(context, ContentType.NORMAL);
                }
        }
        // Every current constant returns inside the switch, so this plain fallback is reached by
        // none of them.
        return showNotify(context, mSmallIcon, mLargeIcon, mTitle, mContent, mContentInfo, mFlags, mAudioFile, mIntent, mDeleteIntent);
    }

    /**
     * 必填参数(small icon / title / content text / when)
     * @param mBuilder builder对象
     * @param smallIcon 小图标
     * @param title 通知标题
     * @param content 通知内容
     */
    private void setRequire(NotificationCompat.Builder mBuilder, int smallIcon, String title,
                            String content) throws PushSdkProviderException {

        // The check is repeated so that any caller of setRequire gets the same guarantee as the
        // public entry points.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(content))  {
            throw new PushSdkProviderException("The notify info what title or content is null.");
        }

        // The channel id is set again here so the builder targets the channel that createBuilder
        // made, whichever constructor was used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }

        // setWhen stamps the current time, and setAutoCancel(true) makes a tap dismiss the
        // notification.
        mBuilder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    /**
     * 可选参数(大图标、详情文本)
     * @param mBuilder builder对象
     * @param largeIcon 大图标
     * @param contentInfo 详情文本
     */
    private void setOption(NotificationCompat.Builder mBuilder, Bitmap largeIcon, String contentInfo) {
        // A null large icon or empty info text leaves the builder's own default for that field.
        if(largeIcon != null) {
            mBuilder.setLargeIcon(largeIcon);
        }

        if(!TextUtils.isEmpty(contentInfo)) {
            mBuilder.setContentInfo(contentInfo);
        }
    }

    /**
     * 设置通知颜色，仅在颜色值不为0时生效
     * @param mBuilder
     * @param mColor
     */
    private void setColorOption(NotificationCompat.Builder mBuilder, int mColor) {
        // A value of 0 means no color was set and is skipped; any other ARGB value, including
        // opaque ones that are negative as int, is applied.
        if(mColor != 0) {
            mBuilder.setColor(mColor);
        }
    }

    /**
     * 设置通知栏声音、震动、呼吸灯参数
     * @param soundFile
     */
    private void setDefaults(Context context, NotificationCompat.Builder mBuilder, QuavivikPushMessage.Flags flags, File soundFile) {
        // With both a sound file and flags, each bit is applied by hand: a custom sound URI, a
        // vibration pattern and green lights. Otherwise the mask goes straight to setDefaults,
        // whose constants DEFAULT_SOUND 1, DEFAULT_VIBRATE 2 and DEFAULT_LIGHTS 4 share the same
        // bits. For example, mask 3 with a file gives the custom sound and vibration but no
        // lights. Mask 3 without a file gives the system default sound and vibration.
        if(soundFile != null && flags != null) {
            // 如果配置了声音、震动等操作
            if((flags.getMask() & 1) == 1) {
                Log.i("PushSDK", "setSoundFile: " + soundFile.getAbsolutePath());
                // FileUriUtils turns the file path into the Uri that setSound requires. The second
                // argument is the audio stream type.
                mBuilder.setSound(FileUriUtils.getFileUri(context, soundFile.getAbsolutePath()), 0);
            }
            if((flags.getMask() & 2) == 2) {
                // Android reads the pattern as a wait, then alternating on and off durations in
                // milliseconds. Here every step is 1000 ms.
                mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            }
            if((flags.getMask() & 4) == 4) {
                // The light is green, on for 100 ms and off for 100 ms.
                mBuilder.setLights(Color.GREEN, 100, 100);
            }
        } else {
            // With null flags the mask is 0, which asks for no default sound, vibration or lights.
            mBuilder.setDefaults(flags == null?0:flags.getMask());
        }
    }

    /**
     * 设置点击事件
     * @param mBuilder builder对象
     * @param pendingIntent 要处理的事件
     */
    private void setEvent(Context context, NotificationCompat.Builder mBuilder,
                          PendingIntent pendingIntent, PendingIntent deleteIntent, PendingIntent fullScreenIntent,
                          boolean isHighPriority, int notificationId) {
        // The caller's tap action is not set directly. It is wrapped, under the "pending" extra,
        // in a service PendingIntent to PushSdkService together with the id and the other extras.
        // The random request code, below 5000, makes wrappers for different notifications likely
        // to be distinct PendingIntents, so with flags 0 one notification's extras do not replace
        // another's.
        if(pendingIntent != null){
            mBuilder.setContentIntent(PendingIntent.getService(context, new Random().nextInt(5000),
                                new Intent(context, PushSdkService.class)
                                .setAction("com.quavivik.pushsdk.server.SHOW_NOTIFY")
                                .putExtra("pending", pendingIntent)
                                .putExtra("extra", mExtra)
                                .putExtra("notifictionId", notificationId)
                                .putExtra("mode", mMode)
                                .putExtra("mid", mMid)
                                .putExtra("type", sdkType)
                                ,
                                0));
        }
        // The delete intent is registered as the notification's own delete intent, so it fires
        // on dismissal and leaves the tap intent above in place.
        if(deleteIntent != null){
            mBuilder.setDeleteIntent(deleteIntent);
        }
        // isHighPriority is passed as setFullScreenIntent's high-priority flag.
        if(fullScreenIntent != null){
            mBuilder.setFullScreenIntent(fullScreenIntent, isHighPriority);
        }
    }

    public int getSmallIcon() {
        return mSmallIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public QuavivikPushMessage.Flags getFlags() {
        return mFlags;
    }

    public String getTrack() {
        return mTrack;
    }

    public String getContentInfo() {
        return mContentInfo;
    }

    public Bitmap getLargeIcon() {
        return mLargeIcon;
    }

    public File getAudioFile() {
        return mAudioFile;
    }

    public String getLargeContent() {
        return mLargeContent;
    }

    public String getSummaryContent() {
        return mSummaryContent;
    }

    public Bitmap getLargeImage() {
        return mLargeImage;
    }

    public String[] getInboxContent() {
        return mInboxContent;
    }

    public PendingIntent getIntent() {
        return mIntent;
    }

    public PendingIntent getDeleteIntent() {
        return mDeleteIntent;
    }

    public PendingIntent getFullScreenIntent() {
        return mFullScreenIntent;
    }

    public boolean isHighPriority() {
        return mHighPriority;
    }

    /**
     * A shortcut for new Builder with the three required values.
     */
    public static Builder newBuilder(int smallIcon, String title, String content) {
        return new Builder(smallIcon, title, content);
    }

    /**
     * Only the small icon, title and content are required, in the constructor. Every other value
     * is optional and starts unset: color 0 means no color, mode and sdkType are 0, and intents
     * are null. Title and content are not checked here; showNotify throws later if either is
     * empty.
     */
    public static class Builder {

        private final int mSmallIcon;
        private final String mTitle;
        private final String mContent;
        private String mTrack;
        /**
         * The default is DEFAULT_ALL unless setFlags replaces it. Passing null to setFlags makes
         * setDefaults use mask 0.
         */
        private QuavivikPushMessage.Flags mFlags = QuavivikPushMessage.Flags.DEFAULT_ALL;
        private String mContentInfo;
        private Bitmap mLargeIcon;
        private File mAudioFile;
        private String mLargeContent;
        private String mSummaryContent;
        private Bitmap mLargeImage;
        private String[] mInboxContent;
        private PendingIntent mIntent;
        private PendingIntent mDeleteIntent;
        private PendingIntent mFullScreenIntent;
        private int mColor;
        private boolean mHighPriority;
        private int mode;
        private int sdkType;
        private Parcelable extra;
        private String mMid;

        public Builder(int smallIcon, String title, String content) {
            mSmallIcon = smallIcon;
            mTitle = title;
            mContent = content;
        }

        public Builder setTrack(String track) {
            mTrack = track;
            return this;
        }

        public Builder setFlags(QuavivikPushMessage.Flags flags) {
            mFlags = flags;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setContentInfo(String contentInfo) {
            mContentInfo = contentInfo;
            return this;
        }

        public Builder setLargeIcon(Bitmap largeIcon) {
            mLargeIcon = largeIcon;
            return this;
        }

        public Builder setAudioFile(File audioFile) {
            mAudioFile = audioFile;
            return this;
        }

        /**
         * A null or empty path is ignored, so any file set earlier stays in place.
         */
        public Builder setAudioFile(String audioPath) {
            if(!TextUtils.isEmpty(audioPath)){
                mAudioFile = new File(audioPath);
            }
            return this;
        }

        /**
         * Both texts are set together because AUTO mode picks the big-text layout only when both
         * are non-empty.
         */
        public Builder setLargeText(String largeContent, String summaryContent) {
            mLargeContent = largeContent;
            mSummaryContent = summaryContent;
            return this;
        }

        public Builder setLargeImage(Bitmap largeImage) {
            mLargeImage = largeImage;
            return this;
        }

        public Builder setInboxContent(String[] inboxContent) {
            mInboxContent = inboxContent;
            return this;
        }

        public Builder setIntent(PendingIntent intent) {
            mIntent = intent;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent deleteIntent) {
            mDeleteIntent = deleteIntent;
            return this;
        }

        /**
         * The flag is stored alongside the intent, and showNotify passes both on to the notification.
         */
        public Builder setFullScreeIntent(final PendingIntent intent, final boolean highPriority) {
            mFullScreenIntent = intent;
            mHighPriority = highPriority;
            return this;
        }

        public Builder setExtra(Parcelable extra) {
            this.extra = extra;
            return this;
        }

        public Builder setMid(String mid) {
            this.mMid = mid;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSdkType(int sdkType) {
            this.sdkType = sdkType;
            return this;
        }

        /**
         * The constructor copies the current values, so later setter calls on this Builder do not
         * change an instance already built. Arrays and bitmaps are still the same objects, not
         * copies.
         */
        public NotificationUtils build() {
            return new NotificationUtils(this);
        }
    }

    /**
     * NORMAL, BIG_TEXT, BIG_IMAGE and BIG_TEXT_INBOX each map to one showNotify variant. CUSTOM
     * posts nothing, and AUTO picks one of the first four from the stored fields.
     */
    public enum ContentType {
        NORMAL,
        BIG_TEXT,
        BIG_IMAGE,
        BIG_TEXT_INBOX,
        CUSTOM,
        AUTO
    }

}
