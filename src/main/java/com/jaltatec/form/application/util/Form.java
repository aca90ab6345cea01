package com.jaltatec.form.application.util;

import com.jaltatec.frame.ViewSize;

import java.io.InputStream;

/** One form file to build: its name, its XML and the size of the area it is shown in. */
public class Form {

    private String formName;

    private InputStream inputStream;

    private ViewSize viewSize;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public ViewSize getViewSize() {
        return viewSize;
    }

    public void setViewSize(ViewSize viewSize) {
        this.viewSize = viewSize;
    }
}
