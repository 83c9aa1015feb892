/*
 * Builds the Room database for MyFile. SchemaCallback creates, validates and drops pdf_files_table
 * and forwards lifecycle events to the registered RoomDatabase callbacks. createOpenHelper
 * installs that callback in the SQLite open helper. createInvalidationTracker limits change
 * tracking to pdf_files_table, which is what lets LiveData from FileDao_Impl refresh. getFileDao
 * lazily creates one FileDao_Impl per database.
 */
package com.bratelor.simplepdfreaderpro.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class FileDatabase_Impl extends FileDatabase {

    /**
     * Created on first request and then shared. volatile so the unlocked read in getFileDao sees a
     * fully constructed DAO.
     */
    private volatile FileDao fileDao;

    class SchemaCallback extends RoomOpenHelper.Delegate {
        /**
         * The version passed here is the schema version the open helper compares against the
         * stored database.
         */
        SchemaCallback(int version) {
            super(version);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void createAllTables(SupportSQLiteDatabase db) {
            // This schema must match the one checked in onValidateSchema(). m_file_path is the primary key, so
            // two rows cannot share a path.
            db.execSQL("CREATE TABLE IF NOT EXISTS `pdf_files_table` (`m_file_path` TEXT NOT NULL, `m_file_name` TEXT NOT NULL, `m_file_size` TEXT NOT NULL, `m_file_date` TEXT NOT NULL, `m_last_page` INTEGER NOT NULL, PRIMARY KEY(`m_file_path`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash must equal the one passed to RoomOpenHelper in createOpenHelper(configuration).
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bea3a7e7ad0f0f269851048faaafcce6')");
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops the only table, then notifies each callback in mCallbacks, if any.
            db.execSQL("DROP TABLE IF EXISTS `pdf_files_table`");
            if (FileDatabase_Impl.this.mCallbacks != null) {
                int size = FileDatabase_Impl.this.mCallbacks.size();
                for (int index = 0; index < size; index++) {
                    ((RoomDatabase.Callback) FileDatabase_Impl.this.mCallbacks.get(index)).onDestructiveMigration(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        protected void onCreate(SupportSQLiteDatabase db) {
            // Runs after createAllTables, so callbacks see the finished schema.
            if (FileDatabase_Impl.this.mCallbacks != null) {
                int size = FileDatabase_Impl.this.mCallbacks.size();
                for (int index = 0; index < size; index++) {
                    ((RoomDatabase.Callback) FileDatabase_Impl.this.mCallbacks.get(index)).onCreate(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onOpen(SupportSQLiteDatabase db) {
            // The open database is stored before the callbacks in mCallbacks are notified.
            FileDatabase_Impl.this.mDatabase = db;
            // Must run before any LiveData query. Without it, writes to pdf_files_table would not
            // notify observers.
            FileDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (FileDatabase_Impl.this.mCallbacks != null) {
                int size = FileDatabase_Impl.this.mCallbacks.size();
                for (int index = 0; index < size; index++) {
                    ((RoomDatabase.Callback) FileDatabase_Impl.this.mCallbacks.get(index)).onOpen(db);
                }
            }
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPreMigrate(SupportSQLiteDatabase db) {
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        public void onPostMigrate(SupportSQLiteDatabase db) {
            // Removes any full-text-search sync triggers left behind by a migration.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override // androidx.room.RoomOpenHelper.Delegate
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Describes the expected table: five NOT NULL columns, with m_file_path at primary-key
            // position 1 and the others at 0. The table has no foreign keys and no indices.
            HashMap hashMap = new HashMap(5);
            hashMap.put("m_file_path", new TableInfo.Column("m_file_path", "TEXT", true, 1, null, 1));
            hashMap.put("m_file_name", new TableInfo.Column("m_file_name", "TEXT", true, 0, null, 1));
            hashMap.put("m_file_size", new TableInfo.Column("m_file_size", "TEXT", true, 0, null, 1));
            hashMap.put("m_file_date", new TableInfo.Column("m_file_date", "TEXT", true, 0, null, 1));
            hashMap.put("m_last_page", new TableInfo.Column("m_last_page", "INTEGER", true, 0, null, 1));
            TableInfo expected = new TableInfo("pdf_files_table", hashMap, new HashSet(0), new HashSet(0));
            TableInfo found = TableInfo.read(db, "pdf_files_table");
            // A mismatch returns false with both descriptions in the message, so the difference
            // can be read from the error.
            if (expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "pdf_files_table(com.bratelor.simplepdfreaderpro.data.MyFile).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }

    @Override
    public FileDao getFileDao() {
        FileDao fileDao;
        // Double-checked: the unlocked read skips the lock once the DAO exists, and the locked
        // read stops two threads from each creating one.
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            if (this.fileDao == null) {
                this.fileDao = new FileDao_Impl(this);
            }
            fileDao = this.fileDao;
        }
        return fileDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread. Rows are deleted but the table remains.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `pdf_files_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Wraps SchemaCallback at version 1 together with the two identity hashes, then builds the
        // platform helper under the configured name. SchemaCallback's methods therefore run when
        // the file is created, opened or migrated.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaCallback(1), "bea3a7e7ad0f0f269851048faaafcce6", "9eeee2b3f67adce4e0e1481ce0393cce");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only pdf_files_table, with no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "pdf_files_table");
    }
}
