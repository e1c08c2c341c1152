package com.garvovik.solvorix.api.param;

/**
 * Carries the id of one good.
 */
public class GoodInfoParams extends BaseHttpParam {

	private String id;

	public String getId() {
		return id;
	}

}
