// 広告SDK（play-services-ads）のスタンドイン：通信せず、何もしない。
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  /**
   * Does nothing here; the real call starts the ads SDK.
   */
  public static void initialize(Context context, String appId) {
  }
}
