package com.garvovik.solvorix.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.garvovik.renrenann_android_sqlite.DBHelper;
import com.garvovik.solvorix.vo.NewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Locally stored news, one JSON row per NewsEntity in the t_news table.
 */
public class NewsDao {
	private Context context;

	public NewsDao(Context context) {
		this.context = context;
	}

	public void deleteAll() {
		SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
		db.delete("t_news", null, null);
	}

	public List<NewsEntity> getAllList() {
		List<NewsEntity> list = new ArrayList<NewsEntity>();
		Gson gson = new Gson();
		SQLiteDatabase db = DBHelper.getInstance(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select json from t_news order by _id", null);
		while (cursor.moveToNext()) {
			list.add(gson.fromJson(cursor.getString(0), NewsEntity.class));
		}
		cursor.close();
		return list;
	}
}
