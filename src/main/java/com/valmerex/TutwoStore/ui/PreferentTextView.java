/*
 * Paints a list of offers directly on the canvas, each a rounded colored tag holding the prefix,
 * followed by the description in plain text, wrapped into rows. initAttributes creates the paint
 * and spacing only when XML attributes are given; otherwise the view stays uninitialized, and
 * neither drawing nor measuring uses the list. onMeasure estimates the lines the items need and
 * raises the height to fit them. onDraw then lays the items out with its own wrapping and the
 * maxLines limit.
 */
package com.valmerex.TutwoStore.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.GoodsPreferenModel;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PreferentTextView extends TextView {
    private List<GoodsPreferenModel> preferentialList = new ArrayList<>();
    private TextPaint paint;
    private boolean          initialized;
    private int              tagBackgroundColor;
    private int              tagTextColor;
    private int              textColor;
    private int              typeSpace;
    /**
     * Maximum number of drawn lines; -1, the default, means no limit.
     */
    private int              maxLines;
    private int              tagHorizontalSpace;
    private int              tagVerticalSpace;

    public PreferentTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PreferentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PreferentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Width of one item: the text bounds of prefix and description joined, plus twice typeSpace
     * when there is a prefix. An empty joined string gives 0.
     */
    private int measureItemWidth(GoodsPreferenModel preferen) {
        int width = 0;
        String tag = preferen.getPrefix() + preferen.getDescription();
        Rect bounds = new Rect();
        if (!StringUtil.isEmptyString(tag)) {
            paint.getTextBounds(tag, 0, tag.length(), bounds);
            width = width + bounds.width();
        }
        if (!StringUtil.isEmptyString(preferen.getPrefix())) {
            width = width + typeSpace * 2;
        }
        return width;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferentText);
            textColor = a.getColor(R.styleable.PreferentText_preferentTextColor,
                    getResources().getColor(R.color.hei_1c1c1c));
            tagTextColor = a.getColor(R.styleable.PreferentText_preferentTagTextColor,
                    getResources().getColor(R.color.bai_ffffff));
            tagBackgroundColor = a.getColor(R.styleable.PreferentText_preferentTagBackground,
                    getResources().getColor(R.color.hong_f78271));
            int textSize = a.getDimensionPixelSize(R.styleable.PreferentText_preferentTextSize,
                    getResources().getDimensionPixelSize(R.dimen.preferent_text_font_size));
            maxLines = a.getInt(R.styleable.PreferentText_preferentMaxLines, -1);
            tagVerticalSpace = a.getDimensionPixelSize(
                    R.styleable.PreferentText_preferentTagVerticalSpace,
                    getResources().getDimensionPixelSize(R.dimen.preferent_text_tag_vspace));
            tagHorizontalSpace = a.getDimensionPixelSize(
                    R.styleable.PreferentText_preferentTagHorizontalSpace,
                    getResources().getDimensionPixelSize(R.dimen.preferent_text_tag_hspace));
            a.recycle();
            typeSpace = getResources().getDimensionPixelSize(R.dimen.preferent_text_type_space);
            paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            initialized = true;
        }
    }

    /**
     * Height of one item: the text bounds of the joined string plus half of typeSpace, the same
     * extra height onDraw gives a tag background.
     */
    private int measureItemHeight(GoodsPreferenModel preferen) {
        int height = 0;
        String tag = preferen.getPrefix() + preferen.getDescription();
        Rect bounds = new Rect();
        if (!StringUtil.isEmptyString(tag)) {
            paint.getTextBounds(tag, 0, tag.length(), bounds);
            height = height + (bounds.height() + typeSpace / 2);
        }
        return height;
    }

    public List<GoodsPreferenModel> getPreferentialList() {
        return preferentialList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only these items are painted, not the TextView's own
        // text.
        if (initialized && !CollectionUtils.isEmpty(preferentialList)) {
            int offsetY = 0;
            int offsetX = 0;
            int lineX = offsetX + getPaddingLeft();
            int lineY = offsetY + getPaddingTop();
            int rightPadding = getPaddingRight();
            int offsetTextX = typeSpace / 2;
            int width = getWidth();

            int i = 0;
            int line = 1;
            Rect bounds = new Rect();
            RectF rectf = new RectF();
            for (GoodsPreferenModel preferent : preferentialList) {
                int itemWidth = measureItemWidth(preferent);
                String prefix = preferent.getPrefix();
                String description = preferent.getDescription();
                // An item that would cross the right padding wraps only when i is positive. i
                // counts items placed without wrapping and is reset on each wrap, so the first
                // item drawn never wraps, however wide it is. The new line starts below the height
                // of the bounds measured last, which are the previous item's description bounds.
                if (lineX + itemWidth + rightPadding > width && i > 0) {
                    lineX = offsetX + getPaddingLeft();
                    lineY = lineY + tagVerticalSpace + bounds.height();
                    i = 0;
                    line++;
                } else {
                    i++;
                }
                // Once a wrap passes maxLines, drawing stops and the remaining items are skipped.
                if (maxLines != -1 && line > maxLines) {
                    return;
                }
                paint.getTextBounds(prefix, 0, prefix.length(), bounds);
                // The tag background spans the prefix width plus typeSpace, and the prefix height
                // plus half of typeSpace, with 5px corners. The prefix starts half of typeSpace
                // inside the tag, with its baseline one text height below lineY.
                rectf.set(lineX, lineY, lineX + bounds.width() + typeSpace, lineY + bounds.height() + offsetTextX);
                paint.setColor(tagBackgroundColor);
                canvas.drawRoundRect(rectf, 5, 5, paint);
                paint.setColor(tagTextColor);
                canvas.drawText(prefix, lineX + offsetTextX, lineY + bounds.height(), paint);

                // The description starts typeSpace after the tag's right edge. Example with
                // typeSpace 8 and a 30px prefix: the tag ends at lineX+38 and the description
                // starts at lineX+46.
                int descriptionX = lineX + bounds.width() + typeSpace * 2;
                paint.getTextBounds(description, 0, description.length(), bounds);
                paint.setColor(textColor);
                canvas.drawText(description, descriptionX, lineY + bounds.height(), paint);

                // itemWidth already holds 2*typeSpace when there is a prefix. Another 2*typeSpace
                // is added here together with tagHorizontalSpace as the gap before the next item.
                lineX = lineX + itemWidth + tagHorizontalSpace + typeSpace * 2;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without attributes there is no paint and nothing is drawn, so the default measurement
        // stands.
        if (!initialized) {
            return;
        }
        // As onDraw places the items: inside the padding, each followed by its spacing.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                + tagHorizontalSpace + typeSpace * 2;
        int lines = 1;
        // Every line is assumed to be as tall as the first item with a non-zero height.
        int itemHeight = 0;
        int index = 0;
        int lineWidth = 0;
        for (GoodsPreferenModel preferent : preferentialList) {
            if (itemHeight == 0) {
                itemHeight = measureItemHeight(preferent);
            }
            index++;
            int itemW = measureItemWidth(preferent) + tagHorizontalSpace + typeSpace * 2;
            lineWidth = lineWidth + itemW;
            // An item that overflows a line already holding items starts the next line with its
            // own width. An item that overflows while alone on its line takes that line by itself:
            // lineWidth returns to 0 and a line is added, so the following item starts afresh.
            if (lineWidth > maxWidth && index > 1) {
                lineWidth = itemW;
                index = 0;
                lines++;
            } else if (lineWidth > maxWidth) {
                lineWidth = 0;
                index = 0;
                lines++;
            }
        }
        // Example: item height 40, three lines, vertical space 10 and padding 8 top and bottom
        // give 120 + 20 + 16 = 156.
        int totalHeight = itemHeight * lines + tagVerticalSpace * (lines - 1) + getPaddingTop()
                + getPaddingBottom();
        // The height is only ever raised: below the default measurement that measurement stands,
        // otherwise it is forced to exactly totalHeight.
        if (totalHeight < getMeasuredHeight()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setPreferentialList(List<GoodsPreferenModel> preferentialList) {
        this.preferentialList = preferentialList;
    }
}
