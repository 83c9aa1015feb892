package app.files;

import com.bratelor.simplepdfreaderpro.data.MyFile;

public interface OnOptionClickListener {

    /**
     * Receives the chosen option together with the file it applies to. FileMenuAdapter passes 0 for
     * delete and 1 for rename; FileListAdapter, which has one option, passes the row's position.
     */
    void onOptionClick(int type, MyFile file);

}
