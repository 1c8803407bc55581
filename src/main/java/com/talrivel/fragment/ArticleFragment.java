/*
 * Hosts three article tabs, chosen by a RadioGroup, in one container, with a coloured underline
 * under the chosen tab. initView adds the first tab's fragment right away, and later choices hide
 * every tab fragment created so far and then show or add the chosen one in the same transaction.
 * Other tab fragments are made lazily on first choice, and the underline views are all set white
 * before the chosen one turns blue. The inflated root saved in getLayoutView is what initView
 * looks up views in, so it must run first.
 */
package com.talrivel.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.talrivel.application.BaseFragment;
import com.talrivel.zbjy.R;

public class ArticleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
	private RadioGroup radioGroup;
	private boolean isFrist  = true;
	private NewestDynamicFragment newestDynamicFragment;
	private IndustryInformationFragment informationFragment;
	private PlatformNoticeFragment noticeFragment;
	private View line_one;
	private View line_two;
	private View line_three;
	private FragmentManager fragmentManager;
	/**
	 * Static holder for getInstance, so every caller gets the same fragment object for the life of
	 * the process.
	 */
	private static ArticleFragment articleFragment;
	private View inflate;

	@Override
	public View getLayoutView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.fragment_article, container,false);
		return inflate;
	}
	/**
	 * Creates the instance on the first call only; later calls return that same object.
	 */
	public static ArticleFragment getInstance(){
		if (articleFragment==null) {
			articleFragment = new ArticleFragment();
		}
		return articleFragment;
	}
	@Override
	public void onResume() {
		super.onResume();
	
	}
	@Override
	public void initView() {
		radioGroup = (RadioGroup) inflate.findViewById(R.id.radioGroup);
		line_one = inflate.findViewById(R.id.line_one);
		line_two = inflate.findViewById(R.id.line_two);
		line_three = inflate.findViewById(R.id.line_three);
		newestDynamicFragment = new NewestDynamicFragment();
		// Stored so the tab handler can start transactions without asking the activity again.
		fragmentManager = getActivity().getSupportFragmentManager();
		// The first tab is added and shown here, so it is visible before any button is checked.
		getActivity().getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.articleLayout, newestDynamicFragment)
		.show(newestDynamicFragment)
		.commit();
	}

	@Override
	public void addOnClick() {
		radioGroup.setOnCheckedChangeListener(this);
	}
	/**
	 * Only fragments already created are hidden; null fields are skipped because they were never
	 * added.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if(newestDynamicFragment != null){
			transaction.hide(newestDynamicFragment);
		}
		if(informationFragment != null ){
			transaction.hide(informationFragment);
		}
		if(noticeFragment != null){
			transaction.hide(noticeFragment);
		}
	}

	/**
	 * Resets all three underlines so only the one set right after stays blue.
	 */
	private void changeLineView() {
		line_one.setBackgroundResource(R.color.White);
		line_two.setBackgroundResource(R.color.White);
		line_three.setBackgroundResource(R.color.White);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding everything first, in the same transaction, means only the chosen tab stays
		// visible after commit.
		hideFragments(transaction);
		switch (checkedId) {
		case R.id.dynamicButton:
			changeLineView();
			line_one.setBackgroundResource(R.color.Blue);
			// Created here only if initView has not already set this field.
			if (newestDynamicFragment == null) {
				newestDynamicFragment = NewestDynamicFragment.getInstance();
				transaction.add(R.id.articleLayout, newestDynamicFragment);
			} else {
				transaction.show(newestDynamicFragment);
			}
			break;
		case R.id.informationButton:
			changeLineView();
			line_two.setBackgroundResource(R.color.Blue);
			// First choice of this tab creates its fragment through getInstance and adds it; later
			// choices only show it.
			if (informationFragment == null) {
				informationFragment = IndustryInformationFragment.getInstance();
				transaction.add(R.id.articleLayout, informationFragment);
			} else {
				transaction.show(informationFragment);
			}
			break;
		case R.id.noticeButton:
			changeLineView();
			line_three.setBackgroundResource(R.color.Blue);
			if (noticeFragment == null) {
				noticeFragment = PlatformNoticeFragment.getInstance();
				transaction.add(R.id.articleLayout, noticeFragment);
			} else {
				transaction.show(noticeFragment);
			}
			break;
		default:
			break;
		}
		// Committed for every checked id, including unknown ones, which leaves all tab fragments
		// hidden.
		transaction.commit();
	}
}
