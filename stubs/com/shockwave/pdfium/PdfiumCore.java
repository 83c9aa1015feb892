/*
 * Stand-in for the Pdfium PDF engine (its served AAR carries only native code for Android devices,
 * which a JVM cannot load): opens, counts and closes documents through Apache PDFBox, so the
 * document, its page count and its password check are real.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /** A wrong or missing password raises "Password required or incorrect password.". */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) {
        try (ParcelFileDescriptor descriptor = fd;
             InputStream input = new FileInputStream(descriptor.getFileDescriptor())) {
            return new PdfDocument(PDDocument.load(input, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new UncheckedIOException("Password required or incorrect password.", e);
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }

    public int getPageCount(PdfDocument document) {
        return document.document.getNumberOfPages();
    }

    public void closeDocument(PdfDocument document) {
        try {
            document.document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
