package com.bratelor.simplepdfreaderpro.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A PDF file as the lists show it and as pdf_files_table stores it. The Java DAO reads the fields
 * through the getter names of their columns.
 */
@Entity(tableName = "pdf_files_table")
data class MyFile(
    @PrimaryKey @ColumnInfo(name = "m_file_path") @get:JvmName("getFilePath") val path: String,
    @ColumnInfo(name = "m_file_name") @get:JvmName("getFileName") val name: String,
    @ColumnInfo(name = "m_file_size") @get:JvmName("getFileSize") val size: String,
    @ColumnInfo(name = "m_file_date") @get:JvmName("getFileDate") val modifiedDate: String,
    @ColumnInfo(name = "m_last_page") @get:JvmName("getLastPage") var page: Int
)
