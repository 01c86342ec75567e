/*
 * Maps 1167 names to int constants, one packed Android resource identifier each; no method reads
 * or changes them, so there is no shared mutable state and no call order to respect. Each value
 * splits into a top byte 0x7f, a second byte 0x0d that every field here shares, and a 16-bit entry
 * number in the low half. The entry numbers run from 0 to 1166 with no gap or repeat, rising with
 * the names in character-code order. Every field is static, final and set from a literal, so Java
 * treats each one as a constant variable.
 */
package com.syderio.teacher;

/**
 * Final with only static members, so nothing can extend it and every use goes through the class
 * name; for example R$layout.activity_login_main yields 0x7f0d0092, entry 146. Because the fields
 * are constant variables they can serve as switch case labels, and since no two fields here share
 * a value, such a switch never gets a duplicate label from this class. A class that reads one of
 * these fields takes in the number itself, not a link to the field. Changing a value here without
 * rebuilding that reader leaves it holding the old number.
 */
public final class R$layout {

  /**
   * Private, so no code outside this class can create an instance. None is needed, since every
   * member is static and is read straight from the class.
   */
  private R$layout() {}

  /**
   * Entry number zero. 0x7f0d0000 is 127 × 2^24 + 13 × 2^16 = 2130706432 + 851968 = 2131558400 in
   * decimal, the smallest value in the class. Every other field adds its entry number to this
   * base, so all values are at least 2131558400 and none is zero. A caller can therefore use 0 to
   * mean "no entry" without clashing with any field. The sign bit is clear for every value, so all
   * of them stay positive as Java ints.
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * Entry 1. value & 0xFFFF gives 0x0001 here, while value >>> 16 gives 0x7f0d, the prefix every
   * field carries. A name that only adds a suffix to another still gets its own number: this field
   * and the one above differ only by "_match", yet hold entries 0 and 1.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  public static final int _xpopup_center_impl_confirm = 0x7f0d0006;

  public static final int _xpopup_center_impl_list = 0x7f0d0007;

  public static final int _xpopup_center_impl_loading = 0x7f0d0008;

  public static final int _xpopup_center_popup_view = 0x7f0d0009;

  /**
   * Entry 10 is written 0x000a. The hex digits a to f cover entries 10 to 15, so the six fields
   * from here through the one at 0x000f still fit in the lowest hex digit.
   */
  public static final int _xpopup_divider = 0x7f0d000a;

  public static final int _xpopup_drawer_popup_view = 0x7f0d000b;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0d000c;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000d;

  /**
   * This field (entry 14, 0x0e) and the next one (entry 15, 0x0f) differ only by one underscore in
   * the name, yet they are distinct values. A lookup by one never returns what the other names, so
   * a change meant for both must touch both.
   */
  public static final int _xpopup_part_shadow_popup_view = 0x7f0d000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;

  /**
   * First of the 28 fields beginning abc_, entries 16 (0x10) to 43 (0x2b). The 16 names before it
   * all start with '_' (0x5F), which sorts before every lowercase letter, so they take entries 0
   * through 15.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0010;

  public static final int abc_action_bar_up_container = 0x7f0d0011;

  public static final int abc_action_menu_item_layout = 0x7f0d0012;

  public static final int abc_action_menu_layout = 0x7f0d0013;

  public static final int abc_action_mode_bar = 0x7f0d0014;

  public static final int abc_action_mode_close_item_material = 0x7f0d0015;

  public static final int abc_activity_chooser_view = 0x7f0d0016;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0017;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0018;

  public static final int abc_alert_dialog_material = 0x7f0d0019;

  public static final int abc_alert_dialog_title_material = 0x7f0d001a;

  public static final int abc_cascading_menu_item_layout = 0x7f0d001b;

  public static final int abc_dialog_title_material = 0x7f0d001c;

  public static final int abc_expanded_menu_layout = 0x7f0d001d;

  public static final int abc_list_menu_item_checkbox = 0x7f0d001e;

  public static final int abc_list_menu_item_icon = 0x7f0d001f;

  public static final int abc_list_menu_item_layout = 0x7f0d0020;

  public static final int abc_list_menu_item_radio = 0x7f0d0021;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0022;

  public static final int abc_popup_menu_item_layout = 0x7f0d0023;

  public static final int abc_screen_content_include = 0x7f0d0024;

  public static final int abc_screen_simple = 0x7f0d0025;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0026;

  public static final int abc_screen_toolbar = 0x7f0d0027;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0028;

  public static final int abc_search_view = 0x7f0d0029;

  public static final int abc_select_dialog_material = 0x7f0d002a;

  /**
   * Last abc_ entry, 43 = 0x2b. The next name, beginning "activity", takes 44 = 0x2c, so the
   * numbering carries on across prefix groups without a gap.
   */
  public static final int abc_tooltip = 0x7f0d002b;

  /**
   * Opens the 213 names that start with activity_, from entry 44 (0x2c) here to entry 256 (0x100)
   * at activity_wx_bind. The count is 256 − 44 + 1.
   */
  public static final int activity_about_us_detail_main = 0x7f0d002c;

  public static final int activity_about_us_main = 0x7f0d002d;

  public static final int activity_add_album_made_task_main = 0x7f0d002e;

  public static final int activity_add_album_photo_main = 0x7f0d002f;

  public static final int activity_add_child_task_main = 0x7f0d0030;

  public static final int activity_add_code_main = 0x7f0d0031;

  public static final int activity_add_edit_student_main = 0x7f0d0032;

  public static final int activity_add_ic_code_main = 0x7f0d0033;

  public static final int activity_add_license_main = 0x7f0d0034;

  public static final int activity_add_mark_main = 0x7f0d0035;

  public static final int activity_add_message_content_main = 0x7f0d0036;

  public static final int activity_add_message_main = 0x7f0d0037;

  public static final int activity_add_my_family = 0x7f0d0038;

  public static final int activity_add_reply_main = 0x7f0d0039;

  public static final int activity_add_student_main = 0x7f0d003a;

  public static final int activity_album_add_photo_detail = 0x7f0d003b;

  public static final int activity_album_ai_class_main = 0x7f0d003c;

  public static final int activity_album_ai_main = 0x7f0d003d;

  public static final int activity_album_made_detail_main = 0x7f0d003e;

  public static final int activity_album_made_main = 0x7f0d003f;

  public static final int activity_album_made_preview_main = 0x7f0d0040;

  public static final int activity_album_made_school_set_main = 0x7f0d0041;

  public static final int activity_album_mode_class_task_main = 0x7f0d0042;

  public static final int activity_apply_leave_main = 0x7f0d0043;

  public static final int activity_apply_message_main = 0x7f0d0044;

  public static final int activity_apply_overtime_work_main = 0x7f0d0045;

  public static final int activity_appointment_approve_main = 0x7f0d0046;

  public static final int activity_appointment_detail_main = 0x7f0d0047;

  public static final int activity_appointment_record_main = 0x7f0d0048;

  public static final int activity_approve_message_main = 0x7f0d0049;

  public static final int activity_attendance_for_sutendt = 0x7f0d004a;

  public static final int activity_attendance_resign = 0x7f0d004b;

  public static final int activity_audio_play = 0x7f0d004c;

  public static final int activity_baby_attendance_main = 0x7f0d004d;

  /**
   * A name that extends another by a suffix sorts directly after it. activity_baby_attendance_main
   * is 0x4d, this field (the same stem plus "_back") is 0x4e, and activity_baby_message_main
   * follows at 0x4f.
   */
  public static final int activity_baby_attendance_main_back = 0x7f0d004e;

  public static final int activity_baby_message_main = 0x7f0d004f;

  public static final int activity_baby_personal_pictures = 0x7f0d0050;

  /**
   * This is a separate entry (0x51) from activity_baby_attendance_main (0x4d); the only difference
   * is the underscore after "baby". At that position '_' (0x5F) sorts before 'a' (0x61), so all
   * four activity_baby_ names, entries 0x4d to 0x50, come before this one.
   */
  public static final int activity_babyattendance_main = 0x7f0d0051;

  public static final int activity_beta_active_alert = 0x7f0d0052;

  public static final int activity_bind_parent_main = 0x7f0d0053;

  public static final int activity_bind_student_confirm_recycleview_main = 0x7f0d0054;

  public static final int activity_bus_map_main = 0x7f0d0055;

  public static final int activity_campus_broadcast_main = 0x7f0d0056;

  public static final int activity_campus_device_detail_main = 0x7f0d0057;

  public static final int activity_campus_device_list_main = 0x7f0d0058;

  public static final int activity_campus_device_set_vol = 0x7f0d0059;

  public static final int activity_campus_device_set_wifi_main = 0x7f0d005a;

  public static final int activity_campus_device_status_main = 0x7f0d005b;

  public static final int activity_campus_select_device_main = 0x7f0d005c;

  public static final int activity_chat_foaward_list = 0x7f0d005d;

  public static final int activity_chat_for_group = 0x7f0d005e;

  public static final int activity_chat_group_info = 0x7f0d005f;

  public static final int activity_chat_group_info_user_list = 0x7f0d0060;

  public static final int activity_chat_group_list = 0x7f0d0061;

  public static final int activity_chat_group_search = 0x7f0d0062;

  public static final int activity_class_detail_condition = 0x7f0d0063;

  public static final int activity_class_message_main = 0x7f0d0064;

  public static final int activity_class_task_mode_detail_main = 0x7f0d0065;

  public static final int activity_contact_us_main = 0x7f0d0066;

  public static final int activity_cook_book_for_week = 0x7f0d0067;

  public static final int activity_cookbook_dl_main = 0x7f0d0068;

  public static final int activity_cookbook_main = 0x7f0d0069;

  public static final int activity_custom_add_photo_main = 0x7f0d006a;

  public static final int activity_custom_add_photo_new_main = 0x7f0d006b;

  public static final int activity_device_manager_main = 0x7f0d006c;

  public static final int activity_download_recycleview_main = 0x7f0d006d;

  public static final int activity_edit_student_leave_main = 0x7f0d006e;

  public static final int activity_endisable_service = 0x7f0d006f;

  public static final int activity_face_record = 0x7f0d0070;

  public static final int activity_feeder_add_new_main = 0x7f0d0071;

  public static final int activity_feeder_message_main = 0x7f0d0072;

  public static final int activity_feeder_record_recycleview_main = 0x7f0d0073;

  public static final int activity_feeder_recycleview_main = 0x7f0d0074;

  public static final int activity_feenback_main = 0x7f0d0075;

  public static final int activity_food_material_edit_main = 0x7f0d0076;

  public static final int activity_fullscreen_videoplayer = 0x7f0d0077;

  public static final int activity_group_info_activity = 0x7f0d0078;

  public static final int activity_group_manager = 0x7f0d0079;

  public static final int activity_group_notice = 0x7f0d007a;

  public static final int activity_guide = 0x7f0d007b;

  public static final int activity_health_check_for_classs = 0x7f0d007c;

  public static final int activity_help_detail_main = 0x7f0d007d;

  public static final int activity_help_main = 0x7f0d007e;

  public static final int activity_help_reply_main = 0x7f0d007f;

  public static final int activity_history_rank_main = 0x7f0d0080;

  public static final int activity_i_lifang_main = 0x7f0d0081;

  public static final int activity_image_edit = 0x7f0d0082;

  public static final int activity_in_out_record_main = 0x7f0d0083;

  public static final int activity_info_check = 0x7f0d0084;

  public static final int activity_information_content_list = 0x7f0d0085;

  public static final int activity_information_detail = 0x7f0d0086;

  public static final int activity_information_search = 0x7f0d0087;

  public static final int activity_intent_parent = 0x7f0d0088;

