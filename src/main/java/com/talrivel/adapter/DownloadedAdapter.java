/*
 * Shows finished downloads as list rows: course name, a "parent-video" title, the part of the
 * progress text before its first slash, and the course image loaded from the image base address.
 * Each row's start/stop view opens MediaPlayActivity with that item's file path. Rows are reused
 * by keeping a ViewHolder in the row's tag. The adapter reads the caller's list in place, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.talrivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.zbjy.MediaPlayActivity;
import com.talrivel.zbjy.R;

import java.util.List;

public class DownloadedAdapter extends BaseAdapter {
	
	private List<DownloadInfo> datas;//数据
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context mContext;
	/**
	 * Keeps the given list by reference and gets the shared ImageLoader instance once, so every
	 * row uses the same loader.
	 */
	public DownloadedAdapter(Context mContext,List<DownloadInfo> datas) {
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
		// The id is simply the row index, so it changes whenever rows are inserted or removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			holder = new ViewHolder();
			// Inflating with a null parent is needed because a recycled row arrives with its
			// holder already in the tag.
			convertView = inflater.inflate(R.layout.item_download, null);
			holder.course_name = (TextView) convertView.findViewById(R.id.course_name);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.downloading_image);
			holder.video_name = (TextView) convertView.findViewById(R.id.video_name);
			holder.progressText = (TextView) convertView.findViewById(R.id.downloading_progressText);
			holder.start_stop = (TextView) convertView.findViewById(R.id.start_stop);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.course_name.setText(datas.get(position).getCourseName());
		holder.video_name.setText(datas.get(position).getParentName()+"-"+datas.get(position).getVideoName());
		String progressText = datas.get(position).getProgressText();
		// Only the text before the first slash is shown; for example "35.2M/120.0M" shows "35.2M",
		// and text with no slash is shown whole.
		String[] split = progressText.split("/");
		holder.progressText.setText(split[0]);
		imageLoader.displayImage(Address.IMAGE_NET+datas.get(position).getCourseImageUrl(), holder.mImageView, HttpUtils.getDisPlay());
		// A new listener is set on every bind, so a recycled row opens the file of the position it
		// now shows, not the one it was created for.
		holder.start_stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
		          intent.setClass(mContext, MediaPlayActivity.class);
		          intent.putExtra("path", datas.get(position).getFilePath());
		          mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		private TextView course_name;
		private ImageView mImageView;
		private TextView video_name;
		private TextView progressText;
		private TextView start_stop;
	}

}
