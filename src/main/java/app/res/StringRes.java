/*
 * Holds string resource ids as static fields. Field names are snake_case from notification_title
 * to rate_app_later and camelCase after that. Only from versionPrefix to license do the resource
 * names match the field names exactly.
 */
package app.res;

import com.privitra.bigkeyboard.R;

/**
 * String resource ids.
 */
public abstract class StringRes {
	/**
	 * Title, message and channel name of the app's notification.
	 */
	public static int notification_title = R.string.notification_title;
	public static int notification_message = R.string.notification_message;
	public static int notification_channel_name = R.string.notification_channel_name;
	/**
	 * Generic OK and Cancel labels.
	 */
	public static int dialog_ok = R.string.dialog_ok;
	public static int dialog_cancel = R.string.dialog_cancel;
	/**
	 * From here to rate_app_later, each dialog has a title and message pair. Keyboard setup and
	 * the ad-free purchase add an OK label, and rating adds OK and later labels.
	 */
	public static int no_internet_title = R.string.no_internet_title;
	public static int no_internet_message = R.string.no_internet_message;
	public static int pending_purchase_title = R.string.pending_purchase_title;
	public static int pending_purchase_message = R.string.pending_purchase_message;
	public static int about_title = R.string.about_title;
	public static int about_message = R.string.about_message;
	public static int keyboard_setup_title = R.string.keyboard_setup_title;
	public static int keyboard_setup_message = R.string.keyboard_setup_message;
	public static int keyboard_setup_ok = R.string.keyboard_setup_ok;
	public static int buy_ad_free_title = R.string.buy_ad_free_title;
	public static int buy_ad_free_message = R.string.buy_ad_free_message;
	public static int buy_ad_free_ok = R.string.buy_ad_free_ok;
	public static int rate_app_title = R.string.rate_app_title;
	public static int rate_app_message = R.string.rate_app_message;
	public static int rate_app_ok = R.string.rate_app_ok;
	public static int rate_app_later = R.string.rate_app_later;
	/**
	 * Exit dialog: title, message, and the exit and stay button labels.
	 */
	public static int exitTitle = R.string.exit_title;
	public static int exitMessage = R.string.exit_message;
	public static int exitButton = R.string.exit_button;
	public static int stayButton = R.string.stay_button;
	/**
	 * Demo dialog title and message, with a continue button label.
	 */
	public static int demoTitle = R.string.demo_title;
	public static int demoMessage = R.string.demo_message;
	public static int continueButton = R.string.continue_button;
	public static int information = R.string.information;
	public static int introNext = R.string.intro_next;
	public static int introDone = R.string.intro_done;
	/**
	 * Five intro texts; DrawableRes also holds five intro images.
	 */
	public static int introTextOne = R.string.intro_text_one;
	public static int introTextTwo = R.string.intro_text_two;
	public static int introTextThree = R.string.intro_text_three;
	public static int introTextFour = R.string.intro_text_four;
	public static int introTextFive = R.string.intro_text_five;
	/**
	 * Titles for a new and an edited theme, and the save label.
	 */
	public static int newThemeTitle = R.string.new_theme_title;
	public static int editThemeTitle = R.string.edit_theme_title;
	public static int saveTheme = R.string.save_theme;

	public static int versionPrefix = R.string.versionPrefix;
	public static int permissionDialogTitle = R.string.permissionDialogTitle;
	public static int permissionDialogMessage = R.string.permissionDialogMessage;
	public static int permissionTitle = R.string.permissionTitle;
	public static int navigationDrawerOpen = R.string.navigationDrawerOpen;
	public static int navigationDrawerClose = R.string.navigationDrawerClose;
	public static int shareText = R.string.shareText;
	public static int settings = R.string.settings;
	public static int inputLanguage = R.string.inputLanguage;
	public static int keyboardView = R.string.keyboardView;
	public static int touchEffect = R.string.touchEffect;
	public static int keyShapeTitle = R.string.keyShapeTitle;
	public static int themes = R.string.themes;
	/**
	 * Title, message and confirm label for deleting a theme.
	 */
	public static int deleteThemeTitle = R.string.deleteThemeTitle;
	public static int deleteThemeMessage = R.string.deleteThemeMessage;
	public static int deleteThemeConfirm = R.string.deleteThemeConfirm;
	public static int license = R.string.license;
	/**
	 * These two return to snake_case resource names behind camelCase fields.
	 */
	public static int copiedToClipboard = R.string.copied_to_clipboard;
	public static int footerText = R.string.footer_text;
}
