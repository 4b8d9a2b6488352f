/*
 * Provides UI and timing helpers for MainActivity. Each view method looks a view up by id on the
 * MainActivity and posts the change through the given Handler, so it runs on that handler's
 * thread. sleepFlgStart and sleepFlgReStart form a polled interval gate kept in a MySleep. timer1,
 * downTimer1 and downTimer2 work out elapsed or remaining milliseconds from a MyTimerClass and
 * post the formatted text. All state lives in the objects passed in, so these must be called again
 * on every tick. A start flag on each object marks that the next call should capture a new start
 * time.
 */
package click.nobiru.tiger_game1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyCommon1 extends Activity {
  /**
   * A millisecond count is formatted as a date, so 17500 becomes 00:17:500; SS pads to at least
   * two digits.
   */
  public SimpleDateFormat dataFormat = new SimpleDateFormat("mm:ss:SS", Locale.JAPAN);

  MainActivity mainActivity;


  MyCommon1(Context cont){
    // The cast throws ClassCastException unless the context is a MainActivity.
    mainActivity=(MainActivity) cont;
  }

  //テキストビューに文字をセット
  public void setTextView(final String TEXT, final int VIEW_ID,Handler hnd){

    hnd.post(new Runnable(){
      public void run(){
        // The lookup happens inside run, so it uses whatever layout is set when the Runnable
        // executes, not when it was posted.
        TextView textView = mainActivity.findViewById(VIEW_ID);
        textView.setText(TEXT);
      }
    });
  }

  //テキストビューの表示非表示セット
  public void textViewSetVisibility(final int VIEW_ID,final boolean INFLG,Handler hnd){
    hnd.post(new Runnable(){
      public void run(){

        TextView textView = mainActivity.findViewById(VIEW_ID);

        if (INFLG) {
          textView.setVisibility(View.VISIBLE);
        } else {
          textView.setVisibility(View.INVISIBLE);
        }


      }
    });
  }



  //テキストビューの背景色をセット
  public void setTextViewColor(final int VIEW_ID,final int INCOLOR,Handler hnd){

    hnd.post(new Runnable(){
      public void run(){
        TextView textView = mainActivity.findViewById(VIEW_ID);
        textView.setBackgroundColor(INCOLOR);
      }
    });
  }

  //button文字をセット

  public void setTextButton(final String TEXT, final int VIEW_ID,Handler hnd){

    hnd.post(new Runnable(){
      public void run(){
        Button button = mainActivity.findViewById(VIEW_ID);
        button.setText(TEXT);
      }
    });
  }

  //ボタンの表示非表示セット
  public void buttonSetVisibility(final int VIEW_ID,final boolean INFLG,Handler hnd){
    hnd.post(new Runnable(){
      public void run(){

        Button button = mainActivity.findViewById(VIEW_ID);

        if (INFLG) {
          button.setVisibility(View.VISIBLE);
        } else {
          button.setVisibility(View.INVISIBLE);
        }


      }
    });
  }
//  子スレッドからUIをいじるとエラーが発生する時があるから、メインスレッドからUIをいじるようにする
//  子ハンドからUIをいじる場合は、Handlerを使う
//  その場合、UIは変数に入れてから処理をしないとエラーが発生するかも

  public void setButtonColor(final int VIEW_ID,final int INCOLOR,Handler hnd){

    hnd.post(new Runnable(){
      public void run(){
        Button button = mainActivity.findViewById(VIEW_ID);
        button.setBackgroundColor(INCOLOR);
      }
    });

  }


  public void moveImageView( final MyMoveImageView myImageView,Handler hnd) {

    hnd.post(new Runnable(){
      public void run(){

        // The margin values are read when run executes, so changes made to the object after
        // posting still take effect.
        ImageView image1 = mainActivity.findViewById(myImageView.imageViewId);

        ViewGroup.MarginLayoutParams param1 = (ViewGroup.MarginLayoutParams) image1.getLayoutParams();
        param1.setMargins(myImageView.left, myImageView.top, myImageView.right, myImageView.bottom);
        image1.setLayoutParams(param1);
      }
    });

  }


  public void moveImageViewDp(final MyMoveImageView myImageView,Handler hnd) {

    hnd.post(new Runnable(){
      // These field initializers run when the Runnable is created, so the margins are converted to
      // pixels at post time, unlike moveImageView.
      int left = (int) convertDp2Px(myImageView.left,mainActivity);
      int top = (int) convertDp2Px(myImageView.top,mainActivity);
      int right = (int) convertDp2Px(myImageView.right,mainActivity);
      int bottom = (int) convertDp2Px(myImageView.bottom,mainActivity);

      public void run(){
        ImageView image1 = mainActivity.findViewById(myImageView.imageViewId);

        ViewGroup.MarginLayoutParams param1 = (ViewGroup.MarginLayoutParams) image1.getLayoutParams();
        param1.setMargins(left, top, right, bottom);

        image1.setLayoutParams(param1);
      }
    });

  }

  public static float convertDp2Px(float dp, Context context){
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Example: a density of 2.0 turns 10 dp into 20 px.
    float px = dp*(metrics.density);
    return px;
  }

  public static float convertPx2Dp(int px, Context context){
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Integer px is promoted to float, so 15 px at density 2.0 gives 7.5 dp.
    float dp = px/(metrics.density);
    return dp;
  }

  public void imageViewSetVisibility(final int VIEW_ID,final boolean INFLG,Handler hnd){
    hnd.post(new Runnable(){
      public void run(){

        ImageView image2 = mainActivity.findViewById(VIEW_ID);

        if (INFLG) {
          image2.setVisibility(View.VISIBLE);
        } else {
          image2.setVisibility(View.INVISIBLE);
        }

      }
    });
  }

  //スリープのスタート
  public void sleepFlgStart(MySleep mysleep) {
    if (mysleep.sleepStartFlg) {
      // The start time is captured only on the first call after a restart; later calls keep it.
      mysleep.startTime = System.currentTimeMillis();
      mysleep.sleepStartFlg = false;

    }
    mysleep.endTime = System.currentTimeMillis();

    // The test is strict: with startTime 1000 and sleepTime 1250, sleepEnd becomes true only once
    // the clock passes 2250. It then stays true until sleepFlgReStart clears it.
    if(mysleep.startTime+mysleep.sleepTime < mysleep.endTime){
      mysleep.sleepEnd = true;
    }
  }
  //スリープのゼロリセット（関数の無限呼び出し対応）
  public void sleepFlgReStart(MySleep mysleep) {
    // This re-arms the gate, so the next sleepFlgStart captures a new start time.
    mysleep.sleepStartFlg = true;
    mysleep.sleepEnd = false;
  }

  public void timer1(MyTimerClass tm,boolean overStop,int viewId,Handler hnd) {

    if (tm.startStopFlg) {
      tm.startTime = System.currentTimeMillis();
      tm.startStopFlg = false;
    }
    tm.endTime = System.currentTimeMillis();
    // This counts up; the elapsed time is cast to int, which is enough for roughly 24 days.
    tm.intTime = (int) (tm.endTime - tm.startTime);
    tm.strTime = dataFormat.format(tm.intTime);

    if (overStop && tm.intTime > tm.maxTime) {
      // With overStop set, passing maxTime restarts the count from zero.
      tm.startTime = System.currentTimeMillis();
    }
    setTextView(tm.strTime,viewId,hnd);

  }

  public void downTimer1(MyTimerClass myTimer1Loc, MyFlg myFlgLoc, int textTimer1Loc,boolean resetFlg,boolean stopFlg,Handler hndLoc) {

    if (myTimer1Loc.startStopFlg) {
      myTimer1Loc.startTime = System.currentTimeMillis();
      myTimer1Loc.startStopFlg = false;
    }
    // Example: maxTime 30000 with 12500 ms elapsed leaves intTime 17500, shown as 00:17:500.
    myTimer1Loc.endTime = System.currentTimeMillis();
//  タイマーはミリ秒から始まるので、表示をカウントダウンにするのは無理
//  演算するしかない。
    myTimer1Loc.intTime = myTimer1Loc.maxTime - (int)(myTimer1Loc.endTime - myTimer1Loc.startTime);

    // resetFlg restarts the countdown once it goes negative; stopFlg instead ends the game and
    // clamps the value to 0. MainActivity passes reset false and stop true.
    if (resetFlg && myTimer1Loc.intTime < 0) {
      myTimer1Loc.startTime = System.currentTimeMillis();
    }
    if (stopFlg && myTimer1Loc.intTime < 0) {
      myFlgLoc.StartButton = false;
      myTimer1Loc.intTime = 0;
    }
    myTimer1Loc.strTime = dataFormat.format(myTimer1Loc.intTime);
    setTextView(myTimer1Loc.strTime,textTimer1Loc,hndLoc);

  }

  public void downTimer2(MyTimerClass myTimer1Loc,int macTimeOne,boolean resetFlg,int textTimer1Loc,Handler hndLoc) {

    if (myTimer1Loc.startStopFlg) {
      myTimer1Loc.startTime = System.currentTimeMillis();
      myTimer1Loc.startStopFlg = false;
    }
    // Unlike downTimer1, maxTime is overwritten by the argument on every call.
    myTimer1Loc.maxTime=macTimeOne;
    myTimer1Loc.endTime = System.currentTimeMillis();
//  タイマーはミリ秒から始まるので、表示をカウントダウンにするのは無理
//  演算するしかない。
    myTimer1Loc.intTime = myTimer1Loc.maxTime - (int)(myTimer1Loc.endTime - myTimer1Loc.startTime);
    // The text is built before the reset check, so on the call that restarts, the displayed value
    // comes from the pre-reset time.
    myTimer1Loc.strTime = dataFormat.format(myTimer1Loc.intTime);

    if (resetFlg && myTimer1Loc.intTime < 0) {
      myTimer1Loc.startTime = System.currentTimeMillis();
    }
    setTextView(myTimer1Loc.strTime,textTimer1Loc,hndLoc);

  }


}
