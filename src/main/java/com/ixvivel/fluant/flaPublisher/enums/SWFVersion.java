/*
 * Lists publish targets with their SWF version number. Desktop player entries carry their own
 * number, while Flash Lite entries pair an SWF version of 7 or 8 with the Flash Lite player they
 * target.
 */
package com.ixvivel.fluant.flaPublisher.enums;

public enum SWFVersion {
	
	FP1(1),
	FP2(2),
	FP3(3),
	FP4(4),
	FP5(5),
	FP6(6),
	FP7(7),
	FP8(8),
	FP9(9),
	FP10(10),
	FlashLite1_0(7, ExternalPlayer.FlashLite10),
	FlashLite1_1(7, ExternalPlayer.FlashLite11),
	FlashList2_0(7, ExternalPlayer.FlashLite20),
	FlashLite2_1(7, ExternalPlayer.FlashLite21),
	FlashLite3(8, ExternalPlayer.FlashLite30);
	
	protected int version;
	protected ExternalPlayer externalPlayer;
	
	SWFVersion(int version) {
		this.version = version;
	}
	
	SWFVersion(int version, ExternalPlayer player) {
		this.version = version;
		this.externalPlayer = player;
	}
	
	public int getVersion() {
		return version;
	}

	/**
	 * The Flash Lite player that the version publishes for; null for the desktop versions.
	 */
	public ExternalPlayer getExternalPlayer() {
		return externalPlayer;
	}
}
