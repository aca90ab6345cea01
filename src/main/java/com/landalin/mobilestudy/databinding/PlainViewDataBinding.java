package com.landalin.mobilestudy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the bindings of plain layouts (no variables, no expressions): the study, chat and task ones. */
public abstract class PlainViewDataBinding extends ViewDataBinding {

    protected PlainViewDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
