package com.alvolin.petim.lib;

public final class R {
    public static final class anim {
        public static final int activity_in_from_bottom = 2130771978;
        public static final int activity_in_from_left = 2130771979;
        public static final int activity_in_from_right = 2130771980;
        public static final int activity_in_from_top = 2130771981;
        public static final int activity_out_to_bottom = 2130771982;
        public static final int activity_out_to_left = 2130771983;
        public static final int activity_out_to_right = 2130771984;
        public static final int activity_out_to_top = 2130771985;
        public static final int loading_dialog_anim = 2130771997;
        public static final int push_left_in = 2130772005;
        public static final int push_left_out = 2130772006;
        public static final int push_right_in = 2130772007;
        public static final int push_right_out = 2130772008;
    }

    public static final class attr {
        public static final int actionDistance = 2130837516;
        public static final int border_color = 2130837564;
        public static final int border_width = 2130837565;
        public static final int circleBackground = 2130837582;
        public static final int circleColor = 2130837583;
        public static final int font = 2130837635;
        public static final int fontProviderAuthority = 2130837637;
        public static final int fontProviderCerts = 2130837638;
        public static final int fontProviderFetchStrategy = 2130837639;
        public static final int fontProviderFetchTimeout = 2130837640;
        public static final int fontProviderPackage = 2130837641;
        public static final int fontProviderQuery = 2130837642;
        public static final int fontStyle = 2130837643;
        public static final int fontWeight = 2130837644;
        public static final int gif = 2130837646;
        public static final int gifViewStyle = 2130837647;
        public static final int maxRotation = 2130837737;
        public static final int paused = 2130837753;
        public static final int radius = 2130837769;
        public static final int ringColor = 2130837776;
        public static final int scaleDownGravity = 2130837787;
        public static final int textColor = 2130837832;
        public static final int unselectedAlpha = 2130837876;
        public static final int unselectedSaturation = 2130837877;
        public static final int unselectedScale = 2130837878;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        public static final int E7E7E7 = 2130968576;
        public static final int F1F1F1 = 2130968577;
        public static final int FCFCFC = 2130968578;
        public static final int FF35343A = 2130968579;
        public static final int FFE9E6E6 = 2130968581;
        public static final int FFECECEC = 2130968582;
        public static final int FFF0F0F0 = 2130968584;
        public static final int FFF4F4F4 = 2130968585;
        public static final int black = 2130968620;
        public static final int c5c5c5 = 2130968631;
        public static final int color_151515 = 2130968636;
        public static final int color_333333 = 2130968637;
        public static final int color_666666 = 2130968640;
        public static final int color_7d7c7c = 2130968641;
        public static final int color_999999 = 2130968642;
        public static final int color_D8D8D8 = 2130968643;
        public static final int color_FF3DC84B = 2130968646;
        public static final int color_FFFFFFFE = 2130968648;
        public static final int color_d6 = 2130968649;
        public static final int color_ffd946 = 2130968651;
        public static final int evaluate_bg = 2130968660;
        public static final int line_color = 2130968672;
        public static final int line_height = 2130968673;
        public static final int login_bg = 2130968674;
        public static final int main_FFFDFDFE = 2130968675;
        public static final int ms_3dd8c1 = 2130968688;
        public static final int notification_action_color_filter = 2130968689;
        public static final int notification_icon_bg_color = 2130968690;
        public static final int notification_material_background_media_default_color = 2130968691;
        public static final int primary_text_default_material_dark = 2130968697;
        public static final int red_text_color = 2130968704;
        public static final int reveal_color = 2130968710;
        public static final int ripple_material_light = 2130968712;
        public static final int secondary_text_default_material_dark = 2130968719;
        public static final int secondary_text_default_material_light = 2130968720;
        public static final int sf_vi_gray_64 = 2130968723;
        public static final int sf_vi_gray_96 = 2130968724;
        public static final int title_bg = 2130968737;
        public static final int translucent_background = 2130968740;
        public static final int white = 2130968791;
        public static final int white_i = 2130968792;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034186;
        public static final int activity_vertical_margin = 2131034187;
        public static final int compat_button_inset_horizontal_material = 2131034194;
        public static final int compat_button_inset_vertical_material = 2131034195;
        public static final int compat_button_padding_horizontal_material = 2131034196;
        public static final int compat_button_padding_vertical_material = 2131034197;
        public static final int compat_control_corner_material = 2131034198;
        public static final int notification_action_icon_size = 2131034260;
        public static final int notification_action_text_size = 2131034261;
        public static final int notification_big_circle_margin = 2131034262;
        public static final int notification_content_margin_start = 2131034263;
        public static final int notification_large_icon_height = 2131034264;
        public static final int notification_large_icon_width = 2131034265;
        public static final int notification_main_column_padding_top = 2131034266;
        public static final int notification_media_narrow_margin = 2131034267;
        public static final int notification_right_icon_size = 2131034268;
        public static final int notification_right_side_padding_top = 2131034269;
        public static final int notification_small_icon_background_padding = 2131034270;
        public static final int notification_small_icon_size_as_large = 2131034271;
        public static final int notification_subtext_size = 2131034272;
        public static final int notification_top_pad = 2131034273;
        public static final int notification_top_pad_large_text = 2131034274;
        public static final int sf_margin_10 = 2131034280;
        public static final int sf_margin_20 = 2131034281;
        public static final int sf_size_13 = 2131034282;
        public static final int sf_size_16 = 2131034283;
        public static final int titlebar_height = 2131034299;
        public static final int titlebar_height_35 = 2131034300;
        public static final int titlebar_height_40 = 2131034301;
        public static final int titlebar_height_44 = 2131034302;
        public static final int titlebar_height_55 = 2131034303;
    }

