/*
 * Shows a Shanghai metro map screen in which a spinner of metro lines drives a WebView. onCreate
 * reads the map.html asset once and splits it on the literal marker [article]; part 0 is a header
 * that goes in front of every line page. Each adapter row carries an integer key equal to the
 * index of its part. onItemSelected reads that key back from the row's view tag to choose the
 * part, or shows the whole-map image for the first row.
 */
package brineno.shanghaimap;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class MapActivity extends Activity implements AdapterView.OnItemSelectedListener {
	/**
	 * Keys keep insertion order, so a row's position, item id and view tag all hold the same key.
	 * That key is also the index into htmls, so the last row (key 12) shows part 12.
	 */
	class Adapter extends BaseAdapter {
		private LinkedHashMap<Integer, String> lines = new LinkedHashMap<Integer, String>();
		private ArrayList<Integer> keys = new ArrayList<Integer>();
		private LayoutInflater mInflater;

		public Adapter() {
			lines.put(0, "地铁线路");
			lines.put(1, "一号线");
			lines.put(2, "二号线");
			lines.put(3, "三号线");
			lines.put(4, "四号线");
			lines.put(5, "五号线");
			lines.put(6, "六号线");
			lines.put(7, "七号线");
			lines.put(8, "八号线");
			lines.put(9, "九号线");
			lines.put(10, "十号线");
			lines.put(11, "十一号线");
			lines.put(12, "十三号线");
			keys.addAll(lines.keySet());
			// getLayoutInflater comes from the enclosing activity, so the adapter has to be built
			// while that activity exists.
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return lines.keySet().size();
		}

		@Override
		public Object getItem(int position) {
			return lines.get(keys.get(position));
		}

		@Override
		public long getItemId(int position) {
			return keys.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and ignores convertView; the tag set here is what
			// onItemSelected later casts to Integer.
			View v = mInflater.inflate(R.layout.item, null);
			TextView tv = v.findViewById(R.id.item_textView);
			v.setTag(keys.get(position));
			tv.setText(getItem(position).toString());
			// Row 0 is the title row and is the only one that shows the logo.
			if (position == 0) {
				ImageView iv = v.findViewById(R.id.item_image);
				iv.setImageResource(R.drawable.logo);
			}
			return v;
		}
	}

	private List<String> htmls = new ArrayList<String>();
	private WebView mWebView;

	private Spinner mLines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		loadHtml();
		mWebView = findViewById(R.id.content);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mLines = findViewById(R.id.lines);
		mLines.setOnItemSelectedListener(this);
		mLines.setAdapter(new Adapter());
	}

	// The first part is shared by every page, the rest are the pages of the lines
	private void loadHtml() {
		// split takes a regex, so the brackets are escaped to match the literal text [article].
		htmls = Arrays.asList(getAsset("map.html").split("\\[article\\]"));
	}

	private String getAsset(String file) {
		StringBuilder sb = new StringBuilder();
		// This leading CRLF ends up at the start of part 0.
		sb.append("\r\n");
		try {
			InputStream in = getResources().getAssets().open(file);
			InputStreamReader data = new InputStreamReader(in);
			char[] tempChars = new char[102400];
			// The loop runs only when ready() reports data at the start; it then reads in 100 KiB
			// chunks until read returns -1 at the end of the stream.
			if (data.ready()) {
				int count;
				while ((count = data.read(tempChars)) > 0) {
					sb.append(tempChars, 0, count);
				}
			}
			data.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private void setHtml(String html) {
		String s = "<html xmlns='http://www.w3.org/1999/xhtml'><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8' /> <title>上海地铁</title></head><body>\r\n"
				+ html + "</body></html>";
		mWebView.loadDataWithBaseURL("", s, "text/html", "utf-8", "");
	}

	private void loadData(int id) {
		// Example: key 3 gives part 0, a CRLF, then part 3, and setHtml wraps the result in a
		// page.
		setHtml(htmls.get(0) + "\r\n" + htmls.get(id));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.map, menu);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the title row. Selecting it, including the spinner's first selection after
		// setup, shows the full map image from the assets folder instead of a line page.
		if (position > 0) {
			loadData((Integer) view.getTag());
		} else {
			setHtml("<img src='file:///android_asset/map.jpg' style='width:1200px;height:1408px' />");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
