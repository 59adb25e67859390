package com.example.utilities;

public final class R {
    public static final class anim {
        public static final int list_anim = 2130968582;
        public static final int scale_anim = 2130968583;
    }

    public static final class array {
        public static final int CountryCodes = 2131427328;
    }

    public static final class color {
        public static final int button = 2131099671;
        public static final int err = 2131099672;
        public static final int header_background = 2131099673;
        public static final int header_text = 2131099674;
        public static final int info = 2131099675;
        public static final int info_text = 2131099676;
        public static final int labels = 2131099677;
        public static final int list_divider = 2131099678;
        public static final int poppyorange = 2131099679;
        public static final int text = 2131099680;
        public static final int titlebartitle = 2131099681;
    }

    public static final class dimen {
        public static final int button_font = 2131361792;
        public static final int button_padding = 2131361793;
        public static final int button_padding_Large = 2131361794;
        public static final int buttonmargin = 2131361813;
        public static final int buttonpadding = 2131361812;
        public static final int font_header = 2131361814;
        public static final int font_large = 2131361797;
        public static final int font_normal = 2131361798;
        public static final int font_small = 2131361799;
        public static final int font_xLarge = 2131361796;
        public static final int font_xxLarge = 2131361795;
        public static final int list_divider = 2131361809;
        public static final int list_divider_larger = 2131361800;
        public static final int list_divider_normal = 2131361801;
        public static final int list_item_padding = 2131361810;
        public static final int margin_large = 2131361802;
        public static final int margin_normal = 2131361803;
        public static final int margin_small = 2131361804;
        public static final int padding_large = 2131361805;
        public static final int padding_list = 2131361808;
        public static final int padding_normal = 2131361806;
        public static final int padding_small = 2131361807;
        public static final int stroke = 2131361811;
    }

    public static final class drawable {
        public static final int background_title = 2130837591;
        public static final int btn_google_dark_disabled = 2130837593;
        public static final int btn_google_dark_focus = 2130837594;
        public static final int btn_google_dark_normal = 2130837595;
        public static final int btn_google_dark_pressed = 2130837596;
        public static final int btn_google_light_disabled = 2130837597;
        public static final int btn_google_light_focus = 2130837598;
        public static final int btn_google_light_normal = 2130837599;
        public static final int btn_google_light_pressed = 2130837600;
        public static final int btn_google_signin_dark_disabled = 2130837601;
        public static final int btn_google_signin_dark_focus = 2130837602;
        public static final int btn_google_signin_dark_normal = 2130837603;
        public static final int btn_google_signin_dark_pressed = 2130837604;
        public static final int btn_google_signin_light_disabled = 2130837605;
        public static final int btn_google_signin_light_focus = 2130837606;
        public static final int btn_google_signin_light_normal = 2130837607;
        public static final int btn_google_signin_light_pressed = 2130837608;
        public static final int ic_back_b = 2130837637;
        public static final int ic_back_w = 2130837638;
        public static final int ic_launcher = 2130837639;
        public static final int ic_toggle_off = 2130837644;
        public static final int ic_toggle_on = 2130837645;
        public static final int no = 2130837649;
        public static final int toggle_selector = 2130837657;
        public static final int yes = 2130837658;
    }

    public static final class id {
        public static final int menugrid = 2131230818;
        public static final int title_bar_icon = 2131230821;
        public static final int title_bar_title = 2131230822;
    }

    public static final class layout {
        public static final int list = 2130903067;
        public static final int menu = 2130903068;
        public static final int title_bar = 2130903071;
    }

    public static final class string {
        public static final int app_name = 2131165210;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034117;
        public static final int AppTheme = 2131034118;
        public static final int CustomTheme = 2131034119;
    }
}
