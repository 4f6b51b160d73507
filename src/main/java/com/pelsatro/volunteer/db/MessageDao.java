/*
 * Keeps socket messages in the message table and lets callers list, count, mark read and delete
 * them. Reads and counts match the tid column against two user ids from PrefsUtils, so messages
 * addressed to either id are included. Read state is kept in the read column, which reads treat as
 * read only when it equals 1. All methods share one writable database obtained from the
 * DatabaseHelper singleton.
 */
package com.pelsatro.volunteer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.base.lib.log.Logger;
import com.pelsatro.volunteer.bean.SocketMessageBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public MessageDao(Context ctx) {
        dbHelper = DatabaseHelper.getInstance(ctx);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * SQLException is printed and swallowed, so clearMessages gives the caller no sign of failure.
     */
    private void execSql(String sql) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public long insertMessage(SocketMessageBean msg) {
        ContentValues values = new ContentValues();
        values.put("fid", msg.fromId);
        values.put("tid", msg.toId);
        values.put("title", msg.title);
        values.put("msg", msg.msg);
        values.put("time", msg.time);
        // Stored as a Boolean in ContentValues; queryMessages maps it back to true only when the
        // column holds 1.
        values.put("read", Boolean.valueOf(msg.read));
        // Returns the new row's _id, or -1 if the insert fails; this _id is what deleteMessage and
        // markRead take.
        return database.insert("message", null, values);
    }

    public void clearMessages() {
        execSql("DELETE FROM message");
    }

    public void deleteMessage(long id) {
        Logger.info("delete:" + id);
        // Matches one row by primary key; an unknown id deletes nothing and raises no error.
        database.delete("message", "_id=?", new String[]{
                (new StringBuilder()).append(id).toString()
        });
    }

    public List<SocketMessageBean> queryMessages() {
        // Newest first, since _id autoincrements with each insert.
        String sql = "SELECT * FROM message WHERE tid=? OR tid=? ORDER BY _id DESC";
        Cursor cursor = database.rawQuery(sql, new String[]{
                String.valueOf(PrefsUtils.getUserId()),
                String.valueOf(PrefsUtils.getUserId(AppUtils.getContext()))
        });
        List<SocketMessageBean> records = new ArrayList<SocketMessageBean>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String fid = cursor.getString(cursor.getColumnIndex("fid"));
            String tid = cursor.getString(cursor.getColumnIndex("tid"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            // Any value other than 1, including 0, gives an unread message.
            boolean read = cursor.getInt(cursor.getColumnIndex("read")) == 1;
            records.add(new SocketMessageBean(id, fid, tid, title, msg, time, read));
        }
        if (cursor != null)
            cursor.close();
        return records;
    }

    public void markRead(long id) {
        ContentValues values = new ContentValues();
        // Sets read to 1, which makes the row drop out of countUnread.
        values.put("read", Integer.valueOf(1));
        database.update("message", values, "_id=?", new String[]{
                (new StringBuilder()).append(id).toString()
        });
    }

    public int countUnread() {
        // COUNT(*) always yields exactly one row, so count is 0 when no unread message matches
        // either user id.
        String sql = "SELECT COUNT(*) AS count FROM message WHERE read=0 AND (tid=? OR tid=?)";
        Cursor cursor = database.rawQuery(sql, new String[]{
                String.valueOf(PrefsUtils.getUserId()),
                String.valueOf(PrefsUtils.getUserId(AppUtils.getContext()))
        });
        int count = 0;
        if (cursor.moveToNext())
            count = cursor.getInt(cursor.getColumnIndex("count"));
        if (cursor != null)
            cursor.close();
        return count;
    }
}
