/*
 * Robolectric tests of call handling. A phone-state broadcast must leave a listener from
 * CallReceiver registered with the telephony service, and a ringing call must pause the music that
 * OptionScreen starts.
 */
package com.veldato.holi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallsTest extends ScreenTest {

	private static TelephonyManager telephony() {
		return (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void phoneStateBroadcastMakesTheReceiverListenToCalls() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Idling the main looper delivers the broadcast, so the receiver has run before the
		// registered listener is read.
		shadowOf(Looper.getMainLooper()).idle();
		PhoneStateListener listener = shadowOf(telephony()).getListener();
		// The listener is matched by its enclosing class, so any listener class nested in
		// CallReceiver passes.
		assertEquals(CallReceiver.class, listener.getClass().getEnclosingClass());
	}

	@Test
	public void ringingCallPausesTheMusic() {
		OptionScreen options = start(OptionScreen.class);
		assertTrue(music(options).isPlaying());
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(music(options).isPlaying());
	}
}
