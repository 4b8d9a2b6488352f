// 広告SDK（play-services-ads）のスタンドイン：広告リクエストを作るだけ。
package com.google.android.gms.ads;

public class AdRequest {
  public static class Builder {
    /**
     * Only build() here; the real Builder also takes request options.
     */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
