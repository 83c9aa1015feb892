package app.files;

import com.bratelor.simplepdfreaderpro.data.MyFile;

public interface OnItemClickListener {

    /**
     * Receives the file of the row that was tapped.
     */
    void onItemClick(MyFile file);

}
