package com.pelvitec.two.zero.yun.basiclib;

public final class R {
    private R() {
    }

    public static final class attr {
        /**
         * app content bg color
         */
        public static int app_content_bg_color = 2130968655;
        /**
         * app content black bg color
         */
        public static int app_content_black_bg_color = 2130968656;
        /**
         * app content gray bg color
         */
        public static int app_content_gray_bg_color = 2130968657;
        /**
         * app empty layout bg color
         */
        public static int app_empty_layout_bg_color = 2130968658;
        /**
         * app primary_color
         */
        public static int app_primary_color = 2130968659;
        /**
         * app primary text blue color
         */
        public static int app_primary_text_blue_color = 2130968660;
        /**
         * app primary text color
         */
        public static int app_primary_text_color = 2130968661;
        /**
         * app primary text gray color
         */
        public static int app_primary_text_gray_color = 2130968662;
        /**
         * app primary text gray color_2
         */
        public static int app_primary_text_gray_color_2 = 2130968663;
        /**
         * border color
         */
        public static int border_color = 2130968723;
        /**
         * border overlay
         */
        public static int border_overlay = 2130968724;
        /**
         * border width
         */
        public static int border_width = 2130968725;
        /**
         * btn text
         */
        public static int btn_text = 2130968743;
        /**
         * detail_text
         */
        public static int detail_text = 2130968916;
        /**
         * icon img
         */
        public static int icon_img = 2130969115;
        /**
         * show loading
         */
        public static int show_loading = 2130969926;
        /**
         * title_text
         */
        public static int title_text = 2130970163;

        private attr() {
        }
    }

    public static final class color {
        /**
         * alpha 6 white color
         */
        public static int alpha_6_white_color = 2131099676;
        /**
         * app content black bg color
         */
        public static int app_content_black_bg_color = 2131099679;
        /**
         * app content black bg color 2
         */
        public static int app_content_black_bg_color_2 = 2131099680;
        /**
         * app content gray bg color
         */
        public static int app_content_gray_bg_color = 2131099681;
        /**
         * app empty bg color
         */
        public static int app_empty_layout_bg_color = 2131099682;
        /**
         * app primary text blue color
         */
        public static int app_primary_text_blue_color = 2131099683;
        /**
         * app primary text color
         */
        public static int app_primary_text_color = 2131099684;
        /**
         * app primary text gray color
         */
        public static int app_primary_text_gray_color = 2131099685;
        /**
         * app primary text gray_color 2
         */
        public static int app_primary_text_gray_color_2 = 2131099686;
        /**
         * app primary text red color
         */
        public static int app_primary_text_red_color = 2131099687;
        /**
         * bar divider
         */
        public static int bar_divider = 2131099702;
        /**
         * empty view detail color
         */
        public static int empty_view_detail_color = 2131099803;
        /**
         * empty view detail dark color
         */
        public static int empty_view_detail_dark_color = 2131099804;
        /**
         * empty view title color
         */
        public static int empty_view_title_color = 2131099805;
        /**
         * empty view title dark color
         */
        public static int empty_view_title_dark_color = 2131099806;
        /**
         * follow button bg
         */
        public static int follow_button_bg = 2131099818;
        /**
         * image placeholder color
         */
        public static int image_placeholder_color = 2131099828;
        /**
         * 20 percent white
         */
        public static int percent_20_white = 2131099955;
        /**
         * 50 percent white
         */
        public static int percent_50_white = 2131099956;
        /**
         * roam type color green
         */
        public static int roam_type_green = 2131100038;
        /**
         * roam type color orange
         */
        public static int roam_type_orange = 2131100039;
        /**
         * topbar subtitle color
         */
        public static int topbar_subtitle_color = 2131100068;
        /**
         * topbar title color
         */
        public static int topbar_title_color = 2131100069;
        /**
         * unfollow button bg
         */
        public static int unfollow_button_bg = 2131100174;
        /**
         * yellow border black color
         */
        public static int yellow_border_black_color = 2131100181;
        /**
         * yellow border solid color
         */
        public static int yellow_border_solid_color = 2131100182;
        /**
         * yellow border storke color
         */
        public static int yellow_border_storke_color = 2131100183;

