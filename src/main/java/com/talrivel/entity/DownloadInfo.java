/*
 * A plain mutable record that the download adapters read. Only status and progress steer how a row
 * looks; the other fields are shown or passed on as they are.
 */
package com.talrivel.entity;

/**
 * One video download as the download lists show it. status: 400 done, 200 running, 100 waiting,
 * anything else paused; progress is a percentage.
 */
public class DownloadInfo {

	private String courseName;
	private String parentName;
	private String videoName;
	/**
	 * A done/total text such as 12M/30M; the downloaded row shows only 12M.
	 */
	private String progressText;
	private String courseImageUrl;
	/**
	 * The local file the downloaded row hands to MediaPlayActivity under the extra path.
	 */
	private String filePath;
	/**
	 * Percentage 0 to 100; the downloading row's bar shows it directly, and its label reads 42% at
	 * 42.
	 */
	private int progress;
	private int status;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getProgressText() {
		return progressText;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public String getCourseImageUrl() {
		return courseImageUrl;
	}

	public void setCourseImageUrl(String courseImageUrl) {
		this.courseImageUrl = courseImageUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
