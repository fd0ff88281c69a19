/*
 * Covers the detail screen's second pager page: the picture-text web view, the rate summary and
 * rate list, and the reply screen a rate row opens. openRates switches the pager and waits until
 * the list and the rates tab both show the expected count. openReplies clicks a row and starts the
 * reply screen from a parcelled copy of the intent the detail screen started. Replies are then
 * checked on screen and, for what was posted, on the server through GoodsRateReplyListRequest.
 */
package com.valmerex.TutwoStore.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.valmerex.TutwoStore.R;
import com.valmerex.TutwoStore.activity.goods.GoodsDetailActivity;
import com.valmerex.TutwoStore.activity.goods.GoodsRateReplyActivity;
import com.valmerex.TutwoStore.activity.user.LoginActivity;

import com.valmerex.TutwoStore.model.goods.GoodsRateReplyInfo;
import com.valmerex.TutwoStore.request.goods.GoodsRateReplyListRequest;
import com.valmerex.TutwoStore.request.goods.ReplyGoodsCommentRequest;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The picture-text detail, the rate summary and list, and a rate's replies. */
public class RatesTest extends GoodsAppTest {

    /** The goods' second page (picture-text detail and rates), once its summary and rates arrived. */
    private GoodsDetailActivity openRates(String goodsId, final int rates) {
        final GoodsDetailActivity detail = openGoods(goodsId);
        ((ViewPager) detail.findViewById(R.id.act_goods_detail_dvp)).setCurrentItem(1);
        waitFor("rates", new Condition() {
            public boolean holds() {
                ListView list = (ListView) detail.findViewById(R.id.frg_goods_detail_comment_comment_lv);
                // Position 0 of the list is the summary header, so n rates make n + 1 rows; for
                // rates = 2 the wait needs 3 rows and the tab text 评价(2).
                return list != null && list.getAdapter().getCount() == rates + 1 && ("评价(" + rates + ")").equals(
                        text(detail, R.id.frg_goods_detail_comment_comment_rb));
            }
        });
        settle();
        return detail;
    }

