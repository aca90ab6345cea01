/*
 * Binds a widget to one IAction and exposes the widget's enabled flag.
 */
package com.jaltatec.action;

public interface IActionWidget {
    public boolean getEnabled();
    public void setEnabled(boolean enabled);
    public IAction getAction();
    public void setAction(IAction action);
}
