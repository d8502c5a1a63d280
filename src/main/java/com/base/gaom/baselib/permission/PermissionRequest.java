/*
 * Wraps the AndPermission builder in static helpers, each asking for one fixed set of Android
 * runtime permissions and reporting through a PermissionCallback. Every helper builds a request
 * with a request code and a list of permission strings, attaches a PermissionListener, then calls
 * start(). In the listener, onSucceed and onFailed behave the same. Both re-check with
 * hasPermission that every listed permission is now held, rather than trusting which method fired.
 * When all are held the caller gets onSuccessful; otherwise the storage helper calls onFailure,
 * the location-reporting helper shows the settings dialog and calls onFailure, and the rest only
 * show the settings dialog.
 */
package com.base.gaom.baselib.permission;

import android.app.Activity;
import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Instances only hold what the constructor receives; every request helper is static and takes its
 * own Activity and callback.
 */
public class PermissionRequest {

	/**
	 * Result sink for the helpers: onSuccessful fires once every requested permission is held,
	 * while onFailure is called only by the storage and location-reporting helpers.
	 */
	public interface PermissionCallback {
		void onSuccessful();

		void onFailure();
	}

	private Context mContext;

	private PermissionCallback mCallback;

	public PermissionRequest(Context context, PermissionCallback callback) {
		mContext = context;
		mCallback = callback;
	}




	/**
	 * Each helper sends one of these codes and its listener acts only when the returned code
	 * equals it; the location, SMS and storage helpers all send 111001, and the camera and phone
	 * helpers both send 111014.
	 */
	private static final int REQUEST_CODE_PERMISSION_LOCATION = 111001;
	/**
	 * Used only by requestPermissionLocationReportingFailure, so its listener reacts to results
	 * tagged 111024 and not to those tagged 111001.
	 */
	private static final int REQUEST_CODE_PERMISSION_LOCATION_One = 111024;
	/**
	 * Used only by requestPermissionAudio.
	 */
	private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 111004;
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 111014;


