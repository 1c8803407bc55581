/*
 * Checks that each of MainActivity's three buttons starts Activity_LianXi_LiShi with its own label
 * as the "name" extra, the value that screen uses to pick its list and title.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonOpensTheListScreenUnderItsName() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.main_lishi_button, R.id.main_collect_button, R.id.main_biji_button };
		String[] names = { "练习历史", "习题收藏", "习题笔记" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// The intent is popped here, so each round reads the one its own click started and not
			// an earlier one.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Activity_LianXi_LiShi.class.getName(), started.getComponent().getClassName());
			assertEquals(names[i], started.getStringExtra("name"));
			// The label check ties the extra to the text the user sees on that button.
			assertEquals(names[i], ((Button) activity.findViewById(buttons[i])).getText().toString());
		}
	}
}
