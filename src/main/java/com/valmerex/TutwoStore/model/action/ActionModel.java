/*
 * Holds a click action as two plain strings, an action kind and its content, which subclasses such
 * as ClickAction fill from JSON.
 */
package com.valmerex.TutwoStore.model.action;

import java.io.Serializable;

public class ActionModel implements Serializable {
    private String action;
    private String actionContent;

    public String getAction() {
        return action;
    }

    public String getActionContent() {
        return actionContent;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }
}
