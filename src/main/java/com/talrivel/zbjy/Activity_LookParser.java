/*
 * Shows one exercise screen from activity_lookparse. onCreate reads the id and subId extras and a
 * stored user id, then initView looks up the views and addListener registers this activity as
 * their click listener. onClick switches on the clicked view's id, and the back image finishes the
 * activity.
 */
package com.talrivel.zbjy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Activity_LookParser extends Activity implements View.OnClickListener{

	private ImageView back_imageView;
	private TextView ti_number;
	private int type = 0;
	private TextView text_danxuan;
	private Intent intent;
	private String id;
	private int subId;
	private int ti = 1;
	private String []  number;
	private TextView right_jieguo;
	private TextView zong_ti_number;
	private ImageButton upward_icon;
	private ImageButton downward_icon;
	private int index = 0;
	private int userId;
	private Activity_Answer_Sheet.MyAdapter adapter;
	private LinearLayout shouchang_layout;
	private LinearLayout baogao_layout;
	private TextView add_biji;
	private TextView result;
	private TextView collect_textView;
	private int zong;
	private ProgressDialog progressDialog;
	private TextView look_parse;
	private ImageView collect_imageView;
	private TextView name_login_current_title;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lookparse);
		intent = getIntent();
		id = intent.getStringExtra("id");
		// subId falls back to 0 when the caller sends none; Activity_LianXi_LiShi passes
		// getSubjectId under this key.
		subId = intent.getIntExtra("subId", 0);
		// userId is read from key "id" in the "userId" preferences and falls back to 10001 when
		// that key is absent.
		userId = getSharedPreferences("userId", MODE_PRIVATE).getInt("id", 10001);
		// initView must run before addListener, because addListener calls setOnClickListener on
		// the views that initView assigns.
		initView();
		addListener();
	}

	private void initView() {
		back_imageView = (ImageView) findViewById(R.id.back_imageView);
		ti_number = (TextView) findViewById(R.id.ti_number);
		zong_ti_number = (TextView) findViewById(R.id.zong_ti_number);
		add_biji = (TextView) findViewById(R.id.add_biji);
		right_jieguo = (TextView) findViewById(R.id.right_jieguo);
		result = (TextView) findViewById(R.id.result);
		look_parse = (TextView) findViewById(R.id.look_parse);
		collect_imageView = (ImageView) findViewById(R.id.shouye_imageView);
		collect_textView = (TextView) findViewById(R.id.shouye_textView);
		// Letters A to Z in order, so index 0 gives "A" and index 25 gives "Z".
		number = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
		"Z", };
		text_danxuan = (TextView) findViewById(R.id.text_danxuan);
		upward_icon = (ImageButton) findViewById(R.id.upward_icon);
		downward_icon = (ImageButton) findViewById(R.id.downward_icon);
		shouchang_layout = (LinearLayout) findViewById(R.id.shouchang_layout);
		baogao_layout = (LinearLayout) findViewById(R.id.baogao_layout);
		name_login_current_title = (TextView) findViewById(R.id.name_login_current_title);
	}
	
	/**
	 * Every view registered here routes to the single onClick, which tells them apart by view id.
	 */
	private void addListener() {
		back_imageView.setOnClickListener(this);
		upward_icon.setOnClickListener(this);
		downward_icon.setOnClickListener(this);
		shouchang_layout.setOnClickListener(this);
		baogao_layout.setOnClickListener(this);
		add_biji.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imageView: //返回按钮
			finish();
			break;
		default:
			break;
		}
	}
}
