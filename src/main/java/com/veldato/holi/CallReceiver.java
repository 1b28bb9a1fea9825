package com.veldato.holi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	TelephonyManager telManager;
	Context context;
	/**
	 * Listens for call state but takes no action on any state.
	 */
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
		this.context = context;
		
		telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Each broadcast registers the same listener again with the telephony service.
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

}
