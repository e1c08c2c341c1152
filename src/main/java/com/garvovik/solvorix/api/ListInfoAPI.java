/*
 * Fetches one news item by id and parses the XML in the response's content field into a single
 * entity, with its type details and related links. parse walks start and end tags. A news tag
 * creates the entity, and each known child tag is read whole with nextText. A relative tag opens a
 * link that later rtitle and rurl tags fill, and the closing relative tag appends it to the
 * entity's relatives.
 */
package com.garvovik.solvorix.api;

import android.content.Context;
import android.util.Xml;

import com.garvovik.solvorix.api.param.BaseHttpParam;
import com.garvovik.solvorix.api.param.ListInfoParams;
import com.garvovik.solvorix.util.StringUtils;
import com.garvovik.solvorix.vo.MyNewsEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 新闻详细界面
 *
 */
public class ListInfoAPI extends BaseAPI {
	public ListInfoAPI(Context context, BaseHttpParam pm) {
		super(context, pm);

		// The cast means only ListInfoParams may be passed here.
		String url = HttpUrl.server() + "/shopapi/index.php//action/api/news_detail?id="
				+ ((ListInfoParams) pm).getNewsId();
		this.setMethod(url);
	}

	/**
	 * Builds no URL, unlike the other constructor.
	 */
	protected ListInfoAPI(Context context) {
		super(context);
	}

	/**
	 * Tag names are compared without regard to case, so News and NEWS match too.
	 */
	public static final String NODE_START = "news";
	public static final String NODE_ID = "id";
	public static final String NODE_TITLE = "title";
	public static final String NODE_URL = "url";
	public static final String NODE_BODY = "body";
	public static final String NODE_AUTHOR = "author";
	public static final String NODE_AUTHORID = "authorid";
	public static final String NODE_COMMENTCOUNT = "commentCount";
	public static final String NODE_PUBDATE = "pubDate";
	public static final String NODE_SOFTWARELINK = "softwarelink";
	public static final String NODE_SOFTWARENAME = "softwarename";
	public static final String NODE_FAVORITE = "favorite";

	public static final String NODE_NEWSTYPE = "newstype";
	public static final String NODE_TYPE = "type";
	public static final String NODE_ATTACHMENT = "attachment";
	public static final String NODE_AUTHORUID2 = "authoruid2";

	@Override
	public MyNewsEntity handlerResult(JSONObject data) throws JSONException {

		MyNewsEntity myNewsEntity = new MyNewsEntity();
		String newsData = data.getString("content");
		// With empty content, the blank entity made above is returned; with content but no news
		// tag, parse returns null instead.
		if (newsData != null && newsData.length() > 0) {
			InputStream stream = new ByteArrayInputStream(newsData.getBytes());
			myNewsEntity = parse(stream);
		}

		return myNewsEntity;
	}

	/**
	 * 详情页的解析
	 * 
	 * @param inputStream xml数据流
	 * @return 新闻详情
	 */
	public static MyNewsEntity parse(InputStream inputStream) {
		MyNewsEntity news = null;
		MyNewsEntity.Relative relative = null;
		// 获得XmlPullParser解析器
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(inputStream, "UTF-8");
			// 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
			int evtType = xmlParser.getEventType();
			// 一直循环，直到文档结束
			while (evtType != XmlPullParser.END_DOCUMENT) {
				// The name is read for every event but used only for start tags, where the parser
				// always supplies one.
				String tag = xmlParser.getName();
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (tag.equalsIgnoreCase(NODE_START)) {
						// A second news tag replaces the entity, so the last one in the document
						// is returned.
						news = new MyNewsEntity();
					} else if (null != news) {
						if (tag.equalsIgnoreCase(NODE_ID)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the loop's next call moves past it.
							news.setId(StringUtils.toInt(xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(NODE_TITLE)) {
							news.setTitle(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_URL)) {
							news.setUrl(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_BODY)) {
							news.setBody(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_AUTHOR)) {
							news.setAuthor(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_AUTHORID)) {
							news.setAuthorId(StringUtils.toInt(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(NODE_COMMENTCOUNT)) {
							news.setCommentCount(StringUtils.toInt(
									xmlParser.nextText(), 0));
						} else if (tag.equalsIgnoreCase(NODE_PUBDATE)) {
							news.setPubDate(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_SOFTWARELINK)) {
							news.setSoftwareLink(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_SOFTWARENAME)) {
							news.setSoftwareName(xmlParser.nextText());
						} else if (tag.equalsIgnoreCase(NODE_FAVORITE)) {
							news.setFavorite(StringUtils.toInt(
									xmlParser.nextText(), 0));
						}

						else if (tag.equalsIgnoreCase(NODE_TYPE)) {
							// These three fields go into the object getNewType returns, not onto
							// the entity itself.
							news.getNewType().type = StringUtils.toInt(
									xmlParser.nextText(), 0);
						} else if (tag.equalsIgnoreCase(NODE_ATTACHMENT)) {
							news.getNewType().attachment = xmlParser.nextText();
						} else if (tag.equalsIgnoreCase(NODE_AUTHORUID2)) {
							news.getNewType().authoruid2 = StringUtils.toInt(
									xmlParser.nextText(), 0);
						}

						else if (tag.equalsIgnoreCase("relative")) {
							relative = new MyNewsEntity.Relative();
						} else if (null != relative) {
							if (tag.equalsIgnoreCase("rtitle")) {
								relative.title = xmlParser.nextText();
							} else if (tag.equalsIgnoreCase("rurl")) {
								relative.url = xmlParser.nextText();
							}
						} else if (tag.equalsIgnoreCase("notice")) {
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Appending on the closing tag keeps each link's title and url together, and
					// clearing relative afterwards makes stray rtitle tags be ignored.
					if (xmlParser.getName().equalsIgnoreCase("relative")
							&& null != news && null != relative) {
						news.getRelatives().add(relative);
						relative = null;
					}
					break;
				}
				// 如果xml没有结束，则导航到下一个节点
				evtType = xmlParser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return news;
	}

}
