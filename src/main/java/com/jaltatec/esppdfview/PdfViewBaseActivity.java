/*
 * onCreate picks the source. A URL is fetched on a worker thread into a cache file, and control
 * returns to the UI thread to show it. A path goes straight to show, which checks the file and
 * loads it into the PDF view at the requested page.
 */
package com.jaltatec.esppdfview;

import android.os.Bundle;
import android.widget.TextView;

import com.ef.base.PmBaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.jaltatec.R;
import com.jaltatec.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a PDF: extras "title", "sourceType" ("url" downloads "source" into the cache first, any
 * other type reads it as a file path) and "pageNumber" (the page to open, from 1). The title
 * bar's "iv_more" stays hidden for subclasses to use.
 */
public class PdfViewBaseActivity extends PmBaseActivity {

    private PDFView pdfView;
    private TextView tvPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_activity_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        pdfView = findViewById(R.id.pdf_view);
        tvPage = findViewById(R.id.tv_page);
        String source = getIntent().getStringExtra("source");
        if (source == null) {
            ToastUtil.showToast(this, getString(R.string.pdf_file_not_found));
        } else if ("url".equalsIgnoreCase(getIntent().getStringExtra("sourceType"))) {
            download(source);
        } else {
            show(new File(source));
        }
    }

    private void download(String url) {
        showLoading(R.string.common_text_loading);
        // The cache name comes from the URL's hash in hex: a hash of 255 gives "pdf_ff.pdf". The
        // same URL therefore overwrites one file, and URLs with equal hashes share it.
        File target = new File(getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        new Thread(() -> {
            boolean done;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status or a missing body counts as failure.
                done = response.isSuccessful() && response.body() != null;
                if (done) {
                    try (InputStream in = response.body().byteStream()) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // IOException covers the network and the copy; IllegalArgumentException covers a
                // URL that OkHttp cannot parse.
                done = false;
            }
            // done is assigned on several paths, so it is copied to a final local for the UI
            // lambda.
            boolean ok = done;
            // Dismissing the loader and showing the file touch views, so they run on the UI
            // thread.
            runOnUiThread(() -> {
                dismissLoading();
                if (ok) {
                    show(target);
                } else {
                    ToastUtil.showToast(this, getString(R.string.common_text_download_failed));
                }
            });
        }).start();
    }

    private void show(File file) {
        if (!file.isFile()) {
            ToastUtil.showToast(this, getString(R.string.pdf_file_not_found));
            return;
        }
        // pageNumber counts from 1 and the view counts from 0: 3 opens index 2, and a missing,
        // zero or negative value opens index 0.
        pdfView.fromFile(file).defaultPage(Math.max(0, getIntent().getIntExtra("pageNumber", 1) - 1)).load();
        // The label shows the current page counted from 1, then the page count.
        tvPage.setText((pdfView.getCurrentPage() + 1) + "/" + pdfView.getPageCount());
    }
}
