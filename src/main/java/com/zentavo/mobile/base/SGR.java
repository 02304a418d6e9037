/*
 * Builds a table of Android resource ids at run time. init asks the given Context's Resources for
 * each resource by name, type name and the Context's package name. It stores each returned int in
 * a public static field of a nested class named after the resource type, so other code can write
 * SGR.layout.sg_login where it would otherwise read a compile-time R constant. Fields hold 0 until
 * init runs, and stay 0 for any name the package lacks, because getIdentifier returns 0 then. init
 * leaves attr and styleable alone; styleable builds its array from attr's fields when it is first
 * loaded.
 */
package com.zentavo.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Everything here is static, and the nested classes group ids by type the same way Android's R
 * class does, so call sites read like R references. The fields are not compile-time constants
 * because their values arrive at run time. That means they cannot serve as case labels in a switch
 * or as annotation arguments; compare them with if/else instead. They are plain, non-volatile
 * ints, so another thread is sure to see the filled values only after a happens-before edge, such
 * as being started after init returns.
 */
public final class SGR {
	/**
	 * These are the type names passed as the second argument to getIdentifier, and each must equal
	 * the type name Android uses for that kind of resource. A misspelt value makes every lookup of
	 * that type return 0 without any exception. init reads them at each call, because they are
	 * ordinary static fields and not constants.
	 */
	private static String animType = "anim";
	/**
	 * colorType finds both plain color values and color state list files under res/color. For a
	 * state list, getColorStateList is the reader, while getColor returns only its default color.
	 */
	private static String colorType = "color";
	/**
	 * dimenType finds values declared as dimen resources. A size written literally inside a layout
	 * has no resource name, so it cannot be looked up through this type.
	 */
	private static String dimenType = "dimen";
	/**
	 * drawableType finds XML drawables such as selectors and shapes as well as images, because the
	 * type names the resource family, not the file format. Images placed under mipmap directories
	 * belong to the mipmap type and would come back as 0 through this one.
	 */
	private static String drawableType = "drawable";
	/**
	 * Holds the "layout" type name whatever the field's spelling. Every layout lookup in init goes
	 * through it, so changing this one string changes all of SGR.layout at once.
	 */
	private static String layoutleType = "layout";
	/**
	 * The "id" type covers view ids declared with @+id in the package's layouts. Within one
	 * package a given id name resolves to a single integer, whichever layout declares it and
	 * however many do.
	 */
	private static String idType = "id";
	/**
	 * styleType covers both themes and view styles, because Android files both under the one style
	 * type. Theme names such as sg_AppTheme therefore go through it too.
	 */
	private static String styleType = "style";
	/**
	 * stringType finds single strings only. String arrays live under a different type name, so an
	 * array resource looked up with this value returns 0.
	 */
	private static String stringType = "string";
	private static String stringArrayType = "array";
	
