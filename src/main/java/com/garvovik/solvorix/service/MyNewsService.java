/*
 * Wraps two GET requests: a paged list filtered by catalog through ListAPI, and the detail of one
 * item by id through ListInfoAPI. Both return null when the request reports failure or throws.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.ListAPI;
import com.garvovik.solvorix.api.ListInfoAPI;
import com.garvovik.solvorix.api.param.ListInfoParams;
import com.garvovik.solvorix.api.param.ListParams;
import com.garvovik.solvorix.vo.MyNewsEntity;
import com.garvovik.solvorix.vo.MyNewsListEntity;

/** 
 * 获取网络数据
 */
public class MyNewsService extends BaseService {
	/**
	 * 
	 * @param context 上下文
	 */
	public MyNewsService(Context context) {
		super(context);
	}

	/**
	 * pageSize, catalog and pageIndex go into ListParams unchanged, with no range check here.
	 */
	public MyNewsListEntity getList(int pageSize, String catalog, int pageIndex) {
		// This empty instance is overwritten or replaced by null before any return, so callers
		// never receive it.
		MyNewsListEntity entity = new MyNewsListEntity();
		ListParams pm = new ListParams();
		pm.setPage(pageIndex);
		pm.setCatalog(catalog);
		pm.setPageSize(pageSize);
		BaseAPI api = new ListAPI(context, pm);

		try {
			if (api.doGet()) {
				entity = (MyNewsListEntity) api.getHandleResult();
				if (entity != null) {
					entity.getList();
				}
				// The result can still be null when the request succeeded but the handler produced
				// no entity.
				return entity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public MyNewsEntity getListInfo(String newsId) {
		MyNewsEntity entity = null;
		ListInfoParams params = new ListInfoParams();
		params.setNewsId(newsId);
		BaseAPI api = new ListInfoAPI(context, params);
		try {
			if (api.doGet()) {
				entity = (MyNewsEntity) api.getHandleResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

}
