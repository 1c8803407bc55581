/*
 * Shows the analysis of one question, received through the intent as a serializable EntityPublic
 * under the key "questionList". The screen shows the question text with a type label, the correct
 * answer, the analysis as plain text, and a list of the question's options with the correct ones
 * marked. initView reads the question and fills the views. The inner adapter then draws each
 * option row, reading the activity's qstType and question to choose how the row is marked. The
 * back area closes the screen.
 */
package com.talrivel.zbjy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.entity.EntityPublic;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.NoScrollListView;

import java.util.List;

import org.apache.http.Header;

public class CopyOfActivity_Error_Data_fenx extends BaseActivity {

	private TextView text_danxuan, sure_answore, error_fenxi;
	private NoScrollListView error_list;
	/**
	 * The question being analysed. It is null when the intent has no "questionList" extra, and
	 * then initView only looks up the views and fills none of them.
	 */
	private EntityPublic queryQuestion;
	private TextView number_one_da;
	private LinearLayout add_biji_text;
	private TextView collect_text;
	private LinearLayout collect;
	private ProgressDialog progressDialog;
	private AsyncHttpClient httpClient;
	private int userId;
	private int qstId;
	private int subId;
	private LinearLayout backlas;
	private String flag;
	/**
	 * Copied from queryQuestion in initView and read by MyAdapter.getView for every row. It stays
	 * 0 when there is no question, and no branch in getView matches 0.
	 */
	private int qstType;

