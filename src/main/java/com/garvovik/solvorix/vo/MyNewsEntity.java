package com.garvovik.solvorix.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNewsEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private int commentCount;
	private String author;
	private String pubDate;
	private String url;
	private String body;
	private int authorId;
	private String softwareLink;
	private String softwareName;
	private int favorite;
	private NewsType newType = new NewsType();
	private List<Relative> relatives = new ArrayList<Relative>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public String getSoftwareLink() {
		return softwareLink;
	}

	public void setSoftwareLink(String softwareLink) {
		this.softwareLink = softwareLink;
	}

	public String getSoftwareName() {
		return softwareName;
	}

	public void setSoftwareName(String softwareName) {
		this.softwareName = softwareName;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public NewsType getNewType() {
		return newType;
	}

	public List<Relative> getRelatives() {
		return relatives;
	}

	public static class NewsType implements Serializable {
		private static final long serialVersionUID = 1L;

		public int type;
		public String attachment;
		public int authoruid2;
	}

	public static class Relative implements Serializable {
		private static final long serialVersionUID = 1L;

		public String title;
		public String url;
	}
}
