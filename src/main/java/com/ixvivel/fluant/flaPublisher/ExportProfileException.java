/*
 * Wraps the failure raised while exporting a profile from a FLA.
 */
package com.ixvivel.fluant.flaPublisher;

class ExportProfileException extends Exception {
	public ExportProfileException(Throwable cause) {
		super(cause);
	}
}
