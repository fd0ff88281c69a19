/*
 * Renders one page group as a vertical stack. loadViewAndData applies the group's background
 * colour, optional background image and border flags. It then cuts each ComboData's element list
 * into chunks of the style's element count and appends one ComboLayout per chunk. The background
 * image is stretched over the whole group in onLayout, and onDraw draws top and bottom lines from
 * the flags set during binding.
 */
package com.valmerex.TutwoStore.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.ComboData;
import com.valmerex.TutwoStore.model.combo.ComboGroup;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.valmerex.TutwoStore.model.combo.LayoutElement;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.widget.BaseDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GroupItemLayout extends LinearLayout {

    private Context context;

    private ComboGroup groupData;

    private boolean topBorder;

    private boolean bottomBorder;

    private BaseDraweeView backgroundView;

    public GroupItemLayout(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public GroupItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * Vertical stacking with full width and wrapped height. The bottom margin from
     * main_page_group_padding separates this group from the next one.
     */
    private void initLayout() {
        setOrientation(VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.main_page_group_padding);
        layoutParams.setMargins(0, 0, 0, dimensionPixelOffset);
        setLayoutParams(layoutParams);
    }

    /**
     * getTopBorder and getBottomBorder must be non-null. Only "yes" enables a line.
     */
    private void bindGroup(ComboGroup groupData) {
        this.groupData = groupData;

        String backGroundImage = groupData.getBackGroundImage();
        String backGroundColor = groupData.getBackGroundColor();
        String boderTop = groupData.getTopBorder();
        String borderBotom = groupData.getBottomBorder();

        topBorder = boderTop.equals("yes");
        bottomBorder = borderBotom.equals("yes");

        if (!TextUtils.isEmpty(backGroundColor)) {
            // The last two characters move to the front to form the #AARRGGBB form that
            // Color.parseColor accepts. For example, "11223344" becomes "#44112233". A value
            // shorter than 8 characters throws in substring.
            String rgbColor = "#" + backGroundColor.substring(6, 8) + backGroundColor.substring(0, 6);
            setBackgroundColor(Color.parseColor(rgbColor));
        } else {
            setBackgroundColor(Color.WHITE);
        }

        if (!TextUtils.isEmpty(backGroundImage)) {
            BaseDraweeView draweeView = new BaseDraweeView(context);
            // No height in the stack: onLayout spreads it over the whole group, behind the combos.
            draweeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            draweeView.setImageURI(Uri.parse(backGroundImage));
            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Added before any ComboLayout, so it is the first child and drawn first.
            addView(draweeView);
            backgroundView = draweeView;
        }
    }

    /**
     * Each source ComboData with a style and a non-empty list becomes one or more ComboLayouts
     * sharing that style. Others are skipped. An element count of 0 throws ArithmeticException.
     */
    private void addComboLayouts(ArrayList<ComboData> comboDataList) {
        for (ComboData comboData : comboDataList) {
            ComboStyle comboStyleModel = comboData.getComboStyleModel();
            List<LayoutElement> elementList = comboData.getElementList();

            if (comboStyleModel != null && !CollectionUtils.isEmpty(elementList)) {
                int elementCountEachCombo = comboStyleModel.getElementCount();

                int totalElementCount = elementList.size();

                boolean hasRemain = totalElementCount % elementCountEachCombo != 0;

                // Rounds the division up. For example, 7 elements at 3 per combo give comboCount
                // 3, with chunks [0,3), [3,6) and [6,7).
                int comboCount = totalElementCount / elementCountEachCombo + (hasRemain ? 1 : 0);
                for (int i = 0; i < comboCount; i++) {
                    ComboData data = new ComboData();
                    data.setComboStyleModel(comboStyleModel);

                    // Each chunk gets its own list starting at index 0, so the style's element
                    // indexes refer to positions within the chunk. A short last chunk makes
                    // ComboLayout skip indexes past its end.
                    ArrayList<LayoutElement> layoutElements = new ArrayList<>();

                    // Full chunks end at (i + 1) * n, and the final chunk is clipped to the list
                    // size. An exact fit also takes the else branch, with the same result.
                    if ((i + 1) * elementCountEachCombo < totalElementCount) {
                        layoutElements.addAll(elementList.subList(i * elementCountEachCombo, (i + 1) * elementCountEachCombo));
                    } else {
                        layoutElements.addAll(elementList.subList(i * elementCountEachCombo, totalElementCount));
                    }

                    data.setElementList(layoutElements);

                    ComboLayout layout = new ComboLayout(context);
                    layout.loadViewAndData(data);
                    addView(layout);

                }
            }
        }
    }


    /**
     * Entry point: null group data adds nothing. Binding runs first so the background image view
     * becomes the first child, below every ComboLayout.
     */
    public void loadViewAndData(ComboGroup groupData) {
        this.groupData = groupData;
        if (groupData != null) {
            bindGroup(groupData);

            ArrayList<ComboData> comboList = groupData.getComboList();
            if (!CollectionUtils.isEmpty(comboList)) {
                addComboLayouts(comboList);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background view is re-laid over the full group after LinearLayout has stacked the
        // children, regardless of where the stack put it.
        super.onLayout(changed, l, t, r, b);
        if (backgroundView != null) {
            backgroundView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background colour set in bindGroup lets this ViewGroup reach onDraw. The lines are
        // drawn one pixel inside the top and bottom edges.
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);

        if (topBorder) {
            canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
        }

        if (bottomBorder) {
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        }


    }
}
