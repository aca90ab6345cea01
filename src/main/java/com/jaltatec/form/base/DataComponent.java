package com.jaltatec.form.base;

/** Base of the form's non-visual parts (models, columns, services), made by class name. */
public class DataComponent implements IComponent {

    private String id;

    public DataComponent() {
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setID(String id) {
        this.id = id;
    }

    @Override
    public void creationComplete() {
    }
}
