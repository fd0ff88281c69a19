/*
 * Drives the orders screen's after-sale tab through TradeTest's helpers and checks the results
 * against the server. One test submits a refund with a photo picked from the album and then reads
 * the stored application back with AfterSaleStatusRequest through ask(). Another walks the form's
 * validation toasts and a failed album pick. The last opens an application's status screen,
 * deletes its order on the server, and checks that reopening shows the server's status and closes.
 * pickFromAlbum answers the album intent directly through Robolectric's shadow activity instead of
 * starting a real picker.
 */
package com.valmerex.TutwoStore.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.order.AfterSaleActivity;
import com.valmerex.TutwoStore.activity.order.GetAfterSaleActivity;
import com.valmerex.TutwoStore.activity.order.OrderActivity;
import com.valmerex.TutwoStore.model.order.AfterSaleStatus;
import com.valmerex.TutwoStore.request.order.AfterSaleStatusRequest;
import com.valmerex.TutwoStore.request.order.DeleteOrderRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** From the after-sale tab: signed orders O1004 (nuts ¥88, T-shirt) and O1005 (tea, a cable under review). */
public class AfterSaleTest extends TradeTest {

    /**
     * The orders screen each test opens. The helpers below click on and start from it.
     */
    private OrderActivity orders;

    /**
     * The after-sale button on one goods line, picked by the order's index and then the goods'
     * index within that order.
     */
    private View afterSaleButton(ListView list, int order, int goods) {
        return goodsButton(list, order, goods, R.id.layout_order_item_saleafter);
    }

    /**
     * Sends AfterSaleStatusRequest for one order line through ask() and returns what the server
     * holds for it.
     */
    private AfterSaleStatus held(String orderId, String goodsId, String specId) {
        AfterSaleStatusRequest request = new AfterSaleStatusRequest();
        request.setOrderId(orderId);
        request.setGoodsId(goodsId);
        request.setSpecificationsId(specId);
        return ask(request).getAfterSaleStatus();
    }

    @Test
    public void applyForARefundWithAPhoto() throws IOException {
        orders = orders(R.id.order_after_sale);
        ListView list = orderList(orders, 2);
        // Order 0, goods 0 is O1004's nuts line, whose ¥88 the form shows as the refund amount.
        View apply = afterSaleButton(list, 0, 0);
        assertEquals("申请售后", ((android.widget.TextView) apply).getText().toString());
        click(apply);
        final AfterSaleActivity form = next(orders, AfterSaleActivity.class);
        assertEquals("¥88.00", text(form, R.id.refund_amount));

        click(form.findViewById(R.id.application_type_layout));
        // Positions 2 and 1 below are list positions in the type and reason dialogs. The following
        // asserts pin down which choice they picked.
        chooseInDialog(2);
        assertEquals("仅退款", text(form, R.id.application_type_text));
        click(form.findViewById(R.id.application_reason_layout));
        chooseInDialog(1);
        assertEquals("商品破损", text(form, R.id.application_reason_text));
        // one was bought: the count stays at 1
        click(form.findViewById(R.id.layout_number_pick_add_btn));
        assertEquals("1", text(form, R.id.layout_number_pick_number));
        type(form, R.id.detail_description, "盒子压坏了");

        final SimpleDraweeView photo = (SimpleDraweeView) form.findViewById(R.id.goods_photo);
        // No image controller before upload, so a controller appearing afterwards shows the picked
        // photo was set.
        assertNull(photo.getController());
        pickFromAlbum(form, Uri.fromFile(photo()));
        // The picked photo is set asynchronously, so the test waits rather than asserting at once.
        waitFor("uploaded photo shown", new Condition() {
            public boolean holds() {
                return photo.getController() != null;
            }
        });
        click(form.findViewById(R.id.commit_application_btn));
        waitForToast("售后申请已提交");
        // A successful submit both toasts and finishes the form.
        assertTrue(form.isFinishing());

        // The order, goods and spec ids of the nuts line the form was opened for.
        AfterSaleStatus held = held("O1004", "g3001", "30011");
        assertEquals("auditing", held.getStatus());
        assertEquals("refund", held.getServiceType());
        assertEquals("商品破损", held.getServiceReason());
        assertEquals("盒子压坏了", held.getMemo());
        assertEquals(1, held.getCount());
        // The stored voucher path includes /upload/, showing the photo went through the server's
        // upload before the application was sent.
        assertTrue(held.getVouchersPhoto().get(0).contains("/upload/"));
    }

