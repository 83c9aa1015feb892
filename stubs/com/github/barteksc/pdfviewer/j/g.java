/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the page error listener.
 */
package com.github.barteksc.pdfviewer.j;

public interface g {

    void a(int page, Throwable t);
}
