/*
 * Every screen built on BaseActivity must call setContentView before calling super.onCreate,
 * because onCreate here runs initView and then addOnClick straight after the framework's own
 * setup, and both look up views in the layout. The class is also registered as the listener for
 * clicks, list rows and pull-to-refresh on a ScrollView. Empty bodies let each screen override
 * only the callbacks it uses.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The screens' base: a screen sets its layout and reads its extras, then super.onCreate runs
 * initView and addOnClick. The screen is the listener of its clicks, rows and pulls.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The framework's setup has to come first, and initView has to run before addOnClick so
		// that listeners attach to views that exist.
		super.onCreate(savedInstanceState);
		initView();
		addOnClick();
	}

	public abstract void initView();

	public abstract void addOnClick();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
