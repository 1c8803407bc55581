package com.lecloud.download.control;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lecloud.download.info.LeDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the LeCloud SDK's download center (the SDK is not served). It downloads nothing
 * itself: it keeps the download entries in a JSON array in the app's private storage (STORE in
 * getFilesDir), reads the list from there and removes an entry on cancel.
 */
public class DownloadCenter {

	public static final String STORE = "lecloud_downloads.json";
	private final File store;

	private DownloadCenter(Context context) {
		store = new File(context.getFilesDir(), STORE);
	}

	/** The store is the file, so every instance of a context reads and writes the same entries. */
	public static DownloadCenter getInstances(Context context) {
		return new DownloadCenter(context);
	}

	public List<LeDownloadInfo> getDownloadInfoList() {
		if (!store.exists()) {
			return new ArrayList<LeDownloadInfo>();
		}
		try {
			return JSON.parseArray(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8), LeDownloadInfo.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Removes the entry of that video (uu and vu) and, when asked, its saved file. */
	public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
		List<LeDownloadInfo> list = getDownloadInfoList();
		List<LeDownloadInfo> kept = new ArrayList<LeDownloadInfo>();
		for (LeDownloadInfo entry : list) {
			if (!Objects.equals(entry.getUu(), info.getUu()) || !Objects.equals(entry.getVu(), info.getVu())) {
				kept.add(entry);
			}
		}
		try (FileOutputStream out = new FileOutputStream(store)) {
			out.write(JSON.toJSONString(kept).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if (deleteFile && info.getFileSavePath() != null) {
			new File(info.getFileSavePath()).delete();
		}
	}

	/** Whether the SDK may toast about downloads; this stand-in shows none either way. */
	public void allowShowMsg(boolean showMsg) {
	}
}
