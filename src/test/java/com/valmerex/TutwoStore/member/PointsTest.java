/*
 * Checks that the personal tab shows the bonus points summed from the seeded history. Tapping them
 * opens the points screen with that total passed along, and its history lists four entries newest
 * first.
 */
package com.valmerex.TutwoStore.member;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.main.MainActivity;
import com.valmerex.TutwoStore.activity.user.BonusPointActivity;

import org.junit.Test;

/** The bonus points and their history. */
public class PointsTest extends MemberTest {

    @Test
    public void pointsFromThePersonalTabWithTheirHistoryNewestFirst() {
        MainActivity main = personal();
        // 500 + 173 + 209 - 22 in the seed
        waitForText(main, R.id.frg_user_tv_bonus_point, "积分 860");
        BonusPointActivity points = open(main, R.id.frg_user_tv_bonus_point, BonusPointActivity.class);
        // The total travels in the bonus_point extra; the default of 0 makes a missing extra fail.
        assertEquals(860, points.getIntent().getIntExtra("bonus_point", 0));
        assertEquals("当前积分：860", text(points, R.id.bonus_point_head));
        ListView list = (ListView) points.findViewById(R.id.layout_common_listview_lv);
        // Newest first: the spend of 22 heads the list and the registration grant of 500 comes
        // last.
        waitForRows(list, 4);
        assertEquals("积分兑换礼品", text(row(list, 0), R.id.bonus_points_type));
        assertEquals("-22", text(row(list, 0), R.id.bonus_points_value));
        assertEquals("注册赠送积分", text(row(list, 3), R.id.bonus_points_type));
        assertEquals("500", text(row(list, 3), R.id.bonus_points_value));
    }
}
