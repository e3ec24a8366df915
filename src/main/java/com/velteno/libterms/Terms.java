/*
 * Builds intents that open the consent dialog or one of three legal documents, and passes events
 * to one TermsListener kept in a static field that TermsDialogActivity also reads. Each document
 * intent comes from intentForUrl, which looks up a localised URL string by resource name in the
 * activity's package. The EULA and privacy policy callbacks fire only when that lookup produced an
 * intent. Building a Terms replaces the shared listener, and destroy clears it, after which every
 * callback in both classes is skipped.
 */
package com.velteno.libterms;

import org.apache.commons.lang3.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velteno.libterms.model.WarningState;
import com.velteno.libterms.utils.LocalisationResourceUtils;

public class Terms
{
	/**
	 * Static so that TermsDialogActivity can reach it; may be null.
	 */
	static TermsListener listener;

	/**
	 * Used as the Intent context and as the source of the package name for the URL lookup.
	 */
	private final Activity activity;

	public Terms(Activity activity, TermsListener termsListener)
	{
		this.activity = activity;
		// Assigned to the static field, so the most recently built Terms decides which listener
		// the dialog reports to.
		listener = termsListener;
	}

	public Intent intentForTermsDialogActivity()
	{
		return new Intent(activity, TermsDialogActivity.class);
	}

	public Intent intentForTermsOfService()
	{
		// Unlike the EULA and privacy policy, a successful lookup here triggers no listener
		// callback.
		return intentForUrl("defaultTermsOfServiceUrl");
	}

	public Intent intentForEndUserLicenseAgreement()
	{
		Intent intent = intentForUrl("defaultEulaUrl");
		// A missing URL has already produced a MISSING_URL warning in intentForUrl, so onEULAShown
		// is reported only for an intent the caller can start.
		if(intent != null && listener != null)
		{
			listener.onEULAShown();
		}
		return intent;
	}

	public Intent intentForPrivacyPolicy()
	{
		Intent intent = intentForUrl("defaultPrivacyPolicyUrl");
		if(intent != null && listener != null)
		{
			listener.onPrivacyPolicyShown();
		}
		return intent;
	}

	public void destroy()
	{
		// Every later null check on the listener, here and in the dialog, then skips its callback;
		// the instance can still build intents.
		listener = null;
	}

	/**
	 * A view intent for the localised URL, or null with a MISSING_URL warning when it is missing or blank.
	 */
	private Intent intentForUrl(String resourceName)
	{
		String url = LocalisationResourceUtils.getLocalisedString(activity, activity.getPackageName(), resourceName);
		// isBlank treats null, empty and whitespace-only strings alike, so a value of " " yields
		// null plus the warning.
		if(StringUtils.isBlank(url))
		{
			if(listener != null)
			{
				listener.onWarning(WarningState.MISSING_URL);
			}
			return null;
		}
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
