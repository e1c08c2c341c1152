/*
 * Goods list model: builds one GoodsListService from the Context and forwards each page request to
 * it, returning the service's GoodListEntity unchanged.
 */
package com.garvovik.solvorix.model;

import android.content.Context;

import com.garvovik.solvorix.service.GoodsListService;
import com.garvovik.solvorix.vo.GoodListEntity;

public class GoodListModel extends Model {
	private GoodsListService service;

	public GoodListModel(Context context) {
		this.context = context;
		service = new GoodsListService(context);
	}

	// 热销商品，商品访问
	public GoodListEntity requestGoodsList(String page) {
		return service.getGoodsList(page);
	}
}
