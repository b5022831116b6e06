/*
 * Launches MapActivity once, selects one spinner row, and prints the chosen item and the page HTML
 * to standard output, so a page can be inspected without a device.
 */
package brineno.shanghaimap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MapActivity under Robolectric, the Android host here, and shows the row given by -Drow. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		Spinner lines = activity.findViewById(R.id.lines);
		// Integer.getInteger yields 0 when the row property is unset or not a number.
		lines.setSelection(Integer.getInteger("row", 0), false);
		// Idling lets the selection callback load the page before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		WebView content = activity.findViewById(R.id.content);
		System.out.println(lines.getSelectedItem());
		System.out.println(shadowOf(content).getLastLoadDataWithBaseURL().data);
	}
}
