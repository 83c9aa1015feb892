/*
 * Callback interface that takes a page number through its b method.
 */
package com.github.barteksc.pdfviewer.j;

public interface d_2 {

    void b(int page);
}
