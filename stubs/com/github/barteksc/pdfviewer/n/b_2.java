/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: how pages fit the view.
 */
package com.github.barteksc.pdfviewer.n;

public enum b_2 {
    BOTH
}
