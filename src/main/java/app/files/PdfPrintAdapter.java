/*
 * Lets the Android print framework print an existing PDF by copying the file's bytes unchanged
 * into the descriptor the framework supplies. The path from the constructor is read only in
 * onWrite. onLayout reports a document with an unknown page count, and the framework then calls
 * onWrite to copy the file.
 */
package app.files;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PdfPrintAdapter extends PrintDocumentAdapter {

    private String filePath;

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(" file name");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN);
            // Reports whether the attributes differ from the previous ones; the copied content
            // never depends on them, because onWrite ignores them.
            boolean changed = !newAttributes.equals(oldAttributes);
            PrintDocumentInfo info = builder.build();
            layoutResultCallback.onLayoutFinished(info, changed);
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        InputStream input = null;
        OutputStream output = null;

        try {
            File file = new File(this.filePath);
            input = new FileInputStream(file);
            output = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // Copies in 16 KB chunks; the loop stops at end of file, when read returns -1, or when
            // a cancel is seen between chunks.
            byte[] buffer = new byte[16384];
            int bytesRead;

            while ((bytesRead = input.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
                output.write(buffer, 0, bytesRead);
            }

            // A cancel during copying leaves a partial copy, which is reported as cancelled rather
            // than finished.
            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
            } else {
                // The requested page ranges are ignored and all pages are reported as written,
                // matching the whole-file copy.
                PageRange[] pages = new PageRange[]{PageRange.ALL_PAGES};
                writeResultCallback.onWriteFinished(pages);
            }
        } catch (Exception e) {
            // Any failure, such as no file at filePath, is reported to the framework as a failed
            // write with the exception's message.
            writeResultCallback.onWriteFailed(e.getMessage());
            Log.d(PrefKeys.instance.getLogTag(), e.getMessage());
        } finally {
            // Opened streams are closed whatever the outcome; a close error is only logged and
            // does not change the result already reported.
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException closeError) {
                Log.d(PrefKeys.instance.getLogTag(), closeError.getMessage());
            }

        }

    }

    public PdfPrintAdapter(Context context, String pathName) {
        this.filePath = "";
        this.filePath = pathName;
    }
}
