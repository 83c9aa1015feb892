/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the document source that m/b_2 and m/c_2 implement.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface a_2 {

    PdfDocument a(Context context, PdfiumCore core, String password) throws IOException;
}
