/*
 * Opens or creates the app-private database named web and records the construction time in
 * seconds, which subclasses use as row timestamps.
 */
package sql;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Sql {
	protected Application mApplication;
	protected SQLiteDatabase mSqlite;
	protected int time;

	public Sql(Application application) {
		mSqlite = application.openOrCreateDatabase("web", Context.MODE_PRIVATE, null);

		mApplication = application;
		time = (int) (System.currentTimeMillis() / 1000);
	}

}