    public static final class drawable {
        public static final int app_icon = 2131099734;
        public static final int back = 2131099735;
        public static final int bt_bg_yellow = 2131099751;
        public static final int comniu = 2131099760;
        public static final int edit = 2131099772;
        public static final int em_actionbar_camera_icon = 2131099773;
        public static final int em_camera_switch_pressed = 2131099774;
        public static final int ic_launcher = 2131099812;
        public static final int loading_head = 2131099826;
        public static final int loading_refresh = 2131099827;
        public static final int nav_btn_back = 2131099837;
        public static final int note = 2131099838;
        public static final int notification_action_background = 2131099842;
        public static final int notification_bg = 2131099843;
        public static final int notification_bg_low = 2131099844;
        public static final int notification_bg_low_normal = 2131099845;
        public static final int notification_bg_low_pressed = 2131099846;
        public static final int notification_bg_normal = 2131099847;
        public static final int notification_bg_normal_pressed = 2131099848;
        public static final int notification_icon_background = 2131099849;
        public static final int notification_template_icon_bg = 2131099850;
        public static final int notification_template_icon_low_bg = 2131099851;
        public static final int notification_tile_bg = 2131099852;
        public static final int notify_panel_notification_icon_bg = 2131099853;
        public static final int rectangle_loading_bg = 2131099874;
        public static final int ripple_bg = 2131099877;
        public static final int rounded_corners = 2131099878;
        public static final int search_clear = 2131099887;
        public static final int shape_count = 2131099892;
    }

