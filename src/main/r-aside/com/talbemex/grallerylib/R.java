package com.talbemex.grallerylib;

public final class R {
  private R() {}

  public static final class attr {
    public static int maxHeight = 0x7f040354;

    private attr() {}
  }

  public static final class color {
    public static int black = 0x7f060039;
    public static int common_black = 0x7f06005d;
    public static int common_blue = 0x7f06005e;
    public static int common_gray = 0x7f06005f;
    public static int common_red = 0x7f060060;
    public static int common_text_color_black = 0x7f060061;
    public static int common_text_color_blue = 0x7f060062;
    public static int common_text_color_gray = 0x7f060063;
    public static int common_text_color_red = 0x7f060064;
    public static int common_text_color_white = 0x7f060065;
    public static int common_white = 0x7f060066;
    public static int divider_color = 0x7f060094;
    public static int edit_bg_line_color = 0x7f060097;
    public static int edit_black_bg_hint_color = 0x7f060098;
    public static int edit_gray_bg_color = 0x7f060099;
    public static int edit_length_color = 0x7f06009a;
    public static int line_color = 0x7f0600d9;
    public static int transparent = 0x7f0601a6;
    public static int transparent_black_30 = 0x7f0601a7;
    public static int transparent_black_40 = 0x7f0601a8;
    public static int transparent_black_50 = 0x7f0601a9;
    public static int transparent_black_70 = 0x7f0601aa;
    public static int white = 0x7f060213;

    private color() {}
  }

  public static final class dimen {
    public static int common_btn_height = 0x7f07005d;
    public static int common_middle_text_size = 0x7f07005e;
    public static int common_radius = 0x7f07005f;
    public static int common_text_size = 0x7f070060;
    public static int divider_height = 0x7f07009f;
    public static int edit_cursor_width = 0x7f0700a1;
    public static int edit_layout_line_width = 0x7f0700a2;
    public static int edit_layout_round_radius = 0x7f0700a3;
    public static int edit_text_size = 0x7f0700a4;
    public static int top_bar_height = 0x7f0702fd;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_select_blue = 0x7f08016e;
    public static int ic_select_gray = 0x7f08016f;
    public static int ic_select_white = 0x7f080170;
    public static int popup_bg = 0x7f08029c;

    private drawable() {}
  }

  public static final class id {
    public static int btn_nav_return = 0x7f0a013f;
    public static int btn_nav_right = 0x7f0a0140;
    public static int btn_nav_title = 0x7f0a0141;
    public static int btn_upload = 0x7f0a0146;
    public static int cb_check = 0x7f0a015f;
    public static int fr_item = 0x7f0a0280;
    public static int ib_back = 0x7f0a02bd;
    public static int ib_right = 0x7f0a02be;
    public static int img = 0x7f0a02e4;
    public static int iv_center = 0x7f0a0304;
    public static int iv_flag = 0x7f0a0308;
    public static int iv_play = 0x7f0a030c;
    public static int iv_thumb = 0x7f0a030f;
    public static int iv_uploaded = 0x7f0a0310;
    public static int loadingView = 0x7f0a05e8;
    public static int lv_selectLocalAlbum = 0x7f0a05f0;
    public static int nav = 0x7f0a0654;
    public static int pager = 0x7f0a0678;
    public static int rc_list = 0x7f0a06ed;
    public static int top_bar_layout = 0x7f0a07f7;
    public static int tv_name = 0x7f0a0866;
    public static int tv_navTitle = 0x7f0a0867;
    public static int tv_photo_order = 0x7f0a086e;
    public static int tv_save = 0x7f0a0876;
    public static int tv_select_all = 0x7f0a0877;
    public static int tv_time = 0x7f0a087c;
    public static int tv_title = 0x7f0a087d;
    public static int v_mask = 0x7f0a08a0;
    public static int videoPlayer = 0x7f0a08a3;

    private id() {}
  }

  public static final class layout {
    public static int activity_gallery = 0x7f0d001f;
    public static int activity_photo_browser = 0x7f0d0023;
    public static int item_album_time_header = 0x7f0d009b;
    public static int item_media = 0x7f0d00a3;
    public static int spinner_item = 0x7f0d01ee;
    public static int view_foot = 0x7f0d021f;
    public static int view_nav = 0x7f0d0221;
    public static int view_popup_album = 0x7f0d0222;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_arrow_down_black = 0x7f0f0046;
    public static int ic_no_thumb = 0x7f0f0062;
    public static int ic_play_talbemex = 0x7f0f0068;
    public static int ic_return_talbemex = 0x7f0f00b9;
    public static int ic_yes_blue = 0x7f0f00e7;

    private mipmap() {}
  }

  public static final class string {
    public static int all_photo = 0x7f12002a;
    public static int app_name = 0x7f12002c;
    public static int not_image_or_video = 0x7f12016e;

    private string() {}
  }

  public static final class style {
    public static int Theme_Light = 0x7f1302d1;

    private style() {}
  }

  public static final class styleable {
    public static int[] ConstraintHeightListView = {0x7f040354};
    public static int ConstraintHeightListView_maxHeight = 0;

    private styleable() {}
  }
}
