package com.lidroid.xutils;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dissmis_now = 2131623954;
        public static final int left_in = 2131623964;
        public static final int left_out = 2131623965;
        public static final int right_in = 2131623977;
        public static final int right_out = 2131623978;
        public static final int show_now = 2131623979;

        private anim() {
        }
    }

    public static final class attr {
        public static final int button_commit = 2130903111;
        public static final int empty_type = 2130903183;
        public static final int font = 2130903185;
        public static final int fontProviderAuthority = 2130903186;
        public static final int fontProviderCerts = 2130903187;
        public static final int fontProviderFetchStrategy = 2130903188;
        public static final int fontProviderFetchTimeout = 2130903189;
        public static final int fontProviderPackage = 2130903190;
        public static final int fontProviderQuery = 2130903191;
        public static final int fontStyle = 2130903192;
        public static final int fontWeight = 2130903193;
        public static final int layoutManager = 2130903208;
        public static final int reverseLayout = 2130903327;
        public static final int spanCount = 2130903350;
        public static final int stackFromEnd = 2130903356;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int black_000000 = 2131034213;
        public static final int black_1b1b1b = 2131034214;
        public static final int black_3c3c3c = 2131034215;
        public static final int black_404040 = 2131034216;
        public static final int black_595959_theme = 2131034221;
        public static final int blue_01abeb = 2131034227;
        public static final int blue_2bb2ff = 2131034228;
        public static final int blue_377eb4_theme = 2131034229;
        public static final int blue_d7e5ef = 2131034230;
        public static final int dialog_price_color = 2131034316;
        public static final int gray_585858 = 2131034370;
        public static final int gray_595959 = 2131034371;
        public static final int gray_6d6d6d = 2131034372;
        public static final int gray_7c7c7c = 2131034373;
        public static final int gray_838383 = 2131034374;
        public static final int gray_8c8c8c = 2131034375;
        public static final int gray_a3a6a7 = 2131034377;
        public static final int gray_ababab = 2131034378;
        public static final int gray_b3b3b3 = 2131034379;
        public static final int gray_b7b7b7 = 2131034381;
        public static final int gray_cbcbcb = 2131034383;
        public static final int gray_cccccc = 2131034384;
        public static final int gray_dddddd = 2131034385;
        public static final int gray_e1e1e1 = 2131034386;
        public static final int gray_e9e9e9 = 2131034387;
        public static final int gray_f5f5f9 = 2131034389;
        public static final int gray_f6f6f6_theme = 2131034390;
        public static final int gray_fcfcfc = 2131034391;
        public static final int gray_holo_dark = 2131034392;
        public static final int gray_holo_light = 2131034393;
        public static final int green_17c700 = 2131034396;
        public static final int green_25ab3d = 2131034397;
        public static final int green_3fb16f = 2131034398;
        public static final int green_43bd00 = 2131034399;
        public static final int green_54bc00 = 2131034400;
        public static final int green_5aac4f = 2131034401;
        public static final int green_5dab45 = 2131034402;
        public static final int green_6dc23e = 2131034403;
        public static final int green_86d1c8 = 2131034404;
        public static final int green_e2f3d8 = 2131034405;
        public static final int notification_action_color_filter = 2131034506;
        public static final int notification_icon_bg_color = 2131034507;
        public static final int notification_material_background_media_default_color = 2131034508;
        public static final int orange_f6f30b = 2131034510;
        public static final int orange_f86d23 = 2131034511;
        public static final int orange_fee1c2 = 2131034512;
        public static final int orange_fef9e2 = 2131034513;
        public static final int orange_ff9933 = 2131034514;
        public static final int orange_ffb51a = 2131034515;
        public static final int orange_ffba00 = 2131034516;
        public static final int orange_fff2e0 = 2131034517;
        public static final int orange_fff6ed = 2131034518;
        public static final int primary_text_default_material_dark = 2131034537;
        public static final int red_df8a67 = 2131034545;
        public static final int red_e55131 = 2131034546;
        public static final int red_f8512c = 2131034547;
        public static final int red_fc6744 = 2131034548;
        public static final int red_fd8668 = 2131034549;
        public static final int red_ff0e0e = 2131034550;
        public static final int red_ff2500 = 2131034551;
        public static final int red_ff5a37_theme = 2131034554;
        public static final int red_ff642e = 2131034555;
        public static final int red_ff8247 = 2131034556;
        public static final int red_ffbdaf = 2131034557;
        public static final int red_ffeeeb = 2131034558;
        public static final int red_ffefea = 2131034559;
        public static final int ripple_material_light = 2131034562;
        public static final int secondary_text_default_material_dark = 2131034567;
        public static final int secondary_text_default_material_light = 2131034568;
        public static final int translate_0000 = 2131034617;
        public static final int translate_1aff5a37 = 2131034618;
        public static final int translate_22000000 = 2131034619;
        public static final int translate_5000 = 2131034620;
        public static final int translate_5aff5a37 = 2131034621;
        public static final int translate_88ffffff = 2131034622;
        public static final int translate_d8ff5a37 = 2131034624;
        public static final int white_ffffff = 2131034696;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_rightMenu_leftOringewidth = 2131099732;
        public static final int activity_rightMenu_margin = 2131099733;
        public static final int compat_button_inset_horizontal_material = 2131099853;
        public static final int compat_button_inset_vertical_material = 2131099854;
        public static final int compat_button_padding_horizontal_material = 2131099855;
        public static final int compat_button_padding_vertical_material = 2131099856;
        public static final int compat_control_corner_material = 2131099857;
        public static final int corner_radius_big = 2131099858;
        public static final int corner_radius_middle = 2131099859;
        public static final int corner_radius_small = 2131099860;
        public static final int divider_high_10dp = 2131099878;
        public static final int divider_width = 2131099879;
        public static final int dividerline = 2131099880;
        public static final int edge_15dp = 2131099909;
        public static final int edge_18dp = 2131099910;
        public static final int edge_20dp = 2131099911;
        public static final int edge_25dp = 2131099912;
        public static final int edge_30dp = 2131099914;
        public static final int height_40 = 2131099951;
        public static final int height_45 = 2131099952;
        public static final int height_50 = 2131099953;
        public static final int height_55 = 2131099954;
        public static final int image_high_18dp = 2131099971;
        public static final int image_high_35dp = 2131099972;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099981;
        public static final int notification_action_icon_size = 2131100058;
        public static final int notification_action_text_size = 2131100059;
        public static final int notification_big_circle_margin = 2131100061;
        public static final int notification_content_margin_start = 2131100062;
        public static final int notification_large_icon_height = 2131100063;
        public static final int notification_large_icon_width = 2131100064;
        public static final int notification_main_column_padding_top = 2131100065;
        public static final int notification_media_narrow_margin = 2131100066;
        public static final int notification_right_icon_size = 2131100067;
        public static final int notification_right_side_padding_top = 2131100068;
        public static final int notification_small_icon_background_padding = 2131100069;
        public static final int notification_small_icon_size_as_large = 2131100070;
        public static final int notification_subtext_size = 2131100071;
        public static final int notification_top_pad = 2131100072;
        public static final int notification_top_pad_large_text = 2131100073;
        public static final int sidebar_dialog_height = 2131101026;
        public static final int sidebar_dialog_width = 2131101027;
        public static final int sidebar_marginRight = 2131101028;
        public static final int sidebar_width = 2131101030;
        public static final int text_12dp = 2131101084;
        public static final int text_12sp = 2131101085;
        public static final int text_14dp = 2131101086;
        public static final int text_14sp = 2131101087;
        public static final int text_15dp = 2131101088;
        public static final int text_15sp = 2131101089;
        public static final int text_16dp = 2131101090;
        public static final int text_16sp = 2131101091;
        public static final int text_18dp = 2131101092;
        public static final int text_18sp = 2131101093;
        public static final int text_30dp = 2131101095;
        public static final int text_30sp = 2131101096;
        public static final int text_padding_10dp = 2131101104;
        public static final int text_padding_12dp = 2131101105;
        public static final int text_padding_15dp = 2131101106;
        public static final int text_padding_25dp = 2131101107;
        public static final int text_padding_3dp = 2131101108;
        public static final int text_padding_6dp = 2131101109;
        public static final int text_padding_8dp = 2131101110;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int back_to_top_hover = 2131165289;
        public static final int back_to_top_normal = 2131165290;
        public static final int bg_sidebar = 2131165303;
        public static final int btn_back_hover = 2131165314;
        public static final int btn_back_selector = 2131165315;
        public static final int btn_back_up = 2131165316;
        public static final int btn_enter_hover = 2131165323;
        public static final int btn_enter_normal = 2131165324;
        public static final int btn_enter_selector = 2131165325;
        public static final int bussiness_item_default = 2131165377;
        public static final int camera_selector = 2131165386;
        public static final int default_img = 2131165443;
        public static final int dividerline_horizontal = 2131165446;
        public static final int dividerline_vertail = 2131165447;
        public static final int dividerline_vertical_20 = 2131165448;
        public static final int dividerline_xuxian = 2131165449;
        public static final int edge_gary_aaaaaa_no = 2131165604;
        public static final int edge_gray_aaa_ddd_selector = 2131165605;
        public static final int edge_gray_aaaaaa_small = 2131165608;
        public static final int edge_gray_dddddd_small = 2131165610;
        public static final int edge_gray_e1e1e1_f6f6f6_small = 2131165611;
        public static final int edge_gray_e1e1e1_small = 2131165612;
        public static final int edge_red_df8a67_small = 2131165615;
        public static final int edge_red_ff5a37_df8a67_selector = 2131165616;
        public static final int edge_red_ff5a37_small = 2131165620;
        public static final int gray_dddddd_rect = 2131165684;
        public static final int gray_dddddd_white_ffffff_selector = 2131165685;
        public static final int gray_f6f6f6_mid = 2131165694;
        public static final int gray_f6f6f6_small = 2131165696;
        public static final int icon_loading_progress = 2131165785;
        public static final int icon_uxin_pai = 2131165794;
        public static final int image_progress = 2131165802;
        public static final int network_disconnected = 2131165919;
        public static final int notification_action_background = 2131165925;
        public static final int notification_bg = 2131165926;
        public static final int notification_bg_low = 2131165927;
        public static final int notification_bg_low_normal = 2131165928;
        public static final int notification_bg_low_pressed = 2131165929;
        public static final int notification_bg_normal = 2131165930;
        public static final int notification_bg_normal_pressed = 2131165931;
        public static final int notification_icon_background = 2131165932;
        public static final int notification_template_icon_bg = 2131165933;
        public static final int notification_template_icon_low_bg = 2131165934;
        public static final int notification_tile_bg = 2131165935;
        public static final int notify_panel_notification_icon_bg = 2131165936;
        public static final int popup_check = 2131165954;
        public static final int pulltorefresh_arrow_down = 2131165965;
        public static final int pulltorefresh_arrow_up = 2131165966;
        public static final int pulltorefresh_down_arrow = 2131165967;
        public static final int pulltorefresh_up_arrow = 2131165968;
        public static final int red_df8a67_small = 2131165989;
        public static final int red_ff5a37_df8a67_small_selector = 2131165999;
        public static final int red_ff5a37_oval = 2131166002;
        public static final int red_ff5a37_small = 2131166004;
        public static final int selection_divider = 2131166023;
        public static final int totop_selector = 2131166058;
        public static final int translate_4a000000_oval = 2131166062;
        public static final int wartfirstphoto = 2131166326;
        public static final int wartsecondphoto = 2131166327;
        public static final int white_ffffff_edge_gray_big = 2131166342;
        public static final int white_ffffff_edge_gray_rect = 2131166343;
        public static final int white_ffffff_gray_dddddd_rect_selector = 2131166346;
        public static final int white_ffffff_middle = 2131166347;
        public static final int white_ffffff_oval = 2131166348;
        public static final int white_ffffff_rect = 2131166349;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230724;
        public static final int action_container = 2131230732;
        public static final int action_divider = 2131230734;
        public static final int action_image = 2131230735;
        public static final int action_text = 2131230741;
        public static final int actions = 2131230742;
        public static final int alertdialog_body = 2131230751;
        public static final int alertdialog_body_content = 2131230752;
        public static final int alertdialog_body_edit = 2131230753;
        public static final int alertdialog_body_edit_rl = 2131230754;
        public static final int alertdialog_body_item = 2131230755;
        public static final int alertdialog_body_item_right = 2131230756;
        public static final int alertdialog_body_item_text = 2131230757;
        public static final int alertdialog_body_line = 2131230758;
        public static final int alertdialog_body_list = 2131230759;
        public static final int alertdialog_body_subcontent = 2131230760;
        public static final int alertdialog_body_subcontent_fl = 2131230761;
        public static final int alertdialog_body_unit = 2131230762;
        public static final int alertdialog_bottom = 2131230763;
        public static final int alertdialog_bottom_line = 2131230764;
        public static final int alertdialog_cancel = 2131230765;
        public static final int alertdialog_confirm = 2131230766;
        public static final int alertdialog_title = 2131230767;
        public static final int alertdialog_title_line = 2131230768;
        public static final int async = 2131230774;
        public static final int blocking = 2131230802;
        public static final int btChose = 2131230815;
        public static final int btn_back = 2131230844;
        public static final int btn_right = 2131230866;
        public static final int buttonHorizontalDivider = 2131230879;
        public static final int buttonVerticalDivider = 2131230881;
        public static final int cancelButton = 2131230885;
        public static final int cancel_action = 2131230886;
        public static final int chronometer = 2131230923;
        public static final int count = 2131230982;
        public static final int customTab = 2131230989;
        public static final int datePicker = 2131230997;
        public static final int enable = 2131231097;
        public static final int end_padder = 2131231099;
        public static final int forever = 2131231187;
        public static final int icList = 2131231223;
        public static final int icon = 2131231227;
        public static final int icon_group = 2131231228;
        public static final int info = 2131231346;
        public static final int italic = 2131231353;
        public static final int item_touch_helper_previous_elevation = 2131231355;
        public static final int ivImg = 2131231378;
        public static final int ivNoData = 2131231391;
        public static final int ivTotop = 2131231404;
        public static final int line1 = 2131231437;
        public static final int line3 = 2131231438;
        public static final int listView = 2131231445;
        public static final int lvBody = 2131231534;
        public static final int lvData = 2131231538;
        public static final int media_actions = 2131231562;
        public static final int noData = 2131231591;
        public static final int noNetwork = 2131231592;
        public static final int normal = 2131231615;
        public static final int notificationImage = 2131231616;
        public static final int notificationPercent = 2131231617;
        public static final int notificationProgress = 2131231618;
        public static final int notificationTitle = 2131231619;
        public static final int notification_background = 2131231620;
        public static final int notification_main_column = 2131231621;
        public static final int notification_main_column_container = 2131231622;
        public static final int okButton = 2131231623;
        public static final int pull_to_load_image = 2131231712;
        public static final int pull_to_load_progress = 2131231713;
        public static final int pull_to_load_text = 2131231714;
        public static final int pull_to_refresh_header = 2131231715;
        public static final int pull_to_refresh_image = 2131231716;
        public static final int pull_to_refresh_progress = 2131231718;
        public static final int pull_to_refresh_text = 2131231720;
        public static final int pull_to_refresh_updated_at = 2131231721;
        public static final int refreshView = 2131231786;
        public static final int rel_dialog = 2131231789;
        public static final int relativeDefault = 2131231790;
        public static final int right_icon = 2131231804;
        public static final int right_side = 2131231807;
        public static final int slidingTabLayout = 2131231953;
        public static final int status_bar_latest_event_content = 2131231976;
        public static final int tabText = 2131231989;
        public static final int text = 2131231996;
        public static final int text2 = 2131231997;
        public static final int time = 2131232005;
        public static final int timePicker = 2131232006;
        public static final int tip_gray = 2131232011;
        public static final int tip_red = 2131232013;
        public static final int title = 2131232017;
        public static final int toast = 2131232035;
        public static final int topbar_relative = 2131232043;
        public static final int tvName = 2131232202;
        public static final int tvNoData = 2131232212;
        public static final int tvTitle = 2131232369;
        public static final int tv_tip = 2131232458;
        public static final int tv_title = 2131232459;
        public static final int uxin_dialog = 2131232841;
        public static final int vTBLine = 2131232869;
        public static final int viewPager = 2131232896;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296259;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_listview_refresh = 2131361870;
        public static final int activity_pinnedlistview_refresh = 2131361891;
        public static final int custom_tab = 2131361945;
        public static final int dialog_common = 2131361947;
        public static final int dialog_common_item = 2131361948;
        public static final int dialog_list = 2131361950;
        public static final int dialog_loading = 2131361951;
        public static final int dialog_recognition_car_model = 2131361955;
        public static final int fragment_date = 2131362037;
        public static final int fragment_time = 2131362044;
        public static final int include_listview_standard = 2131362053;
        public static final int include_nodata = 2131362054;
        public static final int include_nonetwork = 2131362055;
        public static final int include_pinnedlistview_standard = 2131362056;
        public static final int include_topbar = 2131362058;
        public static final int notification_action = 2131362139;
        public static final int notification_action_tombstone = 2131362140;
        public static final int notification_item = 2131362141;
        public static final int notification_media_action = 2131362142;
        public static final int notification_media_cancel_action = 2131362143;
        public static final int notification_template_big_media = 2131362144;
        public static final int notification_template_big_media_custom = 2131362145;
        public static final int notification_template_big_media_narrow = 2131362146;
        public static final int notification_template_big_media_narrow_custom = 2131362147;
        public static final int notification_template_custom_big = 2131362148;
        public static final int notification_template_icon_group = 2131362149;
        public static final int notification_template_lines_media = 2131362151;
        public static final int notification_template_media = 2131362152;
        public static final int notification_template_media_custom = 2131362153;
        public static final int notification_template_part_chronometer = 2131362154;
        public static final int notification_template_part_time = 2131362155;
        public static final int popu_item_check = 2131362160;
        public static final int popupwindow_list_item = 2131362163;
        public static final int refresh_footer = 2131362167;
        public static final int refresh_header = 2131362168;
        public static final int slide_date_time_picker = 2131362176;

        private layout() {
        }
    }

    public static final class string {
        public static final int cancel = 2131493181;
        public static final int confirm = 2131493325;
        public static final int net_connect_is_unavailable = 2131493881;
        public static final int no_data = 2131493896;
        public static final int please_refresh_data = 2131493937;
        public static final int price_must_lower = 2131493946;
        public static final int price_tip = 2131493947;
        public static final int pull_to_refresh_footer_pull_label = 2131493955;
        public static final int pull_to_refresh_footer_refreshing_label = 2131493958;
        public static final int pull_to_refresh_footer_release_label = 2131493959;
        public static final int pull_to_refresh_pull_label = 2131493963;
        public static final int pull_to_refresh_refreshing_label = 2131493964;
        public static final int pull_to_refresh_release_label = 2131493965;
        public static final int pulltorefreshview_update = 2131493967;
        public static final int result_data_error = 2131494006;
        public static final int result_error = 2131494009;
        public static final int result_nodata = 2131494012;
        public static final int result_nomore = 2131494013;
        public static final int result_nonet = 2131494014;
        public static final int result_noserver = 2131494015;
        public static final int result_timeout = 2131494017;
        public static final int status_bar_notification_info_overflow = 2131494111;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558720;
        public static final int TextAppearance_Compat_Notification_Info = 2131558721;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558722;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558723;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558724;
        public static final int TextAppearance_Compat_Notification_Media = 2131558725;
        public static final int TextAppearance_Compat_Notification_Time = 2131558726;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558727;
        public static final int TextAppearance_Compat_Notification_Title = 2131558728;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558729;
        public static final int Widget_Compat_NotificationActionContainer = 2131558853;
        public static final int Widget_Compat_NotificationActionText = 2131558854;
        public static final int dialog = 2131558876;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130903185, 2130903192, 2130903193};
        public static final int[] LayoutCheck = {2130903111, 2130903183};
        public static final int LayoutCheck_button_commit = 0;
        public static final int LayoutCheck_empty_type = 1;
        public static final int[] RecyclerView = {16842948, 2130903208, 2130903327, 2130903350, 2130903356};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 4;

        private styleable() {
        }
    }
}
