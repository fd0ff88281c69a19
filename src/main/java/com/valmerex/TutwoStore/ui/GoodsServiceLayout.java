/*
 * Shows a row of service names, each a text with a check icon on its left, keeping only as many as
 * fit the measured width. onMeasure passes each non-zero width to addServiceViews, which builds
 * the children once and then leaves them alone. setServiceList must therefore be called before the
 * first measure pass with a real width; a later list or width changes nothing once any child
 * exists.
 */
package com.valmerex.TutwoStore.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.goods.GoodsServerModel;
import com.ixvibex.lib.upload.CollectionUtils;
import com.ixvibex.lib.upload.DisplayUtils;

import java.util.List;

public class GoodsServiceLayout extends LinearLayout {
    /**
     * Kept from the constructor for dp conversion and for creating the child TextViews.
     */
    private Context context;
    private List<GoodsServerModel> serviceList;

    public GoodsServiceLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public GoodsServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public GoodsServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsServiceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    private TextView createServiceView(String serviceName) {
        int padding = DisplayUtils.dip2px(context, 2F);
        TextView serviceTextView = new TextView(context);
        serviceTextView.setText(serviceName);
        serviceTextView.setGravity(Gravity.CENTER_VERTICAL);
        serviceTextView.setTextColor(getResources().getColor(R.color.hei_1c1c1c));
        serviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);
        serviceTextView.setCompoundDrawablePadding(padding);
        return serviceTextView;
    }

    // Adds service tags once, only as many as fit into the given width
    private void addServiceViews(int width) {
        // The child-count guard makes this a one-time build. If the first service alone is too
        // wide, nothing is added, so the next measure pass tries again.
        if (getChildCount() == 0) {
            int serviceSpace = DisplayUtils.dip2px(context, 10F);
            // A single LayoutParams object is shared by every child: each child's height fills the
            // row and gets a 10dp right margin as the gap between tags.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, serviceSpace, 0);
            if (!CollectionUtils.isEmpty(serviceList)) {
                int totalW = 0;
                for (GoodsServerModel s : serviceList) {
                    TextView serviceView = createServiceView(s.getServiceName());
                    // A spec of 0 is UNSPECIFIED with size 0, so this gives the text's natural
                    // width, icon included.
                    serviceView.measure(0, 0);
                    // Each tag counts with its trailing margin, including the last one. Example
                    // with width 300px, margin 20px and tags of 100, 120 and 80: the totals 120
                    // and 260 fit, 360 does not, so two tags are added and the loop stops without
                    // trying later, shorter tags.
                    totalW = (totalW + serviceView.getMeasuredWidth() + serviceSpace);
                    if (totalW <= width) {
                        addView(serviceView, params);
                    } else {
                        break;
                    }
                }
            }
        }
    }

    private void initLayout(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 0 is skipped, so nothing is built before a real width is known.
        if (widthSize != 0) {
            addServiceViews(widthSize);
        }
    }

    public void setServiceList(List<GoodsServerModel> serviceList) {
        this.serviceList = serviceList;
    }
}