	/**
	 * Fills the nested classes by looking each resource up by name, so call it with any Context of
	 * the app before reading SGR fields. Until it runs they read 0, the int default, and passing 0
	 * to setContentView, getString or inflate throws Resources.NotFoundException. Each assignment
	 * is an independent lookup, so statement order does not matter and a missing resource affects
	 * only its own field. Calling init again repeats every lookup and writes back the same values
	 * for the same package.
	 */
	public static void init(Context mContext){
		// A null Context throws NullPointerException here, before any field is written, so a
		// failed call leaves every field as it was. After this line getIdentifier reports a
		// missing name by returning 0 rather than by throwing, so the rest of init runs to the
		// end.
		Resources resource = mContext.getResources();
		// The package name is the third getIdentifier argument, so names resolve in the package of
		// the Context passed in, which for an application or activity context is the running app
		// itself. A Context created for another package would make every lookup search that
		// package instead.
		String packName = mContext.getPackageName();
		
		// String ids are meant for getString or getText, which pick the text for the current
		// locale and configuration each time they are called. The id does not change when the
		// language changes, so one run of init stays valid afterwards. For a name missing from the
		// package the field holds 0, and getString(0) throws Resources.NotFoundException at the
		// call site rather than here.
		SGR.string.sg_topbar_ret = resource.getIdentifier("sg_topbar_ret", stringType, packName);
		// Each line names the resource twice, once as the Java field and once as the quoted
		// string. Only the string takes part in the lookup, so the two can drift apart without any
		// compile error; keep them in step when renaming.
		SGR.string.sg_img_desc = resource.getIdentifier("sg_img_desc", stringType, packName);
		SGR.string.sg_network_error = resource.getIdentifier("sg_network_error", stringType, packName);
		SGR.string.sg_unknown_error = resource.getIdentifier("sg_unknown_error", stringType, packName);
		SGR.string.sg_input_form_error = resource.getIdentifier("sg_input_form_error", stringType, packName);
		SGR.string.sg_is_logining = resource.getIdentifier("sg_is_logining", stringType, packName);
		SGR.string.sg_register_success = resource.getIdentifier("sg_register_success", stringType, packName);
		SGR.string.sg_is_registering = resource.getIdentifier("sg_is_registering", stringType, packName);
		SGR.string.sg_error_parameters = resource.getIdentifier("sg_error_parameters", stringType, packName);
		SGR.string.sg_password_null = resource.getIdentifier("sg_password_null", stringType, packName);
		SGR.string.sg_sgAcount_check = resource.getIdentifier("sg_sgAcount_check", stringType, packName);
		SGR.string.sg_error_input = resource.getIdentifier("sg_error_input", stringType, packName);
		SGR.string.sg_error_input_phone = resource.getIdentifier("sg_error_input_phone", stringType, packName);
		SGR.string.sg_progress_wait = resource.getIdentifier("sg_progress_wait", stringType, packName);
		SGR.string.sg_fcm_title = resource.getIdentifier("sg_fcm_title", stringType, packName);
		SGR.string.sg_changepwd_title = resource.getIdentifier("sg_changepwd_title", stringType, packName);
		SGR.string.sg_personal_center_bindphone = resource.getIdentifier("sg_personal_center_bindphone", stringType, packName);
		SGR.string.sg_phoneandqq = resource.getIdentifier("sg_phoneandqq", stringType, packName);
		SGR.string.sg_show_cancel = resource.getIdentifier("sg_show_cancel", stringType, packName);
		SGR.string.sg_show_ensure = resource.getIdentifier("sg_show_ensure", stringType, packName);
		SGR.string.sg_title_back = resource.getIdentifier("sg_title_back", stringType, packName);
		SGR.string.sg_title_help = resource.getIdentifier("sg_title_help", stringType, packName);
		SGR.string.sg_title_exit = resource.getIdentifier("sg_title_exit", stringType, packName);
		SGR.string.sg_important_update = resource.getIdentifier("sg_important_update", stringType, packName);
		// The _2 names are separate string resources with ids of their own. Nothing here links
		// them to the unsuffixed names, so one can resolve while the other stays 0.
		SGR.string.sg_version_force_normal_2 = resource.getIdentifier("sg_version_force_normal_2", stringType, packName);
		SGR.string.sg_version_force_normal = resource.getIdentifier("sg_version_force_normal", stringType, packName);
		SGR.string.sg_version_intro_normal_2 = resource.getIdentifier("sg_version_intro_normal_2", stringType, packName);
		SGR.string.sg_version_intro_normal = resource.getIdentifier("sg_version_intro_normal", stringType, packName);
		SGR.string.sg_update_tip = resource.getIdentifier("sg_update_tip", stringType, packName);
		SGR.string.sg_update_now = resource.getIdentifier("sg_update_now", stringType, packName);
		SGR.string.sg_cancel = resource.getIdentifier("sg_cancel", stringType, packName);
		SGR.string.sg_app_download_progress_1 = resource.getIdentifier("sg_app_download_progress_1", stringType, packName);
		SGR.string.sg_app_download_progress_2 = resource.getIdentifier("sg_app_download_progress_2", stringType, packName);
		SGR.string.sg_app_download_progress_3 = resource.getIdentifier("sg_app_download_progress_3", stringType, packName);
		// If this text contains format specifiers, getString(id, args) fills them in. The id alone
		// says nothing about how many arguments the text expects, so that contract lives in the
		// string resource, not in this class.
		SGR.string.sg_version_update_download_percent = resource.getIdentifier("sg_version_update_download_percent", stringType, packName);
		SGR.string.sg_downapp_finish_instant = resource.getIdentifier("sg_downapp_finish_instant", stringType, packName);
		SGR.string.sg_downapp_install_confirm_title = resource.getIdentifier("sg_downapp_install_confirm_title", stringType, packName);
		SGR.string.sg_instant = resource.getIdentifier("sg_instant", stringType, packName);
		SGR.string.sg_version_update_loaded = resource.getIdentifier("sg_version_update_loaded", stringType, packName);
		SGR.string.sg_version_update_loading = resource.getIdentifier("sg_version_update_loading", stringType, packName);
		SGR.string.sg_version_download_progress = resource.getIdentifier("sg_version_download_progress", stringType, packName);
		SGR.string.sg_version_download_progress_2 = resource.getIdentifier("sg_version_download_progress_2", stringType, packName);
		SGR.string.sg_operation_frequently = resource.getIdentifier("sg_operation_frequently", stringType, packName);
		SGR.string.sg_personal_center_bindphone_no = resource.getIdentifier("sg_personal_center_bindphone_no", stringType, packName);
		// Unlike its neighbours this name has no sg_ prefix. It resolves to whatever string named
		// app_name the package holds, which is the same resource any other code reading app_name
		// gets.
		SGR.string.app_name = resource.getIdentifier("app_name", stringType, packName);
		
		// Style ids, usable as themes or as the style argument of views and dialogs. A style
		// missing from the package leaves 0 here. Passed to the Dialog(Context, int) constructor,
		// 0 selects the default dialog theme instead of failing, so a missing style shows up as a
		// wrong look rather than an exception.
		SGR.style.sg_AppTheme = resource.getIdentifier("sg_AppTheme", styleType, packName);
		// Names are matched exactly, case included. For example, getIdentifier("sg_logindialog",
		// styleType, packName) is a different name from the one on this line and returns 0 unless
		// the package also defines a style with that spelling.
		SGR.style.sg_LoginDialog = resource.getIdentifier("sg_LoginDialog", styleType, packName);
		SGR.style.sg_LoginDialog_red = resource.getIdentifier("sg_LoginDialog_red", styleType, packName);
		SGR.style.sg_TipDialog = resource.getIdentifier("sg_TipDialog", styleType, packName);
		SGR.style.sg_PayDialog_ysdk = resource.getIdentifier("sg_PayDialog_ysdk", styleType, packName);
		SGR.style.sg_PayDialog_vivo = resource.getIdentifier("sg_PayDialog_vivo", styleType, packName);
		// sg_dialogWindowAnim is looked up as a style, not as an animation. The only animation
		// resource is resolved separately under animType further down, and the two kinds cannot
		// stand in for each other.
		SGR.style.sg_dialogWindowAnim = resource.getIdentifier("sg_dialogWindowAnim", styleType, packName);
		// Styles applied through a style attribute in layout XML are resolved by the inflater
		// directly from the package. Fields like these are needed only where Java code applies a
		// style itself.
		SGR.style.sg_login_input_area = resource.getIdentifier("sg_login_input_area", styleType, packName);
		SGR.style.sg_pay_outer_area = resource.getIdentifier("sg_pay_outer_area", styleType, packName);
		SGR.style.sg_pay_inner_area = resource.getIdentifier("sg_pay_inner_area", styleType, packName);
		SGR.style.sg_pay_choice_view_style = resource.getIdentifier("sg_pay_choice_view_style", styleType, packName);
		SGR.style.sg_title_text_style = resource.getIdentifier("sg_title_text_style", styleType, packName);
		SGR.style.sg_title_btn_text_style = resource.getIdentifier("sg_title_btn_text_style", styleType, packName);
		SGR.style.sg_content_text_style = resource.getIdentifier("sg_content_text_style", styleType, packName);
		SGR.style.sg_pay_text_clause = resource.getIdentifier("sg_pay_text_clause", styleType, packName);
		SGR.style.sg_pay_text_yellow = resource.getIdentifier("sg_pay_text_yellow", styleType, packName);
		SGR.style.sg_pay_text_yellow_more = resource.getIdentifier("sg_pay_text_yellow_more", styleType, packName);
		SGR.style.sg_option_edittext_style = resource.getIdentifier("sg_option_edittext_style", styleType, packName);
		SGR.style.sg_option_textview_style = resource.getIdentifier("sg_option_textview_style", styleType, packName);
		SGR.style.sg_option_margin_style = resource.getIdentifier("sg_option_margin_style", styleType, packName);
		SGR.style.sg_option_item_margin_style = resource.getIdentifier("sg_option_item_margin_style", styleType, packName);
		// If this id goes to PopupWindow.setAnimationStyle and the style is missing, the 0 it
		// holds means no animation there rather than an error. A popup would then simply appear
		// without its transition.
		SGR.style.sg_popwindow_anim_style = resource.getIdentifier("sg_popwindow_anim_style", styleType, packName);
		
		// This is the only animation lookup. AnimationUtils.loadAnimation with the stored id
		// returns the Animation, but with 0, which is what a missing anim/sg_login_anim leaves, it
		// throws Resources.NotFoundException.
		SGR.anim.sg_login_anim = resource.getIdentifier("sg_login_anim", animType, packName);
		
		// These are color ids, not color values, so resolve them with getColor or
		// ContextCompat.getColor before handing them to setTextColor or setBackgroundColor.
		// Passing the id straight to those methods paints with the id's bits read as an ARGB
		// value, and nothing warns about it.
		SGR.color.sg_white = resource.getIdentifier("sg_white", colorType, packName);
		SGR.color.sg_black = resource.getIdentifier("sg_black", colorType, packName);
		SGR.color.sg_progress_text = resource.getIdentifier("sg_progress_text", colorType, packName);
		SGR.color.sg_theme_color = resource.getIdentifier("sg_theme_color", colorType, packName);
		
		// Dimension ids, which getDimensionPixelSize or getDimension turns into pixels for the
		// current display. For example, if sg_margin_size were defined as 10dp, a screen with
		// density 2.0 would give 10 × 2.0 = 20 px. Read sizes through Resources; never treat the
		// id itself as a size.
		SGR.dimen.sg_margin_size = resource.getIdentifier("sg_margin_size", dimenType, packName);
		SGR.dimen.sg_option_item_marginLeft = resource.getIdentifier("sg_option_item_marginLeft", dimenType, packName);
		SGR.dimen.sg_register_agreement_text_size = resource.getIdentifier("sg_register_agreement_text_size", dimenType, packName);
		SGR.dimen.sg_portrait_add_text_size = resource.getIdentifier("sg_portrait_add_text_size", dimenType, packName);
		SGR.dimen.sg_option_margin_top = resource.getIdentifier("sg_option_margin_top", dimenType, packName);
		SGR.dimen.sg_pay_tip_text_size = resource.getIdentifier("sg_pay_tip_text_size", dimenType, packName);
		SGR.dimen.sg_platform_image_size = resource.getIdentifier("sg_platform_image_size", dimenType, packName);
		SGR.dimen.sg_20 = resource.getIdentifier("sg_20", dimenType, packName);
		
		// A second block of color lookups. Splitting it from the first block changes nothing,
		// because no assignment in init reads any other SGR field.
		SGR.color.sg_dialog_button = resource.getIdentifier("sg_dialog_button", colorType, packName);
		SGR.color.sg_gray_color = resource.getIdentifier("sg_gray_color", colorType, packName);
		
		// The selected and unselected images come as true/false pairs, and each half is its own
		// lookup. A package that defines only the true image gets a real id for it and 0 for the
		// false one.
		SGR.drawable.sg_pay_select_true_vivo = resource.getIdentifier("sg_pay_select_true_vivo", drawableType, packName);
		SGR.drawable.sg_pay_select_false_vivo = resource.getIdentifier("sg_pay_select_false_vivo", drawableType, packName);
		
		SGR.drawable.sg_pay_select_true_oppo = resource.getIdentifier("sg_pay_select_true_oppo", drawableType, packName);
		SGR.drawable.sg_pay_select_false_oppo = resource.getIdentifier("sg_pay_select_false_oppo", drawableType, packName);
		
		SGR.drawable.sg_pay_select_true_huawei = resource.getIdentifier("sg_pay_select_true_huawei", drawableType, packName);
		SGR.drawable.sg_pay_select_false_huawei = resource.getIdentifier("sg_pay_select_false_huawei", drawableType, packName);

		SGR.drawable.sg_xiaomi_pay_select_background = resource.getIdentifier("sg_xiaomi_pay_select_background", drawableType, packName);
		SGR.drawable.sg_xiaomi_pay_unselected_background = resource.getIdentifier("sg_xiaomi_pay_unselected_background", drawableType, packName);
		
		SGR.drawable.sg_progress_black = resource.getIdentifier("sg_progress_black", drawableType, packName);
		SGR.drawable.sg_progress_black_ring = resource.getIdentifier("sg_progress_black_ring", drawableType, packName);
		
		// The drawable sg_voucher shares its name with the layout sg_voucher looked up later. The
		// type argument keeps them apart, so the two fields receive different ids, and the
		// separate nested classes keep their Java names from clashing.
		SGR.drawable.sg_voucher = resource.getIdentifier("sg_voucher", drawableType, packName);
		
		SGR.drawable.sg_red_bg_round = resource.getIdentifier("sg_red_bg_round", drawableType, packName);
		SGR.drawable.sg_gray_bg_round = resource.getIdentifier("sg_gray_bg_round", drawableType, packName);
		SGR.drawable.sg_toolbar_normalbtn_right = resource.getIdentifier("sg_toolbar_normalbtn_right", drawableType, packName);
		SGR.drawable.sg_toolbar_normalbtn_left = resource.getIdentifier("sg_toolbar_normalbtn_left", drawableType, packName);
		SGR.drawable.sg_toolbar_normalbtn = resource.getIdentifier("sg_toolbar_normalbtn", drawableType, packName);
		
		SGR.drawable.sg_hongbao_float_big = resource.getIdentifier("sg_hongbao_float_big", drawableType, packName);
		SGR.drawable.sg_hongbao_float_small = resource.getIdentifier("sg_hongbao_float_small", drawableType, packName);
		SGR.drawable.sg_msg_notice = resource.getIdentifier("sg_msg_notice", drawableType, packName);
		SGR.drawable.sg_msg_notice_already = resource.getIdentifier("sg_msg_notice_already", drawableType, packName);
		// floatview_msg, homepage_check and msg_check carry no sg_ prefix. A drawable name maps to
		// one resource per package, so if other code in the app ships a drawable with one of these
		// names, both end up as one resource and this field points to whichever file the package
		// contains.
		SGR.drawable.floatview_msg = resource.getIdentifier("floatview_msg", drawableType, packName);
		SGR.drawable.sg_floatview_msg_check = resource.getIdentifier("sg_floatview_msg_check", drawableType, packName);
		SGR.drawable.homepage_check = resource.getIdentifier("homepage_check", drawableType, packName);
		SGR.drawable.msg_check = resource.getIdentifier("msg_check", drawableType, packName);
		SGR.drawable.sg_already_gotomsg = resource.getIdentifier("sg_already_gotomsg", drawableType, packName);
		SGR.drawable.sg_gotomsg = resource.getIdentifier("sg_gotomsg", drawableType, packName);
		SGR.drawable.sg_game_error_bg = resource.getIdentifier("sg_game_error_bg", drawableType, packName);
		SGR.drawable.sg_game_face = resource.getIdentifier("sg_game_face", drawableType, packName);
		SGR.drawable.sg_input_bg = resource.getIdentifier("sg_input_bg", drawableType, packName);
		SGR.drawable.sg_login_dropdown_icon = resource.getIdentifier("sg_login_dropdown_icon", drawableType, packName);
		SGR.drawable.sg_login_to_register_selector = resource.getIdentifier("sg_login_to_register_selector", drawableType, packName);
		SGR.drawable.sg_progress_large = resource.getIdentifier("sg_progress_large", drawableType, packName);
		SGR.drawable.sg_history_dropdown_select = resource.getIdentifier("sg_history_dropdown_select", drawableType, packName);
		SGR.drawable.sg_history_dropdown_user = resource.getIdentifier("sg_history_dropdown_user", drawableType, packName);
		SGR.drawable.sg_login_bg = resource.getIdentifier("sg_login_bg", drawableType, packName);
		SGR.drawable.sg_login_logo = resource.getIdentifier("sg_login_logo", drawableType, packName);
		SGR.drawable.sg_login_logo_tab = resource.getIdentifier("sg_login_logo_tab", drawableType, packName);
		SGR.drawable.sg_login_remote = resource.getIdentifier("sg_login_remote", drawableType, packName);
		SGR.drawable.sg_pay_content_bg = resource.getIdentifier("sg_pay_content_bg", drawableType, packName);
		SGR.drawable.sg_login_default_del = resource.getIdentifier("sg_login_default_del", drawableType, packName);
		SGR.drawable.sg_progressdialog_bg = resource.getIdentifier("sg_progressdialog_bg", drawableType, packName);
		SGR.drawable.sg_progressdialog_icon = resource.getIdentifier("sg_progressdialog_icon", drawableType, packName);
		SGR.drawable.sg_bbs_logo = resource.getIdentifier("sg_bbs_logo", drawableType, packName);
		SGR.drawable.sg_password = resource.getIdentifier("sg_password", drawableType, packName);
		SGR.drawable.sg_pop_back = resource.getIdentifier("sg_pop_back", drawableType, packName);
		// _land and _port are two resource names, so the calling code chooses between them.
		// Resource qualifiers such as -land pick among files that share one name, so they play no
		// part in choosing between these two.
		SGR.drawable.sg_alipay_land = resource.getIdentifier("sg_alipay_land", drawableType, packName);
		SGR.drawable.sg_alipay_port = resource.getIdentifier("sg_alipay_port", drawableType, packName);
		SGR.drawable.sg_demo_u16_original = resource.getIdentifier("sg_demo_u16_original", drawableType, packName);
		SGR.drawable.sg_checkbox_true = resource.getIdentifier("sg_checkbox_true", drawableType, packName);
		SGR.drawable.sg_checkbox_false = resource.getIdentifier("sg_checkbox_false", drawableType, packName);
		SGR.drawable.sg_checkbox_autologin = resource.getIdentifier("sg_checkbox_autologin", drawableType, packName);
		SGR.drawable.sg_hongbao_checked = resource.getIdentifier("sg_hongbao_checked", drawableType, packName);
		SGR.drawable.sg_hongbao_uncheck = resource.getIdentifier("sg_hongbao_uncheck", drawableType, packName);
		SGR.drawable.sg_hongbao_user_checked = resource.getIdentifier("sg_hongbao_user_checked", drawableType, packName);
		SGR.drawable.sg_hongbao_user_uncheck = resource.getIdentifier("sg_hongbao_user_uncheck", drawableType, packName);
		SGR.drawable.sg_hongbao_red_button = resource.getIdentifier("sg_hongbao_red_button", drawableType, packName);
		SGR.drawable.sg_hongbao_drak_red_button = resource.getIdentifier("sg_hongbao_drak_red_button", drawableType, packName);
		SGR.drawable.sg_hongbao_white_button = resource.getIdentifier("sg_hongbao_white_button", drawableType, packName);
		SGR.drawable.sg_hongbao_radiobutton_unselect = resource.getIdentifier("sg_hongbao_radiobutton_unselect", drawableType, packName);
		SGR.drawable.sg_hongbao_radiobutton_selected = resource.getIdentifier("sg_hongbao_radiobutton_selected", drawableType, packName);
		SGR.drawable.sg_hongbao_radio_uncheck = resource.getIdentifier("sg_hongbao_radio_uncheck", drawableType, packName);
		SGR.drawable.sg_hongbao_radio_checked = resource.getIdentifier("sg_hongbao_radio_checked", drawableType, packName);
		SGR.drawable.sg_hongbao_dialog_gray_button = resource.getIdentifier("sg_hongbao_dialog_gray_button", drawableType, packName);
		SGR.drawable.sg_hongbao_item_button = resource.getIdentifier("sg_hongbao_item_button", drawableType, packName);
		SGR.drawable.sg_dialog_uncheck = resource.getIdentifier("sg_dialog_uncheck", drawableType, packName);
		SGR.drawable.sg_dialog_checked = resource.getIdentifier("sg_dialog_checked", drawableType, packName);
		SGR.drawable.sg_pwd_show = resource.getIdentifier("sg_pwd_show", drawableType, packName);
		SGR.drawable.sg_pwd_hide = resource.getIdentifier("sg_pwd_hide", drawableType, packName);
		SGR.drawable.sg_dialog_rechagne_unselect = resource.getIdentifier("sg_dialog_rechagne_unselect", drawableType, packName);
		SGR.drawable.sg_dialog_rechagne_selected = resource.getIdentifier("sg_dialog_rechagne_selected", drawableType, packName);
		// sg_gray_bg_round_bang and sg_gray_bg_round_bang_ two lines down, which ends in an
		// underscore, are distinct legal names with separate fields. A slip between them silently
		// picks the other image, or 0.
		SGR.drawable.sg_gray_bg_round_bang = resource.getIdentifier("sg_gray_bg_round_bang", drawableType, packName);
		SGR.drawable.sg_white_bg_round = resource.getIdentifier("sg_white_bg_round", drawableType, packName);
		SGR.drawable.sg_gray_bg_round_bang_ = resource.getIdentifier("sg_gray_bg_round_bang_", drawableType, packName);

		// Layout ids for LayoutInflater.inflate, setContentView or a dialog's content view. A
		// layout's name is its file name under res/layout without the .xml extension, so renaming
		// the file means changing the quoted string here; the Java field name plays no part in the
		// lookup.
		SGR.layout.sg_layout_sybviewpager = resource.getIdentifier("sg_layout_sybviewpager", layoutleType, packName);
		SGR.layout.sg_item_hongbao_rechange = resource.getIdentifier("sg_item_hongbao_rechange", layoutleType, packName);
		SGR.layout.sg_item_sybviewpager_title = resource.getIdentifier("sg_item_sybviewpager_title", layoutleType, packName);
		SGR.layout.sg_container_gift_list = resource.getIdentifier("sg_container_gift_list", layoutleType, packName);
		SGR.layout.sg_service_floatwindow = resource.getIdentifier("sg_service_floatwindow", layoutleType, packName);
		SGR.layout.sg_floatview_right_bg = resource.getIdentifier("sg_floatview_right_bg", layoutleType, packName);
		SGR.layout.sg_floatview_left_bg = resource.getIdentifier("sg_floatview_left_bg", layoutleType, packName);
		SGR.layout.sg_floatview_popumenu = resource.getIdentifier("sg_floatview_popumenu", layoutleType, packName);
		SGR.layout.sg_getgiftcode_pop = resource.getIdentifier("sg_getgiftcode_pop", layoutleType, packName);
		SGR.layout.sg_downloadgame_sure = resource.getIdentifier("sg_downloadgame_sure", layoutleType, packName);
		SGR.layout.sg_personcenter_gameintroduce = resource.getIdentifier("sg_personcenter_gameintroduce", layoutleType, packName);
		SGR.layout.sg_msg_fragment_detail = resource.getIdentifier("sg_msg_fragment_detail", layoutleType, packName);
		SGR.layout.sg_gift_fragment_detail = resource.getIdentifier("sg_gift_fragment_detail", layoutleType, packName);
		SGR.layout.sg_listview_fragment_personcenter_gift = resource.getIdentifier("sg_listview_fragment_personcenter_gift", layoutleType, packName);
		SGR.layout.sg_notificationbar = resource.getIdentifier("sg_notificationbar", layoutleType, packName);
		SGR.layout.sg_listview_fragment_personcenter_download = resource.getIdentifier("sg_listview_fragment_personcenter_download", layoutleType, packName);
		SGR.layout.sg_listview_fragment_personcenter_msg = resource.getIdentifier("sg_listview_fragment_personcenter_msg", layoutleType, packName);
		SGR.layout.sg_personcenter_msg_fragment = resource.getIdentifier("sg_personcenter_msg_fragment", layoutleType, packName);
		SGR.layout.sg_personcenter_gift_fragment = resource.getIdentifier("sg_personcenter_gift_fragment", layoutleType, packName);
		SGR.layout.sg_personcenter_download_fragment = resource.getIdentifier("sg_personcenter_download_fragment", layoutleType, packName);
		SGR.layout.sg_forget_password = resource.getIdentifier("sg_forget_password", layoutleType, packName);
		SGR.layout.sg_login = resource.getIdentifier("sg_login", layoutleType, packName);
		SGR.layout.sg_choice_login_way_dialog = resource.getIdentifier("sg_choice_login_way_dialog", layoutleType, packName);
		SGR.layout.sg_login_new_dialog = resource.getIdentifier("sg_login_new_dialog", layoutleType, packName);
		SGR.layout.sg_login_history_popup = resource.getIdentifier("sg_login_history_popup", layoutleType, packName);
		// Both a string and a layout are named sg_network_error. Each lookup passes its own type,
		// so SGR.string.sg_network_error and SGR.layout.sg_network_error hold different ids. Using
		// one where the other is expected fails at the resource call, not at compile time.
		SGR.layout.sg_network_error = resource.getIdentifier("sg_network_error", layoutleType, packName);
		// Each pay screen variant has a layout of its own, found by its own suffixed name. A build
		// that ships only some of these layouts gets 0 for the others, which matters only if code
		// inflates them.
		SGR.layout.sg_pay_frame_zentavo = resource.getIdentifier("sg_pay_frame_zentavo", layoutleType, packName);
		SGR.layout.sg_pay_frame_ysdk = resource.getIdentifier("sg_pay_frame_ysdk", layoutleType, packName);
		SGR.layout.sg_pay_frame_vivo = resource.getIdentifier("sg_pay_frame_vivo", layoutleType, packName);
		SGR.layout.sg_pay_frame_xiaomi = resource.getIdentifier("sg_pay_frame_xiaomi", layoutleType, packName);
		SGR.layout.sg_pay_frame_oppo = resource.getIdentifier("sg_pay_frame_oppo", layoutleType, packName);
		SGR.layout.sg_pay_frame_huawei = resource.getIdentifier("sg_pay_frame_huawei", layoutleType, packName);
		SGR.layout.sg_pay_intercept = resource.getIdentifier("sg_pay_intercept", layoutleType, packName);
		SGR.layout.sg_pay_intercept_ysdk = resource.getIdentifier("sg_pay_intercept_ysdk", layoutleType, packName);
		SGR.layout.sg_progressdialog = resource.getIdentifier("sg_progressdialog", layoutleType, packName);
		SGR.layout.sg_register = resource.getIdentifier("sg_register", layoutleType, packName);
		SGR.layout.sg_register_phone = resource.getIdentifier("sg_register_phone", layoutleType, packName);
		SGR.layout.sg_register_title = resource.getIdentifier("sg_register_title", layoutleType, packName);
		SGR.layout.sg_set_password = resource.getIdentifier("sg_set_password", layoutleType, packName);
		SGR.layout.sg_title_bar = resource.getIdentifier("sg_title_bar", layoutleType, packName);
		SGR.layout.sg_version_update = resource.getIdentifier("sg_version_update", layoutleType, packName);
		SGR.layout.sg_homepage = resource.getIdentifier("sg_homepage", layoutleType, packName);
		SGR.layout.sg_hongbao_activity = resource.getIdentifier("sg_hongbao_activity", layoutleType, packName);
		SGR.layout.sg_voucher_dialog = resource.getIdentifier("sg_voucher_dialog", layoutleType, packName);
		SGR.layout.sg_item_hongbao = resource.getIdentifier("sg_item_hongbao", layoutleType, packName);
		SGR.layout.sg_hongbao_fragment = resource.getIdentifier("sg_hongbao_fragment", layoutleType, packName);
		SGR.layout.sg_hongbao_user_fragment = resource.getIdentifier("sg_hongbao_user_fragment", layoutleType, packName);
		SGR.layout.sg_changepwd_layout = resource.getIdentifier("sg_changepwd_layout", layoutleType, packName);
		SGR.layout.sg_bindingphone = resource.getIdentifier("sg_bindingphone", layoutleType, packName);
		SGR.layout.sg_register_agreement = resource.getIdentifier("sg_register_agreement", layoutleType, packName);
		SGR.layout.sg_setpwd = resource.getIdentifier("sg_setpwd", layoutleType, packName);
		SGR.layout.sg_changepwd = resource.getIdentifier("sg_changepwd", layoutleType, packName);
		SGR.layout.sg_forgetpwd = resource.getIdentifier("sg_forgetpwd", layoutleType, packName);
		SGR.layout.sg_online_service = resource.getIdentifier("sg_online_service", layoutleType, packName);
		SGR.layout.sg_online = resource.getIdentifier("sg_online", layoutleType, packName);
		SGR.layout.sg_webview_layout = resource.getIdentifier("sg_webview_layout", layoutleType, packName);
		SGR.layout.sg_msg = resource.getIdentifier("sg_msg", layoutleType, packName);
		SGR.layout.sg_gift = resource.getIdentifier("sg_gift", layoutleType, packName);
		SGR.layout.sg_kefu = resource.getIdentifier("sg_kefu", layoutleType, packName);
		SGR.layout.sg_fcm_layout = resource.getIdentifier("sg_fcm_layout", layoutleType, packName);
		SGR.layout.sg_fcm = resource.getIdentifier("sg_fcm", layoutleType, packName);
		SGR.layout.sg_float_mark = resource.getIdentifier("sg_float_mark", layoutleType, packName);
		SGR.layout.sg_float_menu = resource.getIdentifier("sg_float_menu", layoutleType, packName);
		SGR.layout.sg_gamenotice = resource.getIdentifier("sg_gamenotice", layoutleType, packName);
		SGR.layout.sg_web_recharge = resource.getIdentifier("sg_web_recharge", layoutleType, packName);
		SGR.layout.sg_exit_fragment = resource.getIdentifier("sg_exit_fragment", layoutleType, packName);
		SGR.layout.sg_tip_dialogfragment = resource.getIdentifier("sg_tip_dialogfragment", layoutleType, packName);
		SGR.layout.sg_message = resource.getIdentifier("sg_message", layoutleType, packName);
		SGR.layout.sg_notice = resource.getIdentifier("sg_notice", layoutleType, packName);
		SGR.layout.sg_hongbao_rechange = resource.getIdentifier("sg_hongbao_rechange", layoutleType, packName);
		SGR.layout.sg_hongbao_packmoney_details = resource.getIdentifier("sg_hongbao_packmoney_details", layoutleType, packName);
		SGR.layout.sg_item_hongbao_packmoney_details = resource.getIdentifier("sg_item_hongbao_packmoney_details", layoutleType, packName);
		// sg_webview and sg_webview_layout are both layouts, and an id named sg_webview_layout is
		// also looked up later under idType. Each pairing of name and type is an independent
		// lookup with its own result.
		SGR.layout.sg_webview = resource.getIdentifier("sg_webview", layoutleType, packName);
		SGR.layout.sg_qrcode = resource.getIdentifier("sg_qrcode", layoutleType, packName);
		SGR.layout.sg_fast_login = resource.getIdentifier("sg_fast_login", layoutleType, packName);
		SGR.layout.sg_welcome_back = resource.getIdentifier("sg_welcome_back", layoutleType, packName);
		SGR.layout.sg_voucher = resource.getIdentifier("sg_voucher", layoutleType, packName);
		SGR.layout.sg_minor_notice_dialog = resource.getIdentifier("sg_minor_notice_dialog", layoutleType, packName);
		SGR.layout.sg_privacy_window_dialog = resource.getIdentifier("sg_privacy_window_dialog", layoutleType, packName);
		SGR.layout.sg_purview_window_dialog = resource.getIdentifier("sg_purview_window_dialog", layoutleType, packName);
		SGR.layout.sg_qa_ad_popup_dialog = resource.getIdentifier("sg_qa_ad_popup_dialog", layoutleType, packName);
		SGR.layout.sg_custom_toast = resource.getIdentifier("sg_custom_toast", layoutleType, packName);
		SGR.layout.sg_update_dialog = resource.getIdentifier("sg_update_dialog",layoutleType,packName);
		
		// View ids, for findViewById on a view or activity whose layout comes from the same
		// package. In one package an id name maps to a single integer however many layouts declare
		// it, so these fields match any layout that uses @+id with the same name.
		SGR.id.view_loading = resource.getIdentifier("view_loading", idType, packName);
		SGR.id.layout_money_rechange_select = resource.getIdentifier("layout_money_rechange_select", idType, packName);
		SGR.id.text_float_red_button = resource.getIdentifier("text_float_red_button", idType, packName);
		// viewpager, list_view, text_title, text_content and progress_bar are generic names
		// without the sg_ prefix. findViewById with one of them matches whichever view in the
		// searched tree carries that name, whatever layout it came from.
		SGR.id.viewpager = resource.getIdentifier("viewpager", idType, packName);
		SGR.id.layout_float_view_content = resource.getIdentifier("layout_float_view_content", idType, packName);
		SGR.id.layout_float_view_content_left = resource.getIdentifier("layout_float_view_content_left", idType, packName);
		SGR.id.list_view = resource.getIdentifier("list_view", idType, packName);
		SGR.id.text_status = resource.getIdentifier("text_status", idType, packName);
		SGR.id.text_title = resource.getIdentifier("text_title", idType, packName);
		SGR.id.text_content = resource.getIdentifier("text_content", idType, packName);
		SGR.id.layout_hongbao = resource.getIdentifier("layout_hongbao", idType, packName);
		SGR.id.layout_hongbao_user = resource.getIdentifier("layout_hongbao_user", idType, packName);
		SGR.id.sg_hongbao_close = resource.getIdentifier("sg_hongbao_close", idType, packName);
		SGR.id.sg_hongbao_close_right = resource.getIdentifier("sg_hongbao_close_right", idType, packName);
		SGR.id.text_hongbao_username = resource.getIdentifier("text_hongbao_username", idType, packName);
		SGR.id.text_hongbao_rolename = resource.getIdentifier("text_hongbao_rolename", idType, packName);
		SGR.id.text_hongbao_logout = resource.getIdentifier("text_hongbao_logout", idType, packName);
		SGR.id.text_hongbao_account = resource.getIdentifier("text_hongbao_account", idType, packName);
		SGR.id.text_hongbao_share = resource.getIdentifier("text_hongbao_share", idType, packName);
		SGR.id.text_hongbao_amonut_detail = resource.getIdentifier("text_hongbao_amonut_detail", idType, packName);
		SGR.id.text_hongbao_amount = resource.getIdentifier("text_hongbao_amount", idType, packName);
		SGR.id.text_hongbao_rechange = resource.getIdentifier("text_hongbao_rechange", idType, packName);
		SGR.id.text_hongbao_bang_status = resource.getIdentifier("text_hongbao_bang_status", idType, packName);
		SGR.id.text_hongbao_bang = resource.getIdentifier("text_hongbao_bang", idType, packName);
		SGR.id.text_sg_remaining_time = resource.getIdentifier("text_sg_remaining_time", idType, packName);
		SGR.id.text_sg_remaining_money = resource.getIdentifier("text_sg_remaining_money", idType, packName);
		SGR.id.text_sg_all_money = resource.getIdentifier("text_sg_all_money", idType, packName);
		SGR.id.text_hongbao_dialog_cancle = resource.getIdentifier("text_hongbao_dialog_cancle", idType, packName);
		SGR.id.text_hongbao_dialog_bang = resource.getIdentifier("text_hongbao_dialog_bang", idType, packName);
		SGR.id.text_notice_sure = resource.getIdentifier("text_notice_sure", idType, packName);
		SGR.id.rg_hongbao_rechange = resource.getIdentifier("rg_hongbao_rechange", idType, packName);
		SGR.id.text_hongbao_rechange_sure = resource.getIdentifier("text_hongbao_rechange_sure", idType, packName);
		SGR.id.text_hongbao_rechange_close = resource.getIdentifier("text_hongbao_rechange_close", idType, packName);
		SGR.id.text_hongbao_task_id = resource.getIdentifier("text_hongbao_task_id", idType, packName);
		SGR.id.text_huodong_rule = resource.getIdentifier("text_huodong_rule", idType, packName);
		SGR.id.text_hongbao_packmoney_details_close = resource.getIdentifier("text_hongbao_packmoney_details_close", idType, packName);
		SGR.id.listview_packmoney_detail = resource.getIdentifier("listview_packmoney_detail", idType, packName);
		SGR.id.text_packmoney_money = resource.getIdentifier("text_packmoney_money", idType, packName);
		SGR.id.text_packmoney_time = resource.getIdentifier("text_packmoney_time", idType, packName);
		SGR.id.text_packmoney_status = resource.getIdentifier("text_packmoney_status", idType, packName);
		SGR.id.text_packmoney_action = resource.getIdentifier("text_packmoney_action", idType, packName);
		SGR.id.webviewxx = resource.getIdentifier("webviewxx", idType, packName);
		SGR.id.mswipeRefreshLayout = resource.getIdentifier("mswipeRefreshLayout", idType, packName);
		SGR.id.img_user_weixin = resource.getIdentifier("img_user_weixin", idType, packName);
		SGR.id.text_connect_us = resource.getIdentifier("text_connect_us", idType, packName);
		SGR.id.text_copy_qrcode = resource.getIdentifier("text_copy_qrcode", idType, packName);
		SGR.id.img_qrcode_close = resource.getIdentifier("img_qrcode_close", idType, packName);
		SGR.id.text_packmoney_details_empty= resource.getIdentifier("text_packmoney_details_empty", idType, packName);
		SGR.id.text_fast_login_account = resource.getIdentifier("text_fast_login_account", idType, packName);
		SGR.id.layout_fast_login = resource.getIdentifier("layout_fast_login", idType, packName);
		SGR.id.img_xiala = resource.getIdentifier("img_xiala", idType, packName);
		SGR.id.text_change_fast_login = resource.getIdentifier("text_change_fast_login", idType, packName);
		SGR.id.text_logining = resource.getIdentifier("text_logining", idType, packName);
		SGR.id.progress_bar = resource.getIdentifier("progress_bar", idType, packName);
		SGR.id.text_hongbao_rechange_message = resource.getIdentifier("text_hongbao_rechange_message", idType, packName);
		SGR.id.fragment_hongbao = resource.getIdentifier("fragment_hongbao", idType, packName);
		SGR.id.fragment_hongbao_user = resource.getIdentifier("fragment_hongbao_user", idType, packName);
		SGR.id.text_hongbao_tab = resource.getIdentifier("text_hongbao_tab", idType, packName);
		SGR.id.text_hongbao_tab_line = resource.getIdentifier("text_hongbao_tab_line", idType, packName);
		SGR.id.text_user_tab = resource.getIdentifier("text_user_tab", idType, packName);
		SGR.id.text_user_tab_line = resource.getIdentifier("text_user_tab_line", idType, packName);
		SGR.id.text_message = resource.getIdentifier("text_message", idType, packName);
		
		// These ids come from the same package as the layouts sg_layout_sybviewpager and
		// sg_item_sybviewpager_title. Views inflated from those layouts can be found with them,
		// provided the layouts declare these names.
		SGR.id.sg_syb_layout_title = resource.getIdentifier("sg_syb_layout_title", idType, packName);
		SGR.id.sg_syb_child_layout_title = resource.getIdentifier("sg_syb_child_layout_title", idType, packName);
		SGR.id.sg_syb_title_bg = resource.getIdentifier("sg_syb_title_bg", idType, packName);
		SGR.id.sg_syb_title_text = resource.getIdentifier("sg_syb_title_text", idType, packName);
		SGR.id.sg_syb_title_img = resource.getIdentifier("sg_syb_title_img", idType, packName);
		
		// A non-zero id only means some layout or values file in the package declares the name.
		// findViewById still returns null when the tree it searches lacks that view, so callers
		// need a null check even after init succeeds.
		SGR.id.sg_consumer_hotline = resource.getIdentifier("sg_consumer_hotline", idType, packName);
		SGR.id.sg_qq_online_service = resource.getIdentifier("sg_qq_online_service", idType, packName);
		SGR.id.sg_online_service = resource.getIdentifier("sg_online_service", idType, packName);
		SGR.id.sg_kefu_sdkversion = resource.getIdentifier("sg_kefu_sdkversion", idType, packName);
		SGR.id.sg_kefu_phone_layout_dialog = resource.getIdentifier("sg_kefu_phone_layout_dialog", idType, packName);
		SGR.id.sg_kefu_online_layout_dialog = resource.getIdentifier("sg_kefu_online_layout_dialog", idType, packName);
		SGR.id.sg_kefu_qqonline_layout_dialog = resource.getIdentifier("sg_kefu_qqonline_layout_dialog", idType, packName);
		SGR.id.sg_kefu_phone_tv_dialog = resource.getIdentifier("sg_kefu_phone_tv_dialog", idType, packName);
		
		SGR.id.sg_personal_center_fcm_layout = resource.getIdentifier("sg_personal_center_fcm_layout", idType, packName);
		SGR.id.text_my_voucher = resource.getIdentifier("text_my_voucher", idType, packName);
		SGR.id.sg_personal_center_fcm_status = resource.getIdentifier("sg_personal_center_fcm_status", idType, packName);
		SGR.id.sg_realname_edit = resource.getIdentifier("sg_realname_edit", idType, packName);
		SGR.id.sg_idCard = resource.getIdentifier("sg_idCard", idType, packName);
		SGR.id.sg_fcm_confirm_btn = resource.getIdentifier("sg_fcm_confirm_btn", idType, packName);
		
		// Names with a _dialog suffix, such as sg_account_register_account_dialog further down,
		// are different ids from the unsuffixed ones here, such as sg_account_register_account. A
		// view declared under one name is not found through the other.
		SGR.id.sg_account_register_pwd_dialog = resource.getIdentifier("sg_account_register_pwd_dialog", idType, packName);
		SGR.id.sg_account_register_account = resource.getIdentifier("sg_account_register_account", idType, packName);
		SGR.id.sg_account_register_password = resource.getIdentifier("sg_account_register_password", idType, packName);
		SGR.id.sg_account_register_is_asgee = resource.getIdentifier("sg_account_register_is_asgee", idType, packName);
		SGR.id.sg_account_register_show_password = resource.getIdentifier("sg_account_register_show_password", idType, packName);
		SGR.id.sg_register_button = resource.getIdentifier("sg_register_button", idType, packName);
		SGR.id.sg_register_login_button = resource.getIdentifier("sg_register_login_button", idType, packName);
		SGR.id.sg_register_phone_input_number = resource.getIdentifier("sg_register_phone_input_number", idType, packName);
		SGR.id.sg_register_phone_input_code = resource.getIdentifier("sg_register_phone_input_code", idType, packName);
		SGR.id.sg_register_phone_input_password = resource.getIdentifier("sg_register_phone_input_password", idType, packName);
		SGR.id.sg_register_phone_verification_code = resource.getIdentifier("sg_register_phone_verification_code", idType, packName);
		SGR.id.sg_register_phone_submit_regitser = resource.getIdentifier("sg_register_phone_submit_regitser", idType, packName);
		SGR.id.sg_cbox_showpwd = resource.getIdentifier("sg_cbox_showpwd", idType, packName);
		SGR.id.sg_dialog_title_bar_button_left = resource.getIdentifier("sg_dialog_title_bar_button_left", idType, packName);
		SGR.id.sg_dialog_title_bar_button_right = resource.getIdentifier("sg_dialog_title_bar_button_right", idType, packName);
		SGR.id.sg_dialog_title_bar_reg = resource.getIdentifier("sg_dialog_title_bar_reg", idType, packName);
		SGR.id.text_reg_type = resource.getIdentifier("text_reg_type", idType, packName);
		SGR.id.sg_dialog_title_bar_button = resource.getIdentifier("sg_dialog_title_bar_button", idType, packName);
		SGR.id.sg_dialog_title_bar_text = resource.getIdentifier("sg_dialog_title_bar_text", idType, packName);
		SGR.id.sg_float_menu_homepage = resource.getIdentifier("sg_float_menu_homepage", idType, packName);
		SGR.id.sg_float_menu_msg = resource.getIdentifier("sg_float_menu_msg", idType, packName);
		SGR.id.sg_float_menu_gift = resource.getIdentifier("sg_float_menu_gift", idType, packName);
		SGR.id.sg_float_menu_kf = resource.getIdentifier("sg_float_menu_kf", idType, packName);
		// Title-bar and amount ids for one pay dialog variant. The blocks below repeat the pattern
		// under other prefixes, and each variant's layout has to declare its own prefixed names
		// for its fields to find anything.
		SGR.id.sg_zentavo_dialog_title_bar_titletext = resource.getIdentifier("sg_zentavo_dialog_title_bar_titletext", idType, packName);
		SGR.id.sg_zentavo_dialog_title_bar_button_close = resource.getIdentifier("sg_zentavo_dialog_title_bar_button_close", idType, packName);
		SGR.id.sg_pay_paymoney_zentavo= resource.getIdentifier("sg_pay_paymoney_zentavo", idType, packName);
		SGR.id.sg_pay_gamename_zentavo= resource.getIdentifier("sg_pay_gamename_zentavo", idType, packName);
		SGR.id.sg_pay_rolename_zentavo= resource.getIdentifier("sg_pay_rolename_zentavo", idType, packName);
		SGR.id.sg_pay_realmoney_zentavo= resource.getIdentifier("sg_pay_realmoney_zentavo", idType, packName);
		SGR.id.sg_pay_voucher_zentavo= resource.getIdentifier("sg_pay_voucher_zentavo", idType, packName);
		SGR.id.sg_layout_voucher= resource.getIdentifier("sg_layout_voucher", idType, packName);
		SGR.id.sg_layout_realmoney= resource.getIdentifier("sg_layout_realmoney", idType, packName);
		SGR.id.sg_layout_pay_money= resource.getIdentifier("sg_layout_pay_money", idType, packName);
		SGR.id.sg_layout_pay_rolename= resource.getIdentifier("sg_layout_pay_rolename", idType, packName);
		SGR.id.sg_pay_zentavo_layout_wechat= resource.getIdentifier("sg_pay_zentavo_layout_wechat", idType, packName);
		SGR.id.sg_pay_zentavo_layout_alipay= resource.getIdentifier("sg_pay_zentavo_layout_alipay", idType, packName);
		SGR.id.sg_pay_zentavo_kf_phone= resource.getIdentifier("sg_pay_zentavo_kf_phone", idType, packName);
		SGR.id.sg_pay_zentavo_layout_wechat_discount= resource.getIdentifier("sg_pay_zentavo_layout_wechat_discount", idType, packName);
		SGR.id.sg_pay_zentavo_layout_alipay_discount= resource.getIdentifier("sg_pay_zentavo_layout_alipay_discount", idType, packName);
		SGR.id.sg_ysdk_dialog_title_bar_titletext= resource.getIdentifier("sg_ysdk_dialog_title_bar_titletext", idType, packName);
		SGR.id.sg_ysdk_dialog_title_bar_button_close= resource.getIdentifier("sg_ysdk_dialog_title_bar_button_close", idType, packName);
		SGR.id.sg_ysdk_pay_game_coin= resource.getIdentifier("sg_ysdk_pay_game_coin", idType, packName);
		SGR.id.sg_ysdk_pay_rmb_coin= resource.getIdentifier("sg_ysdk_pay_rmb_coin", idType, packName);
		// Some blocks spell the payment-option names weichat while others use wechat. The quoted
		// string must match the @+id name in that variant's layout, so the two spellings are not
		// interchangeable.
		SGR.id.sg_ysdk_pay_part_layout_weichat= resource.getIdentifier("sg_ysdk_pay_part_layout_weichat", idType, packName);
		SGR.id.sg_ysdk_pay_part_img_weichat= resource.getIdentifier("sg_ysdk_pay_part_img_weichat", idType, packName);
		SGR.id.sg_ysdk_pay_part_layout_alipay= resource.getIdentifier("sg_ysdk_pay_part_layout_alipay", idType, packName);
		SGR.id.sg_ysdk_pay_part_img_alipay= resource.getIdentifier("sg_ysdk_pay_part_img_alipay", idType, packName);
		SGR.id.sg_ysdk_pay_part_layout_qqwallet= resource.getIdentifier("sg_ysdk_pay_part_layout_qqwallet", idType, packName);
		SGR.id.sg_ysdk_pay_part_layout_qqcoin= resource.getIdentifier("sg_ysdk_pay_part_layout_qqcoin", idType, packName);
		SGR.id.sg_ysdk_pay_part_layout_qqcard= resource.getIdentifier("sg_ysdk_pay_part_layout_qqcard", idType, packName);
		SGR.id.sg_ysdk_pay_part_layout_phonecard= resource.getIdentifier("sg_ysdk_pay_part_layout_phonecard", idType, packName);
		SGR.id.sg_vivo_dialog_title_bar_titletext= resource.getIdentifier("sg_vivo_dialog_title_bar_titletext", idType, packName);
		SGR.id.sg_vivo_dialog_title_bar_button_close= resource.getIdentifier("sg_vivo_dialog_title_bar_button_close", idType, packName);
		SGR.id.sg_vivo_pay_game_coin= resource.getIdentifier("sg_vivo_pay_game_coin", idType, packName);
		SGR.id.sg_vivo_pay_part_layout_weichat= resource.getIdentifier("sg_vivo_pay_part_layout_weichat", idType, packName);
		SGR.id.sg_vivo_pay_part_layout_alipay= resource.getIdentifier("sg_vivo_pay_part_layout_alipay", idType, packName);
		SGR.id.sg_vivo_select_alipay= resource.getIdentifier("sg_vivo_select_alipay", idType, packName);
		SGR.id.sg_vivo_select_weichat= resource.getIdentifier("sg_vivo_select_weichat", idType, packName);
		SGR.id.sg_vivo_pay_comfirm= resource.getIdentifier("sg_vivo_pay_comfirm", idType, packName);
		SGR.id.sg_xiaomi_pay_game_coin= resource.getIdentifier("sg_xiaomi_pay_game_coin", idType, packName);
		SGR.id.sg_xiaomi_pay_game_price= resource.getIdentifier("sg_xiaomi_pay_game_price", idType, packName);
		SGR.id.sg_xiaomi_pay_part_layout_weichat= resource.getIdentifier("sg_xiaomi_pay_part_layout_weichat", idType, packName);
		SGR.id.sg_xiaomi_pay_part_layout_alipay= resource.getIdentifier("sg_xiaomi_pay_part_layout_alipay", idType, packName);
		SGR.id.sg_xiaomi_pay_select_iv_weichat= resource.getIdentifier("sg_xiaomi_pay_select_iv_weichat", idType, packName);
		SGR.id.sg_xiaomi_pay_select_iv_alipay= resource.getIdentifier("sg_xiaomi_pay_select_iv_alipay", idType, packName);
		SGR.id.sg_xiaomi_pay_comfirm= resource.getIdentifier("sg_xiaomi_pay_comfirm", idType, packName);
		SGR.id.sg_xiaomi_pay_comfirm_text= resource.getIdentifier("sg_xiaomi_pay_comfirm_text", idType, packName);
		SGR.id.sg_oppo_dialog_title_bar_button_back= resource.getIdentifier("sg_oppo_dialog_title_bar_button_back", idType, packName);
		SGR.id.sg_oppo_dialog_pay_money= resource.getIdentifier("sg_oppo_dialog_pay_money", idType, packName);
		SGR.id.sg_oppo_pay_comfirm= resource.getIdentifier("sg_oppo_pay_comfirm", idType, packName);
		SGR.id.sg_oppo_pay_part_layout_alipay= resource.getIdentifier("sg_oppo_pay_part_layout_alipay", idType, packName);
		SGR.id.sg_oppo_pay_part_layout_weichat= resource.getIdentifier("sg_oppo_pay_part_layout_weichat", idType, packName);
		SGR.id.sg_oppo_select_alipay= resource.getIdentifier("sg_oppo_select_alipay", idType, packName);
		SGR.id.sg_oppo_select_weichat= resource.getIdentifier("sg_oppo_select_weichat", idType, packName);
		SGR.id.sg_huawei_dialog_title_bar_button_back= resource.getIdentifier("sg_huawei_dialog_title_bar_button_back", idType, packName);
		SGR.id.sg_huawei_dialog_pay_money= resource.getIdentifier("sg_huawei_dialog_pay_money", idType, packName);
		SGR.id.sg_huawei_dialog_will_pay_money= resource.getIdentifier("sg_huawei_dialog_will_pay_money", idType, packName);
		SGR.id.sg_huawei_pay_comfirm= resource.getIdentifier("sg_huawei_pay_comfirm", idType, packName);
		SGR.id.sg_huawei_select_alipay= resource.getIdentifier("sg_huawei_select_alipay", idType, packName);
		SGR.id.sg_huawei_select_wechat= resource.getIdentifier("sg_huawei_select_wechat", idType, packName);
		SGR.id.sg_huawei_pay_part_layout_alipay= resource.getIdentifier("sg_huawei_pay_part_layout_alipay", idType, packName);
		SGR.id.sg_huawei_pay_part_layout_wechat= resource.getIdentifier("sg_huawei_pay_part_layout_wechat", idType, packName);
		
		SGR.id.sg_account_register_account_dialog = resource.getIdentifier("sg_account_register_account_dialog", idType, packName);
		SGR.id.sg_account_register_password_dialog = resource.getIdentifier("sg_account_register_password_dialog", idType, packName);
		SGR.id.sg_cbox_register_agreement = resource.getIdentifier("sg_cbox_register_agreement", idType, packName);
		SGR.id.sg_cbox_yinsi_agreement = resource.getIdentifier("sg_cbox_yinsi_agreement", idType, packName);
		SGR.id.sg_tv_register_agreement = resource.getIdentifier("sg_tv_register_agreement", idType, packName);
		SGR.id.sg_tv_and = resource.getIdentifier("sg_tv_and", idType, packName);
		SGR.id.sg_tv_register_private = resource.getIdentifier("sg_tv_register_private", idType, packName);
		SGR.id.sg_tv_yinsi_agreement = resource.getIdentifier("sg_tv_yinsi_agreement", idType, packName);
		SGR.id.sg_register_del_account_dialog = resource.getIdentifier("sg_register_del_account_dialog", idType, packName);
		SGR.id.sg_register_del_password_dialog = resource.getIdentifier("sg_register_del_password_dialog", idType, packName);
		SGR.id.sg_account_register_log_dialog = resource.getIdentifier("sg_account_register_log_dialog", idType, packName);
		
		SGR.id.sg_webview_register_agreement = resource.getIdentifier("sg_webview_register_agreement", idType, packName);
		
		// Three families of password ids, sg_setpwd_*, sg_set_password_* and sg_changepwd_*, are
		// looked up under idType at different places in init. They are independent names, so a
		// layout must use exactly the family its code reads.
		SGR.id.sg_setpwd_account_dialog = resource.getIdentifier("sg_setpwd_account_dialog", idType, packName);
		SGR.id.sg_setpwd_phone_dialog = resource.getIdentifier("sg_setpwd_phone_dialog", idType, packName);
		SGR.id.sg_setpwd_phone_code_dialog = resource.getIdentifier("sg_setpwd_phone_code_dialog", idType, packName);
		SGR.id.text_bind_phone = resource.getIdentifier("text_bind_phone", idType, packName);
		SGR.id.sg_setpwd_get_code = resource.getIdentifier("sg_setpwd_get_code", idType, packName);
		SGR.id.sg_setpwd_username_dialog = resource.getIdentifier("sg_setpwd_username_dialog", idType, packName);
		SGR.id.sg_setpwd_password_dialog = resource.getIdentifier("sg_setpwd_password_dialog", idType, packName);
		SGR.id.sg_setpwd_del_account_dialog = resource.getIdentifier("sg_setpwd_del_account_dialog", idType, packName);
		SGR.id.sg_setpwd_del_password_dialog = resource.getIdentifier("sg_setpwd_del_password_dialog", idType, packName);
		SGR.id.sg_setpwd_log_dialog = resource.getIdentifier("sg_setpwd_log_dialog", idType, packName);
		
		// sg_webview_online_service and sg_online_webview, near the end of init, are two different
		// id names. Code must read the one its layout declares, because nothing here relates them.
		SGR.id.sg_webview_online_service = resource.getIdentifier("sg_webview_online_service", idType, packName);
		SGR.id.sg_online_close_btn = resource.getIdentifier("sg_online_close_btn", idType, packName);
		SGR.id.sg_online_service_forgetpwd = resource.getIdentifier("sg_online_service_forgetpwd", idType, packName);
		
		// The forgetpwd ids come in two families: *_forgetpwd_*_dialog names here and
		// sg_forgetpwd_*_edit and *_btn names further down. Each one is resolved on its own.
		SGR.id.sg_forgetpwd_account_dialog = resource.getIdentifier("sg_forgetpwd_account_dialog", idType, packName);
		SGR.id.sg_forgetpwd_phone_dialog = resource.getIdentifier("sg_forgetpwd_phone_dialog", idType, packName);
		SGR.id.sg_code_forgetpwd_dialog = resource.getIdentifier("sg_code_forgetpwd_dialog", idType, packName);
		SGR.id.sg_getcode_forgetpwd_dialog = resource.getIdentifier("sg_getcode_forgetpwd_dialog", idType, packName);
		SGR.id.sg_account_forgetpwd_log_dialog = resource.getIdentifier("sg_account_forgetpwd_log_dialog", idType, packName);
		SGR.id.sg_password_method_one = resource.getIdentifier("sg_password_method_one", idType, packName);
		SGR.id.sg_password_method_two = resource.getIdentifier("sg_password_method_two", idType, packName);
		SGR.id.sg_password_i_know = resource.getIdentifier("sg_password_i_know", idType, packName);
		
		SGR.id.sg_topbar = resource.getIdentifier("sg_topbar", idType, packName);
		SGR.id.sg_titlepanel = resource.getIdentifier("sg_titlepanel", idType, packName);
		SGR.id.sg_content = resource.getIdentifier("sg_content", idType, packName);
		
		SGR.id.sg_webview_title_bar = resource.getIdentifier("sg_webview_title_bar", idType, packName);
		
		SGR.id.sg_game_main = resource.getIdentifier("sg_game_main", idType, packName);
		SGR.id.sg_web_load_progress = resource.getIdentifier("sg_web_load_progress", idType, packName);
		SGR.id.sg_game_error_layout = resource.getIdentifier("sg_game_error_layout", idType, packName);
		SGR.id.sg_account_layout = resource.getIdentifier("sg_account_layout", idType, packName);
		SGR.id.sg_account_fast_login = resource.getIdentifier("sg_account_fast_login", idType, packName);
		SGR.id.sg_account_login_account = resource.getIdentifier("sg_account_login_account", idType, packName);
		SGR.id.sg_account_login_password = resource.getIdentifier("sg_account_login_password", idType, packName);
		SGR.id.sg_account_login_more = resource.getIdentifier("sg_account_login_more", idType, packName);
		SGR.id.sg_forget_password_layout = resource.getIdentifier("sg_forget_password_layout", idType, packName);
		SGR.id.sg_login_forget_password = resource.getIdentifier("sg_login_forget_password", idType, packName);
		
		SGR.id.sg_account_login_reg_tips = resource.getIdentifier("sg_account_login_reg_tips", idType, packName);
		SGR.id.sg_account_login_reg = resource.getIdentifier("sg_account_login_reg", idType, packName);
		SGR.id.sg_account_fast_reg = resource.getIdentifier("sg_account_fast_reg", idType, packName);
		SGR.id.sg_account_login_reg_phone = resource.getIdentifier("sg_account_login_reg_phone", idType, packName);
		SGR.id.sg_account_login_log = resource.getIdentifier("sg_account_login_log", idType, packName);
		SGR.id.sg_login_progress = resource.getIdentifier("sg_login_progress", idType, packName);
		SGR.id.sg_login_remote = resource.getIdentifier("sg_login_remote", idType, packName);
		SGR.id.sg_login_del_account = resource.getIdentifier("sg_login_del_account", idType, packName);
		SGR.id.sg_login_del_password = resource.getIdentifier("sg_login_del_password", idType, packName);
		SGR.id.sg_history_account = resource.getIdentifier("sg_history_account", idType, packName);
		SGR.id.sg_account_is_select = resource.getIdentifier("sg_account_is_select", idType, packName);
		
		
		SGR.id.sg_error_image = resource.getIdentifier("sg_error_image", idType, packName);
		SGR.id.sg_error_desc = resource.getIdentifier("sg_error_desc", idType, packName);
		SGR.id.sg_logout_account = resource.getIdentifier("sg_logout_account", idType, packName);
		SGR.id.sg_current_account = resource.getIdentifier("sg_current_account", idType, packName);
		
		// sg_web_recharge exists both as a layout, looked up earlier, and as an id, looked up
		// later. Each result is stored in its own nested class.
		SGR.id.sg_web_recharge_layout = resource.getIdentifier("sg_web_recharge_layout", idType, packName);
		SGR.id.sg_web_recharge_close = resource.getIdentifier("sg_web_recharge_close", idType, packName);
		SGR.id.sg_personcenter_msg = resource.getIdentifier("sg_personcenter_msg", idType, packName);
		SGR.id.sg_personcenter_gift = resource.getIdentifier("sg_personcenter_gift", idType, packName);
		
		SGR.id.sg_scrollview_pay_fragment = resource.getIdentifier("sg_scrollview_pay_fragment", idType, packName);
		// The field name and the resource name differ here: sg_pay_intercept_okButtom receives the
		// id named sg_pay_intercept_ok. Searching the layouts for the field name finds nothing, so
		// trace it by the quoted string.
		SGR.id.sg_pay_intercept_okButtom= resource.getIdentifier("sg_pay_intercept_ok", idType, packName);
		SGR.id.sg_pay_intercept_msg= resource.getIdentifier("sg_pay_intercept_msg", idType, packName);
		SGR.id.sg_login_progress_dialog = resource.getIdentifier("sg_login_progress_dialog", idType, packName);
		SGR.id.sg_login_remote_dialog = resource.getIdentifier("sg_login_remote_dialog", idType, packName);
		SGR.id.sg_progressdialog_content = resource.getIdentifier("sg_progressdialog_content", idType, packName);
		
		SGR.id.sg_account_register_quick = resource.getIdentifier("sg_account_register_quick", idType, packName);
		SGR.id.sg_set_password_old = resource.getIdentifier("sg_set_password_old", idType, packName);
		SGR.id.sg_set_password_new = resource.getIdentifier("sg_set_password_new", idType, packName);
		SGR.id.sg_set_password_confirm = resource.getIdentifier("sg_set_password_confirm", idType, packName);
		SGR.id.sg_home_game_guide = resource.getIdentifier("sg_home_game_guide", idType, packName);
		SGR.id.sg_home_game_exchange = resource.getIdentifier("sg_home_game_exchange", idType, packName);
		SGR.id.sg_home_feedback = resource.getIdentifier("sg_home_feedback", idType, packName);
		
		SGR.id.sg_bbs_game_icon = resource.getIdentifier("sg_bbs_game_icon", idType, packName);
		SGR.id.sg_title_bar_button_left = resource.getIdentifier("sg_title_bar_button_left", idType, packName);
		SGR.id.sg_title_bar_title = resource.getIdentifier("sg_title_bar_title", idType, packName);
		SGR.id.sg_title_bar_progressbar = resource.getIdentifier("sg_title_bar_progressbar", idType, packName);

		// Title-bar ids come in several sets: sg_title_bar_* just above, sg_title_*_id here, and
		// sg_titlebar and sg_title elsewhere in init. They are separate names, so which set works
		// depends on the names the layout in use declares.
		SGR.id.sg_title_left_btn_id = resource.getIdentifier("sg_title_left_btn_id", idType, packName);
		SGR.id.sg_title_progress_bar_id = resource.getIdentifier("sg_title_progress_bar_id", idType, packName);
		SGR.id.sg_title_right_btn_id = resource.getIdentifier("sg_title_right_btn_id", idType, packName);
		SGR.id.sg_title_txt_id = resource.getIdentifier("sg_title_txt_id", idType, packName);
		
		SGR.id.sg_webview_goForward = resource.getIdentifier("sg_webview_goForward", idType, packName);
		SGR.id.sg_webview_goBack = resource.getIdentifier("sg_webview_goBack", idType, packName);
		SGR.id.sg_webview_control = resource.getIdentifier("sg_webview_control", idType, packName);

		SGR.id.sg_frame_service_tel = resource.getIdentifier("sg_frame_service_tel", idType, packName);
		SGR.id.sg_webview_layout = resource.getIdentifier("sg_webview_layout", idType, packName);
		SGR.id.sg_title = resource.getIdentifier("sg_title", idType, packName);
		
		// sg_version_update is also the name of a layout looked up earlier. SGR.id and SGR.layout
		// keep the two as separate fields with different values.
		SGR.id.sg_version_update = resource.getIdentifier("sg_version_update", idType, packName);
		SGR.id.sg_progress_tip = resource.getIdentifier("sg_progress_tip", idType, packName);
		SGR.id.sg_time = resource.getIdentifier("sg_time", idType, packName);
		
		SGR.id.sg_personal_center_changebindphone_layout = resource.getIdentifier("sg_personal_center_changebindphone_layout", idType, packName);
		SGR.id.sg_personal_center_changebindphone_status = resource.getIdentifier("sg_personal_center_changebindphone_status", idType, packName);
		SGR.id.sg_personal_center_changepwd_layout = resource.getIdentifier("sg_personal_center_changepwd_layout", idType, packName);
		SGR.id.sg_changepwd_confirm_btn = resource.getIdentifier("sg_changepwd_confirm_btn", idType, packName);
		SGR.id.sg_changepwd_confirm_pwd = resource.getIdentifier("sg_changepwd_confirm_pwd", idType, packName);
		SGR.id.sg_changepwd_new_pwd = resource.getIdentifier("sg_changepwd_new_pwd", idType, packName);
		SGR.id.sg_changepwd_old_pwd = resource.getIdentifier("sg_changepwd_old_pwd", idType, packName);

		// sg_bindingphone_phone_Btn has an upper-case B, unlike sg_forgetpwd_phone_btn below. Id
		// names are case-sensitive, so the string has to keep that exact case to match the XML.
		SGR.id.sg_bindingphone_code_btn = resource.getIdentifier("sg_bindingphone_code_btn", idType, packName);
		SGR.id.sg_bindingphone_code_edit = resource.getIdentifier("sg_bindingphone_code_edit", idType, packName);
		SGR.id.sg_bindingphone_phone_Btn = resource.getIdentifier("sg_bindingphone_phone_Btn", idType, packName);
		SGR.id.sg_bindingphone_phone_edit = resource.getIdentifier("sg_bindingphone_phone_edit", idType, packName);
		SGR.id.sg_bindingphone_tips = resource.getIdentifier("sg_bindingphone_tips", idType, packName);
		
		SGR.id.sg_forgetpwd_account_edit = resource.getIdentifier("sg_forgetpwd_account_edit", idType, packName);
		SGR.id.sg_forgetpwd_code_btn = resource.getIdentifier("sg_forgetpwd_code_btn", idType, packName);
		SGR.id.sg_forgetpwd_code_edit = resource.getIdentifier("sg_forgetpwd_code_edit", idType, packName);
		SGR.id.sg_forgetpwd_phone_btn = resource.getIdentifier("sg_forgetpwd_phone_btn", idType, packName);
		SGR.id.sg_forgetpwd_phone_edit = resource.getIdentifier("sg_forgetpwd_phone_edit", idType, packName);
		
		SGR.id.sg_pay_sdkversion = resource.getIdentifier("sg_pay_sdkversion", idType, packName);
		SGR.id.sg_phone_qq = resource.getIdentifier("sg_phone_qq", idType, packName);
		SGR.id.sg_img_gamenotife = resource.getIdentifier("sg_img_gamenotife", idType, packName);
		SGR.id.sg_img_closegamenotice = resource.getIdentifier("sg_img_closegamenotice", idType, packName);
		
		SGR.id.sg_ll_login_progress = resource.getIdentifier("sg_ll_login_progress", idType, packName);
		
		
		
		SGR.id.sg_personcenter_fragment = resource.getIdentifier("sg_personcenter_fragment", idType, packName);
		SGR.id.sg_msg_img = resource.getIdentifier("sg_msg_img", idType, packName);
		SGR.id.sg_tv_msg_title = resource.getIdentifier("sg_tv_msg_title", idType, packName);
		SGR.id.sg_tv_msg_date = resource.getIdentifier("sg_tv_msg_date", idType, packName);
		SGR.id.sg_msg_gotomsg = resource.getIdentifier("sg_msg_gotomsg", idType, packName);
		SGR.id.sg_tv_msg_content = resource.getIdentifier("sg_tv_msg_content", idType, packName);
		SGR.id.sg_listview_fragment_msg = resource.getIdentifier("sg_listview_fragment_msg", idType, packName);
		SGR.id.sg_listview_fragment_download = resource.getIdentifier("sg_listview_fragment_download", idType, packName);
		SGR.id.sg_img_gameicon = resource.getIdentifier("sg_img_gameicon", idType, packName);
		SGR.id.sg_tv_gamename = resource.getIdentifier("sg_tv_gamename", idType, packName);
		SGR.id.sg_tv_game_introduce = resource.getIdentifier("sg_tv_game_introduce", idType, packName);
		SGR.id.sg_btn_download = resource.getIdentifier("sg_btn_download", idType, packName);
		SGR.id.sg_msg_part_logo = resource.getIdentifier("sg_msg_part_logo", idType, packName);
		SGR.id.sg_gift_part_logo = resource.getIdentifier("sg_gift_part_logo", idType, packName);
		// The sg_tv_notify_* and sg_pb_notify ids belong with the layout sg_notificationbar by
		// name only. Nothing in init ties an id to a layout, so each must be declared in whichever
		// layout is searched.
		SGR.id.sg_tv_notify_percentum = resource.getIdentifier("sg_tv_notify_percentum", idType, packName);
		SGR.id.sg_pb_notify = resource.getIdentifier("sg_pb_notify", idType, packName);
		SGR.id.sg_tv_notify_apkname = resource.getIdentifier("sg_tv_notify_apkname", idType, packName);
		SGR.id.sg_tv_notify_apklength = resource.getIdentifier("sg_tv_notify_apklength", idType, packName);
		SGR.id.sg_tv_notify_speed = resource.getIdentifier("sg_tv_notify_speed", idType, packName);
		SGR.id.sg_img_notify_gameicon = resource.getIdentifier("sg_img_notify_gameicon", idType, packName);
		
		SGR.id.sg_rbtn_gift_allgift = resource.getIdentifier("sg_rbtn_gift_allgift", idType, packName);
		SGR.id.sg_rbtn_gift_alreadygift = resource.getIdentifier("sg_rbtn_gift_alreadygift", idType, packName);
		SGR.id.sg_ll_getgiftdata = resource.getIdentifier("sg_ll_getgiftdata", idType, packName);
		SGR.id.sg_listview_fragment_gift = resource.getIdentifier("sg_listview_fragment_gift", idType, packName);
		SGR.id.sg_gift_gameicon = resource.getIdentifier("sg_gift_gameicon", idType, packName);
		SGR.id.sg_tv_gift_name = resource.getIdentifier("sg_tv_gift_name", idType, packName);
		SGR.id.sg_tv_gift_surplus = resource.getIdentifier("sg_tv_gift_surplus", idType, packName);
		SGR.id.sg_tv_gift_deadline = resource.getIdentifier("sg_tv_gift_deadline", idType, packName);
		SGR.id.sg_btn_getgift = resource.getIdentifier("sg_btn_getgift", idType, packName);
		
		//详情页面
		SGR.id.sg_gift_gameicon_detail = resource.getIdentifier("sg_gift_gameicon_detail", idType, packName);
		// Names ending in _detail are distinct from the same stems above, for example
		// sg_tv_gift_name and sg_tv_gift_name_detail. Use the one the inflated layout declares.
		SGR.id.sg_tv_gift_name_detail = resource.getIdentifier("sg_tv_gift_name_detail", idType, packName);
		SGR.id.sg_tv_gift_surplus_detail = resource.getIdentifier("sg_tv_gift_surplus_detail", idType, packName);
		SGR.id.sg_tv_gift_deadline_detail = resource.getIdentifier("sg_tv_gift_deadline_detail", idType, packName);
		SGR.id.sg_tv_back_detail = resource.getIdentifier("sg_tv_back_detail", idType, packName);
		SGR.id.sg_tv_gift_content_detail = resource.getIdentifier("sg_tv_gift_content_detail", idType, packName);
		SGR.id.sg_btn_lookforgamecode = resource.getIdentifier("sg_btn_lookforgamecode", idType, packName);
		SGR.id.sg_tv_gift_getgift_detail = resource.getIdentifier("sg_tv_gift_getgift_detail", idType, packName);
		SGR.id.sg_btn_lookforgamecode_port = resource.getIdentifier("sg_btn_lookforgamecode_port", idType, packName);
		
		
		SGR.id.sg_tv_msg_account_detail = resource.getIdentifier("sg_tv_msg_account_detail", idType, packName);
		SGR.id.sg_tv_msg_content_detail = resource.getIdentifier("sg_tv_msg_content_detail", idType, packName);
		SGR.id.sg_tv_msg_from_detail = resource.getIdentifier("sg_tv_msg_from_detail", idType, packName);
		SGR.id.sg_tv_msg_date_detail = resource.getIdentifier("sg_tv_msg_date_detail", idType, packName);
		SGR.id.sg_tv_msg_back_detail = resource.getIdentifier("sg_tv_msg_back_detail", idType, packName);
		
		SGR.id.sg_img_detail_gameicon = resource.getIdentifier("sg_img_detail_gameicon", idType, packName);
		SGR.id.sg_tv_detail_gamename = resource.getIdentifier("sg_tv_detail_gamename", idType, packName);
		SGR.id.sg_tv_detail_gameintroduce = resource.getIdentifier("sg_tv_detail_gameintroduce", idType, packName);
		SGR.id.sg_img_detail_back = resource.getIdentifier("sg_img_detail_back", idType, packName);
		
		SGR.id.sg_img_icon_suregame = resource.getIdentifier("sg_img_icon_suregame", idType, packName);
		SGR.id.sg_tv_gamename_suregame = resource.getIdentifier("sg_tv_gamename_suregame", idType, packName);
		SGR.id.sg_download_cencal = resource.getIdentifier("sg_download_cencal", idType, packName);
		SGR.id.sg_download_sure = resource.getIdentifier("sg_download_sure", idType, packName);
		
		SGR.id.sg_relat_gifttitle = resource.getIdentifier("sg_relat_gifttitle", idType, packName);
		SGR.id.sg_relat_giftcode = resource.getIdentifier("sg_relat_giftcode", idType, packName);
		SGR.id.sg_relat_getgift_getting = resource.getIdentifier("sg_relat_getgift_getting", idType, packName);
		SGR.id.sg_img_icon_giftdetail = resource.getIdentifier("sg_img_icon_giftdetail", idType, packName);
		SGR.id.sg_giftname_detail = resource.getIdentifier("sg_giftname_detail", idType, packName);
		SGR.id.sg_tv_giftcode = resource.getIdentifier("sg_tv_giftcode", idType, packName);
		SGR.id.sg_getgiftcode_copy = resource.getIdentifier("sg_getgiftcode_copy", idType, packName);

		// Two naming schemes for the float menu coexist: sg_rbtn_float_* here, and _left and
		// _right variants further down. The plain, _left and _right names are each an id of their
		// own.
		SGR.id.sg_rl_float_layout = resource.getIdentifier("sg_rl_float_layout", idType, packName);
		SGR.id.sg_rg_float_radiosgoup = resource.getIdentifier("sg_rg_float_radiosgoup", idType, packName);
		SGR.id.sg_rbtn_float_homepage = resource.getIdentifier("sg_rbtn_float_homepage", idType, packName);
		SGR.id.sg_rbtn_float_msg = resource.getIdentifier("sg_rbtn_float_msg", idType, packName);
		SGR.id.sg_rbtn_float_gift = resource.getIdentifier("sg_rbtn_float_gift", idType, packName);
		SGR.id.sg_rbtn_float_suggest = resource.getIdentifier("sg_rbtn_float_suggest", idType, packName);

		// Each left entry in this block has a matching _right entry in the next block except
		// layout_float_account_right, which is looked up separately a little later. The chat pair
		// is resolved at the very end of init.
		SGR.id.img_floatwindows = resource.getIdentifier("img_floatwindows", idType, packName);
		SGR.id.layout_floatwindows = resource.getIdentifier("layout_floatwindows", idType, packName);
		SGR.id.layout_floatwindows_child = resource.getIdentifier("layout_floatwindows_child", idType, packName);
		SGR.id.layout_float_back_left = resource.getIdentifier("layout_float_back_left", idType, packName);
		SGR.id.layout_float_message_left = resource.getIdentifier("layout_float_message_left", idType, packName);
		SGR.id.layout_float_kefu_left = resource.getIdentifier("layout_float_kefu_left", idType, packName);
		SGR.id.layout_float_q_group_left = resource.getIdentifier("layout_float_q_group_left", idType, packName);
		SGR.id.layout_float_account_left = resource.getIdentifier("layout_float_account_left", idType, packName);
		SGR.id.layout_float_voucher_left = resource.getIdentifier("layout_float_voucher_left", idType, packName);
		SGR.id.layout_float_choujiang_left = resource.getIdentifier("layout_float_choujiang_left", idType, packName);
		SGR.id.layout_float_qa_left = resource.getIdentifier("layout_float_qa_left", idType, packName);
		
		SGR.id.layout_float_back_right = resource.getIdentifier("layout_float_back_right", idType, packName);
		SGR.id.layout_float_message_right = resource.getIdentifier("layout_float_message_right", idType, packName);
		SGR.id.layout_float_kefu_right = resource.getIdentifier("layout_float_kefu_right", idType, packName);
		SGR.id.layout_float_q_group_right = resource.getIdentifier("layout_float_q_group_right", idType, packName);
		SGR.id.layout_float_voucher_right = resource.getIdentifier("layout_float_voucher_right", idType, packName);
		SGR.id.layout_float_choujiang_right = resource.getIdentifier("layout_float_choujiang_right", idType, packName);
		SGR.id.layout_float_qa_right = resource.getIdentifier("layout_float_qa_right", idType, packName);
		
		SGR.id.text_choujiang_right_red_button = resource.getIdentifier("text_choujiang_right_red_button", idType, packName);
		SGR.id.text_choujiang_left_red_button = resource.getIdentifier("text_choujiang_left_red_button", idType, packName);
		SGR.id.text_voucher_left_red_button = resource.getIdentifier("text_voucher_left_red_button", idType, packName);
		SGR.id.text_voucher_right_red_button = resource.getIdentifier("text_voucher_right_red_button", idType, packName);
		
		SGR.id.sg_login_by_other_way = resource.getIdentifier("sg_login_by_other_way", idType, packName);
		SGR.id.sg_fast_login_by_phone = resource.getIdentifier("sg_fast_login_by_phone", idType, packName);
		SGR.id.text_phone_login_line = resource.getIdentifier("text_phone_login_line", idType, packName);
		SGR.id.text_phone_login = resource.getIdentifier("text_phone_login", idType, packName);
		SGR.id.text_account_login = resource.getIdentifier("text_account_login", idType, packName);
		SGR.id.text_account_login_line = resource.getIdentifier("text_account_login_line", idType, packName);
		SGR.id.layout_login_account = resource.getIdentifier("layout_login_account", idType, packName);
		SGR.id.layout_login_phone = resource.getIdentifier("layout_login_phone", idType, packName);
		SGR.id.img_back = resource.getIdentifier("img_back", idType, packName);
		SGR.id.img_hide_pwd = resource.getIdentifier("img_hide_pwd", idType, packName);
		SGR.id.text_get_phone_code = resource.getIdentifier("text_get_phone_code", idType, packName);
		SGR.id.edt_phone_number = resource.getIdentifier("edt_phone_number", idType, packName);
		SGR.id.edt_phone_code = resource.getIdentifier("edt_phone_code", idType, packName);
		
		
		SGR.id.layout_float_account_right = resource.getIdentifier("layout_float_account_right", idType, packName);
		SGR.id.img_voucher = resource.getIdentifier("img_voucher", idType, packName);
		SGR.id.text_know = resource.getIdentifier("text_know", idType, packName);
		
		SGR.id.layout_voucher = resource.getIdentifier("layout_voucher", idType, packName);
		
		SGR.id.sg_web_recharge = resource.getIdentifier("sg_web_recharge", idType, packName);
		
		SGR.id.sg_webview_alipay_hint = resource.getIdentifier("sg_webview_alipay_hint", idType, packName);
		
		SGR.id.sg_rbtn_float_homepage_right = resource.getIdentifier("sg_rbtn_float_homepage_right", idType, packName);
		SGR.id.sg_rbtn_float_msg_right = resource.getIdentifier("sg_rbtn_float_msg_right", idType, packName);
		SGR.id.sg_rbtn_float_gift_right = resource.getIdentifier("sg_rbtn_float_gift_right", idType, packName);
		SGR.id.sg_rbtn_float_suggest_right = resource.getIdentifier("sg_rbtn_float_suggest_right", idType, packName);
		
		SGR.id.sg_rbtn_float_homepage_left = resource.getIdentifier("sg_rbtn_float_homepage_left", idType, packName);
		SGR.id.sg_rbtn_float_msg_left = resource.getIdentifier("sg_rbtn_float_msg_left", idType, packName);
		SGR.id.sg_rbtn_float_gift_left = resource.getIdentifier("sg_rbtn_float_gift_left", idType, packName);
		SGR.id.sg_rbtn_float_suggest_left = resource.getIdentifier("sg_rbtn_float_suggest_left", idType, packName);
		
		SGR.id.sg_rg_float_radiosgoup_right = resource.getIdentifier("sg_rg_float_radiosgoup_right", idType, packName);
		SGR.id.sg_rg_float_radiosgoup_left = resource.getIdentifier("sg_rg_float_radiosgoup_left", idType, packName);
		
		SGR.id.sg_contorl_center_promtlayout = resource.getIdentifier("sg_contorl_center_promtlayout", idType, packName);
		SGR.id.sg_contorl_center_inputlayout = resource.getIdentifier("sg_contorl_center_inputlayout", idType, packName);
		SGR.id.sg_contorl_center_clauselayout = resource.getIdentifier("sg_contorl_center_clauselayout", idType, packName);
		SGR.id.sg_contorl_center_buttomlayout = resource.getIdentifier("sg_contorl_center_buttomlayout", idType, packName);
		
		SGR.id.sg_titlebar = resource.getIdentifier("sg_titlebar", idType, packName);
		SGR.id.phone_binding = resource.getIdentifier("phone_binding", idType, packName);
		
		SGR.id.sg_exit_sure = resource.getIdentifier("sg_exit_sure", idType, packName);
		SGR.id.sg_exit_cencal = resource.getIdentifier("sg_exit_cencal", idType, packName);
		SGR.id.sg_tip_dialogfragment_msg = resource.getIdentifier("sg_tip_dialogfragment_msg", idType, packName);
		SGR.id.sg_tip_dialogfragment_cancel_btn = resource.getIdentifier("sg_tip_dialogfragment_cancel_btn", idType, packName);
		SGR.id.sg_tip_dialogfragment_confirm_btn = resource.getIdentifier("sg_tip_dialogfragment_confirm_btn", idType, packName);
		
		SGR.id.text_hongbao_num = resource.getIdentifier("text_hongbao_num", idType, packName);
		SGR.id.text_hongbao_gou = resource.getIdentifier("text_hongbao_gou", idType, packName);
		SGR.id.text_timer_out = resource.getIdentifier("text_timer_out", idType, packName);
		
		SGR.id.sg_web_hongbao = resource.getIdentifier("sg_web_hongbao", idType, packName);
		SGR.id.swipe_reload = resource.getIdentifier("swipe_reload", idType, packName);
		SGR.id.sg_float_voucher = resource.getIdentifier("sg_float_voucher", idType, packName);
		SGR.id.text_voucher_title = resource.getIdentifier("text_voucher_title", idType, packName);
		
		SGR.id.text_agreement_exit = resource.getIdentifier("text_agreement_exit", idType, packName);
		SGR.id.text_agreement_agreem = resource.getIdentifier("text_agreement_agreem", idType, packName);
		SGR.id.layout_agreement_sure = resource.getIdentifier("layout_agreement_sure", idType, packName);
		
		SGR.id.edt_webview_hidden_text = resource.getIdentifier("edt_webview_hidden_text", idType, packName);
		// Repeats the sg_login_by_other_way lookup done earlier with the same name and type, so it
		// stores the same value in the field again.
		SGR.id.sg_login_by_other_way = resource.getIdentifier("sg_login_by_other_way", idType, packName);
		SGR.id.sg_left_custom_act_layout = resource.getIdentifier("sg_left_custom_act_layout", idType, packName);
		SGR.id.sg_right_custom_act_layout = resource.getIdentifier("sg_right_custom_act_layout", idType, packName);
		SGR.id.sg_voucher_toolbar_confirm = resource.getIdentifier("sg_voucher_toolbar_confirm", idType, packName);
		SGR.id.sg_voucher_toolbar_msg = resource.getIdentifier("sg_voucher_toolbar_msg", idType, packName);
		SGR.id.sg_voucher_toolbar_msg_service_qq = resource.getIdentifier("sg_voucher_toolbar_msg_service_qq", idType, packName);
		SGR.id.sg_voucher_toolbar_msg_service_qq_btn = resource.getIdentifier("sg_voucher_toolbar_msg_service_qq_btn", idType, packName);
		SGR.id.sg_voucher_toolbar_msg_players_qq_group = resource.getIdentifier("sg_voucher_toolbar_msg_players_qq_group", idType, packName);
		SGR.id.sg_voucher_toolbar_msg_players_qq_group_btn = resource.getIdentifier("sg_voucher_toolbar_msg_players_qq_group_btn", idType, packName);
		SGR.id.text_voucher_title_wrap = resource.getIdentifier("text_voucher_title_wrap", idType, packName);
		
		SGR.id.sg_minor_notice_text = resource.getIdentifier("sg_minor_notice_text", idType, packName);
		
		SGR.id.text_qa_left_red_button = resource.getIdentifier("text_qa_left_red_button", idType, packName);
		SGR.id.text_qa_right_red_button = resource.getIdentifier("text_qa_right_red_button", idType, packName);
		
		SGR.id.sg_notice_wrap = resource.getIdentifier("sg_notice_wrap", idType, packName);
		
		SGR.id.sg_left_custom_act_text = resource.getIdentifier("sg_left_custom_act_text", idType, packName);
		SGR.id.sg_right_custom_act_text = resource.getIdentifier("sg_right_custom_act_text", idType, packName);

		SGR.id.sg_privacy_text_view = resource.getIdentifier("sg_privacy_text_view", idType, packName);
		SGR.id.sg_privacy_next_button = resource.getIdentifier("sg_privacy_next_button", idType, packName);
		SGR.id.sg_privacy_cancel_button = resource.getIdentifier("sg_privacy_cancel_button", idType, packName);
		SGR.id.sg_purview_window_confirm = resource.getIdentifier("sg_purview_window_confirm", idType, packName);
		SGR.id.sg_cbox_register_agreement_text = resource.getIdentifier("sg_cbox_register_agreement_text", idType, packName);
		
		// qa_ad_next_button lacks the sg_ prefix its two neighbours carry, so the layout's @+id
		// has to use the name without it.
		SGR.id.sg_qa_ad_close_button = resource.getIdentifier("sg_qa_ad_close_button", idType, packName);
		SGR.id.sg_qa_ad_banner = resource.getIdentifier("sg_qa_ad_banner", idType, packName);
		SGR.id.qa_ad_next_button = resource.getIdentifier("qa_ad_next_button", idType, packName);
		
		SGR.id.sg_toast_tv = resource.getIdentifier("sg_toast_tv", idType, packName);
		
		SGR.id.text_account_login_text = resource.getIdentifier("text_account_login_text", idType, packName);
		SGR.id.text_phone_login_text = resource.getIdentifier("text_phone_login_text", idType, packName);
		
		SGR.id.sg_tv_update_close = resource.getIdentifier("sg_tv_update_close", idType, packName);
		SGR.id.sg_tv_update_update = resource.getIdentifier("sg_tv_update_update", idType, packName);
		SGR.id.sg_iv_update_banner = resource.getIdentifier("sg_iv_update_banner", idType, packName);
		
		SGR.id.sg_online_webview = resource.getIdentifier("sg_online_webview", idType, packName);
		
		SGR.id.text_kefu_left_red_button = resource.getIdentifier("text_kefu_left_red_button", idType, packName);
		SGR.id.text_kefu_right_red_button = resource.getIdentifier("text_kefu_right_red_button", idType, packName);
		
		// These are the last lookups in init. A new resource needs both an assignment in init and
		// a field in the matching nested class; the compiler checks only that the field exists,
		// not that init assigns it.
		SGR.id.layout_float_chat_left = resource.getIdentifier("layout_float_chat_left", idType, packName);
		SGR.id.layout_float_chat_right = resource.getIdentifier("layout_float_chat_right", idType, packName);
	}
	
