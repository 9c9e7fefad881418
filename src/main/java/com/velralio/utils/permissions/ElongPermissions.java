package com.velralio.utils.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers. A request is answered through the host's
 * onRequestPermissionsResult, which passes the result on to {@link #onRequestPermissionsResult};
 * the receivers that implement {@link PermissionCallbacks} then hear which permissions were granted
 * and which were denied.
 */
public class ElongPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String perm : perms) {
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions. When the system says a rationale should be shown first, the
	 * rationale is shown in a dialog; declining it counts as a denial. When all permissions are
	 * already held, the host hears of them at once as granted.
	 */
	public static void requestPermissions(final Activity host, String rationale, final int requestCode,
			final String... perms) {
		if (hasPermissions(host, perms)) {
			int[] grantResults = new int[perms.length];
			for (int i = 0; i < grantResults.length; i++) {
				grantResults[i] = PackageManager.PERMISSION_GRANTED;
			}
			onRequestPermissionsResult(requestCode, perms, grantResults, host);
			return;
		}
		boolean showRationale = false;
		for (String perm : perms) {
			showRationale = showRationale || host.shouldShowRequestPermissionRationale(perm);
		}
		if (showRationale && rationale != null) {
			new AlertDialog.Builder(host).setMessage(rationale).setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							host.requestPermissions(perms, requestCode);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (host instanceof PermissionCallbacks) {
								List<String> denied = new ArrayList<String>();
								for (String perm : perms) {
									denied.add(perm);
								}
								((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
							}
						}
					}).show();
		} else {
			host.requestPermissions(perms, requestCode);
		}
	}

	/**
	 * Splits the result into granted and denied permissions and tells each receiver that
	 * implements PermissionCallbacks (a list that is empty is not reported).
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
		}
	}

	/**
	 * True when one of the denied permissions was denied with "don't ask again": the system no
	 * longer shows a rationale for it, so only the app settings can grant it.
	 */
	public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		for (String perm : deniedPerms) {
			if (host.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED
					&& !host.shouldShowRequestPermissionRationale(perm)) {
				return true;
			}
		}
		return false;
	}
}
