/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the long-press listener.
 */
package com.github.barteksc.pdfviewer.j;

import android.view.MotionEvent;

public interface e {

    void onLongPress(MotionEvent event);
}
