/*
 * Shows a dialog of three linked wheels over a tree of AreaNode objects: the province wheel lists
 * the top level, the city wheel lists the chosen province's sub-areas, and the area wheel lists
 * the chosen city's sub-areas. onCreate fills each wheel from the first branch of the tree.
 * onChanged swaps the lower wheels' lists whenever a higher wheel moves and resets them to their
 * first item. OK dismisses the dialog and hands the three selected nodes to the
 * OnAreaPickedListener, with null for any wheel that has no item at its index; Cancel only
 * dismisses.
 */
package com.valmerex.TutwoStore.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.address.AreaNode;
import com.ixvibex.lib.upload.DisplayUtils;
import com.ixvibex.lib.widget.wheel.OnWheelChangedListener;
import com.ixvibex.lib.widget.wheel.WheelTextAdapter;
import com.ixvibex.lib.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with three wheels for picking province, city and area.
 */
public class AreaPickerDialog extends AlertDialog implements View.OnClickListener, OnWheelChangedListener {

    private WheelView areaWheel;
    private WheelView cityWheel;
    /**
     * Starts empty. The constructor taking data stores the caller's list itself, not a copy.
     */
    private List<AreaNode> areaList = new ArrayList<>();
    private Button cancelButton;
    private Button okButton;

    /**
     * May stay null, in which case OK only dismisses.
     */
    private OnAreaPickedListener listener;
    private WheelView provinceWheel;

    public AreaPickerDialog(Context context) {
        super(context, R.style.Theme_Dialog_Alert);
    }

    public AreaPickerDialog(Context context, int theme) {
        super(context, theme);
    }

    public AreaPickerDialog(Context context, int theme, OnAreaPickedListener listener) {
        this(context, theme);
        this.listener = listener;
    }

    public AreaPickerDialog(Context context, OnAreaPickedListener listener) {
        super(context, R.style.Theme_Dialog_Alert);
        this.listener = listener;
    }

    /**
     * The only constructor that supplies the area tree; with the others the province wheel starts
     * empty.
     */
    public AreaPickerDialog(Context context, OnAreaPickedListener listener, List<AreaNode> data) {
        super(context, R.style.Theme_Dialog_Alert);
        this.listener = listener;
        this.areaList = data;
    }

