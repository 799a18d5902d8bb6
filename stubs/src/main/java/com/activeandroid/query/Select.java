// Stand-in for ActiveAndroid (com.activeandroid): a small working replacement written from this app's callers.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Start of a query: new Select().from(Type.class).where(...).orderBy(...).execute(). */
public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