	/**
	 * Drawable ids, for getDrawable, setImageResource or setBackgroundResource. The fields are
	 * public, static and not final, so any code can overwrite them. getDrawable(0) throws
	 * Resources.NotFoundException, while setBackgroundResource(0) removes the background, so a
	 * missing drawable can fail either loudly or silently depending on the call.
	 */
	public static final class drawable{
		public static int floatview_msg;
		public static int homepage_check;
		public static int msg_check;
		public static int sg_already_gotomsg;
		public static int sg_alipay_land;
		public static int sg_alipay_port;
		public static int sg_bbs_logo;
		public static int sg_checkbox_autologin;
		public static int sg_checkbox_false;
		public static int sg_checkbox_true;
		public static int sg_demo_u16_original;
		public static int sg_dialog_checked;
		public static int sg_dialog_rechagne_selected;
		public static int sg_dialog_rechagne_unselect;
		public static int sg_dialog_uncheck;
		public static int sg_floatview_msg_check;
		public static int sg_game_error_bg;
		public static int sg_game_face;
		public static int sg_gotomsg;
		public static int sg_gray_bg_round;
		public static int sg_gray_bg_round_bang;
		public static int sg_gray_bg_round_bang_;
		public static int sg_history_dropdown_select;
		public static int sg_history_dropdown_user;
		public static int sg_hongbao_checked;
		public static int sg_hongbao_dialog_gray_button;
		public static int sg_hongbao_drak_red_button;
		public static int sg_hongbao_float_big;
		public static int sg_hongbao_float_small;
		public static int sg_hongbao_item_button;
		public static int sg_hongbao_radio_checked;
		public static int sg_hongbao_radio_uncheck;
		public static int sg_hongbao_radiobutton_selected;
		public static int sg_hongbao_radiobutton_unselect;
		public static int sg_hongbao_red_button;
		public static int sg_hongbao_uncheck;
		public static int sg_hongbao_user_checked;
		public static int sg_hongbao_user_uncheck;
		public static int sg_hongbao_white_button;
		public static int sg_input_bg;
		public static int sg_login_bg;
		public static int sg_login_default_del;
		public static int sg_login_dropdown_icon;
		public static int sg_login_logo;
		public static int sg_login_logo_tab;
		public static int sg_login_remote;
		public static int sg_login_to_register_selector;
		public static int sg_msg_notice;
		public static int sg_msg_notice_already;
		public static int sg_password;
		public static int sg_pay_content_bg;
		public static int sg_pay_select_false_huawei;
		public static int sg_pay_select_false_oppo;
		public static int sg_pay_select_false_vivo;
		public static int sg_pay_select_true_huawei;
		public static int sg_pay_select_true_oppo;
		public static int sg_pay_select_true_vivo;
		public static int sg_pop_back;
		public static int sg_progress_black;
		public static int sg_progress_black_ring;
		public static int sg_progress_large;
		public static int sg_progressdialog_bg;
		public static int sg_progressdialog_icon;
		public static int sg_pwd_hide;
		public static int sg_pwd_show;
		public static int sg_red_bg_round;
		public static int sg_toolbar_normalbtn;
		public static int sg_toolbar_normalbtn_left;
		public static int sg_toolbar_normalbtn_right;
		public static int sg_voucher;
		public static int sg_white_bg_round;
		public static int sg_xiaomi_pay_select_background;
		public static int sg_xiaomi_pay_unselected_background;
	}
	