	/**
	 * Request permission ACCESS_FINE_LOCATION.
	 */
	public static void requestPermissionACCESS_FINE_LOCATION(final Activity context, final PermissionCallback callback) {
		// The cast picks the Context overload of with(); the Activity itself is still captured for
		// hasPermission and the settings dialog inside the listener.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_LOCATION)
				.permission(
						"android.permission.ACCESS_FINE_LOCATION"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						// A result carrying any other request code falls through, and the callback
						// is not called at all.
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							// The outcome rests on the real grant state, not on
							// grantedPermissions, so onSucceed and onFailed end the same way for
							// the same state.
							if (AndPermission.hasPermission(
									context,
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								// When the permission is still missing the user is sent to the
								// settings dialog, and the callback gets neither onSuccessful nor
								// onFailure.
								AndPermission.defaultSettingDialog(context).show();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						// Same handling as onSucceed: a failure report still ends in onSuccessful
						// when hasPermission finds the permission held.
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}

					}
				})
				.start();


	}






	/**
	 * Request permissions RECEIVE_SMS and READ_SMS.
	 */
	public static void requestPermissionSMS(final Activity context, final PermissionCallback callback) {
		// Sent with REQUEST_CODE_PERMISSION_LOCATION (111001), and both listener methods below
		// compare against that same value.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_LOCATION)
				.permission(
						"android.permission.RECEIVE_SMS",
						"android.permission.READ_SMS"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							// Both strings must be held. For example, READ_SMS granted but
							// RECEIVE_SMS denied leads to the settings dialog rather than
							// onSuccessful.
							if (AndPermission.hasPermission(
									context,
									"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.READ_SMS", "android.permission.RECEIVE_SMS"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}

					}
				})
				.start();


	}

	/**
	 * Request permissions WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE.
	 */
	public static void requestPermissionStorage(final Activity context, final PermissionCallback callback) {
		// Also sent with 111001; the listener below checks for that same code.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_LOCATION)
				.permission(
						"android.permission.WRITE_EXTERNAL_STORAGE",
						"android.permission.READ_EXTERNAL_STORAGE"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
							)) {
								callback.onSuccessful();
							}else {
								// A missing storage permission goes straight to onFailure here,
								// and no settings dialog is shown.
								callback.onFailure();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
							)) {
								callback.onSuccessful();
							}else {
								// Same outcome as in onSucceed, so the caller sees onFailure
								// whenever either storage permission is missing.
								callback.onFailure();
							}
						}

					}
				})
				.start();


	}


	/**
	 * Request permission RECORD_AUDIO.
	 */
	public static void requestPermissionAudio(final Activity context, final PermissionCallback callback) {
		// The only helper sending 111004, which both listener methods match.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_RECORD_AUDIO)
				.permission(
						"android.permission.RECORD_AUDIO"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.RECORD_AUDIO"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.RECORD_AUDIO"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}

					}
				})
				.start();


	}

	/**
	 * Request permission ACCESS_FINE_LOCATION, reporting failure to the callback.
	 */
	public static void requestPermissionLocationReportingFailure(final Activity context,
													final PermissionCallback callback) {
		// Same permission as requestPermissionACCESS_FINE_LOCATION, but with its own request
		// code. On denial it opens the settings dialog and also reports onFailure.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_LOCATION_One)
				.permission("android.permission.ACCESS_FINE_LOCATION"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						// Reacts only to 111024, this helper's own code.
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								// The dialog's show() does not block, so onFailure is reported at
								// once, and a grant made later from settings is not reported back
								// to the callback.
								AndPermission.defaultSettingDialog(context).show();
								callback.onFailure();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
								callback.onFailure();
							}
						}

					}
				})
				.start();


	}

	/**
	 * Request permissions CAMERA, storage, RECORD_AUDIO and ACCESS_FINE_LOCATION.
	 */
	public static void requestPermissionCAMERA(final Activity context,
												  final PermissionCallback callback) {
		// Asks for five permissions in one request; onSuccessful needs all five, e.g. CAMERA and
		// storage granted but RECORD_AUDIO denied leads to the settings dialog.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_CAMERA)
				.permission(
						"android.permission.CAMERA",
						"android.permission.READ_EXTERNAL_STORAGE",
						"android.permission.WRITE_EXTERNAL_STORAGE",
						"android.permission.RECORD_AUDIO",
						"android.permission.ACCESS_FINE_LOCATION"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
							// The same five strings as the request, so a partial grant never
							// counts as success.
							if (AndPermission.hasPermission(
									context,
									"android.permission.CAMERA",
									"android.permission.READ_EXTERNAL_STORAGE",
									"android.permission.WRITE_EXTERNAL_STORAGE",
									"android.permission.RECORD_AUDIO",
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.CAMERA",
									"android.permission.READ_EXTERNAL_STORAGE",
									"android.permission.WRITE_EXTERNAL_STORAGE",
									"android.permission.RECORD_AUDIO",
									"android.permission.ACCESS_FINE_LOCATION"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}

					}
				})
				.start();


	}

	/**
	 * Request permission CALL_PHONE.
	 */
	public static void requestPermissionCALL_PHONE(final Activity context,
												   final PermissionCallback callback) {
		// Sent with REQUEST_CODE_PERMISSION_CAMERA (111014), the same code as
		// requestPermissionCAMERA; the listener filters on that value.
		AndPermission.with((Context) context)
				.requestCode(REQUEST_CODE_PERMISSION_CAMERA)
				.permission(
						"android.permission.CALL_PHONE"
				)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
							// Success needs CALL_PHONE to be held when the result arrives;
							// otherwise the settings dialog is shown and the callback is not
							// called.
							if (AndPermission.hasPermission(
									context,
									"android.permission.CALL_PHONE"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}


					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
							if (AndPermission.hasPermission(
									context,
									"android.permission.CALL_PHONE"
							)) {
								callback.onSuccessful();
							}else {
								AndPermission.defaultSettingDialog(context).show();
							}
						}

					}
				})
				.start();


	}

}
