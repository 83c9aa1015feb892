/*
 * Holds the app's single Room database for MyFile records and hands out its FileDao.
 * Companion.getDatabase builds the database on first use with double-checked locking on the
 * Companion object and stores it in the static instance field. Later calls return that stored
 * object without locking.
 */
package com.bratelor.simplepdfreaderpro.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FileDatabase extends RoomDatabase {
    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * built database.
     */
    private static volatile FileDatabase instance;
    public static final Companion Companion = new Companion(null);

    public abstract FileDao getFileDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds from the application context, so the stored singleton does not keep an Activity
         * or other short-lived context alive.
         */
        public final FileDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            FileDatabase instance = FileDatabase.getInstance();
            if (instance != null) {
                return instance;
            }
            synchronized (this) {
                // Checked again under the lock, so a thread that waited here gets the instance built
                // by the one before it.
                instance = FileDatabase.getInstance();
                if (instance != null) {
                    return instance;
                }
                // The database file name is file_database. Room supplies the concrete subclass,
                // which is why the result is cast to FileDatabase.
                RoomDatabase built = Room.databaseBuilder(context.getApplicationContext(), FileDatabase.class, "file_database").build();
                Intrinsics.checkNotNullExpressionValue(built, "Room.databaseBuilder(\n  \u2026                 .build()");
                FileDatabase fileDatabase = (FileDatabase) built;
                FileDatabase.setInstance(fileDatabase);
                return fileDatabase;
            }
        }
    }

    /**
     * Public, so any caller can replace the stored database that getDatabase hands out.
     */
    public static final void setInstance(FileDatabase fileDatabase) {
        instance = fileDatabase;
    }

    public static final FileDatabase getInstance() {
        return instance;
    }
}