    @Test
    public void secondPageShowsThePictureTextDetailTheSummaryAndTheRates() {
        GoodsDetailActivity detail = openRates("g1001", 2);
        WebView web = (WebView) detail.findViewById(R.id.frg_goods_detail_comment_detail_wv);
        // The expected URL is the server's base URL with its API path replaced by the goods' page
        // path.
        assertEquals(server.getBaseUrl().replace("/memberweb/mall/app/api/", "/page/goods/g1001.html"),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());

        // Tapping the rates tab swaps the content: the web view goes and the rate container shows.
        tap(detail.findViewById(R.id.frg_goods_detail_comment_comment_rb));
        View page = detail.getWindow().getDecorView();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.frg_goods_detail_comment_container_id).getVisibility());
        assertEquals("评价(2)", text(page, R.id.frg_goods_detail_comment_comment_rb));
        assertEquals("共2条评价", text(page, R.id.comment_header_sorce_count));
        // each dimension's average, rounded by the server
        assertEquals(Arrays.asList("商品质量", "5.0分", "服务态度", "4.0分", "物流速度", "4.0分"),
                texts(page.findViewById(R.id.comment_header_spec_layout)));
        // newest first, after the header
        ListView rates = (ListView) page.findViewById(R.id.frg_goods_detail_comment_comment_lv);
        // The header plus two rates.
        assertEquals(3, rates.getAdapter().getCount());
        assertEquals("匿名用户", rateRow(rates, 1).get(0));
        // Rows after the header run newest first, so row 2 is the older rate. Its texts start with
        // the author and the comment, and index 4 holds the reply count in brackets.
        assertEquals(Arrays.asList("四哥", "面料很舒服，洗了两次没有变形。"), rateRow(rates, 2).subList(0, 2));
        assertEquals("(1)", rateRow(rates, 2).get(4));
    }

    /** The texts of the rate list's row at that position (0 is the summary header). */
    private static List<String> rateRow(ListView rates, int position) {
        // A null convertView makes the adapter build a fresh row, so its texts do not depend on
        // which rows are on screen.
        return texts(rates.getAdapter().getView(position, null, rates));
    }

    /** Taps the rate list's row at that position; returns the reply screen it opened. */
    private GoodsRateReplyActivity openReplies(GoodsDetailActivity detail, int position) {
        ListView rates = (ListView) detail.findViewById(R.id.frg_goods_detail_comment_comment_lv);
        // The position is passed as both the position and the id of the click.
        rates.performItemClick(rates.getAdapter().getView(position, null, rates), position, position);
        // nextRelayed consumes the started intent and builds the reply screen from its parcelled
        // copy, so every extra the screen needs must survive parcelling.
        final GoodsRateReplyActivity replies = nextRelayed(detail, GoodsRateReplyActivity.class);
        settle();
        return replies;
    }

    @Test
    public void emptyRateListShowsItsMessage() {
        // With zero rates, the wait is for a single row: the header alone.
        GoodsDetailActivity detail = openRates("g2002", 0);
        tap(detail.findViewById(R.id.frg_goods_detail_comment_comment_rb));
        View page = detail.getWindow().getDecorView();
        assertEquals("评价(0)", text(page, R.id.frg_goods_detail_comment_comment_rb));
        assertTrue(texts(page.findViewById(R.id.frg_goods_detail_comment_container_id)).contains("暂无评价"));
    }

    @Test
    public void rateShowsItsRepliesAndTakesOne() {
        signIn();
        // Row 2 is the rate the server calls r1, the id this test later reads replies for.
        GoodsRateReplyActivity replies = openReplies(openRates("g1001", 2), 2);
        View screen = replies.getWindow().getDecorView();
        ListView list = (ListView) screen.findViewById(R.id.lv_goods_rate_reply);
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        assertEquals("小张", row.get(0));
        assertEquals("回复四哥：同感，我也回购了。", row.get(2));
        final EditText input = (EditText) screen.findViewById(R.id.add_comment_et);
        // Before a reply row is chosen, the hint addresses the rate's author.
        assertEquals("回复四哥：", input.getHint().toString());
        input.setText("谢谢分享");
        tap(screen.findViewById(R.id.comment_commit_btn));
        waitForToast("回复成功");
        // The box is cleared once the reply is accepted.
        assertEquals("", input.getText().toString());
        GoodsRateReplyListRequest onServer = new GoodsRateReplyListRequest();
        onServer.setRateId("r1");
        List<GoodsRateReplyInfo> thread = ask(onServer).getItemList();
        // The existing reply plus the new one, which comes last.
        assertEquals(2, thread.size());
        assertEquals("谢谢分享", thread.get(1).getComment());
        assertEquals("小张", thread.get(1).getName());

        // a row's reply button answers that reply instead
        tap(list.getChildAt(0), "回复");
        // Tapping the reply button in child 0 (the first row on screen, 小张's reply) readdresses
        // the hint to that reply's author.
        assertEquals("回复小张：", input.getHint().toString());
        input.setText("不客气");
        tap(screen.findViewById(R.id.comment_commit_btn));
        // The second reply's acceptance is marked by the cleared box rather than by a fresh toast.
        waitFor("second reply", new Condition() {
            public boolean holds() {
                return "".equals(input.getText().toString());
            }
        });
        onServer.refresh();
        thread = ask(onServer).getItemList();
        assertEquals(3, thread.size());
        // The third reply names the member it answers.
        assertEquals("小张", thread.get(2).getRepliedName());
    }

    @Test
    public void repliesComePageByPage() {
        signIn();
        // Posts 21 replies to rate r2 through the request itself, one more than the first page
        // shows.
        for (int i = 1; i <= 21; i++) {
            ReplyGoodsCommentRequest reply = new ReplyGoodsCommentRequest();
            reply.setRateId("r2");
            reply.setGoodsComment("第" + i + "条");
            ask(reply);
        }
        GoodsRateReplyActivity replies = openReplies(openRates("g1001", 2), 1);
        final ListView list = (ListView) replies.findViewById(R.id.lv_goods_rate_reply);
        assertEquals(20, list.getAdapter().getCount());
        // the user flings to the last row
        list.setSelection(19);
        settle();
        assertEquals(19, list.getLastVisiblePosition());
        // The list's scroll listener is told the scroll went idle while row 19, the last one
        // loaded, is the last visible. That asks for the next page, which brings the count to 21.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("second page", new Condition() {
            public boolean holds() {
                return list.getAdapter().getCount() == 21;
            }
        });
        // The 21st reply, answering the anonymous rate author, arrives on the second page.
        assertTrue(texts(list.getAdapter().getView(20, null, list)).contains("回复匿名用户：第21条"));
    }

    @Test
    public void replyChecksItsTextAndTheLogin() {
        GoodsDetailActivity detail = openRates("g1001", 2);
        // a rate nobody answered yet
        GoodsRateReplyActivity replies = openReplies(detail, 1);
        View screen = replies.getWindow().getDecorView();
        assertTrue(texts(screen).contains("暂无回复，快来抢沙发吧"));

        // An empty box is refused with a toast before any login check.
        tap(screen.findViewById(R.id.comment_commit_btn));
        assertEquals("请输入回复内容", lastToast());
        EditText input = (EditText) screen.findViewById(R.id.add_comment_et);
        input.setText("好评");
        tap(screen.findViewById(R.id.comment_commit_btn));
        assertEquals("请先登录", lastToast());
        // When not signed in, the toast asks for login, LoginActivity is started, and the typed
        // text stays in the box.
        started(replies, LoginActivity.class);
        assertEquals("好评", input.getText().toString());
    }
}
