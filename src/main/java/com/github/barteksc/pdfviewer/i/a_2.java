/*
 * Chooses between a link's URI and its destination page. A non-empty URI wins even when a page
 * index is also set, and a link with neither does nothing.
 */
package com.github.barteksc.pdfviewer.i;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Opens a tapped link's URI, or moves to its target page.
 */
public class a_2 implements b_2 {

    /**
     * Log tag used when no app can open a URI.
     */
    private static final String b = "a";

    private PDFView a;

    public a_2(PDFView pdfView) {
        this.a = pdfView;
    }

    @Override
    public void a(com.github.barteksc.pdfviewer.k.a_2 link) {
        String uri = link.a().getUri();
        Integer page = link.a().getDestPageIdx();

        if (uri != null && !uri.isEmpty()) {
            a(uri);
        } else if (page != null) {
            a(page.intValue());
        }
    }

    private void a(int page) {
        a.b(page);
    }

    private void a(String uri) {
        Uri parsedUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        Context context = a.getContext();

        // Checking for a matching activity first avoids the exception startActivity throws when
        // none exists; the URI is logged instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Log.w(b, "No activity found for URI: " + uri);
        }
    }
}
