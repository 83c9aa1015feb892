package com.bratelor.simplepdfreaderpro.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.e;
import androidx.room.l;
import androidx.room.o;
import androidx.room.s;

import b.n.a.f;

import d.r;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for pdf_files_table; insertionAdapter, deletionAdapter and one SELECT back the interface
 * methods.
 */
public final class FileDao_Impl implements FileDao {
    private final l database;

    private final e<MyFile> insertionAdapter;

    private final androidx.room.d_2<MyFile> deletionAdapter;

    public FileDao_Impl(l database) {
        this.database = database;
        this.insertionAdapter = new e<MyFile>(database) {
            @Override // androidx.room.e
            public String c() {
                // REPLACE overwrites a row whose path already exists. E.g. inserting an existing
                // path with last page 12 leaves one row, holding 12.
                return "INSERT OR REPLACE INTO `pdf_files_table` (`m_file_path`,`m_file_name`,`m_file_size`,`m_file_date`,`m_last_page`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(f statement, MyFile myFile) {
                // Nulls are bound as SQL NULL. Every column is NOT NULL with no default, so a null
                // field makes the insert fail with a constraint error.
                if (myFile.getFilePath() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, myFile.getFileDate());
                }
                // Bind positions 1 to 5 follow the column list in c().
                statement.a(5, myFile.getLastPage());
            }
        };
        new e<MyFile>(database) {
            @Override // androidx.room.e
            public String c() {
                return "INSERT OR IGNORE INTO `pdf_files_table` (`m_file_path`,`m_file_name`,`m_file_size`,`m_file_date`,`m_last_page`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(f statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, myFile.getFileDate());
                }
                statement.a(5, myFile.getLastPage());
            }
        };
        this.deletionAdapter = new androidx.room.d_2<MyFile>(database) {
            @Override // androidx.room.d_2
            public String c() {
                // Rows match by path only; the other fields of myFile are ignored, and no match
                // deletes nothing.
                return "DELETE FROM `pdf_files_table` WHERE `m_file_path` = ?";
            }

            @Override
            public void a(f statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, myFile.getFilePath());
                }
            }
        };
        new androidx.room.d_2<MyFile>(database) {
            @Override // androidx.room.d_2
            public String c() {
                return "UPDATE OR ABORT `pdf_files_table` SET `m_file_path` = ?,`m_file_name` = ?,`m_file_size` = ?,`m_file_date` = ?,`m_last_page` = ? WHERE `m_file_path` = ?";
            }

            @Override
            public void a(f statement, MyFile myFile) {
                if (myFile.getFilePath() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, myFile.getFilePath());
                }
                if (myFile.getFileName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, myFile.getFileName());
                }
                if (myFile.getFileSize() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, myFile.getFileSize());
                }
                if (myFile.getFileDate() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, myFile.getFileDate());
                }
                statement.a(5, myFile.getLastPage());
                if (myFile.getFilePath() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, myFile.getFilePath());
                }
            }
        };
        new s(database) {
            @Override // androidx.room.s
            public String c() {
                return "DELETE FROM pdf_files_table WHERE m_file_path = ?";
            }
        };
        new s(database) {
            @Override // androidx.room.s
            public String c() {
                return "DELETE FROM pdf_files_table";
            }
        };
    }

    @Override
    public LiveData<List<MyFile>> getAllFiles() {
        // The query takes no arguments. It is released in finalize, not after each call(), because
        // call() runs again whenever pdf_files_table changes.
        final o query = o.b("SELECT * from pdf_files_table", 0);
        return this.database.h().a(new String[]{"pdf_files_table"}, false, new Callable<List<MyFile>>() {
            @Override
            protected void finalize() {
                query.d();
            }

            @Override
            public List<MyFile> call() {
                Cursor cursor = androidx.room.w.c_2.a(FileDao_Impl.this.database, query, false, null);
                try {
                    // Column indexes are looked up by name once, so the column order of SELECT *
                    // does not matter.
                    int pathIndex = androidx.room.w.b_2.a(cursor, "m_file_path");
                    int nameIndex = androidx.room.w.b_2.a(cursor, "m_file_name");
                    int sizeIndex = androidx.room.w.b_2.a(cursor, "m_file_size");
                    int dateIndex = androidx.room.w.b_2.a(cursor, "m_file_date");
                    int lastPageIndex = androidx.room.w.b_2.a(cursor, "m_last_page");
                    // Sized from the row count; an empty table gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new MyFile(cursor.getString(pathIndex), cursor.getString(nameIndex), cursor.getString(sizeIndex), cursor.getString(dateIndex), cursor.getInt(lastPageIndex)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object insert(final MyFile myFile, d.u.c_2<? super r> continuation) {
        return androidx.room.a_2.a(this.database, true, new Callable<r>() {
            @Override
            public r call() {
                FileDao_Impl.this.database.c();
                // database.n() is reached only if the adapter call returns normally; database.e()
                // runs in every case.
                try {
                    FileDao_Impl.this.insertionAdapter.a(myFile);
                    FileDao_Impl.this.database.n();
                    return r.a;
                } finally {
                    FileDao_Impl.this.database.e();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final MyFile myFile, d.u.c_2<? super r> continuation) {
        return androidx.room.a_2.a(this.database, true, new Callable<r>() {
            @Override
            public r call() {
                FileDao_Impl.this.database.c();
                try {
                    FileDao_Impl.this.deletionAdapter.a(myFile);
                    FileDao_Impl.this.database.n();
                    return r.a;
                } finally {
                    FileDao_Impl.this.database.e();
                }
            }
        }, continuation);
    }
}
