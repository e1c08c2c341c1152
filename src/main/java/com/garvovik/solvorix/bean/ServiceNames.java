package com.garvovik.solvorix.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a team's "service" list as names: the server sends it as objects {serviceid,
 * servicename} (MyTeamInfoBean reads those); the beans that keep only names take servicename.
 */
public class ServiceNames implements JsonDeserializer<List<String>> {

	@Override
	public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		List<String> names = new ArrayList<String>();
		for (JsonElement e : json.getAsJsonArray()) {
			if (e.isJsonObject()) {
				JsonElement name = e.getAsJsonObject().get("servicename");
				names.add(name == null || name.isJsonNull() ? "" : name.getAsString());
			} else {
				names.add(e.getAsString());
			}
		}
		return names;
	}
}
