package com.garvovik.renrenann_android_sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, one instance for the process. t_team holds the guards picked one by
 * one into the hire cart, team_price the whole teams (or head counts) added to it; t_news keeps
 * news entities as JSON text. Values are stored as text.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "local.db";
	private static final int DB_VERSION = 1;
	private static DBHelper instance;
	private Context appContext;

	/**
	 * One helper per application object (a host that makes a new application, as each test
	 * does, gets a new helper on that application's files).
	 */
	public static synchronized DBHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new DBHelper(app);
		}
		return instance;
	}

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		appContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table t_team (_id integer primary key autoincrement, teamid text, "
				+ "tememberid text, truename text, price text)");
		db.execSQL("create table team_price (_id integer primary key autoincrement, teamid text, "
				+ "members text, teamprice text)");
		db.execSQL("create table t_news (_id integer primary key autoincrement, json text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists t_team");
		db.execSQL("drop table if exists team_price");
		db.execSQL("drop table if exists t_news");
		onCreate(db);
	}
}
