package com.midenix.adsdk.model;

import com.midenix.adsdk.util.ClassNames;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Describes one advertised app. It is built either field by field from the Constants defaults or
 * from one JSON object in a server response. No getter returns null: the string getters store an
 * empty string, or a fixed company name, in place of a missing value. toString lists every field
 * for logging.
 */
public class AdInfo {
	
	private final static String logTag = ClassNames.getShortName(AdInfo.class);
	
	private long id;
	private String title;
	private String description;
	private String iconLink;
	
	private String packageName;
	private String appLink;
	private String company;
	private double ratings;
	
	private ArrayList categories;
	
	private String bannerLink;
	private String previewLink;	
	
	private String clickRecordUrl;
	private String conversionTrackUrl;
	private String impressionTrackUrl;
    
    public AdInfo() {
    	
    }

	/**
	 * Each present key is read and trimmed, and absent keys leave the field null. The link,
	 * company, package and tracking fields are read only when app_link is present, so an entry
	 * without it keeps just title, description and ratings.
	 */
	public AdInfo(final JSONObject jo) {
		// An exception, such as a value of the wrong type, stops parsing at that key. Fields set
		// before it stay set, and the object is still built.
		try {
			
			if (jo != null) {
				if (jo.has("title")) {
					this.title = jo.getString("title");
					this.title = this.title.trim();
				}

				if (jo.has("description")) {
					this.description = jo.getString("description");
					this.description = this.description.trim();
				}

				// A missing rating becomes 4.5 rather than zero.
				if (jo.has("ratings")) {
					this.ratings = jo.getDouble("ratings");
				} else {
					this.ratings = 4.5;
				}

				if (jo.has("app_link")) {
					this.appLink = jo.getString("app_link");
					this.appLink = this.appLink.trim();
					
					if (jo.has("banner_link")) {
						this.bannerLink = jo.getString("banner_link");
						this.bannerLink = this.bannerLink.trim();
					}
					
					if (jo.has("preview_link")) {
						this.previewLink = jo.getString("preview_link");
						this.previewLink = this.previewLink.trim();	
					}
					
					if (jo.has("company")) {
						this.company = jo.getString("company");
						this.company = this.company.trim();	
					}
					
					if (jo.has("icon_link")) {
						this.iconLink = jo.getString("icon_link");
						this.iconLink = this.iconLink.trim();	
					}
					
					if (jo.has("packageName")) {
						this.packageName = jo.getString("packageName");
						this.packageName = this.packageName.trim();	
					}
					
					if (jo.has("click_record_url")) {
						this.clickRecordUrl = jo.getString("click_record_url");
						this.clickRecordUrl = this.clickRecordUrl.trim();	
					}
					if (jo.has("conversion_track_url")) {
						this.conversionTrackUrl = jo.getString("conversion_track_url");
						this.conversionTrackUrl = this.conversionTrackUrl.trim();	
					}
					if (jo.has("impression_track_url")) {
						this.impressionTrackUrl = jo.getString("impression_track_url");
						this.impressionTrackUrl = this.impressionTrackUrl.trim();	
					}
				}

			}

		} catch (final Exception e) {
		}
		

	}


	public final String getCompany() {
		// An empty or missing company becomes "Acme", and that value is also written back into the
		// field.
		if (company == null || company.equals("")) {
			company = "Acme";
		}
		return company;
	}
	
	/**
	 * The setters store values as given, without the trimming the JSON constructor applies.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getClickRecordUrl() {
		if (clickRecordUrl == null) {
			clickRecordUrl = "";
		}
		return clickRecordUrl;
	}

	public final String getIconLink() {
		if (iconLink == null) {
			iconLink = "";
		}
		return iconLink;
	}

	public final void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}

	public final String getConversionTrackUrl() {
		if (conversionTrackUrl == null) {
			conversionTrackUrl = "";
		}
		return conversionTrackUrl;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getTitle() {
		if (this.title == null) {
			this.title = "";
		}
		return this.title;
	}

	public final void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public final String getPackageName() {
		if (this.packageName == null) {
			this.packageName = "";
		}
		return this.packageName;
	}

	public final String getAppLink() {
		if (this.appLink == null) {
			this.appLink = "";
		}
		return this.appLink;
	}

	@Override
	public String toString() {
		return logTag + " [id=" + id + ", ratings=" + ratings + ", title="
				+ title + ", description=" + description + ", icon_link="
				+ iconLink + ", preview_link=" + previewLink
				+ ", banner_link=" + bannerLink
				+ ", packageName=" + packageName + ", app_link=" + appLink
				+ ", category=" + categories + ", click_record_url="
				+ clickRecordUrl + ", conversion_track_url="
				+ conversionTrackUrl + ", impression_track_url="
				+ impressionTrackUrl
				+ ", company_name=" + company + "]";
	}
	
	
	
}
