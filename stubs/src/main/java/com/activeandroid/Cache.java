// Stand-in for ActiveAndroid (com.activeandroid): a small working replacement written from this app's callers.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the application context and the one SQLite database the models live in. A model class is
 * stored in a table named after its simple name, created on first use, with an "Id" row id column
 * and one column per persisted field (named as the field).
 */
public final class Cache {
    private static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();
    private static final Map<Class<?>, String> sTables = new HashMap<>();

    private Cache() {
    }

    /**
     * Call once from Application.onCreate, before any model is read or saved. A new application
     * (as each Robolectric test starts one in the same class loader) gets its own database: the one
     * opened for the previous application is closed and the tables known in it are forgotten.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }

    /** The table of a model class; the table is created the first time it is asked for. */
    public static synchronized String getTableName(Class<? extends Model> type) {
        String table = sTables.get(type);
        if (table == null) {
            table = type.getSimpleName();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getFields(type)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            sql.append(')');
            openDatabase().execSQL(sql.toString());
            sTables.put(type, table);
        }
        return table;
    }

    /**
     * The persisted fields of a model class: its own and its superclasses' (below Model) instance
     * fields that are neither static nor transient and hold a number, a boolean or a string.
     */
    public static synchronized List<Field> getFields(Class<?> type) {
        List<Field> fields = sFields.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            sFields.put(type, fields);
        }
        return fields;
    }

    static void putValue(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, ((Number) value).longValue());
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }
}
