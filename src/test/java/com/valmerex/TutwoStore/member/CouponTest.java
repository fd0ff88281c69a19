/*
 * Drives the coupon screen reached from the personal tab and checks its two pager pages against
 * the seeded coupons, then the add-by-number flow. Each test first calls openCoupons, which stores
 * the activity in the coupons field that page reads. page lays the pager out and finds a page's
 * list by its left edge. assertRow checks a row's title, and its status argument decides which of
 * two date layouts the row must use. The add test hands the add screen's launch intent back
 * through receiveResult, so the list reloads as it would when the user returns.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.coupon.AddCouponActivity;
import com.valmerex.TutwoStore.activity.coupon.CouponActivity;

import com.valmerex.TutwoStore.request.coupon.CouponListRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The coupons in their two tabs, and adding one by number. */
public class CouponTest extends MemberTest {

    /**
     * Set by openCoupons; page and the tests read it, so openCoupons must run first in each test.
     */
    private CouponActivity coupons;

    private void openCoupons() {
        coupons = open(personal(), R.id.frg_user_coupon_rl, CouponActivity.class);
    }

    /** The list of the pager's page at that index (pages sit side by side). */
    private ListView page(int index) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.activity_base_viewpager_pager);
        // Without a layout pass the children have no widths or offsets, and the left-edge match
        // below would find nothing.
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit one pager width apart: with a 480-pixel pager, page 1 starts at left 480,
            // so the order of the children is not relied on.
            if (child.getLeft() == index * pager.getWidth()) {
                return (ListView) child.findViewById(R.id.layout_common_listview_lv);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static void assertRow(View row, String title, String status) {
        assertEquals(title, text(row, R.id.frg_coupons_item_title));
        // A null status means a usable coupon: the status label is gone and the time line carries
        // the other of the two prefixes checked here.
        if (status == null) {
            assertEquals(View.GONE, row.findViewById(R.id.frg_coupons_item_status).getVisibility());
            assertTrue(text(row, R.id.frg_coupons_item_time).startsWith("有效期："));
        } else {
            assertEquals(status, text(row, R.id.frg_coupons_item_status));
            assertTrue(text(row, R.id.frg_coupons_item_time).startsWith("有效期至"));
        }
    }

    @Test
    public void mallAndStoreCouponsInTheirTabs() {
        openCoupons();
        assertEquals("优惠券", text(coupons, R.id.layout_actionbar_title_tv));
        ListView mall = page(0);
        waitForRows(mall, 4);
        assertRow(row(mall, 0), "5元无门槛券", null);
        assertEquals("CP0006", text(row(mall, 0), R.id.frg_coupons_item_number));
        assertRow(row(mall, 1), "10元优惠券", null);
        assertRow(row(mall, 2), "30元优惠券", "已使用");
        assertRow(row(mall, 3), "20元优惠券", "已过期");

        ((TabLayout) coupons.findViewById(R.id.activity_base_viewpager_tablayout)).getTabAt(1).select();
        ListView store = page(1);
        waitForRows(store, 2);
        assertRow(row(store, 0), "门店5元券", "未开始");
        assertRow(row(store, 1), "门店15元券", "已失效");
    }

    @Test
    public void addACouponByNumber() {
        openCoupons();
        waitForRows(page(0), 4);
        clickRightAction(coupons, 0);
        // Peeking leaves the intent queued for next below and keeps a copy to hand back with the
        // result later.
        Intent request = shadowOf(coupons).peekNextStartedActivity();
        AddCouponActivity add = next(coupons, AddCouponActivity.class);
        type(add, R.id.act_add_coupon_edt, "CP1001");
        click(add.findViewById(R.id.act_add_coupon_btn));
        waitForToast("优惠券添加成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivers the add screen's OK result to the coupon screen as the system would on return,
        // which makes it reload; the new coupon then shows first among five rows.
        shadowOf(coupons).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ListView mall = page(0);
        assertEquals(5, count(mall));
        assertRow(row(mall, 0), "8元优惠券", null);
        // the server now holds it for the member
        assertEquals(5, ask(new CouponListRequest(Collections.singletonList("online"))).getItemList().size());
    }

    @Test
    public void anEmptyOrUnknownNumberIsNotAdded() {
        openCoupons();
        clickRightAction(coupons, 0);
        AddCouponActivity add = next(coupons, AddCouponActivity.class);
        // With the field still empty the toast is already there, read without waiting.
        click(add.findViewById(R.id.act_add_coupon_btn));
        assertEquals("请输入优惠券券号", lastToast());
        type(add, R.id.act_add_coupon_edt, "CP9999");
        click(add.findViewById(R.id.act_add_coupon_btn));
        waitForToast("优惠券添加失败");
        // one already claimed by someone fails the same way
        type(add, R.id.act_add_coupon_edt, "CP0001");
        // The same failure text was shown just before, so the recorded toasts are cleared and only
        // this click's toast can satisfy the wait.
        ShadowToast.reset();
        click(add.findViewById(R.id.act_add_coupon_btn));
        waitForToast("优惠券添加失败");
        // Failures leave the add screen open for another try.
        assertTrue(!add.isFinishing());
    }
}
