/*
 * An empty screen whose inner class MyAdapter is also empty; neither holds state.
 */
package com.talrivel.zbjy;

import android.app.Activity;

/**
 * 答题卡. A declared screen only: its job belongs to the larger program; Activity_LookParser names
 * its MyAdapter as a field type.
 */
public class Activity_Answer_Sheet extends Activity {

	class MyAdapter {
	}
}
