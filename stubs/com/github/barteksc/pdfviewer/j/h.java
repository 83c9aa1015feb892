/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the page-scroll listener.
 */
package com.github.barteksc.pdfviewer.j;

public interface h {

    void a(int page, float positionOffset);
}
