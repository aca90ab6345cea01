package com.landalin.tpformlib.descriptor;

/** One item of a form: its tag (the data column it shows) and its title. */
public class FormItemDescriptor {

    protected final String tag;

    protected final String title;

    protected FormItemDescriptor(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
