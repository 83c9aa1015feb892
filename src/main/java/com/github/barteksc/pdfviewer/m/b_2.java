/*
 * Produces a Pdfium document from a stored File by opening it read-only as a ParcelFileDescriptor
 * and passing that, with the password, to the core.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Document source from a File.
 */
public class b_2 implements a_2 {

    private File a;

    public b_2(File file) {
        this.a = file;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore core, String password) throws FileNotFoundException {
        // FileNotFoundException is thrown here if the file cannot be opened, before the core is
        // reached.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(a, ParcelFileDescriptor.MODE_READ_ONLY);
        return core.newDocument(pfd, password);
    }
}
