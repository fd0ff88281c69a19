/*
 * Carries an order summary as a custom Rong IM chat message, with thumbnail link, order id, amount
 * and formatted time stored as strings. encode writes them as UTF-8 JSON, the byte-array
 * constructor restores them, and the Parcel constructor with CREATOR and writeToParcel moves the
 * object between Android components. It matches GoodsMessage field for field except for its tag
 * and field names.
 */
package com.valmerex.TutwoStore.rongim;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a tag distinct from GoodsMessage's so the library can tell the two types apart
 * when decoding.
 */
@MessageTag(value = "app:order", flag = 3)
public class OrderMessage extends MessageContent {

	private String imageUrl;
	private String orderId;
	private String money;
	private String time;

	public OrderMessage(String imageUrl, String orderId, String money, String time) {
		this.imageUrl = imageUrl;
		this.orderId = orderId;
		this.money = money;
		this.time = time;

	}

	public OrderMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		try {
			// A field is set only when its key is present, e.g. {"orderId":"7"} leaves imageUrl,
			// money and time null.
			JSONObject jsonObj = new JSONObject(jsonStr);
			if (jsonObj.has("imageUrl"))
				this.imageUrl = jsonObj.optString("imageUrl");

			if (jsonObj.has("orderId"))
				this.orderId = jsonObj.optString("orderId");

			if (jsonObj.has("money"))
				this.money = jsonObj.optString("money");

			if (jsonObj.has("time"))
				this.time = jsonObj.optString("time");

		} catch (JSONException e) {

		}

	}

	public String getOrderId() {
		return orderId;
	}

	public String getMoney() {
		return money;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTime() {
		return time;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// put drops null values, so the JSON holds only non-null fields and decoding restores
			// the others as null.
			jsonObj.put("imageUrl", imageUrl);
			jsonObj.put("orderId", orderId);
			jsonObj.put("money", money);
			jsonObj.put("time", time);

		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public OrderMessage(Parcel in) {
		// Parcel order is imageUrl, orderId, money, time, exactly as writeToParcel writes it.
		imageUrl = com.sea_monster.common.b_2.readFromParcel(in);
		orderId = com.sea_monster.common.b_2.readFromParcel(in);
		money = com.sea_monster.common.b_2.readFromParcel(in);
		time = com.sea_monster.common.b_2.readFromParcel(in);

	}

	public static final Parcelable.Creator<OrderMessage> CREATOR = new Parcelable.Creator<OrderMessage>() {

		@Override
		public OrderMessage createFromParcel(Parcel source) {
			return new OrderMessage(source);
		}

		@Override
		public OrderMessage[] newArray(int size) {
			return new OrderMessage[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		com.sea_monster.common.b_2.writeToParcel(parcel, imageUrl);
		com.sea_monster.common.b_2.writeToParcel(parcel, orderId);
		com.sea_monster.common.b_2.writeToParcel(parcel, money);
		com.sea_monster.common.b_2.writeToParcel(parcel, time);

	}
}
