/*
 * Stores publish tasks in the SQLite table upload_list_table and reads them back as PublishTask
 * objects. Each method gets the helper from PublishDbHelper.getInstance and opens a writable
 * database. Image tasks keep their paths as one comma-joined string in images. Other task types
 * keep a cover in images and a video path in video, and queryList rebuilds medias from those
 * columns. The status column decides which list a row is in: getPendingList returns rows with 1,
 * getFailedList returns rows with 2, and resetTask writes 0.
 */
package cn.prilafen.android.stages.publish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.stages.util.MediaPathUtil;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO to access publish information.
 */
@NBSInstrumented
public class PublishMediaInfoDAO {
    /**
     * Works on upload_list_table. Reads filter by status and by LoginFacade.getUserId() bound as
     * memberId. Updates and deletes match rows by name.
     */
    private Context context;
    /**
     * Reassigned from PublishDbHelper.getInstance at the start of every method, so nothing needs
     * to set it beforehand.
     */
    private SQLiteOpenHelper dbHelper;

    public PublishMediaInfoDAO(Context context) {
        this.context = context;
    }

    public List<PublishTask> getPendingList() {
        return queryList(1);
    }

    public List<PublishTask> getFailedList() {
        return queryList(2);
    }

    private List<PublishTask> queryList(int status) {
        List<PublishTask> list = new ArrayList<>();
        dbHelper = PublishDbHelper.getInstance(context);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Binds status and the current user id in order, matching status=? and memberId=?.
        String[] params = new String[]{String.valueOf(status), LoginFacade.getUserId()};
        Cursor cursor = null;
        // The instanceof check holds for any non-null db, so the NBSSQLiteInstrumentation call is
        // the one used. The same pattern repeats in every method below.
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, "select id,name,images,progress,status,type,txt,orderId,productId,rate,retry,video from upload_list_table where status=? and memberId=?", params);
        } else {
            cursor = db.rawQuery("select id,name,images,progress,status,type,txt,orderId,productId,rate,retry,video from upload_list_table where status=? and memberId=?", params);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PublishTask info = new PublishTask();
                // Column indexes follow the select list: 0 id, 1 name, 2 images, 3 progress, 4
                // status, 5 type, 6 txt, 7 orderId, 8 productId, 9 rate, 10 retry, 11 video.
                info.id = cursor.getInt(0);
                info.name = cursor.getString(1);
                String imgs = cursor.getString(2);
                // A type 1 row holds one video, with the video column as the media path and images
                // as its compress path. If either path fails MediaPathUtil.isValidPath, medias is
                // left empty rather than null.
                if (cursor.getInt(5) == 1) {
                    info.medias = new ArrayList<>();
                    String videos = cursor.getString(11);
                    if (MediaPathUtil.isValidPath(videos) && MediaPathUtil.isValidPath(imgs)) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(videos);
                        media.setCompressPath(imgs);
                        info.medias.add(media);
                    }
                } else {
                    // Other types split images on commas and keep only valid paths, so
                    // "a.jpg,b.jpg" gives two medias. An empty images column leaves medias null.
                    if (!TextUtils.isEmpty(imgs)) {
                        info.medias = new ArrayList<>();
                        String[] paths = imgs.split(",");
                        for (int i1 = 0; i1 < paths.length; i1++) {
                            if (MediaPathUtil.isValidPath(paths[i1])) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(paths[i1]);
                                info.medias.add(media);
                            }
                        }
                    }
                }
                info.progress = cursor.getInt(3);
                info.status = cursor.getInt(4);
                info.type = cursor.getInt(5);
                info.txt = cursor.getString(6);
                info.orderId = cursor.getString(7);
                info.productId = cursor.getString(8);
                info.rate = cursor.getInt(9);

                info.retry = cursor.getInt(10);
                list.add(info);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Sets status back to 0 and saves the task's remaining retry count. Rows are matched by name,
     * so every row with that name changes.
     */
    public void resetTask(PublishTask task) {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", 0);
        cv.put("retry", task.retry);
        String where = "name=?";
        String[] whereValues = new String[]{task.name};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "upload_list_table", cv, where, whereValues);
        } else {
            db.update("upload_list_table", cv, where, whereValues);
        }
    }

    /**
     * Marks every row with this name as status 1, the value getPendingList reads.
     */
    public void setStatusByName(String name) {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        String where = "name=?";
        String[] whereValues = new String[]{name};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "upload_list_table", cv, where, whereValues);
        } else {
            db.update("upload_list_table", cv, where, whereValues);
        }
    }

    /**
     * Sets status 1 on every row in the table with no memberId filter, so rows of every member
     * become pending.
     */
    public void setStatusForAll() {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "upload_list_table", cv, null, null);
        } else {
            db.update("upload_list_table", cv, null, null);
        }
    }

    /**
     * Copies progress and status from the task onto rows with its name. Other columns keep their
     * values.
     */
    public void updateProgressStatus(PublishTask info) {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("progress", info.progress);
        cv.put("status", info.status);
        String where = "name=?";
        String[] whereValues = new String[]{info.name};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, "upload_list_table", cv, where, whereValues);
        } else {
            db.update("upload_list_table", cv, where, whereValues);
        }
    }

    /**
     * Removes every row whose name matches.
     */
    public void deleteByName(String name) {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = "name=?";
        String[] whereValues = new String[]{name};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete(db, "upload_list_table", where, whereValues);
        } else {
            db.delete("upload_list_table", where, whereValues);
        }
    }

    /**
     * memberId is taken from LoginFacade.getUserId() at insert time, and that is the value
     * queryList filters on later.
     */
    public void insertTask(PublishTask task) {
        dbHelper = PublishDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Type 0 joins all media paths with commas, so a.jpg and b.jpg become "a.jpg,b.jpg" once
        // the trailing comma is cut. medias must hold at least one entry, because an empty list
        // makes the substring end index -1 and it throws.
        if (task.type == 0) {
            StringBuilder imgs = new StringBuilder();
            List<LocalMedia> list = task.medias;
            for (int i1 = 0; i1 < list.size(); i1++) {
                imgs.append(list.get(i1).getPath()).append(",");
            }
            String path = imgs.toString().substring(0, imgs.length() - 1);
            Object[] binds = new Object[]{task.type, task.name, path, task.retry, task.rate, task.progress, task.status, task.txt, task.orderId, task.productId, LoginFacade.getUserId()};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, "insert into upload_list_table(type, name, images, retry, rate, progress, status, txt, orderId, productId, memberId) values(?,?,?,?,?,?,?,?,?,?,?)", binds);
            } else {
                db.execSQL("insert into upload_list_table(type, name, images, retry, rate, progress, status, txt, orderId, productId, memberId) values(?,?,?,?,?,?,?,?,?,?,?)", binds);
            }

            db.close();
        } else {
            // Any other type stores the first media only: its compress path goes in images and its
            // path in video. This is the layout queryList reads back for type 1 rows.
            StringBuilder imgs = new StringBuilder();
            String path = task.medias.get(0).getCompressPath();
            String videoPath = task.medias.get(0).getPath();
            Object[] binds = new Object[]{task.type, task.name, path, task.retry, task.rate, task.progress, task.status, task.txt, task.orderId, task.productId, LoginFacade.getUserId(), videoPath};
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, "insert into upload_list_table(type,name,images,retry,rate,progress,status,txt,orderId,productId, memberId,video) values(?,?,?,?,?,?,?,?,?,?,?,?)", binds);
            } else {
                db.execSQL("insert into upload_list_table(type,name,images,retry,rate,progress,status,txt,orderId,productId, memberId,video) values(?,?,?,?,?,?,?,?,?,?,?,?)", binds);
            }

            db.close();
        }
    }
}
