/*
 * Names the Flash Lite players; toString gives the stored name, which matches each constant's own
 * name.
 */
package com.ixvivel.fluant.flaPublisher.enums;

enum ExternalPlayer {
	FlashLite10("FlashLite10"),
	FlashLite11("FlashLite11"),
	FlashLite20("FlashLite20"),
	FlashLite21("FlashLite21"),
	FlashLite30("FlashLite30");

	protected String externalPlayer;
	
	ExternalPlayer(String externalPlayer) {
		this.externalPlayer = externalPlayer;
	}
	
	public String toString() {
		return externalPlayer;
	}
}
