/*
 * Builds one fixed-height row of a page from a ComboData. loadViewAndData sizes the view to the
 * device width times the style's ratio, then walks the ComboStyle tree depth-first. It creates one
 * BaseElement for each leaf style and ties each new element to the previously added child with
 * relative-layout rules. addElement reads the comboData field, because each leaf picks its element
 * by index into that field's element list, so the field must be set before the walk. Children are
 * sized by percent layout params, and onDraw can draw right and bottom border lines over the whole
 * combo.
 */
package com.valmerex.TutwoStore.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.ComboData;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.valmerex.TutwoStore.model.combo.LayoutElement;
import com.valmerex.TutwoStore.ui.main.element.BaseElement;
import com.valmerex.TutwoStore.ui.main.element.FullImageElement;
import com.valmerex.TutwoStore.ui.main.element.ImageRightGoodsElement;
import com.valmerex.TutwoStore.ui.main.element.ImageRightTypeElement;
import com.valmerex.TutwoStore.ui.main.element.ImageTopElement;
import com.valmerex.TutwoStore.ui.main.element.ImageTopGoodsElement;
import com.valmerex.TutwoStore.ui.main.element.SlideElement;
import com.valmerex.TutwoStore.ui.main.element.TextElement;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ComboLayout extends PercentRelativeLayout {

    /**
     * Kept for constructing the element views in createElement.
     */
    private Context context;

    /**
     * Set from the style's border flag in loadViewAndData and read by onDraw.
     */
    private boolean showBorder;

    /**
     * Pixel size computed by applySize: width is the device width and height follows from the
     * style's ratio.
     */
    private int width;

    private int height;

    /**
     * Holds the element list that addElement indexes into; it is assigned before any element is
     * created.
     */
    private ComboData comboData;

    public ComboLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Maps the element's showModel string to a concrete element view. An unrecognised value
     * returns null, and addElement then adds nothing for that leaf. A null showModel throws
     * NullPointerException in the string switch.
     */
    private BaseElement createElement(LayoutElement element) {
        BaseElement view = null;
        switch (element.getShowModel()) {
            case "titleimagetop":
                view = new ImageTopElement(context);
                break;
            case "titleimageright":
                view = new ImageRightTypeElement(context);
                break;
            case "fullimage":
                view = new FullImageElement(context);
                break;
            case "linetitletop":
                view = new TextElement(context);
                break;
            case "titlepriceimagetop":
                view = new ImageTopGoodsElement(context);
                break;
            case "titlepriceimageright":
                view = new ImageRightGoodsElement(context);
                break;
            case "horizontalscrollingimage":
                view = new SlideElement(context);
                break;
        }
        return view;
    }

    /**
     * The combo is always as wide as the device. For example, a width of 1080 px and a ratio of
     * 0.5 give a height of 540 px, and children take percentages of that box.
     */
    private void applySize(ComboStyle comboStyle) {
        float ratio = (float) comboStyle.getRatio();
        width = DisplayUtils.getDeviceWidthPixels(context);
        height = (int) (ratio * width);
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(width, height);
        setLayoutParams(layoutParams);
    }

    /**
     * Walks the style tree depth-first and returns the id of the first element it added, or -1 if
     * none was added. For each leaf it adds one element anchored on resultId and on the last
     * child. For each nested group it recurses with the current anchor and parent.
     */
    private int addElements(ComboStyle parentComboStyle, int resultId, ComboStyle comboStyle) {
        ArrayList<ComboStyle> subComboModelList = comboStyle.getSubComboList();
        if (!CollectionUtils.isEmpty(subComboModelList)) {
            int resultElementId = -1;
            for (int i = 0; i < subComboModelList.size(); i++) {
                ComboStyle subStyleModel = subComboModelList.get(i);
                int id = -1;
                if (CollectionUtils.isEmpty(subStyleModel.getSubComboList())) {
                    BaseElement element = addElement(parentComboStyle, resultId, subStyleModel);
                    if (element != null) {
                        id = element.getId();
                        resultId = id;
                        // After a leaf is added, the next sibling is anchored on this leaf's id,
                        // and this leaf's own model decides whether that sibling goes below or to
                        // the right.
                        parentComboStyle = subStyleModel;
                    }
                } else {
                    // A nested group's result is used only as a candidate first id. resultId and
                    // parentComboStyle are not advanced from it, so later siblings keep the
                    // earlier anchor.
                    id = addElements(parentComboStyle, resultId, subStyleModel);
                }

                // Only the first non-negative id is kept, so the caller anchors on the group's
                // first element.
                if (id != -1 && resultElementId == -1) {
                    resultElementId = id;
                }

            }
            return resultElementId;
        } else {
            // A style with no sub-styles is itself a leaf and yields at most one element.
            BaseElement element = addElement(parentComboStyle, resultId, comboStyle);
            if (element != null) {
                return element.getId();
            }
        }

        return -1;
    }


    /**
     * Starts with no parent and an anchor of -1, so the first element gets no positioning rules
     * and sits at the top-left.
     */
    private void layoutCombo(ComboStyle comboStyle) {
        addElements(null, -1, comboStyle);
    }

    /**
     * Returns null and adds nothing when the leaf's elementIndex is not below the element list
     * size or its showModel is not recognised. Layout params are set before loadViewAndData so the
     * element's border margins are applied to a view that already has its params.
     */
    private BaseElement addElement(ComboStyle parentComboStyle, int resultId, ComboStyle comboStyle) {
        int elementIndex = comboStyle.getElementIndex();
        List<LayoutElement> elementList = comboData.getElementList();
        if (elementIndex < elementList.size()) {
            LayoutElement element = elementList.get(elementIndex);
            BaseElement baseElement = createElement(element);
            if (baseElement != null) {
                baseElement.setElementLayoutParam(createLayoutParam(parentComboStyle, resultId, comboStyle));
                baseElement.loadViewAndData(comboStyle, element);

                // The id is the last 7 digits of the current millisecond time followed by the
                // element index. For example, millis ending in 0123456 with index 3 give the
                // string 01234563, which parses to 1234563. With a one- or two-digit index the
                // value stays within int range.
                String currentMills = String.valueOf(System.currentTimeMillis());
                String id = currentMills.substring(currentMills.length() - 7, currentMills.length()) + elementIndex;
                baseElement.setId(Integer.valueOf(id));

                // Added as the newest child, so the next createLayoutParam call reads this view's
                // id as lastViewId.
                addView(baseElement);
                return baseElement;
            }
        }
        return null;
    }

    /**
     * Builds params whose size comes only from the style's width and height scale, then adds
     * positioning rules when there is a parent style and both an anchor id and a previous child
     * exist.
     */
    protected PercentRelativeLayout.LayoutParams createLayoutParam(ComboStyle parentComboStyle, int resultId, ComboStyle comboStyle) {
        final float widthPercent = comboStyle.getWidthScale();
        final float heightPercent = comboStyle.getHeightScale();

        // The 0 by 0 size is a placeholder. Overriding getPercentLayoutInfo makes
        // PercentRelativeLayout size the child from the captured percentages.
        PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(0, 0) {
            @Override
            public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
                PercentLayoutHelper.PercentLayoutInfo info = new PercentLayoutHelper.PercentLayoutInfo();
                info.widthPercent = widthPercent;
                info.heightPercent = heightPercent;
                return info;
            }
        };

        //为View 指出LayoutParams
        int lastViewId = -1;
        // The most recently added child is the element placed just before this one.
        if (getChildCount() > 0) {
            lastViewId = getChildAt(getChildCount() - 1).getId();
        }

        if (parentComboStyle != null) {
            if (resultId != -1 && lastViewId != -1) {
                // A "tr" parent stacks the new element below the last child, left-aligned with the
                // anchor. Any other model places it to the right of the last child, top-aligned
                // with the anchor.
                if (parentComboStyle.getModel().equals("tr")) {
                    params.addRule(RelativeLayout.ALIGN_LEFT, resultId);
                    params.addRule(RelativeLayout.BELOW, lastViewId);
                } else {
                    params.addRule(RelativeLayout.ALIGN_TOP, resultId);
                    params.addRule(RelativeLayout.RIGHT_OF, lastViewId);
                }
            }
        }

        return params;
    }


    /**
     * comboData must be stored before layoutCombo, because addElement reads the field. Null data,
     * a missing style or an empty element list leaves the view empty and unsized.
     */
    public void loadViewAndData(ComboData comboData) {
        this.comboData = comboData;

        if (comboData != null && comboData.getComboStyleModel() != null && !CollectionUtils.isEmpty(comboData.getElementList())) {
            applySize(comboData.getComboStyleModel());

            layoutCombo(comboData.getComboStyleModel());

            // getBorder must return non-null here. Only the exact string "yes" turns the border
            // on.
            showBorder = comboData.getComboStyleModel().getBorder().equals("yes");

            if (showBorder) {
                invalidate();
            }

            // A ViewGroup with no background skips onDraw, so even a transparent background lets
            // the border lines be drawn.
            setBackgroundColor(Color.TRANSPARENT);

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws only the right and bottom edges, one pixel inside the measured size. Together with
        // each element's top and left lines this closes the grid.
        if (showBorder) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.hui_c6c6c6));

            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();

            canvas.drawLine(measuredWidth - 1, 0, measuredWidth - 1, measuredHeight - 1, paint);
            canvas.drawLine(0, measuredHeight - 1, measuredWidth - 1, measuredHeight - 1, paint);
        }


    }
}
