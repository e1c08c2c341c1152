/*
 * Requests a page of news items in a catalog and turns the XML held in the response's content
 * field into a list entity. handlerResult pulls out that string and hands it to a pull parser. The
 * parser tracks the current tag name, builds one entity per news element and fills its fields from
 * text events.
 */
package com.garvovik.solvorix.api;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.garvovik.solvorix.api.param.ListParams;
import com.garvovik.solvorix.vo.MyNewsEntity;
import com.garvovik.solvorix.vo.MyNewsListEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 新闻列表
 *
 */
public class ListAPI extends BaseAPI {
	public ListAPI(Context context, ListParams pm) {
		super(context, pm);
		// The catalog is trimmed; the page and page size are appended as they stand.
		String url = HttpUrl.server() + "/shopapi/index.php//action/api/news_list?catalog="
				+ pm.getCatalog().trim() + "&pageIndex=" + pm.getPage() + "&"
				+ "pageSize=" + pm.getPageSize();
		this.setMethod(url);
	}

	@Override
	public MyNewsListEntity handlerResult(JSONObject data) throws JSONException {
		MyNewsListEntity newsEntityList = null;

		// getString throws JSONException when content is missing; an empty string skips parsing,
		// and null is returned.
		String newsData = data.getString("content");
		Log.i("newsData", newsData);
		if (newsData != null && newsData.length() > 0) {
			InputStream stream = new ByteArrayInputStream(newsData.getBytes());
			newsEntityList = parseXmlByPull(stream);

		}

		return newsEntityList;
	}
	
	/**
	 * 解析xml
	 * 
	 * @param xml xml数据流
	 * @return 新闻列表
	 */
	private MyNewsListEntity parseXmlByPull(InputStream xml) {
		// 初始化封装实体类
		MyNewsListEntity newsEntityList = new MyNewsListEntity();
		List<MyNewsEntity> newsList = new ArrayList<MyNewsEntity>();
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(xml, "UTF-8");
			int type = pullParser.getEventType();
			MyNewsEntity newsEntity = null;
			// Holds the most recent open tag, so a text event knows which field it belongs to.
			String optionName = "";
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					optionName = pullParser.getName();
					if ("news".equals(optionName)) {
						newsEntity = new MyNewsEntity();
					}
					break;
				case XmlPullParser.TEXT:
					String text = pullParser.getText();
					// Text outside a news element, such as whitespace between items, is ignored.
					if (newsEntity == null)
						break;
					if ("id".equals(optionName)) {
						// For <id> 7 </id>, the trimmed text gives id 7.
						newsEntity.setId(Integer.parseInt(text.trim()));
					} else if ("title".equals(optionName)) {
						newsEntity.setTitle(text.trim());
					} else if ("commentCount".equals(optionName)) {
						newsEntity.setCommentCount(Integer.parseInt(text));
					} else if ("author".equals(optionName)) {
						newsEntity.setAuthor(text.trim());
					} else if ("pubDate".equals(optionName)) {
						newsEntity.setPubDate(text.trim());
					}
					break;
				case XmlPullParser.END_TAG:
					optionName = pullParser.getName();
					if ("news".equals(optionName)) {
						newsList.add(newsEntity);
						newsEntity = null;
					}
					// Clearing the name stops whitespace after a closing tag from being taken as
					// that field's text.
					optionName = "";// 设置节点为空
					break;
				}
				type = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse or read error stops the loop, and the items finished so far are still
			// returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		newsEntityList.setList(newsList);
		return newsEntityList;
	}
}
