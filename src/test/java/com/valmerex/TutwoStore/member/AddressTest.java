/*
 * Exercises the member's delivery address screens: the list opened from the personal tab, the
 * editor for adding, changing and deleting, and choosing an address for checkout. Each change is
 * made through the editor; the test then asserts the editor finished and resumes the list so it
 * reloads. Rows are then compared with the server's own list from GetDeliveryAddressList. Tests
 * share the manager and list fields that openList sets.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.address.AddressManagerActivity;
import com.valmerex.TutwoStore.activity.address.ModifyAddressActivity;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.model.address.DeliveryAddress;
import com.valmerex.TutwoStore.navigation.IntentNavigator;
import com.valmerex.TutwoStore.request.address.GetDeliveryAddressList;
import com.valmerex.TutwoStore.request.address.RemoveDeliveryAddress;
import com.ixvibex.lib.widget.wheel.WheelView;

import org.junit.Test;

import java.util.List;

/** The address list, adding with the area picker, editing with the default flag, deleting. */
public class AddressTest extends MemberTest {

    /**
     * Set by openList, or directly by the checkout test; read by backToList and the row checks.
     */
    private AddressManagerActivity manager;
    private ListView list;

    private void openList() {
        manager = open(personal(), R.id.frg_user_address, AddressManagerActivity.class);
        list = (ListView) manager.findViewById(R.id.layout_common_listview_lv);
        // The member starts with two addresses on the server.
        waitForRows(list, 2);
    }

    private List<DeliveryAddress> held() {
        // Read from the server, in the order the index checks below rely on.
        return ask(new GetDeliveryAddressList()).getAddressList();
    }

    /** Finishes the editor and brings the list back to the front. */
    private void backToList(ModifyAddressActivity editor) {
        assertTrue(editor.isFinishing());
        // The manager is resumed by hand through the instrumentation; the row waits that follow
        // rely on this resume to reload the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(manager);
    }

    @Test
    public void listShowsTheMembersAddressesWithTheDefaultLabel() {
        openList();
        View first = row(list, 0);
        assertEquals("张三", text(first, R.id.address_name));
        assertEquals("广东省深圳市南山区科技园路1号创新大厦A座1201", text(first, R.id.address_describe));
        // Only the default address shows the label.
        assertEquals(View.VISIBLE, first.findViewById(R.id.address_default_label).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.address_default_label).getVisibility());
    }

    @Test
    public void addAnAddressWithTheAreaPicker() {
        openList();
        ModifyAddressActivity editor = open(manager, R.id.address_add_btn, ModifyAddressActivity.class);
        Dialog picker = areaPicker(editor);
        // the third province has one city: the wheels below it follow
        ((WheelView) picker.findViewById(R.id.provice_wheel_view)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.area_wheel_view)).setCurrentItem(1);
        // Province index 2 with area index 1 yields 浙江省杭州市滨江区 in the address field.
        click(picker.findViewById(R.id.picker_dialog_ok_button));
        assertEquals("浙江省杭州市滨江区", text(editor, R.id.modify_delivery_address));

        type(editor, R.id.modify_detail_address, "江南大道100号");
        type(editor, R.id.modify_deliverer, "王五");
        type(editor, R.id.modify_mobile, "13700000000");
        click(editor.findViewById(R.id.modify_address_commit));
        waitForToast("地址保存成功");
        backToList(editor);
        waitForRows(list, 3);
        // The new address is appended as the third row, with its region and street joined.
        assertEquals("浙江省杭州市滨江区江南大道100号", text(row(list, 2), R.id.address_describe));
        DeliveryAddress added = held().get(2);
        assertEquals("王五", added.getRecipientName());
        assertEquals("滨江区", added.getArea());
        // Added without the default flag, it is stored as not default.
        assertEquals("no", added.getIsDefault());
    }

    @Test
    public void editTheSecondAddressAndMakeItTheDefault() {
        openList();
        click(row(list, 1));
        ModifyAddressActivity editor = next(manager, ModifyAddressActivity.class);
        assertEquals("北京市北京市朝阳区", text(editor, R.id.modify_delivery_address));
        type(editor, R.id.modify_detail_address, "建国路99号");
        toggle(editor.findViewById(R.id.modify_set_default_address));
        click(editor.findViewById(R.id.modify_address_commit));
        waitForToast("地址保存成功");
        backToList(editor);
        // Making row 1 the default takes the label off row 0, leaving one default at a time.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.address_default_label).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.address_default_label).getVisibility());
        List<DeliveryAddress> held = held();
        assertEquals("no", held.get(0).getIsDefault());
        assertEquals("yes", held.get(1).getIsDefault());
        assertEquals("建国路99号", held.get(1).getAddress());
    }

    @Test
    public void deleteAnAddress() {
        openList();
        click(row(list, 1));
        ModifyAddressActivity editor = next(manager, ModifyAddressActivity.class);
        // The editor's first right-hand action deletes the address.
        clickRightAction(editor, 0);
        waitForToast("地址删除成功");
        backToList(editor);
        waitForRows(list, 1);
        assertEquals(1, held().size());

        // the last one gone: the list gives way to the empty view
        click(row(list, 0));
        editor = next(manager, ModifyAddressActivity.class);
        clickRightAction(editor, 0);
        // After the last delete the test settles instead of waiting for the toast.
        settle();
        backToList(editor);
        // With no rows left, the empty-list message is on screen.
        assertTrue(withText(manager.getWindow().getDecorView(), "您还没有收货地址").isShown());
    }

    @Test
    public void emptyFieldsAndABadMobileAreRefusedBeforeAnyRequest() {
        openList();
        click(row(list, 0));
        ModifyAddressActivity editor = next(manager, ModifyAddressActivity.class);
        // A name of only a space counts as empty.
        type(editor, R.id.modify_deliverer, " ");
        click(editor.findViewById(R.id.modify_address_commit));
        assertEquals("请填写完整信息", lastToast());
        type(editor, R.id.modify_deliverer, "张三");
        // A seven-digit number is refused as not a mobile number.
        type(editor, R.id.modify_mobile, "1380000");
        click(editor.findViewById(R.id.modify_address_commit));
        assertEquals("请输入正确的手机号码", lastToast());
        settle();
        // Both refusals came before any request, so the server still has the old number.
        assertEquals("13800000000", held().get(0).getMobile());

        // removed on another phone meanwhile: the server's answer is shown and the form stays
        RemoveDeliveryAddress elsewhere = new RemoveDeliveryAddress();
        // Row 0 is address a1; removing it through the request leaves the open editor on an
        // address the server no longer has.
        elsewhere.setAddressId("a1");
        ask(elsewhere);
        type(editor, R.id.modify_mobile, "13800000001");
        click(editor.findViewById(R.id.modify_address_commit));
        waitForToast("收货地址不存在");
        // The editor stays open after the refusal.
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void choosingAnAddressForCheckoutReturnsItsId() {
        MainActivity main = personal();
        // a1 is passed as the current choice with request code 7, and the list marks that row with
        // the check.
        IntentNavigator.go2AddressManagerForResult(main, "a1", 7);
        manager = next(main, AddressManagerActivity.class);
        list = (ListView) manager.findViewById(R.id.layout_common_listview_lv);
        waitForRows(list, 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.address_select_check).getVisibility());
        // INVISIBLE rather than GONE, so unchosen rows keep the check's room.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.address_select_check).getVisibility());
        click(row(list, 1));
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        // Tapping a row finishes the manager with RESULT_OK and that row's id, a2, under addr_id.
        assertEquals("a2", shadowOf(manager).getResultIntent().getStringExtra("addr_id"));
    }
}