    private File photo() throws IOException {
        // A file in the app's cache dir, rewritten on every call, holding a few fixed bytes.
        File file = new File(app.getCacheDir(), "voucher.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0});
        out.close();
        return file;
    }

    /** The photo dialog's album item, then the album's answer. */
    private void pickFromAlbum(Activity form, Uri picked) {
        // Tapping the photo view shows a MaterialDialog whose rows live in a RecyclerView.
        click(form.findViewById(R.id.goods_photo));
        RecyclerView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Lays the dialog out so its rows exist as children that clickText can find.
        layout(items);
        clickText(items, "从相册选择");
        // the list also holds the screens started before, oldest first
        ShadowActivity.IntentForResult album;
        // getNextStartedActivityForResult removes one entry per call, so the loop drops earlier
        // screens until it reaches request code 1002.
        do {
            album = shadowOf(form).getNextStartedActivityForResult();
        } while (album.requestCode != 1002);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // With no picked Uri the result carries no intent, which the form reports as a failed
        // pick.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void theFormsChecks() {
        orders = orders(R.id.order_after_sale);
        // Order 0, goods 1 is O1004's T-shirt line, which has no application yet.
        click(afterSaleButton(orderList(orders, 2), 0, 1));
        AfterSaleActivity form = next(orders, AfterSaleActivity.class);
        click(form.findViewById(R.id.commit_application_btn));
        assertEquals("请选择申请类型", lastToast());
        // Opening the reason list before a type is chosen gives the same type-required toast, so
        // reasons depend on the type.
        click(form.findViewById(R.id.application_reason_layout));
        assertEquals("请选择申请类型", lastToast());

        click(form.findViewById(R.id.application_type_layout));
        chooseInDialog(0);
        click(form.findViewById(R.id.commit_application_btn));
        assertEquals("请选择申请原因", lastToast());
        click(form.findViewById(R.id.application_reason_layout));
        chooseInDialog(0);
        // another type clears the reason
        click(form.findViewById(R.id.application_type_layout));
        // Picking another type clears the reason chosen at 733, so submitting again asks for the
        // reason.
        chooseInDialog(1);
        click(form.findViewById(R.id.commit_application_btn));
        assertEquals("请选择申请原因", lastToast());

        pickFromAlbum(form, null);
        assertEquals("图片选择失败", lastToast());
    }

    @Test
    public void theStatusOfAnApplication() {
        orders = orders(R.id.order_after_sale);
        ListView list = orderList(orders, 2);
        // Order 1, goods 1 is O1005's cable, already under review, so its button shows the review
        // status.
        View status = afterSaleButton(list, 1, 1);
        assertEquals("售后审核中", ((android.widget.TextView) status).getText().toString());
        click(status);
        GetAfterSaleActivity screen = next(orders, GetAfterSaleActivity.class);
        // The status screen loads from the server, so the test waits for the status text before
        // reading other fields.
        waitForText(screen, R.id.after_sale_status, "审核中");
        assertEquals("1", text(screen, R.id.application_count));
        assertEquals("商品破损", text(screen, R.id.application_reason));
        assertEquals("接口处开裂", text(screen, R.id.application_detail_content));
        assertEquals("¥29.00", text(screen, R.id.application_refund_amount));
        assertEquals(View.VISIBLE, visibility(screen, R.id.application_goods_photo));

        // the order went away on another device: the server's status, and the screen closes
        DeleteOrderRequest delete = new DeleteOrderRequest();
        delete.setOrderId("O1005");
        // Deletes O1005 on the server only. The list on screen keeps its button, so it can be
        // tapped again.
        ask(delete);
        click(status);
        GetAfterSaleActivity gone = next(orders, GetAfterSaleActivity.class);
        // The toast text comes from the server's answer for the missing order, and the screen
        // finishes after it.
        waitForToast("订单不存在");
        assertTrue(gone.isFinishing());
    }
}
