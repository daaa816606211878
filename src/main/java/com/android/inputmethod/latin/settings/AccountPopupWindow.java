/*
 * Builds a 160dp drop-down popup for the backup account and its Backup, Restore and Logout
 * actions. The constructor installs a fresh AccountHandler in the static handler field, so sync
 * results from any later backup or restore reach this instance. When backup or restore starts, it
 * shows the externally supplied progress bar and makes the overlay swallow touches. The handler
 * undoes this when the job finishes. Logging in goes through the system account chooser, and
 * logging out resets the panel locally.
 */
package com.android.inputmethod.latin.settings;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synovik.ikeyboard.R;
import com.bralerix.backup.AccountSync;
import com.bralerix.backup.BackupScheduler;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.utils.DensityUtils;

public final class AccountPopupWindow extends PopupWindow implements View.OnClickListener
{
	LinearLayout accountPanel;
	ImageView avatar;
	TextView accountLabel;
	LinearLayout backupButton;
	LinearLayout restoreButton;
	LinearLayout logoutButton;
	public Context context;
	LinearLayout overlay;
	ProgressBar progress;
	/**
	 * Set to true when a backup or restore starts. AccountHandler sets it back to false on any of
	 * the finish codes 3 to 6.
	 */
	public static boolean busy = false;
	/**
	 * Static, so each newly constructed popup replaces it, and callbacks from sync calls made
	 * afterwards go to the newest popup.
	 */
	public static Handler handler;
	private View contentView;
	
	public AccountPopupWindow(Activity ctx)
	{
		handler = new AccountHandler(this, ctx);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.account_popup, null);
		context = ctx;

		// Setting the content of the popupWindow
		this.setContentView(contentView);

		this.setWidth(DensityUtils.dpToPx(ctx, 160.0F));

		// Setting height
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Setting whether the popupWindow is focusable
		this.setFocusable(true);
		// Outside touches, together with the background drawable set below, let a tap outside the
		// popup dismiss it.
		this.setOutsideTouchable(true);
		this.update();

		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		accountPanel = (LinearLayout) contentView.findViewById(R.id.account_panel_wrapper);
		accountPanel.setOnClickListener(this);
		avatar = (ImageView) contentView.findViewById(R.id.account_panel_avatar);
		accountLabel = (TextView) contentView.findViewById(R.id.account_panel_email);
		int minH = DensityUtils.dpToPx(ctx, 60.0F);
		accountPanel.setMinimumHeight(minH);
		backupButton = (LinearLayout) contentView.findViewById(R.id.backup_account_link);
		backupButton.setOnClickListener(this);
		restoreButton = (LinearLayout) contentView.findViewById(R.id.restore_account_link);
		restoreButton.setOnClickListener(this);
		logoutButton = (LinearLayout) contentView.findViewById(R.id.logout_account_link);
		logoutButton.setOnClickListener(this);

		// The two branches are the logged-in and logged-out layouts. AccountHandler case 1 repeats
		// the first, and the logout case in onClick repeats the second, so a change here must be
		// made in all three places.
		if (AccountSync.isLoggedIn(ctx))
		{
			backupButton.setVisibility(View.VISIBLE);
			restoreButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.VISIBLE);

			String mail = AccountSync.getAccountName(ctx);
			mail = mail.replaceFirst("@", "\n@");
			accountLabel.setText(mail);
			avatar.setImageResource(R.drawable.backup_account_logged_avatar);
			accountPanel.setClickable(false);
			accountPanel.setBackgroundColor(ctx.getResources().getColor(R.color.holo_white_divider)); // change background color for account panel
			accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			accountLabel.setTextColor(ctx.getResources().getColor(R.color.light_gray));

		}
		else
		{
			backupButton.setVisibility(View.GONE);
			restoreButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);

			accountLabel.setText(ctx.getString(R.string.backup_account_log_in));
			avatar.setImageResource(R.drawable.backup_account_unlogged_avatar);
			accountPanel.setClickable(true);
			accountPanel.setBackgroundResource(R.drawable.account_panel_background); // change background color for account panel
			accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			accountLabel.setTextColor(ctx.getResources().getColorStateList(R.color.backup_account_text_color));
		}
	}

	/**
	 * Shows the popupwindow below the anchor, or dismisses it if it is showing.
	 * 
	 * @param anchor
	 */
	public void toggle(final View anchor)
	{
		// Opening also reveals the overlay, if one was supplied, and it stays visible after the
		// popup closes. The overlay is optional here, but the backup and restore clicks use it
		// without a null check.
		if (!this.isShowing())
		{
			this.showAsDropDown(anchor);
			if (overlay != null)
			{
				overlay.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			this.dismiss();
		}
	}

	/**
	 * Must be called before Backup or Restore can be clicked, because onClick installs a touch
	 * listener on this view.
	 */
	public void setOverlay(LinearLayout laySpinner)
	{
		overlay = laySpinner;
	}

	/**
	 * Must be called before Backup or Restore can be clicked, because onClick shows this bar
	 * without a null check.
	 */
	public void setProgressBar(ProgressBar bar)
	{
		progress = bar;
	}

	/**
	 * The context must be a NavigationActivity for the login case. Backup and restore log their
	 * analytics event even when the user is not logged in.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Opens the chooser limited to "com.google" accounts with request code 234. The result is
		// delivered to the hosting activity, not to this popup.
		case R.id.account_panel_wrapper:
			((NavigationActivity) context).startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, true, null, null, null, null), 234);
			EventLogger.logEvent(context, "AppPage", "User", "UserLogin");
			break;
		case R.id.backup_account_link:
			if (AccountSync.isLoggedIn(context))
			{
				// The order matters: the sync job gets the static handler first. Then the spinner
				// and the touch-swallowing overlay go up, and stay up until the handler receives
				// code 3 or 4.
				AccountSync.backup(context, handler);
				busy = true;
				progress.setVisibility(View.VISIBLE);
				overlay.setOnTouchListener(new BackupTouchListener(this));
				this.dismiss();
			}
			else
			{
				Toast.makeText(context, context.getString(R.string.no_logged_in), Toast.LENGTH_SHORT).show();
			}
			EventLogger.logEvent(context, "AppPage", "User", "UserBackup");
			break;
		case R.id.restore_account_link:
			if (AccountSync.isLoggedIn(context))
			{

				AccountSync.restore(context, handler);
				busy = true;
				progress.setVisibility(View.VISIBLE);
				overlay.setOnTouchListener(new RestoreTouchListener(this));
				this.dismiss();
			}
			else
			{
				Toast.makeText(context, context.getString(R.string.no_logged_in), Toast.LENGTH_SHORT).show();
			}
			EventLogger.logEvent(context, "AppPage", "User", "UserRestore");
			break;
		case R.id.logout_account_link:
			// Scheduled backups are cancelled first, then the panel is reset to the logged-out
			// layout, and only after that is the account signed out.
			BackupScheduler.cancelBackup(context);

			backupButton.setVisibility(View.GONE);
			restoreButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.GONE);

			accountLabel.setText(context.getString(R.string.backup_account_log_in));
			avatar.setImageResource(R.drawable.backup_account_unlogged_avatar);
			accountPanel.setClickable(true);
			accountPanel.setBackgroundResource(R.drawable.account_panel_background); // change background color for account panel
			accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			accountLabel.setTextColor(context.getResources().getColorStateList(R.color.backup_account_text_color));

			AccountSync.logout(context);
			this.dismiss();
			EventLogger.logEvent(context, "AppPage", "User", "UserLogout");
			break;
		}
	}
}
