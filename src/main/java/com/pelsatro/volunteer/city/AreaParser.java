/*
 * Reads the area JSON text into AreaItem lists. parseItems takes a top-level array by key, and
 * parseItemMap takes a top-level object whose keys are parent codes. Both print the stack trace of
 * a JSON error and return what they have instead of throwing.
 */
package com.pelsatro.volunteer.city;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 解析 area.json：area0 为省份列表，area1 为省编码到城市列表，area2 为市编码到区县列表，
 * 每项为 {"code":"..","name":".."}
 */
public class AreaParser {

	public List<AreaItem> parseItems(String json, String key) {
		try {
			return toItems(new JSONObject(json).getJSONArray(key));
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList<AreaItem>();
		}
	}

	/**
	 * Items keep their array order for each code, but the object's key order is not kept by the
	 * HashMap.
	 */
	public HashMap<String, List<AreaItem>> parseItemMap(String json, String key) {
		HashMap<String, List<AreaItem>> map = new HashMap<String, List<AreaItem>>();
		try {
			JSONObject object = new JSONObject(json).getJSONObject(key);
			Iterator<String> codes = object.keys();
			while (codes.hasNext()) {
				String code = codes.next();
				// If one entry is malformed, the loop stops there and the map holds only the codes
				// read before it.
				map.put(code, toItems(object.getJSONArray(code)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	private List<AreaItem> toItems(JSONArray array) throws JSONException {
		List<AreaItem> items = new ArrayList<AreaItem>();
		// Every element needs both a code and a name string; a missing one throws and aborts the
		// whole array.
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			items.add(new AreaItem(item.getString("code"), item.getString("name")));
		}
		return items;
	}
}
