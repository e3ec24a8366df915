package com.velteno.libterms.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;

public class GraphicsUtils
{
	/**
	 * Creates a StateListDrawable to be used for a button.
	 * This is because Button may react differently in different API levels for example
	 * to selection event and without specifying a background item the
	 * same colour might be used for Pressed and Focused and it gets very hard to see 
	 * which button is currently focused. 
	 */
	public static StateListDrawable createStateListDrawableForButtonUsingResource(Context context, int resourceId)
	{
		// States are matched in the order they were added and the first match wins.
		StateListDrawable ret = new StateListDrawable();
		Drawable res = context.getResources().getDrawable(resourceId);

        // Focused is added before pressed, so a view that is both focused and pressed shows the
        // focused entry.
        int[] focused_state_set = {android.R.attr.state_focused};  
        // Half-transparent white (alpha 128 of 255) over the resource lightens it to mark the
        // state.
        ColorDrawable overlay = new ColorDrawable(Color.argb(128, 255, 255, 255));
        ret.addState(focused_state_set
        		,new LayerDrawable(new Drawable[]{res, overlay})
        		);
        
        // Both layered drawables share the same overlay instance, so a change to it shows in both
        // states.
        int[] pressed_state_set = {android.R.attr.state_pressed};  
        ret.addState(pressed_state_set
	        		,new LayerDrawable(new Drawable[]{res, overlay})
	        		);
        
        /* Make sure that WILD_CARD is last*/
        ret.addState(StateSet.WILD_CARD, res);
		return ret;
	}
	
	
	/**
	 * Sets a view background in a manner that is dependent on the API
	 */
	public static void setBackground(View v, Drawable drawable)
	{
		// setBackground exists only from Jelly Bean, so older devices need the deprecated call.
		if(ApiUtils.isRunningOnDeviceWithMinimumAPILevel(Build.VERSION_CODES.JELLY_BEAN))
		{
			/* Uses the API introduced in Jelly Bean*/
			v.setBackground(drawable);
		}
		else
		{
			/* Uses the old API*/
			v.setBackgroundDrawable(drawable);
		}
	}

}
