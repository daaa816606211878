/*
 * Shows an about page with the app title, its version and four buttons: share the app, open the
 * Facebook page, open the store page, or start a feedback email. onCreateView fills the title from
 * the activity and the version from the package info, then routes all four buttons to onClick,
 * which switches on the view id. clickGuard lets one action through at a time: a click sets it,
 * onPause resets it, and a failed action resets it so the user can try again.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;

public final class AboutFragment extends Fragment
		implements View.OnClickListener {
	/**
	 * onClick appends the package name to this prefix, so the shared message ends with a store
	 * link to this app.
	 */
	private final String shareText = "Join with in enjoying this amazing Emoji Keyboard！\nhttps://play.google.com/store/apps/details?id=";
	/**
	 * After one click, every later click is ignored until onPause clears the flag. A click whose
	 * action fails clears it too.
	 */
	private boolean clickGuard = false;

	public AboutFragment() {
	}

	@Override
	public final void onClick(final View view) {
		if (!clickGuard) {
			clickGuard = true;
			switch (view.getId()) {
			case R.id.about_share:
				try {
					// Example: for package a.b the message is shareText followed by a.b, which
					// completes the details URL.
					String message = shareText + getActivity().getPackageName();
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_TEXT, message);
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// createChooser shows the app picker under the activity title each time
					// instead of going straight to a default share target.
					startActivity(Intent.createChooser(share,
							getActivity().getTitle()));
					// In the share, Facebook and update cases the event is logged only after
					// startActivity returns without throwing.
					EventLogger.logEvent(view.getContext(), "AppPage",
							"About", "About Share");
				} catch (Exception e) {
					e.printStackTrace();
					clickGuard = false;
				}
				break;
			case R.id.about_facebook:
				try {
					Intent facebook = new Intent(Intent.ACTION_VIEW,
							Uri.parse("fb://profile/100000000000000"));
					facebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(facebook);
					EventLogger.logEvent(view.getContext(), "AppPage",
							"About", "About FaceBook");
				} catch (Exception e) {
					// On the web fallback no event is logged; if this start also fails, a toast is
					// shown and the guard is cleared.
					try {
						Intent facebook = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.facebook.com/pages/ExampleApp/100000000000000"));
						facebook.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(facebook);
					} catch (Exception e2) {
						Toast.makeText(getActivity(), "error",
								Toast.LENGTH_SHORT).show();
						clickGuard = false;
					}
				}
				break;
				
			case R.id.about_update:
				try {
					// The first attempt is pinned to the com.android.vending package, so it fails
					// when that app is missing or disabled.
					Uri uri = Uri.parse("market://details?id="
							+ getActivity().getPackageName());
					Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
					updateIntent.setPackage("com.android.vending");
					updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(updateIntent);
					EventLogger.logEvent(view.getContext(), "AppPage",
							"About", "About Update");
				} catch (Exception e) {
				
					// The toast comes before the retry, so the user sees it even when the retry
					// succeeds.
					Toast.makeText(getActivity(),
							getResources().getString(R.string.NO_GOOGLE_MARKET),
							Toast.LENGTH_SHORT).show();

					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri marketUri = Uri.parse("market://details?id="
								+ getActivity().getPackageName());
						intent.setData(marketUri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e1) {
						// 没有可以打开市场链接的应用，忽略
						clickGuard = false;
					}
				}
				break;
			case R.id.about_business:
				try {
					Intent email = new Intent(Intent.ACTION_SENDTO);
					email.setData(Uri.parse(getResources().getString(R.string.feedback_url)));
					email.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.feedback_title));
					email.putExtra(Intent.EXTRA_TEXT, "");
					// Logged before startActivity, so the event is recorded even when no email
					// client is found.
					EventLogger.logEvent(view.getContext(), "AppPage",
							"About", "About Business");
					startActivity(email);

				} catch (Exception e) {
					Toast.makeText(getActivity(), "There is no E-mail Client.",
							Toast.LENGTH_SHORT).show();
					clickGuard = false;
				}
				break;
			}
		}
	}

	@Override
	public final void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedState) {
		final View v = inflater.inflate(R.layout.about_main, container, false);
		final TextView version = (TextView) v.findViewById(R.id.about_version);
		final TextView appName = (TextView) v.findViewById(R.id.about_app_name);
		final Button share = (Button) v.findViewById(R.id.about_share);
		final Button facebook = (Button) v.findViewById(R.id.about_facebook);
		final Button update = (Button) v.findViewById(R.id.about_update);
		final Button business = (Button) v.findViewById(R.id.about_business);
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo pi;
		// If the package lookup fails, the title and version views keep their layout defaults, and
		// the buttons are still wired below.
		try {
			pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
			String title = getActivity().getTitle().toString();
			String versionName = pi.versionName;
			appName.setText(title);
			version.setText("V" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		share.setOnClickListener(this);
		facebook.setOnClickListener(this);
		update.setOnClickListener(this);
		business.setOnClickListener(this);
		return v;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Clearing the guard here lets the buttons work again when the user comes back after a
		// launched activity covered this one.
		clickGuard = false;
	}

}
