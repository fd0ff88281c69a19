/*
 * Tests the member card screens reached from the personal tab: the card manager list, the large
 * preview of one card, and binding a physical card. barcodeOf decodes the bitmap in a card view's
 * ImageView with ZXing, so the tests check that the drawn barcode encodes the card number and not
 * only that an image is present. A member signed in with a phone has two cards here. A WeChat
 * member with no phone has none and is sent to bind a phone before a card can be bound.
 */
package com.valmerex.TutwoStore.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.common.HybridBinarizer;
import com.ixvibex.lib.qrcode.BitmapLuminanceSource;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.setting.BindPhoneActivity;
import com.valmerex.TutwoStore.activity.user.BindMemberCardActivity;
import com.valmerex.TutwoStore.activity.user.MemberCardManagerActivity;
import com.valmerex.TutwoStore.activity.user.MemberCardPreviewActivity;

import org.junit.Test;

/** The member card list, one card's barcode large, binding a physical card. */
public class MemberCardTest extends AccountTest {

    /** The text the barcode drawn into the image view stands for. */
    private static String barcodeOf(View card, int imageId) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable, since any other drawable makes the cast
        // throw; decode throws as well if it finds no barcode in the bitmap.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(imageId)).getDrawable()).getBitmap();
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BitmapLuminanceSource(bitmap)))).getText();
    }

    private MemberCardManagerActivity openCardManager() {
        MainActivity main = personalTab();
        click(main, R.id.frg_user_vip_rl);
        return next(main, MemberCardManagerActivity.class);
    }

    private static ListView cardList(MemberCardManagerActivity manager) {
        return (ListView) manager.findViewById(R.id.layout_common_listview_lv);
    }

    @Test
    public void cardsAreListedWithTheirBarcodesAndOneIsShownLarge() throws Exception {
        signIn();
        MemberCardManagerActivity manager = openCardManager();
        ListView list = cardList(manager);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // With a null convertView the adapter builds a fresh row, and the assertions check it as
        // built. Position 0 uses the header layout ids and position 1 the item layout ids.
        View eCard = adapter.getView(0, null, list);
        assertEquals("8800000001", text(eCard, R.id.member_card_header_number));
        assertEquals("张三", text(eCard, R.id.member_card_header_name));
        assertEquals("8800000001", barcodeOf(eCard, R.id.member_card_header_code));
        View vip = adapter.getView(1, null, list);
        assertEquals("8800000002", text(vip, R.id.member_card_item_number));
        assertEquals(app.getString(R.string.member_card_type_vip), text(vip, R.id.member_card_item_type));
        assertEquals("8800000002", barcodeOf(vip, R.id.member_card_item_code));

        // Clicking the VIP card opens the preview on that card: its number travels as the
        // member_card_id extra and the pager starts on index 1, the card's position in the list.
        click(vip.findViewById(R.id.member_card_item_card_layout));
        MemberCardPreviewActivity preview = next(manager, MemberCardPreviewActivity.class);
        assertEquals("8800000002", preview.getIntent().getStringExtra("member_card_id"));
        ViewPager pager = (ViewPager) preview.findViewById(R.id.member_card_preview_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The page is picked out by the card number it shows and not by child index; if no child
        // matches, page stays null and barcodeOf fails.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("8800000002".equals(text(pager.getChildAt(i), R.id.member_card_preview_item_number))) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals("8800000002", barcodeOf(page, R.id.member_card_preview_item_code));
        Bitmap big = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.member_card_preview_item_code))
                .getDrawable()).getBitmap();
        // The preview's barcode bitmap must be exactly member_card_barcode_big_width wide, in
        // pixels as getDimensionPixelOffset rounds it.
        assertEquals(app.getResources().getDimensionPixelOffset(R.dimen.member_card_barcode_big_width), big.getWidth());
    }

    @Test
    public void aPhysicalCardIsBoundAndListed() {
        signIn();
        final MemberCardManagerActivity manager = openCardManager();
        // The first action on the right of the manager's title bar opens the bind screen.
        clickRightAction(manager, 0);
        BindMemberCardActivity bind = next(manager, BindMemberCardActivity.class);
        assertRefused(bind, R.id.bind_membership_card_btn, R.string.input_member_card_number_hint);
        // Issued to another phone: the server refuses it.
        type(bind, R.id.input_membership_card_number, "8800000102");
        click(bind, R.id.bind_membership_card_btn);
        waitForToast("会员卡预留手机号与绑定手机号不一致");
        type(bind, R.id.input_membership_card_number, "8800000101");
        click(bind, R.id.bind_membership_card_btn);
        waitForToast(R.string.bind_membership_card_success);
        assertTrue(bind.isFinishing());
        // The new card shows up in the list only after the manager reloads, so the test polls for
        // a third row and then checks that index 2 holds the bound number.
        waitFor("the new card in the list", new Condition() {
            public boolean holds() {
                return cardList(manager).getAdapter().getCount() == 3;
            }
        });
        ListView list = cardList(manager);
        assertEquals("8800000101", text(list.getAdapter().getView(2, null, list), R.id.member_card_item_number));
    }

    @Test
    public void aMemberWithoutAPhoneIsAskedToBindOneFirst() {
        signInWithWechat();
        MemberCardManagerActivity manager = openCardManager();
        assertEquals(0, cardList(manager).getAdapter().getCount());
        clickRightAction(manager, 0);
        BindMemberCardActivity bind = next(manager, BindMemberCardActivity.class);
        type(bind, R.id.input_membership_card_number, "8800000101");
        // With no bound phone the bind is stopped by a hint dialog instead of a toast, and the
        // dialog's button leads on to BindPhoneActivity.
        click(bind, R.id.bind_membership_card_btn);
        assertEquals(app.getString(R.string.member_card_not_bind_mobile_hint),
                text(latestDialog().getWindow().getDecorView(), R.id.act_hint_dialog_content));
        click(latestDialog(), R.id.act_hint_dialog_i_know_btn);
        next(bind, BindPhoneActivity.class);
        // No card to show large: the preview closes.
        assertTrue(start(MemberCardPreviewActivity.class, null).isFinishing());
    }
}
