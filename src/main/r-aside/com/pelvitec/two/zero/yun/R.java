package com.pelvitec.two.zero.yun;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int backColor = 2130968678;

    public static int backFrameColor = 2130968679;

    public static int backFrameSize = 2130968680;

    public static int backHeight = 2130968681;

    public static int centerState = 2130968766;

    public static int maxProgress = 2130969433;

    public static int minProgress = 2130969446;

    public static int progress = 2130969563;

    public static int progressColor = 2130969566;

    public static int progressHeight = 2130969567;

    public static int progressMinusColor = 2130969568;

    public static int scale_ball_radio = 2130969854;

    public static int scale_ball_shadow_color = 2130969855;

    public static int scale_ball_shadow_radio = 2130969856;

    public static int scale_ball_stick_color = 2130969857;

    public static int scale_ball_stick_height = 2130969858;

    public static int scale_ball_stick_margin = 2130969859;

    public static int scale_ball_stick_width = 2130969860;

    public static int scale_left_ball_bg_color = 2130969861;

    public static int scale_left_ball_stroke_color = 2130969862;

    public static int scale_left_ball_stroke_with = 2130969863;

    public static int scale_left_text_color = 2130969864;

    public static int scale_left_text_size = 2130969865;

    public static int scale_progress_normal_color = 2130969866;

    public static int scale_progress_section_color = 2130969867;

    public static int scale_progress_unit = 2130969868;

    public static int scale_right_ball_bg_color = 2130969869;

    public static int scale_right_ball_stroke_color = 2130969870;

    public static int scale_right_ball_stroke_with = 2130969871;

    public static int scale_right_text_color = 2130969872;

    public static int scale_right_text_size = 2130969873;

    public static int scale_seek_height = 2130969874;

    public static int scale_symbol_front = 2130969875;

    public static int scale_text_margin_ball = 2130969876;

    public static int textBackColor = 2130970113;

    public static int textBackRadius = 2130970114;

    public static int textColor = 2130970115;

    public static int textSize = 2130970122;

    public static int thumbColor = 2130970128;

    public static int thumbNormalRadius = 2130970130;

    public static int thumbPressRadius = 2130970131;

    public static int width = 2130970235;
  }

  public static final class color {
    private color() {}

    public static int ediitext_cursor_color = 2131099798;

    public static int line_color = 2131099865;

    public static int product_card_share_bg_color = 2131099967;

    public static int product_edit_basis_settings_btn_bg = 2131099968;

    public static int product_edit_category_unselected_btn_bg = 2131099969;

    public static int product_edit_divider_color = 2131099970;

    public static int product_edit_global_prompt_text_color = 2131099971;

    public static int product_edit_hotspot_dialog_prompt_text_color = 2131099972;

    public static int product_edit_introduction_required_enter_color = 2131099973;

    public static int product_edit_scene_checked_box_color = 2131099974;

    public static int product_edit_settings_bg_color = 2131099975;

    public static int product_edit_tab_text_unselected_color = 2131099976;

    public static int product_edit_tab_unselected_bg_color = 2131099977;

    public static int product_edit_view_btn_bg = 2131099978;

    public static int product_video_share_bg_color = 2131099979;

    public static int set_text_color = 2131100050;
  }

  public static final class dimen {
    private dimen() {}

    public static int product_edit_basis_btn_text_size = 2131165889;

    public static int product_edit_hotspot_dialog_btn_height = 2131165890;

    public static int product_edit_hotspot_dialog_prompt_text_size = 2131165891;

    public static int product_edit_hotspot_dialog_title_text_size = 2131165892;

    public static int product_edit_hotspot_prompt_text_size = 2131165893;

    public static int product_edit_hotspot_settings_text_size = 2131165894;

    public static int product_edit_introduction_edit_height = 2131165895;

    public static int product_edit_introduction_edit_name_height = 2131165896;

    public static int product_edit_introduction_text_size = 2131165897;

    public static int product_edit_save_text_size = 2131165898;

    public static int product_edit_scene_category_text_size = 2131165899;

    public static int product_edit_scene_height = 2131165900;

    public static int product_edit_scene_name_edit_btn_height = 2131165901;

    public static int product_edit_settings_btn_height = 2131165902;

    public static int product_edit_settings_height = 2131165903;

    public static int product_edit_tab_height = 2131165904;

    public static int product_edit_tab_text_size = 2131165905;

    public static int product_edit_view_btn_text_size = 2131165906;

    public static int product_edit_view_setting_btn_height = 2131165907;

    public static int web_progressbar_height = 2131165980;

    public static int web_progressbar_text_size = 2131165981;
  }

  public static final class drawable {
    private drawable() {}

    public static int arrow_down = 2131230806;

    public static int blue_radius5_bg = 2131230956;

    public static int check_photo_name_bg = 2131230965;

    public static int dialog_fragment_radius_bg = 2131230973;

    public static int dialog_fragment_radius_transparent_bg = 2131230974;

    public static int edittext_cursor_bg = 2131230983;

    public static int gray_radius5_bg = 2131231072;

    public static int loading_animalist = 2131231347;

    public static int package_item_normal_bg = 2131231386;

    public static int package_item_select_bg = 2131231387;

    public static int product_edit_category_selected_btn_bg = 2131231390;

    public static int product_edit_category_unselected_btn_bg = 2131231391;

    public static int product_edit_effect_setting_btn_checked_bg = 2131231392;

    public static int product_edit_hotspot_dialog_bg = 2131231393;

    public static int product_edit_hotspot_settings_bg = 2131231394;

    public static int product_edit_introduction_edit_bg = 2131231395;

    public static int product_edit_introduction_edit_null_bg = 2131231396;

    public static int product_edit_introduction_tag_unselected_bg = 2131231397;

    public static int product_edit_scene_name_edit_bg = 2131231398;

    public static int product_edit_scene_thumb_checked_bg = 2131231399;

    public static int product_edit_scene_thumb_unchecked_bg = 2131231400;

    public static int product_edit_tab_bg_selected = 2131231401;

    public static int product_edit_tab_bg_unselected = 2131231402;

    public static int product_edit_top_gradient_bg = 2131231403;

    public static int product_edit_view_button_bg = 2131231404;

    public static int roam_edit_play_video_seek_progress = 2131231467;

    public static int roam_type_image_bg = 2131231468;

    public static int selector_city_cb_text_color = 2131231474;

    public static int selector_order_pay_btn = 2131231475;

    public static int selector_product_edit_tab_basis_img = 2131231476;

    public static int selector_product_edit_tab_bg = 2131231477;

    public static int selector_product_edit_tab_effect_img = 2131231478;

    public static int selector_product_edit_tab_hotspot_img = 2131231479;

    public static int selector_product_edit_tab_text_color = 2131231480;

    public static int selector_product_edit_tab_view_img = 2131231481;

    public static int selector_product_video_share_tab_frame_img = 2131231482;

    public static int selector_product_video_share_tab_music_img = 2131231483;

    public static int selector_product_video_share_tab_template_img = 2131231484;

    public static int selector_roam_edit_video_play = 2131231485;

    public static int system_message_bg = 2131231490;

    public static int tipdialog_bg = 2131231493;

    public static int uncheck_photo_name_bg = 2131231690;

    public static int white_radius10_bg = 2131231726;
  }

  public static final class id {
    private id() {}

    public static int ad_view = 2131361882;

    public static int area_line_view = 2131361900;

    public static int area_list = 2131361901;

    public static int area_text = 2131361902;

    public static int author_name_tv = 2131361909;

    public static int avatar_image = 2131361915;

    public static int back_img = 2131361918;

    public static int back_text = 2131361919;

    public static int banner = 2131361921;

    public static int basis_settings_layout = 2131361936;

    public static int bottom_layout = 2131362088;

    public static int bottom_mask_layer_view = 2131362089;

    public static int bottom_template_rb = 2131362095;

    public static int btnSave = 2131362103;

    public static int btn_add = 2131362105;

    public static int btn_alipay = 2131362106;

    public static int btn_buy = 2131362107;

    public static int btn_close = 2131362108;

    public static int btn_insta360 = 2131362110;

    public static int btn_pay = 2131362114;

    public static int btn_sure = 2131362115;

    public static int btn_theta = 2131362116;

    public static int btn_title = 2131362117;

    public static int btn_wx = 2131362119;

    public static int button = 2131362120;

    public static int button_layout = 2131362124;

    public static int camera_layout = 2131362132;

    public static int cancel_button = 2131362135;

    public static int cancel_tv = 2131362137;

    public static int card_item = 2131362138;

    public static int category_list = 2131362139;

    public static int category_name = 2131362140;

    public static int category_two_list = 2131362141;

    public static int cbPlayVideo = 2131362142;

    public static int cb_def = 2131362144;

    public static int channel = 2131362158;

    public static int channel_input_content_layout = 2131362159;

    public static int channel_input_content_text = 2131362160;

    public static int channel_input_count_text = 2131362161;

    public static int channel_input_layout = 2131362162;

    public static int channel_input_text = 2131362163;

    public static int channel_layout = 2131362164;

    public static int channel_list = 2131362165;

    public static int channel_text = 2131362166;

    public static int check_img = 2131362167;

    public static int choose_layout = 2131362176;

    public static int city_line_view = 2131362180;

    public static int city_list = 2131362181;

    public static int city_name = 2131362182;

    public static int city_text = 2131362183;

    public static int close_img = 2131362190;

    public static int complete_button = 2131362205;

    public static int confirm_button = 2131362207;

    public static int contact_information_edit = 2131362210;

    public static int contact_information_layout = 2131362211;

    public static int contact_information_text = 2131362212;

    public static int content = 2131362214;

    public static int content_layout = 2131362218;

    public static int content_tv = 2131362221;

    public static int content_view = 2131362222;

    public static int countdown_text = 2131362229;

    public static int custom_tag_edit = 2131362235;

    public static int custom_tag_text = 2131362236;

    public static int date_text = 2131362244;

    public static int decoration_iv = 2131362251;

    public static int divider_view = 2131362282;

    public static int download_iv = 2131362292;

    public static int download_tv = 2131362294;

    public static int edit_scene_name_layout = 2131362308;

    public static int effect_img = 2131362311;

    public static int effect_list = 2131362312;

    public static int effect_name_text = 2131362313;

    public static int effect_settings_layout = 2131362314;

    public static int emptyView = 2131362316;

    public static int empty_content_tv = 2131362317;

    public static int empty_retry_tv = 2131362318;

    public static int empty_view = 2131362320;

    public static int etTitle = 2131362337;

    public static int et_address = 2131362338;

    public static int et_detailAddr = 2131362339;

    public static int et_mobile = 2131362340;

    public static int et_user = 2131362341;

    public static int fake_status_bar = 2131362395;

    public static int fifty_text = 2131362396;

    public static int flutter_fragment_container = 2131362430;

    public static int frame_horizontal_screen_rb = 2131362434;

    public static int frame_layout = 2131362435;

    public static int frame_rg = 2131362436;

    public static int frame_settings_layout = 2131362437;

    public static int frame_square_rb = 2131362438;

    public static int frame_vertical_screen_rb = 2131362439;

    public static int fullscreen_container = 2131362444;

    public static int generate_video_cancel_tv = 2131362445;

    public static int generate_video_layout = 2131362446;

    public static int generate_video_progress_tv = 2131362447;

    public static int global_settings_layout = 2131362451;

    public static int horizontal2_template_rb = 2131362481;

    public static int horizontal_template_rb = 2131362483;

    public static int hotspot_delete_layout = 2131362484;

    public static int hotspot_icon_layout = 2131362485;

    public static int hotspot_img = 2131362486;

    public static int hotspot_list = 2131362487;

    public static int hotspot_name_text = 2131362488;

    public static int hotspot_prompt_text = 2131362489;

    public static int hotspot_scene_layout = 2131362490;

    public static int hotspot_setting_layout = 2131362491;

    public static int hotspot_settings_layout = 2131362492;

    public static int ic_after = 2131362495;

    public static int ic_before = 2131362496;

    public static int ic_left = 2131362497;

    public static int ic_mask_select_media = 2131362498;

    public static int ic_right = 2131362499;

    public static int ic_scene_switch_3dbiaoji = 2131362500;

    public static int ic_scene_switch_chumen = 2131362501;

    public static int ic_scene_switch_jinmen = 2131362502;

    public static int ic_scene_switch_qianjin2 = 2131362503;

    public static int ic_scene_switch_wurenji = 2131362504;

    public static int ic_scene_switch_xfl_dianwei = 2131362505;

    public static int ic_scene_switch_xfl_xiangqiang = 2131362506;

    public static int ic_scene_switch_xfl_xiangxia = 2131362507;

    public static int ic_scene_switch_xfl_xiangyou = 2131362508;

    public static int ic_scene_switch_xfl_xiangzuo = 2131362509;

    public static int ic_scene_switch_xfl_you = 2131362510;

    public static int ic_scene_switch_xfl_zuo = 2131362511;

    public static int ic_scene_switch_youzhuan = 2131362512;

    public static int ic_scene_switch_youzhuan2 = 2131362513;

    public static int ic_scene_switch_yuandian = 2131362514;

    public static int ic_scene_switch_zhishengji = 2131362515;

    public static int ic_scene_switch_zhishengji1 = 2131362516;

    public static int ic_scene_switch_zuozhuan = 2131362517;

    public static int ic_scene_switch_zuozhuan2 = 2131362518;

    public static int icon = 2131362519;

    public static int image = 2131362525;

    public static int image_view = 2131362526;

    public static int img = 2131362532;

    public static int imgDel = 2131362533;

    public static int imgMore = 2131362534;

    public static int imgPager = 2131362535;

    public static int imgPreviewClose = 2131362536;

    public static int imgReturn = 2131362537;

    public static int imgShare = 2131362539;

    public static int imgThumb = 2131362540;

    public static int info_layout = 2131362547;

    public static int input_text = 2131362548;

    public static int introduction_edit = 2131362549;

    public static int introduction_layout = 2131362550;

    public static int introduction_text = 2131362551;

    public static int item_layout = 2131362556;

    public static int ivBack = 2131362558;

    public static int ivRight = 2131362559;

    public static int ivVideoPrompt = 2131362560;

    public static int iv_animation = 2131362561;

    public static int iv_back = 2131362563;

    public static int iv_close = 2131362565;

    public static int iv_default = 2131362566;

    public static int iv_package_right = 2131362571;

    public static int iv_thumb = 2131362575;

    public static int layout = 2131363258;

    public static int link_item = 2131363281;

    public static int llContent = 2131363286;

    public static int llTags = 2131363287;

    public static int llTakePhotoPrompt = 2131363288;

    public static int ll_ad_view = 2131363289;

    public static int ll_add_name = 2131363290;

    public static int ll_address_select = 2131363291;

    public static int ll_animation = 2131363292;

    public static int ll_def = 2131363295;

    public static int ll_icon = 2131363297;

    public static int ll_item = 2131363298;

    public static int ll_line_two = 2131363299;

    public static int ll_package = 2131363300;

    public static int ll_select_camera = 2131363301;

    public static int ll_top = 2131363302;

    public static int loading_img = 2131363305;

    public static int loading_layout = 2131363307;

    public static int logo_img = 2131363310;

    public static int main_layout = 2131363313;

    public static int message_text = 2131363341;

    public static int music_layout = 2131363380;

    public static int music_list_view = 2131363381;

    public static int music_name_text = 2131363382;

    public static int music_name_tv = 2131363383;

    public static int music_settings_layout = 2131363384;

    public static int music_thumb_iv = 2131363385;

    public static int name = 2131363386;

    public static int name_count_text = 2131363387;

    public static int name_edit = 2131363388;

    public static int name_text = 2131363389;

    public static int nickname_text = 2131363419;

    public static int norm_tv = 2131363422;

    public static int normal_template_rb = 2131363424;

    public static int other_reason_edit = 2131363443;

    public static int page_tv = 2131363447;

    public static int pager = 2131363448;

    public static int pano_name_layout = 2131363449;

    public static int pano_name_text = 2131363450;

    public static int pano_type_text = 2131363451;

    public static int pano_view = 2131363452;

    public static int perspective_asteroid_rb = 2131363465;

    public static int perspective_ball_rb = 2131363466;

    public static int perspective_fish_eye_rb = 2131363467;

    public static int perspective_layout = 2131363468;

    public static int perspective_normal_rb = 2131363469;

    public static int perspective_rg = 2131363470;

    public static int photo_list = 2131363472;

    public static int play_img = 2131363474;

    public static int play_seek_bar = 2131363475;

    public static int play_time_text = 2131363476;

    public static int preview = 2131363483;

    public static int preview_layout = 2131363484;

    public static int processing_text = 2131363487;

    public static int product_author_name_tv = 2131363488;

    public static int product_author_tv = 2131363489;

    public static int product_logo_iv = 2131363490;

    public static int product_name_tv = 2131363491;

    public static int product_player_view = 2131363493;

    public static int progress_bar = 2131363497;

    public static int progress_text = 2131363501;

    public static int prompt_buy_text = 2131363502;

    public static int prompt_connect_button = 2131363503;

    public static int prompt_layout = 2131363504;

    public static int prompt_retry_button = 2131363505;

    public static int prompt_text = 2131363506;

    public static int prompt_unable_connect_text = 2131363507;

    public static int province_line_view = 2131363508;

    public static int province_list = 2131363509;

    public static int province_text = 2131363510;

    public static int qq_item = 2131363552;

    public static int qq_iv = 2131363553;

    public static int qr_code_image = 2131363554;

    public static int qzone_item = 2131363556;

    public static int radioGroup = 2131363562;

    public static int reason_text = 2131363566;

    public static int recommend_tags_text = 2131363567;

    public static int recyclerView = 2131363569;

    public static int recycler_view = 2131363570;

    public static int recyclerview = 2131363571;

    public static int refresh_layout = 2131363572;

    public static int refresh_tv = 2131363573;

    public static int report_item = 2131363575;

    public static int rlAgreement = 2131363590;

    public static int rlAgreement2 = 2131363591;

    public static int rlImg = 2131363592;

    public static int rlPlayVideo = 2131363593;

    public static int rlPrompt = 2131363594;

    public static int rlTop = 2131363596;

    public static int rl_address = 2131363598;

    public static int rl_all = 2131363599;

    public static int rl_all_address = 2131363600;

    public static int rl_bottom = 2131363603;

    public static int rv_left = 2131363619;

    public static int rv_right = 2131363620;

    public static int save_image_tv = 2131363622;

    public static int save_layout = 2131363623;

    public static int scene_name_layout = 2131363629;

    public static int scene_name_text = 2131363630;

    public static int scene_text = 2131363631;

    public static int scene_thumb_img = 2131363632;

    public static int scenes_layout = 2131363633;

    public static int scenes_list = 2131363634;

    public static int scrollView = 2131363639;

    public static int search_edit = 2131363651;

    public static int search_list = 2131363654;

    public static int search_text = 2131363658;

    public static int settings_layout = 2131363666;

    public static int share_items_layout = 2131363667;

    public static int square2_template_rb = 2131363699;

    public static int square_template_rb = 2131363700;

    public static int starting_preview_text = 2131363710;

    public static int street_line_view = 2131363720;

    public static int street_list = 2131363721;

    public static int street_text = 2131363722;

    public static int sw_def = 2131363729;

    public static int switch_compat = 2131363731;

    public static int switch_layout = 2131363732;

    public static int tab_img = 2131363735;

    public static int tab_text = 2131363736;

    public static int tabs = 2131363737;

    public static int tags_layout = 2131363751;

    public static int take_photo_img = 2131363752;

    public static int take_photo_view_pager = 2131363753;

    public static int talk_content_text = 2131363754;

    public static int template_asteroid_cruise_rb = 2131363755;

    public static int template_asteroid_zoom_rb = 2131363756;

    public static int template_container = 2131363757;

    public static int template_cruise_switch_rb = 2131363758;

    public static int template_crystal_ball_switch_rb = 2131363759;

    public static int template_horizontal_cruise_rb = 2131363760;

    public static int template_layout = 2131363761;

    public static int template_rg = 2131363762;

    public static int template_settings_layout = 2131363763;

    public static int text = 2131363768;

    public static int textName = 2131363782;

    public static int textTakePhotoPrompt = 2131363792;

    public static int tiktok_iv = 2131363813;

    public static int title_text = 2131363821;

    public static int title_tv = 2131363822;

    public static int topBar = 2131363827;

    public static int top_bar = 2131363830;

    public static int top_bar_layout = 2131363831;

    public static int top_layout = 2131363832;

    public static int top_mask_layer_view = 2131363833;

    public static int topbar = 2131363834;

    public static int topbar_layout = 2131363835;

    public static int topbar_left_back_image = 2131363836;

    public static int topbar_left_back_white_image = 2131363837;

    public static int topbar_left_close_image = 2131363838;

    public static int topbar_right_close_image = 2131363839;

    public static int topbar_right_complete_text = 2131363840;

    public static int topbar_right_more_image = 2131363842;

    public static int topbar_right_msg_image = 2131363843;

    public static int topbar_right_preview_text = 2131363844;

    public static int topbar_right_save_text = 2131363845;

    public static int topbar_right_search_image = 2131363846;

    public static int topbar_right_set_bg_text = 2131363847;

    public static int topbar_right_sett_image = 2131363848;

    public static int topbar_right_share_image = 2131363849;

    public static int topbar_right_skip_text = 2131363850;

    public static int topbar_right_submit_text = 2131363851;

    public static int topbar_title_tv = 2131363852;

    public static int total_time_text = 2131363854;

    public static int touch_check = 2131363855;

    public static int triangle = 2131363871;

    public static int tvCancel = 2131363898;

    public static int tvCheckOrder = 2131363899;

    public static int tvConfirm = 2131363900;

    public static int tvDialogCancel = 2131363901;

    public static int tvDialogCancel2 = 2131363902;

    public static int tvDialogConfirm = 2131363903;

    public static int tvDialogConfirm2 = 2131363904;

    public static int tvDialogMsg = 2131363905;

    public static int tvDialogMsg2 = 2131363906;

    public static int tvName = 2131363907;

    public static int tvNull = 2131363908;

    public static int tvPage = 2131363909;

    public static int tvRemoveAds = 2131363910;

    public static int tvSlash = 2131363912;

    public static int tvSubtitle = 2131363913;

    public static int tvTitle = 2131363914;

    public static int tvVideoTime = 2131363915;

    public static int tv_addr = 2131363917;

    public static int tv_addr_name = 2131363918;

    public static int tv_addr_phone = 2131363919;

    public static int tv_address = 2131363920;

    public static int tv_bar_title = 2131363926;

    public static int tv_buy = 2131363927;

    public static int tv_check_other = 2131363928;

    public static int tv_content = 2131363931;

    public static int tv_copy = 2131363932;

    public static int tv_count = 2131363933;

    public static int tv_delet = 2131363935;

    public static int tv_desc = 2131363936;

    public static int tv_mobile = 2131363940;

    public static int tv_mobile_err = 2131363941;

    public static int tv_name = 2131363942;

    public static int tv_no_address = 2131363944;

    public static int tv_packageName = 2131363945;

    public static int tv_packageName_bottom = 2131363946;

    public static int tv_package_explan = 2131363947;

    public static int tv_price = 2131363951;

    public static int tv_price1 = 2131363952;

    public static int tv_price_bottom = 2131363953;

    public static int tv_privacy = 2131363954;

    public static int tv_put = 2131363955;

    public static int tv_refresh_up = 2131363956;

    public static int tv_remark = 2131363957;

    public static int tv_select_other_addr = 2131363960;

    public static int tv_select_package = 2131363961;

    public static int tv_status = 2131363963;

    public static int tv_title = 2131363965;

    public static int tv_total_price = 2131363966;

    public static int tv_type = 2131363967;

    public static int underline = 2131363992;

    public static int update_iv = 2131363996;

    public static int videoPlayer = 2131364003;

    public static int video_item = 2131364006;

    public static int viewLive = 2131364007;

    public static int view_close = 2131364008;

    public static int view_setting_button = 2131364011;

    public static int view_settings_layout = 2131364012;

    public static int webPano = 2131364026;

    public static int webPreview = 2131364027;

    public static int web_content = 2131364029;

    public static int web_empty_view = 2131364030;

    public static int web_view = 2131364031;

    public static int wechat_item = 2131364032;

    public static int wechat_iv = 2131364033;

    public static int wechat_moment_item = 2131364034;

    public static int weibo_item = 2131364035;

    public static int weibo_iv = 2131364036;

    public static int wevView = 2131364037;
  }

  public static final class layout {
    private layout() {}

    public static int activity_ad = 2131558428;

    public static int activity_main = 2131558433;

    public static int activity_parent_fragment = 2131558434;

    public static int dialog_fragment_address_list = 2131558485;

    public static int dialog_fragment_package_list = 2131558486;

    public static int dialog_product_edit_hotspot = 2131558489;

    public static int footer_product_service_list = 2131558505;

    public static int fragment_3d_player = 2131558506;

    public static int fragment_3d_roma_player = 2131558507;

    public static int fragment_add_address = 2131558508;

    public static int fragment_card_share2 = 2131558510;

    public static int fragment_download_app = 2131558511;

    public static int fragment_flutter = 2131558512;

    public static int fragment_hotspot_preview = 2131558513;

    public static int fragment_insta360_1 = 2131558514;

    public static int fragment_main = 2131558515;

    public static int fragment_market_detail = 2131558516;

    public static int fragment_new_version = 2131558517;

    public static int fragment_order_detail = 2131558518;

    public static int fragment_pano_edit = 2131558519;

    public static int fragment_pano_preview = 2131558520;

    public static int fragment_payment_success = 2131558521;

    public static int fragment_photo_view = 2131558522;

    public static int fragment_photo_view_item = 2131558523;

    public static int fragment_product_card_share = 2131558524;

    public static int fragment_product_edit_channel_search = 2131558525;

    public static int fragment_product_edit_global = 2131558526;

    public static int fragment_product_edit_introduction = 2131558527;

    public static int fragment_product_edit_introduction_dialog = 2131558528;

    public static int fragment_product_edit_music = 2131558529;

    public static int fragment_product_player = 2131558530;

    public static int fragment_product_report = 2131558531;

    public static int fragment_product_service_list = 2131558532;

    public static int fragment_product_share = 2131558533;

    public static int fragment_product_video_share = 2131558534;

    public static int fragment_recyclerview = 2131558535;

    public static int fragment_roam_preview = 2131558536;

    public static int fragment_server_upgrade = 2131558537;

    public static int fragment_splash = 2131558538;

    public static int fragment_test = 2131558539;

    public static int fragment_theta = 2131558540;

    public static int fragment_upload_image_norm_error = 2131558541;

    public static int fragment_video_generate_complete = 2131558542;

    public static int fragment_video_player = 2131558543;

    public static int fragment_video_share = 2131558544;

    public static int fragment_web = 2131558545;

    public static int fragment_x5_web = 2131558546;

    public static int include_insta_360_topbar = 2131558550;

    public static int include_product_edit_topbar = 2131558551;

    public static int include_topbar = 2131558552;

    public static int include_webview_topbar = 2131558553;

    public static int item_address_list = 2131558554;

    public static int item_booth = 2131558556;

    public static int item_city = 2131558557;

    public static int item_hotspot_img = 2131558558;

    public static int item_hotspot_video = 2131558559;

    public static int item_like_message = 2131558560;

    public static int item_mark_left = 2131558561;

    public static int item_mark_right = 2131558562;

    public static int item_order_confirm = 2131558564;

    public static int item_order_detail = 2131558565;

    public static int item_package_list = 2131558566;

    public static int item_product_edit_channel = 2131558567;

    public static int item_product_edit_channel_search = 2131558568;

    public static int item_product_edit_effect = 2131558569;

    public static int item_product_edit_global = 2131558570;

    public static int item_product_edit_global_prompt = 2131558571;

    public static int item_product_edit_hotspot = 2131558572;

    public static int item_product_edit_music = 2131558573;

    public static int item_product_edit_music_type = 2131558574;

    public static int item_product_edit_scene = 2131558575;

    public static int item_product_edit_scene_category = 2131558576;

    public static int item_product_edit_scene_category_two = 2131558577;

    public static int item_product_video_share_music = 2131558578;

    public static int item_roam_preview_scene = 2131558579;

    public static int item_system_message = 2131558580;

    public static int item_talk_message = 2131558581;

    public static int layout_delivery_address_selection = 2131558769;

    public static int layout_product_card_share_bottom_template = 2131558776;

    public static int layout_product_card_share_normal_template = 2131558777;

    public static int layout_product_card_share_shot_bottom_template = 2131558778;

    public static int layout_product_card_share_shot_normal_template = 2131558779;

    public static int layout_product_edit_basis = 2131558780;

    public static int layout_product_edit_effect = 2131558781;

    public static int layout_product_edit_hotspot = 2131558782;

    public static int layout_product_edit_tab_item = 2131558783;

    public static int layout_product_edit_view = 2131558784;

    public static int layout_product_video_generate_video = 2131558785;

    public static int layout_product_video_share_frame = 2131558786;

    public static int layout_product_video_share_logo = 2131558787;

    public static int layout_product_video_share_music = 2131558788;

    public static int layout_product_video_share_template = 2131558789;

    public static int order_confirm_fragment = 2131558852;

    public static int view_choose_camera = 2131558941;

    public static int view_edit_name = 2131558942;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_720yun_loading_00 = 2131689489;

    public static int ic_720yun_loading_01 = 2131689490;

    public static int ic_720yun_loading_02 = 2131689491;

    public static int ic_720yun_loading_03 = 2131689492;

    public static int ic_720yun_loading_04 = 2131689493;

    public static int ic_720yun_loading_05 = 2131689494;

    public static int ic_720yun_loading_06 = 2131689495;

    public static int ic_720yun_loading_07 = 2131689496;

    public static int ic_720yun_loading_08 = 2131689497;

    public static int ic_720yun_loading_09 = 2131689498;

    public static int ic_720yun_loading_10 = 2131689499;

    public static int ic_720yun_loading_11 = 2131689500;

    public static int ic_720yun_loading_12 = 2131689501;

    public static int ic_720yun_loading_13 = 2131689502;

    public static int ic_720yun_loading_14 = 2131689503;

    public static int ic_720yun_loading_15 = 2131689504;

    public static int ic_720yun_loading_16 = 2131689505;

    public static int ic_720yun_loading_17 = 2131689506;

    public static int ic_720yun_loading_18 = 2131689507;

    public static int ic_720yun_loading_19 = 2131689508;

    public static int ic_720yun_loading_20 = 2131689509;

    public static int ic_720yun_loading_21 = 2131689510;

    public static int ic_720yun_loading_22 = 2131689511;

    public static int ic_720yun_loading_23 = 2131689512;

    public static int ic_720yun_loading_24 = 2131689513;

    public static int ic_720yun_loading_25 = 2131689514;

    public static int ic_720yun_loading_26 = 2131689515;

    public static int ic_720yun_loading_27 = 2131689516;

    public static int ic_720yun_loading_28 = 2131689517;

    public static int ic_720yun_loading_29 = 2131689518;

    public static int ic_720yun_loading_30 = 2131689519;

    public static int ic_720yun_loading_31 = 2131689520;

    public static int ic_720yun_loading_32 = 2131689521;

    public static int ic_720yun_loading_33 = 2131689522;

    public static int ic_720yun_loading_34 = 2131689523;

    public static int ic_720yun_loading_35 = 2131689524;

    public static int ic_720yun_loading_36 = 2131689525;

    public static int ic_720yun_loading_37 = 2131689526;

    public static int ic_720yun_loading_38 = 2131689527;

    public static int ic_720yun_loading_39 = 2131689528;

    public static int ic_720yun_loading_40 = 2131689529;

    public static int ic_720yun_loading_41 = 2131689530;

    public static int ic_720yun_loading_42 = 2131689531;

    public static int ic_720yun_loading_43 = 2131689532;

    public static int ic_720yun_loading_44 = 2131689533;

    public static int ic_720yun_loading_45 = 2131689534;

    public static int ic_720yun_loading_46 = 2131689535;

    public static int ic_720yun_loading_47 = 2131689536;

    public static int ic_720yun_loading_48 = 2131689537;

    public static int ic_720yun_loading_49 = 2131689538;

    public static int ic_720yun_loading_50 = 2131689539;

    public static int ic_ad_logo = 2131689540;

    public static int ic_ali_pay = 2131689541;

    public static int ic_arrow_right_black = 2131689543;

    public static int ic_back_black = 2131689545;

    public static int ic_banner_placeholder = 2131689546;

    public static int ic_camera_more = 2131689547;

    public static int ic_default = 2131689548;

    public static int ic_download_image = 2131689550;

    public static int ic_edit_switch_asteroid = 2131689556;

    public static int ic_edittext_clean = 2131689557;

    public static int ic_empty = 2131689558;

    public static int ic_insta360_connect_prompt1 = 2131689561;

    public static int ic_insta360_connect_prompt2 = 2131689562;

    public static int ic_logo = 2131689565;

    public static int ic_market_all = 2131689566;

    public static int ic_new_version_dialog_decoration = 2131689569;

    public static int ic_pano_bottom_bg = 2131689573;

    public static int ic_pano_thumb_placeholder = 2131689574;

    public static int ic_pay_success = 2131689575;

    public static int ic_product_card_download = 2131689577;

    public static int ic_product_card_fish_perspective_eye = 2131689578;

    public static int ic_product_card_perspective_asteroid = 2131689579;

    public static int ic_product_card_perspective_normal = 2131689580;

    public static int ic_product_card_share_720yun_logo = 2131689581;

    public static int ic_product_card_share_horizontal_template_bottom = 2131689582;

    public static int ic_product_card_share_horizontal_template_normal = 2131689583;

    public static int ic_product_card_share_perspective_crystal_ball = 2131689584;

    public static int ic_product_card_share_qq = 2131689585;

    public static int ic_product_card_share_qzone = 2131689586;

    public static int ic_product_card_share_square_template_bottom = 2131689587;

    public static int ic_product_card_share_square_template_normal = 2131689588;

    public static int ic_product_card_share_template_bottom = 2131689589;

    public static int ic_product_card_share_template_normal = 2131689590;

    public static int ic_product_card_share_wechat = 2131689591;

    public static int ic_product_card_share_wechat_moment = 2131689592;

    public static int ic_product_card_share_weibo = 2131689593;

    public static int ic_product_edit_add_hotspot = 2131689594;

    public static int ic_product_edit_back = 2131689595;

    public static int ic_product_edit_effect_copper_coins = 2131689596;

    public static int ic_product_edit_effect_heart = 2131689597;

    public static int ic_product_edit_effect_no = 2131689598;

    public static int ic_product_edit_effect_rain = 2131689599;

    public static int ic_product_edit_effect_red_envelope = 2131689600;

    public static int ic_product_edit_effect_snow = 2131689601;

    public static int ic_product_edit_effect_sun = 2131689602;

    public static int ic_product_edit_global_auto_play = 2131689603;

    public static int ic_product_edit_global_close = 2131689604;

    public static int ic_product_edit_global_enable_comment = 2131689605;

    public static int ic_product_edit_global_enable_like = 2131689606;

    public static int ic_product_edit_global_enable_pv = 2131689607;

    public static int ic_product_edit_global_enable_share = 2131689608;

    public static int ic_product_edit_global_gyroscope = 2131689609;

    public static int ic_product_edit_global_public_status = 2131689610;

    public static int ic_product_edit_global_settings = 2131689611;

    public static int ic_product_edit_global_show_author = 2131689612;

    public static int ic_product_edit_global_show_comment = 2131689613;

    public static int ic_product_edit_global_show_menu = 2131689614;

    public static int ic_product_edit_global_star_view = 2131689615;

    public static int ic_product_edit_global_vr = 2131689616;

    public static int ic_product_edit_hotspot_setting_delete = 2131689617;

    public static int ic_product_edit_hotspot_setting_icon = 2131689618;

    public static int ic_product_edit_hotspot_setting_scene = 2131689619;

    public static int ic_product_edit_introduction = 2131689620;

    public static int ic_product_edit_introduction_arrow_down = 2131689621;

    public static int ic_product_edit_introduction_arrow_right = 2131689622;

    public static int ic_product_edit_music_play = 2131689623;

    public static int ic_product_edit_music_selected = 2131689624;

    public static int ic_product_edit_music_settings = 2131689625;

    public static int ic_product_edit_music_stop = 2131689626;

    public static int ic_product_edit_music_unselected = 2131689627;

    public static int ic_product_edit_preview = 2131689628;

    public static int ic_product_edit_save = 2131689629;

    public static int ic_product_edit_scene_name_edit = 2131689630;

    public static int ic_product_edit_tab_basis_grey = 2131689631;

    public static int ic_product_edit_tab_basis_white = 2131689632;

    public static int ic_product_edit_tab_effect_grey = 2131689633;

    public static int ic_product_edit_tab_effect_white = 2131689634;

    public static int ic_product_edit_tab_hotspot_grey = 2131689635;

    public static int ic_product_edit_tab_hotspot_white = 2131689636;

    public static int ic_product_edit_tab_view_grey = 2131689637;

    public static int ic_product_edit_tab_view_white = 2131689638;

    public static int ic_product_edit_view_box = 2131689639;

    public static int ic_product_video_frame_horizontal_screen = 2131689640;

    public static int ic_product_video_frame_square = 2131689641;

    public static int ic_product_video_frame_vertical_screen = 2131689642;

    public static int ic_product_video_share_720yun_logo = 2131689643;

    public static int ic_product_video_share_tab_frame_grey = 2131689644;

    public static int ic_product_video_share_tab_frame_white = 2131689645;

    public static int ic_product_video_share_tab_music_grey = 2131689646;

    public static int ic_product_video_share_tab_music_white = 2131689647;

    public static int ic_product_video_share_tab_template_grey = 2131689648;

    public static int ic_product_video_share_tab_template_white = 2131689649;

    public static int ic_product_video_template_asteroid_cruise = 2131689650;

    public static int ic_product_video_template_asteroid_zoom = 2131689651;

    public static int ic_product_video_template_cruise_switch = 2131689652;

    public static int ic_product_video_template_crystal_ball_switch = 2131689653;

    public static int ic_product_video_template_horizontal_cruise = 2131689654;

    public static int ic_refresh_up = 2131689655;

    public static int ic_roam_edit_play_video = 2131689658;

    public static int ic_roam_edit_stop_video = 2131689659;

    public static int ic_server_upgrade_bg = 2131689660;

    public static int ic_server_upgrade_content = 2131689661;

    public static int ic_share_card = 2131689662;

    public static int ic_share_dialog_report = 2131689663;

    public static int ic_share_link = 2131689664;

    public static int ic_share_qq = 2131689665;

    public static int ic_share_qrcode = 2131689666;

    public static int ic_share_qzone = 2131689667;

    public static int ic_share_video = 2131689668;

    public static int ic_share_wechat_friend = 2131689669;

    public static int ic_share_wechat_moment = 2131689670;

    public static int ic_share_weibo = 2131689671;

    public static int ic_tabbar_back = 2131689672;

    public static int ic_take_photo = 2131689673;

    public static int ic_take_photo_gray = 2131689674;

    public static int ic_take_video = 2131689675;

    public static int ic_take_video_stop = 2131689676;

    public static int ic_theta_connect_prompt1 = 2131689677;

    public static int ic_theta_connect_prompt2 = 2131689678;

    public static int ic_theta_start_video_prompt = 2131689679;

    public static int ic_theta_video_mode_prompt = 2131689680;

    public static int ic_titlebar_back_white = 2131689681;

    public static int ic_titlebar_share = 2131689682;

    public static int ic_topbar_close = 2131689683;

    public static int ic_topbar_close_white = 2131689684;

    public static int ic_video_generate_complete = 2131689686;

    public static int ic_video_generate_share_qq = 2131689687;

    public static int ic_video_generate_share_tiktok = 2131689688;

    public static int ic_video_generate_share_wechat = 2131689689;

    public static int ic_video_generate_share_weibo = 2131689690;

    public static int ic_video_seek_thumb = 2131689691;

    public static int ic_video_share_music_find_yourself = 2131689692;

    public static int ic_video_share_music_holland = 2131689693;

    public static int ic_video_share_music_light = 2131689694;

    public static int ic_video_share_music_listen = 2131689695;

    public static int ic_video_share_music_nothing_to_fear = 2131689696;

    public static int ic_video_share_music_one_more = 2131689697;

    public static int ic_video_share_music_the_bluest_star = 2131689698;

    public static int ic_video_share_music_the_right_path = 2131689699;

    public static int ic_video_share_non_music = 2131689700;

    public static int ic_wx_pay = 2131689702;

    public static int logo_card = 2131689706;

    public static int yun = 2131689707;
  }

  public static final class raw {
    private raw() {}

    public static int find_yourself = 2131820545;

    public static int holland = 2131820546;

    public static int light = 2131820548;

    public static int listen = 2131820549;

    public static int nothing_to_fear = 2131820550;

    public static int one_more = 2131820551;

    public static int the_bluest_star = 2131820552;

    public static int the_right_path = 2131820553;
  }

  public static final class string {
    private string() {}

    public static int _50 = 2131886080;

    public static int add_address = 2131886113;

    public static int address_del_add = 2131886114;

    public static int address_max_5 = 2131886115;

    public static int default_group = 2131886191;

    public static int delivery_address_not_save_and_exit = 2131886192;

    public static int delivery_address_please_choose_address = 2131886193;

    public static int delivery_address_save_and_exit = 2131886194;

    public static int delivery_address_save_prompt_title = 2131886195;

    public static int download_app_download_error_text = 2131886214;

    public static int download_app_progress_text = 2131886215;

    public static int insta_360_delay_10_seconds = 2131886306;

    public static int insta_360_prompt_retry = 2131886307;

    public static int insta_360_prompt_to_connect = 2131886308;

    public static int insta_360_save_failed = 2131886309;

    public static int insta_360_shooting = 2131886310;

    public static int insta_360_starting_camera_preview = 2131886311;

    public static int insta_360_text = 2131886312;

    public static int insta_360_title = 2131886313;

    public static int insta_360_transferring_failed = 2131886314;

    public static int insta_360_transferring_photo = 2131886315;

    public static int layout_city_selection_please_selection_text = 2131886363;

    public static int login_page_name = 2131886368;

    public static int login_wechat_login_error_text = 2131886369;

    public static int login_wechat_login_failed_text = 2131886370;

    public static int main_edit_scene_name = 2131886371;

    public static int main_new_ver_dialog_cancel_action_text = 2131886372;

    public static int main_new_ver_dialog_update_action_text = 2131886373;

    public static int main_notification_dialog_message_text = 2131886374;

    public static int main_notification_dialog_negative_action_text = 2131886375;

    public static int main_notification_dialog_positive_action_text = 2131886376;

    public static int main_notification_dialog_title_text = 2131886377;

    public static int main_please_enter_scene_name = 2131886378;

    public static int message_like_pano_type = 2131886400;

    public static int message_like_topbar_title = 2131886401;

    public static int message_talk_pano_type = 2131886402;

    public static int message_talk_topbar_title = 2131886403;

    public static int mine_person_info_avatar_bottomsheet_album = 2131886404;

    public static int mine_person_info_avatar_bottomsheet_cancel = 2131886405;

    public static int mine_person_info_avatar_bottomsheet_photograph = 2131886406;

    public static int no_card_no_free_space = 2131886443;

    public static int package_list_cancel_pay = 2131886449;

    public static int package_list_order_error = 2131886450;

    public static int package_list_pay_failed = 2131886451;

    public static int package_list_pay_success = 2131886452;

    public static int package_list_please_add_address = 2131886453;

    public static int payment_success = 2131886459;

    public static int payment_success_check_order = 2131886460;

    public static int payment_success_check_other_goods = 2131886461;

    public static int payment_success_title = 2131886462;

    public static int photo_view_item_empty_view_failed_text = 2131886474;

    public static int photo_view_item_empty_view_loading_text = 2131886475;

    public static int photo_view_item_empty_view_retry_text = 2131886476;

    public static int photo_view_item_image_file_name = 2131886477;

    public static int photo_view_item_page_name = 2131886478;

    public static int photo_view_page_page_num = 2131886479;

    public static int photo_view_simple_map_page_name = 2131886480;

    public static int preview_failed_start = 2131886484;

    public static int product_card_share_author_name = 2131886485;

    public static int product_card_share_page_name = 2131886486;

    public static int product_card_share_page_title = 2131886487;

    public static int product_card_share_perspective_asteroid = 2131886488;

    public static int product_card_share_perspective_crystal_ball = 2131886489;

    public static int product_card_share_perspective_fish_eye = 2131886490;

    public static int product_card_share_perspective_normal = 2131886491;

    public static int product_edit_add_hotspot_text = 2131886492;

    public static int product_edit_channel_search_page = 2131886493;

    public static int product_edit_effect_copper_coins_text = 2131886494;

    public static int product_edit_effect_dialog_prompt_content_text = 2131886495;

    public static int product_edit_effect_dialog_prompt_text = 2131886496;

    public static int product_edit_effect_heart_text = 2131886497;

    public static int product_edit_effect_no_text = 2131886498;

    public static int product_edit_effect_rain_text = 2131886499;

    public static int product_edit_effect_red_envelope_text = 2131886500;

    public static int product_edit_effect_snow_text = 2131886501;

    public static int product_edit_effect_sun_text = 2131886502;

    public static int product_edit_global_auto_play_text = 2131886503;

    public static int product_edit_global_complete_text = 2131886504;

    public static int product_edit_global_enable_comment_text = 2131886505;

    public static int product_edit_global_enable_like_text = 2131886506;

    public static int product_edit_global_enable_pv_text = 2131886507;

    public static int product_edit_global_enable_share_text = 2131886508;

    public static int product_edit_global_gyroscope_text = 2131886509;

    public static int product_edit_global_page = 2131886510;

    public static int product_edit_global_prompt_text = 2131886511;

    public static int product_edit_global_public_status_text = 2131886512;

    public static int product_edit_global_show_author_text = 2131886513;

    public static int product_edit_global_show_comment_text = 2131886514;

    public static int product_edit_global_show_menu_text = 2131886515;

    public static int product_edit_global_star_view_text = 2131886516;

    public static int product_edit_global_switch_text = 2131886517;

    public static int product_edit_global_vr_text = 2131886518;

    public static int product_edit_hotspot_delete_text = 2131886519;

    public static int product_edit_hotspot_dialog_back_text = 2131886520;

    public static int product_edit_hotspot_dialog_cancel_edit_text = 2131886521;

    public static int product_edit_hotspot_dialog_cancel_text = 2131886522;

    public static int product_edit_hotspot_dialog_confirm_add_text = 2131886523;

    public static int product_edit_hotspot_dialog_confirm_edit_text = 2131886524;

    public static int product_edit_hotspot_dialog_continue_edit_text = 2131886525;

    public static int product_edit_hotspot_dialog_custom_icon_prompt_text = 2131886526;

    public static int product_edit_hotspot_dialog_custom_icon_text = 2131886527;

    public static int product_edit_hotspot_dialog_next_text = 2131886528;

    public static int product_edit_hotspot_dialog_select_icon_text = 2131886529;

    public static int product_edit_hotspot_dialog_select_the_scene_to_jump_text = 2131886530;

    public static int product_edit_hotspot_icon_text = 2131886531;

    public static int product_edit_hotspot_prompt_text = 2131886532;

    public static int product_edit_hotspot_scene_text = 2131886533;

    public static int product_edit_hotspot_set_the_scene_switching_hotspot_text = 2131886534;

    public static int product_edit_introduction_channel_text = 2131886535;

    public static int product_edit_introduction_custom_tag_prompt_text = 2131886536;

    public static int product_edit_introduction_custom_tag_text = 2131886537;

    public static int product_edit_introduction_enter_custom_tag_text = 2131886538;

    public static int product_edit_introduction_enter_introduction_text = 2131886539;

    public static int product_edit_introduction_enter_name_text = 2131886540;

    public static int product_edit_introduction_input_null_prompt_text = 2131886541;

    public static int product_edit_introduction_name_null_prompt_text = 2131886542;

    public static int product_edit_introduction_name_text = 2131886543;

    public static int product_edit_introduction_page = 2131886544;

    public static int product_edit_introduction_please_enter_text = 2131886545;

    public static int product_edit_introduction_product_introduction_text = 2131886546;

    public static int product_edit_introduction_recommend_tags_text = 2131886547;

    public static int product_edit_introduction_required_text = 2131886548;

    public static int product_edit_introduction_text = 2131886549;

    public static int product_edit_introduction_title_text = 2131886550;

    public static int product_edit_load_scene_img_failure_text = 2131886551;

    public static int product_edit_music_customize_prompt_text = 2131886552;

    public static int product_edit_music_customize_text = 2131886553;

    public static int product_edit_music_enable_text = 2131886554;

    public static int product_edit_music_page = 2131886555;

    public static int product_edit_music_play_error = 2131886556;

    public static int product_edit_music_prompt_text = 2131886557;

    public static int product_edit_music_setting_text = 2131886558;

    public static int product_edit_music_settings_text = 2131886559;

    public static int product_edit_page = 2131886560;

    public static int product_edit_please_enter_scene_name_text = 2131886561;

    public static int product_edit_please_improve_information_text = 2131886562;

    public static int product_edit_please_improve_required_information_text = 2131886563;

    public static int product_edit_preview_text = 2131886564;

    public static int product_edit_save_success = 2131886565;

    public static int product_edit_save_text = 2131886566;

    public static int product_edit_scene_name_text = 2131886567;

    public static int product_edit_set_as_initial_perspective_text = 2131886568;

    public static int product_edit_tab_basis_text = 2131886569;

    public static int product_edit_view_settings_success = 2131886570;

    public static int product_report_commit = 2131886571;

    public static int product_report_commit_error = 2131886572;

    public static int product_report_contact_information = 2131886573;

    public static int product_report_contact_information_hint = 2131886574;

    public static int product_report_other_reason_hint = 2131886575;

    public static int product_report_page_name = 2131886576;

    public static int product_report_product_report = 2131886577;

    public static int product_report_reason = 2131886578;

    public static int product_report_submit_success = 2131886579;

    public static int product_video_share_author_name_text = 2131886580;

    public static int product_video_share_frame_horizontal_screene = 2131886581;

    public static int product_video_share_frame_square = 2131886582;

    public static int product_video_share_frame_vertical_screene = 2131886583;

    public static int product_video_share_generate_video_btn_text = 2131886584;

    public static int product_video_share_generate_video_complete_dialog_action_text = 2131886585;

    public static int product_video_share_generate_video_complete_dialog_message = 2131886586;

    public static int product_video_share_generate_video_complete_dialog_share_message = 2131886587;

    public static int product_video_share_generate_video_error_dialog_action_text = 2131886588;

    public static int product_video_share_generate_video_error_dialog_message = 2131886589;

    public static int product_video_share_generate_video_error_dialog_title = 2131886590;

    public static int product_video_share_generate_video_in_synthesis_text = 2131886591;

    public static int product_video_share_generate_video_loading_message = 2131886592;

    public static int product_video_share_generate_video_progress = 2131886593;

    public static int product_video_share_generate_video_tip_dialog_message = 2131886594;

    public static int product_video_share_generate_video_tip_dialog_title = 2131886595;

    public static int product_video_share_page_name = 2131886596;

    public static int product_video_share_template_asteroid_cruise = 2131886597;

    public static int product_video_share_template_asteroid_zoom = 2131886598;

    public static int product_video_share_template_cruise_switch = 2131886599;

    public static int product_video_share_template_crystal_ball_switch = 2131886600;

    public static int product_video_share_template_horizontal_cruise = 2131886601;

    public static int roam_preview_remove_ads = 2131886607;

    public static int roam_preview_save_to_cloud = 2131886608;

    public static int roam_preview_title = 2131886609;

    public static int sample_pano_page_num = 2131886610;

    public static int server_upgrade_page_name = 2131886615;

    public static int server_upgrade_refresh_text = 2131886616;

    public static int sure = 2131886657;

    public static int system_message_exit_text = 2131886660;

    public static int system_message_income_text = 2131886661;

    public static int system_message_notice_text = 2131886662;

    public static int system_message_public_notice_text = 2131886663;

    public static int system_message_recommend_text = 2131886664;

    public static int system_message_selected_text = 2131886665;

    public static int system_message_topbar_title = 2131886666;

    public static int system_message_vip_text = 2131886667;

    public static int text_permission_wifi_error = 2131886673;

    public static int theta_added_to_list = 2131886674;

    public static int theta_please_wait = 2131886676;

    public static int theta_prompt_buy_now = 2131886677;

    public static int theta_prompt_retry = 2131886678;

    public static int theta_splicing_synthesis = 2131886679;

    public static int theta_starting_camera_preview = 2131886680;

    public static int theta_title = 2131886681;

    public static int theta_to_connect = 2131886682;

    public static int theta_transferring_photo = 2131886683;

    public static int theta_transferring_video = 2131886684;

    public static int theta_unable_to_connect = 2131886685;

    public static int theta_video_time = 2131886686;

    public static int theta_you_can_continue_shooting = 2131886687;

    public static int upload_guide_add_sample_image_text = 2131886877;

    public static int yun_app_name = 2131886880;
  }

  public static final class style {
    private style() {}

    public static int Theme_Light = 2131952337;

    public static int Theme_Light_Test = 2131952338;

    public static int scstyle = 2131952577;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CenterSeekBar = new int[] {2130968678, 2130968679, 2130968680, 2130968681, 2130968766, 2130969433, 2130969446, 2130969563, 2130969566, 2130969567, 2130969568, 2130970113, 2130970114, 2130970115, 2130970122, 2130970128, 2130970130, 2130970131, 2130970235};

    public static int CenterSeekBar_backColor = 0;

    public static int CenterSeekBar_backFrameColor = 1;

    public static int CenterSeekBar_backFrameSize = 2;

    public static int CenterSeekBar_backHeight = 3;

    public static int CenterSeekBar_centerState = 4;

    public static int CenterSeekBar_maxProgress = 5;

    public static int CenterSeekBar_minProgress = 6;

    public static int CenterSeekBar_progress = 7;

    public static int CenterSeekBar_progressColor = 8;

    public static int CenterSeekBar_progressHeight = 9;

    public static int CenterSeekBar_progressMinusColor = 10;

    public static int CenterSeekBar_textBackColor = 11;

    public static int CenterSeekBar_textBackRadius = 12;

    public static int CenterSeekBar_textColor = 13;

    public static int CenterSeekBar_textSize = 14;

    public static int CenterSeekBar_thumbColor = 15;

    public static int CenterSeekBar_thumbNormalRadius = 16;

    public static int CenterSeekBar_thumbPressRadius = 17;

    public static int CenterSeekBar_width = 18;

    public static int[] CustomSeekBar = new int[] {2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876};

    public static int CustomSeekBar_scale_ball_radio = 0;

    public static int CustomSeekBar_scale_ball_shadow_color = 1;

    public static int CustomSeekBar_scale_ball_shadow_radio = 2;

    public static int CustomSeekBar_scale_ball_stick_color = 3;

    public static int CustomSeekBar_scale_ball_stick_height = 4;

    public static int CustomSeekBar_scale_ball_stick_margin = 5;

    public static int CustomSeekBar_scale_ball_stick_width = 6;

    public static int CustomSeekBar_scale_left_ball_bg_color = 7;

    public static int CustomSeekBar_scale_left_ball_stroke_color = 8;

    public static int CustomSeekBar_scale_left_ball_stroke_with = 9;

    public static int CustomSeekBar_scale_left_text_color = 10;

    public static int CustomSeekBar_scale_left_text_size = 11;

    public static int CustomSeekBar_scale_progress_normal_color = 12;

    public static int CustomSeekBar_scale_progress_section_color = 13;

    public static int CustomSeekBar_scale_progress_unit = 14;

    public static int CustomSeekBar_scale_right_ball_bg_color = 15;

    public static int CustomSeekBar_scale_right_ball_stroke_color = 16;

    public static int CustomSeekBar_scale_right_ball_stroke_with = 17;

    public static int CustomSeekBar_scale_right_text_color = 18;

    public static int CustomSeekBar_scale_right_text_size = 19;

    public static int CustomSeekBar_scale_seek_height = 20;

    public static int CustomSeekBar_scale_symbol_front = 21;

    public static int CustomSeekBar_scale_text_margin_ball = 22;
  }

  public static final class xml {
    private xml() {}

    public static int bd_file_paths = 2132082688;

    public static int file_paths = 2132082691;

    public static int filepaths = 2132082692;

    public static int gdt_file_path = 2132082694;

    public static int network_security_config = 2132082698;

    public static int pangle_file_paths = 2132082699;
  }
}