        private color() {
        }
    }

    public static final class dimen {
        /**
         * editTExt cursor solid
         */
        public static int edittext_cursor_solid = 2131165349;
        /**
         * list divider height
         */
        public static int list_divider_height = 2131165636;
        /**
         * statusbar view height
         */
        public static int statusbar_view_height = 2131165928;

        private dimen() {
        }
    }

    public static final class drawable {
        /**
         * loading animation list
         */
        public static int loading_animalist = 2131231347;
        /**
         * selector card share perspective border checked bg
         */
        public static int selector_card_share_perspective_border_checked_bg = 2131231470;
        /**
         * selector card share perspective border rb
         */
        public static int selector_card_share_perspective_border_rb = 2131231471;
        /**
         * selector card share perspective border_unchecked bg
         */
        public static int selector_card_share_perspective_border_unchecked_bg = 2131231472;
        /**
         * selector card share template border rb
         */
        public static int selector_card_share_template_border_rb = 2131231473;
        /**
         * tipdialog bg
         */
        public static int tipdialog_bg = 2131231493;
        /**
         * unfollow layout bg
         */
        public static int unfollow_layout_bg = 2131231691;
        /**
         * white content bg
         */
        public static int white_content_bg = 2131231724;

        private drawable() {
        }
    }

    public static final class id {
        /**
         * customactivityoncrash error activity image
         */
        public static int customactivityoncrash_error_activity_image = 2131362238;
        /**
         * customactivityoncrash error activity more info button
         */
        public static int customactivityoncrash_error_activity_more_info_button = 2131362239;
        /**
         * customactivityoncrash error activity restart button
         */
        public static int customactivityoncrash_error_activity_restart_button = 2131362240;
        /**
         * empty-solid-button
         */
        public static int empty_solid_button = 2131362319;
        /**
         * empty view detail
         */
        public static int empty_view_detail = 2131362322;
        /**
         * empty view icon
         */
        public static int empty_view_icon = 2131362323;
        /**
         * empty view layout
         */
        public static int empty_view_layout = 2131362324;
        /**
         * empty view loading
         */
        public static int empty_view_loading = 2131362325;
        /**
         * empty view title
         */
        public static int empty_view_title = 2131362326;
        /**
         * frame layout
         */
        public static int frame_layout = 2131362435;
        /**
         * loading iv
         */
        public static int loading_iv = 2131363306;
        /**
         * msg tv
         */
        public static int msg_tv = 2131363355;
        /**
         * product player frame layout
         */
        public static int product_player_frame_layout = 2131363492;
        /**
         * round button
         */
        public static int round_button = 2131363613;
        /**
         * topbar right follow type btn
         */
        public static int topbar_right_follow_type_btn = 2131363841;

        private id() {
        }
    }

    public static final class layout {
        /**
         * customactivityoncrash default error activity
         */
        public static int customactivityoncrash_default_error_activity = 2131558469;
        /**
         * layout empty view
         */
        public static int layout_empty_view = 2131558771;
        /**
         * layout gray round button
         */
        public static int layout_gray_round_button = 2131558772;
        /**
         * layout topbar round button
         */
        public static int layout_topbar_round_button = 2131558790;
        /**
         * tipdialog loading view
         */
        public static int tipdialog_loading_view = 2131558911;

        private layout() {
        }
    }

