/*
 * Every field is optional, and a given answer fills only the ones it carries. The three lists hold
 * the same type, so one class builds a tree of any depth: an answer holds records or questions, a
 * question holds options, and a point holds sub-points. Getters return the stored list itself, not
 * a copy.
 */
package com.talrivel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The one bean the server's answers fill, whatever they hold: the entity of an answer (page and
 * lists), a paper record, a question, an option of a question or an exam point. Serializable, so
 * that a question travels as an extra.
 */
public class EntityPublic implements Serializable {

	/**
	 * Paging data, set only on list answers.
	 */
	private PageEntity page;
	private List<EntityPublic> queryPaperRecordList;
	private List<EntityPublic> queryQuestionList;
	/**
	 * The record whose questions queryQuestionList holds.
	 */
	private EntityPublic paperRecord;
	private int id;
	private int subjectId;
	private int type;
	private String paperName;
	private String qstContent;
	private String addTime;
	/**
	 * Indexes Exam_Fragment's label table: 1 single, 2 multiple, 3 judgement, 5 indefinite choice;
	 * any other value is labelled subjective.
	 */
	private int qstType;
	/**
	 * The right option letters run together, for example B or AC; the detail screen marks each
	 * option whose letter appears here.
	 */
	private String isAsr;
	/**
	 * HTML text; the detail screen shows it as plain text.
	 */
	private String qstAnalyze;
	private List<EntityPublic> options;
	/**
	 * The option's letter, such as A, which is shown before its content and matched against isAsr.
	 */
	private String optOrder;
	/**
	 * HTML; markup is stripped when shown, so <i>选项</i>A shows as 选项A.
	 */
	private String optContent;
	private int favoritesId;
	/**
	 * The title of an exam point.
	 */
	private String name;
	/**
	 * The child points of a point. ExamAdapter shows them as children and collects their ids.
	 */
	private List<EntityPublic> examPointList;

	public PageEntity getPage() {
		return page;
	}

	public void setPage(PageEntity page) {
		this.page = page;
	}

	public List<EntityPublic> getQueryPaperRecordList() {
		return queryPaperRecordList;
	}

	public void setQueryPaperRecordList(List<EntityPublic> queryPaperRecordList) {
		this.queryPaperRecordList = queryPaperRecordList;
	}

	public List<EntityPublic> getQueryQuestionList() {
		return queryQuestionList;
	}

	public void setQueryQuestionList(List<EntityPublic> queryQuestionList) {
		this.queryQuestionList = queryQuestionList;
	}

	public EntityPublic getPaperRecord() {
		return paperRecord;
	}

	public void setPaperRecord(EntityPublic paperRecord) {
		this.paperRecord = paperRecord;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}

	public String getQstContent() {
		return qstContent;
	}

	public void setQstContent(String qstContent) {
		this.qstContent = qstContent;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getQstType() {
		return qstType;
	}

	public void setQstType(int qstType) {
		this.qstType = qstType;
	}

	public String getIsAsr() {
		return isAsr;
	}

	public void setIsAsr(String isAsr) {
		this.isAsr = isAsr;
	}

	public String getQstAnalyze() {
		return qstAnalyze;
	}

	public void setQstAnalyze(String qstAnalyze) {
		this.qstAnalyze = qstAnalyze;
	}

	public List<EntityPublic> getOptions() {
		return options;
	}

	public void setOptions(List<EntityPublic> options) {
		this.options = options;
	}

	public String getOptOrder() {
		return optOrder;
	}

	public void setOptOrder(String optOrder) {
		this.optOrder = optOrder;
	}

	public String getOptContent() {
		return optContent;
	}

	public void setOptContent(String optContent) {
		this.optContent = optContent;
	}

	public int getFavoritesId() {
		return favoritesId;
	}

	public void setFavoritesId(int favoritesId) {
		this.favoritesId = favoritesId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<EntityPublic> getExamPointList() {
		return examPointList;
	}

	public void setExamPointList(List<EntityPublic> examPointList) {
		this.examPointList = examPointList;
	}
}
