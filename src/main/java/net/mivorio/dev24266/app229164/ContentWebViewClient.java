package net.mivorio.dev24266.app229164;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebViewClient for the RSSContentView.
 * 
 */
final class ContentWebViewClient extends WebViewClient {
	
	final RSSContentFragment fragment;
	
	/** Constructor.
	 * 
	 * @param rssContentFragment
	 */
	ContentWebViewClient(final RSSContentFragment rssContentFragment) {
		this.fragment = rssContentFragment;
	}
		
	/** Will open any otherwise unhandled links in the user's preferred browser.
	 * 
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.startsWith("tel:")) {
			try {
				final Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(dial);
			} catch (Exception ex) {
				view.loadUrl(url);
			}		
		}
		else if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				final Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(send);
			} catch (Exception ex) {
				view.loadUrl(url);
			}							
		}
		else {
			final WebView.HitTestResult htr = view.getHitTestResult();
			// An UNKNOWN_TYPE or missing hit test means no recognized element was touched, so that
			// load stays in the WebView.
			boolean proceed = (htr != null && htr.getType() != WebView.HitTestResult.UNKNOWN_TYPE);
			if(proceed)
			{
				try {
					// Asset URLs always load in place; only other URLs are handed to an outside
					// app.
					if(!URLUtil.isAssetUrl(url)) {
						try {
							IntentHelper.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException ex1) {
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}
				} catch (Exception ex) {
					view.loadUrl(url);
				}				
			} else {
				view.loadUrl(url);
			}

		}


		// Returning true tells the WebView the client handled the URL, because every branch above
		// either starts an activity or calls loadUrl itself.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.pageLoading = true;
		fragment.onPageLoadStarted();
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.pageLoading = false;
		fragment.onPageLoadFinished();
	}
}
