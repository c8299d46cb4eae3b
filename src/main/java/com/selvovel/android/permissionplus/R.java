package com.selvovel.android.permissionplus;

public final class R {
  private R() {
  }

  public static final class layout {
    public static final int activity_request_permission = 0x7f0a0071;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f0c00bf;

    private string() {
    }
  }

  public static final class style {
    public static final int translucent = 0x7f0d01ee;

    private style() {
    }
  }
}
