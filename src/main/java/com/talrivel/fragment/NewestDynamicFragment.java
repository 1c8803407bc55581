/*
 * Supplies one tab of the article area: a single TextView from fragment_tab, titled with the
 * dynamic string.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.zbjy.R;

/**
 * The 最新动态 tab of ArticleFragment, in its plainest form: its title.
 */
public class NewestDynamicFragment extends Fragment {

	public static NewestDynamicFragment getInstance() {
		return new NewestDynamicFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root of fragment_tab is the TextView itself, so the inflated view can be cast and
		// returned directly.
		TextView title = (TextView) inflater.inflate(R.layout.fragment_tab, container, false);
		title.setText(R.string.tab_dynamic);
		return title;
	}
}
