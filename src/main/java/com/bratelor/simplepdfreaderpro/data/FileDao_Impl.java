/*
 * Implements FileDao on the Room table pdf_files_table, whose rows are keyed by file path. The
 * constructor builds statement adapters that copy MyFile getters into SQL placeholders. insert and
 * delete each make one adapter call inside a write transaction run through CoroutinesRoom.
 * getAllFiles wraps a SELECT in LiveData, and the database's invalidation tracker reruns that
 * SELECT after writes to the table. All three methods share the one RoomDatabase given to the
 * constructor.
 */
package com.bratelor.simplepdfreaderpro.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileDao_Impl implements FileDao {
    /**
     * Used by every operation, both for running statements and for the invalidation tracker behind
     * getAllFiles.
     */
    private final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE. m_file_path is the table's primary key, so inserting a MyFile whose
     * path already exists overwrites that row. For example, re-inserting the same path with a new
     * last page updates the stored page.
     */
    private final EntityInsertionAdapter<MyFile> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<MyFile> deletionAdapter;

    public FileDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MyFile>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pdf_files_table` (`m_file_path`,`m_file_name`,`m_file_size`,`m_file_date`,`m_last_page`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyFile myFile) {
                // The four text columns are created NOT NULL and have no default. A null bound
                // here therefore makes SQLite reject the row rather than store it.
                if (myFile.getFilePath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, myFile.getFileDate());
                }
                // Bind positions 1 to 5 follow the column list in createQuery().
                statement.bindLong(5, myFile.getLastPage());
            }
        };
        new EntityInsertionAdapter<MyFile>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR IGNORE INTO `pdf_files_table` (`m_file_path`,`m_file_name`,`m_file_size`,`m_file_date`,`m_last_page`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, myFile.getFileDate());
                }
                statement.bindLong(5, myFile.getLastPage());
            }
        };
        // Deletes by path alone; the other fields of the given MyFile play no part. A path with no
        // matching row deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MyFile>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `pdf_files_table` WHERE `m_file_path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, myFile.getFilePath());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<MyFile>(database) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `pdf_files_table` SET `m_file_path` = ?,`m_file_name` = ?,`m_file_size` = ?,`m_file_date` = ?,`m_last_page` = ? WHERE `m_file_path` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, myFile.getFileDate());
                }
                statement.bindLong(5, myFile.getLastPage());
                if (myFile.getFilePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, myFile.getFilePath());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM pdf_files_table WHERE m_file_path = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM pdf_files_table";
            }
        };
    }

    /**
     * The same RoomSQLiteQuery is reused on each recompute. Passing the table name makes the
     * tracker rerun call() whenever pdf_files_table changes, so observers receive a fresh list
     * after each insert or delete.
     */
    @Override
    public LiveData<List<MyFile>> getAllFiles() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from pdf_files_table", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"pdf_files_table"}, false, new Callable<List<MyFile>>() {
            @Override
            protected void finalize() {
                // Returns the pooled query once the Callable itself is garbage collected, because
                // the LiveData may recompute with it many times before then.
                query.release();
            }

            @Override
            public List<MyFile> call() {
                // Runs on the LiveData's recompute thread. The false argument asks for no
                // cancellation signal-based transaction wrapping of the read.
                Cursor cursor = DBUtil.query(FileDao_Impl.this.database, query, false, null);
                try {
                    // Columns are looked up by name because SELECT * gives no fixed order. A
                    // column missing from the table throws here, before any row is read.
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m_file_path");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m_file_name");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m_file_size");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m_file_date");
                    int lastPageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "m_last_page");
                    // Sized to the row count. An empty table yields an empty list, never null. Row
                    // order is whatever SQLite returns, since the query has no ORDER BY.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyFile(cursor.getString(pathIndex), cursor.getString(nameIndex), cursor.getString(sizeIndex), cursor.getString(dateIndex), cursor.getInt(lastPageIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when a column lookup or a row conversion throws.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object insert(final MyFile myFile, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FileDao_Impl.this.database.beginTransaction();
                // setTransactionSuccessful() is reached only if the adapter call returns normally; endTransaction()
                // runs in every case.
                try {
                    FileDao_Impl.this.insertionAdapter.insert(myFile);
                    FileDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FileDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MyFile myFile, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FileDao_Impl.this.database.beginTransaction();
                try {
                    FileDao_Impl.this.deletionAdapter.handle(myFile);
                    FileDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FileDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
