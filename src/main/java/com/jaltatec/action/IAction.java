/*
 * Describes a command by its display text and icon, with doAction and doUpdate as no-argument
 * hooks that implementers fill in.
 */
package com.jaltatec.action;

public interface IAction {
    public String getActionText();
    public void setActionText(String actionText);
    public String getActionIcon();
    public void setActionIcon(String actionIcon);
    public void doAction();
    public void doUpdate();
}
