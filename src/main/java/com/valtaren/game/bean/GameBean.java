package com.valtaren.game.bean;

/**
 * One topic of a topic list: its picture, title and id.
 */
public class GameBean {
	private String picUrl = null;
	private String titleName = null;
	private String topicId = null;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
