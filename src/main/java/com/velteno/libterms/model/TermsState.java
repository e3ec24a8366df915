/*
 * The consent choice; its name() is the exact string the dialog stores and compares in
 * preferences.
 */
package com.velteno.libterms.model;

public enum TermsState
{
	ACCEPTED,
	DECLINED
}
