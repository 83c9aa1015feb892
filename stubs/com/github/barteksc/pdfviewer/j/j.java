/*
 * Stand-in for a piece of the PDF viewer library that the app does not carry, written from the
 * app's callers: the touch interceptor.
 */
package com.github.barteksc.pdfviewer.j;

import android.view.MotionEvent;

public interface j {

    boolean a(MotionEvent event);
}
