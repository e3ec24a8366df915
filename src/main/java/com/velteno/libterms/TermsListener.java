/*
 * Callbacks for consent and document events; Terms and TermsDialogActivity call them only after
 * checking that a listener is set.
 */
package com.velteno.libterms;

import com.velteno.libterms.model.TermsState;
import com.velteno.libterms.model.WarningState;

public interface TermsListener
{
	void onEULAShown();

	void onPrivacyPolicyShown();

	void onTermsAlreadyAccepted();

	void onTermsAccepted(TermsState state);

	void onTermsDeclined(TermsState state);

	void onWarning(WarningState state);
}
