/*
 * Holds a flat table of named int constants, each a fixed hexadecimal literal, with no methods,
 * logic or state around them. Other code reads the constants by name. Each is a static final int
 * set by a literal, so it is a compile-time constant, and javac copies its value into every class
 * that uses it. A changed value therefore reaches those classes only once they are recompiled too.
 * All 180 values share the high 16 bits 0x7f08 and rise strictly in declaration order, so no two
 * constants are equal.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies the
 * default public one, but an instance carries nothing because every member is static. All values
 * are distinct constant expressions, so any subset of them can serve as case labels in one switch;
 * two equal values would make that switch fail with a duplicate label. The names are in ASCII
 * alphabetical order, and that order matches ascending value, so sorting by either gives the same
 * sequence.
 */
public final class DrawableIds {
  /**
   * Smallest value in the table; its low 16 bits are 0x004e, or 78. Each of the next 78 constants
   * adds exactly one, so the run ends at 0x7f08009c.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08004e;
  public static final int abc_action_bar_item_background_material = 0x7f08004f;
  public static final int abc_btn_borderless_material = 0x7f080050;
  public static final int abc_btn_check_material = 0x7f080051;
  public static final int abc_btn_check_material_anim = 0x7f080052;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080053;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080054;
  public static final int abc_btn_colored_material = 0x7f080055;
  public static final int abc_btn_default_mtrl_shape = 0x7f080056;
  public static final int abc_btn_radio_material = 0x7f080057;
  public static final int abc_btn_radio_material_anim = 0x7f080058;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080059;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08005a;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08005b;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08005c;
  public static final int abc_cab_background_internal_bg = 0x7f08005d;
  public static final int abc_cab_background_top_material = 0x7f08005e;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08005f;
  public static final int abc_control_background_material = 0x7f080060;
  public static final int abc_dialog_material_background = 0x7f080061;
  public static final int abc_edit_text_material = 0x7f080062;
  public static final int abc_ic_ab_back_material = 0x7f080063;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080064;
  public static final int abc_ic_clear_material = 0x7f080065;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080066;
  public static final int abc_ic_go_search_api_material = 0x7f080067;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080068;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080069;
  public static final int abc_ic_menu_overflow_material = 0x7f08006a;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08006b;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08006c;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08006d;
  public static final int abc_ic_search_api_material = 0x7f08006e;
  public static final int abc_ic_voice_search_api_material = 0x7f08006f;
  public static final int abc_item_background_holo_dark = 0x7f080070;
  public static final int abc_item_background_holo_light = 0x7f080071;
  public static final int abc_list_divider_material = 0x7f080072;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080073;
  public static final int abc_list_focused_holo = 0x7f080074;
  public static final int abc_list_longpressed_holo = 0x7f080075;
  public static final int abc_list_pressed_holo_dark = 0x7f080076;
  public static final int abc_list_pressed_holo_light = 0x7f080077;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080078;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080079;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f08007a;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08007b;
  public static final int abc_list_selector_holo_dark = 0x7f08007c;
  public static final int abc_list_selector_holo_light = 0x7f08007d;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08007e;
  public static final int abc_popup_background_mtrl_mult = 0x7f08007f;
  public static final int abc_ratingbar_indicator_material = 0x7f080080;
  public static final int abc_ratingbar_material = 0x7f080081;
  public static final int abc_ratingbar_small_material = 0x7f080082;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080083;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080084;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080085;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080086;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080087;
  public static final int abc_seekbar_thumb_material = 0x7f080088;
  public static final int abc_seekbar_tick_mark_material = 0x7f080089;
  public static final int abc_seekbar_track_material = 0x7f08008a;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08008b;
  public static final int abc_spinner_textfield_background_material = 0x7f08008c;
  public static final int abc_star_black_48dp = 0x7f08008d;
  public static final int abc_star_half_black_48dp = 0x7f08008e;
  public static final int abc_switch_thumb_material = 0x7f08008f;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080090;
  public static final int abc_tab_indicator_material = 0x7f080091;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080092;
  public static final int abc_text_cursor_material = 0x7f080093;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080094;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080095;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080096;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080097;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080098;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080099;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08009a;
  public static final int abc_textfield_search_material = 0x7f08009b;
  /**
   * Last value of the first unbroken run of 79 constants (0x4e to 0x9c). The next constant jumps
   * to 0xa9, a step of 13, so code must not treat neighbouring names as one apart or compute one
   * value from another by an offset.
   */
  public static final int abc_vector_test = 0x7f08009c;
  /**
   * Forms a pair with the next constant (0xa9, 0xaa); after it the values skip ahead by 5.
   */
  public static final int avd_hide_password = 0x7f0800a9;
  public static final int avd_show_password = 0x7f0800aa;
  /**
   * Begins eight consecutive values, 0xaf through 0xb6, one per constant.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800af;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b0;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b1;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b2;
  public static final int btn_radio_off_mtrl = 0x7f0800b3;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b4;
  public static final int btn_radio_on_mtrl = 0x7f0800b5;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b6;
  /**
   * After a jump of 0x22 (34) from 0xb6, five consecutive values run from 0xd8 to 0xdc.
   */
  public static final int design_fab_background = 0x7f0800d8;
  public static final int design_ic_visibility = 0x7f0800d9;
  public static final int design_ic_visibility_off = 0x7f0800da;
  public static final int design_password_eye = 0x7f0800db;
  public static final int design_snackbar_background = 0x7f0800dc;
  /**
   * The steps are irregular from here: 0xf4, 0xf7, 0xf8, then 0x109, so the differences are 3, 1
   * and 17.
   */
  public static final int ic_arrow_back_black_24 = 0x7f0800f4;
  public static final int ic_clear_black_24 = 0x7f0800f7;
  public static final int ic_clock_black_24dp = 0x7f0800f8;
  public static final int ic_keyboard_black_24dp = 0x7f080109;
  /**
   * Three consecutive values, 0x10f to 0x111. Then 0x113 follows after a step of 2, then 0x114 to
   * 0x116, then a jump of 9 to 0x11f.
   */
  public static final int ic_m3_chip_check = 0x7f08010f;
  public static final int ic_m3_chip_checked_circle = 0x7f080110;
  public static final int ic_m3_chip_close = 0x7f080111;
  public static final int ic_mtrl_checked_circle = 0x7f080113;
  public static final int ic_mtrl_chip_checked_black = 0x7f080114;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080115;
  public static final int ic_mtrl_chip_close_circle = 0x7f080116;
  public static final int ic_search_black_24 = 0x7f08011f;
  /**
   * Eleven consecutive values from 0x136 to 0x140, reached after a jump of 0x17 (23) from 0x11f.
   * The count is the span of 10 plus the starting value.
   */
  public static final int m3_appbar_background = 0x7f080136;
  public static final int m3_avd_hide_password = 0x7f080137;
  public static final int m3_avd_show_password = 0x7f080138;
  public static final int m3_password_eye = 0x7f080139;
  public static final int m3_popupmenu_background_overlay = 0x7f08013a;
  public static final int m3_radiobutton_ripple = 0x7f08013b;
  public static final int m3_selection_control_ripple = 0x7f08013c;
  public static final int m3_tabs_background = 0x7f08013d;
  public static final int m3_tabs_line_indicator = 0x7f08013e;
  public static final int m3_tabs_rounded_line_indicator = 0x7f08013f;
  public static final int m3_tabs_transparent_background = 0x7f080140;
  /**
   * A step of 2 from 0x140 leads to ten consecutive values, 0x142 through 0x14b.
   */
  public static final int material_cursor_drawable = 0x7f080142;
  public static final int material_ic_calendar_black_24dp = 0x7f080143;
  public static final int material_ic_clear_black_24dp = 0x7f080144;
  public static final int material_ic_edit_black_24dp = 0x7f080145;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080146;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080147;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080148;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080149;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08014a;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08014b;
  /**
   * The longest run after the first one: 37 consecutive values from 0x14e to 0x172. 0x172 minus
   * 0x14e is 0x24, or 36, plus the starting value.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f08014e;
  public static final int mtrl_checkbox_button = 0x7f08014f;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080150;
  public static final int mtrl_checkbox_button_icon = 0x7f080151;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080152;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080153;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080154;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080155;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080156;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080157;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080158;
  public static final int mtrl_dialog_background = 0x7f080159;
  public static final int mtrl_dropdown_arrow = 0x7f08015a;
  public static final int mtrl_ic_arrow_drop_down = 0x7f08015b;
  public static final int mtrl_ic_arrow_drop_up = 0x7f08015c;
  public static final int mtrl_ic_cancel = 0x7f08015d;
  public static final int mtrl_ic_check_mark = 0x7f08015e;
  public static final int mtrl_ic_checkbox_checked = 0x7f08015f;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f080160;
  public static final int mtrl_ic_error = 0x7f080161;
  public static final int mtrl_ic_indeterminate = 0x7f080162;
  public static final int mtrl_navigation_bar_item_background = 0x7f080163;
  public static final int mtrl_popupmenu_background = 0x7f080164;
  public static final int mtrl_popupmenu_background_overlay = 0x7f080165;
  public static final int mtrl_switch_thumb = 0x7f080166;
  public static final int mtrl_switch_thumb_checked = 0x7f080167;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080168;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080169;
  public static final int mtrl_switch_thumb_pressed = 0x7f08016a;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f08016b;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08016c;
  public static final int mtrl_switch_thumb_unchecked = 0x7f08016d;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08016e;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08016f;
  public static final int mtrl_switch_track = 0x7f080170;
  public static final int mtrl_switch_track_decoration = 0x7f080171;
  /**
   * Last value of that long run. The next constant is 0x1a9, a jump of 0x37 (55).
   */
  public static final int mtrl_tabs_default_indicator = 0x7f080172;
  /**
   * Stands alone, with a jump of 55 before it and a step of 3 after it to 0x1ac.
   */
  public static final int navigation_empty_icon = 0x7f0801a9;
  /**
   * Begins twelve consecutive values, 0x1ac through 0x1b7. 0x1b7 minus 0x1ac is 11, plus the
   * starting value.
   */
  public static final int notification_action_background = 0x7f0801ac;
  public static final int notification_bg = 0x7f0801ad;
  public static final int notification_bg_low = 0x7f0801ae;
  public static final int notification_bg_low_normal = 0x7f0801af;
  public static final int notification_bg_low_pressed = 0x7f0801b0;
  public static final int notification_bg_normal = 0x7f0801b1;
  public static final int notification_bg_normal_pressed = 0x7f0801b2;
  public static final int notification_icon_background = 0x7f0801b3;
  public static final int notification_template_icon_bg = 0x7f0801b4;
  public static final int notification_template_icon_low_bg = 0x7f0801b5;
  public static final int notification_tile_bg = 0x7f0801b6;
  public static final int notify_panel_notification_icon_bg = 0x7f0801b7;
  /**
   * Jumps by 0x26 (38) from 0x1b7, since 0x1dd minus 0x1b7 is 477 minus 439.
   */
  public static final int test_level_drawable = 0x7f0801dd;
  /**
   * Follows 0x1dd by a step of 4 and pairs with the next constant as the table's last two
   * consecutive values.
   */
  public static final int tooltip_frame_dark = 0x7f0801e1;
  /**
   * Largest value; its low 16 bits are 0x01e2, or 482. The range from 78 to 482 holds 405 values,
   * but only 180 constants are declared, so the values are sparse. A new constant placed by its
   * name needs a value between its neighbours to keep the name and value orders matching.
   */
  public static final int tooltip_frame_light = 0x7f0801e2;
}
