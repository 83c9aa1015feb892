/*
 * Declares MyFile storage: insert and delete suspend through a Continuation, and getAllFiles
 * returns every row as observable LiveData.
 */
package com.bratelor.simplepdfreaderpro.data;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface FileDao {
    Object delete(MyFile myFile, Continuation<? super Unit> continuation);

    LiveData<List<MyFile>> getAllFiles();

    Object insert(MyFile myFile, Continuation<? super Unit> continuation);
}
