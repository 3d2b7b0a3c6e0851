package android.support.asynclayoutinflater;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f0300f4;
        public static final int fontProviderAuthority = 0x7f0300f6;
        public static final int fontProviderCerts = 0x7f0300f7;
        public static final int fontProviderFetchStrategy = 0x7f0300f8;
        public static final int fontProviderFetchTimeout = 0x7f0300f9;
        public static final int fontProviderPackage = 0x7f0300fa;
        public static final int fontProviderQuery = 0x7f0300fb;
        public static final int fontStyle = 0x7f0300fc;
        public static final int fontVariationSettings = 0x7f0300fd;
        public static final int fontWeight = 0x7f0300fe;
        public static final int ttcIndex = 0x7f030225;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f05007d;
        public static final int notification_icon_bg_color = 0x7f05007e;
        public static final int ripple_material_light = 0x7f050089;
        public static final int secondary_text_default_material_light = 0x7f05008b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06004f;
        public static final int compat_button_inset_vertical_material = 0x7f060050;
        public static final int compat_button_padding_horizontal_material = 0x7f060051;
        public static final int compat_button_padding_vertical_material = 0x7f060052;
        public static final int compat_control_corner_material = 0x7f060053;
        public static final int notification_action_icon_size = 0x7f0600c7;
        public static final int notification_action_text_size = 0x7f0600c8;
        public static final int notification_big_circle_margin = 0x7f0600c9;
        public static final int notification_content_margin_start = 0x7f0600ca;
        public static final int notification_large_icon_height = 0x7f0600cb;
        public static final int notification_large_icon_width = 0x7f0600cc;
        public static final int notification_main_column_padding_top = 0x7f0600cd;
        public static final int notification_media_narrow_margin = 0x7f0600ce;
        public static final int notification_right_icon_size = 0x7f0600cf;
        public static final int notification_right_side_padding_top = 0x7f0600d0;
        public static final int notification_small_icon_background_padding = 0x7f0600d1;
        public static final int notification_small_icon_size_as_large = 0x7f0600d2;
        public static final int notification_subtext_size = 0x7f0600d3;
        public static final int notification_top_pad = 0x7f0600d4;
        public static final int notification_top_pad_large_text = 0x7f0600d5;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700b3;
        public static final int notification_bg = 0x7f0700b4;
        public static final int notification_bg_low = 0x7f0700b5;
        public static final int notification_bg_low_normal = 0x7f0700b6;
        public static final int notification_bg_low_pressed = 0x7f0700b7;
        public static final int notification_bg_normal = 0x7f0700b8;
        public static final int notification_bg_normal_pressed = 0x7f0700b9;
        public static final int notification_icon_background = 0x7f0700ba;
        public static final int notification_template_icon_bg = 0x7f0700bb;
        public static final int notification_template_icon_low_bg = 0x7f0700bc;
        public static final int notification_tile_bg = 0x7f0700bd;
        public static final int notify_panel_notification_icon_bg = 0x7f0700be;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f080012;
        public static final int action_divider = 0x7f080014;
        public static final int action_image = 0x7f080016;
        public static final int action_text = 0x7f08001e;
        public static final int actions = 0x7f08001f;
        public static final int async = 0x7f08002c;
        public static final int blocking = 0x7f080039;
        public static final int chronometer = 0x7f080053;
        public static final int forever = 0x7f08009d;
        public static final int icon = 0x7f080134;
        public static final int icon_group = 0x7f080135;
        public static final int info = 0x7f080144;
        public static final int italic = 0x7f080146;
        public static final int line1 = 0x7f08014f;
        public static final int line3 = 0x7f080150;
        public static final int normal = 0x7f080167;
        public static final int notification_background = 0x7f080168;
        public static final int notification_main_column = 0x7f080169;
        public static final int notification_main_column_container = 0x7f08016a;
        public static final int right_icon = 0x7f0801a5;
        public static final int right_side = 0x7f0801a6;
        public static final int tag_transition_group = 0x7f0801da;
        public static final int text = 0x7f0801dc;
        public static final int text2 = 0x7f0801dd;
        public static final int time = 0x7f08020d;
        public static final int title = 0x7f08020f;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f09000d;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0058;
        public static final int notification_action_tombstone = 0x7f0b0059;
        public static final int notification_template_custom_big = 0x7f0b0060;
        public static final int notification_template_icon_group = 0x7f0b0061;
        public static final int notification_template_part_chronometer = 0x7f0b0065;
        public static final int notification_template_part_time = 0x7f0b0066;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0e0061;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f010f;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0110;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0112;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0115;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0117;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01bc;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01bd;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0x0;
        public static final int FontFamily_fontProviderCerts = 0x1;
        public static final int FontFamily_fontProviderFetchStrategy = 0x2;
        public static final int FontFamily_fontProviderFetchTimeout = 0x3;
        public static final int FontFamily_fontProviderPackage = 0x4;
        public static final int FontFamily_fontProviderQuery = 0x5;

        public static final int[] FontFamilyFont = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontVariationSettings,
                R.attr.fontWeight,
                R.attr.ttcIndex
        };
        public static final int FontFamilyFont_android_font = 0x0;
        public static final int FontFamilyFont_android_fontStyle = 0x2;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x4;
        public static final int FontFamilyFont_android_fontWeight = 0x1;
        public static final int FontFamilyFont_android_ttcIndex = 0x3;
        public static final int FontFamilyFont_font = 0x5;
        public static final int FontFamilyFont_fontStyle = 0x6;
        public static final int FontFamilyFont_fontVariationSettings = 0x7;
        public static final int FontFamilyFont_fontWeight = 0x8;
        public static final int FontFamilyFont_ttcIndex = 0x9;


        private styleable() {
        }
    }
}
