/*
 * A plain thread that runs the given Runnable and keeps the listener that created it.
 */
package com.tellenix.mainboard;

// 充值线程
class ChargeThread extends Thread {

	private final ChargeClickListener chargeListener;

	ChargeThread(ChargeClickListener chargeListener, Runnable r) {
		super(r);
		this.chargeListener = chargeListener;
	}
}