	/**
	 * ContextCompat.getColor or Resources.getColor turns each of these ids into an ARGB int.
	 * getColor(0) throws Resources.NotFoundException, so a missing color surfaces at that call
	 * rather than in init.
	 */
	public static final class color{
		public static int sg_black;
		public static int sg_dialog_button;
		public static int sg_gray_color;
		public static int sg_progress_text;
		public static int sg_theme_color;
		public static int sg_white;
	}
	
	/**
	 * Declared in a different order from the assignments in init; declaration order has no effect
	 * on the values.
	 */
	public static final class string{
		public static int app_name;
		public static int sg_app_download_progress_1;
		public static int sg_app_download_progress_2;
		public static int sg_app_download_progress_3;
		public static int sg_cancel;
		public static int sg_changepwd_title;
		public static int sg_downapp_finish_instant;
		public static int sg_downapp_install_confirm_title;
		public static int sg_error_input;
		public static int sg_error_input_phone;
		public static int sg_error_parameters;
		public static int sg_fcm_title;
		public static int sg_img_desc;
		public static int sg_important_update;
		public static int sg_input_form_error;
		public static int sg_instant;
		public static int sg_is_logining;
		public static int sg_is_registering;
		public static int sg_network_error;
		public static int sg_operation_frequently;
		public static int sg_password_null;
		public static int sg_personal_center_bindphone;
		public static int sg_personal_center_bindphone_no;
		public static int sg_phoneandqq;
		public static int sg_progress_wait;
		public static int sg_register_success;
		public static int sg_sgAcount_check;
		public static int sg_show_cancel;
		public static int sg_show_ensure;
		public static int sg_title_back;
		public static int sg_title_exit;
		public static int sg_title_help;
		public static int sg_topbar_ret;
		public static int sg_unknown_error;
		public static int sg_update_now;
		public static int sg_update_tip;
		public static int sg_version_download_progress;
		public static int sg_version_download_progress_2;
		public static int sg_version_force_normal;
		public static int sg_version_force_normal_2;
		public static int sg_version_intro_normal;
		public static int sg_version_intro_normal_2;
		public static int sg_version_update_download_percent;
		public static int sg_version_update_loaded;
		public static int sg_version_update_loading;
	}
	
