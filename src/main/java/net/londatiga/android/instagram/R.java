package net.londatiga.android.instagram;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837805;

        public static final int icon = 2130837810;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427328;
        public static final int activity_vertical_margin = 2131427329;
    }

    public static final class id {
        public static final int action_settings = 2131296500;
    }

    public static final class layout {
        public static final int activity_main = 2130903051;
    }

    public static final class menu {
        public static final int main = 2131492864;
    }

    public static final class string {
        public static final int action_settings = 2131165229;
        public static final int app_name = 2131165228;
        public static final int hello_world = 2131165230;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099653;
        public static final int AppTheme = 2131099654;
    }
}
