/*
 * A lazily created singleton wraps one SQLiteOpenHelper built on the application context, and that
 * helper creates both tables the first time the database is opened. Reads run a query ordered by
 * id and copy each cursor row into a model by column position, while writes build ContentValues
 * from the model's getters. Inserts put the new row id back on the model, and later updates of
 * file records find their row by that id.
 */
package com.syderio.teacher.download.greendao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syderio.teacher.app.base.BaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Local SQLite store of the album upload records: the files of a batch (file_upload) and the
 * pending school activity albums (school_activity) that the upload service clears when a batch
 * is done.
 */
public class DBManager {
    /**
     * Database file opened through SQLiteOpenHelper; at version 1, onCreate runs only when the
     * file is first created.
     */
    private static final String DB_NAME = "upload.db";
    private static final int DB_VERSION = 1;
    /**
     * volatile, so under double-checked locking a thread that sees a non-null instance also sees
     * its fully built helper.
     */
    private static volatile DBManager instance;
    private final SQLiteOpenHelper helper;

    private DBManager() {
        // No database is opened here; SQLiteOpenHelper opens or creates it on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(BaseApp.getAppContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // status and type are plain integers whose meanings are set by the callers;
                // AUTOINCREMENT keeps deleted ids from being handed out again.
                db.execSQL("CREATE TABLE file_upload (id INTEGER PRIMARY KEY AUTOINCREMENT, local_path TEXT, file_id TEXT, url TEXT, status INTEGER, album_id TEXT, type INTEGER)");
                // The booleans are stored as 0 or 1 in to_not_sorting and is_edit.
                db.execSQL("CREATE TABLE school_activity (id INTEGER PRIMARY KEY AUTOINCREMENT, album_id TEXT, album_id_online TEXT, title TEXT, remark TEXT, tag_id TEXT, tag_name TEXT, level INTEGER, type INTEGER, create_time TEXT, to_not_sorting INTEGER, is_edit INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DBManager getInstance() {
        if (instance == null) {
            // The second check inside the lock means two threads that both pass the first check
            // still build only one instance.
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * The record of the file at this path, or null when there is none.
     */
    public FileUploadModel getFileUploadModelByLocalPath(String localPath) {
        // With several records for the same path, the limit of 1 and the id order return the
        // oldest.
        List<FileUploadModel> models = queryFileUploads("local_path = ?", new String[]{localPath}, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * The record with this id, or null when there is none.
     */
    public FileUploadModel queryFileUploadById(Long id) {
        List<FileUploadModel> models = queryFileUploads("id = ?", new String[]{String.valueOf(id)}, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Every file record, oldest first.
     */
    public List<FileUploadModel> queryFileUploadList() {
        return queryFileUploads(null, null, null);
    }

    /**
     * The file records of one batch, oldest first.
     */
    public List<FileUploadModel> queryFileUploadByAlbumId(String albumId) {
        return queryFileUploads("album_id = ?", new String[]{albumId}, null);
    }

    private List<FileUploadModel> queryFileUploads(String selection, String[] args, String limit) {
        List<FileUploadModel> models = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws; the getters below rely on
        // the column order of this projection.
        try (Cursor cursor = helper.getReadableDatabase().query("file_upload",
                new String[]{"id", "local_path", "file_id", "url", "status", "album_id", "type"},
                selection, args, null, null, "id", limit)) {
            // No match leaves the list empty, never null.
            while (cursor.moveToNext()) {
                FileUploadModel model = new FileUploadModel();
                model.setId(cursor.getLong(0));
                model.setLocalPath(cursor.getString(1));
                model.setFileId(cursor.getString(2));
                model.setUrl(cursor.getString(3));
                model.setStatus(cursor.getInt(4));
                model.setAlbumId(cursor.getString(5));
                model.setType(cursor.getInt(6));
                models.add(model);
            }
        }
        return models;
    }

    public void deleteAllFileUploadModel() {
        // A null where-clause removes every record of every batch.
        helper.getWritableDatabase().delete("file_upload", null, null);
    }

    /**
     * The pending batches, oldest first.
     */
    public List<SchoolActivityModel> querySchoolActivityList() {
        List<SchoolActivityModel> models = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("school_activity",
                new String[]{"id", "album_id", "album_id_online", "title", "remark", "tag_id", "tag_name",
                        "level", "type", "create_time", "to_not_sorting", "is_edit"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                SchoolActivityModel model = new SchoolActivityModel();
                model.setId(cursor.getLong(0));
                model.setAlbumId(cursor.getString(1));
                model.setAlbumIdOnline(cursor.getString(2));
                model.setTitle(cursor.getString(3));
                model.setRemark(cursor.getString(4));
                model.setTagId(cursor.getString(5));
                model.setTagName(cursor.getString(6));
                model.setLevel(cursor.getInt(7));
                model.setType(cursor.getInt(8));
                model.setCreateTime(cursor.getString(9));
                // Any stored value other than 1 reads as false.
                model.setToNotSorting(cursor.getInt(10) == 1);
                model.setEdit(cursor.getInt(11) == 1);
                models.add(model);
            }
        }
        return models;
    }

    private static ContentValues toValues(FileUploadModel model) {
        // id is left out, so inserts let SQLite assign it and updates never change it.
        ContentValues values = new ContentValues();
        values.put("local_path", model.getLocalPath());
        values.put("file_id", model.getFileId());
        values.put("url", model.getUrl());
        values.put("status", model.getStatus());
        values.put("album_id", model.getAlbumId());
        values.put("type", model.getType());
        return values;
    }

    /**
     * Adds the record and sets its new id on the model.
     */
    public void insertFileUpload(FileUploadModel model) {
        // SQLiteDatabase.insert returns -1 on failure, and that value then becomes the model's id.
        model.setId(helper.getWritableDatabase().insert("file_upload", null, toValues(model)));
    }

    /**
     * Writes the record back by its id.
     */
    public void updateFileUpload(FileUploadModel model) {
        // A model whose id matches no row changes nothing.
        helper.getWritableDatabase().update("file_upload", toValues(model), "id = ?",
                new String[]{String.valueOf(model.getId())});
    }

    /**
     * Adds the batch, stamped with the current time, and sets its new id on the model.
     */
    public void insertSchoolActivity(SchoolActivityModel model) {
        ContentValues values = new ContentValues();
        values.put("album_id", model.getAlbumId());
        values.put("album_id_online", model.getAlbumIdOnline());
        values.put("title", model.getTitle());
        values.put("remark", model.getRemark());
        values.put("tag_id", model.getTagId());
        values.put("tag_name", model.getTagName());
        values.put("level", model.getLevel());
        values.put("type", model.getType());
        // Any create time already on the model is ignored; the stamp uses the pattern yyyy-MM-dd
        // HH:mm:ss in the device time zone.
        values.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        values.put("to_not_sorting", model.isToNotSorting() ? 1 : 0);
        values.put("is_edit", model.isEdit() ? 1 : 0);
        model.setId(helper.getWritableDatabase().insert("school_activity", null, values));
    }

    public void deleteAllSchoolActivity() {
        // Clears all pending batches at once; file records are removed separately by
        // deleteAllFileUploadModel.
        helper.getWritableDatabase().delete("school_activity", null, null);
    }
}
