/*
 * Process-wide front for a user's message box: it stores and updates messages through
 * MessageDataBase, answers per-user and paged queries, counts unread messages, and builds Intents
 * for the configured list and detail screens. All per-user queries share one filter that keeps
 * only unexpired, undeleted rows of that user. The JSON methods read a cursor, turn it into a
 * MessageListResponse with cursorToJson, serialize it with Gson and close the cursor. The Intent
 * builders use whatever Activity class was last set, so the setters need to run first.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavivik.msgbox.db.MessageDataBase;
import com.quavivik.msgbox.domain.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter {

    public static final String EXTRA_MESSAGE_KEY = " data_message_key ";
    public static final String DEFAULT_ICON_URL = "http://images.example/mobile/image/message_icon.png";
    public static final String SUCCESS_MESSAGE = "操作成功";
    public static final String ACTION_ADD_MESSAGE = " msgcenter_add_message ";
    public static final int SYSTEM_TYPE_ID = 100;
    public static final int SUCCESS_CODE = 0;
    public static final String EXTRA_USER_ID = " userid_key ";
    /**
     * Starts with where and ends with user_id=, so callers append the numeric user id right after
     * it and may add order and limit clauses. Keeps rows whose expired_time is empty or later than
     * the device's local now, and whose is_delete is 0.
     */
    private static final String VALID_MESSAGE_FILTER = " where (expired_time=\"\" or expired_time>datetime('now','localtime')) and is_delete=0 and user_id=";
    public static final String SYSTEM_TYPE_NAME = "系统通知";

    private static MessageCenter instance;
    private Class<? extends Activity> detailActivity;
    private Class<? extends Activity> listActivity;
    private MessageDataBase database;
    private Gson gson;
    private Context appContext;

    /**
     * Created lazily on the first call; only that call's Activity is used, and later calls ignore
     * their argument and return the same instance.
     */
    public static MessageCenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new MessageCenter(activity);
        }

        return instance;
    }

    /**
     * The Application context is kept for broadcasts, while the database is built from the
     * Activity given to the first getInstance call.
     */
    private MessageCenter(Activity activity) {
        gson = new Gson();
        database = new MessageDataBase(activity);
        appContext = activity.getApplication();
    }

    public Class<? extends Activity> getDetailActivity() {
        return detailActivity;
    }

    public void setDetailActivity(Class<? extends Activity> detailActivity) {
        this.detailActivity = detailActivity;
    }

    public Class<? extends Activity> getListActivity() {
        return listActivity;
    }

    public void setListActivity(Class<? extends Activity> listActivity) {
        this.listActivity = listActivity;
    }

    /**
     * The Message object itself goes in as an extra under EXTRA_MESSAGE_KEY, so the detail screen
     * must read it back with the same key.
     */
    public Intent buildDetailIntent(Context context, Message message) {
        Intent intent = new Intent(context, this.detailActivity);
        intent.putExtra(EXTRA_MESSAGE_KEY, message);
        return intent;
    }

    public Intent buildListIntent(Context context, long userId) {
        Intent intent = new Intent(context, this.listActivity);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    public MessageDataBase getDatabase() {
        return database;
    }

    /**
     * The broadcast goes out only after a successful insert, as an ordered broadcast with no
     * receiver permission; a failed insert returns false and sends nothing.
     */
    public boolean addMessage(Message message) {
        boolean result = database.insertMessage(message);
        if (result && appContext != null) {
            appContext.sendOrderedBroadcast(new Intent(ACTION_ADD_MESSAGE), null);
        }
        return result;
    }

    public boolean updateMessage(Message message) {
        return database.updateMessage(message);
    }

    public List<Message> getMessagesByUser(long userId) {

        return database.queryMessages(VALID_MESSAGE_FILTER + userId);
    }

    public List<Message> queryMessagePage(long userId, int pageIndex, int pageSize) {
        // pageIndex is zero-based: pageIndex 2 with pageSize 10 gives limit 10 offset 20, the 21st
        // to 30th rows in newest-first order.
        return database.queryMessages(VALID_MESSAGE_FILTER + userId + " order by create_time desc limit " + pageSize + " offset " + pageIndex * pageSize);
    }

    public Cursor queryCursorByUser(long userId) {
        return database.rawQuery2("select * from  HJ_MESSAGE_BOX " + VALID_MESSAGE_FILTER + userId, null);
    }

    public Cursor queryCursorPage(long userId, int pageIndex, int pageSize) {
        // Same paging as queryMessagePage, but limit and offset are bound as string arguments;
        // pageIndex 0 with pageSize 20 binds 20 and 0.
        return database.rawQuery2("select * from  HJ_MESSAGE_BOX " + VALID_MESSAGE_FILTER + userId + " order by create_time desc limit ? offset ?", new String[]{"" + pageSize, "" + pageIndex * pageSize});
    }

    public String getMessagesJsonByUser(long userId) {
        Cursor cursor = queryCursorByUser(userId);
        String jsonStr = cursorToJson(cursor);
        cursor.close();
        return jsonStr;
    }

    public String getMessagesJsonPage(long userId, int pageIndex, int pageSize) {
        Cursor cursor = queryCursorPage(userId, pageIndex, pageSize);
        String jsonStr = cursorToJson(cursor);
        cursor.close();
        return jsonStr;
    }

    /**
     * Returns true whenever the id exists, even if the message was already read; the database
     * write only happens for unread messages. An empty or null query result returns false.
     */
    public boolean markMessageRead(int messageId) {
        List<Message> messages = database.queryMessages("where _id=" + messageId);
        if (messages != null && !messages.isEmpty()) {
            Message message = messages.get(0);
            if (!message.isRead()) {
                message.setRead(true);
                database.updateMessage(message);
            }
            return true;
        }
        return false;
    }

    public void markAllRead() {
        database.updateWhere("set is_read=1");
    }

    /**
     * Counts over the same filtered set as getMessagesByUser, so expired or deleted unread
     * messages are not counted.
     */
    public int countUnreadByUser(long userId) {
        return countUnread(getMessagesByUser(userId));
    }

    public int countUnread(List<Message> messages) {
        int unreadCount = 0;
        for (Message message : messages) {
            if (!message.isRead()) {
                ++unreadCount;
            }
        }
        return unreadCount;
    }

    /**
     * Builds a response with code 0 and a single system type, and every cursor row becomes one
     * item of that type.
     */
    private String cursorToJson(Cursor cursor) {
        MessageListResponse response = new MessageListResponse();
        response.setCode(SUCCESS_CODE);
        response.setMessage(SUCCESS_MESSAGE);

        MessageListResponse.MessageListData listData = new MessageListResponse.MessageListData();
        listData.setTimestamp(System.currentTimeMillis());

        List<MessageListResponse.MessageType> messageTypes = new ArrayList<>();
        MessageListResponse.MessageType messageType = new MessageListResponse.MessageType();
        messageType.setIconUrl(DEFAULT_ICON_URL);
        messageType.setName(SYSTEM_TYPE_NAME);
        messageType.setId(SYSTEM_TYPE_ID);

        List<MessageListResponse.MessageItem> messageItems = new ArrayList<>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the type gets an empty item list.
        cursor.moveToFirst();
        MessageListResponse.MessageItem messageItem;
        while (!cursor.isAfterLast()) {
            messageItem = new MessageListResponse.MessageItem();
            // Columns are read by position in the select * result, so these indexes follow the
            // table's column order: 3 id, 4 title, 7 image URL, 6 link URL.
            messageItem.setId(cursor.getInt(3));
            messageItem.setTitle(nullToEmpty(cursor.getString(4)));
            messageItem.setImageUrl(nullToEmpty(cursor.getString(7)));
            messageItem.setUrl(nullToEmpty(cursor.getString(6)));
            messageItems.add(messageItem);

            cursor.moveToNext();
        }
        messageType.setItems(messageItems);
        messageTypes.add(messageType);
        listData.setTypes(messageTypes);
        response.setData(listData);
        return gson.toJson(response);
    }

    private String nullToEmpty(String value) {
        // Turns null, blank text and the word null (after trimming) into an empty string; for
        // example " null " gives "", while " a " comes back untouched with its spaces.
        return (value == null || TextUtils.isEmpty(value.trim()) || "null".equals(value.trim())) ? "" : value;
    }


}
