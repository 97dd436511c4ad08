/*
 * Checks that the register screen's service-agreement link starts CompassContent. The test also
 * checks that the page shows the agreement as the first group of its expandable list. That group
 * is already expanded and holds four sections, the first starting with the user-registration
 * heading. The loader receives the application context before RegisterActivity is built.
 */
package com.tellenix.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.mainboard.RegisterActivity;
import com.tellenix.tools.ExamDataLoader;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompassContentTest {

	@Test
	public void theRegisterScreensAgreementLinkShowsTheServiceAgreement() {
		ExamDataLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.user_service).performClick();
		// The intent started by the tap is handed unchanged to the agreement screen, so its extras
		// decide what the page shows under the "注册" title.
		Intent intent = shadowOf(register).getNextStartedActivity();
		CompassContent page = Robolectric.buildActivity(CompassContent.class, intent).setup().get();

		assertEquals("注册", ((TextView) page.findViewById(R.id.app_title)).getText().toString());
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandablelistview);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals("用户服务协议", ((Map) adapter.getGroup(0)).get("text"));
		assertEquals(4, adapter.getChildrenCount(0));
		assertTrue(((String) ((Map) adapter.getChild(0, 0)).get("text")).startsWith("一、用户注册"));
		assertTrue(list.isGroupExpanded(0));
	}
}
