package com.velmevan.passw.h5app;

public final class R {
    private R() {}

    public static final class id {
        public static final int tvCancel = 2131233234;
        public static final int tvSure = 2131233235;
        public static final int flContainer = 2131231542;
        public static final int rlContainer = 2131232908;
        public static final int rlTitle = 2131232909;
        public static final int tvTitle = 2131233236;
        public static final int tvTop = 2131233237;
        public static final int ivBack = 2131231621;
        public static final int webView = 2131233368;
    }

    public static final class layout {
        public static final int activity_main = 2131427360;
        public static final int activity_browser = 2131427358;
        public static final int activity_splash = 2131427361;
        public static final int dialog_agreement = 2131427516;
    }

    public static final class style {
        public static final int Base_Theme_H5App = 2131820633;
        public static final int Theme_H5App = 2131821155;
        public static final int UpdateDialog = 2131821343;
        public static final int app_welcome = 2131821732;

    }

    public static final class drawable {
        public static final int bg_update = 2131165557;
        public static final int ic_launcher_background = 2131165675;
        public static final int ic_version = 2131165688;
        public static final int layer_splash_bg = 2131165957;
        public static final int logo = 2131165960;
        public static final int vector_back = 2131166406;
    }

    public static final class string {
        public static final int app_name = 2131755196;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558415;
        public static final int ic_launcher_round = 2131558416;
        public static final int img = 2131558419;
        public static final int img_1 = 2131558420;
        public static final int ic_splash_logo = 2131558417;
        public static final int text_new_version = 2131558424;
    }

    public static final class color {
        public static final int black = 2131034169;
        public static final int white = 2131034973;
        public static final int transparent = 2131034887;
    }

    public static final class xml {
        public static final int backup_rules = 2131951619;
        public static final int data_extraction_rules = 2131951624;
        public static final int file_paths = 2131951627;
    }
}
