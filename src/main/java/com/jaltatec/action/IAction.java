package com.jaltatec.action;

public interface IAction {
    public java.lang.String getActionText();
    public void setActionText(java.lang.String actionText);
    public java.lang.String getActionIcon();
    public void setActionIcon(java.lang.String actionIcon);
    public void doAction();
    public void doUpdate();
}
