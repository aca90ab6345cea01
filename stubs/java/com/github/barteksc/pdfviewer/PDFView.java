/*
 * Stand-in for the pdfium-based PDF viewer library (PDFView over the native pdfium renderer,
 * com.shockwave.pdfium), which no registry here serves. It shows one page of a PDF file with the
 * platform's android.graphics.pdf.PdfRenderer; where that renderer can't open the file, it shows
 * the file's name instead. Only what PdfViewBaseActivity calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                pageCount = renderer.getPageCount();
                currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
                try (PdfRenderer.Page page = renderer.openPage(currentPage)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    addView(image);
                }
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
