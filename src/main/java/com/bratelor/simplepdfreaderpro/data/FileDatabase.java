package com.bratelor.simplepdfreaderpro.data;

import android.content.Context;

import androidx.room.k;
import androidx.room.l;

import d.x.d.e;
import d.x.d.g;

/**
 * Room database with one DAO, shared as a single instance through Companion.getDatabase.
 */
public abstract class FileDatabase extends l {
    private static volatile FileDatabase instance;
    public static final Companion Companion = new Companion(null);

    public abstract FileDao getFileDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(e marker) {
            this();
        }

        public final FileDatabase getDatabase(Context context) {
            g.b(context, "context");
            FileDatabase instance = FileDatabase.getInstance();
            // Fast path reads the volatile field without taking the lock.
            if (instance != null) {
                return instance;
            }
            synchronized (this) {
                // The application context keeps the database from holding on to an Activity.
                l built = k.a(context.getApplicationContext(), FileDatabase.class, "file_database").a();
                g.a(built, "Room.databaseBuilder(\n  \u2026                 .build()");
                FileDatabase fileDatabase = (FileDatabase) built;
                FileDatabase.setInstance(fileDatabase);
                return fileDatabase;
            }
        }
    }

    public static final void setInstance(FileDatabase fileDatabase) {
        instance = fileDatabase;
    }

    public static final FileDatabase getInstance() {
        return instance;
    }
}
