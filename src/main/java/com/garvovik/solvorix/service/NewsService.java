/*
 * Loads pages of catalog "1" through ListAPI and reads the locally stored NewsEntity rows through
 * NewsDao. A first page that arrives with a non-null list clears the stored rows before the entity
 * is returned.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.ListAPI;
import com.garvovik.solvorix.api.param.ListParams;
import com.garvovik.solvorix.dao.NewsDao;
import com.garvovik.solvorix.vo.NewsEntity;
import com.garvovik.solvorix.vo.MyNewsListEntity;

import java.util.List;

/** 
 * 获取网络数据
 */
public class NewsService extends BaseService {
	public NewsService(Context context) {
		super(context);
	}

	public MyNewsListEntity getList(String page) {
		MyNewsListEntity entity = new MyNewsListEntity();
		ListParams pm = new ListParams();
		// page must be decimal text; Integer.parseInt runs before the try block, so null or
		// non-numeric input throws to the caller.
		pm.setPage(Integer.parseInt(page));
		pm.setCatalog("1");
		BaseAPI api = new ListAPI(context, pm);

		try {
			if (api.doGet()) {
				entity = (MyNewsListEntity) api.getHandleResult();
				if (entity != null) {
					// Only a refresh of page "1" clears the table. The check compares the string,
					// so "01" parses to page 1 but leaves the stored rows in place.
					if (entity.getList() != null && page.equals("1")) {
						((NewsDao) getDao(NewsEntity.class)).deleteAll();
					}
				}
				return entity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns whatever NewsDao currently holds, with no network call.
	 */
	public List<NewsEntity> getDaoList() {
		return ((NewsDao) getDao(NewsEntity.class)).getAllList();
	}

}