  public static final int activity_intent_parent_detail = 0x7f0d0089;

  public static final int activity_intent_parent_detail_add_log = 0x7f0d008a;

  public static final int activity_leave_detail_main = 0x7f0d008b;

  public static final int activity_leave_message_main = 0x7f0d008c;

  public static final int activity_leave_record_main = 0x7f0d008d;

  public static final int activity_leave_student_detail_main = 0x7f0d008e;

  public static final int activity_lesson_plan_main = 0x7f0d008f;

  public static final int activity_letter_recycleview_main = 0x7f0d0090;

  public static final int activity_login_forget_1 = 0x7f0d0091;

  public static final int activity_login_main = 0x7f0d0092;

  public static final int activity_login_main_teacher = 0x7f0d0093;

  public static final int activity_loginby_sms = 0x7f0d0094;

  /**
   * Three distinct entries share the stem activity_main. The bare name is 0x95. activity_main2
   * follows at 0x96 because '2' (0x32) sorts before '_' (0x5F), and activity_main_old comes last
   * at 0x97. Each one can be referenced on its own, and code that holds one is unaffected by the
   * others.
   */
  public static final int activity_main = 0x7f0d0095;

  public static final int activity_main2 = 0x7f0d0096;

  public static final int activity_main_old = 0x7f0d0097;

  public static final int activity_mark_manager_main = 0x7f0d0098;

  public static final int activity_mark_select_main = 0x7f0d0099;

  public static final int activity_medicine_detail_main = 0x7f0d009a;

  public static final int activity_medicine_feed_record_main = 0x7f0d009b;

  public static final int activity_medicine_feed_record_recycleview_main = 0x7f0d009c;

  public static final int activity_medicine_message_main = 0x7f0d009d;

  public static final int activity_message_add_main = 0x7f0d009e;

  public static final int activity_message_add_new_main = 0x7f0d009f;

  public static final int activity_message_reply_detail = 0x7f0d00a0;

  public static final int activity_messageset_main = 0x7f0d00a1;

  public static final int activity_mine_main = 0x7f0d00a2;

  public static final int activity_mine_modifypwd = 0x7f0d00a3;

  public static final int activity_modify_my_family = 0x7f0d00a4;

  public static final int activity_modify_personal_head_image_main = 0x7f0d00a5;

  public static final int activity_modify_personal_information_main = 0x7f0d00a6;

  public static final int activity_msg_detail_main = 0x7f0d00a7;

  public static final int activity_music_select = 0x7f0d00a8;

  public static final int activity_my_attendance = 0x7f0d00a9;

  public static final int activity_my_attendance_daily_main = 0x7f0d00aa;

  public static final int activity_my_upload_mian = 0x7f0d00ab;

  public static final int activity_my_webview = 0x7f0d00ac;

  public static final int activity_myclass_main = 0x7f0d00ad;

  public static final int activity_new_leave_record_main = 0x7f0d00ae;

  public static final int activity_notice_detail_main = 0x7f0d00af;

  public static final int activity_notice_list_main = 0x7f0d00b0;

  public static final int activity_notice_message_main = 0x7f0d00b1;

  public static final int activity_notice_receiver_main = 0x7f0d00b2;

  public static final int activity_notice_record_main = 0x7f0d00b3;

  public static final int activity_notice_template_preview = 0x7f0d00b4;

  public static final int activity_overtime_work_detail_main = 0x7f0d00b5;

  public static final int activity_payment_manage = 0x7f0d00b6;

  public static final int activity_payment_manage_detail = 0x7f0d00b7;

  public static final int activity_payment_manage_student = 0x7f0d00b8;

  public static final int activity_personal_information_main = 0x7f0d00b9;

  public static final int activity_personal_photos_main = 0x7f0d00ba;

  public static final int activity_plan_for_week = 0x7f0d00bb;

  public static final int activity_promotion_record_main = 0x7f0d00bc;

  public static final int activity_question_manager_main = 0x7f0d00bd;

  public static final int activity_question_recycleview_main = 0x7f0d00be;

  public static final int activity_rank_detail_main = 0x7f0d00bf;

  /**
   * The same ordering holds here: activity_rank_main is 0xc0 and activity_rank_main2 is 0xc1.
   * activity_rank_rule_main comes next at 0xc2, because "main" sorts before "rule".
   */
  public static final int activity_rank_main = 0x7f0d00c0;

  public static final int activity_rank_main2 = 0x7f0d00c1;

  public static final int activity_rank_rule_main = 0x7f0d00c2;

  public static final int activity_rank_task_main = 0x7f0d00c3;

  public static final int activity_reply_detail_main = 0x7f0d00c4;

  public static final int activity_reply_point_main = 0x7f0d00c5;

  public static final int activity_reply_record = 0x7f0d00c6;

  public static final int activity_scale_video = 0x7f0d00c7;

  public static final int activity_school_activity_album_detail_main = 0x7f0d00c8;

  public static final int activity_school_activity_album_edit_main = 0x7f0d00c9;

  public static final int activity_school_activity_main = 0x7f0d00ca;

  public static final int activity_school_activity_upload_photos = 0x7f0d00cb;

  public static final int activity_school_activity_upload_photos2 = 0x7f0d00cc;

  public static final int activity_school_bus_new_main = 0x7f0d00cd;

  public static final int activity_school_bus_trajectory = 0x7f0d00ce;

  public static final int activity_school_code_share = 0x7f0d00cf;

  public static final int activity_school_inspection_add = 0x7f0d00d0;

  public static final int activity_school_inspection_detail = 0x7f0d00d1;

  public static final int activity_school_inspection_list = 0x7f0d00d2;

  public static final int activity_school_introduc_detail = 0x7f0d00d3;

  public static final int activity_school_notification_message_main = 0x7f0d00d4;

  public static final int activity_school_video_add = 0x7f0d00d5;

  public static final int activity_school_video_fail_item_add = 0x7f0d00d6;

  public static final int activity_school_video_main = 0x7f0d00d7;

  public static final int activity_search_school_activity_main = 0x7f0d00d8;

  public static final int activity_select_album_mode_main = 0x7f0d00d9;

  public static final int activity_select_bg_message_main = 0x7f0d00da;

  public static final int activity_select_food_classify_main = 0x7f0d00db;

  public static final int activity_select_notice_template_main = 0x7f0d00dc;

  public static final int activity_select_school_main = 0x7f0d00dd;

  public static final int activity_select_students_main = 0x7f0d00de;

  public static final int activity_set_group_manager = 0x7f0d00df;

  public static final int activity_showphoto = 0x7f0d00e0;

  public static final int activity_showphoto_student = 0x7f0d00e1;

  public static final int activity_single_video_play = 0x7f0d00e2;

  public static final int activity_splash = 0x7f0d00e3;

  public static final int activity_student_bind_detail_main = 0x7f0d00e4;

  public static final int activity_student_condition_detail_daily_main = 0x7f0d00e5;

  public static final int activity_student_detail_main = 0x7f0d00e6;

  public static final int activity_student_detail_new_main = 0x7f0d00e7;

  public static final int activity_student_edit_main = 0x7f0d00e8;

  public static final int activity_student_graduation_main = 0x7f0d00e9;

  public static final int activity_student_in_out_mian = 0x7f0d00ea;

  public static final int activity_student_promotion_accept_main = 0x7f0d00eb;

  public static final int activity_student_promotion_main = 0x7f0d00ec;

  public static final int activity_student_remove_main = 0x7f0d00ed;

  public static final int activity_student_survey_detail_daily_main = 0x7f0d00ee;

  /**
   * Digits sort before the underscore, so ...detail1_main is 0xef, ...detail2_main is 0xf0 and the
   * plain ...detail_main is 0xf1. Moving from 0xef to 0xf0 only carries into the upper hex digit
   * of the low byte; the 0x7f0d prefix stays the same.
   */
  public static final int activity_survey_task_complete_detail1_main = 0x7f0d00ef;

  public static final int activity_survey_task_complete_detail2_main = 0x7f0d00f0;

  public static final int activity_survey_task_complete_detail_main = 0x7f0d00f1;

  public static final int activity_survey_task_main = 0x7f0d00f2;

  public static final int activity_survey_task_new_main = 0x7f0d00f3;

  public static final int activity_system_message_main = 0x7f0d00f4;

  public static final int activity_task_detail_main = 0x7f0d00f5;

  public static final int activity_task_result_main = 0x7f0d00f6;

  public static final int activity_video_classroom = 0x7f0d00f7;

  public static final int activity_video_classroom_fullscreen = 0x7f0d00f8;

  public static final int activity_video_classroom_parent_count = 0x7f0d00f9;

  public static final int activity_video_fullscreen_main = 0x7f0d00fa;

  public static final int activity_video_lesson_main = 0x7f0d00fb;

  public static final int activity_video_play_main = 0x7f0d00fc;

  public static final int activity_visitor_info = 0x7f0d00fd;

  public static final int activity_warn_manage = 0x7f0d00fe;

  public static final int activity_webview = 0x7f0d00ff;

  /**
   * Entry 256 = 0x100, the first number that does not fit in the lowest byte; 0x7f0d0100 is
   * 2131558400 + 256 = 2131558656. Keeping only value & 0xFF would give 0 here and match the first
   * field, so getting the entry number needs the full 0xFFFF mask.
   */
  public static final int activity_wx_bind = 0x7f0d0100;

  /**
   * Entry 257 (0x101), straight after the activity_ block. A name starting "album" sorts after
   * every name starting "activity", because at the second character 'l' follows 'c'.
   */
  public static final int album_made_select_pic_main = 0x7f0d0101;

  public static final int bottom_select_sheet = 0x7f0d0102;

  public static final int bottom_sheet_item = 0x7f0d0103;

  public static final int brvah_quick_view_load_more = 0x7f0d0104;

  /**
   * Entry 261 (0x105). A name with no underscore at all gets its slot by the same character
   * comparison: "bu" sorts after "br", so it sits one past the field above.
   */
  public static final int bucketitem = 0x7f0d0105;

  /**
   * First of the 49 chat_ names, entries 262 (0x106) through 310 (0x136); 310 − 262 + 1 = 49.
   */
  public static final int chat_activity = 0x7f0d0106;

  public static final int chat_camera_activity_layout = 0x7f0d0107;

  public static final int chat_camera_capture_layout = 0x7f0d0108;

  public static final int chat_flow_react_item_layout = 0x7f0d0109;

  public static final int chat_forward_msg_content_line_layout = 0x7f0d010a;

  public static final int chat_fragment = 0x7f0d010b;

  public static final int chat_input_camera_view = 0x7f0d010c;

  public static final int chat_input_layout = 0x7f0d010d;

  /**
   * chat_input_layout_actoin (0x10e) sorts right after chat_input_layout (0x10d) by the prefix
   * rule. chat_inputmore_fragment follows at 0x10f, because after "input" the '_' sorts before
   * 'm'.
   */
  public static final int chat_input_layout_actoin = 0x7f0d010e;

  public static final int chat_inputmore_fragment = 0x7f0d010f;

  public static final int chat_inputmore_layout = 0x7f0d0110;

  public static final int chat_loading_progress_bar = 0x7f0d0111;

  public static final int chat_menu_face_item_layout = 0x7f0d0112;

  public static final int chat_menu_recent_face_item_layout = 0x7f0d0113;

  /**
   * Starts a run of 21 chat_minimalist_ names, entries 276 (0x114) to 296 (0x128). The run sits
   * between chat_menu_recent_face_item_layout and chat_pop_menu_emoji_item_layout, since "mi"
   * sorts after "me" and before "p".
   */
  public static final int chat_minimalist_bottom_select_sheet = 0x7f0d0114;

