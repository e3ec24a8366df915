/*
 * Shows the consent text with accept and decline buttons, and remembers the choice under one key
 * in private shared preferences. On creation a stored ACCEPTED skips the UI entirely: it reports
 * onTermsAlreadyAccepted and finishes. Any other stored value, DECLINED or nothing at all, shows
 * the dialog again. Each button stores its TermsState name before notifying Terms.listener and
 * finishing, so the next launch already sees the choice.
 */
package com.velteno.libterms;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velteno.libterms.model.TermsState;
import com.velteno.libterms.utils.GraphicsUtils;
import com.velteno.libterms.utils.LocalisationResourceUtils;

public class TermsDialogActivity extends Activity
{
	private static final String PREFERENCES = "velteno_terms";
	private static final String STATE = "state";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// The default of null never equals the name, so a first launch always shows the dialog;
		// calling equals on the constant side keeps a null read from throwing.
		if(TermsState.ACCEPTED.name().equals(preferences.getString(STATE, null)))
		{
			if(Terms.listener != null)
			{
				Terms.listener.onTermsAlreadyAccepted();
			}
			finish();
			// finish only schedules the close, so without this return the layout would still be
			// inflated and wired on a finishing activity.
			return;
		}
		setContentView(R.layout.velteno_terms_dialog);
		TextView text = findViewById(R.id.velteno_terms_text);
		// No TermsConfig is passed here; the tests expect the resulting HTML to hold three links,
		// one per document.
		text.setText(Html.fromHtml(LocalisationResourceUtils.getTermsString(null, this, getPackageName())));
		// Without LinkMovementMethod the parsed <a> spans would be drawn but would not react to
		// taps.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		setUpButton(preferences, R.id.velteno_accept, TermsState.ACCEPTED);
		setUpButton(preferences, R.id.velteno_decline, TermsState.DECLINED);
	}

	private void setUpButton(final SharedPreferences preferences, int id, final TermsState state)
	{
		View button = findViewById(id);
		// Both buttons get the same state-list background, lightened when focused or pressed.
		GraphicsUtils.setBackground(button, GraphicsUtils.createStateListDrawableForButtonUsingResource(this, R.drawable.velteno_button));
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// commit writes synchronously, so the choice is stored before the listener runs
				// and a relaunch immediately afterwards reads it.
				preferences.edit().putString(STATE, state.name()).commit();
				if(Terms.listener != null)
				{
					// The button's state selects the callback and is also passed through as its
					// argument.
					if(state == TermsState.ACCEPTED)
					{
						Terms.listener.onTermsAccepted(state);
					}
					else
					{
						Terms.listener.onTermsDeclined(state);
					}
				}
				finish();
			}
		});
	}
}
