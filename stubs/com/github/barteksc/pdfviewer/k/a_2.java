/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the event of a tapped link.
 */
package com.github.barteksc.pdfviewer.k;

import com.shockwave.pdfium.PdfDocument;

public class a_2 {

    private final PdfDocument.Link a;

    public a_2(PdfDocument.Link link) {
        this.a = link;
    }

    public PdfDocument.Link a() {
        return a;
    }
}
