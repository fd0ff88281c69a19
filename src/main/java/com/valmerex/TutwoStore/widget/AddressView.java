/*
 * Compound widget that inflates a delivery address layout into itself, binds its text views with
 * ButterKnife and renders a DeliveryAddress. Every constructor goes through init, so the fields
 * are bound before setAddressInfo can run. Passing null blanks all texts and hides the default
 * label.
 */
package com.valmerex.TutwoStore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;

public class AddressView extends LinearLayout {

    @Bind(R.id.address_name)
    TextView nameText;

    @Bind(R.id.address_default_label) TextView labelText;

    @Bind(R.id.address_mobile)
    TextView mobileText;

    @Bind(R.id.address_describe)
    TextView describeText;

    private DeliveryAddress addressInfo;


    public AddressView(Context context) {
        super(context);
        init(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Attaches the inflated layout as children of this LinearLayout; binding must follow
        // inflation because the ids are looked up among those children.
        LayoutInflater.from(context).inflate(R.layout.act_address_item, this, true);
        ButterKnife.bind(this);
    }

    public DeliveryAddress getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(DeliveryAddress addressInfo) {
        this.addressInfo = addressInfo;
        if(addressInfo != null){
            nameText.setText(addressInfo.getRecipientName());
            mobileText.setText(addressInfo.getMobile());
            // Province, city, area and street are joined with no separators; any null part is
            // appended as the text "null".
            describeText.setText(addressInfo.getProvice() + addressInfo.getCity()
                    + addressInfo.getArea() + addressInfo.getAddress());
            // Only the exact string "yes" marks the default address; any other value, including
            // null, hides the label.
            if("yes".equals(addressInfo.getIsDefault())){
                labelText.setVisibility(VISIBLE);
            }
            else{
                labelText.setVisibility(GONE);
            }
        }
        else{
            nameText.setText("");
            mobileText.setText("");
            describeText.setText("");
            labelText.setVisibility(GONE);
        }
    }
}
