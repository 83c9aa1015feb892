/*
 * Sits between callers and FileDao and forwards insert and delete to it. The only change made on
 * the way is that any non-suspended result is normalised to Unit. The list of all files is fetched
 * once, in the constructor.
 */
package com.bratelor.simplepdfreaderpro.data;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FileRepository {
    private final LiveData<List<MyFile>> allFiles;
    private final FileDao fileDao;

    public FileRepository(FileDao fileDao) {
        Intrinsics.checkNotNullParameter(fileDao, "fileDao");
        this.fileDao = fileDao;
        // Fetched once, so every getAllFiles call returns this same LiveData, and all observers
        // share a single query.
        this.allFiles = this.fileDao.getAllFiles();
    }

    public final LiveData<List<MyFile>> getAllFiles() {
        return this.allFiles;
    }

    public final Object insert(MyFile myFile, Continuation<? super Unit> continuation) {
        Object insert = this.fileDao.insert(myFile, continuation);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the DAO returned the suspended marker it is passed on, so the caller stays suspended;
        // any other result becomes Unit.INSTANCE.
        return insert == suspended ? insert : Unit.INSTANCE;
    }

    public final Object delete(MyFile myFile, Continuation<? super Unit> continuation) {
        // Uses the same suspension check as insert.
        Object delete = this.fileDao.delete(myFile, continuation);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return delete == suspended ? delete : Unit.INSTANCE;
    }
}