    /**
     * Moving the province wheel reloads the city wheel from the new province and the area wheel
     * from that province's first city. Moving the city wheel reloads only the area wheel. Changes
     * on the area wheel need nothing. For example, province index 2 shows areaList.get(2)'s
     * cities, selects city 0 and shows that city's areas.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            List<AreaNode> cityAreas = areaList.get(newValue).getSubAreaList();
            ((AreaWheelAdapter) cityWheel.getViewAdapter()).setAreaList(cityAreas);
            cityWheel.invalidateWheel(true);
            // Reset to 0 because the old index may be past the end of the new, shorter list.
            cityWheel.setCurrentItem(0);
            // Guards the first-city lookup. A province with no cities empties the area wheel.
            List<AreaNode> areas = new ArrayList<>();
            if (cityAreas != null && cityAreas.size() > 0) {
                areas = cityAreas.get(0).getSubAreaList();
            }
            ((AreaWheelAdapter) areaWheel.getViewAdapter()).setAreaList(areas);
            areaWheel.invalidateWheel(true);
            areaWheel.setCurrentItem(0);
        } else if (wheel == cityWheel) {
            // Reads from the city adapter's current list, which the province branch keeps in step
            // with the selected province.
            AreaNode selectedCityNode = ((AreaWheelAdapter) cityWheel.getViewAdapter()).getAreaList()
                    .get(newValue);
            List<AreaNode> areaNodes = selectedCityNode.getSubAreaList();
            ((AreaWheelAdapter) areaWheel.getViewAdapter()).setAreaList(areaNodes);
            areaWheel.invalidateWheel(true);
            areaWheel.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is called.
        if (v == okButton) {
            dismiss();
            if (listener != null) {
                int provinceIndex = provinceWheel.getCurrentItem();
                int cityIndex = cityWheel.getCurrentItem();
                int areaIndex = areaWheel.getCurrentItem();

                List<AreaNode> provinceAreaNodeList = ((AreaWheelAdapter) provinceWheel
                        .getViewAdapter()).getAreaList();
                List<AreaNode> cityAreaNodeList = ((AreaWheelAdapter) cityWheel.getViewAdapter())
                        .getAreaList();
                List<AreaNode> areaNodeList = ((AreaWheelAdapter) areaWheel.getViewAdapter())
                        .getAreaList();

                // Each index is checked against its list, giving null when the wheel has no item
                // there. For example, an empty area list leaves index 0 with no item.
                AreaNode provinceNode = provinceIndex < provinceAreaNodeList.size() ? provinceAreaNodeList
                        .get(provinceIndex) : null;
                AreaNode cityNode = cityIndex < cityAreaNodeList.size() ? cityAreaNodeList
                        .get(cityIndex) : null;
                AreaNode areaNode = areaIndex < areaNodeList.size() ? areaNodeList
                        .get(areaIndex) : null;
                listener.onAreaPicker(provinceNode, cityNode, areaNode);
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_area_picker_dialog);

        View dialogLayout = findViewById(R.id.citypicker_dialog_layout);
        // Content is 90% of the device width, centred, with a height that wraps its content. For
        // example, 1080 px gives 972 px.
        int width = (int) (DisplayUtils.getDeviceWidthPixels(getContext()) * 0.9f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams(params);

        provinceWheel = (WheelView) findViewById(R.id.provice_wheel_view);
        cityWheel = (WheelView) findViewById(R.id.city_wheel_view);
        areaWheel = (WheelView) findViewById(R.id.area_wheel_view);

        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);

        // The null and size checks leave empty lists for the city and area wheels when the tree,
        // or its first province, has no children.
        List<AreaNode> cityNodeList = new ArrayList<>();

        List<AreaNode> areaNodeList = new ArrayList<>();

        if (areaList != null && areaList.size() > 0) {
            cityNodeList = areaList.get(0).getSubAreaList();
        }

        if (cityNodeList != null && cityNodeList.size() > 0) {
            areaNodeList = cityNodeList.get(0).getSubAreaList();
        }

        provinceWheel.setViewAdapter(new AreaWheelAdapter(getContext(), areaList));
        cityWheel.setViewAdapter(new AreaWheelAdapter(getContext(), cityNodeList));
        areaWheel.setViewAdapter(new AreaWheelAdapter(getContext(), areaNodeList));

        provinceWheel.setVisibleItems(3); // Number of visible items
        cityWheel.setVisibleItems(3); // Number of visible items
        areaWheel.setVisibleItems(3); // Number of visible items

        // All three start at index 0, matching the first-branch lists loaded above.
        provinceWheel.setCurrentItem(0);
        cityWheel.setCurrentItem(0);
        areaWheel.setCurrentItem(0);

        // onClick tells the buttons apart by comparing the view with these fields.
        okButton = (Button) findViewById(R.id.picker_dialog_ok_button);
        okButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.picker_dialog_cancel_button);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Feeds a list of AreaNode to a wheel, showing each node's area name. setAreaList swaps the
     * list and calls notifyDataChangedEvent so the wheel picks up the new item count.
     */
    public class AreaWheelAdapter extends WheelTextAdapter {
        private List<AreaNode> areaList = new ArrayList<>();

        protected AreaWheelAdapter(Context context, List<AreaNode> areaList) {
            super(context);
            this.areaList = areaList;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The index must be below getItemsCount.
            return areaList.get(index).getAreaName();
        }

        public List<AreaNode> getAreaList() {
            return areaList;
        }

        @Override
        public int getItemsCount() {
            return areaList.size();
        }

        public void setAreaList(List<AreaNode> areaList) {
            this.areaList = areaList;
            notifyDataChangedEvent();
        }
    }

    /**
     * Receives the picked province, city and area; any of them may be null.
     */
    public interface OnAreaPickedListener {
        void onAreaPicker(AreaNode provinceNode, AreaNode cityNode, AreaNode areaNode);
    }
}
