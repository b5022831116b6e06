/*
 * Drives MapActivity under Robolectric and checks its spinner of lines, the page loaded into the
 * WebView, and the options menu. Each test gets a freshly set-up activity from start(), picks rows
 * through choose(), and reads the HTML back through page(), which sees only the most recent
 * loadDataWithBaseURL call.
 */
package brineno.shanghaimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
	private MapActivity activity;
	private Spinner lines;

	@Before
	public void start() {
		// setup() takes the activity through creation and resume, so the spinner already holds its
		// adapter and the first page is loaded before any test runs.
		activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		lines = activity.findViewById(R.id.lines);
	}

	private String page() {
		WebView content = activity.findViewById(R.id.content);
		return shadowOf(content).getLastLoadDataWithBaseURL().data;
	}

	private void choose(int row) {
		lines.setSelection(row, false);
		// The selection listener is reached through a posted message, so the main looper must be
		// idled before the page changes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsWithTheLinesAndTheMap() {
		SpinnerAdapter adapter = lines.getAdapter();
		// Row 0 is the heading that carries the logo, and the rest are lines, so row 12 holds
		// 十三号线.
		assertEquals(13, adapter.getCount());
		assertEquals("地铁线路", adapter.getItem(0));
		assertEquals("一号线", adapter.getItem(1));
		assertEquals("十三号线", adapter.getItem(12));
		View row = adapter.getView(0, null, lines);
		ImageView logo = row.findViewById(R.id.item_image);
		assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals(0, lines.getSelectedItemPosition());
		assertTrue(page().contains("file:///android_asset/map.jpg"));
	}

	@Test
	public void choosingALineShowsItsPageAndRowZeroTheMap() {
		// Row 12 must replace the map with that line's page alone, so another line's heading and
		// the map image are both absent.
		choose(12);
		String page = page();
		assertTrue(page.contains("上海地铁\n<style>"));
		assertTrue(page.contains("<h2>十三号线</h2>"));
		assertFalse(page.contains("<h2>十一号线</h2>"));
		assertFalse(page.contains("map.jpg"));
		// Going back to row 0 must bring the map back rather than keep the last line's page.
		choose(0);
		assertTrue(page().contains("file:///android_asset/map.jpg"));
	}

	@Test
	public void optionsMenuHoldsUpdate() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.action_update),
				menu.findItem(R.id.action_update).getTitle().toString());
	}
}
