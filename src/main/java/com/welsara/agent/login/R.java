package com.welsara.agent.login;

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

    public static int check_n = 2131492894;

    public static int check_s = 2131492895;

    public static int delete_icon = 2131492914;

    public static int wechat_icon = 2131493006;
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
