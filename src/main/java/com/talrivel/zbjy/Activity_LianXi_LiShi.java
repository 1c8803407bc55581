/*
 * Shows one of three per-user question lists, chosen by the "name" intent extra: practice history,
 * collected questions or notes. History is fetched from setData at creation, collect is fetched in
 * onResume, and notes load nothing. Both fetch methods post cusId, subId and page.currentPage,
 * append the returned rows to the shared allList and rebind a Myadapter over that same list. The
 * pull-to-refresh view drives paging: pull-down resets every page counter to 1 and clears allList,
 * pull-up advances the counter of the current list, and a response that reaches the total page
 * count turns pull-up off. Tapping a row opens a detail screen that depends on the list shown.
 */
package com.talrivel.zbjy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.entity.PageEntity;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Activity_LianXi_LiShi extends BaseActivity {

	/**
	 * Single backing list shared by both fetch handlers and Myadapter; the adapter holds this same
	 * object, so clearing it and then calling notifyDataSetChanged empties the visible rows.
	 */
	private List<EntityPublic> allList;
	private Myadapter adapter;
	private ProgressDialog progressDialog;
	private TextView title_name;
	private ImageView back_ImageView;
	private NoScrollListView error_lianXi_listView;
	/**
	 * The "name" extra; setData, onResume and both refresh callbacks compare it against string
	 * resources to decide which list this screen shows.
	 */
	private String extra;
	private PullToRefreshScrollView refreshScrollView;
	/**
	 * Each counter is the page last requested for its list; pull-up increments it before the
	 * request, and pull-down resets it to 1.
	 */
	private int lishi_page = 1; // 练习历史，第一页
	private int collect_page = 1;// 习题收藏，第一页
	private int xiti_page = 1; // 习题笔记，第一页
	private Button error_clear_button;
	private Button error_delete_button;
	private int userId;
	private AsyncHttpClient httpClient;
	private View view;
	private int subId;
	private TextView error_bianji_textView;
	private LinearLayout error_bottom_layout;
	/**
	 * getView reads it to show or hide each row's checkbox, so the list needs a
	 * notifyDataSetChanged after it changes.
	 */
	private boolean editMode = false;
	private TextView list_null_text;
	private LinearLayout null_layout;
	private Button LoadMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the extras are set before super.onCreate, so whatever the base class does
		// during its onCreate already finds the content view and extra, userId and subId filled
		// in.
		setContentView(R.layout.activity_error_lianxi);
		getIntentMessage();
		super.onCreate(savedInstanceState);
	}

	private void getIntentMessage() {
		Intent intent = getIntent();
		extra = intent.getStringExtra("name");
		SharedPreferences share = getSharedPreferences("userId", Context.MODE_PRIVATE);
		// Missing preferences fall back to 0 for both userId and subId, and those zeros are then
		// sent as cusId and subId.
		userId = share.getInt("userId", 0);
		SharedPreferences sharePre = getSharedPreferences("subjectId", MODE_PRIVATE);
		subId = sharePre.getInt("subjectId", 0);

	}

	@Override
	public void initView() {

		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		allList = new ArrayList<EntityPublic>();
		title_name = (TextView) findViewById(R.id.title_name);
		back_ImageView = (ImageView) findViewById(R.id.back_ImageView);
		list_null_text = (TextView) findViewById(R.id.list_null_text);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		// BOTH enables pull-down and pull-up; the fetch handlers narrow this to PULL_FROM_START
		// once the last page has arrived.
		refreshScrollView.setMode(Mode.BOTH);
		error_bianji_textView = (TextView) findViewById(R.id.error_bianji_textView);
		error_clear_button = (Button) findViewById(R.id.error_clear_button);
		error_delete_button = (Button) findViewById(R.id.error_delete_button);
		null_layout = (LinearLayout) findViewById(R.id.null_layout);
		list_null_text.setText(getResources().getString(R.string.name_listnull_zhenti_mokao));
		error_bottom_layout = (LinearLayout) findViewById(R.id.error_bottom_layout);
		error_lianXi_listView = (NoScrollListView) findViewById(R.id.error_lianXi_listView);
		// Runs last, so title_name and the list view exist before setData writes the title and
		// starts the history request.
		setData();
	}

	@Override
	public void addOnClick() {
		back_ImageView.setOnClickListener(this);
		error_bianji_textView.setOnClickListener(this);
		error_clear_button.setOnClickListener(this);
		error_delete_button.setOnClickListener(this);
		error_lianXi_listView.setOnItemClickListener(this);
		refreshScrollView.setOnRefreshListener(this);
	}

	private void setData() {
		// Collect has no branch here because onResume, which follows creation, loads it; the notes
		// branch only sets the title.
		if (extra.equals(getResources().getString(R.string.name_lianxi_lishi))) {
			title_name.setText(getResources().getString(R.string.name_lianxi_lishi));
			getLianXi_lishi_Data(userId, subId, lishi_page);
		} else if (extra.equals(getResources().getString(R.string.name_xiti_biji))) {
			title_name.setText(getResources().getString(R.string.name_xiti_biji));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, the collect list is fetched again from its first page
		// each time the screen comes back to the front, not only at creation.
		if (extra.equals(getResources().getString(R.string.name_xiti_collect))) {
			title_name.setText(getResources().getString(R.string.name_xiti_collect));
			// Page 1 makes the collect handler clear allList, so coming back to the screen
			// replaces the rows instead of appending a second copy.
			collect_page = 1;
			refreshScrollView.setMode(Mode.BOTH);
			getxiTi_Collect_Data(userId, subId, collect_page);

		}
	}

	/**
	 * 练习历史数据
	 */
	private void getLianXi_lishi_Data(int userId, int subId, final int page) {
		RequestParams params = new RequestParams();
		params.put("cusId", userId);
		params.put("subId", subId);
		// page.currentPage is the 1-based page to fetch; the handler captures the same page value
		// to compare with the total page count.
		params.put("page.currentPage", page);
		Log.i("liuchangqi", Address.Exam_LIANXI_LISHI + "?" +params);
		httpClient.post(Address.Exam_LIANXI_LISHI, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				HttpUtils.exitProgressDialog(progressDialog);
				try {
					if (!TextUtils.isEmpty(data)) {
						PublicEntity entity = JSON.parseObject(data, PublicEntity.class);
						if (entity.isSuccess()) {
							PageEntity pageEntity = entity.getEntity().getPage();
							// If the server reports 3 pages and page 3 was just fetched, 3 <= 3
							// turns pull-up off so no page 4 is requested; a later pull-down
							// restores BOTH.
							if (pageEntity.getTotalPageSize() <= page) {
								refreshScrollView.setMode(Mode.PULL_FROM_START);
							}
							List<EntityPublic> list = entity.getEntity().getQueryPaperRecordList();
							if (!list.isEmpty()) {
								// Unlike the collect handler, page 1 does not clear allList here;
								// the pull-down callback clears it before asking for page 1, and
								// at creation the list is still empty.
								allList.addAll(list);
							}
							// A new adapter is bound after every successful page, always over the
							// whole allList, so the list shows every page loaded so far.
							error_lianXi_listView.setAdapter(adapter = new Myadapter(allList, "练习历史"));
						}
					}
					// onRefreshComplete is reached on the empty-body, unsuccessful, parsed,
					// exception and failure paths alike, so the pull indicator stops in each case.
					refreshScrollView.onRefreshComplete();
				} catch (Exception e) {
					refreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();
			}
		});
	}

	/**
	 * Loads collected questions. Page 1 replaces allList; a later page is appended to it, as
	 * history's pages are.
	 */
	private void getxiTi_Collect_Data(int userId, int subId, final int page) {
		RequestParams params = new RequestParams();
		params.put("cusId", userId);
		params.put("subId", subId);
		params.put("page.currentPage", page);
		Log.i("lala", Address.EXAM_COLLECT + "?" + params.toString());
		httpClient.post(Address.EXAM_COLLECT, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				HttpUtils.exitProgressDialog(progressDialog);
				try {
					if (!TextUtils.isEmpty(data)) {
						PublicEntity entity = JSON.parseObject(data, PublicEntity.class);
						if (entity.isSuccess()) {
							if (page == 1) {
								allList.clear();
							}
							PageEntity pageEntity = entity.getEntity().getPage();
							if (pageEntity.getTotalPageSize() <= page) {
								refreshScrollView.setMode(Mode.PULL_FROM_START);
							}
							// The question list is read only when the raw response text contains
							// the queryQuestionList key; a page without it still rebinds the
							// adapter with what allList already holds.
							if (data.contains("queryQuestionList")) {
								List<EntityPublic> list = entity.getEntity().getQueryQuestionList();
								if (!list.isEmpty()) {
									allList.addAll(list);
								}
							}
							error_lianXi_listView.setAdapter(adapter = new Myadapter(allList, "习题收藏"));
						}
					}
					refreshScrollView.onRefreshComplete();
				} catch (Exception e) {
					refreshScrollView.onRefreshComplete();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
				refreshScrollView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ImageView:
			finish();
			break;
		case R.id.error_bianji_textView: // 编辑
			// The toggle keys off the label text: "编辑" switches to edit mode and shows the bottom
			// bar, and any other label switches back.
			if (error_bianji_textView.getText().toString().equals("编辑")) {
				error_bottom_layout.setVisibility(View.VISIBLE);
				error_bianji_textView.setText("取消");
				editMode = true;
				// adapter stays null until the first successful response, so a toggle before then
				// only changes the label and bottom bar.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				error_bottom_layout.setVisibility(View.GONE);
				error_bianji_textView.setText("编辑");
				editMode = false;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int type = allList.get(position).getType();
		// The branch follows the title text set in setData or onResume; history rows of type 1
		// open CopyOfActivity_ZhuanXiang, and any other type opens Activity_LookParser.
		if (title_name.getText().toString().equals(getResources().getString(R.string.name_lianxi_lishi))) {
			
			if (type == 1) {
				Intent intent = new Intent(this, CopyOfActivity_ZhuanXiang.class);
				intent.putExtra("id", allList.get(position).getId());
				intent.putExtra("subId", allList.get(position).getSubjectId());
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Activity_LookParser.class);
				intent.putExtra("id", allList.get(position).getId());
				intent.putExtra("subId", allList.get(position).getSubjectId());
				startActivity(intent);
			}
		} else if (title_name.getText().toString().equals(getResources().getString(R.string.name_xiti_collect))) {
			Intent intent = new Intent(this, CopyOfActivity_Error_Data_fenx.class);
			// Collected rows pass the whole EntityPublic as an extra, together with flag "b" and
			// the question id.
			intent.putExtra("questionList", allList.get(position));
			intent.putExtra("flag", "b");
			intent.putExtra("qstId", allList.get(position).getId());
			startActivity(intent);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		lishi_page = 1; // 练习历史，第一页
		collect_page = 1; // 习题收藏第一页
		xiti_page = 1; // 习题笔记第一页
		// Clearing and notifying before the request empties the rows at once, and keeps page 1 of
		// history from being appended after the pages already shown.
		allList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Restores pull-up, which an earlier last-page response may have turned off.
		refreshView.setMode(Mode.BOTH);
		if (extra.equals(getResources().getString(R.string.name_lianxi_lishi))) {
			getLianXi_lishi_Data(userId, subId, lishi_page);
		} else if (extra.equals(getResources().getString(R.string.name_xiti_collect))) {
			getxiTi_Collect_Data(userId, subId, collect_page);
		} else if (extra.equals(getResources().getString(R.string.name_xiti_biji))) {
			// Notes have nothing to load, so the refresh ends at once.
			refreshView.onRefreshComplete();
		}
	} 
 

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// History and collect request their next page. For notes, pull-up only increments the
		// counter and ends the refresh.
		if (extra.equals(getResources().getString(R.string.name_lianxi_lishi))) {
			lishi_page++;
			getLianXi_lishi_Data(userId, subId, lishi_page);
		} else if (extra.equals(getResources().getString(R.string.name_xiti_collect))) {
			collect_page++;
			getxiTi_Collect_Data(userId, subId, collect_page);
		} else if (extra.equals(getResources().getString(R.string.name_xiti_biji))) {
			xiti_page++;
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * Row adapter over the list it is given; name selects whether a row's title shows getPaperName
	 * ("练习历史") or getQstContent ("习题收藏"), and any other name leaves the title as the recycled view
	 * had it.
	 */
	class Myadapter extends BaseAdapter {

		private String name;
		private List<EntityPublic> allList;

		public Myadapter(List<EntityPublic> allList, String name) {
			this.allList = allList;
			this.name = name;

		}

		@Override
		public int getCount() {

			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entity; onItemClick reads allList
			// directly and does not go through getItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are inflated once and then recycled; the ViewHolder stored as the view's tag
			// saves repeating findViewById on each bind.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_lianxi_lishi, null);
				holder.title_Name = (TextView) convertView.findViewById(R.id.title_textView);
				holder.lianxi_lishi_time = (TextView) convertView.findViewById(R.id.lianxi_lishi_time);
				// 选择框
				holder.error_lianxi_checkBox = (ImageView) convertView.findViewById(R.id.error_lianxi_checkBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind rather than only at inflation, because a recycled row may still
			// carry the visibility from the previous mode.
			if (editMode) { // 显示编辑按钮
				holder.error_lianxi_checkBox.setVisibility(View.VISIBLE);
			} else { // 不显示编辑按钮
				holder.error_lianxi_checkBox.setVisibility(View.GONE);
			}
			if (name.equals("练习历史")) {
				holder.title_Name.setText(allList.get(position).getPaperName());
			} else if (name.equals("习题收藏")) {
				holder.title_Name.setText(allList.get(position).getQstContent());
			}

			holder.lianxi_lishi_time.setText(allList.get(position).getAddTime());
			return convertView;
		}

		class ViewHolder {
			private TextView title_Name;
			private TextView lianxi_lishi_time;
			private ImageView error_lianxi_checkBox;
		}
	}
}
