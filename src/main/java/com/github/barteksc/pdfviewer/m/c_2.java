/*
 * Produces a Pdfium document from a URI. The context's ContentResolver is asked for a descriptor,
 * which the core then opens with the given password.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.FileNotFoundException;

/**
 * Document source from a URI.
 */
public class c_2 implements a_2 {

    private Uri a;

    public c_2(Uri uri) {
        this.a = uri;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore core, String password) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        // Mode "r" asks for read-only access; a URI that no provider can open raises
        // FileNotFoundException.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(a, "r");
        return core.newDocument(pfd, password);
    }
}
