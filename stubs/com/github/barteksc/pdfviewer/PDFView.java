/*
 * Stand-in for the PDF viewer library's view (the app carries only some of its pieces), written
 * from the app's callers. It opens the document through the app's own document sources (m/b_2,
 * m/c_2) with the PDF engine stand-in, reports load, page changes and errors through the app's own
 * listener holder (j/a_2), keeps every option it is given where a caller can read it back, and
 * draws no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.j.c_2;
import com.github.barteksc.pdfviewer.j.d_2;
import com.github.barteksc.pdfviewer.j.f;
import com.github.barteksc.pdfviewer.n.b_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

public class PDFView extends View {

    private final PdfiumCore pdfiumCore;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.github.barteksc.pdfviewer.j.a_2 callbacks = new com.github.barteksc.pdfviewer.j.a_2();
    private PdfDocument document;
    private int pageCount;
    private int currentPage = -1;
    private float zoom = 1f;
    private Configurator options;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
    }

    public Configurator fromFile(File file) {
        return new Configurator(new com.github.barteksc.pdfviewer.m.b_2(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(new com.github.barteksc.pdfviewer.m.c_2(uri));
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getZoom() {
        return zoom;
    }

    /** Zooms to the given level. */
    public void c(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    /** Jumps to the 0-based page, kept within the document. */
    public void b(int page) {
        if (document == null) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page != currentPage) {
            currentPage = page;
            callbacks.a(page, pageCount);
        }
    }

    public boolean isSwipeHorizontal() {
        return options != null && options.swipeHorizontal;
    }

    public boolean isPageSnap() {
        return options != null && options.pageSnap;
    }

    public boolean isAutoSpacing() {
        return options != null && options.autoSpacing;
    }

    public boolean isPageFling() {
        return options != null && options.pageFling;
    }

    public boolean isNightMode() {
        return options != null && options.nightMode;
    }

    private void load(Configurator configurator) {
        recycle();
        options = configurator;
        callbacks = new com.github.barteksc.pdfviewer.j.a_2();
        callbacks.a(configurator.onLoad);
        callbacks.a(configurator.onError);
        callbacks.a(configurator.onPageChange);
        // The document opens after the caller's current work, as the library's background load does.
        handler.post(() -> {
            try {
                document = configurator.source.a(getContext(), pdfiumCore, configurator.password);
                pageCount = pdfiumCore.getPageCount(document);
                callbacks.a(pageCount);
                b(configurator.defaultPage);
            } catch (Throwable t) {
                c_2 onError = callbacks.c();
                if (onError != null) {
                    onError.a(t);
                }
            }
        });
    }

    private void recycle() {
        if (document != null) {
            pdfiumCore.closeDocument(document);
            document = null;
        }
        pageCount = 0;
        currentPage = -1;
        zoom = 1f;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** The options of one load, set in a chain that a() ends. */
    public class Configurator {

        private final com.github.barteksc.pdfviewer.m.a_2 source;
        private d_2 onLoad;
        private c_2 onError;
        private f onPageChange;
        private String password;
        private int defaultPage;
        private int spacing;
        private b_2 pageFitPolicy;
        private boolean swipeHorizontal;
        private boolean pageSnap;
        private boolean autoSpacing;
        private boolean pageFling;
        private boolean nightMode;
        private boolean doubletap;
        private boolean swipe;
        private boolean annotationRendering;
        private boolean antialiasing;

        private Configurator(com.github.barteksc.pdfviewer.m.a_2 source) {
            this.source = source;
        }

        /** Load-complete listener: the page count. */
        public Configurator a(d_2 listener) {
            onLoad = listener;
            return this;
        }

        public Configurator a(c_2 listener) {
            onError = listener;
            return this;
        }

        public Configurator a(f listener) {
            onPageChange = listener;
            return this;
        }

        /** Scrolls pages horizontally. */
        public Configurator a(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator a(String password) {
            this.password = password;
            return this;
        }

        /** The 0-based page that opens first. */
        public Configurator a(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator a(b_2 policy) {
            pageFitPolicy = policy;
            return this;
        }

        /** Spacing between pages, in dp. */
        public Configurator b(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator b(boolean enabled) {
            swipe = enabled;
            return this;
        }

        public Configurator c(boolean enabled) {
            annotationRendering = enabled;
            return this;
        }

        public Configurator d(boolean enabled) {
            doubletap = enabled;
            return this;
        }

        public Configurator e(boolean enabled) {
            antialiasing = enabled;
            return this;
        }

        public Configurator f(boolean enabled) {
            nightMode = enabled;
            return this;
        }

        /** Snaps a page into view after a scroll. */
        public Configurator g(boolean enabled) {
            pageSnap = enabled;
            return this;
        }

        public Configurator h(boolean enabled) {
            autoSpacing = enabled;
            return this;
        }

        /** Flings one page at a time, like a pager. */
        public Configurator i(boolean enabled) {
            pageFling = enabled;
            return this;
        }

        /** Loads the document. */
        public void a() {
            load(this);
        }
    }
}
