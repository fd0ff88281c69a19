/*
 * Fetches the region tree used for choosing an address and converts it into nested AreaNode lists,
 * keeping each node's name and its children.
 */
package com.valmerex.TutwoStore.request.address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valmerex.TutwoStore.model.address.AreaNode;
import com.valmerex.TutwoStore.api.base.BaseApiRequest;

public class GetAddressAreaList extends BaseApiRequest {
	private List<AreaNode> areas = new ArrayList<AreaNode>();

	// Parses the nested area tree, descending at most "level" more levels.
	private List<AreaNode> parseAreas(JSONArray array, int level) {
		List<AreaNode> areas = new ArrayList<AreaNode>();
		// Below level 0 the JSON is not read, so the deepest kept nodes get empty child lists.
		if (level < 0) {
			return areas;
		}
		if (array != null && array.length() > 0) {
			for (int pos = 0;pos<array.length();pos++) {
				JSONObject dataObj = array.optJSONObject(pos);
				AreaNode area = new AreaNode();
				area.setAreaName(dataObj.optString("addressareaname"));
				area.setSubAreaList(parseAreas(dataObj.optJSONArray("sublist"),
						level - 1));
				areas.add(area);
			}

		}
		return areas;
	}

	@Override
	protected void fillBody(HashMap<String, Object> params) {
		putIfNotNull(params, "timestamp", "0");
	}

	@Override
	protected void parseBody(JSONObject result) {
		// Level 2 keeps three tiers: top nodes at 2, their children at 1, grandchildren at 0,
		// whose sublists are cut off at -1.
		areas = parseAreas(result.optJSONArray("addressarealist"), 2);
	}

	public List<AreaNode> getAreaInfoList() {
		return areas;
	}

	@Override
	public String getURL() {
		return "getAddressAreaList";
	}

}
