/*
 * Exposes doAction to JavaScript running in the activity's WebView. The method wraps the two
 * strings into an ActionModel and passes it to ClickActionHandler, using the held activity as the
 * context, so web pages can trigger the same navigation as native clicks.
 */
package com.valmerex.TutwoStore;

import android.webkit.JavascriptInterface;

import com.valmerex.TutwoStore.activity.main.InnerWebViewActivity;
import com.valmerex.TutwoStore.model.action.ActionModel;

public class JsBridge {
    private InnerWebViewActivity activity;

    public JsBridge(InnerWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void doAction(String action, String actionContent) {
        ActionModel actionModel = new ActionModel();
        actionModel.setAction(action);
        actionModel.setActionContent(actionContent);
        ClickActionHandler.executeClickAction(this.activity, actionModel);
    }
}
