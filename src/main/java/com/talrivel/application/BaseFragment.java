/*
 * Inflation is split from setup: onCreateView asks the subclass for its view, then runs initView
 * and addOnClick, then returns that same view.
 */
package com.talrivel.application;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment gives its view in getLayoutView; then initView and addOnClick run on it.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getLayoutView(inflater, container, savedInstanceState);
		// getView() is still null at this point, so a subclass must keep the view from
		// getLayoutView in a field to find its children.
		initView();
		addOnClick();
		return view;
	}

	public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initView();

	public abstract void addOnClick();
}
