// Stand-in for the SQLite asset helper (shrunk name com.a.a.a): hands on to SQLiteAssetHelper,
// which opens the database shipped as assets/databases/<name>, copying it on first use.
package com.a.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class a extends SQLiteAssetHelper {
    public a(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void c() {
        setForcedUpgrade();
    }
}
