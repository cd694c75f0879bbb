package com.welsara.agent.home;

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

    public static int audit_close = 2131492870;

    public static int com_bg_empty_notice = 2131492903;

    public static int com_ic_notice_vol = 2131492904;

    public static int device_tab1 = 2131492915;

    public static int device_tab2 = 2131492916;

    public static int device_tab3 = 2131492917;

    public static int device_tab4 = 2131492918;

    public static int device_tab5 = 2131492919;

    public static int device_tab6 = 2131492920;

    public static int gongao_icon = 2131492922;

    public static int home_dlcx = 2131492928;

    public static int home_jgtj = 2131492929;

    public static int home_shcx = 2131492930;

    public static int home_top_default = 2131492931;

    public static int home_xzdl = 2131492932;

    public static int home_xzsh = 2131492933;

    public static int home_yqdl = 2131492934;

    public static int home_yqsh = 2131492935;

    public static int home_zdgl = 2131492936;

    public static int main_center_bg = 2131492948;

    public static int main_top = 2131492955;

    public static int notice_bg = 2131492967;

    public static int notice_icon = 2131492968;

    public static int notice_item1 = 2131492969;

    public static int notice_item2 = 2131492970;

    public static int notice_item3 = 2131492971;

    public static int notice_item4 = 2131492972;

    public static int notice_item5 = 2131492973;

    public static int poit = 2131492979;

    public static int question_icon = 2131492980;

    public static int question_icon2 = 2131492981;

    public static int visa = 2131493005;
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