	/**
	 * The layout is set and the question is read before super.onCreate runs, so both are ready for
	 * anything the base class runs during creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.copyofactivity_error_analyze);
		getIntentMessage();
		super.onCreate(savedInstanceState);
	}

	private void getIntentMessage() {
		// The cast expects an EntityPublic. CopyOfActivity_ZhuanXiang sends the question of its
		// current page under this same key.
		queryQuestion = (EntityPublic) getIntent().getSerializableExtra("questionList");
	}

	@Override
	public void initView() {
		progressDialog = new ProgressDialog(this);
		httpClient = new AsyncHttpClient();
		error_list = (NoScrollListView) findViewById(R.id.error_list);
		number_one_da = (TextView) findViewById(R.id.number_one_da);
		backlas = (LinearLayout) findViewById(R.id.backlas);
		add_biji_text = (LinearLayout) findViewById(R.id.add_biji_text);
		text_danxuan = (TextView) findViewById(R.id.text_danxuan);
		sure_answore = (TextView) findViewById(R.id.sure_answore);
		error_fenxi = (TextView) findViewById(R.id.error_fenxi);
		if (queryQuestion != null) {
			qstType = queryQuestion.getQstType();
			String content = queryQuestion.getQstContent();
			// Types 1, 2, 3 and 5 each get their own prefix. Any other value, 4 included, is
			// labelled as a subjective question.
			if (qstType == 1) {
				text_danxuan.setText("(单选题)" + content);
			} else if (qstType == 2) {
				text_danxuan.setText("(多选题)" + content);
			} else if (qstType == 3) {
				text_danxuan.setText("(判断题)" + content);
			} else if (qstType == 5) {
				text_danxuan.setText("(不定项题)" + content);
			} else {
				text_danxuan.setText("(主观题)" + content);
			}
			// The correct-answer string is shown as it is. The adapter also compares it with each
			// option's order to mark the rows.
			sure_answore.setText(queryQuestion.getIsAsr());
			// Calling fromHtml and then toString drops the markup and keeps only the text, so
			// formatting in the analysis does not reach the screen.
			error_fenxi.setText(Html.fromHtml(queryQuestion.getQstAnalyze()).toString());
			List<EntityPublic> options = queryQuestion.getOptions();
			// getCount calls size on this list, so it must not be null once the list view asks for
			// rows.
			error_list.setAdapter(new MyAdapter(options));
		}
	}

	@Override
	public void addOnClick() {
		backlas.setOnClickListener(this);
		add_biji_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backlas:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 取消收藏的方法
	 *
	 * @param userId
	 *            用户的Id
	 * @param qstId
	 *            题目的Id
	 */
	private void removeCollect(int userId, int qstId) {
		RequestParams params = new RequestParams();
		params.put("cusId", userId);
		params.put("qstId", qstId);
		httpClient.post(Address.EXAM_CANCLECOLLECT, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				HttpUtils.showProgressDialog(progressDialog);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String data) {
				HttpUtils.exitProgressDialog(progressDialog);
				Log.i("lala", data);
				try {
					if (!TextUtils.isEmpty(data)) {
						JSONObject object = JSON.parseObject(data);
						String msg = object.getString("message");
						if (object.getBoolean("success")) {
							collect_text.setText("收藏习题");
							ConstantUtils.showMsg(getApplicationContext(), "取消收藏成功!");
						} else {
							ConstantUtils.showMsg(getApplicationContext(), msg);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
			}
		});
	}

	/**
	 * 收藏的方法
	 *
	 * @param qstId
	 *            题目的Id
	 * @param subId
	 *            科目的Id
	 */
	private void addCollect(int curId, int qstId, int subId) {
		RequestParams params = new RequestParams();
		params.put("cusId", curId);
		params.put("qstId", qstId);
		params.put("subjectId", subId);
		httpClient.post(Address.EXAM_FAVORITEQST, params, new TextHttpResponseHandler() {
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
						JSONObject object = JSON.parseObject(data);
						String msg = object.getString("message");
						if (object.getBoolean("success")) {
							collect_text.setText("取消收藏");
							ConstantUtils.showMsg(getApplicationContext(), "收藏成功!");
						} else {
							ConstantUtils.showMsg(getApplicationContext(), msg);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				HttpUtils.exitProgressDialog(progressDialog);
			}
		});
	}

	// 显示单选题和不定项的状态的方法
	class MyAdapter extends BaseAdapter {
		/**
		 * The options of the shown question, in order; row i of the list view shows element i.
		 */
		private List<EntityPublic> options;

		public MyAdapter(List<EntityPublic> options) {
			this.options = options;
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int position) {
			return options.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, since the options carry no id of their own
			// here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new row is inflated and its child views are cached in a
			// ViewHolder tag, and a reused row gets its holder back from that tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.look_parser, null);
				holder = new ViewHolder();
				holder.current_text = (TextView) convertView.findViewById(R.id.current_text);
				holder.current_content = (TextView) convertView.findViewById(R.id.current_content);
				holder.current_webView = (WebView) convertView.findViewById(R.id.current_webView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The option's order value is the label that gets marked. It is the same value the
			// answer string is compared against.
			holder.current_text.setText(options.get(position).getOptOrder());
			String optContent = options.get(position).getOptContent();
			// The option content is stripped of HTML in the same way as the analysis.
			holder.current_content.setText(Html.fromHtml(optContent).toString());
			// Each branch resets the label colour and background first, because a recycled row may
			// still carry the previous row's marking. For any other type the label keeps whatever
			// styling the row already has.
			if (qstType == 1) { // 单选题
				holder.current_text.setTextColor(getResources().getColor(R.color.blue));
				holder.current_text.setBackgroundResource(R.drawable.no_singleselection);
				setSinglePostion(position, holder, queryQuestion.getIsAsr());
			} else if (qstType == 2) { // 多选题
				holder.current_text.setTextColor(getResources().getColor(R.color.blue));
				holder.current_text.setBackgroundResource(R.drawable.duo_no_singleselection);
				setDoublePostion(position, holder, queryQuestion.getIsAsr());
			} else if (qstType == 3) { // 判断题
				holder.current_text.setTextColor(getResources().getColor(R.color.blue));
				holder.current_text.setBackgroundResource(R.drawable.no_singleselection);
				setSinglePostion(position, holder, queryQuestion.getIsAsr());
			} else if (qstType == 5) { // 不定项题
				holder.current_text.setTextColor(getResources().getColor(R.color.blue));
				holder.current_text.setBackgroundResource(R.drawable.duo_no_singleselection);
				setDoublePostion(position, holder, queryQuestion.getIsAsr());
			}
			return convertView;
		}

		/**
		 * 不定项题的颜色渲染的方法
		 */
		private void setDoublePostion(int position, ViewHolder holder, String isAsr) {
			// Used for multiple-choice and indefinite questions. An option is checked when its
			// order appears anywhere in the answer string; with the answer "AC", options "A" and
			// "C" are checked and "B" is not.
			String optOrder = options.get(position).getOptOrder();
			if (isAsr.contains(optOrder)) {
				holder.current_text.setBackgroundResource(R.drawable.duo_chekd);
			} else {
				holder.current_text.setBackgroundResource(R.drawable.duo_no_singleselection);
			}
		}

		/**
		 * 单选题的颜色渲染
		 */
		private void setSinglePostion(int position, ViewHolder holder, String isAsr) {
			// Used for single-choice and true/false questions. Only an exact match counts: with
			// the answer "B", option "B" gets the selected background and "A" does not.
			String optOrder = options.get(position).getOptOrder();
			if (optOrder.equals(isAsr)) {
				holder.current_text.setBackgroundResource(R.drawable.yes_singleselection);
			} else {
				holder.current_text.setBackgroundResource(R.drawable.no_singleselection);
			}

		}

		/**
		 * Caches the row's child views so getView does not look them up again on every bind.
		 */
		class ViewHolder {
			private WebView current_webView;
			private TextView current_content; // 选项内容
			private TextView current_text; // 选项的序号
		}
	}
}
