package com.ls.base;

public final class R {
  private R() {}

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_check_white_48dp = 2131492937;

    public static int ic_clear_white_48dp = 2131492938;

    public static int ic_error_outline_white_48dp = 2131492940;

    public static int ic_info_outline_white_48dp = 2131492941;

    public static int toast_frame = 2131493001;
  }

  public static final class id {
    private id() {
    }

    public static int toast_icon = 2131231222;

    public static int toast_root = 2131231223;

    public static int toast_text = 2131231224;
  }

  public static final class layout {
    private layout() {
    }

    public static int toast_layout = 2131427462;
  }
}
