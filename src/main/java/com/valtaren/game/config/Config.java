/*
 * Holds server endpoint strings, each built once by appending a path and query to baseUrl.
 */
package com.valtaren.game.config;

public final class Config {
	
	/**
	 * The system property valtaren.baseUrl, when set, points the app at another server.
	 */
	public static String baseUrl = System.getProperty("valtaren.baseUrl", "http://203.0.113.10:8018/");

	/**
	 * These are computed in declaration order when the class initializes, so assigning baseUrl
	 * afterwards leaves them unchanged; a property value without a trailing slash would run the
	 * path into the host part.
	 */
	public static String qj_main_url = baseUrl + "topics?topicId=1";
	public static String ml_main_url = baseUrl + "topics?topicId=2";
	public static String cc_main_url = baseUrl + "topics?topicId=3";

	public static String qj_content_url = baseUrl + "nuannuan/contents?mainId=1";
	public static String qj_content_url2 = baseUrl + "nuannuan/contents?mainId=2";
	public static String ml_content_url = baseUrl + "meili/contents?mainId=1";
	public static String ml_content_url2 = baseUrl + "meili/contents?mainId=2";
	/**
	 * Ending in a question mark leaves the query parameters for the caller to append.
	 */
	public static String qj_contentinfo_url = baseUrl + "nuannuan/details?";
	public static String ml_contentinfo_url = baseUrl + "meili/details?";
	public static String cc_contentinfo_url = baseUrl + "caicai/details?";

}
