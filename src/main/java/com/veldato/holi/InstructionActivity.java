/*
 * Both exits go through one helper, so the button and the back key leave the same way: a fresh
 * OptionScreen is started and this activity is finished.
 */
package com.veldato.holi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import happy.holi.hai.game.all.R;

/**
 * Shows how to play; its back button and the back key return to OptionScreen.
 */
public class InstructionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction);
		ImageButton backScreen = (ImageButton) this.findViewById(R.id.backScreen);
		backScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backToOptions();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToOptions();
		}
		// The back key still reaches the default handling after the helper has run; other keys are
		// handled only there.
		return super.onKeyDown(keyCode, event);
	}

	private void backToOptions() {
		startActivity(new Intent(InstructionActivity.this, OptionScreen.class));
		finish();
	}
}
