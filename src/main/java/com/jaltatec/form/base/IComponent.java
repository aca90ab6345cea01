package com.jaltatec.form.base;

/** A part of a form built from its definition: an ID, and a call once the form is built. */
public interface IComponent {

    String getID();

    void setID(String id);

    void creationComplete();
}
