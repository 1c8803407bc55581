/*
 * Shows active downloads as list rows with course name, "parent-video" title, course image, a
 * progress bar, the full progress text and a status label. The label and its colour are chosen
 * from the item's status code. Rows are reused through a ViewHolder kept in the tag, so every
 * field that varies by item is set again on each bind. The list passed in is read directly, so the
 * caller changes it and then calls notifyDataSetChanged.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zbjy.R;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter {

	private List<DownloadInfo> datas;// 数据
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context mContext;
	public DownloadingAdapter(Context mContext, List<DownloadInfo> datas) {
		this.mContext = mContext;
		this.datas = datas;
		inflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates with a null parent; the new row's views are found once and kept in the
			// holder so later binds skip findViewById.
			convertView = inflater.inflate(R.layout.item_downloading, null);
			holder.course_name = (TextView) convertView.findViewById(R.id.course_name);
			holder.video_name = (TextView) convertView.findViewById(R.id.video_name);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.downloading_image);
			holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.downloading_progressbar);
			holder.progressText = (TextView) convertView.findViewById(R.id.downloading_progressText);
			holder.progress = (TextView) convertView.findViewById(R.id.downloading_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.course_name.setText(datas.get(position).getCourseName());
		holder.video_name.setText(datas.get(position).getParentName()+"-"+datas.get(position).getVideoName());
		// The bar takes the item's progress value directly, so its range must match the bar's
		// maximum in the layout.
		holder.mProgressBar.setProgress(datas.get(position).getProgress());// 进度条
		imageLoader.displayImage(Address.IMAGE_NET+datas.get(position).getCourseImageUrl(), holder.mImageView, HttpUtils.getDisPlay());
		// Unlike the finished list, this shows the whole progress text, including any part after a
		// slash.
		holder.progressText.setText(datas.get(position).getProgressText());
		// 状态：400 已完成，200 下载中，100 等待中，其他为暂停
		// A recycled row may carry the completed colour; the other states use the row's plain one.
		holder.progress.setTextColor(holder.progressText.getTextColors());
		if (datas.get(position).getStatus() == 400) {
			holder.progress.setText("已完成");
			// Only this branch sets the completed colour; the earlier reset stops a recycled row
			// from keeping it in the other states.
			holder.progress.setTextColor(mContext.getResources().getColor(R.color.downloaded_textColor));
		} else if (datas.get(position).getStatus() == 200) {
			// Only the downloading state shows a number, e.g. progress 42 is shown as "42%".
			holder.progress.setText(datas.get(position).getProgress() + "%");
		} else if (datas.get(position).getStatus() == 100) {
			holder.progress.setText("等待中");
		} else {
			// Any other code falls through to here, e.g. 0 or 300 both show as paused.
			holder.progress.setText("暂停");
		}
		return convertView;
	}

	class ViewHolder {
		private TextView course_name;
		private ImageView mImageView;
		private TextView video_name;
		private ProgressBar mProgressBar;
		private TextView progressText;
		private TextView progress;
	}

}
