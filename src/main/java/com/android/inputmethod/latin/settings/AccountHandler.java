/*
 * Turns the numeric result codes posted by account sync into popup UI updates: codes 1 and 2
 * report login, 3 and 4 report backup, and 5 and 6 report restore, with the odd code meaning
 * success. Code 1 switches the popup to the same logged-in layout its constructor builds. Codes 3
 * to 6 also take down the touch-blocking overlay and the spinner that the popup raised when the
 * job started.
 */
package com.android.inputmethod.latin.settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.synovik.ikeyboard.R;
import com.bralerix.backup.AccountSync;

/**
 * Holds the popup only to reach its views. As a Handler built with the no-argument constructor, it
 * runs messages on the looper of the thread that created it, which is the AccountPopupWindow
 * constructor.
 */
final class AccountHandler extends Handler
{
	final AccountPopupWindow owner;
	final Activity activity;
	AccountHandler(final AccountPopupWindow owner, Activity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			Toast.makeText(activity, activity.getString(R.string.account_login_success), Toast.LENGTH_SHORT).show();
			owner.backupButton.setVisibility(View.VISIBLE);
			owner.restoreButton.setVisibility(View.VISIBLE);
			owner.logoutButton.setVisibility(View.VISIBLE);

			// Moves everything from the first "@" onto a second line of the label. An address
			// without "@" is shown unchanged.
			String mail = AccountSync.getAccountName(activity);
			mail = mail.replaceFirst("@", "\n@");
			owner.accountLabel.setText(mail);
			owner.avatar.setImageResource(R.drawable.backup_account_logged_avatar);
			owner.accountPanel.setClickable(false);
			owner.accountPanel.setBackgroundColor(activity.getResources().getColor(R.color.holo_white_divider)); // change background color for account panel
			owner.accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			owner.accountLabel.setTextColor(activity.getResources().getColor(R.color.light_gray));

			break;
		case 2:
			Toast.makeText(activity, activity.getString(R.string.account_login_failed), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity, activity.getString(R.string.account_backup_success), Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(activity, activity.getString(R.string.account_backup_failed), Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(activity, activity.getString(R.string.account_restore_success), Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, activity.getString(R.string.account_restore_failed), Toast.LENGTH_SHORT).show();
			break;
		}
		
		// release the overlay once a backup or restore has finished
		switch(msg.what)
		{
		case 3:
		case 4:
		case 5:
		case 6:
			// Removing the listener stops the overlay from swallowing touches, and hiding it
			// uncovers the screen again.
			owner.overlay.setOnTouchListener(null);
			owner.overlay.setVisibility(View.GONE);
			owner.progress.setVisibility(View.GONE);
			// Clears the static flag that onClick set when the backup or restore began.
			AccountPopupWindow.busy = false;
			break;
		}
		super.handleMessage(msg);
	}
}
