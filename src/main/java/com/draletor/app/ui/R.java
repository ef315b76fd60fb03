package com.draletor.app.ui;

public final class R {
    private R() {
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

        private array() {
        }
    }

    public static final class drawable {
        public static int ic_draletor_koi = 0x7f0800a9;
        public static int round_generating_tokens_24 = 0x7f080101;
        public static int rounded_brightness_6_24 = 0x7f080102;
        public static int rounded_content_copy_24 = 0x7f080103;
        public static int rounded_download_24 = 0x7f080104;
        public static int rounded_emoji_objects_24 = 0x7f080105;
        public static int rounded_imagesmode_24 = 0x7f080106;
        public static int rounded_light_mode_24 = 0x7f080107;
        public static int rounded_mode_night_24 = 0x7f080108;
        public static int rounded_sentiment_dissatisfied_24 = 0x7f080109;
        public static int rounded_sentiment_very_satisfied_24 = 0x7f08010a;
        public static int rounded_settings_24 = 0x7f08010b;
        public static int rounded_upload_24 = 0x7f08010c;
        public static int rounded_lightbulb_24 = 0x7f08010d;

        private drawable() {
        }
    }

    public static final class raw {
        public static int noface = 0x7f100004;

        private raw() {
        }
    }

    public static final class string {
        public static int nsfw_filter_filter_all_content_subtitle = 0x7f110103;
        public static int nsfw_filter_filter_all_content_title = 0x7f110104;
        public static int nsfw_filter_subtitle = 0x7f110105;
        public static int nsfw_filter_title = 0x7f110106;

        private string() {
        }
    }

}
