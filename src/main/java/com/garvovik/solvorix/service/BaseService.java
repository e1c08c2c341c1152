package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.dao.NewsDao;
import com.garvovik.solvorix.vo.NewsEntity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Base of the services: keeps the context, builds form fields and gives the local store of an
 * entity type.
 */
public class BaseService {
	protected Context context;

	public BaseService(Context context) {
		this.context = context;
	}

	/**
	 * The DAO that stores entities of the given class locally; null for a class with no store.
	 */
	protected Object getDao(Class<?> clazz) {
		if (clazz == NewsEntity.class) {
			return new NewsDao(context);
		}
		return null;
	}

	protected NameValuePair getValue(String name, String value) {
		return new BasicNameValuePair(name, value);
	}
}
