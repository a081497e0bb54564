/*
 * Stores and queries chat messages in the SQLite table TB_MESSAGE of the database that
 * DatabaseHelper provides for one uid. MessageVo objects become ContentValues through
 * toContentValues and are rebuilt from cursors by readMessage and readMessages. A row is found
 * either by its local ID or by the composite key of category, subject domain, subject id, server
 * message id and sub sequence; save updates by that key and inserts only when no row matched.
 * Several deletions are soft and only set SEND_STATUS to Del, which many queries then filter out,
 * while existsAll, deleteAll, updateStatus and updateRoom remove rows. saveList, saveAll,
 * updateAll and markRecalled run their per-item calls in one transaction, so an exception rolls
 * the whole batch back.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.MessageVo.CATEGORY;
import com.quavivik.ralnotor.model.business.MessageVo.DOMAIN;
import com.quavivik.ralnotor.model.business.MessageVo.PROPERTY;
import com.quavivik.ralnotor.model.business.MessageVo.READSTATUS;
import com.quavivik.ralnotor.model.business.MessageVo.SENDSTATUS;
import com.quavivik.ralnotor.model.business.RecallInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqliteMessageDao implements MessageDao {
	private final String TAG = SqliteMessageDao.class.getSimpleName();

	/**
	 * Both handles stay null when DatabaseHelper returns no helper; the public methods that test
	 * them then return their fallback (null, false, -1 or nothing) instead of touching the
	 * database.
	 */
	private SQLiteDatabase writeDb = null;
	private SQLiteDatabase readDb = null;
	/**
	 * Lists the five composite-key columns in the same order that updateRow binds its parameters:
	 * subject id, subject domain, category, server message id, sub sequence.
	 */
	private final String WHERE_KEY = "SUBJECT_ID = ? and SUBJECT_DOMAIN = ? and CATEGORY = ? and SERVER_MSG_ID = ? and SUB_SN = ?";

	/**
	 * The enum values are concatenated into the SQL once, when the class loads; only three values
	 * are bound at run time, in this order: recall time, subject id, server message id.
	 * OPERATOR_ID is copied from FROM_ID, so the recorded operator of a one-to-one recall is the
	 * sender of that row. Only successfully sent Chat rows from a User sender in a User subject
	 * are changed.
	 */
	private static final String RECALL_USER_SQL = "UPDATE TB_MESSAGE SET OPERATOR_TIME = ? , "
	                                              + "PROPERTY = " + PROPERTY.Recall.getValue() + " , "
	                                              + "OPERATOR_ID = FROM_ID"
	                                              + " WHERE CATEGORY = " + CATEGORY.Chat.getValue()
	                                              + " AND SUBJECT_DOMAIN = " + DOMAIN.User.getValue()
	                                              + " AND FROM_DOMAIN = " + DOMAIN.User.getValue()
	                                              + " AND SUBJECT_ID = ? "
	                                              + " AND SEND_STATUS = " + SENDSTATUS.Succ.getValue()
	                                              + " AND SERVER_MSG_ID = ?";

	/**
	 * Same update as RECALL_USER_SQL but for GroupChat rows in a Group subject, and the operator
	 * is bound explicitly instead of copied from FROM_ID; the bind order is recall time, operator
	 * id, subject id, server message id.
	 */
	private static final String RECALL_GROUP_SQL = "UPDATE TB_MESSAGE SET OPERATOR_TIME = ? , "
	                                               + "PROPERTY = " + PROPERTY.Recall.getValue() + " , "
	                                               + "OPERATOR_ID = ? "
	                                               + " WHERE CATEGORY = " + CATEGORY.GroupChat.getValue()
	                                               + " AND SUBJECT_DOMAIN = " + DOMAIN.Group.getValue()
	                                               + " AND FROM_DOMAIN = " + DOMAIN.User.getValue()
	                                               + " AND SUBJECT_ID = ? "
	                                               + " AND SEND_STATUS = " + SENDSTATUS.Succ.getValue()
	                                               + " AND SERVER_MSG_ID = ?";

	public SqliteMessageDao(Context context, String uid) {
		// One helper per uid is requested, so each instance reads and writes only that user's
		// database; a null helper leaves both handles null.
		DatabaseHelper helper = DatabaseHelper.getInstance(context, uid);
		if (helper != null) {
			writeDb = helper.getWritableDatabase();
			readDb = helper.getReadableDatabase();
		}
	}

	@Override
	public MessageVo save(MessageVo message) {
		if (null == writeDb) {
			return null;
		}

		if (message == null) {
			return null;
		}

		try {
			// 如果存在则跟新，不存在则会创建
			ContentValues values = toContentValues(message);
			// The composite key is tried first so a message already stored (for example, one
			// received twice) is overwritten in place and keeps its local ID; only when zero rows
			// matched is a new row inserted.
			int row = updateRow(message, values);
			if (row <= 0) {
				// insert returns -1 on failure, which the branch below maps to a null result.
				long id = writeDb.insert("TB_MESSAGE", null, values);

				if (id < 0) {
					Logger.e(TAG, "SqliteMessageDaoImpl.insertMessage() is error: " + message.toString());
					message = null;
				} else {
					// The new row id is cast to int to fit MessageVo's ID.
					message.setId(((int) id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	@Override
	public boolean update(MessageVo jsonMessage) {
		if (null == writeDb) {
			return false;
		}

		if (jsonMessage == null) {
			return false;
		}

		// toContentValues never writes the ID column, so the row keeps its ID while all other
		// mapped columns are replaced.
		ContentValues value = toContentValues(jsonMessage);
		int row = updateById(jsonMessage.getId(), value);
		if (row == 1) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean replaceMessage(int category, int subjectDomain, long subjectId, long serverMsgId, int subSn, MessageVo message) {
		if (null == writeDb) {
			return false;
		}

		if (message == null) {
			return false;
		}

		ContentValues value = toContentValues(message);
		int affected = writeDb.update("TB_MESSAGE", value, "CATEGORY = ? and SUBJECT_DOMAIN = ? and "
																						+ "SUBJECT_ID = ? and SERVER_MSG_ID = ? "
																						+ " and SUB_SN = ? ",
			new String[] { String.valueOf(category), String.valueOf(subjectDomain), String.valueOf(subjectId), String.valueOf(serverMsgId),
						   String.valueOf(subSn) });

		return affected == 1;
	}

	@Override
	public MessageVo findByKey(int category, int subjectDomain, long subjectId, long serverMsgId, int subSn) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(serverMsgId);
		params[4] = String.valueOf(subSn);

		Cursor cursor = readDb.rawQuery("select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN =? and "
										+ "SUBJECT_ID =? and SERVER_MSG_ID = ? and SUB_SN = ? ", params);
		return readMessage(cursor);
	}

	@Override
	public MessageVo findById(long id) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[1];
		params[0] = String.valueOf(id);

		Cursor cursor = readDb.rawQuery("select * from TB_MESSAGE where  ID = ? ", params);
		return readMessage(cursor);
	}

	@Override
	public MessageVo getByKey(int category, int subjectDomain, long subjectId) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[3];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);

		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN =? and "
			+ "SUBJECT_ID =? order by ID desc", params);
		return readMessage(cursor);
	}

	@Override
	public MessageVo findNext(int category, int subjectDomain, long subjectId, int fromDomain, long fromId) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(fromDomain);
		params[4] = String.valueOf(fromId);

		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN =? and "
			+ "SUBJECT_ID =? and FROM_DOMAIN =? and FROM_ID"
			+ " =? order by ID desc", params);
		return readMessage(cursor);
	}

	@Override
	public boolean exists(MessageVo msg) {
		if (null == writeDb || msg == null) {
			return false;
		}

		writeDb.beginTransaction();

		ContentValues value = new ContentValues();
		value.put("SEND_STATUS", SENDSTATUS.Del.getValue());

		int affectedRows = writeDb.update("TB_MESSAGE", value, "ID = ? ", new String[] { Long.toString(msg.getId()) });
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
		if (affectedRows > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<MessageVo> findByRoom(int category) {
		if (readDb == null) {
			return null;
		}

		String sql = "SELECT * FROM TB_MESSAGE WHERE CATEGORY = ? and SEND_STATUS "
					 + "<>" + " ? order by CREATE_TIME desc";
		String[] params = new String[2];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(SENDSTATUS.Del.getValue());
		Cursor cursor = readDb.rawQuery(sql, params);
		return readMessages(cursor);
	}

	@Override
	public List<MessageVo> queryRange(int category, int subjectDomain, long subjectId, int pageCount, long serverMsgId, int subSn) {

		if (null == readDb) {
			return null;
		}

		String[] params = new String[8];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(SENDSTATUS.Del.getValue());
		// serverMsgId is bound twice because the condition uses it once for the strictly-older
		// test and once for the same-id, lower-subSn test.
		params[4] = String.valueOf(serverMsgId);
		params[5] = String.valueOf(serverMsgId);
		params[6] = String.valueOf(subSn);
		params[7] = String.valueOf(pageCount);

		// subSn需要从大到小排序，
		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  " + "and SUBJECT_DOMAIN =? and "
			+ "SUBJECT_ID =? " + "and SEND_STATUS <> ?  and (SERVER_MSG_ID < ? or (SERVER_MSG_ID"
			+ " = ? and SUB_SN < ? ))"

			+ " order by SERVER_MSG_ID desc ,SUB_SN desc limit ?", params);
		return readMessages(cursor);
	}

	@Override
	public List<MessageVo> queryPage(int category, int subjectDomain, int fromDomain, long subjectId, int pageCount, long serverMsgId, int subSn) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[9];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(fromDomain);
		params[3] = String.valueOf(subjectId);
		params[4] = String.valueOf(SENDSTATUS.Del.getValue());
		params[5] = String.valueOf(serverMsgId);
		params[6] = String.valueOf(serverMsgId);
		params[7] = String.valueOf(subSn);
		params[8] = String.valueOf(pageCount);

		// subSn需要从大到小排序，
		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  " + "and SUBJECT_DOMAIN =? and "
			+ "FROM_DOMAIN =? and SUBJECT_ID =? " + "and SEND_STATUS <> ?  and ("
			+ "SERVER_MSG_ID < ? or (SERVER_MSG_ID"
			+ " = ? and SUB_SN < ? ))" + " order by SERVER_MSG_ID desc ,"
			+ "SUB_SN desc limit ?", params);
		return readMessages(cursor);
	}

	@Override
	public List<MessageVo> queryRangeByTime(int category, int subjectDomain, int fromDomain, long subjectId, long serverMsgId) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[6];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(fromDomain);
		params[3] = String.valueOf(subjectId);
		params[4] = String.valueOf(SENDSTATUS.Succ.getValue());
		params[5] = String.valueOf(serverMsgId);

		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  " + "and SUBJECT_DOMAIN = ? and "
			+ "FROM_DOMAIN = ? and SUBJECT_ID = ? " + "and SEND_STATUS = ?" + "  and SERVER_MSG_ID"
			+ " = ?" + " order by SUB_SN desc", params);
		return readMessages(cursor);
	}

	@Override
	public List<MessageVo> queryBefore(int category, int subjectDomain, int fromDomain, long subjectId) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[6];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(fromDomain);
		params[3] = String.valueOf(subjectId);
		params[4] = String.valueOf(SENDSTATUS.Succ.getValue());
		params[5] = String.valueOf(READSTATUS.UnRead.getValue());

		Cursor cursor = readDb.rawQuery(
			"select * from TB_MESSAGE where  CATEGORY = ?  " + "and SUBJECT_DOMAIN = ? and "
			+ "FROM_DOMAIN = ? and SUBJECT_ID = ? " + "and SEND_STATUS = ?" + "  and READ_STATUS"
			+ " = ?" + " order by SUB_SN desc", params);
		return readMessages(cursor);
	}

	@Override
	public void setReadStatus(MessageVo lastReadMsg, READSTATUS readStatus) {
		if (null == writeDb) {
			return;
		}

		writeDb.beginTransaction();
		String whereClause = "ID = " + lastReadMsg.getId();
		ContentValues values = new ContentValues();
		values.put("READ_STATUS", readStatus.getValue());
		writeDb.update("TB_MESSAGE", values, whereClause, null);
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
	}

	@Override
	public void updateReadStatusAll(List<MessageVo> list, READSTATUS readStatus) {
		if (null == writeDb) {
			return;
		}

		writeDb.beginTransaction();
		for (int i = 0, size = list.size(); i < size; ++i) {
			String whereClause = "ID = " + list.get(i).getId();
			ContentValues values = new ContentValues();
			values.put("READ_STATUS", readStatus.getValue());
			writeDb.update("TB_MESSAGE", values, whereClause, null);
		}
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
	}

	@Override
	public boolean updateContent(int id, long sn, long createTime, int contenttype, String content, int sendStatus) {

		if (null == writeDb) {
			return false;
		}

		ContentValues value = new ContentValues();
		{
			value.put("SEND_STATUS", sendStatus);

			// Succ records the server-assigned id and time; for example a successful send with sn
			// 500, createTime 1000 and content "" stores SEND_STATUS, SERVER_MSG_ID 500 and
			// CREATE_TIME 1000 but leaves CONTENT and CONTENT_TYPE as they were.
			if (sendStatus == SENDSTATUS.Succ.getValue()) {
				value.put("SERVER_MSG_ID", sn);
				value.put("CREATE_TIME", createTime);
				// 语音消息content可能会为空
				if (!content.isEmpty()) {
					value.put("CONTENT_TYPE", contenttype);
					value.put("CONTENT", content);
				}
			} else if (sendStatus == SENDSTATUS.Ing.getValue()) {// 语音上传
				if (!content.isEmpty()) {
					value.put("CONTENT_TYPE", contenttype);
					value.put("CONTENT", content);
				}
			} else if (sendStatus == SENDSTATUS.Err.getValue()) {// 语音上传失败

			} else if (sendStatus == SENDSTATUS.Del.getValue()) {
			}
		}

		int affectedRows = updateById(id, value);

		if (affectedRows == 1) {
			return true;
		} else {
			return false;
		}
	}

	/* 删除 */
	@Override
	public boolean deleteByRoom(int sessionId) {
		if (null == writeDb) {
			return false;
		}

		writeDb.beginTransaction();

		ContentValues value = new ContentValues();
		value.put("SEND_STATUS", SENDSTATUS.Del.getValue());

		int affectedRows = writeDb.update("TB_MESSAGE", value, "CATEGORY = ? ", new String[] { Long.toString(sessionId) });
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
		if (affectedRows > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean hasMessages(int category, int subjectDomain) {
		if (null == writeDb) {
			return false;
		}

		writeDb.beginTransaction();

		ContentValues value = new ContentValues();
		value.put("SEND_STATUS", SENDSTATUS.Del.getValue());

		int affectedRows = writeDb.update("TB_MESSAGE", value, "CATEGORY = ? and SUBJECT_DOMAIN = ?",
			new String[] { Long.toString(category), String.valueOf(subjectDomain) });
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
		return affectedRows > 0;
	}

	@Override
	public boolean deleteByKey(int category, int subjectDomain, long subjectId) {
		if (null == writeDb) {
			return false;
		}

		writeDb.beginTransaction();

		ContentValues value = new ContentValues();
		value.put("SEND_STATUS", SENDSTATUS.Del.getValue());

		int affectedRows = writeDb.update("TB_MESSAGE", value,
			"CATEGORY = ? and SUBJECT_DOMAIN = ? and SUBJECT_ID = ?",
			new String[] { Long.toString(category), String.valueOf(subjectDomain), String.valueOf(subjectId) });
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
		return affectedRows > 0;
	}

	@Override
	public List<String> findContents(int category, int subjectDomain, long subjectId, int contentType) {
		if (null == readDb) {
			return null;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(SENDSTATUS.Del.getValue());
		params[4] = String.valueOf(contentType);

		Cursor cursor = readDb.rawQuery("select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN =? and "
										+ "SUBJECT_ID =? and SEND_STATUS <> ? and CONTENT_TYPE =?", params);
		return readContents(cursor);
	}

	// 把该条消息的发送状态标记为已删除，返回受影响的行数
	@Override
	public int deleteByServerMsgId(int category, int subjectDomain, long subjectId, long serverMsgId) {
		if (null == writeDb) {
			return -1;
		}

		writeDb.beginTransaction();
		String whereClause = "CATEGORY = " + category + " and SUBJECT_DOMAIN = " + subjectDomain + " and  SUBJECT_ID = " + subjectId
							 + " and SERVER_MSG_ID = " + serverMsgId;
		ContentValues value = new ContentValues();
		value.put("SEND_STATUS", SENDSTATUS.Del.getValue());
		int affectedRows = writeDb.update("TB_MESSAGE", value, whereClause, null);
		writeDb.setTransactionSuccessful();
		writeDb.endTransaction();
		return affectedRows;
	}

	@Override
	public int countMessages(int category, int subjectDomain, long subjectId) {
		if (null == readDb) {
			return -1;
		}

		int count = 0;
		String[] params = new String[4];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(SENDSTATUS.Del.getValue());

		Cursor cursor = readDb.rawQuery("select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN =? and "
										+ "SUBJECT_ID =? and SEND_STATUS<> ?", params);

		try {
			// getCount is read only after moveToFirst succeeds, so an empty result keeps the
			// initial 0.
			if (cursor.moveToFirst()) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Collects the CONTENT column of every row and always closes the cursor. Any exception
	 * replaces the partial result with an empty list rather than returning some of the rows.
	 */
	private List<String> readContents(Cursor cursor) {
		ArrayList<String> coll = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				int content = cursor.getColumnIndexOrThrow("CONTENT");
				coll.add(cursor.getString(content));
			}
		} catch (Exception e) {
			e.printStackTrace();
			coll = new ArrayList<String>();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return coll;
	}

	/**
	 * Builds one MessageVo per cursor row by looking up each column by name, so the query must
	 * select all of these columns (the callers use select *). On any failure the list built so far
	 * is dropped and an empty list is returned; the cursor is closed in every case.
	 */
	private List<MessageVo> readMessages(Cursor cursor) {

		ArrayList<MessageVo> coll = new ArrayList<MessageVo>();
		try {

			while (cursor.moveToNext()) {
				MessageVo item = new MessageVo();

				int id = cursor.getColumnIndexOrThrow("ID");
				item.setId(cursor.getInt(id));

				int noticeId = cursor.getColumnIndexOrThrow("NOTICE_ID");
				item.setNoticeId(cursor.getInt(noticeId));

				int fromId = cursor.getColumnIndexOrThrow("FROM_ID");

				item.setFromId(cursor.getLong(fromId));

				int fromDomain = cursor.getColumnIndexOrThrow("FROM_DOMAIN");
				// Enum columns are converted with fromValue; the stored integer is what
				// toContentValues wrote with getValue.
				item.setFromDomain(DOMAIN.fromValue(cursor.getInt(fromDomain)));

				int toId = cursor.getColumnIndexOrThrow("TO_ID");
				item.setToId(cursor.getLong(toId));

				int toDomain = cursor.getColumnIndexOrThrow("TO_DOMAIN");
				item.setToDomain(DOMAIN.fromValue(cursor.getInt(toDomain)));

				int subjectId = cursor.getColumnIndexOrThrow("SUBJECT_ID");
				item.setSubjectId(cursor.getLong(subjectId));

				int subjectDomain = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");
				item.setSubjectDomain(DOMAIN.fromValue(cursor.getInt(subjectDomain)));

				int category = cursor.getColumnIndexOrThrow("CATEGORY");
				item.setCategory(CATEGORY.fromValue(cursor.getInt(category)));

				int contentBy = cursor.getColumnIndexOrThrow("CONTENT_BY");
				item.setContentBy(cursor.getInt(contentBy));

				int content = cursor.getColumnIndexOrThrow("CONTENT");
				item.setContent(cursor.getString(content));

				int contentType = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
				item.setContentType(cursor.getInt(contentType));

				int createTime = cursor.getColumnIndexOrThrow("CREATE_TIME");
				item.setCreateTime(cursor.getLong(createTime));

				int serverMsgId = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
				item.setServerMsgId(cursor.getLong(serverMsgId));

				int sendStatus = cursor.getColumnIndexOrThrow("SEND_STATUS");
				item.setSendStatus(SENDSTATUS.fromValue(cursor.getInt(sendStatus)));

				int readStatus = cursor.getColumnIndexOrThrow("READ_STATUS");
				item.setReadStatus(READSTATUS.fromValue(cursor.getInt(readStatus)));

				int briefText = cursor.getColumnIndexOrThrow("BRIEF_TEXT");
				item.setBriefText(cursor.getString(briefText));

				int subSn = cursor.getColumnIndexOrThrow("SUB_SN");
				item.setSubSn(cursor.getInt(subSn));

				int voice_play_status = cursor.getColumnIndexOrThrow("VOICE_PLAY_STATUS");
				item.setVoicePlayStatus(cursor.getInt(voice_play_status));

				int property = cursor.getColumnIndexOrThrow("PROPERTY");
				item.setProperty(PROPERTY.fromValue(cursor.getInt(property)));

				int operatorId = cursor.getColumnIndexOrThrow("OPERATOR_ID");
				item.setOperatorId(cursor.getLong(operatorId));

				int operatorTime = cursor.getColumnIndexOrThrow("OPERATOR_TIME");
				item.setOperatorTime(cursor.getLong(operatorTime));

				coll.add(item);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			coll = new ArrayList<MessageVo>();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return coll;
	}

	/**
	 * Reads only the first row of the cursor with the same column mapping as readMessages and
	 * closes the cursor. Returns null for a null cursor, an empty result, or any exception during
	 * mapping.
	 */
	private MessageVo readMessage(Cursor cursor) {
		MessageVo item = null;
		try {
			if (cursor != null && cursor.moveToFirst()) {
				item = new MessageVo();

				int id = cursor.getColumnIndexOrThrow("ID");
				item.setId(cursor.getInt(id));

				int noticeId = cursor.getColumnIndexOrThrow("NOTICE_ID");
				item.setNoticeId(cursor.getInt(noticeId));

				int fromId = cursor.getColumnIndexOrThrow("FROM_ID");
				item.setFromId(cursor.getLong(fromId));

				int fromDomain = cursor.getColumnIndexOrThrow("FROM_DOMAIN");
				item.setFromDomain(DOMAIN.fromValue(cursor.getInt(fromDomain)));

				int toId = cursor.getColumnIndexOrThrow("TO_ID");
				item.setToId(cursor.getLong(toId));

				int toDomain = cursor.getColumnIndexOrThrow("TO_DOMAIN");
				item.setToDomain(DOMAIN.fromValue(cursor.getInt(toDomain)));

				int subjectId = cursor.getColumnIndexOrThrow("SUBJECT_ID");
				item.setSubjectId(cursor.getLong(subjectId));

				int subjectDomain = cursor.getColumnIndexOrThrow("SUBJECT_DOMAIN");
				item.setSubjectDomain(DOMAIN.fromValue(cursor.getInt(subjectDomain)));

				int category = cursor.getColumnIndexOrThrow("CATEGORY");
				item.setCategory(CATEGORY.fromValue(cursor.getInt(category)));

				int contentBy = cursor.getColumnIndexOrThrow("CONTENT_BY");
				item.setContentBy(cursor.getInt(contentBy));

				int content = cursor.getColumnIndexOrThrow("CONTENT");
				item.setContent(cursor.getString(content));

				int contentType = cursor.getColumnIndexOrThrow("CONTENT_TYPE");
				item.setContentType(cursor.getInt(contentType));

				int createTime = cursor.getColumnIndexOrThrow("CREATE_TIME");
				item.setCreateTime(cursor.getLong(createTime));

				int serverMsgId = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
				item.setServerMsgId(cursor.getLong(serverMsgId));

				int sendStatus = cursor.getColumnIndexOrThrow("SEND_STATUS");
				item.setSendStatus(SENDSTATUS.fromValue(cursor.getInt(sendStatus)));

				int readStatus = cursor.getColumnIndexOrThrow("READ_STATUS");
				item.setReadStatus(READSTATUS.fromValue(cursor.getInt(readStatus)));

				int briefText = cursor.getColumnIndexOrThrow("BRIEF_TEXT");
				item.setBriefText(cursor.getString(briefText));

				int subSn = cursor.getColumnIndexOrThrow("SUB_SN");
				item.setSubSn(cursor.getInt(subSn));

				int voice_play_status = cursor.getColumnIndexOrThrow("VOICE_PLAY_STATUS");
				item.setVoicePlayStatus(cursor.getInt(voice_play_status));

				int property = cursor.getColumnIndexOrThrow("PROPERTY");
				item.setProperty(PROPERTY.fromValue(cursor.getInt(property)));

				int operatorId = cursor.getColumnIndexOrThrow("OPERATOR_ID");
				item.setOperatorId(cursor.getLong(operatorId));

				int operatorTime = cursor.getColumnIndexOrThrow("OPERATOR_TIME");
				item.setOperatorTime(cursor.getLong(operatorTime));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			item = null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return item;
	}

	@Override
	public void updateSendStatus(SENDSTATUS status, int id) {
		if (null == writeDb) {
			return;
		}

		String sql = "UPDATE TB_MESSAGE SET SEND_STATUS = " + status.getValue() + " WHERE ID = " + id;
		writeDb.execSQL(sql);
	}

	@Override
	public void updateReadStatus(int tableType, int fromDomain, long fromId, READSTATUS readStatus) {
		if (null == writeDb) {
			return;
		}

		String sql = "UPDATE TB_MESSAGE SET READ_STATUS = " + readStatus.getValue() + " WHERE CATEGORY = " + tableType
					 + " AND  SUBJECT_DOMAIN = " + fromDomain + " AND SUBJECT_ID = " + fromId;
		writeDb.execSQL(sql);
	}

	@Override
	public long findMaxSeq(int category, int subjectDomain, long subjectId) {
		long seq = -1;
		if (null == readDb) {
			return seq;
		}

		seq = 0;
		String[] params = new String[4];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(MessageVo.SENDSTATUS.Del.getValue());

		// MAX over no rows yields a single NULL row, and getLong reads NULL as 0, so an empty
		// subject returns 0.
		Cursor cursor = readDb.rawQuery("SELECT MAX(SERVER_MSG_ID) FROM TB_MESSAGE WHERE  CATEGORY"
										+ " = ?  AND SUBJECT_DOMAIN =? AND SUBJECT_ID =? AND SEND_STATUS<> ?",
			params);

		try {
			if (cursor.moveToFirst()) {
				seq = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			seq = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return seq;
	}

	@Override
	public long findMinSeq(int category, int subjectDomain, long subjectId, int readStatus) {
		long seq = -1;
		if (null == readDb) {
			return seq;
		}

		seq = 0;
		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(MessageVo.SENDSTATUS.Del.getValue());
		params[4] = String.valueOf(readStatus);

		Cursor cursor = readDb
			.rawQuery("SELECT MAX(SERVER_MSG_ID) FROM TB_MESSAGE WHERE  CATEGORY = ?  AND SUBJECT_DOMAIN"
					  + " =? AND SUBJECT_ID =? AND SEND_STATUS<> ? AND READ_STATUS = ?", params);

		try {
			if (cursor.moveToFirst()) {
				seq = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			seq = 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return seq;
	}

	@Override
	public long findLatestId(int category, int subjectDomain, long subjectId, int readStatus) {
		long id = -1;
		if (null == readDb) {
			return id;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(MessageVo.SENDSTATUS.Del.getValue());
		params[4] = String.valueOf(readStatus);

		Cursor cursor = readDb
			.rawQuery("SELECT MAX(CREATE_TIME) FROM TB_MESSAGE WHERE  CATEGORY = ?  AND SUBJECT_DOMAIN"
					  + " =? AND SUBJECT_ID =? AND SUB_SN = 0 AND SEND_STATUS<> ? AND "
					  + "READ_STATUS = ?", params);

		try {
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			} else {
				id = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
			id = 0L;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return id;
	}

	@Override
	public long countSince(int category, int subjectDomain, long subjectId, int readStatus) {
		long count = -1;
		if (null == readDb) {
			return count;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(MessageVo.SENDSTATUS.Del.getValue());
		params[4] = String.valueOf(readStatus);

		Cursor cursor = readDb
			.rawQuery(
				"SELECT MIN(CREATE_TIME) FROM TB_MESSAGE WHERE  CATEGORY = ?  AND SUBJECT_DOMAIN"
				+ " =? AND SUBJECT_ID =? AND SUB_SN = 0 AND SEND_STATUS<> ? AND READ_STATUS = ?",
				params);

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getLong(0);
			} else {
				count = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = 0L;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return count;
	}

	@Override
	public void updateRoom(int category, int subjectDomain, long subjectId, int limit) {
		String sql = "DELETE FROM TB_MESSAGE WHERE ID IN (" + "SELECT ID FROM TB_MESSAGE "
					 + "\n" + "WHERE CATEGORY = ? AND SUBJECT_DOMAIN = ? AND SUBJECT_ID = ?" + "\n" + "ORDER BY "
					 + "CREATE_TIME DESC " + "\n" + "LIMIT ?,-1" + ");";
		String[] params = new String[4];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);
		params[3] = String.valueOf(limit);
		readDb.execSQL(sql, params);
	}

	@Override
	public boolean existsAll(int category, int subjectDomain, List<Long> ids) {
		if (null == writeDb) {
			return false;
		}
		if (ids == null || ids.size() == 0) {
			return false;
		}

		StringBuilder conditions = new StringBuilder();
		// The ids are Long values, so joining them with commas gives a numeric IN list; for
		// example 3, 7 and 9 become "3,7,9".
		for (int i = 0; i < ids.size(); i++) {
			conditions.append(ids.get(i));
			if (i != ids.size() - 1) {
				conditions.append(",");
			}
		}

		String where = "CATEGORY = ? and SUBJECT_DOMAIN = ? and SUBJECT_ID in (" + conditions.toString() + ")";
		String[] params = new String[2];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);

		int affectedRows = writeDb.delete("TB_MESSAGE", where, params);

		if (affectedRows > 0) {
			return true;
		}

		return false;
	}

	@Override
	public List<MessageVo> saveList(List<MessageVo> list) {
		if (null == writeDb || list == null) {
			return null;
		}

		try {
			List<MessageVo> msgList = new ArrayList<MessageVo>();
			writeDb.beginTransaction();
			for (MessageVo item : list) {
				MessageVo msg = save(item);
				if (msg != null) {
					msgList.add(msg);
				}
			}
			writeDb.setTransactionSuccessful();

			return msgList;
		} catch (SQLiteFullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction runs on every path, committing only when setTransactionSuccessful was
			// reached.
			writeDb.endTransaction();
		}

		return null;
	}

	@Override
	public Map<Integer, MessageVo> mapByIds(int category, int subjectDomain, List<Integer> idList) {
		if (readDb == null) {
			return null;
		}

		Map<Integer, MessageVo> mapList = new HashMap<Integer, MessageVo>();

		StringBuilder ids = new StringBuilder();

		for (int i = 0; i < idList.size(); i++) {
			ids.append(idList.get(i));
			if (i != idList.size() - 1) {
				ids.append(",");
			}
		}

		String sql = "SELECT SUBJECT_ID," + "MAX(SERVER_MSG_ID),"
					 + "CONTENT, CONTENT_TYPE ," + "MAX(ID) FROM TB_MESSAGE WHERE  "
					 + "CATEGORY = ?  AND SUBJECT_DOMAIN =? AND SUBJECT_ID in (" + ids.toString() + ")GROUP BY "
					 + "SUBJECT_ID";

		String[] params = new String[2];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);

		Cursor cursor = readDb.rawQuery(sql, params);
		try {
			while (cursor.moveToNext()) {
				MessageVo msg = new MessageVo();

				long subjectId = cursor.getLong(0);
				long serverMsgId = cursor.getLong(1);
				String content = cursor.getString(2);
				int contentType = cursor.getInt(3);
				int id = cursor.getInt(4);

				msg.setSubjectId(subjectId);
				msg.setServerMsgId(serverMsgId);
				msg.setContent(content);
				msg.setContentType(contentType);
				msg.setId(id);

				mapList.put((int) subjectId, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return mapList;
	}

	@Override
	public boolean deleteAll(List<MessageVo> list) {
		if (null == writeDb) {
			return false;
		}
		if (list == null || list.size() == 0) {
			return false;
		}

		StringBuilder conditions = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			conditions.append(list.get(i).getId());
			if (i != list.size() - 1) {
				conditions.append(",");
			}
		}

		String where = "ID in (" + conditions.toString() + ")";
		int affectedRows = writeDb.delete("TB_MESSAGE", where, null);

		if (affectedRows > 0) {
			return true;
		}

		return false;
	}

	@Override
	public boolean updateStatus(long subjectId, int subjectDomain, int category, long serverMsgId, int subSn) {
		if (null == writeDb) {
			return false;
		}
		String[] params = new String[5];
		params[0] = String.valueOf(subjectId);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(category);
		params[3] = String.valueOf(serverMsgId);
		params[4] = String.valueOf(subSn);

		int affectedRows = writeDb.delete("TB_MESSAGE",
			"SUBJECT_ID = ? and SUBJECT_DOMAIN = ? and CATEGORY = ? and SERVER_MSG_ID = ? and "
			+ "SUB_SN = ?", params);

		if (affectedRows > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Updates every row matching the message's composite key with values and returns the number of
	 * rows changed, which save uses to decide whether to insert. getSubjectDomain and getCategory
	 * must be non-null, since getValue is called on both.
	 */
	private int updateRow(MessageVo message, ContentValues value) {
		if (null == writeDb) {
			return 0;
		}

		String[] params = new String[5];
		params[0] = String.valueOf(message.getSubjectId());
		params[1] = String.valueOf(message.getSubjectDomain().getValue());
		params[2] = String.valueOf(message.getCategory().getValue());
		params[3] = String.valueOf(message.getServerMsgId());
		params[4] = String.valueOf(message.getSubSn());

		return writeDb
			.update("TB_MESSAGE", value, "SUBJECT_ID = ? and SUBJECT_DOMAIN = ? and CATEGORY = ? and "
					+ "SERVER_MSG_ID = ? and SUB_SN = ?", params);
	}

	@Override
	public void clearAll() {
		if (null == writeDb) {
			return;
		}

		String sql = "UPDATE TB_MESSAGE SET SEND_STATUS = " + SENDSTATUS.Err.getValue() + " WHERE SEND_STATUS = "
					 + SENDSTATUS.Ing.getValue();
		writeDb.execSQL(sql);
	}

	@Override
	public void reset() {
		if (null == writeDb) {
			return;
		}

		String sql = "UPDATE TB_MESSAGE SET SEND_STATUS = " + SENDSTATUS.UploadFail.getValue() + " WHERE SEND_STATUS = "
					 + SENDSTATUS.Uploading.getValue();
		writeDb.execSQL(sql);
	}

	/**
	 * Returns the number of rows changed, which is 0 or 1 for a unique ID, and -1 when there is no
	 * database; update and updateContent treat anything but 1 as failure.
	 */
	private int updateById(int id, ContentValues values) {
		if (null == writeDb) {
			return -1;
		}

		return writeDb.update("TB_MESSAGE", values, "ID = ? ", new String[] { Long.toString(id) });
	}

	/**
	 * ID is never written, so an update keeps the row's ID and an insert lets SQLite assign a new
	 * one. Null enum fields and an empty brief text are left out, so an update keeps the stored
	 * column value; PROPERTY is always written, defaulting to Normal when the message has none.
	 */
	private ContentValues toContentValues(MessageVo message) {
		if (null == message) {
			return null;
		}

		ContentValues value = new ContentValues();
		value.put("NOTICE_ID", message.getNoticeId());

		value.put("FROM_ID", message.getFromId());
		if (null != message.getFromDomain()) {
			value.put("FROM_DOMAIN", message.getFromDomain().getValue());
		}

		value.put("TO_ID", message.getToId());
		if (null != message.getToDomain()) {
			value.put("TO_DOMAIN", message.getToDomain().getValue());
		}

		value.put("SUBJECT_ID", message.getSubjectId());
		if (null != message.getSubjectDomain()) {
			value.put("SUBJECT_DOMAIN", message.getSubjectDomain().getValue());
		}

		if (null != message.getCategory()) {
			value.put("CATEGORY", message.getCategory().getValue());
		}

		value.put("CONTENT", message.getContent());
		value.put("CONTENT_TYPE", message.getContentType());
		value.put("CREATE_TIME", message.getCreateTime());
		value.put("SERVER_MSG_ID", message.getServerMsgId());
		value.put("CONTENT_BY", message.getContentBy());

		if (null != message.getSendStatus()) {
			value.put("SEND_STATUS", message.getSendStatus().getValue());
		}

		if (null != message.getReadStatus()) {
			value.put("READ_STATUS", message.getReadStatus().getValue());
		}

		if (!TextUtils.isEmpty(message.getBriefText())) {
			value.put("BRIEF_TEXT", message.getBriefText());
		}

		value.put("SUB_SN", message.getSubSn());

		value.put("VOICE_PLAY_STATUS", message.getVoicePlayStatus());

		value.put("OPERATOR_ID", message.getOperatorId());
		value.put("OPERATOR_TIME", message.getOperatorTime());
		if (message.getProperty() == null) {
			value.put("PROPERTY", PROPERTY.Normal.getValue());
		} else {
			value.put("PROPERTY", message.getProperty().getValue());
		}

		return value;
	}

	@Override
	public void clearRoom(int category) {
		if (null == writeDb) {
			return;
		}

		String sql = "UPDATE TB_MESSAGE SET READ_STATUS = " + READSTATUS.Read.getValue() + " WHERE CATEGORY = " + category;
		writeDb.execSQL(sql);

	}

	@Override
	public Map<Long, Integer> getCountMap(int category, int subjectDomain, long subjectId) {

		Map<Long, Integer> countMap = null;

		if (null == readDb) {
			return null;
		}

		String[] params = new String[3];
		params[0] = String.valueOf(category);
		params[1] = String.valueOf(subjectDomain);
		params[2] = String.valueOf(subjectId);

		Cursor cursor = readDb.rawQuery("select * from TB_MESSAGE where  CATEGORY = ? and SUBJECT_DOMAIN = ? and "
										+ "SUBJECT_ID = ?", params);
		try {
			countMap = new HashMap<Long, Integer>();
			while (cursor.moveToNext()) {
				int m_id = cursor.getColumnIndexOrThrow("ID");
				int id = cursor.getInt(m_id);
				int m_serverMsgId = cursor.getColumnIndexOrThrow("SERVER_MSG_ID");
				long sid = cursor.getLong(m_serverMsgId);
				countMap.put(sid, id);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			countMap = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return countMap;
	}

	@Override
	public List<MessageVo> saveAll(List<MessageVo> list) {
		if (null == writeDb || list == null) {
			return null;
		}

		try {
			writeDb.beginTransaction();

			List<MessageVo> retList = new ArrayList<MessageVo>();
			for (MessageVo vo : list) {
				MessageVo localMsg = findByKey(vo.getCategory().getValue(), vo.getSubjectDomain().getValue(), vo.getSubjectId(), vo.getServerMsgId(), vo.getSubSn());
				if (localMsg == null) {
					localMsg = save(vo);
				} else {
					replaceMessage(vo.getCategory().getValue(), vo.getSubjectDomain().getValue(), vo.getSubjectId(), vo.getServerMsgId(), vo.getSubSn(), vo);
					localMsg = findByKey(vo.getCategory().getValue(), vo.getSubjectDomain().getValue(), vo.getSubjectId(), vo.getServerMsgId(), vo.getSubSn());
				}
				retList.add(localMsg);
			}

			writeDb.setTransactionSuccessful();

			return retList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDb.endTransaction();
		}

		return null;

	}

	@Override
	public void updateAll(List<MessageVo> list) {
		if (null == writeDb || list == null) {
			return;
		}

		try {
			writeDb.beginTransaction();

			for (MessageVo vo : list) {
				replaceMessage(vo.getCategory().getValue(), vo.getSubjectDomain().getValue(), vo.getSubjectId(), vo.getServerMsgId(), vo.getSubSn(), vo);
			}

			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDb.endTransaction();
		}

	}

	@Override
	public void markRecalled(List<RecallInfo> recallList) {
		if (writeDb == null || recallList == null) {
			return;
		}

		try {
			writeDb.beginTransaction();

			for (RecallInfo item : recallList) {
				if (item.getSubjectDomain() == DOMAIN.User) {
					String[] params = new String[3];
					params[0] = String.valueOf(item.getRecallTime());
					params[1] = String.valueOf(item.getSubjectId());
					params[2] = String.valueOf(item.getServerMsgId());

					writeDb.execSQL(RECALL_USER_SQL, params);
				} else {
					String[] params = new String[4];
					params[0] = String.valueOf(item.getRecallTime());
					params[1] = String.valueOf(item.getOperatorId());
					params[2] = String.valueOf(item.getSubjectId());
					params[3] = String.valueOf(item.getServerMsgId());

					writeDb.execSQL(RECALL_GROUP_SQL, params);
				}
			}

			writeDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDb.endTransaction();
		}
	}

	@Override
	public void setPinned(MessageVo message, boolean pinned) {
		if (writeDb == null || message == null) {
			return;
		}

		String sql;
		if (pinned) {
			sql = "UPDATE TB_MESSAGE SET PROPERTY = ? WHERE " + " CATEGORY = ? AND SUBJECT_DOMAIN"
				  + " = ? AND FROM_DOMAIN = ? AND SUBJECT_ID = ? AND SEND_STATUS"
				  + " = ? AND SERVER_MSG_ID = ? AND SUB_SN = " + message.getSubSn();
		} else {
			sql = "UPDATE TB_MESSAGE SET PROPERTY = ? WHERE " + " CATEGORY = ? AND SUBJECT_DOMAIN"
				  + " = ? AND FROM_DOMAIN = ? AND SUBJECT_ID = ? AND SEND_STATUS"
				  + " = ? AND SERVER_MSG_ID = ?";
		}

		String[] bindArgs = new String[7];
		bindArgs[0] = String.valueOf(message.getProperty().getValue());
		bindArgs[1] = String.valueOf(message.getCategory().getValue());
		bindArgs[2] = String.valueOf(message.getSubjectDomain().getValue());
		bindArgs[3] = String.valueOf(message.getFromDomain().getValue());
		bindArgs[4] = String.valueOf(message.getSubjectId());
		bindArgs[5] = String.valueOf(SENDSTATUS.Succ.getValue());
		bindArgs[6] = String.valueOf(message.getServerMsgId());

		writeDb.execSQL(sql, bindArgs);
	}

	@Override
	public List<ConversationVo> queryByConversations(List<ConversationVo> list) {
		if (readDb == null || list == null) {
			return null;
		}

		try {
			// The lookups share one transaction so the per-conversation queries run as a single
			// batch against the database.
			readDb.beginTransaction();

			String sql = "select * from TB_MESSAGE where  CATEGORY = ?  and SUBJECT_DOMAIN = ? and "
						 + "SUBJECT_ID = ? and PROPERTY = " + PROPERTY.Recall.getValue() + " and SERVER_MSG_ID" +
						 " = ? and SUB_SN = ?";

			for (ConversationVo conversation : list) {
				MessageVo vo = conversation.getMessageVo();

				if (vo == null) {
					continue;
				}

				String[] params = new String[5];
				params[0] = String.valueOf(vo.getCategory().getValue());
				params[1] = String.valueOf(vo.getSubjectDomain().getValue());
				params[2] = String.valueOf(vo.getSubjectId());
				params[3] = String.valueOf(vo.getServerMsgId());
				params[4] = String.valueOf(vo.getSubSn());

				Cursor cursor = readDb.rawQuery(sql, params);
				List<MessageVo> result = readMessages(cursor);
				if (result != null && result.size() > 0) {
					MessageVo recallVo = result.get(0);

					vo.setProperty(PROPERTY.Recall);
					vo.setOperatorId(recallVo.getOperatorId());
					vo.setOperatorTime(recallVo.getOperatorTime());
				}
			}

			readDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readDb.endTransaction();
		}

		return list;
	}

	/**
	 * Joins the three values with underscores, for example category 1, domain 2 and subject 300
	 * give "1_2_300"; mapRoomIds and mapKeys use it as their map key.
	 */
	private String buildKey(int category, int subjectDomain, long subjectId) {
		StringBuilder builder = new StringBuilder();
		builder.append(String.valueOf(category)).append("_").append(String.valueOf(subjectDomain)).append("_").append(String.valueOf(subjectId));

		return builder.toString();
	}

	@Override
	public Map<String, Long> mapRoomIds(List<Integer> roomIdList) {
		if (readDb == null || roomIdList == null) {
			return null;
		}

		Map<String, Long> retMap = new HashMap<String, Long>();

		try {
			readDb.beginTransaction();

			for (Integer id : roomIdList) {
				if (id == null) {
					continue;
				}

				int category = CATEGORY.Chat.getValue();
				int subjectDomain = DOMAIN.User.getValue();
				long subjectId = id;

				long minSeq = findMinSeq(category, subjectDomain, subjectId, READSTATUS.Read.getValue());
				if (minSeq > 0) {
					String key = buildKey(category, subjectDomain, id);
					retMap.put(key, minSeq);
				}
			}

			readDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readDb.endTransaction();
		}

		return retMap;
	}

	@Override
	public Map<String, Long> mapKeys(List<Long> chatIdList, int subjectDomain, int category) {
		if (readDb == null || chatIdList == null) {
			return null;
		}

		Map<String, Long> retMap = new HashMap<String, Long>();

		try {
			readDb.beginTransaction();

			for (Long id : chatIdList) {
				if (id == null) {
					continue;
				}

				long result = findLatestId(category, subjectDomain, id, READSTATUS.Read.getValue());
				if (result <= 0) {
					result = countSince(category, subjectDomain, id, READSTATUS.UnRead.getValue());
				}

				// Clamps the -1 returned without a database, and any other non-positive value, to
				// 0, so each key maps to a non-negative value.
				if (result <= 0) {
					result = 0;
				}

				String key = buildKey(category, subjectDomain, id);
				retMap.put(key, result);
			}

			readDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readDb.endTransaction();
		}

		return retMap;
	}
}
