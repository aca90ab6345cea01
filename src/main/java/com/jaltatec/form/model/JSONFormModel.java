package com.jaltatec.form.model;

/**
 * The form model ComponentsRegistry names for JSON forms. It holds the form data and its
 * components exactly as ShoppingCarFormModel does, and JSONFormModelSaveService saves it through convert2DataJSON.
 */
public class JSONFormModel extends ShoppingCarFormModel {
}
