/*
 * Holds the settings of one custom keyboard theme: the package and chosen preset, a progress
 * value, a text color string, paths to background and preview images, and a color-change flag. It
 * is a plain bean; the only setter with logic bounds the preset index against ThemeManager's theme
 * count.
 */
package com.android.inputmethod.latin.settings;

import com.bralerix.theme.ThemeManager;

public class CustomThemeItem {
	private String themePackageName;
	private String timeStamp;
	private String themeChooseName;
	/**
	 * Read and written through getThemePreassembleIndex and setThemePreassembleIndex. The value -1
	 * means no valid preset, and it is 0 until the setter is first called.
	 */
	private int themeChooseIndex;
	private int progress;
	private String textcolor;
	private String backGroundPhotoPath;
	private String backGroundPhotoTopPath;
	private String backGroundPhotoDownPath;
	private String previewPhotoPath;
	private boolean themeColorChange;
	
	public String getBackGroundPhotoDownPath() {
		return backGroundPhotoDownPath;
	}
	public String getBackGroundPhotoPath() {
		return backGroundPhotoPath;
	}
	public String getBackGroundPhotoTopPath() {
		return backGroundPhotoTopPath;
	}
	public String getPreviewPhotoPath() {
		return previewPhotoPath;
	}
	public int getProgress() {
		return progress;
	}
	public String getTextcolor() {
		return textcolor;
	}
	public String getThemeChooseName() {
		return themeChooseName;
	}
	public String getThemePackageName() {
		return themePackageName;
	}
	public int getThemePreassembleIndex() {
		return themeChooseIndex;
	}
	public String getTimeStamp() {
		return timeStamp;
	}

	public boolean isThemeColorChange() {
		return themeColorChange;
	}
	public void setBackGroundPhotoDownPath(String backGroundPhotoDownPath) {
		this.backGroundPhotoDownPath = backGroundPhotoDownPath;
	}
	public void setBackGroundPhotoPath(String backGroundPhotoPath) {
		this.backGroundPhotoPath = backGroundPhotoPath;
	}
	public void setBackGroundPhotoTopPath(String backGroundPhotoTopPath) {
		this.backGroundPhotoTopPath = backGroundPhotoTopPath;
	}
	public void setPreviewPhotoPath(String previewPhotoPath) {
		this.previewPhotoPath = previewPhotoPath;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setTextcolor(String textcolor) {
		this.textcolor = textcolor;
	}
	public void setThemeChooseName(String themeChooseName) {
		this.themeChooseName = themeChooseName;
	}
	public void setThemeColorChange(boolean themeColorChange) {
		this.themeColorChange = themeColorChange;
	}
	public void setThemePackageName(String themePackageName) {
		this.themePackageName = themePackageName;
	}
	/**
	 * Keeps the index only from 0 to getThemeCount() minus one and stores -1 otherwise. Example:
	 * with 8 themes, 7 is kept while 8 or -2 becomes -1. The count is read on each call, so the
	 * result follows the theme list at that moment.
	 */
	public void setThemePreassembleIndex(int themePreassembleIndex) {
		if(themePreassembleIndex >= 0 && themePreassembleIndex < ThemeManager.getThemeCount()){
			this.themeChooseIndex = themePreassembleIndex;	
		}else{
			this.themeChooseIndex = -1;
		}
			
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
