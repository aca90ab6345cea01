package com.jaltatec.form.application;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form applications built in one go, by form file name. */
public class ApplicationContainer {

    private final Map<String, FormApplication> applications = new LinkedHashMap<>();

    public void addFormApplication(String formName, FormApplication application) {
        applications.put(formName, application);
    }

    /** The application built from the form file of this name, or null. */
    public FormApplication getFormApplication(String formName) {
        return applications.get(formName);
    }
}
