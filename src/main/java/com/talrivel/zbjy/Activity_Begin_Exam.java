package com.talrivel.zbjy;

import android.app.Activity;

/**
 * 开始考试 (an exam over the points in the bundle exam_data). A declared screen only: its job belongs to the larger program.
 */
public class Activity_Begin_Exam extends Activity {
}
