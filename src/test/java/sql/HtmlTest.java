/*
 * Checks that creating Html fills the web table from map.html with one row per article, and that
 * doing it twice adds nothing.
 */
package sql;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlTest {
	@Test
	public void fillsTheWebTableOnceFromMapHtml() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new Html(app);
		// The second construction must leave the table as it was; the row count check below
		// catches duplicates.
		new Html(app);
		// The path is relative to the working directory, and the escaped brackets make [article]
		// match as literal text.
		String[] parts = new String(Files.readAllBytes(Paths.get("../src/main/assets/map.html")),
				StandardCharsets.UTF_8).split("\\[article\\]");
		assertEquals(13, parts.length);
		SQLiteDatabase db = app.openOrCreateDatabase("web", Context.MODE_PRIVATE, null);
		Cursor c = db.rawQuery("select [type], [title], [html], [ctime], [mtime] from [web] order by [id]", null);
		assertEquals(parts.length, c.getCount());
		for (String part : parts) {
			c.moveToNext();
			// Limit 3 keeps the body's own newlines: the first line is the type, the second the
			// title, the rest the html.
			String[] lines = part.split("\n", 3);
			assertEquals(lines[0], c.getString(0));
			assertEquals(lines[1], c.getString(1));
			assertEquals(lines[2], c.getString(2));
			assertEquals(c.getInt(3), c.getInt(4));
		}
		// The cursor now sits on the last row, so the last article must be 十三号线.
		assertEquals("十三号线", c.getString(1));
		c.close();
		db.close();
	}
}
