package com.brisaro.dice;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int d20_icon=0x7f020000;
        public static final int d20_icon_transparent=0x7f020001;
        public static final int darkred_seekbar=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int little_d20_icon_transparent=0x7f020004;
        public static final int parchment=0x7f020005;
        public static final int progress=0x7f020006;
        public static final int red_d10=0x7f020007;
        public static final int red_d10x=0x7f020008;
        public static final int red_d12=0x7f020009;
        public static final int red_d20=0x7f02000a;
        public static final int red_d4=0x7f02000b;
        public static final int red_d6=0x7f02000c;
        public static final int red_d8=0x7f02000d;
        public static final int red_seekbar=0x7f02000e;
        public static final int red_thumb=0x7f02000f;
    }
    public static final class id {
        public static final int ImageSwitcher01=0x7f070000;
        public static final int about=0x7f070014;
        public static final int adView=0x7f07000f;
        public static final int clear_diplay=0x7f070013;
        public static final int horizontalScrollView1=0x7f070004;
        public static final int icon_button_d10=0x7f070009;
        public static final int icon_button_d100=0x7f07000c;
        public static final int icon_button_d12=0x7f07000a;
        public static final int icon_button_d20=0x7f07000b;
        public static final int icon_button_d4=0x7f070006;
        public static final int icon_button_d6=0x7f070007;
        public static final int icon_button_d8=0x7f070008;
        public static final int image=0x7f070011;
        public static final int linearLayout1=0x7f070001;
        public static final int linearLayout2=0x7f070005;
        public static final int relativeLayout1=0x7f070003;
        public static final int seekBar1=0x7f07000e;
        public static final int text=0x7f070012;
        public static final int textView1=0x7f070002;
        public static final int textView3=0x7f07000d;
        public static final int toast_layout_root=0x7f070010;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int toast_custom_layout=0x7f030001;
    }
    public static final class menu {
        public static final int dice_menu=0x7f060000;
    }
    public static final class raw {
        public static final int dice_throw=0x7f040000;
    }
    public static final class string {
        public static final int about=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
