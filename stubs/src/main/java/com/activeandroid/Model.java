// Stand-in for ActiveAndroid (com.activeandroid): a small working replacement written from this app's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * Base of the stored models. The subclass's fields (see Cache.getFields) are written to and read
 * from the table named after the subclass; the row id is kept here and is not a field of the
 * subclass (transient, so Gson leaves it alone too).
 */
public abstract class Model {
    private transient Long mId;

    /** Inserts the object the first time, updates its row afterwards. */
    public final void save() {
        String table = Cache.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.getFields(getClass())) {
                Cache.putValue(values, field, field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = Cache.openDatabase();
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, "Id = ?", new String[]{String.valueOf(mId)});
        }
    }

    /** Fills this object from the current row of a cursor over its table. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            for (Field field : Cache.getFields(getClass())) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == String.class) {
                    field.set(this, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(this, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(this, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        mId = cursor.getLong(cursor.getColumnIndex("Id"));
    }
}
