package com.draletor;

public final class R {
  private R() {
  }

  public static final class color {
    public static int black = 2131099681;

    public static int purple_200 = 2131100423;

    public static int purple_500 = 2131100424;

    public static int purple_700 = 2131100425;

    public static int teal_200 = 2131100438;

    public static int teal_700 = 2131100439;

    public static int white = 2131100444;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_draletor_launcher_background = 2131230890;

    public static int ic_draletor_launcher_foreground = 2131230891;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_draletor_launcher = 2131623936;

    public static int ic_draletor_launcher_round = 2131623937;

    public static int ic_launcher = 2131623938;

    public static int ic_launcher_round = 2131623939;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 2131820572;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820593;

    public static int example = 2131820619;

    public static int gcm_defaultSenderId = 2131820626;

    public static int google_api_key = 2131820627;

    public static int google_app_id = 2131820628;

    public static int google_crash_reporting_api_key = 2131820629;

    public static int google_storage_bucket = 2131820630;

    public static int preview = 2131820820;

    public static int project_id = 2131820821;

    private string() {
    }
  }

  public static final class style {
    public static int NightAdjusted_Theme_Draletor = 2131886402;

    public static int NightAdjusted_Theme_Splash = 2131886403;

    public static int Theme_Draletor = 2131886646;

    public static int Theme_Draletor_Splash = 2131886647;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017154;

    private xml() {
    }
  }
}
