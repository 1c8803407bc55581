/*
 * Lists videos from the DownloadCenter download list whose download state equals 3, with a delete
 * and a play button per row. onCreateView gets the download center, creates the backing list,
 * fills it, and only then attaches the adapter. A receiver for the "sucess" action, registered in
 * onResume and removed in onDestroy, rebuilds the list and refreshes the view. Delete cancels the
 * entry with its flag set to true, removes the preferences kept under its file name, and reloads.
 * Play opens Activity_Load_PlayVideo with the entry's uu, vu, file name and save path.
 */
package com.talrivel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.talrivel.utils.PreferenceHelper;
import com.talrivel.zbjy.Activity_Load_PlayVideo;
import com.talrivel.zbjy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载完成页面
 */
public class CopyDownloadedFragment extends Fragment{

	private ListView downloadedListView ;
	private MyAdapter adapter;
	private DownloadedReceiver receiver;
	private DownloadCenter downLoad;
	private List<LeDownloadInfo> infoList;
	private View view;
	/**
	 * The adapter reads this list, not infoList; it is cleared and refilled on every reload.
	 */
	private ArrayList<LeDownloadInfo> infos;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_down_load, null);
		downLoad = DownloadCenter.getInstances(getActivity());
		// initView must run before getSucessVideo, because it creates the list that the reload
		// clears and fills.
		initView();
		addOnClickLisenner();
		getSucessVideo();
		adapter = new MyAdapter();
		downloadedListView.setAdapter(adapter);
		return view ;
	}
	private void addOnClickLisenner() {
		
	}
	private void initView() {
		downloadedListView = (ListView) view.findViewById(R.id.downloadedListView);
		infos = new ArrayList<LeDownloadInfo>();
	}
//用于加载下载成功的视频
	@Override
	public void onResume() {
		super.onResume();
		// The null check registers the receiver only once, even though onResume runs on every
		// return to the fragment.
		if (receiver==null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("sucess");
			receiver = new DownloadedReceiver();
			getActivity().registerReceiver(receiver, filter);
		}
	
	}
	//获取下载完成的视频
	public void getSucessVideo() {
		// Reloads the center's current list; if it is null or empty, infos is left empty after the
		// clear.
		infoList = downLoad.getDownloadInfoList();
		infos.clear();
		if (infoList != null && infoList.size() > 0) {
			for (int i = 0; i < infoList.size(); i++) {
				LeDownloadInfo info = infoList.get(i);
				// Only entries in state 3 are kept; every entry, kept or not, is logged below with
				// its URL, file name and state.
				if (info.getDownloadState() == 3) {
					infos.add(info);
				}
				String downloadUrl = info.getDownloadUrl();
				String fileName = info.getFileName();
				int downloadState = info.getDownloadState();
				Log.i("lala", downloadUrl+"...."+fileName+".."+downloadState);
			}
		}
	}
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the download entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_download_sucess, null);
				holder.title = (TextView) convertView.findViewById(R.id.title_text);
				holder.delete_but = (Button) convertView.findViewById(R.id.delete_but);
				holder.bofang_but = (Button) convertView.findViewById(R.id.bofang_but);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row title comes from getString3, while the play button passes getFileName as the
			// title.
			holder.title.setText(infos.get(position).getString3());
			holder.delete_but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The entry is looked up when the button is pressed, so the position must
					// still be valid in the reloaded list.
					downLoad.cancelDownload(infos.get(position), true);
					PreferenceHelper.deleteSharedPreferences(infos.get(position).getFileName());
					getSucessVideo();
					// Uses the adapter field, which onCreateView sets before any row can be
					// clicked.
					adapter.notifyDataSetChanged();
				}
			});
			holder.bofang_but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new  Intent(getActivity(), Activity_Load_PlayVideo.class);
					intent.putExtra("uu", infos.get(position).getUu());
					intent.putExtra("vu", infos.get(position).getVu());
					intent.putExtra("title", infos.get(position).getFileName());
					intent.putExtra("filePath", infos.get(position).getFileSavePath());
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			private TextView title;
			private Button delete_but;
			private Button bofang_but;
		}
	}
	
	//配合注册的广播，用于视频下载完成后的添加到下载完成列表
	private class DownloadedReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "sucess" action, the single one in the filter, triggers a reload.
			if (intent.getAction().equals("sucess")) {
				getSucessVideo();
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onDestroy() {
		// Unregisters the receiver that onResume registered.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
