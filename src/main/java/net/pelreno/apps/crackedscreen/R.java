package net.pelreno.apps.crackedscreen;

public final class R {
    public static final class array {
        public static final int crack_values=0x7f060001;
        public static final int cracks=0x7f060000;
        public static final int delay=0x7f060002;
        public static final int delay_values=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int cr_a0=0x7f020000;
        public static final int cr_a1=0x7f020001;
        public static final int cr_a2=0x7f020002;
        public static final int cr_a3=0x7f020003;
        public static final int cr_a4=0x7f020004;
        public static final int cr_a5=0x7f020005;
        public static final int cr_a6=0x7f020006;
        public static final int cr_b0=0x7f020007;
        public static final int cr_b1=0x7f020008;
        public static final int cr_b2=0x7f020009;
        public static final int cr_b3=0x7f02000a;
        public static final int cr_b4=0x7f02000b;
        public static final int cr_b5=0x7f02000c;
        public static final int cr_b6=0x7f02000d;
        public static final int cr_b7=0x7f02000e;
        public static final int cr_d1=0x7f02000f;
        public static final int cr_d2=0x7f020010;
        public static final int cr_d3=0x7f020011;
        public static final int cr_d4=0x7f020012;
        public static final int cr_d5=0x7f020013;
        public static final int cr_d6=0x7f020014;
        public static final int cr_e0=0x7f020015;
        public static final int cr_e1=0x7f020016;
        public static final int cr_e2=0x7f020017;
        public static final int cr_e3=0x7f020018;
        public static final int cr_e4=0x7f020019;
        public static final int icon=0x7f02001a;
    }
    public static final class id {
        public static final int about=0x7f0a0007;
        public static final int about_content=0x7f0a0000;
        public static final int adsview=0x7f0a0002;
        public static final int finisher=0x7f0a0004;
        public static final int restart=0x7f0a0006;
        public static final int screen=0x7f0a0001;
        public static final int screen_wrap=0x7f0a0003;
        public static final int settings=0x7f0a0005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int ad=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class raw {
        public static final int crack1=0x7f050000;
    }
    public static final class string {
        public static final int about_label=0x7f070011;
        public static final int about_shortcut=0x7f070012;
        public static final int about_text=0x7f070018;
        public static final int about_title=0x7f070017;
        public static final int animate=0x7f070005;
        public static final int animate_summary=0x7f070006;
        public static final int app_name=0x7f070000;
        public static final int choose_crack=0x7f070001;
        public static final int choose_crack_summary=0x7f070002;
        public static final int delay=0x7f07000d;
        public static final int delay_summary=0x7f07000e;
        public static final int hint=0x7f070019;
        public static final int lock_options=0x7f070016;
        public static final int lockback=0x7f070009;
        public static final int lockback_summary=0x7f07000a;
        public static final int lockmenuT=0x7f07000b;
        public static final int lockmenu_summary=0x7f07000c;
        public static final int options1=0x7f070015;
        public static final int restart_label=0x7f070013;
        public static final int restart_shortcut=0x7f070014;
        public static final int settings_label=0x7f07000f;
        public static final int settings_shortcut=0x7f070010;
        public static final int sound=0x7f070003;
        public static final int sound_summary=0x7f070004;
        public static final int vibrate=0x7f070007;
        public static final int vibrate_summary=0x7f070008;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f080000;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
    }
}
