/*
 * Stand-in for the Tencent XG push SDK (not served by any registry): what happened to a
 * notification (action type 0 clicked, 2 cleared) and its custom content (JSON key-values).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
