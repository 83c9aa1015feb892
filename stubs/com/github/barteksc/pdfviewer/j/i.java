/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the render listener.
 */
package com.github.barteksc.pdfviewer.j;

public interface i {

    void a(int page);
}
