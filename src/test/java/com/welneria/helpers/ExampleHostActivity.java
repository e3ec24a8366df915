/*
 * Shows how a host activity hands its lifecycle to TermsSDKHelper: onCreate sets things up,
 * onStart is where the tests expect the consent dialog to be started while autostartTerms is set,
 * and onDestroy is passed on before the superclass call.
 */
package com.welneria.helpers;

import android.app.Activity;
import android.os.Bundle;

/**
 * Example host: a game's activity that drives the Terms SDK through the helper.
 */
public class ExampleHostActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TermsSDKHelper.onCreate(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		TermsSDKHelper.onStart(this);
	}

	@Override
	protected void onDestroy()
	{
		TermsSDKHelper.onDestroy(this);
		super.onDestroy();
	}
}
