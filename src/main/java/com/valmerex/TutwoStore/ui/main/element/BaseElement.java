/*
 * Base for one tile inside a ComboLayout. The constructor inflates the subclass's layout into this
 * view, binds its fields with ButterKnife and calls setupViews. loadViewAndData later binds the
 * typed data, then applies border margins, background colour and click action, in that order. T is
 * the element data type a subclass expects. When the combo style asks for a border, onDraw draws
 * the tile's top and left edges.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.valmerex.TutwoStore.model.element.ElementData;
import com.valmerex.TutwoStore.model.combo.LayoutElement;

public abstract class BaseElement<T extends ElementData> extends RelativeLayout {

    protected Context context;

    protected LayoutElement elementModel;

    protected ComboStyle comboStyle;

    protected boolean hasBorder;

    public BaseElement(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public BaseElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    /**
     * Runs inside the super constructor, before any subclass constructor body. Inflation must come
     * before ButterKnife.bind so the bound views exist. A layout id of -1 inflates nothing, but
     * binding still runs.
     */
    private void initView(Context context) {
        int resID = getLayoutResId();
        if (resID != -1) {
            inflate(context, resID, this);
        }

        ButterKnife.bind(this);

        setupViews(context);
    }


    public void loadViewAndData(ComboStyle comboStyle, LayoutElement layoutElement) {
        this.comboStyle = comboStyle;
        this.elementModel = layoutElement;

        if (comboStyle != null && layoutElement != null) {
            // The data model is cast unchecked to T, so a model of the wrong type fails with
            // ClassCastException when bindData is called.
            bindData(comboStyle, (T) layoutElement.getElementDataModel());
            // hasBorder must be set before applyBorderMargins, which only shifts views when it is
            // true. getBorder must be non-null.
            hasBorder = comboStyle.getBorder().equals("yes");

            applyBorderMargins();

            setElementBgColor(layoutElement.getElementDataModel().getBackgroundColor());

            setElementClickLinstener(layoutElement.getElementDataModel());

        }

    }


    /**
     * Subclasses shift an inner view by a pixel so it does not cover the border lines drawn in
     * onDraw.
     */
    protected abstract void applyBorderMargins();


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // setElementBgColor always sets a background, which makes this RelativeLayout run onDraw.
        // Lines run along the top and left edges in red_btn_textcolor.
        if (hasBorder) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.red_btn_textcolor));

            canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
            canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
        }

    }

    /**
     * Subclasses return their layout resource. The default -1 makes initView skip inflation.
     */
    protected int getLayoutResId() {
        return -1;
    }

    abstract void setupViews(Context context);

    abstract void bindData(ComboStyle comboStyle, T elementData);

    /**
     * Same conversion as the group background: for example, "aabbccdd" becomes "#ddaabbcc" for
     * Color.parseColor. An empty or null value gives a transparent background.
     */
    protected void setElementBgColor(String bgColorStr) {
        if (!TextUtils.isEmpty(bgColorStr)) {
            String rgbColor = "#" + bgColorStr.substring(6, 8) + bgColorStr.substring(0, 6);
            setBackgroundColor(Color.parseColor(rgbColor));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Without an action no listener is set. With one, a click passes the context and the action to
     * ClickActionHandler.
     */
    public void setElementClickLinstener(ElementData data) {
        final ClickAction action = data.getActionData();
        if (action != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickActionHandler.executeClickAction(context, action);
                }
            });
        }

    }

    public void setElementLayoutParam(PercentRelativeLayout.LayoutParams param) {
        setLayoutParams(param);
    }

}
