/*
 * A LinearLayout subclass that adds no behaviour of its own and only provides the constructors
 * used from code and from XML inflation.
 */
package com.valmerex.TutwoStore.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CartGoodsItemLayout extends LinearLayout {

    public CartGoodsItemLayout(Context context) {
        super(context);
    }

    public CartGoodsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