  public static final int chat_minimalist_bottom_sheet_item = 0x7f0d0115;

  public static final int chat_minimalist_face_view_pager_item = 0x7f0d0116;

  public static final int chat_minimalist_forward_layout = 0x7f0d0117;

  public static final int chat_minimalist_fragment = 0x7f0d0118;

  public static final int chat_minimalist_group_receipt_member_item = 0x7f0d0119;

  public static final int chat_minimalist_header_layout = 0x7f0d011a;

  public static final int chat_minimalist_input_camera_view = 0x7f0d011b;

  public static final int chat_minimalist_input_layout = 0x7f0d011c;

  public static final int chat_minimalist_message_adapter_content_calling = 0x7f0d011d;

  public static final int chat_minimalist_message_adapter_content_text = 0x7f0d011e;

  public static final int chat_minimalist_message_detail_layout = 0x7f0d011f;

  public static final int chat_minimalist_pop_menu_action_item_layou = 0x7f0d0120;

  public static final int chat_minimalist_pop_menu_layout = 0x7f0d0121;

  public static final int chat_minimalist_react_item_layout = 0x7f0d0122;

  public static final int chat_minimalist_react_preview_layout = 0x7f0d0123;

  public static final int chat_minimalist_reply_details_item_layout = 0x7f0d0124;

  public static final int chat_minimalist_reply_preview_layout = 0x7f0d0125;

  public static final int chat_minimalist_text_layout = 0x7f0d0126;

  public static final int chat_minimalist_text_status_layout = 0x7f0d0127;

  public static final int chat_minimalist_title_extension_item_layout = 0x7f0d0128;

  public static final int chat_pop_menu_emoji_item_layout = 0x7f0d0129;

  public static final int chat_pop_menu_item_layout = 0x7f0d012a;

  public static final int chat_pop_menu_layout = 0x7f0d012b;

  public static final int chat_popmenu_emoji_dialog_layout = 0x7f0d012c;

  public static final int chat_profile_icon_view = 0x7f0d012d;

  public static final int chat_react_dialog_layout = 0x7f0d012e;

  public static final int chat_reply_details_item_layout = 0x7f0d012f;

  public static final int chat_reply_dialog_layout = 0x7f0d0130;

  public static final int chat_reply_quote_face_layout = 0x7f0d0131;

  public static final int chat_reply_quote_file_layout = 0x7f0d0132;

  public static final int chat_reply_quote_image_layout = 0x7f0d0133;

  public static final int chat_reply_quote_merge_layout = 0x7f0d0134;

  public static final int chat_reply_quote_sound_layout = 0x7f0d0135;

  public static final int chat_reply_quote_text_layout = 0x7f0d0136;

  public static final int comment_dialog_layout = 0x7f0d0137;

  /**
   * Starts the 29 contact_ names, entries 312 (0x138) to 340 (0x154). Inside them, the
   * contact_minimalist_ run covers 0x142 to 0x151, which is 16 entries.
   */
  public static final int contact_add_activity = 0x7f0d0138;

  public static final int contact_blacklist_activity = 0x7f0d0139;

  public static final int contact_create_group_list_selected_item = 0x7f0d013a;

  public static final int contact_custom_toast_layout = 0x7f0d013b;

  public static final int contact_fragment = 0x7f0d013c;

  public static final int contact_friend_profile_activity = 0x7f0d013d;

  public static final int contact_friend_profile_item_layout = 0x7f0d013e;

  public static final int contact_friend_profile_layout = 0x7f0d013f;

  public static final int contact_layout = 0x7f0d0140;

  public static final int contact_list = 0x7f0d0141;

  public static final int contact_minimalist_add_friend_group_detail_layout = 0x7f0d0142;

  public static final int contact_minimalist_add_friend_group_layout = 0x7f0d0143;

  public static final int contact_minimalist_controller_item_layout = 0x7f0d0144;

  public static final int contact_minimalist_create_group_layout = 0x7f0d0145;

  public static final int contact_minimalist_friend_profile_item_layout = 0x7f0d0146;

  public static final int contact_minimalist_group_type_item = 0x7f0d0147;

  public static final int contact_minimalist_group_type_select_layout = 0x7f0d0148;

  public static final int contact_minimalist_header_view_layout = 0x7f0d0149;

  public static final int contact_minimalist_new_friend_activity = 0x7f0d014a;

  public static final int contact_minimalist_new_friend_application_detail_activity = 0x7f0d014b;

  public static final int contact_minimalist_new_friend_application_item = 0x7f0d014c;

  public static final int contact_minimalist_not_found_layout = 0x7f0d014d;

  public static final int contact_minimalist_search_bar_layout = 0x7f0d014e;

  public static final int contact_minimalist_selecable_adapter_item = 0x7f0d014f;

  public static final int contact_minimalist_start_group_select_activity = 0x7f0d0150;

  public static final int contact_minimalist_title_bar_layout = 0x7f0d0151;

  public static final int contact_new_friend_activity = 0x7f0d0152;

  public static final int contact_new_friend_item = 0x7f0d0153;

  public static final int contact_selecable_adapter_item = 0x7f0d0154;

  /**
   * Starts the 12 conversation_ names, entries 341 (0x155) to 352 (0x160).
   */
  public static final int conversation_base_fragment = 0x7f0d0155;

  public static final int conversation_custom_adapter = 0x7f0d0156;

  public static final int conversation_forward_label_adapter = 0x7f0d0157;

  public static final int conversation_forward_select_adapter = 0x7f0d0158;

  public static final int conversation_fragment = 0x7f0d0159;

  public static final int conversation_group_tab_item = 0x7f0d015a;

  public static final int conversation_layout = 0x7f0d015b;

  public static final int conversation_list_item_layout = 0x7f0d015c;

  public static final int conversation_loading_progress_bar = 0x7f0d015d;

  public static final int conversation_minimalist_forward_label_adapter = 0x7f0d015e;

  public static final int conversation_null_layout = 0x7f0d015f;

  public static final int conversation_pop_menu_layout = 0x7f0d0160;

  public static final int core_activity_image_select_layout = 0x7f0d0161;

  public static final int core_minimalist_activity_image_select_layout = 0x7f0d0162;

  public static final int core_minimalist_selection_activity = 0x7f0d0163;

  public static final int core_pop_menu = 0x7f0d0164;

  public static final int core_select_image_item_layout = 0x7f0d0165;

  public static final int core_select_item_layout = 0x7f0d0166;

  public static final int create_group_layout = 0x7f0d0167;

  /**
   * The doubled underscore is part of the name. Both crop__ fields (0x168 and 0x169) must be
   * spelled with it, or the reference will not match any field here.
   */
  public static final int crop__activity_crop = 0x7f0d0168;

  public static final int crop__layout_done_cancel = 0x7f0d0169;

  /**
   * Starts the seven custom_ names, entries 362 (0x16a) to 368 (0x170).
   * customer_service_profile_activity comes right after them at 0x171, because "custom_" sorts
   * before "custome" ('_' 0x5F is below 'e' 0x65).
   */
  public static final int custom_dialog = 0x7f0d016a;

  public static final int custom_evaluation_message_layout = 0x7f0d016b;

  public static final int custom_order_message_layout = 0x7f0d016c;

  public static final int custom_search_layout = 0x7f0d016d;

  public static final int custom_search_layout_2 = 0x7f0d016e;

  public static final int custom_search_text_layout = 0x7f0d016f;

  public static final int custom_show_download_finish = 0x7f0d0170;

  public static final int customer_service_profile_activity = 0x7f0d0171;

  public static final int cv_layout_calendar_view = 0x7f0d0172;

  public static final int cv_week_bar = 0x7f0d0173;

  public static final int danmaku_view = 0x7f0d0174;

  /**
   * Starts the 15 design_ names, entries 373 (0x175) to 387 (0x183).
   */
  public static final int design_bottom_navigation_item = 0x7f0d0175;

  public static final int design_bottom_sheet_dialog = 0x7f0d0176;

  public static final int design_layout_snackbar = 0x7f0d0177;

  public static final int design_layout_snackbar_include = 0x7f0d0178;

  public static final int design_layout_tab_icon = 0x7f0d0179;

  public static final int design_layout_tab_text = 0x7f0d017a;

  public static final int design_menu_item_action_area = 0x7f0d017b;

  public static final int design_navigation_item = 0x7f0d017c;

  public static final int design_navigation_item_header = 0x7f0d017d;

  public static final int design_navigation_item_separator = 0x7f0d017e;

  public static final int design_navigation_item_subheader = 0x7f0d017f;

  public static final int design_navigation_menu = 0x7f0d0180;

  public static final int design_navigation_menu_item = 0x7f0d0181;

  public static final int design_text_input_end_icon = 0x7f0d0182;

  public static final int design_text_input_start_icon = 0x7f0d0183;

  /**
   * Starts the 28 dialog_ names, entries 388 (0x184) to 415 (0x19f).
   */
  public static final int dialog_agreement_commom = 0x7f0d0184;

  public static final int dialog_agreement_face_commom = 0x7f0d0185;

  public static final int dialog_attendance_leave_detail = 0x7f0d0186;

  public static final int dialog_bind_service_card = 0x7f0d0187;

  public static final int dialog_bluetooth_connect_commom = 0x7f0d0188;

  public static final int dialog_check_relation = 0x7f0d0189;

  public static final int dialog_choose_danmu = 0x7f0d018a;

  public static final int dialog_choose_danmu_lang = 0x7f0d018b;

  public static final int dialog_choose_relation = 0x7f0d018c;

  public static final int dialog_choose_repost = 0x7f0d018d;

  public static final int dialog_class_check = 0x7f0d018e;

  public static final int dialog_commom = 0x7f0d018f;

  public static final int dialog_commom_check_photo = 0x7f0d0190;

  public static final int dialog_custom_picture = 0x7f0d0191;

  public static final int dialog_deny_reason = 0x7f0d0192;

  public static final int dialog_feeder_confirm = 0x7f0d0193;

  public static final int dialog_main_picture_tip = 0x7f0d0194;

  public static final int dialog_phone_choose = 0x7f0d0195;

  public static final int dialog_question_type_check = 0x7f0d0196;

  public static final int dialog_school_qr = 0x7f0d0197;

  public static final int dialog_show_student_health_photo = 0x7f0d0198;

  public static final int dialog_show_student_health_text = 0x7f0d0199;

  public static final int dialog_show_video_open_time = 0x7f0d019a;

  public static final int dialog_sign_notice = 0x7f0d019b;

  public static final int dialog_single_wheel_picker = 0x7f0d019c;

  public static final int dialog_succeed = 0x7f0d019d;

  public static final int dialog_task_check_class = 0x7f0d019e;

  public static final int dialog_video_tip = 0x7f0d019f;

  public static final int direction_control_view = 0x7f0d01a0;

  public static final int dkplayer_layout_center_window = 0x7f0d01a1;

  public static final int dkplayer_layout_standard_controller = 0x7f0d01a2;

  public static final int dkplayer_layout_standard_controller2 = 0x7f0d01a3;

  public static final int dkplayer_layout_standard_controller3 = 0x7f0d01a4;

  public static final int dkplayer_layout_status_view = 0x7f0d01a5;

  /**
   * A three-letter name still takes exactly one slot, entry 422 (0x1a6). Each field gets one entry
   * whatever the length of its name.
   */
  public static final int dot = 0x7f0d01a6;

  public static final int download_and_upload_main = 0x7f0d01a7;

  public static final int exo_list_divider = 0x7f0d01a8;

  public static final int exo_player_control_view = 0x7f0d01a9;

