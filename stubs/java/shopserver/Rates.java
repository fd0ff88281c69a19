/*
 * Stand-in for the shop's API server: goods rates (scores per dimension, comments, appends, replies).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rates live in the store's "rates" list: one per rated order line (or seeded), each with one score
 * (1 to 5) per rate dimension of the data file, a comment, an optional appended comment and its
 * replies.
 */
final class Rates {
    private final Store store;

    Rates(Store store) {
        this.store = store;
    }

    private List<JSONObject> all() {
        return Store.objects(Store.array(store.data, "rates"));
    }

    private List<String> dimensions() {
        return store.data.getJSONArray("ratedimensions").toJavaList(String.class);
    }

    int rateCount(String goodsId) {
        int count = 0;
        for (JSONObject rate : all()) {
            if (goodsId.equals(rate.getString("goods"))) {
                count++;
            }
        }
        return count;
    }

    /** The rate given for one order line, or null. */
    JSONObject rateFor(String orderId, String goodsId, String specId) {
        for (JSONObject rate : all()) {
            if (orderId.equals(rate.getString("order")) && goodsId.equals(rate.getString("goods"))
                    && specId.equals(rate.getString("spec"))) {
                return rate;
            }
        }
        return null;
    }

    private JSONObject rate(String rateId) {
        for (JSONObject rate : all()) {
            if (rate.getString("id").equals(rateId)) {
                return rate;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "评价不存在");
    }

    /** The rate with that id, or the rate one of whose replies has it (a reply to a reply). */
    private JSONObject thread(String id) {
        for (JSONObject rate : all()) {
            for (JSONObject entry : Store.objects(Store.array(rate, "replies"))) {
                if (id.equals(entry.getString("id"))) {
                    return rate;
                }
            }
        }
        return rate(id);
    }

    /** Who a reply answers: the reply it names ("to"), else the rate itself. */
    private static JSONObject repliedTo(JSONObject rate, JSONObject entry) {
        for (JSONObject other : Store.objects(Store.array(rate, "replies"))) {
            if (other.getString("id").equals(entry.getString("to"))) {
                return other;
            }
        }
        return rate;
    }

    /** Shown name: the member's nick, the seeded name, or "匿名用户" when anonymous. */
    private String author(JSONObject entry) {
        if ("yes".equals(entry.getString("anonymous"))) {
            return "匿名用户";
        }
        JSONObject member = entry.get("member") == null ? null : store.members.get(entry.getLong("member"));
        return member != null ? member.getString("nick") : entry.getString("name");
    }

    private String authorPhoto(JSONObject entry) {
        JSONObject member = entry.get("member") == null ? null : store.members.get(entry.getLong("member"));
        if ("yes".equals(entry.getString("anonymous")) || member == null) {
            return store.picture("avatar-default");
        }
        return store.picture(member.getString("photo"));
    }

    private static double average(JSONObject rate) {
        JSONArray scores = rate.getJSONArray("scores");
        if (scores == null || scores.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < scores.size(); i++) {
            sum += scores.getIntValue(i);
        }
        return Math.round(sum / scores.size() * 10) / 10.0;
    }

    /** GoodsRateInfo; an appended comment follows the first one on a new line. */
    JSONObject rateInfo(JSONObject rate) {
        JSONObject info = new JSONObject(true);
        info.put("rateid", rate.getString("id"));
        info.put("name", author(rate));
        info.put("photo", authorPhoto(rate));
        info.put("anonymous", rate.getString("anonymous"));
        info.put("averagescore", average(rate));
        String append = rate.getString("append");
        info.put("comment", append == null ? rate.getString("comment") : rate.getString("comment") + "\n追加评论：" + append);
        info.put("ratetime", rate.getLongValue("at"));
        info.put("isappendcomment", Store.yesNo(append != null));
        info.put("repliescount", Store.array(rate, "replies").size());
        return info;
    }

    /** The dimensions with their average score (rounded) over the goods' rates. */
    void getGoodsRateAndCommentSummary(Call call, JSONObject reply) {
        String goodsId = store.goods(call.need("goodsid")).getString("id");
        List<String> dimensions = dimensions();
        double[] sums = new double[dimensions.size()];
        int count = 0;
        for (JSONObject rate : all()) {
            if (goodsId.equals(rate.getString("goods"))) {
                count++;
                JSONArray scores = rate.getJSONArray("scores");
                for (int i = 0; i < sums.length && i < scores.size(); i++) {
                    sums[i] += scores.getIntValue(i);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < sums.length; i++) {
            list.add(dimension(i, dimensions.get(i), count == 0 ? 0 : (int) Math.round(sums[i] / count)));
        }
        JSONObject summary = new JSONObject(true);
        summary.put("count", count);
        summary.put("ratelist", list);
        reply.put("summaryinformation", summary);
    }

    private static JSONObject dimension(int index, String content, int score) {
        JSONObject model = new JSONObject(true);
        model.put("index", index);
        model.put("content", content);
        model.put("score", score);
        return model;
    }

    /** Newest first. */
    void getGoodsRateAndCommentList(Call call, JSONObject reply) {
        String goodsId = store.goods(call.need("goodsid")).getString("id");
        List<JSONObject> rates = new ArrayList<JSONObject>();
        for (JSONObject rate : all()) {
            if (goodsId.equals(rate.getString("goods"))) {
                rates.add(rate);
            }
        }
        Collections.sort(rates, Member.NEWEST_FIRST);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject rate : rates) {
            items.add(rateInfo(rate));
        }
        Store.page(reply, "ratelist", items, "rateid", call);
    }

    /** Oldest first, as a conversation reads. */
    void getGoodsCommentReplyList(Call call, JSONObject reply) {
        JSONObject rate = rate(call.need("rateid"));
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (JSONObject entry : Store.objects(Store.array(rate, "replies"))) {
            JSONObject info = new JSONObject(true);
            info.put("rateid", entry.getString("id"));
            info.put("name", author(entry));
            info.put("photo", authorPhoto(entry));
            info.put("anonymous", entry.getString("anonymous"));
            info.put("averagescore", 0);
            info.put("comment", entry.getString("comment"));
            info.put("ratetime", entry.getLongValue("at"));
            info.put("isappendcomment", "no");
            info.put("repliescount", 0);
            JSONObject replied = repliedTo(rate, entry);
            info.put("repliedname", author(replied));
            info.put("repliedphoto", authorPhoto(replied));
            info.put("repliedanonymous", replied.getString("anonymous"));
            items.add(info);
        }
        Store.page(reply, "commentreplylist", items, "rateid", call);
    }

    void replyGoodsComment(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String rateId = call.need("rateid");
        JSONObject rate = thread(rateId);
        JSONObject entry = new JSONObject(true);
        entry.put("id", store.newId("rp"));
        if (!rateId.equals(rate.getString("id"))) {
            entry.put("to", rateId);
        }
        entry.put("member", member.getLongValue("userid"));
        entry.put("anonymous", "yes".equals(call.str("anonymous")) ? "yes" : "no");
        entry.put("comment", call.need("goodscomment"));
        entry.put("at", store.now());
        Store.array(rate, "replies").add(entry);
    }

    /** The dimensions to score, each starting at the full 5. */
    void getGoodsRateContentList(Call call, JSONObject reply) {
        JSONObject item = store.goods(call.need("goodsid"));
        String specId = call.str("goodsspecificationsid");
        if (specId != null && specId.length() > 0) {
            store.spec(item, specId);
        }
        JSONArray list = new JSONArray();
        List<String> dimensions = dimensions();
        for (int i = 0; i < dimensions.size(); i++) {
            list.add(dimension(i, dimensions.get(i), 5));
        }
        reply.put("ratecontentlist", list);
    }

    /**
     * Rates one line of a signed order of the caller, once. Each goodsratelist entry scores the
     * dimension at its index (clamped to 1..5); dimensions not given score 5. A comment or at least
     * one score is needed.
     */
    void addGoodsRateAndComment(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject order = Trade.ownOrder(store, member, call.need("orderid"));
        String goodsId = call.need("goodsid");
        String specId = call.need("goodsspecificationsid");
        Trade.line(order, goodsId, specId);
        if (!"signed".equals(order.getString("state"))) {
            throw new ApiError(ApiError.STATE, "订单签收后才能评价");
        }
        if (rateFor(order.getString("id"), goodsId, specId) != null) {
            throw new ApiError(ApiError.STATE, "该商品已评价");
        }
        int size = dimensions().size();
        int[] scores = new int[size];
        for (int i = 0; i < size; i++) {
            scores[i] = 5;
        }
        List<JSONObject> given = call.objects("goodsratelist");
        for (JSONObject entry : given) {
            int index = entry.getIntValue("index");
            if (index < 0 || index >= size) {
                throw new ApiError(ApiError.BAD_PARAM, "评分项不存在：" + index);
            }
            scores[index] = Math.max(1, Math.min(5, entry.getIntValue("score")));
        }
        String comment = call.str("goodscomment");
        if ((comment == null || comment.length() == 0) && given.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写评价内容");
        }
        JSONObject rate = new JSONObject(true);
        rate.put("id", store.newId("r"));
        rate.put("goods", goodsId);
        rate.put("spec", specId);
        rate.put("order", order.getString("id"));
        rate.put("member", member.getLongValue("userid"));
        rate.put("anonymous", "yes".equals(call.str("anonymous")) ? "yes" : "no");
        JSONArray scoreList = new JSONArray();
        for (int score : scores) {
            scoreList.add(score);
        }
        rate.put("scores", scoreList);
        rate.put("comment", comment == null ? "" : comment);
        rate.put("at", store.now());
        rate.put("replies", new JSONArray());
        Store.array(store.data, "rates").add(rate);
    }

    private JSONObject ownRate(Call call) {
        JSONObject member = store.member(call);
        JSONObject order = Trade.ownOrder(store, member, call.need("orderid"));
        JSONObject rate = rateFor(order.getString("id"), call.need("goodsid"), call.need("goodsspecificationsid"));
        if (rate == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该商品尚未评价");
        }
        return rate;
    }

    void getGoodsRateAndComment(Call call, JSONObject reply) {
        reply.put("ratecontent", rateInfo(ownRate(call)));
    }

    void appendGoodsComment(Call call, JSONObject reply) {
        JSONObject rate = ownRate(call);
        if (rate.getString("append") != null) {
            throw new ApiError(ApiError.STATE, "已追加过评论");
        }
        rate.put("append", call.need("goodscomment"));
        rate.put("appendat", store.now());
    }
}
