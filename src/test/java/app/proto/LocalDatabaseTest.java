package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's local database: a new database runs every statement group of DbMigrations in one
 * transaction (one failing statement would leave it empty), and the group identity cache keeps one
 * identity per group in the table those groups create.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    @Test
    public void newDatabaseHasEveryMigratedColumn() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "1001").getReadableDatabase();
        // The version must equal the number of statement groups, so a group added or dropped
        // without updating STATEMENT_GROUP_COUNT fails here.
        assertEquals(DbMigrations.STATEMENT_GROUP_COUNT, db.getVersion());
        // Each column is looked up by name in its table's schema, so a migration group that failed
        // or was skipped would leave one of them missing.
        assertTrue(columns(db, "TB_MESSAGE").contains("PROPERTY"));
        assertTrue(columns(db, "TB_CONVERSATION").contains("conversation_status"));
        assertTrue(columns(db, "TB_GROUP_MANAGER").contains("IDENTITY"));
    }

    @Test
    public void groupIdentityIsReplacedAndDeleted() {
        CacheDao dao = new SqliteCacheDao(RuntimeEnvironment.getApplication(), "1002");
        // An absent identity reads as the empty string, not null, both before any put and after
        // the delete.
        assertEquals("", dao.getIdentity(7L));
        dao.putIdentity(7L, "{\"role\":1}");
        // The second put for the same group id 7 must replace the first rather than add to it, so
        // get returns the later value.
        dao.putIdentity(7L, "{\"role\":2}");
        assertEquals("{\"role\":2}", dao.getIdentity(7L));
        dao.deleteIdentity(7L);
        assertEquals("", dao.getIdentity(7L));
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                // table_info yields one row per column, with the column's name in the name field.
                names.add(c.getString(c.getColumnIndex("name")));
            }
        }
        return names;
    }

    @Test
    public void duplicateConversationsKeepOneRow() {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), "1003").getWritableDatabase();
        // Two identical rows (same subject domain, subject id and category) are inserted so
        // DELETE_DUPLICATE_CONVERSATIONS_SQL has a duplicate to remove.
        for (int i = 0; i < 2; i++) {
            ContentValues row = new ContentValues();
            row.put(ConversationTable.COLUMN_SUBJECT_DOMAIN, 1);
            row.put(ConversationTable.COLUMN_SUBJECT_ID, 42L);
            row.put(ConversationTable.COLUMN_CATEGORY, "1");
            db.insert(ConversationTable.TABLE_NAME, null, row);
        }
        db.execSQL(ConversationTable.DELETE_DUPLICATE_CONVERSATIONS_SQL);
        // queryNumEntries counts every row in the table, so 1 means exactly one of the two inserts
        // survived.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, ConversationTable.TABLE_NAME));
    }
}