    public static final class id {
        public static final int action0 = 2131165190;
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165209;
        public static final int async = 2131165218;
        public static final int auto = 2131165219;
        public static final int base_activity_load_fail_main = 2131165222;
        public static final int base_activity_load_fail_reload = 2131165223;
        public static final int base_activity_loadfail = 2131165224;
        public static final int base_activity_no_address_add = 2131165225;
        public static final int base_activity_no_address_tv = 2131165226;
        public static final int base_activity_no_business_add = 2131165227;
        public static final int base_activity_no_client_add = 2131165228;
        public static final int base_activity_no_data = 2131165229;
        public static final int base_activity_no_drink_demand_add = 2131165230;
        public static final int base_activity_no_network = 2131165231;
        public static final int base_activity_no_order_buy = 2131165232;
        public static final int base_activity_no_order_tv = 2131165233;
        public static final int base_activity_no_salon = 2131165234;
        public static final int base_activity_no_salon_see = 2131165235;
        public static final int base_activity_no_shopcart_buy = 2131165236;
        public static final int base_activity_no_shopcart_parent = 2131165237;
        public static final int base_activity_rootviews = 2131165238;
        public static final int base_activity_search_nodata = 2131165239;
        public static final int base_activity_title_backicon = 2131165240;
        public static final int base_activity_title_downicon = 2131165241;
        public static final int base_activity_title_left = 2131165242;
        public static final int base_activity_title_parent = 2131165243;
        public static final int base_activity_title_right_lefticon = 2131165244;
        public static final int base_activity_title_right_middleicon = 2131165245;
        public static final int base_activity_title_right_parent = 2131165246;
        public static final int base_activity_title_right_righticon = 2131165247;
        public static final int base_activity_title_right_righttv = 2131165248;
        public static final int base_activity_title_titleIcon = 2131165249;
        public static final int base_activity_title_titlename = 2131165250;
        public static final int base_fragment_address_nodata = 2131165251;
        public static final int base_fragment_no_order = 2131165252;
        public static final int base_fragment_rootview = 2131165253;
        public static final int base_fragment_shopcart_nodata = 2131165254;
        public static final int base_title_bottom_line = 2131165255;
        public static final int blocking = 2131165258;
        public static final int button_refresh = 2131165271;
        public static final int cancel_action = 2131165273;
        public static final int chronometer = 2131165281;
        public static final int end_padder = 2131165305;
        public static final int forever = 2131165321;
        public static final int icon = 2131165334;
        public static final int icon_group = 2131165335;
        public static final int info = 2131165343;
        public static final int italic = 2131165344;
        public static final int line1 = 2131165365;
        public static final int line3 = 2131165366;
        public static final int linear_back = 2131165369;
        public static final int linear_error = 2131165375;
        public static final int linear_titlename = 2131165388;
        public static final int listview_foot_parent = 2131165393;
        public static final int listview_foot_pb = 2131165394;
        public static final int listview_foot_tv = 2131165395;
        public static final int listview_head_note = 2131165396;
        public static final int listview_head_pb = 2131165397;
        public static final int load_fail_layout_container = 2131165399;
        public static final int media_actions = 2131165414;
        public static final int no_order_iv = 2131165427;
        public static final int normal = 2131165429;
        public static final int notification_background = 2131165430;
        public static final int notification_main_column = 2131165431;
        public static final int notification_main_column_container = 2131165432;
        public static final int pd_pf_tv = 2131165441;
        public static final int right_icon = 2131165480;
        public static final int right_side = 2131165481;
        public static final int status_bar_latest_event_content = 2131165521;
        public static final int text = 2131165535;
        public static final int text2 = 2131165536;
        public static final int time = 2131165546;
        public static final int title = 2131165547;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230724;
    }