    public static final class mipmap {
        /**
         * customactivityoncrash error image
         */
        public static int customactivityoncrash_error_image = 2131689488;
        /**
         * ic 00
         */
        public static int ic_720yun_loading_00 = 2131689489;
        /**
         * ic 01
         */
        public static int ic_720yun_loading_01 = 2131689490;
        /**
         * ic 02
         */
        public static int ic_720yun_loading_02 = 2131689491;
        /**
         * ic 03
         */
        public static int ic_720yun_loading_03 = 2131689492;
        /**
         * ic 04
         */
        public static int ic_720yun_loading_04 = 2131689493;
        /**
         * ic 05
         */
        public static int ic_720yun_loading_05 = 2131689494;
        /**
         * ic 06
         */
        public static int ic_720yun_loading_06 = 2131689495;
        /**
         * ic 07
         */
        public static int ic_720yun_loading_07 = 2131689496;
        /**
         * ic 08
         */
        public static int ic_720yun_loading_08 = 2131689497;
        /**
         * ic 09
         */
        public static int ic_720yun_loading_09 = 2131689498;
        /**
         * ic 10
         */
        public static int ic_720yun_loading_10 = 2131689499;
        /**
         * ic 11
         */
        public static int ic_720yun_loading_11 = 2131689500;
        /**
         * ic 12
         */
        public static int ic_720yun_loading_12 = 2131689501;
        /**
         * ic 13
         */
        public static int ic_720yun_loading_13 = 2131689502;
        /**
         * ic 14
         */
        public static int ic_720yun_loading_14 = 2131689503;
        /**
         * ic 15
         */
        public static int ic_720yun_loading_15 = 2131689504;
        /**
         * ic 16
         */
        public static int ic_720yun_loading_16 = 2131689505;
        /**
         * ic 17
         */
        public static int ic_720yun_loading_17 = 2131689506;
        /**
         * ic 18
         */
        public static int ic_720yun_loading_18 = 2131689507;
        /**
         * ic 19
         */
        public static int ic_720yun_loading_19 = 2131689508;
        /**
         * ic 20
         */
        public static int ic_720yun_loading_20 = 2131689509;
        /**
         * ic 21
         */
        public static int ic_720yun_loading_21 = 2131689510;
        /**
         * ic 22
         */
        public static int ic_720yun_loading_22 = 2131689511;
        /**
         * ic 23
         */
        public static int ic_720yun_loading_23 = 2131689512;
        /**
         * ic 24
         */
        public static int ic_720yun_loading_24 = 2131689513;
        /**
         * ic 25
         */
        public static int ic_720yun_loading_25 = 2131689514;
        /**
         * ic 26
         */
        public static int ic_720yun_loading_26 = 2131689515;
        /**
         * ic 27
         */
        public static int ic_720yun_loading_27 = 2131689516;
        /**
         * ic 28
         */
        public static int ic_720yun_loading_28 = 2131689517;
        /**
         * ic 29
         */
        public static int ic_720yun_loading_29 = 2131689518;
        /**
         * ic 30
         */
        public static int ic_720yun_loading_30 = 2131689519;
        /**
         * ic 31
         */
        public static int ic_720yun_loading_31 = 2131689520;
        /**
         * ic 32
         */
        public static int ic_720yun_loading_32 = 2131689521;
        /**
         * ic 33
         */
        public static int ic_720yun_loading_33 = 2131689522;
        /**
         * ic 34
         */
        public static int ic_720yun_loading_34 = 2131689523;
        /**
         * ic 35
         */
        public static int ic_720yun_loading_35 = 2131689524;
        /**
         * ic 36
         */
        public static int ic_720yun_loading_36 = 2131689525;
        /**
         * ic 37
         */
        public static int ic_720yun_loading_37 = 2131689526;
        /**
         * ic 38
         */
        public static int ic_720yun_loading_38 = 2131689527;
        /**
         * ic 39
         */
        public static int ic_720yun_loading_39 = 2131689528;
        /**
         * ic 40
         */
        public static int ic_720yun_loading_40 = 2131689529;
        /**
         * ic 41
         */
        public static int ic_720yun_loading_41 = 2131689530;
        /**
         * ic 42
         */
        public static int ic_720yun_loading_42 = 2131689531;
        /**
         * ic 43
         */
        public static int ic_720yun_loading_43 = 2131689532;
        /**
         * ic 44
         */
        public static int ic_720yun_loading_44 = 2131689533;
        /**
         * ic 45
         */
        public static int ic_720yun_loading_45 = 2131689534;
        /**
         * ic 46
         */
        public static int ic_720yun_loading_46 = 2131689535;
        /**
         * ic 47
         */
        public static int ic_720yun_loading_47 = 2131689536;
        /**
         * ic 48
         */
        public static int ic_720yun_loading_48 = 2131689537;
        /**
         * ic 49
         */
        public static int ic_720yun_loading_49 = 2131689538;
        /**
         * ic 50
         */
        public static int ic_720yun_loading_50 = 2131689539;
        /**
         * ic author placeholder
         */
        public static int ic_author_placeholder = 2131689544;
        /**
         * ic banner placeholder
         */
        public static int ic_banner_placeholder = 2131689546;
        /**
         * ic edittext clean
         */
        public static int ic_edittext_clean = 2131689557;
        /**
         * ic empty
         */
        public static int ic_empty = 2131689558;
        /**
         * ic empty search
         */
        public static int ic_empty_search = 2131689559;
        /**
         * ic find preview 48
         */
        public static int ic_find_preview_48 = 2131689560;
        /**
         * ic loading failure
         */
        public static int ic_loading_failure = 2131689563;
        /**
         * ic loading failure dark
         */
        public static int ic_loading_failure_dark = 2131689564;
        /**
         * ic network error
         */
        public static int ic_network_error = 2131689567;
        /**
         * ic network error dark
         */
        public static int ic_network_error_dark = 2131689568;
        /**
         * ic notify done
         */
        public static int ic_notify_done = 2131689571;
        /**
         * ic notify error
         */
        public static int ic_notify_error = 2131689572;
        /**
         * ic pano thumb placeholder
         */
        public static int ic_pano_thumb_placeholder = 2131689574;
        /**
         * ic share link
         */
        public static int ic_share_link = 2131689664;
        /**
         * ic share qq
         */
        public static int ic_share_qq = 2131689665;
        /**
         * ic share qzone
         */
        public static int ic_share_qzone = 2131689667;
        /**
         * ic share wechat friend
         */
        public static int ic_share_wechat_friend = 2131689669;
        /**
         * ic share wechat moment
         */
        public static int ic_share_wechat_moment = 2131689670;
        /**
         * ic share weibo
         */
        public static int ic_share_weibo = 2131689671;
        /**
         * ic tabbar_back
         */
        public static int ic_tabbar_back = 2131689672;
        /**
         * ic video default thumb
         */
        public static int ic_video_default_thumb = 2131689685;
        /**
         * ic video thum
         */
        public static int ic_video_thum = 2131689701;
        /**
         * yun
         */
        public static int yun = 2131689707;

