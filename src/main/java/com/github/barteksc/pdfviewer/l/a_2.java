/*
 * Interface taking a PDFView, page numbers and progress values, plus one boolean query.
 */
package com.github.barteksc.pdfviewer.l;

import com.github.barteksc.pdfviewer.PDFView;

public interface a_2 {

    void a();

    void a(float progress);

    void a(int page);

    void a(PDFView pdfView);

    void b();

    boolean c();

    void d();

    void e();
}