	/**
	 * A field with no matching file under res/layout holds 0. inflate(0, ...) throws
	 * Resources.NotFoundException, so a missing layout fails where it is inflated, not when init
	 * runs.
	 */
	public static final class layout{
		public static int sg_bindingphone;
		public static int sg_changepwd;
		public static int sg_changepwd_layout;
		public static int sg_choice_login_way_dialog;
		public static int sg_container_gift_list;
		public static int sg_custom_toast;
		public static int sg_downloadgame_sure;
		public static int sg_exit_fragment;
		public static int sg_fast_login;
		public static int sg_fcm;
		public static int sg_fcm_layout;
		public static int sg_float_mark;
		public static int sg_float_menu;
		public static int sg_floatview_left_bg;
		public static int sg_floatview_popumenu;
		public static int sg_floatview_right_bg;
		public static int sg_forget_password;
		public static int sg_forgetpwd;
		public static int sg_gamenotice;
		public static int sg_getgiftcode_pop;
		public static int sg_gift;
		public static int sg_gift_fragment_detail;
		public static int sg_homepage;
		public static int sg_hongbao_activity;
		public static int sg_hongbao_fragment;
		public static int sg_hongbao_packmoney_details;
		public static int sg_hongbao_rechange;
		public static int sg_hongbao_user_fragment;
		public static int sg_item_hongbao;
		public static int sg_item_hongbao_packmoney_details;
		public static int sg_item_hongbao_rechange;
		public static int sg_item_sybviewpager_title;
		public static int sg_kefu;
		public static int sg_layout_sybviewpager;
		public static int sg_listview_fragment_personcenter_download;
		public static int sg_listview_fragment_personcenter_gift;
		public static int sg_listview_fragment_personcenter_msg;
		public static int sg_login;
		public static int sg_login_history_popup;
		public static int sg_login_new_dialog;
		public static int sg_message;
		public static int sg_minor_notice_dialog;
		public static int sg_msg;
		public static int sg_msg_fragment_detail;
		public static int sg_network_error;
		public static int sg_notice;
		public static int sg_notificationbar;
		public static int sg_online;
		public static int sg_online_service;
		public static int sg_pay_frame_huawei;
		public static int sg_pay_frame_oppo;
		public static int sg_pay_frame_zentavo;
		public static int sg_pay_frame_vivo;
		public static int sg_pay_frame_xiaomi;
		public static int sg_pay_frame_ysdk;
		public static int sg_pay_intercept;
		public static int sg_pay_intercept_ysdk;
		public static int sg_personcenter_download_fragment;
		public static int sg_personcenter_gameintroduce;
		public static int sg_personcenter_gift_fragment;
		public static int sg_personcenter_msg_fragment;
		public static int sg_privacy_window_dialog;
		public static int sg_progressdialog;
		public static int sg_purview_window_dialog;
		public static int sg_qa_ad_popup_dialog;
		public static int sg_qrcode;
		public static int sg_register;
		public static int sg_register_agreement;
		public static int sg_register_phone;
		public static int sg_register_title;
		public static int sg_service_floatwindow;
		public static int sg_set_password;
		public static int sg_setpwd;
		public static int sg_tip_dialogfragment;
		public static int sg_title_bar;
		public static int sg_update_dialog;
		public static int sg_version_update;
		public static int sg_voucher;
		public static int sg_voucher_dialog;
		public static int sg_web_recharge;
		public static int sg_webview;
		public static int sg_webview_layout;
		public static int sg_welcome_back;
	}
	
