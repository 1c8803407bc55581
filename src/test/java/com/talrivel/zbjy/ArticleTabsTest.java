/*
 * Opens MainActivity and switches between its three article tabs with the radio buttons. After
 * each switch it checks that exactly one tab container is visible, that it carries the right
 * title, and that only that tab's underline is blue.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTabsTest {

	/**
	 * Returns the visible children of articleLayout, in layout order.
	 */
	private static List<View> shown(ViewGroup tabs) {
		List<View> shown = new ArrayList<View>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown.add(tabs.getChildAt(i));
			}
		}
		return shown;
	}

	/** The title of a shown tab, inside the frame the support library wraps a fragment's view in. */
	private static String title(View tab) {
		return ((TextView) ((ViewGroup) tab).getChildAt(0)).getText().toString();
	}

	@Test
	public void eachTabShowsItsFragmentAloneAndItsUnderlineBlue() {
		// The main looper is idled so that the fragment transactions run.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.articleLayout);
		View first = shown(tabs).get(0);
		// The dynamic tab is the one shown at start.
		assertEquals("最新动态", title(first));

		// Entries match by index: information with line_two, notice with line_three, dynamic with
		// line_one.
		int[] buttons = { R.id.informationButton, R.id.noticeButton, R.id.dynamicButton };
		int[] lines = { R.id.line_two, R.id.line_three, R.id.line_one };
		String[] titles = { "行业资讯", "平台公告", "最新动态" };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) activity.findViewById(buttons[i])).setChecked(true);
			shadowOf(Looper.getMainLooper()).idle();
			// Hidden tabs stay in the layout but are not VISIBLE, so exactly one remains in the
			// list.
			assertEquals(1, shown(tabs).size());
			assertEquals(titles[i], title(shown(tabs).get(0)));
			for (int line : lines) {
				// The checked tab's line is Blue and the other two are White.
				int colour = line == lines[i] ? R.color.Blue : R.color.White;
				assertEquals(activity.getResources().getColor(colour),
						((ColorDrawable) activity.findViewById(line).getBackground()).getColor());
			}
		}
		// Coming back to the dynamic tab shows the very same view, so the tab was hidden and shown
		// again, not rebuilt.
		assertSame(first, shown(tabs).get(0));
	}
}