  public static final int exo_player_view = 0x7f0d01aa;

  public static final int exo_styled_player_control_ffwd_button = 0x7f0d01ab;

  public static final int exo_styled_player_control_rewind_button = 0x7f0d01ac;

  public static final int exo_styled_player_control_view = 0x7f0d01ad;

  public static final int exo_styled_player_view = 0x7f0d01ae;

  public static final int exo_styled_settings_list = 0x7f0d01af;

  public static final int exo_styled_settings_list_item = 0x7f0d01b0;

  public static final int exo_styled_sub_settings_list_item = 0x7f0d01b1;

  public static final int exo_track_selection_dialog = 0x7f0d01b2;

  public static final int face_group_icon = 0x7f0d01b3;

  /**
   * Entry 436 (0x1b4). Because of the doubled underscore, this name sorts before
   * fastscroll_default_timeline (0x1b5): at the twelfth character '_' (0x5F) meets 'd' (0x64).
   */
  public static final int fastscroll__default_bubble = 0x7f0d01b4;

  public static final int fastscroll_default_timeline = 0x7f0d01b5;

  public static final int folded_activity = 0x7f0d01b6;

  public static final int folded_fragment = 0x7f0d01b7;

  public static final int folded_layout = 0x7f0d01b8;

  public static final int forward_activity = 0x7f0d01b9;

  public static final int forward_chat_layout = 0x7f0d01ba;

  public static final int forward_contact_selector_item = 0x7f0d01bb;

  public static final int forward_conversation_selector_item = 0x7f0d01bc;

  public static final int forward_dialog_layout = 0x7f0d01bd;

  public static final int forward_fragment = 0x7f0d01be;

  public static final int forward_layout = 0x7f0d01bf;

  public static final int forward_msg_holder = 0x7f0d01c0;

  public static final int forward_select_group_contact = 0x7f0d01c1;

  /**
   * Opens the 79 fragment_ names, entries 450 (0x1c2) to 528 (0x210).
   */
  public static final int fragment_add_reply_main = 0x7f0d01c2;

  public static final int fragment_album_ai_all = 0x7f0d01c3;

  public static final int fragment_album_ai_student = 0x7f0d01c4;

  public static final int fragment_album_made_baby_photo_main = 0x7f0d01c5;

  public static final int fragment_album_made_detail_main = 0x7f0d01c6;

  public static final int fragment_album_made_replace_photo_main = 0x7f0d01c7;

  public static final int fragment_appointment_record_main = 0x7f0d01c8;

  public static final int fragment_baby_attendance_main = 0x7f0d01c9;

  public static final int fragment_chat_group_all = 0x7f0d01ca;

  public static final int fragment_chat_group_list = 0x7f0d01cb;

  public static final int fragment_chat_group_list2 = 0x7f0d01cc;

  public static final int fragment_class_condition_one = 0x7f0d01cd;

  public static final int fragment_class_condition_two = 0x7f0d01ce;

  public static final int fragment_class_notice_message_main = 0x7f0d01cf;

  public static final int fragment_cookbook_dl_one = 0x7f0d01d0;

  public static final int fragment_cookbook_dl_two = 0x7f0d01d1;

  public static final int fragment_danmu = 0x7f0d01d2;

  public static final int fragment_download_recycleview_main = 0x7f0d01d3;

  public static final int fragment_edit_image_add_text = 0x7f0d01d4;

  public static final int fragment_edit_image_beauty = 0x7f0d01d5;

  public static final int fragment_edit_image_crop = 0x7f0d01d6;

  public static final int fragment_edit_image_fliter = 0x7f0d01d7;

  public static final int fragment_edit_image_main_menu = 0x7f0d01d8;

  public static final int fragment_edit_image_rotate = 0x7f0d01d9;

  public static final int fragment_edit_image_sticker_type = 0x7f0d01da;

  public static final int fragment_edit_paint = 0x7f0d01db;

  public static final int fragment_face = 0x7f0d01dc;

  public static final int fragment_feeder_approve_message_main = 0x7f0d01dd;

  public static final int fragment_food_classify_one = 0x7f0d01de;

  public static final int fragment_food_detail_two = 0x7f0d01df;

  public static final int fragment_help_record_main = 0x7f0d01e0;

  public static final int fragment_information_main = 0x7f0d01e1;

  public static final int fragment_information_type = 0x7f0d01e2;

  public static final int fragment_leave_apply_message_main = 0x7f0d01e3;

  public static final int fragment_leave_record = 0x7f0d01e4;

  public static final int fragment_leave_record_main = 0x7f0d01e5;

  public static final int fragment_leave_record_teacher_main = 0x7f0d01e6;

  public static final int fragment_lesson_plan_main = 0x7f0d01e7;

  public static final int fragment_login_first_main = 0x7f0d01e8;

  public static final int fragment_login_two_main = 0x7f0d01e9;

  /**
   * Same pattern as the activity_main trio: fragment_main is 0x1ea, fragment_main2 is 0x1eb and
   * fragment_main_old is 0x1ec. Each is a separate value.
   */
  public static final int fragment_main = 0x7f0d01ea;

  public static final int fragment_main2 = 0x7f0d01eb;

  public static final int fragment_main_old = 0x7f0d01ec;

  public static final int fragment_medicine_apply_message_main = 0x7f0d01ed;

  public static final int fragment_medicine_feed_record_main = 0x7f0d01ee;

  public static final int fragment_message = 0x7f0d01ef;

  public static final int fragment_message2 = 0x7f0d01f0;

  public static final int fragment_message_old = 0x7f0d01f1;

  public static final int fragment_mine = 0x7f0d01f2;

  public static final int fragment_notice_list = 0x7f0d01f3;

  public static final int fragment_notice_receive_main = 0x7f0d01f4;

  public static final int fragment_online = 0x7f0d01f5;

  public static final int fragment_payment_manage_student = 0x7f0d01f6;

  /**
   * fragment_photo_album (0x1f7) and fragment_photo_detail (0x1f8) come before fragment_photos
   * (0x1f9) and fragment_photos_old (0x1fa), because "photo_" sorts before "photos".
   */
  public static final int fragment_photo_album = 0x7f0d01f7;

  public static final int fragment_photo_detail = 0x7f0d01f8;

  public static final int fragment_photos = 0x7f0d01f9;

  public static final int fragment_photos_old = 0x7f0d01fa;

  public static final int fragment_rank_detail = 0x7f0d01fb;

  public static final int fragment_school_activity = 0x7f0d01fc;

  public static final int fragment_school_activity_recycleview = 0x7f0d01fd;

  public static final int fragment_school_bus_tarjectory = 0x7f0d01fe;

  public static final int fragment_school_notice_message_main = 0x7f0d01ff;

  /**
   * Entry 512 = 0x200, where the low byte wraps to zero again; value & 0xFF is 0 here, as it is
   * for entries 0, 256, 768 and 1024. In decimal this is 2131558400 + 512 = 2131558912.
   */
  public static final int fragment_student_approve_message_main = 0x7f0d0200;

  public static final int fragment_student_feeder = 0x7f0d0201;

  public static final int fragment_student_graduation_one_main = 0x7f0d0202;

  public static final int fragment_student_graduation_two_main = 0x7f0d0203;

  public static final int fragment_student_health = 0x7f0d0204;

  public static final int fragment_student_in_out_first = 0x7f0d0205;

  public static final int fragment_student_in_out_second = 0x7f0d0206;

  public static final int fragment_student_parent = 0x7f0d0207;

  public static final int fragment_student_remove_one_main = 0x7f0d0208;

  public static final int fragment_student_remove_two_main = 0x7f0d0209;

  public static final int fragment_survey_task_complete_detail_main = 0x7f0d020a;

  public static final int fragment_tabmain_item = 0x7f0d020b;

  public static final int fragment_teacher_rank_history = 0x7f0d020c;

  public static final int fragment_upload_recycleview_main = 0x7f0d020d;

  public static final int fragment_video_classroom_like = 0x7f0d020e;

  public static final int fragment_video_classroom_list = 0x7f0d020f;

  public static final int fragment_work_record_teacher_main = 0x7f0d0210;

  public static final int gallery = 0x7f0d0211;

  public static final int gcv_layout_image = 0x7f0d0212;

  public static final int gcv_layout_title = 0x7f0d0213;

  public static final int gridview = 0x7f0d0214;

  /**
   * Starts the 33 group_ names, entries 533 (0x215) to 565 (0x235). Within them, the
   * group_minimalist_ run covers 13 entries, 0x224 to 0x230.
   */
  public static final int group_apply_manager_activity = 0x7f0d0215;

  public static final int group_apply_manager_layout = 0x7f0d0216;

  public static final int group_info_activity = 0x7f0d0217;

  public static final int group_info_fragment = 0x7f0d0218;

  public static final int group_info_layout = 0x7f0d0219;

  public static final int group_info_member_item_layout = 0x7f0d021a;

  public static final int group_list_activity = 0x7f0d021b;

  public static final int group_manager_item = 0x7f0d021c;

  public static final int group_manager_pop_menu = 0x7f0d021d;

  public static final int group_member_apply_adpater = 0x7f0d021e;

  public static final int group_member_item_layout = 0x7f0d021f;

  public static final int group_member_layout = 0x7f0d0220;

  public static final int group_member_list_item = 0x7f0d0221;

  public static final int group_member_selected_item = 0x7f0d0222;

  public static final int group_members_list = 0x7f0d0223;

  public static final int group_minimalist_apply_manager_activity = 0x7f0d0224;

  public static final int group_minimalist_apply_manager_layout = 0x7f0d0225;

  public static final int group_minimalist_group_profile_item_layout = 0x7f0d0226;

  public static final int group_minimalist_info_fragment = 0x7f0d0227;

  public static final int group_minimalist_info_layout = 0x7f0d0228;

  public static final int group_minimalist_manager = 0x7f0d0229;

  public static final int group_minimalist_manager_item = 0x7f0d022a;

  public static final int group_minimalist_member_layout = 0x7f0d022b;

  public static final int group_minimalist_member_list_item = 0x7f0d022c;

  public static final int group_minimalist_members_list = 0x7f0d022d;

  public static final int group_minimalist_new_group_application_item = 0x7f0d022e;

  public static final int group_minimalist_new_group_apply_detail_activity = 0x7f0d022f;

  public static final int group_minimalist_notice = 0x7f0d0230;

  public static final int group_new_group_apply_detail_activity = 0x7f0d0231;

  public static final int group_profile_icon_view = 0x7f0d0232;

  public static final int group_receipt_member_item = 0x7f0d0233;

  public static final int group_type_item = 0x7f0d0234;

  public static final int group_type_select_layout = 0x7f0d0235;

  /**
   * Starts the six gv_ names, entries 566 (0x236) to 571 (0x23b). Within them, the
   * gv_filter_image_album_ names come before gv_filter_image_fail_item, because "album" sorts
   * before "fail".
   */
  public static final int gv_add_message_image = 0x7f0d0236;

  public static final int gv_filter_image = 0x7f0d0237;

  public static final int gv_filter_image_album_photo = 0x7f0d0238;

  public static final int gv_filter_image_album_photo_replace = 0x7f0d0239;

  public static final int gv_filter_image_album_preview = 0x7f0d023a;

  public static final int gv_filter_image_fail_item = 0x7f0d023b;

  public static final int holder_month_footer = 0x7f0d023c;

  public static final int holder_month_item = 0x7f0d023d;

  public static final int holder_month_view = 0x7f0d023e;

  public static final int holder_shortvideo_item = 0x7f0d023f;

  public static final int holder_video_item = 0x7f0d0240;

  public static final int hwpush_trans_activity = 0x7f0d0241;

