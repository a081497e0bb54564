/*
 * Turns incoming chat, study, course-start, summon and violation events into system notifications,
 * and routes taps on them back into the app. Chat messages go through buildMessageNotification,
 * which keeps per-subject message lists and unread counts in two concurrent maps. Both maps are
 * keyed by the subject id cast to int, and that same int is the notification id and the
 * PendingIntent request code. Tapping or dismissing a notification fires a CLICK_ACTION or
 * CLEAR_ACTION broadcast, handled by the two inner receivers: they clear the maps and, for taps,
 * open a page through SchemeActivity and report analytics. register must run first, since every
 * builder and intent uses the stored context.
 */
package com.quavivik.ralnotor.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.business.content.vo.ProgrammeStartNtfVo;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.person.object.CallFollowerNtfVo;
import com.quavivik.ralnotor.business.person.object.ProgramNtfVo;
import com.quavivik.ralnotor.business.study.object.StudyContentVo;
import com.quavivik.ralnotor.business.study.object.StudySubContentVo;
import com.quavivik.ralnotor.business.tgroup.live.model.GroupFileVo;
import com.quavivik.ralnotor.model.business.GroupTopicVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecordCardVo;
import com.quavivik.ralnotor.model.business.ShareVo;
import com.quavivik.ralnotor.model.business.StudyVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.proto.ViewUtils2;
import app.proto.EmojiTextUtils;
import app.proto.NotificationHelper2;
import app.proto.SchemeManager;
import app.proto.SchemeConstants;
import app.proto.AppPreferences;
import app.proto.NotificationCounter;
import app.proto.JsonUtils2;
import app.proto.MessageFactory;
import app.proto.NameFormatter;
import app.proto.ChatManager;
import app.proto.ServiceManager;
import app.proto.ProxyFactory;
import app.proto.AppContext2;
import app.proto.AppBuildConfig;
import app.proto.UserManager;
import app.proto.AnalyticsTracker;

/**
 * Process-wide singleton that the chat layer calls through the ChatListener hooks; all
 * notification state lives in its instance fields, so one instance must serve every caller.
 */
public class ChatNoticationManager implements AppContext2.ChatListener {
    private static final String CLICK_ACTION = "notification.click_action";
    private static final String FROM_DOMAIN_EXTRA = "notification_from_domain";
    private static final String FROM_ID_EXTRA = "notification_from_id";
    private static final String SUBJECT_ID_EXTRA = "notification_subject_id";
    private static final String SUBJECT_DOMAIN_EXTRA = "notification_subject_domain";
    private static final String CATEGORY_EXTRA = "notification_category";
    private static final String MESSAGE_ID_EXTRA = "message_id";
    private static final String STUDY_DIGEST_EXTRA = "study_digest";
    private static final String STUDY_NAME_EXTRA = "study_name";

    private static final String CLEAR_ACTION = "notification.clear.action";
    private static final String GROUP_ID_EXTRA = "group_id";
    private static String groupChatUrl = SchemeConstants.SCHEME_PREFIX + "groupchat?id=%d";

    /**
     * Minimum gap of 3000 ms between notifications that get sound or vibration; it is measured
     * from lastNotifyTime.
     */
    private static final int NOTIFY_INTERVAL_MS = 1000 * 3;
    private static final String NOTIFICATION_TYPE_EXTRA = "notification_type";
    /**
     * Extra key that carries the program or content id. It is shared by both course-start intents
     * and read back by both matching receiver branches.
     */
    private String programIdKey = "program_id";
    /**
     * Wall-clock milliseconds of the last notification that got ringer defaults. It starts at 0,
     * so the first chat notification always qualifies.
     */
    private long lastNotifyTime = 0;
    private ChatClickReceiver chatClickReceiver = null;
    private ClearReceiver clearReceiver = null;
    private Context context;
    /**
     * Unread count per notification id. Each message adds its msgCount, a recall subtracts the
     * removed entries, and a tap, swipe or cancel removes the entry.
     */
    private Map<Integer, Integer> unreadCounts = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    private static ChatNoticationManager instance = null;
    private Gson gson = new Gson();
    private static final String SENDER_ID_EXTRA = "sender_id";
    /**
     * Messages notified per subject since the last tap, clear or cancel. The recall path searches
     * this list and then shows its last remaining entry.
     */
    private Map<Integer, List<MessageVo>> messagesBySubject = new ConcurrentHashMap<>();

    /**
     * Lazily creates the single instance. The second null check inside the lock stops a thread
     * that was waiting on the lock from building another instance.
     */
    public static ChatNoticationManager getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new ChatNoticationManager();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        // Stored on every call, so a later register swaps in the new context while keeping the
        // receivers built by the first call.
        this.context = context;
        if (null == chatClickReceiver) {
            chatClickReceiver = new ChatClickReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(CLICK_ACTION);
            // getDebugUnregister is the platform BroadcastReceiver flag; the unregister step runs
            // only when that flag is set on the new receiver.
            if (chatClickReceiver.getDebugUnregister()) {
                context.unregisterReceiver(chatClickReceiver);
            }

            // Registered at runtime for CLICK_ACTION, which every click PendingIntent built below
            // broadcasts.
            context.registerReceiver(chatClickReceiver, intentFilter);
        }

