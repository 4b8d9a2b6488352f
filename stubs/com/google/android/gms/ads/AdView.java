// 広告SDK（play-services-ads）のスタンドイン：何も表示しない View。通信しない。
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This stub ignores the request; the real AdView loads an ad and shows it.
   */
  public void loadAd(AdRequest adRequest) {
  }
}
