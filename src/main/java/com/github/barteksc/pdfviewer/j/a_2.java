/*
 * Central store of optional callbacks. Each one is set through an overload of a(...) or b(...)
 * picked by its parameter type. Events are forwarded only when the matching field is non-null, so
 * an unset callback drops the event. Each call copies the field into a local first, so the null
 * check and the call use the same object.
 */
package com.github.barteksc.pdfviewer.j;

import android.view.MotionEvent;

/**
 * Keeps the viewer's listeners and passes events on to those that are set.
 */
public class a_2 {

    private d_2 a;
    private c_2 b;
    private g c;
    private i d;
    private f e;
    private h f;
    private b_2 g;
    /**
     * Same type as g; it is set with b(b_2) and read with b(), while a(b_2) and a() use g.
     */
    private b_2 h;
    private j i;
    private e j;
    private com.github.barteksc.pdfviewer.i.b_2 k;

    public b_2 a() {
        return g;
    }

    /**
     * Forwards the page number to the listener set by a(d_2), through its b method.
     */
    public void a(int page) {
        d_2 listener = this.a;
        if (listener != null) {
            listener.b(page);
        }
    }

    public void a(int offset, float progress) {
        h listener = this.f;
        if (listener != null) {
            listener.a(offset, progress);
        }
    }

    public void a(int totalWidth, int totalHeight) {
        f listener = this.e;
        if (listener != null) {
            listener.a(totalWidth, totalHeight);
        }
    }

    public void a(MotionEvent event) {
        e listener = this.j;
        if (listener != null) {
            listener.onLongPress(event);
        }
    }

    public void a(com.github.barteksc.pdfviewer.i.b_2 handler) {
        this.k = handler;
    }

    public void a(b_2 listener) {
        this.g = listener;
    }

    public void a(c_2 listener) {
        this.b = listener;
    }

    public void a(d_2 listener) {
        this.a = listener;
    }

    public void a(e listener) {
        this.j = listener;
    }

    public void a(f listener) {
        this.e = listener;
    }

    public void a(g listener) {
        this.c = listener;
    }

    public void a(h listener) {
        this.f = listener;
    }

    public void a(i callback) {
        this.d = callback;
    }

    public void a(j interceptor) {
        this.i = interceptor;
    }

    /**
     * Passes a tapped link to the handler set by a(i.b_2); with no handler the link is ignored.
     */
    public void a(com.github.barteksc.pdfviewer.k.a_2 link) {
        com.github.barteksc.pdfviewer.i.b_2 handler = this.k;
        if (handler != null) {
            handler.a(link);
        }
    }

    // Returns true when an error listener was set and notified
    public boolean a(int page, Throwable error) {
        g listener = this.c;
        if (listener != null) {
            listener.a(page, error);
            return true;
        }
        return false;
    }

    public b_2 b() {
        return h;
    }

    public void b(int page) {
        i callback = this.d;
        if (callback != null) {
            callback.a(page);
        }
    }

    public void b(b_2 listener) {
        this.h = listener;
    }

    /**
     * Returns false when no interceptor is set, and otherwise whatever its a method returns for
     * the event.
     */
    public boolean b(MotionEvent event) {
        j interceptor = this.i;
        return interceptor != null && interceptor.a(event);
    }

    public c_2 c() {
        return b;
    }

}
