package app.files;

import com.bratelor.simplepdfreaderpro.data.MyFile;

public interface DocumentPageListener {

    /**
     * Receives a page count together with the file it belongs to.
     */
    void onDocumentPage(int pages, MyFile file);

}