        private mipmap() {
        }
    }

    public static final class string {
        /**
         * cancel text
         */
        public static int cancel_text = 2131886173;
        /**
         * customactivityoncrash error activity close app
         */
        public static int customactivityoncrash_error_activity_close_app = 2131886181;
        /**
         * customactivityoncrash error activity error details
         */
        public static int customactivityoncrash_error_activity_error_details = 2131886182;
        /**
         * customactivityoncrash_error_activity error details clipboard label
         */
        public static int customactivityoncrash_error_activity_error_details_clipboard_label =
                2131886183;
        /**
         * customactivityoncrash error activity error details close
         */
        public static int customactivityoncrash_error_activity_error_details_close = 2131886184;
        /**
         * customactivityoncrash error activity error details copied
         */
        public static int customactivityoncrash_error_activity_error_details_copied = 2131886185;
        /**
         * customactivityoncrash error activity error details copy
         */
        public static int customactivityoncrash_error_activity_error_details_copy = 2131886186;
        /**
         * customactivityoncrash error activity error details title
         */
        public static int customactivityoncrash_error_activity_error_details_title = 2131886187;
        /**
         * customactivityoncrash error activity error occurred explanation
         */
        public static int customactivityoncrash_error_activity_error_occurred_explanation =
                2131886188;
        /**
         * customactivityoncrash_error_activity error occurred second explanation
         */
        public static int customactivityoncrash_error_activity_error_occurred_second_explanation =
                2131886189;
        /**
         * customactivityoncrash error activity restart app
         */
        public static int customactivityoncrash_error_activity_restart_app = 2131886190;
        /**
         * dialog cancel
         */
        public static int dialog_cancel = 2131886198;
        /**
         * dialog close
         */
        public static int dialog_close = 2131886199;
        /**
         * dialog please_input_content_text
         */
        public static int dialog_please_input_content_text = 2131886204;
        /**
         * dialog sure
         */
        public static int dialog_sure = 2131886206;
        /**
         * empty view contacts no data button text
         */
        public static int empty_view_contacts_no_data_button_text = 2131886216;
        /**
         * empty view contacts no data detail text
         */
        public static int empty_view_contacts_no_data_detail_text = 2131886217;
        /**
         * empty view contacts_no_data text
         */
        public static int empty_view_contacts_no_data_text = 2131886218;
        /**
         * empty view error text
         */
        public static int empty_view_error_text = 2131886219;
        /**
         * empty view management search no data text
         */
        public static int empty_view_management_search_no_data_text = 2131886220;
        /**
         * empty view net work error text
         */
        public static int empty_view_net_work_error_text = 2131886221;
        /**
         * empty view no data text
         */
        public static int empty_view_no_data_text = 2131886222;
        /**
         * empty view product search detail text
         */
        public static int empty_view_product_search_detail_text = 2131886223;
        /**
         * empty view product search no data detail text
         */
        public static int empty_view_product_search_no_data_detail_text = 2131886224;
        /**
         * empty view product search no data text
         */
        public static int empty_view_product_search_no_data_text = 2131886225;
        /**
         * empty view product search text
         */
        public static int empty_view_product_search_text = 2131886226;
        /**
         * empty view retry text
         */
        public static int empty_view_retry_text = 2131886227;
        /**
         * intent type image
         */
        public static int intent_type_image = 2131886316;
        /**
         * loading_view_card_msg
         */
        public static int loading_view_card_msg = 2131886366;
        /**
         * loading view normal msg
         */
        public static int loading_view_normal_msg = 2131886367;
        /**
         * permission camera message text
         */
        public static int permission_camera_message_text = 2131886463;
        /**
         * permission camera title text
         */
        public static int permission_camera_title_text = 2131886464;
        /**
         * permission camery text
         */
        public static int permission_camery_text = 2131886465;
        /**
         * permission download error text
         */
        public static int permission_download_error_text = 2131886466;
        /**
         * permission download photo text
         */
        public static int permission_download_photo_text = 2131886467;
        /**
         * permission download_text
         */
        public static int permission_download_text = 2131886468;
        /**
         * permission gallery message text
         */
        public static int permission_gallery_message_text = 2131886469;
        /**
         * permission gallery text
         */
        public static int permission_gallery_text = 2131886470;
        /**
         * permission gallery title text
         */
        public static int permission_gallery_title_text = 2131886471;
        /**
         * permission read and write error text
         */
        public static int permission_read_and_write_error_text = 2131886472;
        /**
         * permission write error text
         */
        public static int permission_write_error_text = 2131886473;
        /**
         * read assets file error
         */
        public static int read_assets_file_error = 2131886605;
        /**
         * refresh Layout footer nothing
         */
        public static int refresh_layout_footer_nothing = 2131886606;
        /**
         * save failed
         */
        public static int save_failed = 2131886611;
        /**
         * save local gallery text
         */
        public static int save_local_gallery_text = 2131886612;
        /**
         * save success
         */
        public static int save_success = 2131886613;
        /**
         * share copy link success text
         */
        public static int share_copy_link_success_text = 2131886620;
        /**
         * share description empty text
         */
        public static int share_description_empty_text = 2131886621;
        /**
         * share error
         */
        public static int share_error = 2131886622;
        /**
         * share item card text
         */
        public static int share_item_card_text = 2131886623;
        /**
         * share item friend text
         */
        public static int share_item_friend_text = 2131886624;
        /**
         * share item link text
         */
        public static int share_item_link_text = 2131886625;
        /**
         * share item moment text
         */
        public static int share_item_moment_text = 2131886626;
        /**
         * share item qq text
         */
        public static int share_item_qq_text = 2131886627;
        /**
         * share item qzone text
         */
        public static int share_item_qzone_text = 2131886628;
        /**
         * share item report text
         */
        public static int share_item_report_text = 2131886629;
        /**
         * share item video text
         */
        public static int share_item_video_text = 2131886630;
        /**
         * share item weibo text
         */
        public static int share_item_weibo_text = 2131886631;
        /**
         * share success
         */
        public static int share_success = 2131886632;
        /**
         * share uninstall qq
         */
        public static int share_uninstall_qq = 2131886633;
        /**
         * share uninstall qzone
         */
        public static int share_uninstall_qzone = 2131886634;
        /**
         * share uninstall sina
         */
        public static int share_uninstall_sina = 2131886635;
        /**
         * share uninstall tiktok
         */
        public static int share_uninstall_tiktok = 2131886636;
        /**
         * share uninstall wechat
         */
        public static int share_uninstall_wechat = 2131886637;

