/*
 * Gives the UI the stored file list as LiveData and writes files through a FileRepository built on
 * the database's fileDao.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.bratelor.simplepdfreaderpro.data.FileDatabase
import com.bratelor.simplepdfreaderpro.data.FileRepository
import com.bratelor.simplepdfreaderpro.data.MyFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FileViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: FileRepository
    val files: LiveData<List<MyFile>>

    init {
        val database: FileDatabase.Companion = FileDatabase.Companion
        val fileDao = database.getDatabase(application).fileDao
        repository = FileRepository(fileDao)
        files = repository.allFiles
    }



    fun deleteFile(file: MyFile): Job {
        // Launched in viewModelScope, so the write is cancelled if the view model is cleared; the
        // returned Job lets the caller wait for it or cancel it.
        return viewModelScope.launch {
            repository.delete(file)
        }
    }

    fun insertFile(file: MyFile): Job {
        return viewModelScope.launch {
            repository.insert(file)
        }
    }


}
