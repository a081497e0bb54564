/*
 * Base for an update or delete statement whose SQL and per-entity binding come from subclasses.
 * Each handle method takes a statement with acquire, binds and runs it, and hands it back with
 * release.
 */
package app.proto;

import android.arch.persistence.room.RoomDatabase;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class PageInfo2<T> extends GroupEventExt {
    public PageInfo2(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    protected abstract String createQuery();

    protected abstract void bind(TimedReport timedReport, T t);

    /**
     * Returns the affected row count that executeUpdateDelete reports.
     */
    public final int handle(T entity) {
        TimedReport statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public final int handleMultiple(Iterable<T> iterable) {
        TimedReport statement = acquire();
        // One acquired statement is re-bound for each entity and the row counts are summed; empty
        // input returns 0.
        int i = 0;
        try {
            for (T entity : iterable) {
                bind(statement, entity);
                i += statement.executeUpdateDelete();
            }
            return i;
        } finally {
            // release runs in finally, so the statement is returned even when a bind or execute
            // throws.
            release(statement);
        }
    }

    public final int handleMultiple(T[] entities) {
        TimedReport statement = acquire();
        int i = 0;
        try {
            for (T entity : entities) {
                bind(statement, entity);
                i += statement.executeUpdateDelete();
            }
            return i;
        } finally {
            release(statement);
        }
    }
}
