package com.cyretor.jianyin;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int dev_icon = 2131230855;
        public static int fairy = 2131230935;
        public static int github = 2131230936;
        public static int ic_bilibili = 2131230939;
        public static int ic_launcher_background = 2131230951;
        public static int ic_launcher_foreground = 2131230952;
        public static int ic_netease_cloud_music = 2131230961;
        public static int ic_play = 2131230962;
        public static int icon = 2131230964;
        public static int miku_1 = 2131230996;
        public static int miku_2 = 2131230997;
        public static int miku_3 = 2131230998;
        public static int miku_4 = 2131230999;
        public static int miku_5 = 2131231000;
        public static int miku_6 = 2131231001;
        public static int miku_7 = 2131231002;
        public static int miku_8 = 2131231003;
        public static int miku_9 = 2131231004;
        public static int suki = 2131231056;
    }
    public static final class style {
        private style() {}
        public static int AppTheme = 2131886091;
        public static int Base_AppTheme = 2131886097;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131820574;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2131099751;
    }
}
