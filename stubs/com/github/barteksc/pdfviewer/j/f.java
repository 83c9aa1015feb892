/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the page-change listener: the 0-based page and the page count.
 */
package com.github.barteksc.pdfviewer.j;

public interface f {

    void a(int page, int pageCount);
}
