package com.ixvibex.lib.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixvibex.lib.base.BaseController;

public abstract class BaseFrameLayout extends FrameLayout {
    protected Context context;
    protected BaseController presenter;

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
     * Runs from every constructor, before subclass field initializers. createPresenter and
     * onViewReady cannot rely on subclass fields.
     */
    protected void initialize(Context context) {
        this.context = context;
        presenter = createPresenter();

        inflate(context, presenter.getLayoutResId(), this);

        // A custom view has no saved state to pass, so init gets null.
        presenter.init(this, null);

        // 绑定view注释
        ButterKnife.bind(this);

        onViewReady();
    }

    protected abstract BaseController createPresenter();

	protected abstract void onViewReady();
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Receivers are released on detach.
    	presenter.unregisterReceiver();
    }
}
