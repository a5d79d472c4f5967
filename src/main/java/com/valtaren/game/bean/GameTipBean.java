/*
 * Mutable holder for one tip: a text id, a topic id and the text to show, each null until its
 * setter is called.
 */
package com.valtaren.game.bean;

public class GameTipBean {
	private String textId = null;
	private String topicId = null;
	private String showText = null;

	public String getTextId() {
		return textId;
	}

	public void setTextId(String textId) {
		this.textId = textId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

}
