/*
 * Pages through a list endpoint by cursor: fillBody sends the last cursor the server returned as
 * "sinceid", parseBody stores the new one and appends the parsed items, and nextPage and refresh
 * move between pages. A requested cursor of "-1" marks the first page, whose response replaces the
 * list instead of extending it.
 */
package com.valmerex.TutwoStore.api.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvibex.lib.http.request.api.PagedApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BasePagedApiRequest<T> extends BaseApiRequest implements PagedApiRequest {
	/**
	 * requestedSinceId is the cursor of the page last asked for; nextSinceId is the one the server
	 * last returned.
	 */
	private String requestedSinceId = "-1";
	private String nextSinceId = "-1";
	private List<T> items = new ArrayList<T>();
	private int pageSize = 20;

	private void addUnique(List<T> newModels) {
		for (T item : newModels) {
			// Duplicates are found by equals, so an item repeated across pages is kept once, at
			// its first position.
			if (!items.contains(item)) {
				items.add(item);
			}
		}
	}

	@Override
	protected final void fillBody(HashMap<String, Object> params) {
		putIfNotNull(params, "sinceid", nextSinceId);
		putIfNotNull(params, "count", pageSize);
		fillPageParams(params);
	}

	@Override
	public void clear() {
		items.clear();
	}


	protected abstract void fillPageParams(HashMap<String, Object> params);

	/**
	 * Gets the item list.
	 * 
	 */
	public List<T> getItemList() {
		return items;
	}

	@Override
	public boolean hasMore() {
		// Example: both start at "-1", so false; a first response with "a" makes it true; nextPage
		// sets both to "a" until a response brings "b", while a repeated "a" means the end.
		return !requestedSinceId.equals(nextSinceId);
	}

	@Override
	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	@Override
	protected final void parseBody(JSONObject result) {
		nextSinceId = result.optString("sinceid");
		if (requestedSinceId.equals("-1")) {
			clear();
		}
		parseExtra(result);
		String listKey = getListKey();
		if (!TextUtils.isEmpty(listKey)) {
			String itemJson = result.optString(listKey);
			if (!TextUtils.isEmpty(itemJson)) {
				List<T> newItems = JSON.parseArray(itemJson, getItemClass());
				if (newItems != null && !newItems.isEmpty()) {
					addUnique(newItems);
				}
			}
		}
	}

	@Override
	public void nextPage() {
		requestedSinceId = nextSinceId;
	}

	@Override
	public void refresh() {
		requestedSinceId = nextSinceId = "-1";
	}

	/**
	 * Sets the page size.
	 * 
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	protected abstract String getListKey();

	protected abstract Class<T> getItemClass();

	protected void parseExtra(JSONObject result) {

	}

}
