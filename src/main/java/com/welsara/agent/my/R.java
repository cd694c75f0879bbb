package com.welsara.agent.my;

public final class R {
  private R() {}

  public static final class color {
    private color() {
    }

    public static int black = 2131034145;

    public static int purple_200 = 2131034703;

    public static int purple_500 = 2131034704;

    public static int purple_700 = 2131034705;

    public static int teal_200 = 2131034721;

    public static int teal_700 = 2131034722;

    public static int white = 2131034735;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int agent_bg_withdraw_debt = 2131492864;

    public static int agent_ic_withdraw_deposit = 2131492865;

    public static int balace_bg = 2131492872;

    public static int balance_item1 = 2131492873;

    public static int balance_item2 = 2131492874;

    public static int balance_item3 = 2131492875;

    public static int balance_item4 = 2131492876;

    public static int bg_withdraw_type_ewjl = 2131492883;

    public static int bg_withdraw_type_jhfx = 2131492884;

    public static int bg_withdraw_type_jyfr = 2131492885;

    public static int camera_icon = 2131492889;

    public static int card_shadow = 2131492891;

    public static int clear_result_fail = 2131492896;

    public static int clear_result_success = 2131492897;

    public static int clear_result_wait = 2131492898;

    public static int clearing_bg1 = 2131492899;

    public static int clearing_bg2 = 2131492900;

    public static int com_ic_total_filter = 2131492905;

    public static int default_blank_icon = 2131492911;

    public static int default_head = 2131492912;

    public static int fail_icon = 2131492921;

    public static int icon_account_select = 2131492943;

    public static int indicator = 2131492945;

    public static int invoice = 2131492946;

    public static int my_item1 = 2131492956;

    public static int my_item2 = 2131492957;

    public static int my_item3 = 2131492958;

    public static int my_item4 = 2131492959;

    public static int my_item5 = 2131492960;

    public static int my_item6 = 2131492961;

    public static int my_item7 = 2131492962;

    public static int my_item8 = 2131492963;

    public static int my_item_check = 2131492964;

    public static int my_top = 2131492965;

    public static int plus_icon = 2131492977;

    public static int plus_user = 2131492978;

    public static int question_icon = 2131492980;

    public static int remove_user = 2131492989;

    public static int search_icon = 2131492991;

    public static int service_icon = 2131492992;

    public static int setting_icon = 2131492993;

    public static int success_icon = 2131492998;

    public static int user_icon = 2131493004;

    public static int withdraw_icon = 2131493007;

    public static int withdraw_price_bg = 2131493008;
  }

  public static final class id {
    private id() {
    }

    public static int sig_pad = 2131231147;

    public static int tv_bind_sig_name = 2131231238;
  }

  public static final class layout {
    private layout() {
    }

    public static int sign_layout = 2131427444;
  }

  public static final class string {
    private string() {
    }

    public static int app_name = 2131689500;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_WeiLeFu = 2131755591;
  }
}