  /**
   * image_item (0x242), image_video_scan_item (0x243) and imageitem (0x244) show the underscore
   * rule: every "image_" name comes before "imagei", because '_' (0x5F) sorts below 'i' (0x69).
   */
  public static final int image_item = 0x7f0d0242;

  public static final int image_video_scan_item = 0x7f0d0243;

  public static final int imageitem = 0x7f0d0244;

  public static final int include_pickerview_topbar = 0x7f0d0245;

  /**
   * include_toolbar (0x246) comes first, then include_toolbar_for_photos (0x247) and
   * include_toolbar_new (0x248), ordered by 'f' before 'n'.
   */
  public static final int include_toolbar = 0x7f0d0246;

  public static final int include_toolbar_for_photos = 0x7f0d0247;

  public static final int include_toolbar_new = 0x7f0d0248;

  public static final int input_method_extract_view = 0x7f0d0249;

  /**
   * Opens the largest block, 223 item_ names, entries 586 (0x24a) to 808 (0x328). That is about
   * 19% of the 1167 fields.
   */
  public static final int item_add_child_task_head_view = 0x7f0d024a;

  public static final int item_add_code_recycleview = 0x7f0d024b;

  public static final int item_add_edit_student_family = 0x7f0d024c;

  public static final int item_add_edit_student_head = 0x7f0d024d;

  public static final int item_add_license = 0x7f0d024e;

  public static final int item_add_license_foot = 0x7f0d024f;

  public static final int item_add_message_new_detail = 0x7f0d0250;

  public static final int item_add_message_new_foot = 0x7f0d0251;

  public static final int item_add_message_new_head = 0x7f0d0252;

  public static final int item_album_ai_all = 0x7f0d0253;

  public static final int item_album_ai_all_child = 0x7f0d0254;

  public static final int item_album_ai_main = 0x7f0d0255;

  public static final int item_album_ai_student_recycleview = 0x7f0d0256;

  public static final int item_album_class_mode_detail_student = 0x7f0d0257;

  public static final int item_album_made_main_recycleview = 0x7f0d0258;

  public static final int item_album_mode_recycleview = 0x7f0d0259;

  public static final int item_all_reply_recycleview = 0x7f0d025a;

  public static final int item_all_un_read_comment_recycleview = 0x7f0d025b;

  public static final int item_appointment_approve_recycleview = 0x7f0d025c;

  public static final int item_appointment_approve_title = 0x7f0d025d;

  public static final int item_appointment_record_recycle = 0x7f0d025e;

  public static final int item_appointment_record_title = 0x7f0d025f;

  public static final int item_attendance_for_student = 0x7f0d0260;

  public static final int item_baby_attendance_feeder_record_recycleview = 0x7f0d0261;

  public static final int item_baby_attendance_headview = 0x7f0d0262;

  public static final int item_baby_attendance_recycleview = 0x7f0d0263;

  public static final int item_baby_message = 0x7f0d0264;

  public static final int item_babyattendance_record_recycleview = 0x7f0d0265;

  public static final int item_bind_student_confirm_recycle = 0x7f0d0266;

  public static final int item_campus_device_item = 0x7f0d0267;

  public static final int item_campus_search_recycleview = 0x7f0d0268;

  public static final int item_campus_select_item = 0x7f0d0269;

  public static final int item_campus_send_msg_item = 0x7f0d026a;

  public static final int item_chat_group_conver_fra = 0x7f0d026b;

  public static final int item_chat_group_list_for_babay_fra = 0x7f0d026c;

  public static final int item_chat_group_list_for_babay_fra_child = 0x7f0d026d;

  public static final int item_chat_group_list_fra = 0x7f0d026e;

  public static final int item_chat_group_user = 0x7f0d026f;

  /**
   * The six ..._edit_question_ names come before the six ..._question_ names, because "edit" sorts
   * before "question". Zero-padded suffixes 01 to 06 compare in numeric order, so they take
   * consecutive entries: 0x270 to 0x275 here, then 0x276 to 0x27b.
   */
  public static final int item_child_task_edit_question_01_recycleview = 0x7f0d0270;

  public static final int item_child_task_edit_question_02_recycleview = 0x7f0d0271;

  public static final int item_child_task_edit_question_03_recycleview = 0x7f0d0272;

  public static final int item_child_task_edit_question_04_recycleview = 0x7f0d0273;

  public static final int item_child_task_edit_question_05_recycleview = 0x7f0d0274;

  public static final int item_child_task_edit_question_06_recycleview = 0x7f0d0275;

  public static final int item_child_task_question_01_recycleview = 0x7f0d0276;

  public static final int item_child_task_question_02_recycleview = 0x7f0d0277;

  public static final int item_child_task_question_03_recycleview = 0x7f0d0278;

  public static final int item_child_task_question_04_recycleview = 0x7f0d0279;

  public static final int item_child_task_question_05_recycleview = 0x7f0d027a;

  public static final int item_child_task_question_06_recycleview = 0x7f0d027b;

  public static final int item_choose_report = 0x7f0d027c;

  public static final int item_class_condition_recycleview = 0x7f0d027d;

  public static final int item_class_detail_tab_item = 0x7f0d027e;

  public static final int item_class_message = 0x7f0d027f;

  public static final int item_class_select = 0x7f0d0280;

  public static final int item_class_select_single = 0x7f0d0281;

  public static final int item_class_task_album_made = 0x7f0d0282;

  public static final int item_cookbook_day_nutrition = 0x7f0d0283;

  public static final int item_cookbook_detail_check_list = 0x7f0d0284;

  public static final int item_cookbook_detail_list = 0x7f0d0285;

  public static final int item_cookbook_dl_recycleview = 0x7f0d0286;

  public static final int item_cookbook_recycleview = 0x7f0d0287;

  public static final int item_cookbook_week_btn = 0x7f0d0288;

  public static final int item_custom_title = 0x7f0d0289;

  public static final int item_danmu_fra = 0x7f0d028a;

  public static final int item_device_manager_recycleview = 0x7f0d028b;

  public static final int item_dialog_choose_phone = 0x7f0d028c;

  public static final int item_dialog_choose_private_mode = 0x7f0d028d;

  public static final int item_dialog_danmu = 0x7f0d028e;

  public static final int item_dialog_danmu_lang = 0x7f0d028f;

  public static final int item_dialog_relation = 0x7f0d0290;

  public static final int item_download_recycle = 0x7f0d0291;

  public static final int item_face = 0x7f0d0292;

  public static final int item_face_record = 0x7f0d0293;

  public static final int item_feeder_message = 0x7f0d0294;

  public static final int item_feeder_record_recycleview = 0x7f0d0295;

  public static final int item_feeder_recycle = 0x7f0d0296;

  public static final int item_feeder_reply = 0x7f0d0297;

  public static final int item_food_material_detail_recycleview = 0x7f0d0298;

  public static final int item_footer = 0x7f0d0299;

  public static final int item_for_call_phone = 0x7f0d029a;

  public static final int item_fragment_apply_message = 0x7f0d029b;

  public static final int item_fragment_approve_message = 0x7f0d029c;

  /**
   * item_fragment_message_01 to _06 hold consecutive entries 0x29d to 0x2a2. Adding n − 1 to this
   * field gives _0n for n from 1 to 6 in the values listed here.
   */
  public static final int item_fragment_message_01 = 0x7f0d029d;

  public static final int item_fragment_message_02 = 0x7f0d029e;

  public static final int item_fragment_message_03 = 0x7f0d029f;

  public static final int item_fragment_message_04 = 0x7f0d02a0;

  public static final int item_fragment_message_05 = 0x7f0d02a1;

  public static final int item_fragment_message_06 = 0x7f0d02a2;

  public static final int item_gridview = 0x7f0d02a3;

  public static final int item_health_check_for_class = 0x7f0d02a4;

  public static final int item_health_check_index = 0x7f0d02a5;

  public static final int item_help_detail_recycleview = 0x7f0d02a6;

  public static final int item_help_recycleview = 0x7f0d02a7;

  public static final int item_help_reply_recycleview = 0x7f0d02a8;

  public static final int item_help_reply_title = 0x7f0d02a9;

  public static final int item_in_out_record_recycleview = 0x7f0d02aa;

  public static final int item_information_content = 0x7f0d02ab;

  public static final int item_information_search_history = 0x7f0d02ac;

  public static final int item_information_type_list = 0x7f0d02ad;

  public static final int item_information_type_top = 0x7f0d02ae;

  public static final int item_intent_parent = 0x7f0d02af;

  public static final int item_intent_parent_detail_log = 0x7f0d02b0;

  public static final int item_leave_message = 0x7f0d02b1;

  /**
   * Each bare "...recycle" name sorts just before its "...recycleview" twin.
   * item_leave_record_recycle is 0x2b2 and ...recycleview is 0x2b3, and the teacher pair follows
   * at 0x2b4 and 0x2b5.
   */
  public static final int item_leave_record_recycle = 0x7f0d02b2;

  public static final int item_leave_record_recycleview = 0x7f0d02b3;

  public static final int item_leave_record_teacher_recycle = 0x7f0d02b4;

  public static final int item_leave_record_teacher_recycleview = 0x7f0d02b5;

  /**
   * These entry numbers follow spelling, not counting order. "five" is 0x2b6, "four" 0x2b7, "one"
   * 0x2b8, "seven" 0x2b9, "six" 0x2ba, "three" 0x2bb and "two" 0x2bc. Day n cannot be reached by
   * adding n − 1 to item_lesson_plan_day_one; each day has to be named directly.
   */
  public static final int item_lesson_plan_day_five = 0x7f0d02b6;

  public static final int item_lesson_plan_day_four = 0x7f0d02b7;

  public static final int item_lesson_plan_day_one = 0x7f0d02b8;

  public static final int item_lesson_plan_day_seven = 0x7f0d02b9;

  public static final int item_lesson_plan_day_six = 0x7f0d02ba;

  public static final int item_lesson_plan_day_three = 0x7f0d02bb;

  public static final int item_lesson_plan_day_two = 0x7f0d02bc;

  public static final int item_login_teacher_item = 0x7f0d02bd;

  public static final int item_mainfgm_headpic_popup_recycle_item = 0x7f0d02be;

  public static final int item_map_feeder_record_recycleview = 0x7f0d02bf;

  public static final int item_mark_manager_recycleview = 0x7f0d02c0;

  public static final int item_medicine_feed_record_title = 0x7f0d02c1;

  public static final int item_medicine_message = 0x7f0d02c2;

  public static final int item_medicine_record_recycle = 0x7f0d02c3;

  public static final int item_message_detail_recycleview = 0x7f0d02c4;

  public static final int item_message_fragment_recycleview = 0x7f0d02c5;

  public static final int item_message_notice_recycle = 0x7f0d02c6;

  public static final int item_message_select_bg_item = 0x7f0d02c7;

  public static final int item_message_title = 0x7f0d02c8;

  /**
   * The suffixes are zero-padded, so 01 through 17 fill 17 consecutive entries, 0x2c9 to 0x2d9, in
   * numeric order. In the values listed here, item_mine_01 + (n − 1) equals item_mine_nn; for n =
   * 10 that gives 0x2c9 + 9 = 0x2d2, which is item_mine_10.
   */
  public static final int item_mine_01 = 0x7f0d02c9;

  public static final int item_mine_02 = 0x7f0d02ca;

  public static final int item_mine_03 = 0x7f0d02cb;

  public static final int item_mine_04 = 0x7f0d02cc;

  public static final int item_mine_05 = 0x7f0d02cd;

  public static final int item_mine_06 = 0x7f0d02ce;

  public static final int item_mine_07 = 0x7f0d02cf;