    public static final class layout {
        public static final int base_activity = 2131296289;
        public static final int base_activity_group_buy_empty = 2131296290;
        public static final int base_activity_load_fail = 2131296291;
        public static final int base_activity_no_address = 2131296292;
        public static final int base_activity_no_businesscard = 2131296293;
        public static final int base_activity_no_client = 2131296294;
        public static final int base_activity_no_data = 2131296295;
        public static final int base_activity_no_drink_demand = 2131296296;
        public static final int base_activity_no_network = 2131296297;
        public static final int base_activity_no_order = 2131296298;
        public static final int base_activity_no_salon = 2131296299;
        public static final int base_activity_no_salon_my = 2131296300;
        public static final int base_activity_no_shopcart = 2131296301;
        public static final int base_activity_title = 2131296302;
        public static final int base_fragment = 2131296303;
        public static final int listview_foot = 2131296318;
        public static final int listview_head = 2131296319;
        public static final int notification_action = 2131296330;
        public static final int notification_action_tombstone = 2131296331;
        public static final int notification_media_action = 2131296333;
        public static final int notification_media_cancel_action = 2131296334;
        public static final int notification_template_big_media = 2131296335;
        public static final int notification_template_big_media_custom = 2131296336;
        public static final int notification_template_big_media_narrow = 2131296337;
        public static final int notification_template_big_media_narrow_custom = 2131296338;
        public static final int notification_template_custom_big = 2131296339;
        public static final int notification_template_icon_group = 2131296340;
        public static final int notification_template_lines_media = 2131296341;
        public static final int notification_template_media = 2131296342;
        public static final int notification_template_media_custom = 2131296343;
        public static final int notification_template_part_chronometer = 2131296344;
        public static final int notification_template_part_time = 2131296345;
        public static final int search_no_data = 2131296352;
        public static final int submit_order_fail = 2131296363;
        public static final int toast = 2131296368;
    }

    public static final class string {
        public static final int achievement = 2131492896;
        public static final int app_list_footer_loading = 2131492900;
        public static final int app_list_footer_more = 2131492901;
        public static final int app_name = 2131492902;
        public static final int error_check_tv = 2131492909;
        public static final int error_note = 2131492910;
        public static final int friday = 2131492912;
        public static final int hello_blank_fragment = 2131492913;
        public static final int monday = 2131492916;
        public static final int saturday = 2131492919;
        public static final int search_no_data = 2131492922;
        public static final int server_error = 2131492923;
        public static final int status_bar_notification_info_overflow = 2131492925;
        public static final int sunday = 2131492928;
        public static final int thursday = 2131492929;
        public static final int today = 2131492930;
        public static final int tuesday = 2131492931;
        public static final int wednesday = 2131492999;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131558406;
        public static final int AppTheme = 2131558407;
        public static final int TextAppearance_Compat_Notification = 2131558653;
        public static final int TextAppearance_Compat_Notification_Info = 2131558654;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558655;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558656;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558657;
        public static final int TextAppearance_Compat_Notification_Media = 2131558658;
        public static final int TextAppearance_Compat_Notification_Time = 2131558659;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558660;
        public static final int TextAppearance_Compat_Notification_Title = 2131558661;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558662;
        public static final int Widget_Compat_NotificationActionContainer = 2131558768;
        public static final int Widget_Compat_NotificationActionText = 2131558769;
        public static final int Widget_GifView = 2131558770;
        public static final int loading_dialog = 2131558777;
    }

    public static final class styleable {
        public static final int[] CircleImageView = new int[]{2130837564, 2130837565};
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int[] CricleViewPrecent = new int[]{2130837582, 2130837583, 2130837769, 2130837776, 2130837832};
        public static final int CricleViewPrecent_circleBackground = 0;
        public static final int CricleViewPrecent_circleColor = 1;
        public static final int CricleViewPrecent_radius = 2;
        public static final int CricleViewPrecent_ringColor = 3;
        public static final int CricleViewPrecent_textColor = 4;
        public static final int[] CustomCoverFlow = new int[]{2130837516, 2130837737, 2130837787, 2130837876, 2130837877, 2130837878};
        public static final int CustomCoverFlow_actionDistance = 0;
        public static final int CustomCoverFlow_maxRotation = 1;
        public static final int CustomCoverFlow_scaleDownGravity = 2;
        public static final int CustomCoverFlow_unselectedAlpha = 3;
        public static final int CustomCoverFlow_unselectedSaturation = 4;
        public static final int CustomCoverFlow_unselectedScale = 5;
        public static final int[] CustomTheme = new int[]{2130837647};
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] FontFamily = new int[]{2130837637, 2130837638, 2130837639, 2130837640, 2130837641, 2130837642};
        public static final int FontFamilyFont_android_font = 0;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130837635, 2130837643, 2130837644};
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GifView = new int[]{2130837646, 2130837753};
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
    }
}
