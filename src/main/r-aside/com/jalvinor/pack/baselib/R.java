package com.jalvinor.pack.baselib;

public final class R {
  private R() {}

  public static final class attr {
    public static int bgType = 2130968721;

    public static int hint = 2130969097;

    public static int imeOptions = 2130969119;

    public static int inputType = 2130969143;

    public static int isShowClear = 2130969149;

    public static int isShowLength = 2130969150;

    public static int isShowPassword = 2130969151;

    public static int isShowSingleLine = 2130969152;

    public static int maxLength = 2130969430;

    public static int promptText = 2130969569;

    private attr() {}
  }

  public static final class color {
    public static int black = 2131099705;

    public static int common_black = 2131099741;

    public static int common_blue = 2131099742;

    public static int common_gray = 2131099743;

    public static int common_red = 2131099744;

    public static int common_text_color_black = 2131099745;

    public static int common_text_color_blue = 2131099746;

    public static int common_text_color_gray = 2131099747;

    public static int common_text_color_red = 2131099748;

    public static int common_text_color_white = 2131099749;

    public static int common_white = 2131099750;

    public static int divider_color = 2131099796;

    public static int edit_bg_line_color = 2131099799;

    public static int edit_black_bg_hint_color = 2131099800;

    public static int edit_gray_bg_color = 2131099801;

    public static int edit_length_color = 2131099802;

    public static int transparent = 2131100070;

    public static int transparent_black_30 = 2131100071;

    public static int transparent_black_40 = 2131100072;

    public static int transparent_black_50 = 2131100073;

    public static int transparent_black_70 = 2131100074;

    public static int white = 2131100179;

    private color() {}
  }

  public static final class dimen {
    public static int common_btn_height = 2131165277;

    public static int common_middle_text_size = 2131165278;

    public static int common_radius = 2131165279;

    public static int common_text_size = 2131165280;

    public static int divider_height = 2131165343;

    public static int edit_cursor_width = 2131165345;

    public static int edit_layout_line_width = 2131165346;

    public static int edit_layout_round_radius = 2131165347;

    public static int edit_text_size = 2131165348;

    public static int top_bar_height = 2131165949;

    private dimen() {}
  }

  public static final class drawable {
    public static int dialog_bg = 2131230972;

    public static int edit_black_bg = 2131230975;

    public static int edit_cursor_bg = 2131230976;

    public static int edit_error_line = 2131230977;

    public static int edit_focus_line = 2131230978;

    public static int edit_focus_line_gray = 2131230979;

    public static int edit_gray_bg = 2131230980;

    public static int edit_gray_line = 2131230981;

    public static int edit_white_bg = 2131230982;

    private drawable() {}
  }

  public static final class id {
    public static int btn_divider_view = 2131362109;

    public static int cancel_text = 2131362136;

    public static int clear_img = 2131362184;

    public static int confirm_text = 2131362208;

    public static int content_layout = 2131362218;

    public static int custom_view = 2131362237;

    public static int divider_view = 2131362282;

    public static int edit_text = 2131362309;

    public static int layout = 2131363258;

    public static int length_text = 2131363275;

    public static int line_layout = 2131363279;

    public static int ll_bottom = 2131363293;

    public static int password_img = 2131363458;

    public static int prompt_text = 2131363506;

    public static int subtitle_text = 2131363726;

    public static int title_text = 2131363821;

    private id() {}
  }

  public static final class layout {
    public static int layout_base_dialog = 2131558768;

    public static int layout_edit_view = 2131558770;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_delete = 2131689549;

    public static int ic_edit_clear_black = 2131689551;

    public static int ic_edit_clear_gray = 2131689552;

    public static int ic_edit_clear_white = 2131689553;

    public static int ic_edit_no_show_password = 2131689554;

    public static int ic_edit_show_password = 2131689555;

    public static int ic_no_thumb = 2131689570;

    public static int ic_return = 2131689656;

    public static int ic_video_thum = 2131689701;

    private mipmap() {}
  }

  public static final class string {
    public static int dialog_material_not_pano = 2131886200;

    public static int dialog_pano_specification = 2131886203;

    public static int dialog_some_material_not_pano = 2131886205;

    public static int sure = 2131886657;

    public static int text_cancel = 2131886669;

    public static int text_confirm = 2131886670;

    public static int text_edit_length = 2131886671;

    public static int text_i_know = 2131886672;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131951633;

    public static int BaseDialog = 2131951858;

    public static int QmuiRoundButton = 2131952062;

    private style() {}
  }

  public static final class styleable {
    public static int[] EditView = {2130968721, 2130969097, 2130969119, 2130969143, 2130969149,
        2130969150, 2130969151, 2130969152, 2130969430, 2130969569};

    public static int EditView_bgType;

    public static int EditView_hint = 1;

    public static int EditView_imeOptions = 2;

    public static int EditView_inputType = 3;

    public static int EditView_isShowClear = 4;

    public static int EditView_isShowLength = 5;

    public static int EditView_isShowPassword = 6;

    public static int EditView_isShowSingleLine = 7;

    public static int EditView_maxLength = 8;

    public static int EditView_promptText = 9;

    private styleable() {}
  }
}
