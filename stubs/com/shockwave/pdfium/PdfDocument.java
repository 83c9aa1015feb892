/*
 * Stand-in for the Pdfium PDF engine (its served AAR carries only native code for Android devices,
 * which a JVM cannot load): an open document, held by Apache PDFBox.
 */
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {

    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** A link on a page: a URI, or a target page. */
    public static class Link {

        private final String uri;
        private final Integer destPageIdx;

        public Link(String uri, Integer destPageIdx) {
            this.uri = uri;
            this.destPageIdx = destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }
    }
}
