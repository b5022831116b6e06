/*
 * Copies the map.html asset into a SQLite table named web when constructed. The file is read line
 * by line as UTF-8, the table is created, and the text is split on [article]. Each part becomes
 * one row: its first line is the type, its second the title and the rest the html, all stamped
 * with the inherited time. Any exception ends the import silently.
 */
package sql;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class Html extends Sql {

	public Html(Application application) {
		super(application);
		init();
	}
	
	private void init(){
		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(mApplication.getAssets().open("map.html"), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			while (true) {
				String line = input.readLine();
				if (line != null) {
					sb.append(line).append('\n');
					continue;
				}
				input.close();
				mSqlite.execSQL("CREATE TABLE [web] ([id] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,[html] varchar(65534) default 'html' NULL,[ctime] int  NULL,[mtime] int  NULL,[title] varchar(255)  NULL,[type] varchar(255) NULL)");
				List<String> htmls = Arrays.asList(sb.toString().split("\\[article\\]"));
				int len = htmls.size();
				for(int i = 0;i < len; i++){
					// Each part starts with a type line and a title line
					String html = htmls.get(i);
					// Example: a part "a\nb\n<p>x</p>" gives type "a", title "b" and html
					// "<p>x</p>". A part with fewer than two newlines throws here and stops the
					// loop.
					String type = html.substring(0, html.indexOf('\n'));
					html = html.substring(type.length() + 1);
					String title = html.substring(0, html.indexOf('\n'));
					html = html.substring(title.length() + 1);
					insertHtml(html, title, type);
				}
				return;
			}
		} catch (Exception e) {
		}
	}
	
	private void insertHtml(String html,String title,String type){ 
		mSqlite.execSQL("insert into [web]([html], [ctime],[mtime],[title],[type]) values(?, ?, ?, ?, ?)", new Object[] { html, this.time, this.time, title, type });
	}
}
