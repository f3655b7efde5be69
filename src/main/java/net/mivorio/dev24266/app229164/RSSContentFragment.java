/*
 * Builds one pager page for an entry from the arguments set in newInstance: the title decoded from
 * HTML, the date, and a web view that loads either the entry's link or its content. A
 * ContentWebViewClient given this fragment calls onPageLoadStarted and onPageLoadFinished, which
 * show the loading panel and slide it away.
 */
package net.mivorio.dev24266.app229164;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One entry: its title, date and content, or its link's page when opened with OPEN_LINK_IN_APP,
 * with a loading bar while a page loads.
 */
public final class RSSContentFragment extends Fragment {
	/** Set by the web view client while a page loads. */
	boolean pageLoading;

	private SlidingPanel loadingPanel;

	/**
	 * Everything goes into the arguments Bundle, so a fragment the system recreates finds the same
	 * values in onCreateView.
	 */
	static RSSContentFragment newInstance(String title, String link, String content, String date,
			ItemAction contentOptions) {
		final Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("content", content);
		args.putString("date", date);
		args.putSerializable(MainActivity.ITEM_ACTION, contentOptions);
		final RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.content_fragment, container, false);
		((TextView) view.findViewById(R.id.entry_title)).setText(Html.fromHtml(args.getString("title")));
		((TextView) view.findViewById(R.id.entry_date)).setText(args.getString("date"));
		loadingPanel = (SlidingPanel) view.findViewById(R.id.loading);
		final WebView webView = (WebView) view.findViewById(R.id.content);
		webView.setWebViewClient(new ContentWebViewClient(this));
		if (args.getSerializable(MainActivity.ITEM_ACTION) == ItemAction.OPEN_LINK_IN_APP) {
			webView.loadUrl(args.getString("link"));
		} else {
			// The link serves as the base URL, so relative links and images in the content resolve
			// against the entry's page.
			webView.loadDataWithBaseURL(args.getString("link"), args.getString("content"), "text/html", "utf-8", null);
		}
		return view;
	}

	void onPageLoadStarted() {
		loadingPanel.show();
	}

	/**
	 * hide only animates while the panel is shown, so a second finish does nothing.
	 */
	void onPageLoadFinished() {
		loadingPanel.hide();
	}
}
