/*
 * Builds and shows a new titleless promotion dialog on each call. The link and ok views share one
 * listener, which opens the uri in a viewing activity and then cancels the dialog. Close only
 * cancels it.
 */
package com.veldato.holi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import happy.holi.hai.game.all.R;

/**
 * Promotion dialog: link and ok open the uri and close the dialog; close only closes it.
 */
public class CustomDialog {

	public static void customAlertDialog(final Activity activity, final String uri) {
		final Dialog dialog = new Dialog(activity);
		// The feature is requested before setContentView, since Android refuses window feature
		// requests once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);

		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
				dialog.cancel();
			}
		};
		dialog.findViewById(R.id.link).setOnClickListener(open);
		dialog.findViewById(R.id.ok).setOnClickListener(open);
		dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
