package com.bratelor.simplepdfreaderpro.data;

import androidx.room.i;
import androidx.room.l;
import androidx.room.n;
import androidx.room.w.e;

import java.util.HashMap;
import java.util.HashSet;

public final class FileDatabase_Impl extends FileDatabase {

    private volatile FileDao fileDao;

    class SchemaCallback extends n.a_2 {
        SchemaCallback(int version) {
            super(version);
        }

        @Override // androidx.room.n.a_2
        public void a(b.n.a.b_2 db) {
            // This schema must match the one checked in g(). m_file_path is the primary key, so
            // two rows cannot share a path.
            db.a("CREATE TABLE IF NOT EXISTS `pdf_files_table` (`m_file_path` TEXT NOT NULL, `m_file_name` TEXT NOT NULL, `m_file_size` TEXT NOT NULL, `m_file_date` TEXT NOT NULL, `m_last_page` INTEGER NOT NULL, PRIMARY KEY(`m_file_path`))");
            db.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash must equal the one passed to n in a(configuration).
            db.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bea3a7e7ad0f0f269851048faaafcce6')");
        }

        @Override // androidx.room.n.a_2
        public void b(b.n.a.b_2 db) {
            // Drops the only table, then notifies each callback in h, if any.
            db.a("DROP TABLE IF EXISTS `pdf_files_table`");
            if (FileDatabase_Impl.this.h != null) {
                int size = FileDatabase_Impl.this.h.size();
                for (int index = 0; index < size; index++) {
                    ((l.b_2) FileDatabase_Impl.this.h.get(index)).b(db);
                }
            }
        }

        @Override // androidx.room.n.a_2
        protected void c(b.n.a.b_2 db) {
            if (FileDatabase_Impl.this.h != null) {
                int size = FileDatabase_Impl.this.h.size();
                for (int index = 0; index < size; index++) {
                    ((l.b_2) FileDatabase_Impl.this.h.get(index)).a(db);
                }
            }
        }

        @Override // androidx.room.n.a_2
        public void d(b.n.a.b_2 db) {
            // The open database is stored before the callbacks in h are notified.
            FileDatabase_Impl.this.a = db;
            FileDatabase_Impl.this.a(db);
            if (FileDatabase_Impl.this.h != null) {
                int size = FileDatabase_Impl.this.h.size();
                for (int index = 0; index < size; index++) {
                    ((l.b_2) FileDatabase_Impl.this.h.get(index)).c(db);
                }
            }
        }

        @Override // androidx.room.n.a_2
        public void e(b.n.a.b_2 db) {
        }

        @Override // androidx.room.n.a_2
        public void f(b.n.a.b_2 db) {
            androidx.room.w.c_2.a(db);
        }

        @Override // androidx.room.n.a_2
        protected n.b_2 g(b.n.a.b_2 db) {
            // Expected shape: five NOT NULL columns, with only m_file_path in the primary key at
            // position 1. There are no foreign keys or indices.
            HashMap hashMap = new HashMap(5);
            hashMap.put("m_file_path", new e.a_2("m_file_path", "TEXT", true, 1, null, 1));
            hashMap.put("m_file_name", new e.a_2("m_file_name", "TEXT", true, 0, null, 1));
            hashMap.put("m_file_size", new e.a_2("m_file_size", "TEXT", true, 0, null, 1));
            hashMap.put("m_file_date", new e.a_2("m_file_date", "TEXT", true, 0, null, 1));
            hashMap.put("m_last_page", new e.a_2("m_last_page", "INTEGER", true, 0, null, 1));
            e expected = new e("pdf_files_table", hashMap, new HashSet(0), new HashSet(0));
            e found = e.a(db, "pdf_files_table");
            if (expected.equals(found)) {
                return new n.b_2(true, null);
            }
            // A mismatch returns false with both schemas in the message instead of throwing here.
            return new n.b_2(false, "pdf_files_table(com.bratelor.simplepdfreaderpro.data.MyFile).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }

    @Override
    public FileDao getFileDao() {
        FileDao fileDao;
        // Volatile read without the lock, then a recheck under it, so at most one FileDao_Impl is
        // created.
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

    @Override // androidx.room.l
    protected b.n.a.c_2 a(androidx.room.c_2 configuration) {
        // Schema version 1.
        n openHelper = new n(configuration, new SchemaCallback(1), "bea3a7e7ad0f0f269851048faaafcce6", "9eeee2b3f67adce4e0e1481ce0393cce");
        b.n.a.c_2.b_2.a_2 builder = b.n.a.c_2.b_2.a(configuration.b);
        builder.a(configuration.c);
        builder.a(openHelper);
        return configuration.a.a(builder.a());
    }

    @Override // androidx.room.l
    protected i d() {
        return new i(this, new HashMap(0), new HashMap(0), "pdf_files_table");
    }
}
