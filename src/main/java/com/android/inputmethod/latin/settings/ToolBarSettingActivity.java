/*
 * Shows checkbox settings for the toolbar items and pushes each change to the running LatinIME
 * toolbar. The activity listens to its shared preferences from onCreate until onDestroy or a back
 * key press, and it finishes itself in onPause. The first key is a master hide-all switch: while
 * it is checked the other items are disabled, and a change to any other listed key unchecks it.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.android.inputmethod.latin.LatinIME;

/*工具条设置*/
public class ToolBarSettingActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Index 0 must stay the hide-all key, because every loop starts at 1 and treats index 0 as the
	 * master.
	 */
	String[] preferenceKeys = { "tool_bar_setting_hide_all",// 隐藏所有
			"pref_tool_bar_setting_hide_keyboard",
			"pref_tool_bar_setting_search",// 搜索
			"pref_tool_bar_setting_mic",// 语音输入
			"pref_tool_bar_setting_theme",// 主题
			"pref_tool_bar_setting_size",// 键盘尺寸
			"pref_tool_bar_setting_selector",
			"pref_tool_bar_setting_location",
			"pref_tool_bar_setting_night_mode",
			"pref_tool_bar_setting_cool_font"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.tool_bar_setting_preferences);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		this.getActionBar().setHomeButtonEnabled(true);
		// 打开输入法
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// isActive() with no view asks whether any view is active for input. If none is, the soft
		// keyboard is toggled; otherwise the IME's shouldCloseKeyboard flag is cleared, which
		// stops onSharedPreferenceChanged from toggling it.
		if(imm!=null&&!imm.isActive()){
			imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
					InputMethodManager.HIDE_NOT_ALWAYS);
			
		}else{
			if(LatinIME.instance!=null)
				LatinIME.instance.shouldCloseKeyboard=false;
		}

		// 初始化显示
		CheckBoxPreference preference = (CheckBoxPreference) findPreference(preferenceKeys[0]);
		// Restores the disabled state each time the screen opens, because a preference's enabled
		// state is not saved with its value.
		if (preference != null && preference.isChecked()) {
			for (int i = 1; i < preferenceKeys.length; i++) {
				preference = (CheckBoxPreference) findPreference(preferenceKeys[i]);
				if(preference!=null){
					preference.setEnabled(false);
				}
			}
		}

		// 语音输入不可用时移除对应选项
		if (LatinIME.instance != null && !LatinIME.instance.isVoiceInputAvailable()) {
			preference = (CheckBoxPreference) findPreference("pref_tool_bar_setting_mic");
			if (preference != null && this.getPreferenceScreen() != null) {
				this.getPreferenceScreen().removePreference(preference);
			}
		}
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onHeaderClick(Header header, int position) {
		super.onHeaderClick(header, position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so onBackPressed is not reached; the listener
			// is removed here and again in onDestroy.
			getPreferenceManager().getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Because the screen finishes on pause, leaving it for any reason closes it, and the next
		// visit runs onCreate again.
		this.finish();
		super.onPause();
	}

	/**
	 * Working reference for onSharedPreferenceChanged; every use assigns it before reading it.
	 */
	private CheckBoxPreference currentPreference = null;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
		boolean isNeedProcess = false;
		// Keys outside preferenceKeys are ignored, so other settings in the same preferences file
		// do nothing here.
		for (int i = 0; i < preferenceKeys.length; i++) {
			if (key.equals(preferenceKeys[i])) {
				isNeedProcess = true;

				break;
			}
		}
		if (isNeedProcess) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			// The flag is cleared right after the toggle, so the keyboard is toggled only once
			// each time the IME sets shouldCloseKeyboard.
			if (LatinIME.instance != null
					&& (imm != null && LatinIME.instance.shouldCloseKeyboard)) {
				imm.toggleSoftInput(
						InputMethodManager.RESULT_UNCHANGED_SHOWN,
						InputMethodManager.HIDE_NOT_ALWAYS);
				LatinIME.instance.shouldCloseKeyboard = false; // 触发一个关闭键盘的操作
			}
			if (key.equals("tool_bar_setting_hide_all")) {
				currentPreference = (CheckBoxPreference) findPreference(preferenceKeys[0]);
				// If checked, disable the other items and hide every toolbar item. If unchecked,
				// re-enable them and refresh both toolbar item groups.
				if (currentPreference != null && currentPreference.isChecked()) {
					for (int i = 1; i < preferenceKeys.length; i++) {
						currentPreference = (CheckBoxPreference) findPreference(preferenceKeys[i]);
						if (currentPreference != null)
							currentPreference.setEnabled(false);
					}

					if (LatinIME.instance != null && LatinIME.instance.toolBar != null) {
						LatinIME.instance.toolBar.hideAllItems();
					}

				} else {

					for (int i = 1; i < preferenceKeys.length; i++) {
						currentPreference = (CheckBoxPreference) findPreference(preferenceKeys[i]);
						if (currentPreference != null) {
							currentPreference.setEnabled(true);
						}

					}
					if (LatinIME.instance != null && LatinIME.instance.toolBar != null) {
						LatinIME.instance.toolBar.refreshToolItems();
						LatinIME.instance.toolBar.refreshSettingItems();
					}
				}
			} else if (key.equals("pref_tool_bar_setting_size")
					|| key.equals("pref_tool_bar_setting_theme")
					|| key.equals("pref_tool_bar_setting_selector")
					|| key.equals("pref_tool_bar_setting_location")) {
				// Size, theme, selector and location belong to the setting items, so only
				// refreshSettingItems runs for them.
				currentPreference = (CheckBoxPreference) findPreference(preferenceKeys[0]);
				if (currentPreference != null) {
					// If hide-all was checked, setChecked(false) saves a change that calls this
					// listener again with the hide-all key, which re-enables every item and
					// refreshes both groups.
					currentPreference.setChecked(false);
				}

				if (LatinIME.instance != null && LatinIME.instance.toolBar != null) {
					LatinIME.instance.toolBar.refreshSettingItems();
				}

			} else {

				// The remaining keys (hide keyboard, search, mic, night mode, cool font) belong to
				// the tool items group.
				currentPreference = (CheckBoxPreference) findPreference(preferenceKeys[0]);
				if (currentPreference != null) {
					currentPreference.setChecked(false);
				}

				if (LatinIME.instance != null && LatinIME.instance.toolBar != null) {
					LatinIME.instance.toolBar.refreshToolItems();
				}
			}

		}
	}

}
