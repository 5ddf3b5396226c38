/*
 * Stores starred channels on the device in one favorite table with a unique channel_id.
 * addFavorite writes a Channel's 14 fields in COLUMNS order, and getFavorites rebuilds Channels
 * from them, newest first. isFavorite and removeFavorite look rows up by channel_id. The table is
 * created on first open at version 1.
 */
package com.elraren.entertainment.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elraren.entertainment.models.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels, kept on the device; a row maps to the Channel constructor's 14 values.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Order matters: addFavorite zips these with its values, and getFavorites reads cursor indexes
     * 1 to 14 in the same order. The last three carry their column type, which is stripped when
     * used as a key.
     */
    private static final String[] COLUMNS = {"category_name", "channel_id", "channel_name", "channel_type",
            "channel_video_id", "channel_image", "channel_url", "channel_url_two", "channel_description",
            "link1_label", "link2_label", "link1_count INTEGER", "link2_count INTEGER", "total_count INTEGER"};

    public DatabaseHandler(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE clause makes a second insert for the same channel conflict instead of adding
        // a duplicate row.
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(", ", COLUMNS) + ", UNIQUE (channel_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(Channel c) {
        Object[] values = {c.category_name, c.channel_id, c.channel_name, c.channel_type, c.channel_video_id,
                c.channel_image, c.channel_url, c.channel_url_two, c.channel_description, c.link1_label,
                c.link2_label, c.link1_count, c.link2_count, c.total_count};
        ContentValues row = new ContentValues();
        // split keeps only the column name; for example, "link1_count INTEGER" becomes
        // "link1_count". Every value is stored as its string form.
        for (int i = 0; i < values.length; i++) row.put(COLUMNS[i].split(" ")[0], String.valueOf(values[i]));
        // On a conflict the old row is deleted and a new one inserted with a new id, so starring a
        // channel again moves it to the top of getFavorites.
        getWritableDatabase().insertWithOnConflict("favorite", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String channelId) {
        // Deleting a channel that is not starred removes nothing and does not fail.
        getWritableDatabase().delete("favorite", "channel_id = ?", new String[]{channelId});
    }

    public boolean isFavorite(String channelId) {
        // The cursor is closed by try-with-resources even on return.
        try (Cursor c = getReadableDatabase().query("favorite", null, "channel_id = ?", new String[]{channelId}, null, null, null)) {
            return c.getCount() > 0;
        }
    }

    /** Newest first. */
    public List<Channel> getFavorites() {
        List<Channel> list = new ArrayList<>();
        // Ordered by the autoincrement id, descending, so the latest insert comes first.
        try (Cursor c = getReadableDatabase().query("favorite", null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // Column 0 is the id, so the 14 data columns start at index 1. The last three are
                // read as ints from their stored strings.
                Channel channel = new Channel(c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10), c.getString(11), c.getInt(12), c.getInt(13), c.getInt(14));
                // The row id is set separately because it is not one of the 14 values.
                channel.setId(c.getInt(0));
                list.add(channel);
            }
        }
        return list;
    }
}
