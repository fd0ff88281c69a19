/*
 * Turns an ImageListModel into a paging image carousel. bindData parses each image string into a
 * Uri and hands the list to the AutoScrollViewPager. It then installs a tap listener that looks up
 * a ClickAction by page position and runs it through ClickActionHandler. The image list and the
 * action list are matched by index. applyBorderMargins insets the pager when the inherited
 * hasBorder flag is set.
 */
package com.valmerex.TutwoStore.ui.main.element;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.valmerex.TutwoStore.ClickActionHandler;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.combo.banner.ImageListModel;
import com.valmerex.TutwoStore.model.element.ClickAction;
import com.valmerex.TutwoStore.model.combo.ComboStyle;
import com.ixvibex.lib.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideElement extends BaseElement<ImageListModel> {

    @Bind(R.id.element_slide)
    AutoScrollViewPager eleSlide;

    public SlideElement(Context context) {
        super(context);
    }

    public SlideElement(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    void setupViews(Context context) {

    }

    @Override
    void bindData(ComboStyle comboStyle, ImageListModel data) {

        // The image list must not be null. Its order becomes page order, so page 0 shows the first
        // string.
        ArrayList<String> images = data.getImageList();
        List<Uri> uris = new ArrayList<Uri>();
        for (int i = 0; i < images.size(); i++) {
            uris.add(Uri.parse(images.get(i)));
        }

        eleSlide.setImageUris(uris);

        setElementClickLinstener(data);
    }

    private void setElementClickLinstener(ImageListModel data) {

        final List<ClickAction> actionDataList = data.getActionDataList();
        // The listener is installed only for a non-empty action list. A tapped page's position
        // indexes this list directly, so it must be in image order; a tapped page beyond the end
        // of the list does nothing.
        if (actionDataList != null && actionDataList.size() > 0) {
            eleSlide.setOnPageItemClickListener(new AutoScrollViewPager.OnPageItemClickListener() {
                @Override
                public void onPageItemClick(final int position) {

                    // Example: with three images and two actions, tapping page index 2 returns
                    // here without acting.
                    if (position >= actionDataList.size()) {
                        return;
                    }
                    ClickAction clickAction = actionDataList.get(position);
                    // context is the element's inherited context. The action list used is the one
                    // captured when this listener was created.
                    ClickActionHandler.executeClickAction(context,clickAction);
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_main_element_slide;
    }

    @Override
    protected void applyBorderMargins() {
        if (hasBorder) {
            // Sets one-pixel margins on the left, top and bottom, but none on the right. The cast
            // requires a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) eleSlide.getLayoutParams();
            layoutParams.setMargins(1, 1, 0, 1);
            eleSlide.setLayoutParams(layoutParams);
            invalidate();
        }
    }
}