  public static final int item_mine_08 = 0x7f0d02d0;

  public static final int item_mine_09 = 0x7f0d02d1;

  public static final int item_mine_10 = 0x7f0d02d2;

  public static final int item_mine_11 = 0x7f0d02d3;

  public static final int item_mine_12 = 0x7f0d02d4;

  public static final int item_mine_13 = 0x7f0d02d5;

  public static final int item_mine_14 = 0x7f0d02d6;

  public static final int item_mine_15 = 0x7f0d02d7;

  public static final int item_mine_16 = 0x7f0d02d8;

  public static final int item_mine_17 = 0x7f0d02d9;

  public static final int item_music_select = 0x7f0d02da;

  public static final int item_music_select_child = 0x7f0d02db;

  public static final int item_my_checked_class_hor_recycleview = 0x7f0d02dc;

  public static final int item_my_class_head_recycleview = 0x7f0d02dd;

  public static final int item_my_family_new_recycleview = 0x7f0d02de;

  public static final int item_myattendance_headview = 0x7f0d02df;

  public static final int item_myattendance_record_recycleview = 0x7f0d02e0;

  public static final int item_myclass_head = 0x7f0d02e1;

  public static final int item_myclass_recycleview = 0x7f0d02e2;

  public static final int item_notice_category_recycleview = 0x7f0d02e3;

  public static final int item_notice_receive_recycleview = 0x7f0d02e4;

  public static final int item_notice_receive_title = 0x7f0d02e5;

  public static final int item_notice_record_recycleview = 0x7f0d02e6;

  public static final int item_notice_template_recycleview = 0x7f0d02e7;

  public static final int item_online_fra = 0x7f0d02e8;

  public static final int item_pass_record_recycleview = 0x7f0d02e9;

  public static final int item_payment_manage_detail = 0x7f0d02ea;

  public static final int item_payment_manager_at = 0x7f0d02eb;

  public static final int item_payment_manager_student_fra = 0x7f0d02ec;

  public static final int item_personal_photos_recycleview = 0x7f0d02ed;

  public static final int item_personal_photos_recycleview_head = 0x7f0d02ee;

  public static final int item_plan_week_btn = 0x7f0d02ef;

  public static final int item_promotion_record_recycleview = 0x7f0d02f0;

  public static final int item_question_manager_recycleview = 0x7f0d02f1;

  public static final int item_question_options = 0x7f0d02f2;

  public static final int item_questions_daily = 0x7f0d02f3;

  public static final int item_rank_detail_recycleview = 0x7f0d02f4;

  public static final int item_rank_history_recycleview = 0x7f0d02f5;

  /**
   * item_rank_task_01 to _06 hold entries 758 (0x2f6) to 763 (0x2fb). The zero-padded suffixes
   * keep them in numeric order.
   */
  public static final int item_rank_task_01 = 0x7f0d02f6;

  public static final int item_rank_task_02 = 0x7f0d02f7;

  public static final int item_rank_task_03 = 0x7f0d02f8;

  public static final int item_rank_task_04 = 0x7f0d02f9;

  public static final int item_rank_task_05 = 0x7f0d02fa;

  public static final int item_rank_task_06 = 0x7f0d02fb;

  public static final int item_recycle_record_recycleview = 0x7f0d02fc;

  public static final int item_recycle_record_recycleview_detail = 0x7f0d02fd;

  public static final int item_reply_first_layout = 0x7f0d02fe;

  public static final int item_reply_point_recycleview = 0x7f0d02ff;

  /**
   * Entry 768 = 0x300, another point where the low byte wraps to zero; 2131558400 + 768 =
   * 2131559168.
   */
  public static final int item_school_activity_album_recycleview = 0x7f0d0300;

  public static final int item_school_activity_recycleview = 0x7f0d0301;

  public static final int item_school_album_detail = 0x7f0d0302;

  public static final int item_school_album_detail_head = 0x7f0d0303;

  public static final int item_school_bus_trajectory_fra = 0x7f0d0304;

  public static final int item_school_inspection_detail = 0x7f0d0305;

  public static final int item_school_inspection_list = 0x7f0d0306;

  public static final int item_school_introduc_detail = 0x7f0d0307;

  public static final int item_select_school_item = 0x7f0d0308;

  public static final int item_select_students_recycleview = 0x7f0d0309;

  public static final int item_selected_food_recycleview = 0x7f0d030a;

  public static final int item_show_student_health = 0x7f0d030b;

  public static final int item_show_video_open_time = 0x7f0d030c;

  public static final int item_student_feed_record_recycleview = 0x7f0d030d;

  public static final int item_student_graduation_title = 0x7f0d030e;

  public static final int item_student_health = 0x7f0d030f;

  public static final int item_student_in_out_recycleview = 0x7f0d0310;

  public static final int item_student_status_edit_recycleview = 0x7f0d0311;

  public static final int item_student_status_recycleview = 0x7f0d0312;

  public static final int item_survey_attendance_headview = 0x7f0d0313;

  public static final int item_survey_task_comment_foot = 0x7f0d0314;

  public static final int item_survey_task_comment_head = 0x7f0d0315;

  public static final int item_survey_task_comment_recycleview = 0x7f0d0316;

  public static final int item_survey_task_complete_detail_recycleview = 0x7f0d0317;

  public static final int item_survey_task_recycleview = 0x7f0d0318;

  public static final int item_system_message = 0x7f0d0319;

  public static final int item_tack_check_class = 0x7f0d031a;

  public static final int item_task_question_options = 0x7f0d031b;

  /**
   * The unsuffixed name sorts first, because a name comes before any longer name it starts. So
   * ...recycleview is 0x31c, ...recycleview2 is 0x31d and ...recycleview3 is 0x31e.
   */
  public static final int item_task_question_recycleview = 0x7f0d031c;

  public static final int item_task_question_recycleview2 = 0x7f0d031d;

  public static final int item_task_question_recycleview3 = 0x7f0d031e;

  public static final int item_upload_recycle = 0x7f0d031f;

  public static final int item_video = 0x7f0d0320;

  public static final int item_video_classroom_like = 0x7f0d0321;

  public static final int item_video_classroom_list = 0x7f0d0322;

  public static final int item_video_lesson_recycleview = 0x7f0d0323;

  public static final int item_video_recycleview = 0x7f0d0324;

  public static final int item_video_simple = 0x7f0d0325;

  public static final int item_visitor_info = 0x7f0d0326;

  public static final int item_warn_manager = 0x7f0d0327;

  /**
   * Last item_ entry, 808 = 0x328. 808 − 586 + 1 confirms the block's 223 fields.
   */
  public static final int item_work_extra_record_teacher_recycle = 0x7f0d0328;

  public static final int jpush_banner = 0x7f0d0329;

  public static final int jpush_full = 0x7f0d032a;

  public static final int jpush_interstitial = 0x7f0d032b;

  public static final int jpush_popwin_layout = 0x7f0d032c;

  public static final int jpush_webview_layout = 0x7f0d032d;

  /**
   * Starts the 13 layout_ names, entries 814 (0x32e) to 826 (0x33a).
   */
  public static final int layout_basepickerview = 0x7f0d032e;

  public static final int layout_beginner_guide = 0x7f0d032f;

  public static final int layout_beginner_guide_item = 0x7f0d0330;

  public static final int layout_dialog = 0x7f0d0331;

  public static final int layout_ensure_dialog = 0x7f0d0332;

  public static final int layout_expand_text = 0x7f0d0333;

  public static final int layout_face_grid = 0x7f0d0334;

  public static final int layout_quality = 0x7f0d0335;

  public static final int layout_refresh_footer = 0x7f0d0336;

  public static final int layout_school_introduc_detail_line = 0x7f0d0337;

  public static final int layout_search_school_activity_main = 0x7f0d0338;

  public static final int layout_svprogresshud = 0x7f0d0339;

  public static final int layout_video_player_controller = 0x7f0d033a;

  public static final int lib_update_app_dialog = 0x7f0d033b;

  public static final int loading_dialog_view = 0x7f0d033c;

  public static final int marqueen_layout_complex_view = 0x7f0d033d;

  public static final int marqueen_layout_notice_item = 0x7f0d033e;

  /**
   * Starts the 14 material_ names, entries 831 (0x33f) to 844 (0x34c). The two
   * materialcolorpicker__ names follow at 0x34d and 0x34e, because "material_" sorts before
   * "materialc".
   */
  public static final int material_chip_input_combo = 0x7f0d033f;

  public static final int material_clock_display = 0x7f0d0340;

  public static final int material_clock_display_divider = 0x7f0d0341;

  public static final int material_clock_period_toggle = 0x7f0d0342;

  public static final int material_clock_period_toggle_land = 0x7f0d0343;

  public static final int material_clockface_textview = 0x7f0d0344;

  public static final int material_clockface_view = 0x7f0d0345;

  public static final int material_radial_view_group = 0x7f0d0346;

  public static final int material_textinput_timepicker = 0x7f0d0347;

  public static final int material_time_chip = 0x7f0d0348;

  public static final int material_time_input = 0x7f0d0349;

  public static final int material_timepicker = 0x7f0d034a;

  public static final int material_timepicker_dialog = 0x7f0d034b;

  public static final int material_timepicker_textinput_display = 0x7f0d034c;

  public static final int materialcolorpicker__layout_color_picker = 0x7f0d034d;

  public static final int materialcolorpicker__layout_color_picker_old_android = 0x7f0d034e;

  /**
   * Starts the 11 message_ names, entries 847 (0x34f) to 857 (0x359).
   */
  public static final int message_adapter_content_audio = 0x7f0d034f;

  public static final int message_adapter_content_calling = 0x7f0d0350;

  public static final int message_adapter_content_file = 0x7f0d0351;

  public static final int message_adapter_content_image = 0x7f0d0352;

  public static final int message_adapter_content_reply = 0x7f0d0353;

  public static final int message_adapter_content_text = 0x7f0d0354;

  public static final int message_adapter_content_tips = 0x7f0d0355;

  public static final int message_adapter_content_trtc = 0x7f0d0356;

  public static final int message_adapter_item_content = 0x7f0d0357;

  public static final int message_adapter_item_empty = 0x7f0d0358;

  public static final int message_content_layout = 0x7f0d0359;

  /**
   * Starts the 37 minimalist_ names, entries 858 (0x35a) to 894 (0x37e). The four minimalistui_
   * names follow at 895 to 898, because '_' sorts below 'u'.
   */
  public static final int minimalist_bottom_bar = 0x7f0d035a;

  public static final int minimalist_contact_blacklist_activity = 0x7f0d035b;

  public static final int minimalist_contact_fragment = 0x7f0d035c;

  public static final int minimalist_contact_friend_profile_activity = 0x7f0d035d;

  public static final int minimalist_contact_friend_profile_layout = 0x7f0d035e;

  public static final int minimalist_contact_layout = 0x7f0d035f;

  public static final int minimalist_contact_list = 0x7f0d0360;

  public static final int minimalist_conversation_list_item_sub_layout = 0x7f0d0361;

  public static final int minimalist_face_group_icon = 0x7f0d0362;

  public static final int minimalist_face_message_content_layout = 0x7f0d0363;

  public static final int minimalist_folded_fragment = 0x7f0d0364;

  public static final int minimalist_folded_layout = 0x7f0d0365;

  public static final int minimalist_forward_conversation_selector_item = 0x7f0d0366;

  public static final int minimalist_forward_fragment = 0x7f0d0367;

  public static final int minimalist_forward_layout = 0x7f0d0368;

  public static final int minimalist_forward_msg_holder = 0x7f0d0369;

  public static final int minimalist_forward_select_group_contact = 0x7f0d036a;

