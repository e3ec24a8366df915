package com.velteno.libterms.utils;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.util.Log;

import com.velteno.libterms.model.TermsConfig;

public class LocalisationResourceUtils
{
	private static final String TAG = LocalisationResourceUtils.class.getSimpleName();
	public static final String ANCHOR_START_TAG = "<a";
	public static String getLocalisedString(Context c, String applicationPackageName, String resourceName)
	{
	    String result = null;
	    // Names carry a "velteno_" prefix; getIdentifier returns 0 when the resource is absent,
	    // so the result stays null.
	    int id = c.getResources().getIdentifier("velteno_"+resourceName, "string", applicationPackageName);
	    if(id != 0)
	    { 
	    	result = c.getString(id);
	    }
	    return result;
	} 
	
	private static String getDownloadedOrLocalisedString(TermsConfig termsConfig, Context c, String applicationPackageName, String resourceName)
	{
	    String result = null;
	    // The getter name is taken from between "default" and "Url", so "defaultTermsOfServiceUrl"
	    // gives "TermsOfService" and the reflective call is getTermsOfService().
	    String methodName = StringUtils.substringBetween(resourceName, "default", "Url");
	    try
	    {
	    	if(termsConfig != null)
	    	{	
	    		Method getResourceMethod = TermsConfig.class.getMethod("get" + methodName);
	    		result = (String) getResourceMethod.invoke(termsConfig);
	    		// A blank downloaded value counts as absent, so the resource fallback below still
	    		// applies.
	    		if(StringUtils.isBlank(result))
	    		{
	    			result = null;
	    		}
	    	}
	    } 
	    catch (Throwable t)
	    {
	    	// Any failure lands here and the resource value is used instead, such as no matching
	    	// getter or a non-String return that fails the cast.
	    	Log.e(TAG, "Unable to get downloaded string for " + methodName, t);
	    	/* Do not pass the exception. We are going to fallback to 
	    	 * returning the default value. */
	    	result = null;
	    }
	    
	    if(result == null)
	    {
	    	result = getLocalisedString(c, applicationPackageName, resourceName);
	    }
	    
	    return result;
	}
	
	public static String getTermsString(TermsConfig termsConfig, Context c, String applicationPackageName)
	{
	    String result = getLocalisedString(c, applicationPackageName, "iAcceptLabel");
	    
	    String linkTextPrivacyPolicy = getLocalisedString(c, applicationPackageName, "inlineLink_privacyPolicy");
	    String linkTextEula = getLocalisedString(c, applicationPackageName, "inlineLink_eula");
	    String linkTextToS = getLocalisedString(c, applicationPackageName, "inlineLink_tos");
	    
	    String privacyPolicyLink = getDownloadedOrLocalisedString(termsConfig, c, applicationPackageName, "defaultPrivacyPolicyUrl");
	    String eulaLink = getDownloadedOrLocalisedString(termsConfig, c, applicationPackageName, "defaultEulaUrl");
	    String tosLink = getDownloadedOrLocalisedString(termsConfig, c, applicationPackageName, "defaultTermsOfServiceUrl");
	    
	    // These anchors may hold "null" text when a lookup failed, but each one is only used when
	    // the check below passes.
	    String hrefPrivacyPolicy = ANCHOR_START_TAG + " href=\"" + privacyPolicyLink + "\">" + linkTextPrivacyPolicy + "</a>";
	    String hrefEula = ANCHOR_START_TAG + " href=\"" + eulaLink + "\">" + linkTextEula + "</a>";
	    String hrefToS = ANCHOR_START_TAG + " href=\"" + tosLink + "\">" + linkTextToS + "</a>";
	    if(StringUtils.isNotBlank(linkTextPrivacyPolicy) && StringUtils.isNotBlank(privacyPolicyLink))
	    {
	    	result = result.replaceAll(linkTextPrivacyPolicy, hrefPrivacyPolicy);
	    }
	    if(StringUtils.isNotBlank(linkTextEula) && StringUtils.isNotBlank(eulaLink))
	    {
	    	result = result.replaceAll(linkTextEula, hrefEula);
	    }
	    if(StringUtils.isNotBlank(linkTextToS) && StringUtils.isNotBlank(tosLink))
	    {
	    	result = result.replaceAll(linkTextToS, hrefToS);
	    }
	    return result;
	}
}
