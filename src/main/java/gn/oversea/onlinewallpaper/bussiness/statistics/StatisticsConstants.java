/*
 * String codes that callers put into statistics records: one modular name per feature, then
 * target-type and action-type codes for each modular. The codes are short numeric strings reused
 * across modulars, so a code such as "1" only has meaning together with its modular.
 * YoujuStatisticsImpl joins a modular and an action into event names such as "Download_2".
 */
package gn.oversea.onlinewallpaper.bussiness.statistics;

public class StatisticsConstants {

	// Modular
	public static final String MODULAR_DETAIL = "Detail";
	/**
	 * Modular values are the readable names sent as the modular field and used as the prefix of
	 * event names in YoujuStatisticsImpl; keep them distinct, or events from different features
	 * merge.
	 */
	public static final String MODULAR_SET = "Set";
	public static final String MODULAR_DOWNLOAD = "Download";
	public static final String MODULAR_PREVIEW = "Preview";
	public static final String MODULAR_SHARE = "Share";
	public static final String MODULAR_WELCOME = "Welcome";
	public static final String MODULAR_EDITOR = "Editor";
	public static final String MODULAR_UPDATE = "Update";
	public static final String MODULAR_ACTIVE = "Active";
	public static final String MODULAR_DELETE = "Delete";
	public static final String MODULAR_FEEDBACK = "Feedback";
	public static final String MODULAR_HOME = "Home";
	public static final String MODULAR_LIKE = "Like";
	public static final String MODULAR_SIDEBAR = "Sidebar";
	public static final String MODULAR_AREA = "Area";

	// Detail
	public static final String TARGET_DETAIL_1 = "1";
	/**
	 * Each feature block pairs TARGET codes with ACTION codes. InternalStatisticsImpl copies them
	 * to the entry's target and action types, and YoujuStatisticsImpl sends them as targetType and
	 * actionType.
	 */
	public static final String ACTION_DETAIL_1 = "1";

	// Set
	public static final String TARGET_SET_1 = "1";
	public static final String ACTION_SET_1 = "1";

	// Download
	public static final String TARGET_DOWNLOAD_1 = "1";
	public static final String ACTION_DOWNLOAD_1 = "1";
	/**
	 * A second action under Download, so events split into Download_1 and Download_2 in
	 * YoujuStatisticsImpl.
	 */
	public static final String ACTION_DOWNLOAD_2 = "2";

	// Preview
	public static final String TARGET_PREVIEW_1 = "1";
	public static final String ACTION_PREVIEW_1 = "1";

	// Share
	public static final String TARGET_SHARE_1 = "1";
	public static final String ACTION_SHARE_1 = "1";

	// Welcome
	public static final String TARGET_WELCOME_1 = "1";
	/**
	 * Welcome has two targets and two actions; callers choose which pairs are sent, and nothing
	 * here checks them.
	 */
	public static final String TARGET_WELCOME_2 = "2";
	public static final String ACTION_WELCOME_1 = "1";
	public static final String ACTION_WELCOME_2 = "2";

	// Editor
	public static final String TARGET_EDITOR_1 = "1";
	public static final String TARGET_EDITOR_2 = "2";
	public static final String TARGET_EDITOR_3 = "3";
	/**
	 * Editor defines seven action codes but only three targets; nothing here ties an action to a
	 * target.
	 */
	public static final String ACTION_EDITOR_1 = "1";
	public static final String ACTION_EDITOR_2 = "2";
	public static final String ACTION_EDITOR_3 = "3";
	public static final String ACTION_EDITOR_4 = "4";
	public static final String ACTION_EDITOR_5 = "5";
	public static final String ACTION_EDITOR_6 = "6";
	public static final String ACTION_EDITOR_7 = "7";

	// Update
	public static final String TARGET_UPDATE_1 = "1";
	public static final String ACTION_UPDATE_1 = "1";
	public static final String ACTION_UPDATE_2 = "21";
	public static final String ACTION_UPDATE_3 = "3";
	public static final String ACTION_UPDATE_4 = "4";

	// Active
	public static final String ACTION_ACTIVE_1 = "1";
	public static final String ACTION_ACTIVE_2 = "2";
	public static final String TARGET_ACTIVE_1 = "1";
	public static final String TARGET_ACTIVE_2 = "2";

	// Delete
	public static final String TARGET_DELETE_1 = "1";
	public static final String ACTION_DELETE_1 = "1";

	// Feedback
	public static final String ACTION_FEEDBACK_1 = "1";
	public static final String ACTION_FEEDBACK_2 = "2";
	public static final String TARGET_FEEDBACK_1 = "1";

	// Home
	public static final String TARGET_HOME_1 = "1";
	/**
	 * Home and Area each define five target codes with a single action, so their events differ by
	 * targetType rather than by event name.
	 */
	public static final String TARGET_HOME_2 = "2";
	public static final String TARGET_HOME_3 = "3";
	public static final String TARGET_HOME_4 = "4";
	public static final String TARGET_HOME_5 = "5";
	public static final String ACTION_HOME_1 = "1";

	// Like
	public static final String TARGET_LIKE_1 = "1";
	public static final String ACTION_LIKE_1 = "1";

	// Sidebar
	public static final String TARGET_SIDEBAR_1 = "1";
	public static final String ACTION_SIDEBAR_1 = "1";

	// Area
	public static final String TARGET_AREA_1 = "1";
	public static final String TARGET_AREA_2 = "2";
	public static final String TARGET_AREA_3 = "3";
	public static final String TARGET_AREA_4 = "4";
	public static final String TARGET_AREA_5 = "5";
	public static final String ACTION_AREA_1 = "1";
}
