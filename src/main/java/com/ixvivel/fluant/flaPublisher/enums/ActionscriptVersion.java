/*
 * Maps each ActionScript language level to its number, 1 to 3.
 */
package com.ixvivel.fluant.flaPublisher.enums;

public enum ActionscriptVersion {
	AS1(1),
	AS2(2),
	AS3(3);
	
	protected int version;
	
	ActionscriptVersion(int version) {
		this.version = version;
	}
	
	public int getVersion() {
		return version;
	}
}
