package com.welneria.helpers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velteno.libterms.Terms;
import com.velteno.libterms.TermsListener;
import com.velteno.libterms.model.TermsState;
import com.velteno.libterms.model.WarningState;

public class TermsSDKHelper
{
	/**
	 * Not final, because setTag can replace it.
	 */
	private static String TAG  = TermsSDKHelper.class.getSimpleName();
	
	public static void setTag(String aTag)
	{
		TAG = aTag;
	}
	
	public static void log(String message)
	{
		Log.d(TAG, message);
	}
	
	/**
	 * Whether to show the Terms dialog automatically.
	 */
	public static boolean autostartTerms = true;

	/**
	 * A reference so we can call Terms functions anytime.
	 */
	public static Terms terms = null;

	/**
	 * runOnUiThread may post the work, so terms can stay null until the runnable has run.
	 */
	public static void onCreate(Activity activity)
	{
		activity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				
				// Start Velteno Terms
				terms = new Terms( activity, termsListener );
			}
		});
	}
	
	public static void onStart(Activity activity)
	{
		activity.runOnUiThread( new Runnable()
		{
			public void run()
            {
            	// Nothing starts if terms has not been created yet, or while autostartTerms is false.
            	if( terms != null && autostartTerms ) activity.startActivity( terms.intentForTermsDialogActivity() );
            }
		});
	}

	public static void onDestroy(Activity activity)
	{
		activity.runOnUiThread( new Runnable()
		{
			public void run()
			{
            	if( terms != null ) terms.destroy();
            	terms = null;
            }
		});
	}
	
	public static void ShowTerms(Activity activity)
	{
	// terms is checked on the calling thread before the work is posted.
	if( terms == null )
	{
		log("ShowTerms -> terms == null");
	}
	else
	{
		activity.runOnUiThread(new Runnable()
		{
             public void run()
             {
            	// Show Terms again
            	activity.startActivity(terms.intentForTermsDialogActivity());
             }
		});
	  }
	}
	
	/**
	 * Display a screen of the specified type:
	 * 0 - Terms dialog (only if autostartTerms), 1 - Terms of Service, 2 - EULA, 3 - Privacy Policy.
	 */
	public static void show( Activity activity, int type )
	{
		// Unknown types, and type 0 while autostartTerms is false, leave intent null, so nothing
		// starts.
		if( terms == null ) return;
		Intent intent = null;
		switch( type )
		{
		case 0: if( autostartTerms ){ intent = terms.intentForTermsDialogActivity(); } break;
		case 1: intent = terms.intentForTermsOfService(); break;
		case 2: intent = terms.intentForEndUserLicenseAgreement(); break;
		case 3: intent = terms.intentForPrivacyPolicy(); break;
		}
		if( intent != null ) activity.startActivity( intent );
	}
	
	/**
	* Listener exposing the Terms results to the app.
	*/
	public static TermsListener termsListener = new TermsListener() {

		public void onEULAShown() {
			log("TermsListener.onEULAShown");
		}

		public void onPrivacyPolicyShown() {
			log("TermsListener.onPrivacyPolicyShown");
		}

		public void onTermsAlreadyAccepted() {
			log("TermsListener.onTermsAlreadyAccepted");
		}

		public void onTermsAccepted(TermsState state) {
			log("TermsListener.onTermsAccepted");
		}

		public void onTermsDeclined(TermsState aState)
		{
			log("TermsListener.onTermsDeclined");
		}

		public void onWarning(WarningState aState) {
			log("TermsListener.onWarning");
		}
	};
	
}
