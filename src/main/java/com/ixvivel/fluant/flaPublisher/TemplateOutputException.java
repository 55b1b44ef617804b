/*
 * Marks a failure to render a FreeMarker template to a writer. As a FluantException, it can be
 * caught together with the library's other errors.
 */
package com.ixvivel.fluant.flaPublisher;

import com.ixvivel.fluant.FluantException;

/** Error writing a template. */
public class TemplateOutputException extends FluantException {

	public TemplateOutputException() {
		super();
	}
	
	public TemplateOutputException(String message) {
		super(message);
	}
	
	public TemplateOutputException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public TemplateOutputException(Throwable cause) {
		super(cause);
	}

}
