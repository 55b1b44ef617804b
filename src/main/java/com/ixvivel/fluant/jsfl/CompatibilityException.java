package com.ixvivel.fluant.jsfl;

import com.ixvivel.fluant.FluantException;

/**
 * JSFLRunner throws this when the OS name matches neither Windows nor Mac.
 */
public class CompatibilityException extends FluantException
{

	/**
	 * description The text to be displayed, ideally giving some instructions as to
	 * why this exception occurred.
	 */
	public CompatibilityException(String description)
	{
		super(description);
	}

}
