package app.files;

import com.bratelor.simplepdfreaderpro.data.MyFile;

public interface DocumentListener {

    /**
     * Receives the file once its document has finished loading.
     */
    void onDocumentLoaded(MyFile file);

}
