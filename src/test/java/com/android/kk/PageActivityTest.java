package com.android.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.kk.model.Component;
import com.android.kk.model.TabSon;
import com.android.kk.util.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

	@Test
	public void opensAStoredPageAndDrawsItsComponents() {
		TabSon ts = new TabSon();
		ts.setId(77);
		Component title = new Component(1);
		title.setId(1);
		title.setText("标题");
		title.setSize("20");
		title.setWidth(-2);
		title.setHeight(-2);
		ts.addComponent(title, false);
		Component link = new Component(2);
		link.setId(2);
		link.setLabel("链接");
		ts.addComponent(link, false);
		ActivityManager.addToPageLists(ts);

		Intent intent = new Intent().putExtra("obj", 77).putExtra("from", 1);
		PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();

		View drawnTitle = page.findViewById(1);
		assertNotNull(drawnTitle);
		assertEquals("标题", ((TextView) drawnTitle).getText().toString());
		assertNotNull(page.findViewById(2));
	}
}
