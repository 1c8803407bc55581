/*
 * Every address is built from HOST once, when the class loads. Changing the property afterwards
 * has no effect.
 */
package com.talrivel.utils;

/**
 * The server's addresses. They all stand on HOST, which the setting "zbjy.host" (a system
 * property) gives; without it they point at this machine.
 */
public class Address {

	/**
	 * The property is read the first time Address is used, so it must be set before then.
	 */
	public static final String HOST = System.getProperty("zbjy.host", "http://127.0.0.1:18931");
	/** 练习历史: cusId, subId, page.currentPage */
	public static final String Exam_LIANXI_LISHI = HOST + "/app/exam/paperRecordList";
	/** 习题收藏: cusId, subId, page.currentPage */
	public static final String EXAM_COLLECT = HOST + "/app/exam/favoriteList";
	/** 收藏: cusId, qstId, subjectId */
	public static final String EXAM_FAVORITEQST = HOST + "/app/exam/favoriteQst";
	/** 取消收藏: cusId, qstId */
	public static final String EXAM_CANCLECOLLECT = HOST + "/app/exam/cancelFavorite";
	/** 试题解析: id, cusId, subId */
	public static final String EXAM_LOOKPASER = HOST + "/app/exam/lookParse";
	/**
	 * Ends with a slash, so an image file name can be appended directly.
	 */
	public static final String IMAGE_NET = HOST + "/images/";
}