	/**
	 * The largest group. A field here resolves to non-zero only if some layout or values file in
	 * the package declares that id name; views given ids in code with setId do not create names
	 * that getIdentifier can find.
	 */
	public static final class id{
		public static int edt_phone_code;
		public static int edt_phone_number;
		public static int edt_webview_hidden_text;
		public static int fragment_hongbao;
		public static int fragment_hongbao_user;
		public static int img_back;
		public static int img_floatwindows;
		public static int img_hide_pwd;
		public static int img_icon;
		public static int img_qrcode_close;
		public static int img_user_weixin;
		public static int img_voucher;
		public static int img_xiala;
		public static int layout_agreement_sure;
		public static int layout_fast_login;
		public static int layout_float_account_left;
		public static int layout_float_account_right;
		public static int layout_float_back_left;
		public static int layout_float_back_right;
		public static int layout_float_chat_left;
		public static int layout_float_chat_right;
		public static int layout_float_choujiang_left;
		public static int layout_float_choujiang_right;
		public static int layout_float_kefu_left;
		public static int layout_float_kefu_right;
		public static int layout_float_message_left;
		public static int layout_float_message_right;
		public static int layout_float_q_group_left;
		public static int layout_float_q_group_right;
		public static int layout_float_qa_left;
		public static int layout_float_qa_right;
		public static int layout_float_view_content;
		public static int layout_float_view_content_left;
		public static int layout_float_voucher_left;
		public static int layout_float_voucher_right;
		public static int layout_floatwindows;
		public static int layout_floatwindows_child;
		public static int layout_hongbao;
		public static int layout_hongbao_user;
		public static int layout_login_account;
		public static int layout_login_phone;
		public static int layout_money_rechange_select;
		public static int layout_voucher;
		public static int list_view;
		public static int listview_packmoney_detail;
		public static int mswipeRefreshLayout;
		public static int phone_binding;
		public static int progress_bar;
		public static int qa_ad_next_button;
		public static int rg_hongbao_rechange;
		public static int sg_account_fast_login;
		public static int sg_account_fast_reg;
		public static int sg_account_forgetpwd_log_dialog;
		public static int sg_account_is_select;
		public static int sg_account_layout;
		public static int sg_account_login_account;
		public static int sg_account_login_log;
		public static int sg_account_login_more;
		public static int sg_account_login_password;
		public static int sg_account_login_reg;
		public static int sg_account_login_reg_phone;
		public static int sg_account_login_reg_tips;
		public static int sg_account_register_account;
		public static int sg_account_register_account_dialog;
		public static int sg_account_register_is_asgee;
		public static int sg_account_register_log_dialog;
		public static int sg_account_register_password;
		public static int sg_account_register_password_dialog;
		public static int sg_account_register_pwd_dialog;
		public static int sg_account_register_quick;
		public static int sg_account_register_show_password;
		public static int sg_bbs_game_icon;
		public static int sg_bindingphone_code_btn;
		public static int sg_bindingphone_code_edit;
		public static int sg_bindingphone_phone_Btn;
		public static int sg_bindingphone_phone_edit;
		public static int sg_bindingphone_tips;
		public static int sg_btn_download;
		public static int sg_btn_getgift;
		public static int sg_btn_lookforgamecode;
		public static int sg_btn_lookforgamecode_port;
		public static int sg_cbox_register_agreement;
		public static int sg_cbox_register_agreement_text;
		public static int sg_cbox_showpwd;
		public static int sg_cbox_yinsi_agreement;
		public static int sg_changepwd_confirm_btn;
		public static int sg_changepwd_confirm_pwd;
		public static int sg_changepwd_new_pwd;
		public static int sg_changepwd_old_pwd;
		public static int sg_code_forgetpwd_dialog;
		public static int sg_consumer_hotline;
		public static int sg_content;
		public static int sg_contorl_center_buttomlayout;
		public static int sg_contorl_center_clauselayout;
		public static int sg_contorl_center_inputlayout;
		public static int sg_contorl_center_promtlayout;
		public static int sg_current_account;
		public static int sg_dialog_title_bar_button;
		public static int sg_dialog_title_bar_button_left;
		public static int sg_dialog_title_bar_button_right;
		public static int sg_dialog_title_bar_reg;
		public static int sg_dialog_title_bar_text;
		public static int sg_download_cencal;
		public static int sg_download_sure;
		public static int sg_error_desc;
		public static int sg_error_image;
		public static int sg_exit_cencal;
		public static int sg_exit_sure;
		public static int sg_fast_login_by_phone;
		public static int sg_fcm_confirm_btn;
		public static int sg_float_menu_gift;
		public static int sg_float_menu_homepage;
		public static int sg_float_menu_kf;
		public static int sg_float_menu_msg;
		public static int sg_float_voucher;
		public static int sg_forget_password_layout;
		public static int sg_forgetpwd_account_dialog;
		public static int sg_forgetpwd_account_edit;
		public static int sg_forgetpwd_code_btn;
		public static int sg_forgetpwd_code_edit;
		public static int sg_forgetpwd_phone_btn;
		public static int sg_forgetpwd_phone_dialog;
		public static int sg_forgetpwd_phone_edit;
		public static int sg_frame_service_tel;
		public static int sg_game_error_layout;
		public static int sg_game_main;
		public static int sg_getcode_forgetpwd_dialog;
		public static int sg_getgiftcode_copy;
		public static int sg_gift_gameicon;
		public static int sg_gift_gameicon_detail;
		public static int sg_gift_part_logo;
		public static int sg_giftname_detail;
		public static int sg_history_account;
		public static int sg_home_feedback;
		public static int sg_home_game_exchange;
		public static int sg_home_game_guide;
		public static int sg_hongbao_close;
		public static int sg_hongbao_close_right;
		public static int sg_huawei_dialog_pay_money;
		public static int sg_huawei_dialog_title_bar_button_back;
		public static int sg_huawei_dialog_will_pay_money;
		public static int sg_huawei_pay_comfirm;
		public static int sg_huawei_pay_part_layout_alipay;
		public static int sg_huawei_pay_part_layout_wechat;
		public static int sg_huawei_select_alipay;
		public static int sg_huawei_select_wechat;
		public static int sg_idCard;
		public static int sg_img_closegamenotice;
		public static int sg_img_detail_back;
		public static int sg_img_detail_gameicon;
		public static int sg_img_gameicon;
		public static int sg_img_gamenotife;
		public static int sg_img_icon_giftdetail;
		public static int sg_img_icon_suregame;
		public static int sg_img_notify_gameicon;
		public static int sg_iv_update_banner;
		public static int sg_kefu_online_layout_dialog;
		public static int sg_kefu_phone_layout_dialog;
		public static int sg_kefu_phone_tv_dialog;
		public static int sg_kefu_qqonline_layout_dialog;
		public static int sg_kefu_sdkversion;
		public static int sg_layout_pay_money;
		public static int sg_layout_pay_rolename;
		public static int sg_layout_realmoney;
		public static int sg_layout_voucher;
		public static int sg_left_custom_act_layout;
		public static int sg_left_custom_act_text;
		public static int sg_listview_fragment_download;
		public static int sg_listview_fragment_gift;
		public static int sg_listview_fragment_msg;
		public static int sg_ll_getgiftdata;
		public static int sg_ll_login_progress;
		public static int sg_login_by_other_way;
		public static int sg_login_del_account;
		public static int sg_login_del_password;
		public static int sg_login_forget_password;
		public static int sg_login_progress;
		public static int sg_login_progress_dialog;
		public static int sg_login_remote;
		public static int sg_login_remote_dialog;
		public static int sg_logout_account;
		public static int sg_minor_notice_text;
		public static int sg_msg_gotomsg;
		public static int sg_msg_img;
		public static int sg_msg_part_logo;
		public static int sg_notice_wrap;
		public static int sg_online_close_btn;
		public static int sg_online_service;
		public static int sg_online_service_forgetpwd;
		public static int sg_online_webview;
		public static int sg_oppo_dialog_pay_money;
		public static int sg_oppo_dialog_title_bar_button_back;
		public static int sg_oppo_pay_comfirm;
		public static int sg_oppo_pay_part_layout_alipay;
		public static int sg_oppo_pay_part_layout_weichat;
		public static int sg_oppo_select_alipay;
		public static int sg_oppo_select_weichat;
		public static int sg_password_i_know;
		public static int sg_password_method_one;
		public static int sg_password_method_two;
		public static int sg_pay_gamename_zentavo;
		public static int sg_pay_intercept_msg;
		public static int sg_pay_intercept_okButtom;
		public static int sg_pay_paymoney_zentavo;
		public static int sg_pay_realmoney_zentavo;
		public static int sg_pay_rolename_zentavo;
		public static int sg_pay_sdkversion;
		public static int sg_pay_zentavo_kf_phone;
		public static int sg_pay_zentavo_layout_alipay;
		public static int sg_pay_zentavo_layout_alipay_discount;
		public static int sg_pay_zentavo_layout_wechat;
		public static int sg_pay_zentavo_layout_wechat_discount;
		public static int sg_pay_voucher_zentavo;
		public static int sg_pb_notify;
		public static int sg_personal_center_changebindphone_layout;
		public static int sg_personal_center_changebindphone_status;
		public static int sg_personal_center_changepwd_layout;
		public static int sg_personal_center_fcm_layout;
		public static int sg_personal_center_fcm_status;
		public static int sg_personcenter_fragment;
		public static int sg_personcenter_gift;
		public static int sg_personcenter_msg;
		public static int sg_phone_qq;
		public static int sg_privacy_cancel_button;
		public static int sg_privacy_next_button;
		public static int sg_privacy_text_view;
		public static int sg_progress_tip;
		public static int sg_progressdialog_content;
		public static int sg_purview_window_confirm;
		public static int sg_qa_ad_banner;
		public static int sg_qa_ad_close_button;
		public static int sg_qq_online_service;
		public static int sg_rbtn_float_gift;
		public static int sg_rbtn_float_gift_left;
		public static int sg_rbtn_float_gift_right;
		public static int sg_rbtn_float_homepage;
		public static int sg_rbtn_float_homepage_left;
		public static int sg_rbtn_float_homepage_right;
		public static int sg_rbtn_float_msg;
		public static int sg_rbtn_float_msg_left;
		public static int sg_rbtn_float_msg_right;
		public static int sg_rbtn_float_suggest;
		public static int sg_rbtn_float_suggest_left;
		public static int sg_rbtn_float_suggest_right;
		public static int sg_rbtn_gift_allgift;
		public static int sg_rbtn_gift_alreadygift;
		public static int sg_realname_edit;
		public static int sg_register_button;
		public static int sg_register_del_account_dialog;
		public static int sg_register_del_password_dialog;
		public static int sg_register_login_button;
		public static int sg_register_phone_input_code;
		public static int sg_register_phone_input_number;
		public static int sg_register_phone_input_password;
		public static int sg_register_phone_submit_regitser;
		public static int sg_register_phone_verification_code;
		public static int sg_relat_getgift_getting;
		public static int sg_relat_giftcode;
		public static int sg_relat_gifttitle;
		public static int sg_rg_float_radiosgoup;
		public static int sg_rg_float_radiosgoup_left;
		public static int sg_rg_float_radiosgoup_right;
		public static int sg_right_custom_act_layout;
		public static int sg_right_custom_act_text;
		public static int sg_rl_float_layout;
		public static int sg_scrollview_pay_fragment;
		public static int sg_set_password_confirm;
		public static int sg_set_password_new;
		public static int sg_set_password_old;
		public static int sg_setpwd_account_dialog;
		public static int sg_setpwd_del_account_dialog;
		public static int sg_setpwd_del_password_dialog;
		public static int sg_setpwd_get_code;
		public static int sg_setpwd_log_dialog;
		public static int sg_setpwd_password_dialog;
		public static int sg_setpwd_phone_code_dialog;
		public static int sg_setpwd_phone_dialog;
		public static int sg_setpwd_username_dialog;
		public static int sg_zentavo_dialog_title_bar_button_close;
		public static int sg_zentavo_dialog_title_bar_titletext;
		public static int sg_syb_child_layout_title;
		public static int sg_syb_layout_title;
		public static int sg_syb_title_bg;
		public static int sg_syb_title_img;
		public static int sg_syb_title_text;
		public static int sg_time;
		public static int sg_tip_dialogfragment_cancel_btn;
		public static int sg_tip_dialogfragment_confirm_btn;
		public static int sg_tip_dialogfragment_msg;
		public static int sg_title;
		public static int sg_title_bar_button_left;
		public static int sg_title_bar_progressbar;
		public static int sg_title_bar_title;
		public static int sg_title_left_btn_id;
		public static int sg_title_progress_bar_id;
		public static int sg_title_right_btn_id;
		public static int sg_title_txt_id;
		public static int sg_titlebar;
		public static int sg_titlepanel;
		public static int sg_toast_tv;
		public static int sg_topbar;
		public static int sg_tv_and;
		public static int sg_tv_back_detail;
		public static int sg_tv_detail_gameintroduce;
		public static int sg_tv_detail_gamename;
		public static int sg_tv_game_introduce;
		public static int sg_tv_gamename;
		public static int sg_tv_gamename_suregame;
		public static int sg_tv_gift_content_detail;
		public static int sg_tv_gift_deadline;
		public static int sg_tv_gift_deadline_detail;
		public static int sg_tv_gift_getgift_detail;
		public static int sg_tv_gift_name;
		public static int sg_tv_gift_name_detail;
		public static int sg_tv_gift_surplus;
		public static int sg_tv_gift_surplus_detail;
		public static int sg_tv_giftcode;
		public static int sg_tv_msg_account_detail;
		public static int sg_tv_msg_back_detail;
		public static int sg_tv_msg_content;
		public static int sg_tv_msg_content_detail;
		public static int sg_tv_msg_date;
		public static int sg_tv_msg_date_detail;
		public static int sg_tv_msg_from_detail;
		public static int sg_tv_msg_title;
		public static int sg_tv_notify_apklength;
		public static int sg_tv_notify_apkname;
		public static int sg_tv_notify_percentum;
		public static int sg_tv_notify_speed;
		public static int sg_tv_register_agreement;
		public static int sg_tv_register_private;
		public static int sg_tv_update_close;
		public static int sg_tv_update_update;
		public static int sg_tv_yinsi_agreement;
		public static int sg_version_update;
		public static int sg_vivo_dialog_title_bar_button_close;
		public static int sg_vivo_dialog_title_bar_titletext;
		public static int sg_vivo_pay_comfirm;
		public static int sg_vivo_pay_game_coin;
		public static int sg_vivo_pay_part_layout_alipay;
		public static int sg_vivo_pay_part_layout_weichat;
		public static int sg_vivo_select_alipay;
		public static int sg_vivo_select_weichat;
		public static int sg_voucher_toolbar_confirm;
		public static int sg_voucher_toolbar_msg;
		public static int sg_voucher_toolbar_msg_players_qq_group;
		public static int sg_voucher_toolbar_msg_players_qq_group_btn;
		public static int sg_voucher_toolbar_msg_service_qq;
		public static int sg_voucher_toolbar_msg_service_qq_btn;
		public static int sg_web_hongbao;
		public static int sg_web_load_progress;
		public static int sg_web_recharge;
		public static int sg_web_recharge_close;
		public static int sg_web_recharge_layout;
		public static int sg_webview_alipay_hint;
		public static int sg_webview_control;
		public static int sg_webview_goBack;
		public static int sg_webview_goForward;
		public static int sg_webview_layout;
		public static int sg_webview_online_service;
		public static int sg_webview_register_agreement;
		public static int sg_webview_title_bar;
		public static int sg_xiaomi_pay_comfirm;
		public static int sg_xiaomi_pay_comfirm_text;
		public static int sg_xiaomi_pay_game_coin;
		public static int sg_xiaomi_pay_game_price;
		public static int sg_xiaomi_pay_part_layout_alipay;
		public static int sg_xiaomi_pay_part_layout_weichat;
		public static int sg_xiaomi_pay_select_iv_alipay;
		public static int sg_xiaomi_pay_select_iv_weichat;
		public static int sg_ysdk_dialog_title_bar_button_close;
		public static int sg_ysdk_dialog_title_bar_titletext;
		public static int sg_ysdk_pay_game_coin;
		public static int sg_ysdk_pay_part_img_alipay;
		public static int sg_ysdk_pay_part_img_weichat;
		public static int sg_ysdk_pay_part_layout_alipay;
		public static int sg_ysdk_pay_part_layout_phonecard;
		public static int sg_ysdk_pay_part_layout_qqcard;
		public static int sg_ysdk_pay_part_layout_qqcoin;
		public static int sg_ysdk_pay_part_layout_qqwallet;
		public static int sg_ysdk_pay_part_layout_weichat;
		public static int sg_ysdk_pay_rmb_coin;
		public static int swipe_reload;
		public static int text_account_login;
		public static int text_account_login_line;
		public static int text_account_login_text;
		public static int text_agreement_agreem;
		public static int text_agreement_exit;
		public static int text_bind_phone;
		public static int text_change_fast_login;
		public static int text_choujiang_left_red_button;
		public static int text_choujiang_right_red_button;
		public static int text_connect_us;
		public static int text_content;
		public static int text_copy_qrcode;
		public static int text_fast_login_account;
		public static int text_float_red_button;
		public static int text_get_phone_code;
		public static int text_hongbao_account;
		public static int text_hongbao_amonut_detail;
		public static int text_hongbao_amount;
		public static int text_hongbao_bang;
		public static int text_hongbao_bang_status;
		public static int text_hongbao_dialog_bang;
		public static int text_hongbao_dialog_cancle;
		public static int text_hongbao_gou;
		public static int text_hongbao_logout;
		public static int text_hongbao_num;
		public static int text_hongbao_packmoney_details_close;
		public static int text_hongbao_rechange;
		public static int text_hongbao_rechange_close;
		public static int text_hongbao_rechange_message;
		public static int text_hongbao_rechange_sure;
		public static int text_hongbao_rolename;
		public static int text_hongbao_share;
		public static int text_hongbao_tab;
		public static int text_hongbao_tab_line;
		public static int text_hongbao_task_id;
		public static int text_hongbao_username;
		public static int text_huodong_rule;
		public static int text_kefu_left_red_button;
		public static int text_kefu_right_red_button;
		public static int text_know;
		public static int text_logining;
		public static int text_message;
		public static int text_my_voucher;
		public static int text_notice_sure;
		public static int text_packmoney_action;
		public static int text_packmoney_details_empty;
		public static int text_packmoney_money;
		public static int text_packmoney_status;
		public static int text_packmoney_time;
		public static int text_phone_login;
		public static int text_phone_login_line;
		public static int text_phone_login_text;
		public static int text_qa_left_red_button;
		public static int text_qa_right_red_button;
		public static int text_reg_type;
		public static int text_sg_all_money;
		public static int text_sg_remaining_money;
		public static int text_sg_remaining_time;
		public static int text_status;
		public static int text_timer_out;
		public static int text_title;
		public static int text_user_tab;
		public static int text_user_tab_line;
		public static int text_voucher_left_red_button;
		public static int text_voucher_right_red_button;
		public static int text_voucher_title;
		public static int text_voucher_title_wrap;
		public static int view_loading;
		public static int viewpager;
		public static int webviewxx;
	}
	
