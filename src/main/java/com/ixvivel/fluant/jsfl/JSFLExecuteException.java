package com.ixvivel.fluant.jsfl;

import com.ixvivel.fluant.FluantException;

/**
 * Thrown whenever a JSFL script couldn't be executed for whatever reason.
 */
public class JSFLExecuteException extends FluantException
{
	/** Creates a new instance of JSFLExecuteException */
	public JSFLExecuteException()
	{
	}

	/**
	 * @param message The text to be displayed as to why this exception occurred.
	 */
	public JSFLExecuteException(String message)
	{
		super(message);
	}

	/**
	 * @param cause The original exception being wrapped
	 */
	public JSFLExecuteException(Throwable cause)
	{
		// run() wraps an interrupted wait through this constructor.
		super(cause);
	}

	/**
	 * @param message The text to be displayed as to why this exception occurred.
	 * @param cause The original exception being wrapped
	 */
	public JSFLExecuteException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
