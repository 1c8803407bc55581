package com.lecloud.download.info;

/**
 * Stand-in for the LeCloud SDK's download entry (the SDK is not served): one video download as
 * DownloadCenter's store keeps it. downloadState 3 is a finished download.
 */
public class LeDownloadInfo {

	private int downloadState;
	private String downloadUrl, fileName, string3, uu, vu, fileSavePath;

	public int getDownloadState() { return downloadState; }
	public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	/** The title the app shows for the download. */
	public String getString3() { return string3; }
	public void setString3(String string3) { this.string3 = string3; }
	public String getUu() { return uu; }
	public void setUu(String uu) { this.uu = uu; }
	public String getVu() { return vu; }
	public void setVu(String vu) { this.vu = vu; }
	public String getFileSavePath() { return fileSavePath; }
	public void setFileSavePath(String fileSavePath) { this.fileSavePath = fileSavePath; }
}