	/**
	 * Read these ids with getDimensionPixelSize, which rounds, or getDimensionPixelOffset, which
	 * truncates. For example, a dimension that works out to 10.5 px gives 11 from the first and 10
	 * from the second.
	 */
	public static final class dimen{
		public static int sg_20;
		public static int sg_margin_size;
		public static int sg_option_item_marginLeft;
		public static int sg_option_margin_top;
		public static int sg_pay_tip_text_size;
		public static int sg_platform_image_size;
		public static int sg_portrait_add_text_size;
		public static int sg_register_agreement_text_size;
	}
	
	/**
	 * Style ids. Themes go to setTheme or a Dialog constructor, and view styles are passed as the
	 * defStyleRes argument of a view constructor or obtainStyledAttributes.
	 */
	public static final class style{
		public static int sg_AppTheme;
		public static int sg_LoginDialog;
		public static int sg_LoginDialog_red;
		public static int sg_PayDialog_vivo;
		public static int sg_PayDialog_ysdk;
		public static int sg_TipDialog;
		public static int sg_content_text_style;
		public static int sg_dialogWindowAnim;
		public static int sg_login_input_area;
		public static int sg_option_edittext_style;
		public static int sg_option_item_margin_style;
		public static int sg_option_margin_style;
		public static int sg_option_textview_style;
		public static int sg_pay_choice_view_style;
		public static int sg_pay_inner_area;
		public static int sg_pay_outer_area;
		public static int sg_pay_text_clause;
		public static int sg_pay_text_yellow;
		public static int sg_pay_text_yellow_more;
		public static int sg_popwindow_anim_style;
		public static int sg_title_btn_text_style;
		public static int sg_title_text_style;
	}
	
