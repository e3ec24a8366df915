/*
 * Robolectric tests of TermsSDKHelper as a host uses it, observed through the intents each
 * activity starts and the messages logged under one tag. The helper keeps its state in static
 * fields, so every test first resets the Terms instance, the autostart flag and the tag. Together
 * the tests cover when the dialog is started, the mapping from document type to URL, the warning
 * for a missing URL and how listener callbacks stop after the host is destroyed.
 */
package com.welneria.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.velteno.libterms.R;
import com.velteno.libterms.TermsDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class TermsSDKHelperTest
{
	private static final String TAG = "GameTerms";

	/**
	 * Reports a package name with no URL strings behind it, so the lookup comes back blank and
	 * intentForUrl takes its warning branch.
	 */
	public static class OtherPackageActivity extends Activity
	{
		@Override
		public String getPackageName()
		{
			return "org.example.none";
		}
	}

	@Before
	public void setUp()
	{
		// Static fields survive between tests, so without this reset one test's Terms instance or
		// flag would change the next test's outcome.
		TermsSDKHelper.terms = null;
		TermsSDKHelper.autostartTerms = true;
		TermsSDKHelper.setTag(TAG);
	}

	/**
	 * Counts exact message matches under TAG, so assertions can require that a callback ran
	 * exactly once.
	 */
	private static int logged(String message)
	{
		int count = 0;
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG))
		{
			if(item.msg.equals(message)) count++;
		}
		return count;
	}

	/**
	 * Each call removes one intent from the shadow's queue of started activities, so null means
	 * nothing else was started.
	 */
	private static Intent nextStarted(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void hostStartOpensDialogWhoseResultsReachTheLogUntilDestroy()
	{
		TermsSDKHelper.autostartTerms = false;
		// With autostartTerms false, a full host setup through onStart starts no activity.
		assertNull(nextStarted(Robolectric.buildActivity(ExampleHostActivity.class).setup().get()));
		TermsSDKHelper.autostartTerms = true;
		ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class).setup();
		Intent dialog = nextStarted(host.get());
		assertEquals(TermsDialogActivity.class.getName(), dialog.getComponent().getClassName());

		TermsDialogActivity shown = Robolectric.buildActivity(TermsDialogActivity.class, dialog).setup().get();
		shown.findViewById(R.id.velteno_accept).performClick();
		assertTrue(shown.isFinishing());
		assertEquals(1, logged("TermsListener.onTermsAccepted"));

		// Relaunching after accept finishes at once and logs onTermsAlreadyAccepted once.
		assertTrue(Robolectric.buildActivity(TermsDialogActivity.class, dialog).setup().get().isFinishing());
		assertEquals(1, logged("TermsListener.onTermsAlreadyAccepted"));

		host.destroy();
		// Preferences still hold ACCEPTED after the host is destroyed, so the dialog still closes,
		// but the count staying at 1 shows no listener heard it.
		assertTrue(Robolectric.buildActivity(TermsDialogActivity.class, dialog).setup().get().isFinishing());
		assertEquals(1, logged("TermsListener.onTermsAlreadyAccepted"));
	}

	@Test
	public void showTermsOpensDialogOnlyOnceTermsIsCreated()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Before onCreate there is no Terms instance, so ShowTerms only logs that and starts
		// nothing.
		TermsSDKHelper.ShowTerms(activity);
		assertNull(nextStarted(activity));
		assertEquals(1, logged("ShowTerms -> terms == null"));

		TermsSDKHelper.onCreate(activity);
		TermsSDKHelper.ShowTerms(activity);
		assertEquals(TermsDialogActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void showOpensEachDocumentByType()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TermsSDKHelper.onCreate(activity);
		String[] urls = {"https://example.com/terms", "https://example.com/eula", "https://example.com/privacy"};
		// Types 1, 2 and 3 are expected to open the Terms of Service, EULA and privacy policy URLs
		// in that order, as indexed by urls[type - 1].
		for(int type = 1; type <= 3; type++)
		{
			TermsSDKHelper.show(activity, type);
			Intent intent = nextStarted(activity);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(urls[type - 1], intent.getDataString());
		}
		assertEquals(1, logged("TermsListener.onEULAShown"));
		assertEquals(1, logged("TermsListener.onPrivacyPolicyShown"));

		// Type 4 is outside the mapping and starts nothing; type 0 opens the consent dialog, but
		// only while autostartTerms is true.
		TermsSDKHelper.show(activity, 4);
		assertNull(nextStarted(activity));
		TermsSDKHelper.autostartTerms = false;
		TermsSDKHelper.show(activity, 0);
		assertNull(nextStarted(activity));
		TermsSDKHelper.autostartTerms = true;
		TermsSDKHelper.show(activity, 0);
		assertEquals(TermsDialogActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void showWarnsAndStartsNothingWhenUrlIsMissing()
	{
		// With no URL found, type 2 starts nothing and produces one onWarning and no onEULAShown,
		// matching the null-intent branch of intentForEndUserLicenseAgreement.
		Activity activity = Robolectric.buildActivity(OtherPackageActivity.class).setup().get();
		TermsSDKHelper.onCreate(activity);
		TermsSDKHelper.show(activity, 2);
		assertNull(nextStarted(activity));
		assertEquals(1, logged("TermsListener.onWarning"));
		assertEquals(0, logged("TermsListener.onEULAShown"));
	}
}
