/*
 * Holds one mutable name, with no checks on the value set.
 */
package com.ixvivel.fluant.flaPublisher.io;

public class PNGOutput {

	protected String _name;

	public String getName()
	{
		return this._name;
	}

	public void setName(String name)
	{
		this._name = name;
	}
}
