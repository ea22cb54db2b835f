package com.calvano.quranicstoriesurdu;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int adam_aur_hawa=0x7f020000;
        public static final int btnplay=0x7f020001;
        public static final int btnstop=0x7f020002;
        public static final int button1=0x7f020003;
        public static final int buttons10=0x7f020004;
        public static final int buttons11=0x7f020005;
        public static final int buttons12=0x7f020006;
        public static final int buttons13=0x7f020007;
        public static final int buttons14=0x7f020008;
        public static final int buttons15=0x7f020009;
        public static final int buttons16=0x7f02000a;
        public static final int buttons17=0x7f02000b;
        public static final int buttons18=0x7f02000c;
        public static final int buttons19=0x7f02000d;
        public static final int buttons20=0x7f02000e;
        public static final int buttons21=0x7f02000f;
        public static final int buttons3=0x7f020010;
        public static final int buttons4=0x7f020011;
        public static final int buttons5=0x7f020012;
        public static final int buttons6=0x7f020013;
        public static final int buttons7=0x7f020014;
        public static final int buttons8=0x7f020015;
        public static final int buttons9=0x7f020016;
        public static final int default_head=0x7f020017;
        public static final int hazrat_salah=0x7f020018;
        public static final int hazrat_younus=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int moses_hazrat_musa=0x7f02001b;
        public static final int noahs_ark=0x7f02001c;
        public static final int rophet_ibrahim_as=0x7f02001d;
        public static final int sabar_e_ayub=0x7f02001e;
        public static final int soo_saal_ki_neend=0x7f02001f;
        public static final int splash=0x7f020020;
        public static final int well_of_yusuf_as=0x7f020021;
    }
    public static final class id {
        public static final int action_settings=0x7f09001a;
        public static final int actionbtn=0x7f090018;
        public static final int ad=0x7f090014;
        public static final int ad2=0x7f090019;
        public static final int buttonShell=0x7f090017;
        public static final int buttonV1=0x7f090001;
        public static final int buttonV10=0x7f090009;
        public static final int buttonV12=0x7f09000a;
        public static final int buttonV13=0x7f09000b;
        public static final int buttonV14=0x7f09000c;
        public static final int buttonV15=0x7f09000d;
        public static final int buttonV16=0x7f09000e;
        public static final int buttonV17=0x7f09000f;
        public static final int buttonV18=0x7f090010;
        public static final int buttonV19=0x7f090011;
        public static final int buttonV20=0x7f090012;
        public static final int buttonV21=0x7f090013;
        public static final int buttonV3=0x7f090002;
        public static final int buttonV4=0x7f090003;
        public static final int buttonV5=0x7f090004;
        public static final int buttonV6=0x7f090005;
        public static final int buttonV7=0x7f090006;
        public static final int buttonV8=0x7f090007;
        public static final int buttonV9=0x7f090008;
        public static final int imageView1=0x7f090015;
        public static final int scrollView1=0x7f090000;
        public static final int seekBar1=0x7f090016;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int storyland=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
        public static final int hello_world=0x7f040003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppBaseThemeNoAction=0x7f070001;
        public static final int AppTheme=0x7f070002;
        public static final int AppThemeNoActionBar=0x7f070003;
    }
}