        if (null == clearReceiver) {
            clearReceiver = new ClearReceiver();
            IntentFilter clearIntentFilter = new IntentFilter();
            clearIntentFilter.addAction(CLEAR_ACTION);

            if (clearReceiver.getDebugUnregister()) {
                context.unregisterReceiver(chatClickReceiver);
            }

            // Receives CLEAR_ACTION from the delete intents, so swiping a notification away resets
            // its unread state.
            context.registerReceiver(clearReceiver, clearIntentFilter);
        }
    }

    @Deprecated
    public void notifyMessage(MessageVo messageVo) {
        // Kept for older callers; it is the same as a single-message notification.
        notifyMessageWithCount(messageVo, 1);
    }

    /**
     * Public entry for chat messages; msgCount is how many new messages this call stands for.
     */
    public void notifyMessageWithCount(MessageVo messageVo, int msgCount) {
        buildMessageNotification(messageVo, msgCount);
    }

    @Override
    public void onNewMessage(MessageVo message) {
        // Listener hook for one arriving message.
        notifyMessageWithCount(message, 1);
    }

    @Override
    public void onBatchMessages(MessageVo lastMessage, int count) {
        // Listener hook for a batch: only the last message is shown, but the whole count is added
        // to the unread total.
        notifyMessageWithCount(lastMessage, count);
    }

    public void notifyCallFollower(CallFollowerNtfVo object) {
        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE.createNotificationBuilder
                (context, true);
        // Falls back to the group name when the following name is null.
        String senderName = object.getFollowingName() == null ? object.getGroupName() : object.getFollowingName();

        builder.setContentText(String.format(
                context.getString(R.string.call_follow_ntf_tip), senderName, object.getContent
                        ()));
        builder.setContentIntent(createCallFollowerIntent(object));
        builder.setDeleteIntent(createClearIntent(object.getGroupId()));

        // Posted under the following id, while the click and delete intents use the group id as
        // their request code and extra.
        postNotification(context, object.getFollowingId(), builder.build());
    }

    public void notifyProgram(ProgramNtfVo object) {
        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE.createNotificationBuilder
                (context, true);

        // Paid courses show the group name; the others show the course name.
        if (object.isCharge()) {
            builder.setContentText(String.format(
                    context.getString(R.string.logic_charge_group_program_start_ntf_tip),
                    object.getGroupName()));
        } else {
            builder.setContentText(String.format(
                    context.getString(R.string.logic_program_start_ntf_tip_notification),
                    object.getCourseName()));
        }

        builder.setContentIntent(createProgramIntent(object));
        // The long group id is narrowed to int for the delete intent, the request code and the
        // notification id.
        builder.setDeleteIntent(createClearIntent((int) object.getGroupId()));

        postNotification(context, (int) object.getGroupId(), builder.build());
    }

    public void notifyIllegal(int groupId, String violation) {
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.ILLEGAL_NOTIFICATION.ordinal());
        intent.putExtra(GROUP_ID_EXTRA, groupId);
        // The group id is the request code, so FLAG_UPDATE_CURRENT overwrites the extras of an
        // earlier broadcast intent with the same code and action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, groupId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE.createNotificationBuilder
                (context, true);

        // The violation text is shown as given, with no formatting.
        builder.setContentText(violation)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(createClearIntent(groupId));
        postNotification(context, groupId, builder.build());
    }

    public void notifyProgramme(ProgrammeStartNtfVo object) {
        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE.createNotificationBuilder
                (context, true);
        builder.setContentText(String.format(
                context.getString(R.string.logic_programme_start_ntf_tip),
                object.getContentName()));

        builder.setContentIntent(createProgrammeIntent(object));
        builder.setDeleteIntent(createClearIntent((int) object.getGroupId()));

        // Shares its notification id space with notifyProgram, so a programme start and a program
        // start for the same group replace each other.
        postNotification(context, (int) object.getGroupId(), builder.build());
    }

    /**
     * Devices whose manufacturer string matches the checked value post through
     * NotificationCounter; all others post straight through the helper.
     */
    private void postNotification(Context context, int notifyId, Notification notification) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            NotificationCounter.getInstance().addSingleNotification(context, notifyId,
                    notification);
        } else {
            NotificationHelper2.INSTANCE.notify(notifyId, notification);
        }
    }

    /**
     * Removes from the subject's list every entry with the same server id that came from a User
     * domain, and returns minus the number removed. Example: two matching user entries give -2,
     * and no match or no list gives 0. Entries from other domains are never removed.
     */
    private int removeRecalledMessage(MessageVo vo) {
        int notifyId = (int) vo.getSubjectId();
        List<MessageVo> messages = messagesBySubject.get(notifyId);

        int count = 0;
        // Guards against a subject that has no list yet, such as one already tapped or cleared.
        if (null != messages && messages.size() >= 1) {
            MessageVo messageVo = null;
            for (Iterator<MessageVo> iterator = messages.iterator(); iterator.hasNext(); ) {
                messageVo = iterator.next();
                // Server ids are compared with ==, so these must be primitive values for the match
                // to work.
                if (vo.getServerMsgId() == messageVo.getServerMsgId()) {
                    if (messageVo.getFromDomain() == MessageVo.DOMAIN.User) {
                        count--;
                        iterator.remove();
                    }
                }
            }
        }

        // Never positive, which the caller uses to tell whether anything was removed.
        return count;
    }

    /**
     * Records the message, updates the unread count, fills in text and a tap target for the
     * subject's domain, adds ringer defaults if due, then posts. The subject id is both the map
     * key and the notification id, so each chat, group or study has one notification that every
     * new message replaces.
     */
    private void buildMessageNotification(MessageVo messageVo, int msgCount) {
        int notifyId = (int) messageVo.getSubjectId();

        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE
                .createBasicNotificationBuilder(context);

        // Only a recall message that also carries the recall notification type takes this path;
        // any other recall is treated as a new message below.
        if (messageVo.getProperty() == MessageVo.PROPERTY.Recall
                && "recall".equals(messageVo.getNotificationType())) {
            // msgCount becomes zero or negative here, so the unread update below subtracts the
            // recalled messages.
            msgCount = removeRecalledMessage(messageVo);
            // Nothing was removed, so the notification already shown is left alone.
            if (msgCount >= 0) {
                return;
            }

            // The list is present here, because a negative result means entries were removed from
            // it.
            List<MessageVo> messages = messagesBySubject.get(notifyId);
            if (messages.size() == 0) {
                // All notified messages were recalled, so the notification and its state are
                // dropped.
                cancelNotification(notifyId);
                return;
            }

            // The notification is rebuilt from the newest message still in the list, not from the
            // recall itself.
            messageVo = messages.get(messages.size() - 1);
        } else {
            // Appends the message to this subject's list, creating the list the first time.
            List<MessageVo> messages = messagesBySubject.get(notifyId);
            if (null == messages) {
                messages = new ArrayList<>();
                messages.add(messageVo);
                messagesBySubject.put(notifyId, messages);
            } else {
                messages.add(messageVo);
            }
        }

        // Adds msgCount to the running total. Example: 3 unread plus a batch of 2 gives 5; a later
        // recall of one message gives 4.
        if (null != unreadCounts.get(notifyId)) {
            int count = unreadCounts.get(notifyId);
            unreadCounts.remove(notifyId);
            unreadCounts.put(notifyId, count + msgCount);
        } else {
            unreadCounts.put(notifyId, msgCount);
        }

        // One-to-one chats: the title is the sender's resolved name, and the tap intent always
        // uses the Chat category.
        if (messageVo.getSubjectDomain() == MessageVo.DOMAIN.User) {
            UserInfoVo userInfoVo = (UserInfoVo) messageVo.getFromObject();
            setMessageText(messageVo, builder, NameFormatter.resolveUserName(userInfoVo
                    .getUserId(), userInfoVo.getUserName(), userInfoVo.getNickName(), userInfoVo
                    .getMarkName(), ""));

            builder.setContentIntent(createChatIntent(notifyId, MessageVo.DOMAIN.User.getValue(),
                    MessageVo.CATEGORY.Chat.getValue(), messageVo.getFromDomain().getValue(),
                    messageVo.getFromId()));
        } else if (messageVo.getSubjectDomain() == MessageVo.DOMAIN.Group) {
            // The lookup happens after the list and count were updated, so an early return still
            // leaves this message counted for the next notification of the group.
            GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroupById
                    (messageVo.getSubjectId());
            if (groupVo == null) {
                return;
            }

            // A notify status of -1 posts nothing for the group.
            if (groupVo.getNotifyStatus() == -1) {
                return;
            }

            setMessageText(messageVo, builder, groupVo.getGroupName());

            // Group taps carry the message's own category instead of a fixed one.
            builder.setContentIntent(createChatIntent(notifyId, MessageVo.DOMAIN.Group.getValue(),
                    messageVo.getCategory().getValue(), messageVo.getFromDomain().getValue(),
                    messageVo.getFromId()));
        } else if (messageVo.getSubjectDomain() == MessageVo.DOMAIN.Study) {
            // Study subjects: text comes from the study, and a missing study posts nothing.
            StudyVo studyVo = ProxyFactory.getInstance().getSubscribeService().getStudyVo
                    (messageVo.getSubjectId());
            if (studyVo == null) {
                return;
            }

            // Posts only when isDisturb is true.
            if (!studyVo.isDisturb()) {
                return;
            }

            // The digest goes into the tap intent for analytics, and stays empty for content types
            // not handled below.
            String messageDigest = "";
            // Types 1 and 2 use the raw content; setStudyText shows the image label for type 2.
            if (messageVo.getContentType() == 1 || messageVo.getContentType() == 2) {
                messageDigest = messageVo.getContent();
                setStudyText(studyVo, messageVo, builder, messageVo.getContent());
            } else if (messageVo.getContentType() == 7 || messageVo.getContentType() == 8) {
                StudySubContentVo subContentVo = gson.fromJson(messageVo.getContent(),
                        new TypeToken<StudySubContentVo>() {
                        }.getType());
                if (subContentVo == null) {
                    return;
                }

                messageDigest = subContentVo.getTitle();
                setStudyText(studyVo, messageVo, builder, subContentVo.getTitle());
            } else if (messageVo.getContentType() == 9) {
                StudyContentVo contentVo = gson.fromJson(messageVo.getContent(), new
                        TypeToken<StudyContentVo>() {
                        }.getType());

                if (contentVo == null || contentVo.getMajor() == null) {
                    return;
                }

                messageDigest = contentVo.getMajor().getTitle();
                setStudyText(studyVo, messageVo, builder, contentVo.getMajor().getTitle());
            }

            // The study id, cast to int, becomes the request code, while the notification id stays
            // the subject id.
            builder.setContentIntent(createStudyIntent((int) (studyVo.getStudyId()), studyVo
                    .getStudyName(), String.valueOf(messageVo.getServerMsgId()), messageDigest));
        }

        // Sound and vibration are added at most once per 3 s and never during a media session or
        // study playback. Example: messages at 0 ms and 2000 ms ring only once, and one at 3000 ms
        // rings again.
        if ((new Date().getTime() - lastNotifyTime) >= NOTIFY_INTERVAL_MS && !ChatManager
                .getInstance().isInMediaSession() && !ChatManager.getInstance().isPlayingStudy()) {
            applyRingerDefaults(builder);

            // Updated only when defaults were applied, so silent posts do not push the next sound
            // back.
            lastNotifyTime = new Date().getTime();
        }

        // Swiping the notification away sends CLEAR_ACTION with this id, which resets the maps.
        builder.setDeleteIntent(createClearIntent(notifyId));

        // msgCount is passed as computed, so it is negative after a recall.
        postNotificationWithCount(context, notifyId, builder.build(), msgCount);
    }

    /**
     * Same device split as postNotification, except that the counter path also receives the
     * message count.
     */
    private void postNotificationWithCount(Context context, int notifyId, Notification
            notification, int msgCount) {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            NotificationCounter.getInstance().addNotification(context, notifyId, notification,
                    msgCount);
        } else {
            NotificationHelper2.INSTANCE.notify(notifyId, notification);
        }
    }

    private void setMessageText(MessageVo messageVo, NotificationCompat.Builder builder, String
            notificationTitle) {
        // Stays empty when the message has no sender object.
        String senderName = "";
        int notifyId = (int) messageVo.getSubjectId();
        UserInfoVo userInfoVo = (UserInfoVo) messageVo.getFromObject();
        if (null != userInfoVo) {
            // A per-group nickname is looked up with the subject id and passed to the resolver
            // with the user's other names.
            String markName = ProxyFactory.getInstance().getGroupNickService().getGroupNickName
                    (messageVo.getSubjectId(), userInfoVo.getUserId());

            senderName = NameFormatter.resolveUserName(userInfoVo.getUserId(), userInfoVo
                    .getUserName(), userInfoVo.getNickName(), userInfoVo.getMarkName(), markName);
        }

        // -1 marks a missing count; the caller always stores a count first, so this branch runs
        // only if the entry was removed in between.
        int count = -1;
        if (null != unreadCounts.get(notifyId)) {
            count = unreadCounts.get(notifyId);
        }

        // One message uses the simple format with sender and content; more use the counted format,
        // with the count as its first argument. Content types with no branch below leave the text
        // unset but still get the title.
        if (-1 != count) {
            // Type 4 shows the image label instead of content.
            if (messageVo.getContentType() == 4) {
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, senderName, context.getResources()
                            .getString(R.string.logic_content_type_image)));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), senderName, context
                            .getResources().getString(R.string.logic_content_type_image)));
                }

                builder.setTicker(context.getResources().getString(R.string
                        .logic_content_type_image));
            } else if (messageVo.getContentType() == 1) {
                // Group notices show a fixed string whatever the count, though the ticker still
                // shows the raw content.
                if (messageVo.getCategory() == MessageVo.CATEGORY.GroupNotice) {
                    builder.setContentText(context.getResources().getString(R.string
                            .group_new_notice));
                } else {
                    if (1 == count) {
                        builder.setContentText(EmojiTextUtils.buildSpannable(context.getResources
                                        ().getString(R.string.logic_notify_message_simple,
                                senderName, messageVo.getContent()), context));
                    } else {
                        builder.setContentText(EmojiTextUtils.buildSpannable(context.getResources
                                        ().getString(R.string.logic_notify_message, String
                                        .valueOf(count), senderName, messageVo.getContent()),
                                context));
                    }
                }

                builder.setTicker(EmojiTextUtils.buildSpannable(messageVo.getContent(), context));
            } else if (messageVo.getContentType() == 10) {
                // Type 10 carries a JSON card. A failed parse, or a live type other than 1 or 0,
                // leaves the text and ticker unset.
                RecordCardVo recordCardVo = JsonUtils2.fromJsonClass(messageVo.getContent(),
                        RecordCardVo.class);
                if (null != recordCardVo) {
                    // Live type 1 uses the finished-record strings and 0 the preview strings, each
                    // with the card name.
                    if (recordCardVo.getLiveType() == 1) {
                        if (1 == count) {
                            builder.setContentText(context.getResources().getString(R.string
                                    .logic_notify_message_simple, senderName, context.getResources
                                    ().getString(R.string.logic_record_finish_name, recordCardVo
                                            .getName())));
                        } else {
                            builder.setContentText(context.getResources().getString(R.string
                                            .logic_notify_message, String.valueOf(count), senderName,
                                    context.getResources().getString(R.string
                                            .logic_record_finish_name, recordCardVo.getName())));
                        }

                        builder.setTicker(context.getResources().getString(R.string
                                .logic_record_finish_name_ticker));
                    } else if (recordCardVo.getLiveType() == 0) {
                        if (1 == count) {
                            builder.setContentText(context.getResources().getString(R.string
                                    .logic_notify_message_simple, senderName, context.getResources
                                    ().getString(R.string.logic_record_preview_name, recordCardVo
                                            .getName())));
                        } else {
                            builder.setContentText(context.getResources().getString(R.string
                                            .logic_notify_message, String.valueOf(count), senderName,
                                    context.getResources().getString(R.string
                                            .logic_record_preview_name, recordCardVo.getName())));
                        }

                        builder.setTicker(context.getResources().getString(R.string
                                .logic_record_preview_name_ticker));
                    }
                }
            } else if (messageVo.getContentType() == 12) {
                // Type 12 shows the rich text's display content, and nothing when it cannot be
                // built.
                RichText richText = MessageFactory.getRichText(messageVo);
                if (1 == count) {
                    if (null != richText) {
                        builder.setContentText(EmojiTextUtils.buildSpannable(context.getResources()
                                        .getString(R.string.logic_notify_message_simple,
                                                senderName, richText.getDisplayContent()),
                                context));
                        builder.setTicker(EmojiTextUtils.buildSpannable(richText
                                .getDisplayContent(), context));
                    }
                } else {
                    if (null != richText) {
                        builder.setContentText(EmojiTextUtils.buildSpannable(context.getResources()
                                        .getString(R.string.logic_notify_message, String.valueOf
                                        (count), senderName, richText.getDisplayContent()),
                                context));
                        builder.setTicker(EmojiTextUtils.buildSpannable(richText
                                .getDisplayContent(), context));
                    }
                }
            } else if (messageVo.getContentType() == 3) {
                // Type 3 shows the voice label.
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, senderName, context.getResources()
                            .getString(R.string.logic_content_type_voice)));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), senderName, context
                            .getResources().getString(R.string.logic_content_type_voice)));
                }

                builder.setTicker(context.getResources().getString(R.string
                        .logic_content_type_voice));
            } else if (messageVo.getContentType() == 18) {
                // Type 18 shows a placeholder built from the content, not the content itself.
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, senderName, EmojiTextUtils
                            .getEmojiPlaceholder(context, messageVo.getContent())));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), senderName, EmojiTextUtils
                            .getEmojiPlaceholder(context, messageVo.getContent())));
                }

                builder.setTicker(EmojiTextUtils.getEmojiPlaceholder(context, messageVo
                        .getContent()));
            } else if (messageVo.getContentType() == 19) {
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, senderName, context.getResources()
                            .getString(R.string.logic_emoji)));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), senderName, context
                            .getResources().getString(R.string.logic_emoji)));
                }

                builder.setTicker(context.getResources().getString(R.string.logic_emoji));
            } else if (messageVo.getContentType() == 22) {
                // Type 22 shows the file name inside the file label format.
                GroupFileVo groupFileVo = MessageFactory.getGroupFile(messageVo);
                if (null != groupFileVo) {
                    if (1 == count) {
                        builder.setContentText(context.getResources().getString(R.string
                                .logic_notify_message_simple, senderName, String.format(context
                                .getResources().getString(R.string.logic_file), groupFileVo
                                .getFilename())));
                    } else {
                        builder.setContentText(context.getResources().getString(R.string
                                        .logic_notify_message, String.valueOf(count), senderName,
                                String.format(context.getResources().getString(R.string
                                        .logic_file), groupFileVo.getFilename())));
                    }

                    builder.setTicker(context.getResources().getString(R.string.logic_file_name));
                }
            } else if (messageVo.getContentType() == 24) {
                // Type 24 shows the share title.
                ShareVo shareVo = MessageFactory.getShare(messageVo);
                if (null != shareVo) {
                    if (1 == count) {
                        builder.setContentText(context.getResources().getString(R.string
                                .logic_notify_message_simple, senderName, context.getResources()
                                .getString(R.string.logic_share_name, shareVo.getShareTitle())));
                    } else {
                        builder.setContentText(context.getResources().getString(R.string
                                        .logic_notify_message, String.valueOf(count), senderName,
                                context.getResources().getString(R.string.logic_share_name, shareVo
                                        .getShareTitle())));
                    }

                    builder.setTicker(context.getResources().getString(R.string
                            .logic_share_name_ticker));
                }
            } else if (messageVo.getContentType() == 20) {
                // Type 20 uses the topic strings, and types 21 and 26 below use the exercise
                // strings, each with the parsed topic title.
                GroupTopicVo groupTopicVo = MessageFactory.getGroupTopic(messageVo);
                if (null != groupTopicVo) {
                    if (1 == count) {
                        builder.setContentText(context.getResources().getString(R.string
                                .logic_notify_message_simple, senderName, context.getResources()
                                .getString(R.string.logic_topic_name, groupTopicVo.getTitle())));
                    } else {
                        builder.setContentText(context.getResources().getString(R.string
                                        .logic_notify_message, String.valueOf(count), senderName,
                                context.getResources().getString(R.string.logic_topic_name,
                                        groupTopicVo.getTitle())));
                    }

                    builder.setTicker(context.getResources().getString(R.string
                            .logic_topic_name_ticker));
                }
            } else if (messageVo.getContentType() == 21 ||
                    messageVo.getContentType() == 26) {
                GroupTopicVo groupTopicVo = MessageFactory.getGroupTopic(messageVo);
                if (null != groupTopicVo) {
                    if (1 == count) {
                        builder.setContentText(context.getResources().getString(R.string
                                .logic_notify_message_simple, senderName, context.getResources()
                                .getString(R.string.logic_exercise_name, groupTopicVo.getTitle())));
                    } else {
                        builder.setContentText(context.getResources().getString(R.string
                                        .logic_notify_message, String.valueOf(count), senderName,
                                context.getResources().getString(R.string.logic_exercise_name,
                                        groupTopicVo.getTitle())));
                    }

                    builder.setTicker(context.getResources().getString(R.string
                            .logic_exercise_name_ticker));
                }
            } else if (messageVo.getContentType() == 25) {
                // Type 25 shows the raw content with no sender when only one message is unread.
                if (1 == count) {
                    builder.setContentText(messageVo.getContent());
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), senderName, messageVo
                            .getContent()));
                }

                builder.setTicker(messageVo.getContent());
            }

            // The title is set only when a count was found.
            builder.setContentTitle(notificationTitle);
        }
    }

    /**
     * Study-style text straight from the message content, with the brief text as title; it does
     * not read the unread count.
     */
    private void setCustomText(MessageVo messageVo, NotificationCompat.Builder builder) {
        builder.setContentText(context.getResources().getString(R.string
                .logic_notify_study_message_simple, messageVo.getContent()));
        builder.setTicker(messageVo.getContent());
        builder.setContentTitle(messageVo.getBriefText());
    }

    /**
     * Same count rule as setMessageText, with the study name in place of the sender. Type 2 shows
     * the image label, any other type the given studyContent; the ticker is always studyContent.
     */
    private void setStudyText(StudyVo studyVo, MessageVo messageVo, NotificationCompat.Builder
            builder, String studyContent) {
        int notifyId = (int) messageVo.getSubjectId();
        int count = -1;
        if (null != unreadCounts.get(notifyId)) {
            count = unreadCounts.get(notifyId);
        }

        if (-1 != count) {
            if (messageVo.getContentType() == 2) {
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, studyVo.getStudyName(), context
                            .getResources().getString(R.string.logic_content_type_image)));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), studyVo.getStudyName(),
                            context.getResources().getString(R.string.logic_content_type_image)));
                }
            } else {
                if (1 == count) {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message_simple, studyVo.getStudyName(), studyContent));
                } else {
                    builder.setContentText(context.getResources().getString(R.string
                            .logic_notify_message, String.valueOf(count), studyVo.getStudyName(),
                            studyContent));
                }
            }

            builder.setTicker(studyContent);
            builder.setContentTitle(studyVo.getStudyName());
        }
    }

    /**
     * Request code is the subject id, so each subject has its own pending intent, and
     * FLAG_UPDATE_CURRENT keeps its extras pointing at the latest message.
     */
    private PendingIntent createChatIntent(int id, int subjectDomain, int category, int fromDomain,
                                           long fromId) {
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.CHAT.ordinal());
        intent.putExtra(SUBJECT_ID_EXTRA, id);
        intent.putExtra(SUBJECT_DOMAIN_EXTRA, subjectDomain);
        intent.putExtra(CATEGORY_EXTRA, category);
        intent.putExtra(FROM_DOMAIN_EXTRA, fromDomain);
        intent.putExtra(FROM_ID_EXTRA, fromId);

        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Marked as CHAT so the receiver takes the chat branch; the Study category there triggers the
     * study click report from the extra study fields.
     */
    private PendingIntent createStudyIntent(int id, String studyName, String messageId, String
            studyDigest) {
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.CHAT.ordinal());
        intent.putExtra(STUDY_NAME_EXTRA, studyName);
        intent.putExtra(MESSAGE_ID_EXTRA, messageId);
        intent.putExtra(STUDY_DIGEST_EXTRA, studyDigest);

        intent.putExtra(SUBJECT_ID_EXTRA, id);
        intent.putExtra(SUBJECT_DOMAIN_EXTRA, MessageVo.DOMAIN.Study.getValue());
        intent.putExtra(CATEGORY_EXTRA, MessageVo.CATEGORY.Study.getValue());

        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // 召唤粉丝
    private PendingIntent createCallFollowerIntent(CallFollowerNtfVo object) {
        // The group id serves as both request code and extra, and the following id is sent as the
        // sender.
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.SUMMON_FANS.ordinal());
        intent.putExtra(GROUP_ID_EXTRA, object.getGroupId());
        intent.putExtra(SENDER_ID_EXTRA, object.getFollowingId());

        return PendingIntent.getBroadcast(context, object.getGroupId(), intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    // 系列课程开课
    private PendingIntent createProgramIntent(ProgramNtfVo object) {
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.PROGRAM_START.ordinal());
        intent.putExtra(GROUP_ID_EXTRA, (int) object.getGroupId());
        intent.putExtra(programIdKey, object.getProgramId());

        return PendingIntent.getBroadcast(context, (int) object.getGroupId(), intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    // 系列课程开课
    private PendingIntent createProgrammeIntent(ProgrammeStartNtfVo object) {
        Intent intent = new Intent(CLICK_ACTION);
        intent.putExtra(NOTIFICATION_TYPE_EXTRA, NotifyType.PROGRAMME_START.ordinal());
        intent.putExtra(GROUP_ID_EXTRA, (int) object.getGroupId());
        intent.putExtra(programIdKey, object.getContentId());

        return PendingIntent.getBroadcast(context, (int) object.getGroupId(), intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    /**
     * Shares request codes with the click intents, but the different action makes it a separate
     * PendingIntent.
     */
    private PendingIntent createClearIntent(int notificationId) {
        Intent intent = new Intent(CLEAR_ACTION);
        intent.putExtra(SUBJECT_ID_EXTRA, notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent, 0);
    }

    /**
     * Does nothing before register has set a context. Removing a missing key is harmless, so
     * calling it for an id with no state is fine.
     */
    public void cancelNotification(int id) {
        if (context != null) {
            NotificationHelper2.INSTANCE.cancel(id);
            unreadCounts.remove(id);
            if (messagesBySubject.get(id) != null)
                messagesBySubject.remove(id);
        }
    }

    /**
     * Cancels only notifications that still have an unread entry, so course, summon and violation
     * notifications are not cancelled here. Removing keys while iterating is allowed by
     * ConcurrentHashMap.
     */
    public void cancelAll() {
        if (context != null) {
            for (int key : unreadCounts.keySet()) {
                NotificationHelper2.INSTANCE.cancel(key);
                unreadCounts.remove(key);
            }

            messagesBySubject.clear();
        }
    }

    /**
     * Silent mode adds nothing. Vibrate mode sets default vibration if the shake setting is on.
     * Normal mode sets the default sound only when the chat screen is not in front, and vibrates
     * for 200 ms at once if the shake setting is on.
     */
    private void applyRingerDefaults(NotificationCompat.Builder builder) {
        AudioManager am = (AudioManager) context
                .getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        int ringerMode = am.getRingerMode();

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (AppPreferences.getInstance().isSettingShake()) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (AppPreferences.getInstance().isSettingSound()) {
                    if (!ChatManager.getInstance().isChatForeground()) {
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                    }
                }

                if (AppPreferences.getInstance().isSettingShake()) {
                    ViewUtils2.vibrate(context, 200L);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the UI if needed, opens the group page, then reports the push open.
     */
    private void onSummonFans(Context context, int groupId, int senderId) {
        refreshStudyObservers();

        openGroupPage(context, groupId);

        // 统计
        trackPushOpen(context, groupId, senderId);
        // end 统计
    }

    /**
     * Study taps are reported first; navigation happens only when both the id and the domain are
     * positive, so the -1 defaults from a missing extra open nothing.
     */
    private void onChatClick(Context context, int subjectId, int subjectDomain, int category, int
            fromDomain, long fromId,
                             String studyName, String messageId, String studyDigest) {
        refreshStudyObservers();

        if (category == MessageVo.CATEGORY.Study.getValue()) {
            trackStudyClick(context, String.valueOf(subjectId), studyName, messageId, studyDigest);
        }

        if (subjectId > 0 && subjectDomain > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(subjectId));
            params.put("domain", String.valueOf(subjectDomain));

            // Builds an imchat link with id and domain parameters and hands it to SchemeActivity
            // in a new task, since a receiver context has no task of its own.
            String url = SchemeManager.getInstance().buildLink("imchat", params);
            Intent intentRalnoTor = new Intent(AppBuildConfig.getInstance().getContext(),
                    SchemeActivity.class);
            intentRalnoTor.setData(Uri.parse(url));
            intentRalnoTor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intentRalnoTor);
        }
    }

    /**
     * Reports attendance before opening the group, so the event is sent even when the group id is
     * not positive.
     */
    private void onProgramStart(Context context, int groupId, String programId) {
        refreshStudyObservers();

        trackAttendClass(context, programId, groupId);

        openGroupPage(context, groupId);
    }

    /**
     * Same as onProgramStart except that the subscription variant of the attendance event is
     * reported.
     */
    private void onProgrammeStart(Context context, int groupId, String programId) {
        refreshStudyObservers();

        trackAttendClassSubscribe(context, programId, groupId);

        openGroupPage(context, groupId);
    }

    /**
     * Triggers a UI refresh only while the chat screen is in the foreground.
     */
    private void refreshStudyObservers() {
        if (ChatManager.getInstance().isChatForeground()) {
            ServiceManager.getInstance().getRefreshManager().refreshUi();
        }
    }

    /**
     * Ids of zero or less are ignored. Example: group 15 fills the %d of the groupchat link,
     * giving the link with id=15.
     */
    private void openGroupPage(Context context, int groupId) {
        if (groupId > 0) {
            Uri uri = Uri.parse(String.format(groupChatUrl, groupId));
            Intent intentRalnoTor = new Intent(AppBuildConfig.getInstance().getContext(),
                    SchemeActivity.class);
            intentRalnoTor.setData(uri);
            intentRalnoTor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intentRalnoTor);
        }
    }

    /**
     * Violation taps just refresh if needed and open the group.
     */
    private void onIllegalClick(Context context, int groupId) {
        refreshStudyObservers();
        openGroupPage(context, groupId);
    }

    /**
     * Study click report: the study id, name, message digest and message id come from the extras
     * set by createStudyIntent.
     */
    private void trackStudyClick(Context context, String studyId, String studyname, String
            messageId, String digest) {
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("studyid", studyId);
        props.put("studyname", studyname);
        props.put("msgdigest", digest);
        props.put("msgid", messageId);

        AnalyticsTracker.reportEvent(context, "osnotify_click_studymsg", props);
    }

    /**
     * Reports the current user, group, sender and a fixed source value.
     */
    private void trackPushOpen(Context context, int groupId, int senderId) {
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("userid", UserManager.getInstance().getCurrentUid());
        props.put("groupid", groupId);
        props.put("senderid", senderId);
        props.put("source", "android");

        AnalyticsTracker.reportEvent(context, "ralnotor_playon_open_pushmsg", props);
    }

    /**
     * The attend time is taken when the tap is handled, not when the notification was posted.
     */
    private void trackAttendClass(Context context, String programId, int groupId) {
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("userid", UserManager.getInstance().getCurrentUid());
        props.put("groupid", groupId);
        props.put("programid", programId);
        props.put("dev_type", "app_push");
        props.put("attend_time", System.currentTimeMillis());

        AnalyticsTracker.reportEvent(context, "Attend_Class", props);
    }

    // 订阅统计
    private void trackAttendClassSubscribe(Context context, String programId, long groupId) {
        // Same event name as trackAttendClass, with an extra method field that tells the two
        // apart.
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("userid", UserManager.getInstance().getCurrentUid());
        props.put("groupid", groupId);
        props.put("programid", programId);
        props.put("dev_type", "app_push");
        props.put("attend_time", System.currentTimeMillis());
        props.put("method", "subs");

        AnalyticsTracker.reportEvent(context, "Attend_Class", props);
    }

    /**
     * The ordinal is stored in pending intents, so reordering or inserting constants changes how
     * intents already issued are read.
     */
    public enum NotifyType {
        CHAT,
        SUMMON_FANS,
        PROGRAM_START,
        PROGRAMME_START,
        ILLEGAL_NOTIFICATION,
    }

    /**
     * Decodes the type ordinal from the tap broadcast and dispatches to the matching handler; an
     * out-of-range or missing type is ignored.
     */
    class ChatClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && context != null) {
                // -1 when the extra is missing, which the range check below rejects.
                int type = intent.getIntExtra(NOTIFICATION_TYPE_EXTRA, -1);
                NotifyType[] notifyTypes = NotifyType.values();
                if (type < 0 || type >= notifyTypes.length) {
                    return;
                }
                NotifyType notifyType = notifyTypes[type];
                switch (notifyType) {
                    case CHAT:
                        int id = intent.getIntExtra(SUBJECT_ID_EXTRA, -1);
                        int subjectDomain = intent.getIntExtra(SUBJECT_DOMAIN_EXTRA, -1);
                        int category = intent.getIntExtra(CATEGORY_EXTRA, -1);
                        int fromDomain = intent.getIntExtra(FROM_DOMAIN_EXTRA, -1);
                        long fromId = intent.getLongExtra(FROM_ID_EXTRA, -1);

                        String studyName = intent.getStringExtra(STUDY_NAME_EXTRA);
                        String messageId = intent.getStringExtra(MESSAGE_ID_EXTRA);
                        String studyDigest = intent.getStringExtra(STUDY_DIGEST_EXTRA);

                        // Chat taps reset the subject's state and cancel its notification before
                        // navigating, so the next message starts a new count.
                        unreadCounts.remove(id);
                        if (messagesBySubject.get(id) != null)
                            messagesBySubject.remove(id);
                        NotificationHelper2.INSTANCE.cancel(id);

                        onChatClick(context, id, subjectDomain, category, fromDomain, fromId,
                                studyName, messageId, studyDigest);
                        break;
                    case SUMMON_FANS:
                        // The other types leave the maps untouched and keep their notification id,
                        // since they never add to them.
                        int groupId = intent.getIntExtra(GROUP_ID_EXTRA, -1);
                        int senderId = intent.getIntExtra(SENDER_ID_EXTRA, -1);
                        onSummonFans(context, groupId, senderId);
                        break;
                    case PROGRAM_START:
                        groupId = intent.getIntExtra(GROUP_ID_EXTRA, -1);
                        String programId = intent.getStringExtra(programIdKey);
                        onProgramStart(context, groupId, programId);
                        break;
                    case PROGRAMME_START:
                        groupId = intent.getIntExtra(GROUP_ID_EXTRA, -1);
                        programId = intent.getStringExtra(programIdKey);
                        onProgrammeStart(context, groupId, programId);
                        break;
                    case ILLEGAL_NOTIFICATION:
                        groupId = intent.getIntExtra(GROUP_ID_EXTRA, -1);
                        onIllegalClick(context, groupId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Drops the unread state of a swiped-away notification; a missing id gives -1, and removing
     * that absent key has no effect.
     */
    class ClearReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && context != null) {
                int id = intent.getIntExtra(SUBJECT_ID_EXTRA, -1);
                unreadCounts.remove(id);
                messagesBySubject.remove(id);
            }
        }
    }
}
