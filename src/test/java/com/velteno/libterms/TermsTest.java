/*
 * Robolectric tests for the library's own classes: the consent dialog, the HTML consent text, the
 * button background and the API-level check. The dialog test wires in the helper's listener and
 * checks its callbacks through the log entries written under a chosen tag. The other tests call
 * the utility methods directly with the application context and the library's resources. Consent
 * is stored in shared preferences, so within one test a dialog built later sees the choice made in
 * an earlier one.
 */
package com.velteno.libterms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.velteno.libterms.model.TermsConfig;
import com.velteno.libterms.utils.ApiUtils;
import com.velteno.libterms.utils.GraphicsUtils;
import com.velteno.libterms.utils.LocalisationResourceUtils;
import com.welneria.helpers.TermsSDKHelper;

@RunWith(RobolectricTestRunner.class)
public class TermsTest
{
	@Test
	public void dialogShowsLinksAndDeclineIsSavedWithoutSkippingTheNextDialog()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TermsSDKHelper.setTag("TermsTest");
		// The helper's listener writes each callback to the log under the tag set just above,
		// which is how this test observes the decline.
		Terms terms = new Terms(host, TermsSDKHelper.termsListener);
		TermsDialogActivity dialog = Robolectric.buildActivity(TermsDialogActivity.class, terms.intentForTermsDialogActivity()).setup().get();

		TextView text = dialog.findViewById(R.id.velteno_terms_text);
		Spanned shown = (Spanned) text.getText();
		// Three URLSpan objects, one per document link, show the HTML was parsed into tappable
		// spans rather than shown as raw text.
		assertEquals(3, shown.getSpans(0, shown.length(), URLSpan.class).length);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		assertTrue(dialog.findViewById(R.id.velteno_accept).getBackground() instanceof StateListDrawable);

		dialog.findViewById(R.id.velteno_decline).performClick();
		assertTrue(dialog.isFinishing());
		// Index 0 means the decline callback must be the first entry under this tag, so nothing
		// may be logged while the dialog is being built.
		assertEquals("TermsListener.onTermsDeclined", ShadowLog.getLogsForTag("TermsTest").get(0).msg);
		// A fresh dialog stays open because the stored DECLINED does not match ACCEPTED, the only
		// value that skips it.
		assertFalse(Robolectric.buildActivity(TermsDialogActivity.class).setup().get().isFinishing());
	}

	@Test
	public void termsStringLinksConfigUrlsAndFallsBackFromBlankOnes()
	{
		// Only the privacy policy URL comes from the config; the " " and null values are expected
		// to fall back to the default EULA and Terms of Service URLs.
		String terms = LocalisationResourceUtils.getTermsString(new TermsConfig("https://config.example.com/pp", " ", null),
				RuntimeEnvironment.getApplication(), "com.velteno.libterms");
		assertEquals("By tapping Accept you agree to the <a href=\"https://config.example.com/pp\">Privacy Policy</a>, the "
				+ "<a href=\"https://example.com/eula\">EULA</a> and the <a href=\"https://example.com/terms\">Terms of Service</a>.", terms);
	}

	@Test
	public void buttonDrawableLightensFocusedAndPressedAndIsSetAsBackground()
	{
		StateListDrawable drawable = GraphicsUtils.createStateListDrawableForButtonUsingResource(RuntimeEnvironment.getApplication(), R.drawable.velteno_button);
		// Three entries: focused, pressed and the default.
		assertEquals(3, drawable.getStateCount());
		for(int i = 0; i < 2; i++)
		{
			LayerDrawable lightened = (LayerDrawable) drawable.getStateDrawable(i);
			// Layer 1 of each lightened state is white at alpha 128 of 255, so roughly
			// half-transparent.
			assertEquals(Color.argb(128, 255, 255, 255), ((ColorDrawable) lightened.getDrawable(1)).getColor());
		}
		assertEquals(android.R.attr.state_focused, drawable.getStateSet(0)[0]);
		assertEquals(android.R.attr.state_pressed, drawable.getStateSet(1)[0]);
		// An empty state set matches every state, and StateListDrawable uses the first entry that
		// matches, so the default must come last or it would hide focused and pressed.
		assertEquals(0, drawable.getStateSet(2).length);

		View view = new View(RuntimeEnvironment.getApplication());
		GraphicsUtils.setBackground(view, drawable);
		// assertSame requires the exact instance passed in to become the background.
		assertSame(drawable, view.getBackground());
	}

	@Test
	public void minimumApiLevelCountsTheRunningLevel()
	{
		// These pass only when the test runs at API level 35: the check counts the running level
		// itself, so 35 passes and 36 does not.
		assertTrue(ApiUtils.isRunningOnDeviceWithMinimumAPILevel(35));
		assertFalse(ApiUtils.isRunningOnDeviceWithMinimumAPILevel(36));
	}
}
