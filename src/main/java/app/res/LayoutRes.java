/*
 * Holds layout resource ids as static fields, one per layout file.
 */
package app.res;

import com.privitra.bigkeyboard.R;

/**
 * Layout resource ids.
 */
public abstract class LayoutRes {
	public static int hex_color_input = R.layout.hex_color_input;
	public static int permission_dialog = R.layout.permission_dialog;
	public static int change_status_banner = R.layout.change_status_banner;

	public static int list_item = R.layout.list_item;
	public static int constraint_content = R.layout.constraint_content;
	public static int drawer_activity = R.layout.drawer_activity;
	public static int switch_row = R.layout.switch_row;
	public static int recycler_list = R.layout.recycler_list;
	public static int settings = R.layout.settings;
	public static int settings_panel = R.layout.settings_panel;
	public static int list_panel = R.layout.list_panel;
	public static int recycler_panel = R.layout.recycler_panel;
	public static int icon_text = R.layout.icon_text;
	public static int button_panel = R.layout.button_panel;
	public static int color_theme_grid = R.layout.color_theme_grid;
	/**
	 * headerLayout, themeCardLayout and keyboardLayout are the only camelCase fields here. They
	 * hold header_layout, theme_card_layout and keyboard_layout, so search by the resource name
	 * when tracing a layout file.
	 */
	public static int headerLayout = R.layout.header_layout;
	public static int home_pager = R.layout.home_pager;
	public static int item_image_text_row = R.layout.item_image_text_row;
	public static int themeCardLayout = R.layout.theme_card_layout;
	public static int theme_preview = R.layout.theme_preview;
	public static int keyboardLayout = R.layout.keyboard_layout;
}
