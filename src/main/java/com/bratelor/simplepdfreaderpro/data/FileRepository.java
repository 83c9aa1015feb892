package com.bratelor.simplepdfreaderpro.data;

import androidx.lifecycle.LiveData;

import d.r;
import d.x.d.g;

import java.util.List;

public final class FileRepository {
    private final LiveData<List<MyFile>> allFiles;
    private final FileDao fileDao;

    public FileRepository(FileDao fileDao) {
        g.b(fileDao, "fileDao");
        this.fileDao = fileDao;
        // The LiveData is obtained once and shared by every getAllFiles() caller.
        this.allFiles = this.fileDao.getAllFiles();
    }

    public final LiveData<List<MyFile>> getAllFiles() {
        return this.allFiles;
    }

    public final Object insert(MyFile myFile, d.u.c_2<? super r> continuation) {
        Object insert = this.fileDao.insert(myFile, continuation);
        Object suspended = d.u.h.b_2.a();
        // If the DAO returned the suspended marker it is passed on, so the caller stays suspended;
        // any other result becomes r.a.
        return insert == suspended ? insert : r.a;
    }

    public final Object delete(MyFile myFile, d.u.c_2<? super r> continuation) {
        Object delete = this.fileDao.delete(myFile, continuation);
        Object suspended = d.u.h.b_2.a();
        return delete == suspended ? delete : r.a;
    }
}
