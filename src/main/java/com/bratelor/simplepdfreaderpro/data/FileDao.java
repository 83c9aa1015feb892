package com.bratelor.simplepdfreaderpro.data;

import androidx.lifecycle.LiveData;

import d.r;

import java.util.List;

/**
 * insert and delete take a continuation and may return a suspended marker instead of a result.
 */
public interface FileDao {
    Object delete(MyFile myFile, d.u.c_2<? super r> continuation);

    LiveData<List<MyFile>> getAllFiles();

    Object insert(MyFile myFile, d.u.c_2<? super r> continuation);
}
