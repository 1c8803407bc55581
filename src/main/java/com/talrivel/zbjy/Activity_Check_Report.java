package com.talrivel.zbjy;

import android.app.Activity;

/**
 * 答题报告 (the answer report of a paper record: extras id, subId and flag). A declared screen only: its job belongs to the larger program.
 */
public class Activity_Check_Report extends Activity {
}
