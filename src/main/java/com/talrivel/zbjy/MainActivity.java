/*
 * Places the article tabs and the downloaded list into their containers, then sends all three
 * buttons to one list screen, telling it which list to show by the button's text.
 */
package com.talrivel.zbjy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talrivel.application.BaseActivity;
import com.talrivel.fragment.ArticleFragment;
import com.talrivel.fragment.CopyDownloadedFragment;

/**
 * The start: the article tabs, the downloaded videos, and the ways into practice history,
 * collected questions and notes.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which runs initView and addOnClick, and both need this
		// layout's views.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// A single transaction adds both fragments. Commit is queued, so they appear only after
		// the main looper runs.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_article_layout, new ArticleFragment())
				.add(R.id.main_download_layout, new CopyDownloadedFragment())
				.commit();
	}

	@Override
	public void addOnClick() {
		findViewById(R.id.main_lishi_button).setOnClickListener(this);
		findViewById(R.id.main_collect_button).setOnClickListener(this);
		findViewById(R.id.main_biji_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button's word is the name the list screen expects: 练习历史, 习题收藏 or 习题笔记.
		Intent intent = new Intent(this, Activity_LianXi_LiShi.class);
		// Every view registered in addOnClick is a Button, so the cast holds; a different view
		// given this listener would throw.
		intent.putExtra("name", ((Button) v).getText().toString());
		startActivity(intent);
	}
}
