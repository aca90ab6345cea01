package com.jaltatec.form.application;

import com.jaltatec.builder.base.data.EFRowSet;

import java.util.ArrayList;
import java.util.List;

/** The forms built from one form file, with the data their fields are bound to. */
public class FormApplication {

    private final List<FormViewContainer> formContainerList = new ArrayList<>();

    private final EFRowSet dataRowSet;

    public FormApplication(EFRowSet dataRowSet) {
        this.dataRowSet = dataRowSet;
    }

    /** The form views in the order the file gives them. */
    public List getFormContainerList() {
        return formContainerList;
    }

    public EFRowSet getDataRowSet() {
        return dataRowSet;
    }
}
