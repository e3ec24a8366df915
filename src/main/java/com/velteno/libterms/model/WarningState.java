/*
 * Warnings passed to onWarning; MISSING_URL marks a document URL that is blank or absent.
 */
package com.velteno.libterms.model;

public enum WarningState
{
	MISSING_URL
}
