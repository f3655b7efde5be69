package net.mivorio.dev24266.app229164;

import android.graphics.drawable.Drawable;
import android.text.Html;

/** ImageGetter that returns a transparent placeholder for every image.
 *
 */
final class DrawablePlaceholderGetter implements Html.ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		// The source is ignored, so nothing is fetched; every image shares one static drawable.
		return RssEntryAdapter.placeholder;
	}
	
}