        private string() {
        }
    }

    public static final class style {
        /**
         * comment input dialog
         */
        public static int CommentInputDialog = 2131951876;
        /**
         * ParentFragment style
         */
        public static int ParentFragmentStyle = 2131951962;
        /**
         * perspective_radio button
         */
        public static int PerspectiveRadioButton = 2131951963;
        /**
         * product_video share selected radio button
         */
        public static int ProductVideoShareSelectedRadioButton = 2131952010;
        /**
         * QDTab sign count view
         */
        public static int QDTabSignCountView = 2131952011;
        /**
         * QDTop bar
         */
        public static int QDTopBar = 2131952012;
        public static int TransBottomSheetDialogStyle = 2131952339;
        public static int TransBottomSheetDialogStyle1 = 2131952340;
        /**
         * YunApp Theme
         */
        public static int YunAppTheme = 2131952550;
        /**
         * bottom dialog
         */
        public static int bottomDialog = 2131952557;
        /**
         * left dialog anim
         */
        public static int leftDialogAnim = 2131952571;

        private style() {
        }
    }

    public static final class styleable {
        /**
         * Attributes of a CircleImageView: border_color, border_overlay, border_width.
         */
        public static int[] CircleImageView = {2130968723, 2130968724, 2130968725};
        public static int CircleImageView_border_color = 0;
        public static int CircleImageView_border_overlay = 1;
        public static int CircleImageView_border_width = 2;
        /**
         * Attributes of an EmptyView: btn_text, detail_text, icon_img, show_loading, title_text.
         *
         * @see #EmptyView_btn_text
         * @see #EmptyView_detail_text
         * @see #EmptyView_icon_img
         * @see #EmptyView_show_loading
         * @see #EmptyView_title_text
         */
        public static int[] EmptyView = {2130968743, 2130968916, 2130969115, 2130969926, 2130970163};
        /**
         * Index of btn_text in EmptyView
         */
        public static int EmptyView_btn_text = 0;
        /**
         * Index of detail_text in EmptyView
         */
        public static int EmptyView_detail_text = 1;
        /**
         * Index of icon_img in EmptyView
         */
        public static int EmptyView_icon_img = 2;
        /**
         * Index of show_loading in EmptyView
         */
        public static int EmptyView_show_loading = 3;
        /**
         * Index of title_text in EmptyView
         */
        public static int EmptyView_title_text = 4;

        private styleable() {
        }
    }
}