  public static final int minimalist_fragment_face = 0x7f0d036b;

  public static final int minimalist_group_list_activity = 0x7f0d036c;

  public static final int minimalist_header_view_layout = 0x7f0d036d;

  public static final int minimalist_input_more = 0x7f0d036e;

  public static final int minimalist_input_more_item = 0x7f0d036f;

  public static final int minimalist_line_controller_view = 0x7f0d0370;

  public static final int minimalist_message_adapter_content_audio = 0x7f0d0371;

  public static final int minimalist_message_adapter_content_file = 0x7f0d0372;

  public static final int minimalist_message_adapter_content_image = 0x7f0d0373;

  public static final int minimalist_message_adapter_content_reply = 0x7f0d0374;

  public static final int minimalist_message_adapter_item_content = 0x7f0d0375;

  public static final int minimalist_message_react_detail = 0x7f0d0376;

  public static final int minimalist_message_reply_detail = 0x7f0d0377;

  public static final int minimalist_more_dialog = 0x7f0d0378;

  public static final int minimalist_popup_start_c2c_chat_activity = 0x7f0d0379;

  public static final int minimalist_popup_start_group_chat_activity = 0x7f0d037a;

  public static final int minimalist_quote_message_content_layout = 0x7f0d037b;

  public static final int minimalist_react_category_layout = 0x7f0d037c;

  public static final int minimalist_react_details_layout = 0x7f0d037d;

  public static final int minimalist_react_view_pager_layout = 0x7f0d037e;

  public static final int minimalistui_conversation_forward_list_item_layout = 0x7f0d037f;

  public static final int minimalistui_conversation_fragment = 0x7f0d0380;

  public static final int minimalistui_conversation_layout = 0x7f0d0381;

  public static final int minimalistui_conversation_list_item_layout = 0x7f0d0382;

  /**
   * Entry 899 (0x383). "ms_" sorts after every "minimalist" name, since 's' follows 'i', and
   * before "msg_" and "msv_", since '_' sorts below 'g' and 'v'.
   */
  public static final int ms_layout_list_item = 0x7f0d0383;

  public static final int msg_receipt_detail_layout = 0x7f0d0384;

  public static final int msv_layout_empty_view = 0x7f0d0385;

  public static final int msv_layout_error_view = 0x7f0d0386;

  public static final int msv_layout_loading_view = 0x7f0d0387;

  public static final int msv_layout_no_network_view = 0x7f0d0388;

  /**
   * Starts the 29 mtrl_ names, entries 905 (0x389) to 933 (0x3a5).
   */
  public static final int mtrl_alert_dialog = 0x7f0d0389;

  public static final int mtrl_alert_dialog_actions = 0x7f0d038a;

  public static final int mtrl_alert_dialog_title = 0x7f0d038b;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d038c;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d038d;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d038e;

  public static final int mtrl_calendar_day = 0x7f0d038f;

  public static final int mtrl_calendar_day_of_week = 0x7f0d0390;

  public static final int mtrl_calendar_days_of_week = 0x7f0d0391;

  public static final int mtrl_calendar_horizontal = 0x7f0d0392;

  public static final int mtrl_calendar_month = 0x7f0d0393;

  public static final int mtrl_calendar_month_labeled = 0x7f0d0394;

  public static final int mtrl_calendar_month_navigation = 0x7f0d0395;

  public static final int mtrl_calendar_months = 0x7f0d0396;

  public static final int mtrl_calendar_vertical = 0x7f0d0397;

  public static final int mtrl_calendar_year = 0x7f0d0398;

  public static final int mtrl_layout_snackbar = 0x7f0d0399;

  public static final int mtrl_layout_snackbar_include = 0x7f0d039a;

  public static final int mtrl_navigation_rail_item = 0x7f0d039b;

  public static final int mtrl_picker_actions = 0x7f0d039c;

  public static final int mtrl_picker_dialog = 0x7f0d039d;

  public static final int mtrl_picker_fullscreen = 0x7f0d039e;

  public static final int mtrl_picker_header_dialog = 0x7f0d039f;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d03a0;

  public static final int mtrl_picker_header_selection_text = 0x7f0d03a1;

  public static final int mtrl_picker_header_title_text = 0x7f0d03a2;

  public static final int mtrl_picker_header_toggle = 0x7f0d03a3;

  public static final int mtrl_picker_text_input_date = 0x7f0d03a4;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d03a5;

  public static final int notice_detail_message_image = 0x7f0d03a6;

  public static final int notice_layout = 0x7f0d03a7;

  /**
   * Starts the 15 notification_ names, entries 936 (0x3a8) to 950 (0x3b6). They follow the two
   * notice_ names, because "notic" sorts before "notif".
   */
  public static final int notification_action = 0x7f0d03a8;

  public static final int notification_action_tombstone = 0x7f0d03a9;

  public static final int notification_media_action = 0x7f0d03aa;

  public static final int notification_media_cancel_action = 0x7f0d03ab;

  public static final int notification_template_big_media = 0x7f0d03ac;

  public static final int notification_template_big_media_custom = 0x7f0d03ad;

  public static final int notification_template_big_media_narrow = 0x7f0d03ae;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d03af;

  public static final int notification_template_custom_big = 0x7f0d03b0;

  public static final int notification_template_icon_group = 0x7f0d03b1;

  public static final int notification_template_lines_media = 0x7f0d03b2;

  public static final int notification_template_media = 0x7f0d03b3;

  public static final int notification_template_media_custom = 0x7f0d03b4;

  public static final int notification_template_part_chronometer = 0x7f0d03b5;

  public static final int notification_template_part_time = 0x7f0d03b6;

  public static final int nvr_loadimageview = 0x7f0d03b7;

  public static final int permission_activity_layout = 0x7f0d03b8;

  public static final int permission_tip_layout = 0x7f0d03b9;

  public static final int permissionx_default_dialog_layout = 0x7f0d03ba;

  public static final int permissionx_permission_item = 0x7f0d03bb;

  public static final int photos_upload_layout = 0x7f0d03bc;

  public static final int pickerview_options = 0x7f0d03bd;

  public static final int pickerview_time = 0x7f0d03be;

  public static final int picture_camera_view = 0x7f0d03bf;

  public static final int picture_camera_view_custom = 0x7f0d03c0;

  /**
   * The six pop_ names take entries 961 (0x3c1) to 966 (0x3c6). The 13 popup_ names then take 967
   * (0x3c7) to 979 (0x3d3), because "pop_" sorts before "popu".
   */
  public static final int pop_call_phone = 0x7f0d03c1;

  public static final int pop_choose_mode = 0x7f0d03c2;

  public static final int pop_comment_edit_layout = 0x7f0d03c3;

  public static final int pop_comment_edit_layout2 = 0x7f0d03c4;

  public static final int pop_dialog_adapter = 0x7f0d03c5;

  public static final int pop_menu_adapter = 0x7f0d03c6;

  public static final int popup_add_message_type = 0x7f0d03c7;

  public static final int popup_album_made_class_select = 0x7f0d03c8;

  public static final int popup_campus_search_music = 0x7f0d03c9;

  public static final int popup_food_material_detail = 0x7f0d03ca;

  public static final int popup_main_send_layout = 0x7f0d03cb;

  public static final int popup_map_headpic = 0x7f0d03cc;

  public static final int popup_message_edit = 0x7f0d03cd;

  public static final int popup_notice_detail = 0x7f0d03ce;

  public static final int popup_school_activity = 0x7f0d03cf;

  public static final int popup_start_c2c_chat_activity = 0x7f0d03d0;

  public static final int popup_start_group_chat_activity = 0x7f0d03d1;

  public static final int popup_start_group_select_activity = 0x7f0d03d2;

  public static final int popup_student_edit = 0x7f0d03d3;

  public static final int preview_activity_image_photo = 0x7f0d03d4;

  public static final int preview_activity_video_player = 0x7f0d03d5;

  public static final int preview_fragment_image_photo = 0x7f0d03d6;

  public static final int profile_icon_view = 0x7f0d03d7;

  /**
   * Starts the 33 ps_ names, entries 984 (0x3d8) to 1016 (0x3f8). Inside them, the ps_custom_ run
   * covers 12 entries, 0x3de to 0x3e9.
   */
  public static final int ps_activity_container = 0x7f0d03d8;

  public static final int ps_album_folder_item = 0x7f0d03d9;

  public static final int ps_alert_dialog = 0x7f0d03da;

  public static final int ps_bottom_nav_bar = 0x7f0d03db;

  public static final int ps_common_dialog = 0x7f0d03dc;

  public static final int ps_complete_selected_layout = 0x7f0d03dd;

  public static final int ps_custom_album_folder_item = 0x7f0d03de;

  public static final int ps_custom_bottom_nav_bar = 0x7f0d03df;

  public static final int ps_custom_complete_selected_layout = 0x7f0d03e0;

  public static final int ps_custom_fragment_preview = 0x7f0d03e1;

  public static final int ps_custom_fragment_selector = 0x7f0d03e2;

  public static final int ps_custom_item_grid_audio = 0x7f0d03e3;

  /**
   * ps_custom_item_grid_image (0x3e4) and ps_item_grid_image (0x3f0) are separate entries, 12
   * apart. Picking one does not select the other.
   */
  public static final int ps_custom_item_grid_image = 0x7f0d03e4;

  public static final int ps_custom_item_grid_video = 0x7f0d03e5;

  public static final int ps_custom_preview_gallery_item = 0x7f0d03e6;

  public static final int ps_custom_preview_image = 0x7f0d03e7;

  public static final int ps_custom_preview_video = 0x7f0d03e8;

  public static final int ps_custom_title_bar = 0x7f0d03e9;

  public static final int ps_dialog_camera_selected = 0x7f0d03ea;

  public static final int ps_empty = 0x7f0d03eb;

  public static final int ps_fragment_preview = 0x7f0d03ec;

  public static final int ps_fragment_selector = 0x7f0d03ed;

  public static final int ps_item_grid_audio = 0x7f0d03ee;

  public static final int ps_item_grid_camera = 0x7f0d03ef;

  public static final int ps_item_grid_image = 0x7f0d03f0;

  public static final int ps_item_grid_video = 0x7f0d03f1;

  public static final int ps_preview_audio = 0x7f0d03f2;

  public static final int ps_preview_gallery_item = 0x7f0d03f3;

  public static final int ps_preview_image = 0x7f0d03f4;

  public static final int ps_preview_video = 0x7f0d03f5;

  public static final int ps_remind_dialog = 0x7f0d03f6;

  public static final int ps_title_bar = 0x7f0d03f7;

  public static final int ps_window_folder = 0x7f0d03f8;

  /**
   * Starts the eight push_ names, entries 1017 (0x3f9) to 1024 (0x400).
   */
  public static final int push_expandable_big_image_notification = 0x7f0d03f9;

  public static final int push_expandable_big_text_notification = 0x7f0d03fa;

  /**
   * The f6 to f9 suffixes run 0x3fb to 0x3fe in digit order. The two f9_ variants follow, because
   * the plain f9 name sorts before its extensions.
   */
  public static final int push_pure_pic_notification_f6 = 0x7f0d03fb;

  public static final int push_pure_pic_notification_f7 = 0x7f0d03fc;

  public static final int push_pure_pic_notification_f8 = 0x7f0d03fd;

  public static final int push_pure_pic_notification_f9 = 0x7f0d03fe;

  public static final int push_pure_pic_notification_f9_275 = 0x7f0d03ff;

  /**
   * Entry 1024 = 0x400, so the value is 2131558400 + 1024 = 2131559424. The entry number now needs
   * 11 bits, still well inside the 16 that the low half allows (up to 65535).
   */
  public static final int push_pure_pic_notification_f9_337 = 0x7f0d0400;

