/*
 * Carries a product card as a custom Rong IM chat message, with image link, product link,
 * description and price stored as strings. encode writes them as UTF-8 JSON and the byte-array
 * constructor reads them back. The Parcel constructor, CREATOR and writeToParcel move the object
 * between Android components.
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
 * The tag value is how the library recognises this content type, so sender and receiver must
 * register the same value.
 */
@MessageTag(value = "app:custom", flag = 3)
public class GoodsMessage extends MessageContent {

	private String imageUrl;
	private String goodsUrl;
	private String desc;
	private String money;

	public GoodsMessage(String imageUrl, String goodsUrl, String desc, String money) {
		this.imageUrl = imageUrl;
		this.goodsUrl = goodsUrl;
		this.desc = desc;
		this.money = money;

	}

	public GoodsMessage(byte[] data) {
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// Each field is set only when its key exists, so a payload like {"desc":"x"} leaves
			// imageUrl, goodsUrl and money null.
			if (jsonObj.has("imageUrl"))
				this.imageUrl = jsonObj.optString("imageUrl");

			if (jsonObj.has("goodsUrl"))
				this.goodsUrl = jsonObj.optString("goodsUrl");

			if (jsonObj.has("desc"))
				this.desc = jsonObj.optString("desc");

			if (jsonObj.has("money"))
				this.money = jsonObj.optString("money");

		} catch (JSONException e) {

		}

	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public String getDesc() {
		return desc;
	}

	public String getMoney() {
		return money;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			// JSONObject.put with a null value removes the key, so null fields are left out and
			// come back as null through the has checks.
			jsonObj.put("imageUrl", imageUrl);
			jsonObj.put("goodsUrl", goodsUrl);
			jsonObj.put("desc", desc);
			jsonObj.put("money", money);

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

	public GoodsMessage(Parcel in) {
		// Reads the four strings in the order writeToParcel writes them; reordering either side
		// would swap fields.
		imageUrl = com.sea_monster.common.b_2.readFromParcel(in);
		goodsUrl = com.sea_monster.common.b_2.readFromParcel(in);
		desc = com.sea_monster.common.b_2.readFromParcel(in);
		money = com.sea_monster.common.b_2.readFromParcel(in);

	}

	public static final Parcelable.Creator<GoodsMessage> CREATOR = new Parcelable.Creator<GoodsMessage>() {

		@Override
		public GoodsMessage createFromParcel(Parcel source) {
			return new GoodsMessage(source);
		}

		@Override
		public GoodsMessage[] newArray(int size) {
			return new GoodsMessage[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		com.sea_monster.common.b_2.writeToParcel(parcel, imageUrl);
		com.sea_monster.common.b_2.writeToParcel(parcel, goodsUrl);
		com.sea_monster.common.b_2.writeToParcel(parcel, desc);
		com.sea_monster.common.b_2.writeToParcel(parcel, money);

	}
}
