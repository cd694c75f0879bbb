package com.ls.common;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {
    }

    public static int gradient_black_bottom = 2131165286;

    public static int gradient_black_top = 2131165287;

    public static int logo = 2131165316;
  }

  public static final class id {
    private id() {
    }

    public static int np_datetime_day = 2131231064;

    public static int np_datetime_month = 2131231067;

    public static int np_datetime_year = 2131231069;

    public static int picker_end = 2131231087;

    public static int preview_view = 2131231094;
  }

  public static final class layout {
    private layout() {
    }

    public static int camer_layout = 2131427357;

    public static int date_picker = 2131427359;

    public static int layout_date_picker_segmentation = 2131427387;

    public static int string_picker = 2131427445;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int arrow_down = 2131492866;

    public static int arrow_right = 2131492867;

    public static int arrow_up = 2131492868;

    public static int arrows_down = 2131492869;

    public static int back_icon = 2131492871;

    public static int bg_ocr_autocerti_bank_card1 = 2131492878;

    public static int bg_ocr_autocerti_id_card_back1 = 2131492879;

    public static int bg_ocr_autocerti_id_card_front1 = 2131492880;

    public static int bg_wait_dialog = 2131492882;

    public static int camare_hint1 = 2131492886;

    public static int camare_hint2 = 2131492887;

    public static int camera_close = 2131492888;

    public static int camera_take = 2131492890;

    public static int check_accent_n = 2131492892;

    public static int check_accent_s = 2131492893;

    public static int check_n = 2131492894;

    public static int check_s = 2131492895;

    public static int close_icon = 2131492901;

    public static int com_bg_dialog_notice = 2131492902;

    public static int common_logo = 2131492906;

    public static int copy_icon = 2131492907;

    public static int delet_icon = 2131492913;

    public static int guide1 = 2131492923;

    public static int guide2 = 2131492924;

    public static int guide3 = 2131492925;

    public static int guide_i1 = 2131492926;

    public static int guide_i2 = 2131492927;

    public static int ic_copy = 2131492939;

    public static int ic_launcher = 2131492942;

    public static int icon_share = 2131492944;

    public static int key_delete_icon = 2131492947;

    public static int main_tab1_n = 2131492949;

    public static int main_tab1_s = 2131492950;

    public static int main_tab2_n = 2131492951;

    public static int main_tab2_s = 2131492952;

    public static int main_tab3_n = 2131492953;

    public static int main_tab3_s = 2131492954;

    public static int no_net = 2131492966;

    public static int notice_top = 2131492974;

    public static int null_p_msg = 2131492975;

    public static int null_s_msg = 2131492976;

    public static int refresh_icon = 2131492988;

    public static int scan_icon = 2131492990;

    public static int search_icon = 2131492991;

    public static int share_friend = 2131492994;

    public static int share_link = 2131492995;

    public static int share_wx = 2131492996;

    public static int star_icon = 2131492997;

    public static int switch_close = 2131492999;

    public static int switch_open = 2131493000;

    public static int update_top = 2131493003;
  }

  public static final class string {
    private string() {
    }

    public static int camera_hint_bank_card_back = 2131689511;

    public static int camera_hint_bank_card_front = 2131689512;

    public static int camera_hint_default = 2131689513;

    public static int camera_hint_idcard_back = 2131689514;

    public static int camera_hint_idcard_front = 2131689515;

    public static int camera_hint_idcard_hand = 2131689516;

    public static int touch_to_focus = 2131689697;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_Common = 2131755511;
  }

  public static final class xml {
    private xml() {
    }

    public static int umeng_file_paths = 2131886087;
  }
}
