/*
 * Registers a call-state listener with the telephony service on each broadcast, though the
 * listener reacts to no state; stopListening removes a given listener.
 */
package com.veldato.holi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	TelephonyManager telManager;
	Context context;
	private final PhoneStateListener phoneListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// No call state is acted upon
			switch (state) {
			default:
				break;
			}

		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each broadcast overwrites the stored context and manager from the previous one.
		this.context = context;
		
		telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	/**
	 * Ends the call-state updates that a screen's callReceiver() asked for, when the screen goes.
	 */
	static void stopListening(Context context, PhoneStateListener listener) {
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr != null) {
			// LISTEN_NONE clears every event the listener was registered for; without a telephony
			// service this does nothing.
			mgr.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
	}

}
