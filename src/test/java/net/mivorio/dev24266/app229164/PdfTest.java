/*
 * Tests the PDF page's button, which opens the document in a viewer or, when no viewer exists,
 * shows a dialog offering to install one from a store. open() builds the activity, moves the pager
 * to the fourth page and clicks the first child inside the page's wrapper. checkActivities(true)
 * makes Robolectric refuse any intent that nothing resolves. That is how these tests simulate a
 * missing viewer and choose which store link can open.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {
	private MainActivity activity;

	/** Clicks the PDF page's button. */
	private void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
		// Idles so the pager has created page 3 before its fragment is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup wrapper = (ViewGroup) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView();
		((ViewGroup) wrapper.getChildAt(0)).getChildAt(0).performClick();
	}

	private static void installFor(String url) {
		// Registers a handler for exactly this view uri, so only that one link can be started.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
	}

	private void clickInstall() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theButtonOpensTheDocumentInAPdfViewer() {
		open();
		// Activities are not checked in this test, so the start is recorded even with no viewer
		// registered. The intent carries the document uri and the PDF MIME type.
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://example.com/document.pdf", started.getDataString());
		assertEquals("application/pdf", started.getType());
	}

	@Test
	public void withoutAViewerTheDialogOpensTheStoreOrItsWebPage() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open();
		// With only the store's web page resolvable, the install click opens that page. Once the
		// store app link also resolves, the next click prefers it.
		installFor("https://play.google.com/store/apps/details?id=com.adobe.reader");
		clickInstall();
		assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader",
				shadowOf(activity).getNextStartedActivity().getDataString());
		installFor("market://details?id=com.adobe.reader");
		clickInstall();
		assertEquals("market://details?id=com.adobe.reader", shadowOf(activity).getNextStartedActivity().getDataString());
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button dismisses the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void amazonDevicesGoToTheAmazonStore() {
		// Setting the manufacturer makes the install button use the Amazon store link.
		ShadowBuild.setManufacturer("Amazon");
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open();
		installFor("amzn://apps/android?p=com.adobe.reader");
		clickInstall();
		assertEquals("amzn://apps/android?p=com.adobe.reader", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
