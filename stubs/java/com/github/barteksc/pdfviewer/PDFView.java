/*
 * Stand-in for the pdfium-based PDF viewer library (PDFView over the native pdfium renderer,
 * com.shockwave.pdfium), which no registry here serves. It shows one page of a PDF file, read and
 * drawn by Apache PDFBox (served); where PDFBox can't read the file, it shows the file's name
 * instead, with no pages. Only what PdfViewBaseActivity calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;

public class PDFView extends FrameLayout {

    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** What to show: the file and its first page (0-based). */
    public class Configurator {
        private final File file;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public void load() {
            removeAllViews();
            try (PDDocument document = Loader.loadPDF(file)) {
                pageCount = document.getNumberOfPages();
                currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
                BufferedImage page = new PDFRenderer(document).renderImage(currentPage, 2);
                int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
                addView(image);
            } catch (Exception | LinkageError e) {
                pageCount = 0;
                currentPage = defaultPage;
                TextView name = new TextView(getContext());
                name.setGravity(Gravity.CENTER);
                name.setText(file.getName());
                addView(name);
            }
        }
    }
}
