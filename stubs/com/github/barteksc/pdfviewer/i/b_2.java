/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the link handler that i/a_2 implements.
 */
package com.github.barteksc.pdfviewer.i;

public interface b_2 {

    void a(com.github.barteksc.pdfviewer.k.a_2 link);
}
