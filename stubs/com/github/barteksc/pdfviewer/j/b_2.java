/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the draw listener type that j/a_2 keeps (the app calls none of its members).
 */
package com.github.barteksc.pdfviewer.j;

public interface b_2 {
}
