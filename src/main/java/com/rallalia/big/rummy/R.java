package com.rallalia.big.rummy;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2130968624;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int btn_close = 2131099738;
    }

    public static final class integer {
        public static int google_play_services_version = 2131230724;

        private integer() {
        }
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131427328;
    }

    public static final class string {

        public static int app_name = 2131558428;
        public static int default_notification_channel_id = 2131558470;
        public static int facebook_app_id = 2131558472;
        public static int fb_login_protocol_scheme = 2131558473;
        public static int fcm_message_title = 2131558475;
        public static int gcm_defaultSenderId = 2131558476;
        public static int google_api_key = 2131558478;
        public static int google_app_id = 2131558479;
        public static int google_crash_reporting_api_key = 2131558480;
        public static int google_storage_bucket = 2131558481;
        public static int is_have_adjust = 2131558482;
        public static int is_have_appFlyer = 2131558483;
        public static int is_have_openInstall = 2131558484;
        public static int msg_token_fmt = 2131558485;
        public static int openinstall_appKey = 2131558487;
        public static int project_id = 2131558488;
        private string() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131755009;

        private xml() {
        }
    }
}
