/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the error listener.
 */
package com.github.barteksc.pdfviewer.j;

public interface c_2 {

    void a(Throwable t);
}
