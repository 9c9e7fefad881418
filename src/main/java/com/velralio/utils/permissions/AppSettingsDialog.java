/*
 * Builds and shows a dialog that cannot be cancelled, explains a denied permission and, on its
 * positive button, opens the system details page for this app's own package. The Builder gathers
 * the settings, with OK and Cancel as the default button texts, and build wraps it as it is. Each
 * call to show reads those settings and creates a fresh AlertDialog.
 */
package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog that explains a permanently denied permission and offers to open the app's settings page.
 */
public class AppSettingsDialog {

	private final Builder builder;

	private AppSettingsDialog(Builder builder) {
		this.builder = builder;
	}

	public void show() {
		final Activity activity = builder.activity;
		// A theme id of zero or below, which is the Builder's default, leaves the dialog with the
		// activity's own theme.
		AlertDialog.Builder dialog = builder.themeResId > 0
				? new AlertDialog.Builder(activity, builder.themeResId)
				: new AlertDialog.Builder(activity);
		dialog.setTitle(builder.title).setMessage(builder.rationale).setCancelable(false)
				.setPositiveButton(builder.positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The package scheme with this app's package name opens this app's
						// settings page rather than the general settings list.
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivity(intent);
					}
				})
				.setNegativeButton(builder.negativeButton, null).show();
	}

	public static class Builder {
		private final Activity activity;
		private String rationale;
		private String title;
		private int themeResId;
		private int positiveButton = android.R.string.ok;
		private int negativeButton = android.R.string.cancel;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setRationale(String rationale) {
			this.rationale = rationale;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setThemeResId(int themeResId) {
			this.themeResId = themeResId;
			return this;
		}

		public Builder setPositiveButton(int textResId) {
			this.positiveButton = textResId;
			return this;
		}

		public Builder setNegativeButton(int textResId) {
			this.negativeButton = textResId;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}
