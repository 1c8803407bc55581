package com.talrivel.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrivel.utils.Address;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's exam server, which can't be had: a JDK HttpServer on the host and port of
 * Address.HOST (the setting "zbjy.host") that answers Address's paths from a data file (see
 * sample-data.json): paper records per user and subject, questions with their options, and the
 * users' favourites, which it adds and removes. Answers have the shape the app reads:
 * {success, message, entity: {page: {totalPageSize}, queryPaperRecordList, queryQuestionList,
 * paperRecord}}.
 */
public class ExamServer {

	private final HttpServer server;
	private final JSONObject data;
	private final int pageSize;
	private int nextFavouriteId;

	public ExamServer(String json) throws IOException {
		data = JSON.parseObject(json);
		pageSize = data.getIntValue("pageSize");
		for (Object favourite : data.getJSONArray("favourites")) {
			nextFavouriteId = Math.max(nextFavouriteId, ((JSONObject) favourite).getIntValue("id"));
		}
		URI host = URI.create(Address.HOST);
		server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
		server.createContext("/app/exam/", this::handle);
		server.start();
	}

	public static ExamServer start(String dataFile) throws IOException {
		return new ExamServer(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		JSONObject answer;
		if (Address.Exam_LIANXI_LISHI.endsWith(path)) {
			answer = paperRecords(params);
		} else if (Address.EXAM_COLLECT.endsWith(path)) {
			answer = favourites(params);
		} else if (Address.EXAM_LOOKPASER.endsWith(path)) {
			answer = lookParse(params);
		} else if (Address.EXAM_FAVORITEQST.endsWith(path)) {
			answer = addFavourite(params);
		} else if (Address.EXAM_CANCLECOLLECT.endsWith(path)) {
			answer = cancelFavourite(params);
		} else {
			answer = answer(false, "没有该接口", null);
		}
		byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The records of cusId in subject subId, page page.currentPage. */
	private JSONObject paperRecords(Map<String, String> params) {
		JSONArray records = new JSONArray();
		for (Object item : data.getJSONArray("paperRecords")) {
			JSONObject record = (JSONObject) item;
			if (of(record, params.get("cusId"), params.get("subId"))) {
				records.add(record);
			}
		}
		return page(params, records, "queryPaperRecordList");
	}

	/** The questions that cusId collected in subject subId, each with the time it was collected. */
	private JSONObject favourites(Map<String, String> params) {
		JSONArray questions = new JSONArray();
		for (Object item : data.getJSONArray("favourites")) {
			JSONObject favourite = (JSONObject) item;
			if (of(favourite, params.get("cusId"), params.get("subId"))) {
				JSONObject question = (JSONObject) question(favourite.getIntValue("qstId")).clone();
				question.put("addTime", favourite.getString("addTime"));
				question.put("favoritesId", favourite.getIntValue("id"));
				questions.add(question);
			}
		}
		return page(params, questions, "queryQuestionList");
	}

	/** Record id of cusId: its questions, each with the id of cusId's favourite of it or 0. */
	private JSONObject lookParse(Map<String, String> params) {
		for (Object item : data.getJSONArray("paperRecords")) {
			JSONObject record = (JSONObject) item;
			if (record.getString("id").equals(params.get("id")) && record.getString("cusId").equals(params.get("cusId"))) {
				JSONArray questions = new JSONArray();
				for (Object qstId : record.getJSONArray("questionIds")) {
					JSONObject question = (JSONObject) question((Integer) qstId).clone();
					JSONObject favourite = favourite(params.get("cusId"), String.valueOf(qstId));
					question.put("favoritesId", favourite == null ? 0 : favourite.getIntValue("id"));
					questions.add(question);
				}
				JSONObject entity = new JSONObject();
				entity.put("queryQuestionList", questions);
				entity.put("paperRecord", record);
				return answer(true, "", entity);
			}
		}
		return answer(false, "没有该试卷记录", null);
	}

	private JSONObject addFavourite(Map<String, String> params) {
		String qstId = params.get("qstId");
		if (favourite(params.get("cusId"), qstId) != null) {
			return answer(false, "该试题已收藏", null);
		}
		if (qstId == null || question(Integer.parseInt(qstId)) == null) {
			return answer(false, "没有该试题", null);
		}
		JSONObject favourite = new JSONObject();
		favourite.put("id", ++nextFavouriteId);
		favourite.put("cusId", Integer.parseInt(params.get("cusId")));
		favourite.put("subjectId", Integer.parseInt(params.get("subjectId")));
		favourite.put("qstId", Integer.parseInt(qstId));
		favourite.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		data.getJSONArray("favourites").add(favourite);
		return answer(true, "收藏成功", null);
	}

	private JSONObject cancelFavourite(Map<String, String> params) {
		JSONObject favourite = favourite(params.get("cusId"), params.get("qstId"));
		if (favourite == null) {
			return answer(false, "没有收藏该试题", null);
		}
		data.getJSONArray("favourites").remove(favourite);
		return answer(true, "取消收藏成功", null);
	}

	private boolean of(JSONObject item, String cusId, String subId) {
		return item.getString("cusId").equals(cusId) && item.getString("subjectId").equals(subId);
	}

	private JSONObject question(int id) {
		for (Object question : data.getJSONArray("questions")) {
			if (((JSONObject) question).getIntValue("id") == id) {
				return (JSONObject) question;
			}
		}
		return null;
	}

	private JSONObject favourite(String cusId, String qstId) {
		for (Object favourite : data.getJSONArray("favourites")) {
			JSONObject item = (JSONObject) favourite;
			if (item.getString("cusId").equals(cusId) && item.getString("qstId").equals(qstId)) {
				return item;
			}
		}
		return null;
	}

	/** Page page.currentPage (from 1) of items, pageSize a page, under listName. */
	private JSONObject page(Map<String, String> params, JSONArray items, String listName) {
		int current = Integer.parseInt(params.getOrDefault("page.currentPage", "1"));
		int from = Math.min(items.size(), Math.max(0, (current - 1) * pageSize));
		JSONObject page = new JSONObject();
		page.put("currentPage", current);
		page.put("totalPageSize", (items.size() + pageSize - 1) / pageSize);
		JSONObject entity = new JSONObject();
		entity.put("page", page);
		entity.put(listName, new JSONArray(items.subList(from, Math.min(items.size(), from + pageSize))));
		return answer(true, "", entity);
	}

	private JSONObject answer(boolean success, String message, JSONObject entity) {
		JSONObject answer = new JSONObject();
		answer.put("success", success);
		answer.put("message", message);
		answer.put("entity", entity);
		return answer;
	}
}