	/**
	 * Kept as its own nested class to match the anim type name used in init, so SGR.anim reads
	 * like R.anim at call sites.
	 */
	public static final class anim{
		public static int sg_login_anim;
	}
	
	/**
	 * Holds the attribute array and index constants for reading custom attributes with
	 * obtainStyledAttributes, in the same shape R.styleable uses. The int[] lists attribute ids,
	 * and each index constant is a position in that array for the TypedArray getters.
	 */
	public static final class styleable {

		/**
		 * The array copies the values of attr.sg_corner_radius and attr.sg_custom_background when
		 * styleable is first initialized, so later writes to the attr fields do not reach it.
		 * final fixes only the array reference; its elements can still be changed through it.
		 */
		public static final int[] sgRoundBGRelativeLayout = {
			attr.sg_corner_radius, attr.sg_custom_background,
		};
		/**
		 * Index 0 of the array above, so a TypedArray obtained with sgRoundBGRelativeLayout
		 * returns sg_corner_radius here. For example, if the attribute holds a dimension, read it
		 * with getDimension(SGR.styleable.sgRoundBGRelativeLayout_sg_corner_radius, 0f).
		 */
		public static final int sgRoundBGRelativeLayout_sg_corner_radius = 0;
		/**
		 * Index 1, matching the second element. If the array were reordered without updating these
		 * two constants, each read would return the other attribute.
		 */
		public static final int sgRoundBGRelativeLayout_sg_custom_background = 1;
	}
	
	/**
	 * Attribute ids that styleable copies into sgRoundBGRelativeLayout when styleable is first
	 * initialized. Like the other fields they are public, static and non-final.
	 */
	public static final class attr {
		public static int sg_corner_radius;
		public static int sg_custom_background;
	}
}
