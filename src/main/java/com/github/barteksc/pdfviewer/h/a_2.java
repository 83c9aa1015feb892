/*
 * Exception that carries the index of the page involved, returned by a(), together with its cause.
 */
package com.github.barteksc.pdfviewer.h;

public class a_2 extends Exception {

    private final int e;

    public a_2(int pageIndex, Throwable cause) {
        super(cause);
        this.e = pageIndex;
    }

    public int a() {
        return e;
    }
}
