/*
 * From every constructor, gets a BaseController from the subclass, inflates its layout into this
 * view and initializes it with this view and no saved state, then binds annotated views and calls
 * initView. Detaching from the window unregisters the controller's receiver.
 */
package com.ixvibex.lib.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvibex.lib.base.BaseController;

public abstract class BaseFrameLayout extends FrameLayout {
    protected Context context;
    protected BaseController mController;

    public BaseFrameLayout(Context context) {
        super(context);
        initialize(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Runs from every constructor, before subclass field initializers. createController and
     * initView cannot rely on subclass fields.
     */
    protected void initialize(Context context) {
        this.context = context;
        mController = createController();

        inflate(context, mController.getLayoutResId(), this);

        mController.init(this, null);

        // 绑定view注释
        ButterKnife.bind(this);

        initView();
    }

    protected abstract BaseController createController();

	protected abstract void initView();
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// initialize runs only at construction, so reattaching after a detach does not set the
    	// controller up again.
    	mController.unregisterReceiver();
    }
}
