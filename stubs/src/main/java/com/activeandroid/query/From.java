// Stand-in for ActiveAndroid (com.activeandroid): a small working replacement written from this app's callers.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over one model table. Each where() clause is ANDed to the others; the values given
 * for its '?' marks are bound as parameters.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause, Object... args) {
        mWhere.add(clause);
        for (Object arg : args) {
            mArguments.add(arg == null ? null : String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) query(null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<Model> rows = query("1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private List<Model> query(String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(Cache.getTableName(mType));
        for (int i = 0; i < mWhere.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (").append(mWhere.get(i)).append(')');
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<Model> result = new ArrayList<>();
        Cursor cursor = Cache.openDatabase().rawQuery(sql.toString(), mArguments.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                // Every row becomes a new instance here; ActiveAndroid instead looks the row's Id
                // up in its entity cache and refills the instance it already holds, so two queries
                // for the same row return the same object there but different objects in this
                // stub.
                Model model = newInstance();
                model.loadFromCursor(cursor);
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private Model newInstance() {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