  public static final int quote_message_content_layout = 0x7f0d0401;

  public static final int radiobutton_question_item = 0x7f0d0402;

  public static final int reply_all_main_layout = 0x7f0d0403;

  public static final int reply_all_unread_layout = 0x7f0d0404;

  public static final int reply_main_layout = 0x7f0d0405;

  public static final int reply_preview_layout = 0x7f0d0406;

  public static final int select_dialog_item_material = 0x7f0d0407;

  public static final int select_dialog_multichoice_material = 0x7f0d0408;

  public static final int select_dialog_singlechoice_material = 0x7f0d0409;

  /**
   * The four share_ names take entries 1034 (0x40a) to 1037 (0x40d). share_main_layout_v2 sits
   * directly after share_main_layout by the prefix rule.
   */
  public static final int share_main_album_photo_edit = 0x7f0d040a;

  public static final int share_main_approve_notice = 0x7f0d040b;

  public static final int share_main_layout = 0x7f0d040c;

  public static final int share_main_layout_v2 = 0x7f0d040d;

  public static final int spinner_list_item = 0x7f0d040e;

  public static final int srl_classics_footer = 0x7f0d040f;

  public static final int srl_classics_header = 0x7f0d0410;

  public static final int student_detail_pick_person_item = 0x7f0d0411;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d0412;

  public static final int tab_top = 0x7f0d0413;

  /**
   * Starts the 12 test_ names, entries 1044 (0x414) to 1055 (0x41f).
   */
  public static final int test_action_chip = 0x7f0d0414;

  public static final int test_chat_input_custom_fragment = 0x7f0d0415;

  public static final int test_chip_zero_corner_radius = 0x7f0d0416;

  public static final int test_custom_message_layout1 = 0x7f0d0417;

  public static final int test_design_checkbox = 0x7f0d0418;

  public static final int test_design_radiobutton = 0x7f0d0419;

  public static final int test_navigation_bar_item_layout = 0x7f0d041a;

  public static final int test_reflow_chipgroup = 0x7f0d041b;

  public static final int test_toolbar = 0x7f0d041c;

  public static final int test_toolbar_custom_background = 0x7f0d041d;

  public static final int test_toolbar_elevation = 0x7f0d041e;

  public static final int test_toolbar_surface = 0x7f0d041f;

  /**
   * The five text_view_ names take entries 1056 to 1060. The "with_" names come before
   * text_view_without_line_height, because '_' sorts below 'o'.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d0420;

  public static final int text_view_with_line_height_from_layout = 0x7f0d0421;

  public static final int text_view_with_line_height_from_style = 0x7f0d0422;

  public static final int text_view_with_theme_line_height = 0x7f0d0423;

  public static final int text_view_without_line_height = 0x7f0d0424;

  public static final int timcommon_layout_popup_card = 0x7f0d0425;

  public static final int timcommon_line_controller_view = 0x7f0d0426;

  public static final int timcommon_title_bar_layout = 0x7f0d0427;

  public static final int time_scroller_toolbar = 0x7f0d0428;

  public static final int timepicker_layout = 0x7f0d0429;

  public static final int timepicker_line = 0x7f0d042a;

  public static final int touch_scale_rest_view = 0x7f0d042b;

  public static final int tuichat_chat_layout = 0x7f0d042c;

  public static final int tuichat_chat_minimalist_layout = 0x7f0d042d;

  public static final int tuichat_image_video_scan_layout = 0x7f0d042e;

  public static final int tuicore_selection_activity = 0x7f0d042f;

  public static final int tv_item = 0x7f0d0430;

  public static final int ucrop_ori_activity_photobox = 0x7f0d0431;

  public static final int ucrop_ori_aspect_ratio = 0x7f0d0432;

  public static final int ucrop_ori_controls = 0x7f0d0433;

  public static final int ucrop_ori_fragment_photobox = 0x7f0d0434;

  public static final int ucrop_ori_layout_rotate_wheel = 0x7f0d0435;

  public static final int ucrop_ori_layout_scale_wheel = 0x7f0d0436;

  public static final int ucrop_ori_view = 0x7f0d0437;

  public static final int video_control_view = 0x7f0d0438;

  public static final int video_features_view = 0x7f0d0439;

  /**
   * Entry 1082 (0x43a). The "21" suffix makes this a separate name that sorts right after
   * video_features_view (0x439).
   */
  public static final int video_features_view21 = 0x7f0d043a;

  public static final int video_loading_progress = 0x7f0d043b;

  /**
   * Starts the 16 view_ names, entries 1084 (0x43c) to 1099 (0x44b). They follow the video_ names,
   * because "vid" sorts before "vie".
   */
  public static final int view_chat_group_search_null = 0x7f0d043c;

  public static final int view_color_more_panel = 0x7f0d043d;

  public static final int view_color_panel = 0x7f0d043e;

  public static final int view_dialog = 0x7f0d043f;

  public static final int view_guide_main_fragment_new_05 = 0x7f0d0440;

  public static final int view_header = 0x7f0d0441;

  public static final int view_header_video = 0x7f0d0442;

  /**
   * view_lanner is 0x443 and view_lanner_item is 0x444. As everywhere in this class, the shorter
   * name that starts the longer one comes first.
   */
  public static final int view_lanner = 0x7f0d0443;

  public static final int view_lanner_item = 0x7f0d0444;

  public static final int view_main_chat = 0x7f0d0445;

  public static final int view_recording_layout = 0x7f0d0446;

  public static final int view_set_stoke_width = 0x7f0d0447;

  public static final int view_sticker_item = 0x7f0d0448;

  public static final int view_sticker_type_item = 0x7f0d0449;

  public static final int view_svprogressdefault = 0x7f0d044a;

  public static final int view_wheel_date_picker = 0x7f0d044b;

  public static final int warn_view_load_more = 0x7f0d044c;

  /**
   * Starts a run of 22 names sharing this prefix, entries 1101 (0x44d) to 1122 (0x462).
   */
  public static final int xmd_layout_dialog_basic = 0x7f0d044d;

  public static final int xmd_layout_dialog_basic_check = 0x7f0d044e;

  public static final int xmd_layout_dialog_custom = 0x7f0d044f;

  public static final int xmd_layout_dialog_input = 0x7f0d0450;

  public static final int xmd_layout_dialog_input_check = 0x7f0d0451;

  public static final int xmd_layout_dialog_list = 0x7f0d0452;

  public static final int xmd_layout_dialog_list_check = 0x7f0d0453;

  public static final int xmd_layout_dialog_progress = 0x7f0d0454;

  public static final int xmd_layout_dialog_progress_indeterminate = 0x7f0d0455;

  public static final int xmd_layout_dialog_progress_indeterminate_horizontal = 0x7f0d0456;

  public static final int xmd_layout_listitem = 0x7f0d0457;

  public static final int xmd_layout_listitem_multi_choice = 0x7f0d0458;

  public static final int xmd_layout_listitem_single_choice = 0x7f0d0459;

  public static final int xmd_layout_preference_custom = 0x7f0d045a;

  public static final int xmd_layout_simplelist_item = 0x7f0d045b;

  public static final int xmd_layout_stub_action_buttons = 0x7f0d045c;

  public static final int xmd_layout_stub_inputpref = 0x7f0d045d;

  public static final int xmd_layout_stub_progress = 0x7f0d045e;

  public static final int xmd_layout_stub_progress_indeterminate = 0x7f0d045f;

  public static final int xmd_layout_stub_progress_indeterminate_horizontal = 0x7f0d0460;

  public static final int xmd_layout_stub_title_frame = 0x7f0d0461;

  public static final int xmd_layout_stub_title_frame_less_padding = 0x7f0d0462;

  /**
   * Starts a run of 42 names sharing this prefix, entries 1123 (0x463) to 1164 (0x48c). It is the
   * fifth-largest prefix group, after item_, activity_, fragment_ and chat_.
   */
  public static final int xui_activity_guide = 0x7f0d0463;

  public static final int xui_adapter_default_flow_tag_item = 0x7f0d0464;

  public static final int xui_adapter_listview_simple_item = 0x7f0d0465;

  public static final int xui_adapter_simple_guide = 0x7f0d0466;

  public static final int xui_adapter_simple_image = 0x7f0d0467;

  public static final int xui_adapter_simple_text = 0x7f0d0468;

  public static final int xui_bottom_sheet_grid = 0x7f0d0469;

  public static final int xui_bottom_sheet_grid_item = 0x7f0d046a;

  public static final int xui_bottom_sheet_grid_item_subscript = 0x7f0d046b;

  public static final int xui_bottom_sheet_list = 0x7f0d046c;

  public static final int xui_bottom_sheet_list_item = 0x7f0d046d;

  public static final int xui_bottom_sheet_list_item_mark = 0x7f0d046e;

  public static final int xui_dialog_loading = 0x7f0d046f;

  public static final int xui_dialog_loading_mini = 0x7f0d0470;

  public static final int xui_include_picker_view_bottom = 0x7f0d0471;

  public static final int xui_include_picker_view_topbar = 0x7f0d0472;

  public static final int xui_include_titlebar = 0x7f0d0473;

  public static final int xui_layout_common_list_item = 0x7f0d0474;

  public static final int xui_layout_common_list_item_tip_new = 0x7f0d0475;

  public static final int xui_layout_cookie = 0x7f0d0476;

  public static final int xui_layout_crop_image_view = 0x7f0d0477;

  public static final int xui_layout_edit_spinner = 0x7f0d0478;

  public static final int xui_layout_expand_child_item = 0x7f0d0479;

  public static final int xui_layout_expand_group_item = 0x7f0d047a;

  public static final int xui_layout_group_list_section = 0x7f0d047b;

  public static final int xui_layout_loading_view = 0x7f0d047c;

  public static final int xui_layout_multiline_edittext = 0x7f0d047d;

  public static final int xui_layout_photo_editor_image = 0x7f0d047e;

  public static final int xui_layout_photo_editor_text = 0x7f0d047f;

  public static final int xui_layout_picker_view_base = 0x7f0d0480;

  public static final int xui_layout_picker_view_options = 0x7f0d0481;

  public static final int xui_layout_picker_view_options_dialog = 0x7f0d0482;

  public static final int xui_layout_picker_view_time = 0x7f0d0483;

  public static final int xui_layout_picker_view_time_dialog = 0x7f0d0484;

  public static final int xui_layout_popup = 0x7f0d0485;

  public static final int xui_layout_search_view = 0x7f0d0486;

  public static final int xui_layout_search_view_suggest_item = 0x7f0d0487;

  public static final int xui_layout_spinner_drop_down_item = 0x7f0d0488;

  public static final int xui_layout_spinner_selected_item = 0x7f0d0489;

  public static final int xui_layout_stateful_template = 0x7f0d048a;

  public static final int xui_layout_verify_code = 0x7f0d048b;

  public static final int xui_layout_xtoast = 0x7f0d048c;

  /**
   * Entry 1165 (0x48d). "xut" sorts after "xui" because 't' follows 'i', so it comes after the
   * whole run above.
   */
  public static final int xutil_layout_toast = 0x7f0d048d;

  /**
   * Last field, entry 1166 = 0x48e (4 × 256 + 8 × 16 + 14), value 2131558400 + 1166 = 2131559566.
   * With entries 0 through 1166 all taken, the class holds 1167 values. In the order kept here, a
   * name that sorts after this one could take 0x48f without moving anything. A name that sorts
   * earlier has no free number, and every field after it would have to move up by one.
   */
  public static final int zxl_capture = 0x7f0d048e;
}
