/*
 * Lists the user's member cards. When UserManager has an electronic card, it is shown as a list
 * header with name, mobile, card number and barcode, and the physical cards are shown as rows.
 * With no electronic card and a session that is valid locally, the screen asks UserManager to
 * fetch bind info. MemberCardReceiver, registered in createController, then refreshes the rows
 * when the ACTION_GET_BIND_INFO broadcast arrives. Tapping the header card or a row opens a
 * preview for that card id, and the title-bar action opens card binding.
 */
package com.valmerex.TutwoStore.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.UserManager;
import com.valmerex.TutwoStore.constant.CommerceEnums;
import com.valmerex.TutwoStore.model.user.RealNameInfo;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.ixvibex.lib.adapter.base.AdapterViewHolder;
import com.ixvibex.lib.adapter.base.BaseChoiceAdapter;
import com.ixvibex.lib.base.BaseController;
import com.ixvibex.lib.content.BaseActivity;
import com.ixvibex.lib.qrcode.QRCodeUtil;
import com.ixvibex.lib.ui.actionbar.ActionBarAction;

import java.util.List;

public class MemberCardManagerActivity extends BaseActivity {

    @Bind(R.id.layout_common_listview_lv)
    ListView mListView;
    private MemberCardAdapter adapter;

    @Override
    protected BaseController createController() {
        // The receiver registered here is how the screen learns that bind info fetched in initData
        // has arrived.
        BaseController c = new BaseController(this, R.layout.layout_common_listview);
        String[] actions = new String[] { "com.valmerex.TutwoStore.ACTION_GET_BIND_INFO" };
        c.setBroadcastReceiverActions(new MemberCardReceiver(), actions);
        return c;
    }

    /**
     * Title-bar button labelled from resources; each tap opens the card-binding screen.
     */
    private ActionBarAction addCardAction = new ActionBarAction() {

        @Override
        public String getTextStr() {
            return MemberCardManagerActivity.this.getString(R.string.member_card_add);
        }

        @Override
        public void performAction(View view) {
            IntentNavigator.go2MemberCardBind(MemberCardManagerActivity.this);
    }};

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserManager userManager = UserManager.getInstance(this);
        final RealNameInfo selfRealNameInfo = userManager.getElectronicCard();
        if (selfRealNameInfo != null) {
            // Inflated without a parent; it gets its layout parameters when addHeaderView attaches
            // it to the list.
            RelativeLayout header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_member_card_header, null);
            TextView name = (TextView) header.findViewById(R.id.member_card_header_name);
            TextView mobile = (TextView) header.findViewById(R.id.member_card_header_mobile);
            ImageView code = (ImageView) header.findViewById(R.id.member_card_header_code);
            TextView number = (TextView) header.findViewById(R.id.member_card_header_number);
            LinearLayout cardLayout = (LinearLayout) header.findViewById(R.id.member_card_header_card_layout);

            name.setText(selfRealNameInfo.getName());
            mobile.setText(selfRealNameInfo.getMobile());
            number.setText(selfRealNameInfo.getCardId());
            // A barcode failure is only logged. The header still shows name, mobile and number,
            // with no barcode image set.
            try {
                Bitmap barcode = QRCodeUtil.createBarCode(selfRealNameInfo.getCardId(),
                        getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_width),
                        getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_height));
                code.setImageBitmap(barcode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.go2MemberCardPreview(MemberCardManagerActivity.this, selfRealNameInfo.getCardId());
                }
            });

            // Added before setAdapter below; on older Android versions ListView rejects header
            // views added after an adapter is set.
            mListView.addHeaderView(header);
        } else {
            // The fetch result comes back by broadcast to MemberCardReceiver, which refreshes rows
            // only, so no header is added during this visit.
            if (userManager.isSessionLocalValid()) {
                userManager.handleNetworkBindInfo();
            }
        }

        titleBar.addRightAction(addCardAction);

        // Rows start from the physical cards UserManager already holds; refreshCardList later
        // replaces them in the same adapter.
        adapter = new MemberCardAdapter(this, userManager.getPhysicalCardList());
        mListView.setAdapter(adapter);
        // A transparent divider with a height from dimensions turns the divider into plain spacing
        // between cards.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.member_card_item_divider));
    }

    private class MemberCardAdapter extends BaseChoiceAdapter<RealNameInfo> {

        public MemberCardAdapter(Context context, List<RealNameInfo> dataList) {
            super(context, R.layout.act_member_card_item, dataList);
        }

        @Override
        protected void bindItem(AdapterViewHolder holder, final RealNameInfo info) {
            holder.setText(R.id.member_card_item_number, info.getCardId());
            holder.setText(R.id.member_card_item_name, info.getName());
            holder.setText(R.id.member_card_item_mobile, info.getMobile());
            // The card type is matched against GoodsType enum names. A type matching neither name
            // leaves the type text and background unset by this method.
            if (CommerceEnums.GoodsType.ordinary.name().equals(info.getCardType())) {
                holder.setText(R.id.member_card_item_type, MemberCardManagerActivity.this.getResources().getString(R.string.member_card_type_ordinary));
                holder.setBackgroundRes(R.id.member_card_item_card_layout, R.drawable.vip_bg_card_ordinary);
            } else if (CommerceEnums.GoodsType.vip.name().equals(info.getCardType())) {
                holder.setText(R.id.member_card_item_type, MemberCardManagerActivity.this.getResources().getString(R.string.member_card_type_vip));
                holder.setBackgroundRes(R.id.member_card_item_card_layout, R.drawable.vip_bg_card_vip);
            }

            // As in the header, a barcode failure is logged and the row still shows its text.
            try {
                Bitmap barcode = QRCodeUtil.createBarCode(info.getCardId(),
                        MemberCardManagerActivity.this.getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_width),
                        MemberCardManagerActivity.this.getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_height));
                holder.setImageBitmap(R.id.member_card_item_code, barcode);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener captures this row's info, so each tap previews the card the row shows.
            holder.setOnClickListener(R.id.member_card_item_card_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.go2MemberCardPreview(MemberCardManagerActivity.this, info.getCardId());
                }
            });
        }
    }

    /**
     * Refills the rows with the physical cards of the new bind info; the header is not rebuilt.
     */
    private void refreshCardList() {
        // Uses the adapter created in initData, so it relies on initData having run before the
        // broadcast arrives.
        adapter.replaceAll(UserManager.getInstance(this).getPhysicalCardList());
    }

    public class MemberCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any other action reaching this receiver is ignored.
            if ("com.valmerex.TutwoStore.ACTION_GET_BIND_INFO".equals(action)) {
                refreshCardList();
            }
        }
    }
}
