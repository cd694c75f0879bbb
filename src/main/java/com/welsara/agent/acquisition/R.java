package com.welsara.agent.acquisition;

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

    public static int bg_bottom = 2131492877;

    public static int bg_title = 2131492881;

    public static int com_ic_total_filter = 2131492905;

    public static int data_item1 = 2131492908;

    public static int data_item2 = 2131492909;

    public static int data_item3 = 2131492910;

    public static int rank = 2131492982;

    public static int rank_1 = 2131492983;

    public static int rank_2 = 2131492984;

    public static int rank_3 = 2131492985;

    public static int rank_4 = 2131492986;

    public static int rank_bg = 2131492987;

    public static int refresh_icon = 2131492988;

    public static int top_bg = 2131493002;

    public static int zhanye_item = 2131493009;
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
