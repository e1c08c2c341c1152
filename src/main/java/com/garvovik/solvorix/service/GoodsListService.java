/*
 * Fetches one page of goods through GoodsListApi with a GET request and returns the parsed entity.
 * A failure reported by doGet and a thrown exception both reach the caller only as null.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.GoodsListApi;
import com.garvovik.solvorix.api.param.GoodListParams;
import com.garvovik.solvorix.vo.GoodListEntity;

public class GoodsListService extends BaseService {
	
	public GoodsListService(Context context) {
		super(context);
	}


	public GoodListEntity getGoodsList(String page) {
		GoodListEntity goodListEntity = null;
		GoodListParams param = new GoodListParams();
		param.setPage(page);
		BaseAPI api = new GoodsListApi(context, param);

		try {
			// getHandleResult is read only after doGet reports success; otherwise goodListEntity
			// stays null.
			if (api.doGet()) {
				goodListEntity = (GoodListEntity) api.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return goodListEntity;
	}

}
