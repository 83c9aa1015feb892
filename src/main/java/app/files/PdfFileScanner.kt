/*
 * Walks external storage depth-first and collects every file whose name ends in ".pdf" as a MyFile
 * record with a readable size, then sorts the records by name regardless of case. getPdfFiles is
 * the entry point: it empties the shared files list, lets the recursive scanDirectory fill it, and
 * then sorts it with FileNameComparator. formatSize turns each byte count into the size text while
 * scanning.
 */
package app.files

import android.os.Environment
import com.bratelor.simplepdfreaderpro.data.MyFile
import java.io.File
import java.util.Collections

class PdfFileScanner {

    /**
     * Cleared at the start of each getPdfFiles call, so a second scan does not append to the first.
     */
    private val files: MutableList<MyFile> = mutableListOf()
    private val comparator = FileNameComparator
    /**
     * Sizes above 1048576 bytes are shown in MB and smaller ones in KB, with one decimal place.
     * For example, 1572864 gives "1.5 MB", while exactly 1048576 takes the KB branch and gives
     * "1024.0 KB". String.format uses the default locale, so the decimal separator can be a comma.
     */
    private fun formatSize(size: Long): String {
        val sb = StringBuilder()
        if (size > 1048576) {
            val result1 = size.toDouble() / 1048576.0
            val num = String.format("%.1f", result1)
            sb.append(num)
            sb.append(" MB")
        } else {
            val result = size.toDouble() / 1024.0
            val num = String.format("%.1f", result)
            sb.append(num)
            sb.append(" KB")
        }
        return sb.toString()
    }

    /**
     * listFiles returns null for a path that is not a readable directory, so such a path adds
     * nothing. Results go into the shared files list rather than being returned.
     */
    private fun scanDirectory(dir: File) {
        val fileList = dir.listFiles()
        fileList?.let {
            fileList.forEach { currentFile ->
                if (currentFile != null) {
                    // The folder filter below matches substrings and is case-sensitive, so
                    // "MyMusicNotes" is skipped but "music" is entered.
                    if (currentFile.isDirectory) {
                        // skip vendor, system and media folders
                        if (
                                !currentFile.name.contains("Samsung") &&
                                !currentFile.name.contains("Android") &&
                                !currentFile.name.contains("Huawei") &&
                                !currentFile.name.contains("DCIM") &&
                                !currentFile.name.contains("Pictures") &&
                                !currentFile.name.contains("Music")) {
                            scanDirectory(currentFile)
                        }
                    } else {
                        // Only names ending in ".pdf", in any case, are listed.
                        if (currentFile.name.toLowerCase().endsWith(".pdf")) {

                            // The name drops its last four characters, the ".pdf" suffix.
                            val myFile = MyFile(
                                    path = currentFile.absoluteFile.toString(),
                                    name = currentFile.name.substring(0, currentFile.name.length - 4),
                                    size = (formatSize(currentFile.length())),
                                    modifiedDate = "",
                                    page = PrefKeys.instance.defaultPage
                            )

                            // Entries are added in listing order, and getPdfFiles sorts them only
                            // after the whole walk ends.
                            files.add(myFile)
                        }
                    }
                }
            }

        }
    }

    fun getPdfFiles(): List<MyFile> {
        files.clear()
        scanDirectory(File(Environment.getExternalStorageDirectory().toString()))
        // The sort is in place and stable, so names that are equal apart from case keep their scan
        // order.
        Collections.sort(files, comparator)
        return files
    }


    private object FileNameComparator : Comparator<MyFile> {

        /**
         * Both names are upper-cased first, so "alpha" sorts before "Beta". A plain comparison
         * would put "Beta" first, because upper-case letters sort before lower-case ones.
         */
        override fun compare(o1: MyFile, o2: MyFile): Int {
            val name1 = o1.name.toUpperCase()
            val name2 = o2.name.toUpperCase()
            return name1.compareTo(name2)
        }
    }
}
