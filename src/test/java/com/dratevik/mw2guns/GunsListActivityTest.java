package com.dratevik.mw2guns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GunsListActivityTest {

	static GunsListActivity list(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunsListActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(GunsListActivity.class, intent).setup().get();
	}

	static View row(GunsListActivity activity, int position) {
		ListView listView = activity.findViewById(android.R.id.list);
		return listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void listShowsIconAndNameOfEachGunInOrder() {
		GunsListActivity snipers = list("sniper");
		ListView listView = snipers.findViewById(android.R.id.list);
		assertEquals(4, listView.getAdapter().getCount());
		View last = row(snipers, 3);
		assertEquals("M21 EBR", ((TextView) last.findViewById(R.id.name)).getText().toString());
		ImageView icon = last.findViewById(R.id.img);
		assertEquals(R.drawable.m14ebr, shadowOf(icon.getDrawable()).getCreatedFromResId());

		View first = row(list("launch"), 0);
		assertEquals("AT4-HS", ((TextView) first.findViewById(R.id.name)).getText().toString());
		icon = first.findViewById(R.id.img);
		assertEquals(R.drawable.at4, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingARowOpensThatGun() {
		GunsListActivity activity = list("handgun");
		ListView listView = activity.findViewById(android.R.id.list);
		shadowOf(listView).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewGunActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("handgun", started.getStringExtra("type"));
		assertEquals("M9", started.getStringExtra("gun"));
	}
}
