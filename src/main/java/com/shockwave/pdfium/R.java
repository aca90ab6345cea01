package com.shockwave.pdfium;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f040270;
    public static final int fontProviderAuthority = 0x7f040272;
    public static final int fontProviderCerts = 0x7f040273;
    public static final int fontProviderFetchStrategy = 0x7f040274;
    public static final int fontProviderFetchTimeout = 0x7f040275;
    public static final int fontProviderPackage = 0x7f040276;
    public static final int fontProviderQuery = 0x7f040277;
    public static final int fontStyle = 0x7f040279;
    public static final int fontWeight = 0x7f04027b;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f0603e7;
    public static final int notification_icon_bg_color = 0x7f0603e8;
    public static final int notification_material_background_media_default_color = 0x7f0603e9;
    public static final int primary_text_default_material_dark = 0x7f0603ff;
    public static final int ripple_material_light = 0x7f060445;
    public static final int secondary_text_default_material_dark = 0x7f060446;
    public static final int secondary_text_default_material_light = 0x7f060447;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f07009a;
    public static final int compat_button_inset_vertical_material = 0x7f07009b;
    public static final int compat_button_padding_horizontal_material = 0x7f07009c;
    public static final int compat_button_padding_vertical_material = 0x7f07009d;
    public static final int compat_control_corner_material = 0x7f07009e;
    public static final int notification_action_icon_size = 0x7f070376;
    public static final int notification_action_text_size = 0x7f070377;
    public static final int notification_big_circle_margin = 0x7f070378;
    public static final int notification_content_margin_start = 0x7f070379;
    public static final int notification_large_icon_height = 0x7f07037a;
    public static final int notification_large_icon_width = 0x7f07037b;
    public static final int notification_main_column_padding_top = 0x7f07037c;
    public static final int notification_media_narrow_margin = 0x7f07037d;
    public static final int notification_right_icon_size = 0x7f07037e;
    public static final int notification_right_side_padding_top = 0x7f07037f;
    public static final int notification_small_icon_background_padding = 0x7f070380;
    public static final int notification_small_icon_size_as_large = 0x7f070381;
    public static final int notification_subtext_size = 0x7f070382;
    public static final int notification_top_pad = 0x7f070383;
    public static final int notification_top_pad_large_text = 0x7f070384;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f080487;
    public static final int notification_bg = 0x7f080488;
    public static final int notification_bg_low = 0x7f080489;
    public static final int notification_bg_low_normal = 0x7f08048a;
    public static final int notification_bg_low_pressed = 0x7f08048b;
    public static final int notification_bg_normal = 0x7f08048c;
    public static final int notification_bg_normal_pressed = 0x7f08048d;
    public static final int notification_icon_background = 0x7f08048e;
    public static final int notification_template_icon_bg = 0x7f08048f;
    public static final int notification_template_icon_low_bg = 0x7f080490;
    public static final int notification_tile_bg = 0x7f080491;
    public static final int notify_panel_notification_icon_bg = 0x7f080492;

    private drawable() {}
  }

  public static final class id {
    public static final int action0 = 0x7f0a0054;
    public static final int action_container = 0x7f0a005f;
    public static final int action_divider = 0x7f0a0061;
    public static final int action_image = 0x7f0a0062;
    public static final int action_text = 0x7f0a0069;
    public static final int actions = 0x7f0a006a;
    public static final int async = 0x7f0a009c;
    public static final int blocking = 0x7f0a00df;
    public static final int cancel_action = 0x7f0a013e;
    public static final int chronometer = 0x7f0a0188;
    public static final int end_padder = 0x7f0a0275;
    public static final int forever = 0x7f0a0320;
    public static final int icon = 0x7f0a0387;
    public static final int icon_group = 0x7f0a0389;
    public static final int info = 0x7f0a03ba;
    public static final int italic = 0x7f0a03c5;
    public static final int line1 = 0x7f0a0504;
    public static final int line3 = 0x7f0a0506;
    public static final int media_actions = 0x7f0a0608;
    public static final int normal = 0x7f0a0662;
    public static final int notification_background = 0x7f0a0666;
    public static final int notification_main_column = 0x7f0a0667;
    public static final int notification_main_column_container = 0x7f0a0668;
    public static final int right_icon = 0x7f0a074a;
    public static final int right_side = 0x7f0a074b;
    public static final int status_bar_latest_event_content = 0x7f0a0868;
    public static final int text = 0x7f0a08b7;
    public static final int text2 = 0x7f0a08b9;
    public static final int time = 0x7f0a08e4;
    public static final int title = 0x7f0a08e9;

    private id() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0053;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0d0279;
    public static final int notification_action_tombstone = 0x7f0d027a;
    public static final int notification_media_action = 0x7f0d027b;
    public static final int notification_media_cancel_action = 0x7f0d027c;
    public static final int notification_template_big_media = 0x7f0d027d;
    public static final int notification_template_big_media_custom = 0x7f0d027e;
    public static final int notification_template_big_media_narrow = 0x7f0d027f;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0280;
    public static final int notification_template_custom_big = 0x7f0d0281;
    public static final int notification_template_icon_group = 0x7f0d0282;
    public static final int notification_template_lines_media = 0x7f0d0283;
    public static final int notification_template_media = 0x7f0d0284;
    public static final int notification_template_media_custom = 0x7f0d0285;
    public static final int notification_template_part_chronometer = 0x7f0d0286;
    public static final int notification_template_part_time = 0x7f0d0287;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f13069e;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f140296;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f140297;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f140298;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f140299;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f14029a;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f14029b;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f14029c;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f14029d;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f14029e;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f14029f;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f140408;
    public static final int Widget_Compat_NotificationActionText = 0x7f140409;

    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = { 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040270, 0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f040884 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;

    private styleable() {}
  }
}
