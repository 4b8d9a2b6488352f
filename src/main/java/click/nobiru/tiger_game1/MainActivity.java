/*
 * Runs a timed game in which four character images step right at random while each row's punch
 * button cycles its background among three colors. Tapping a button shows a punch image at the
 * column for the button's current color, and a character standing in that column goes back to the
 * start. A background thread polls about every 10 ms and, while StartButton is set, runs syori1,
 * which drives the countdown, color cycle, movement, scoring and the end checks. Click handlers on
 * the UI thread reset or flip the same fields that loop reads. Every view change goes through
 * MyCommon1 helpers that post to the main-thread handler.
 */
package click.nobiru.tiger_game1;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

//  スレッドを使う場合は、スレッドからメインスレッドの画面をいじる為に、Handlerを使う。
    Handler handler = new Handler();
    MyRand myRand=new MyRand();

    public SimpleDateFormat dataFormat = new SimpleDateFormat("mm:ss:SS", Locale.JAPAN);

  /**
   * MyCommon1's constructor casts this context to MainActivity to look views up later.
   */
  MyCommon1 myCommon1 = new MyCommon1(this);


  //タイマー用変数
  MyTimerClass myTimer1 = new MyTimerClass();
  MyFlg myFlg = new MyFlg();

  Thread thread1;

  ////////////////////////////////////////////////////////////////////////////////////////////////////
    long sleepTime = 2500;





    /**
     * A fresh MySleep has sleepStartFlg false and startTime 0, so startTime+sleepTime is already
     * in the past. The first color change and the first move therefore fire on the first game
     * tick.
     */
    MySleep mySleepAttackButtonColor = new MySleep();
  MySleep mySleepCaraMove = new MySleep();

  ////////////////////////////////////////////////////////////////////////////////////////////////////

  int caraNum=4;
  /**
   * A character scores once its moveCnt reaches this value; moveCara wraps any value above it back
   * to 0.
   */
  int caraMaxSteps=4;
  int maxDamage=3;

  MyMoveImageView[] myMoveImageViewPanch=new MyMoveImageView[caraNum];
  MyMoveImageView[] myMoveImageViewCara=new MyMoveImageView[caraNum];

  MyColor[] myColor = new MyColor[caraNum];
  ColorData colorData=new ColorData();


  //テキストボタン、イメージボタンのサイズ設定（見た目）
  int oneMoveWidth;

    Button buttonStart;
    Button buttonStop;

  //ゲーム独自変数
  int pointDamage = 0;
  TextView textTimer1;


    ////////////////////////////////////////////////////////////////////////////////////////////////////
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    myInit();
    startThread();
  }
    ////////////////////////////////////////////////////////////////////////////////////////////////////

  public void setViewId(){
    //色変更用オブジェクト作成用
    textTimer1 = findViewById(R.id.textTimer1);

      buttonStart=findViewById(R.id.buttonStart);
      buttonStop=findViewById(R.id.buttonStop);

    int i=0;
    // myNum = i offsets each button by one step in the color cycle, so neighbouring rows show
    // different colors at the same time.
    for(i=0;i<caraNum;i++)
    {
        myColor[i]=new MyColor();
        myColor[i].myNum=i;
        myMoveImageViewPanch[i]=new MyMoveImageView();
        myMoveImageViewCara[i]=new MyMoveImageView();
    }

    myColor[0].myViewId = R.id.buttonPanch1;
    myColor[1].myViewId = R.id.buttonPanch2;
    myColor[2].myViewId = R.id.buttonPanch3;
    myColor[3].myViewId = R.id.buttonPanch4;

    // trgetNum is the modulus in buttonColorChange. Only color[0..2] are filled here, and
    // buttonColorChange folds index 3 onto 2, so color[3] is never read.
    colorData.trgetNum=caraNum;
    mySleepAttackButtonColor.sleepTime=sleepTime;
    mySleepCaraMove.sleepTime=sleepTime/2;

    Resources res1=getResources();
    colorData.color[0]=res1.getColor(R.color.green);
    colorData.color[1]=res1.getColor(R.color.colorYellow3);
    colorData.color[2]=res1.getColor(R.color.colorRed3);

    //テキストボタンのサイズを取得
    oneMoveWidth = (int)res1.getDimension(R.dimen.maginLeft1);

    myMoveImageViewPanch[0].imageViewId=R.id.ivPanch1;
    myMoveImageViewPanch[1].imageViewId=R.id.ivPanch2;
    myMoveImageViewPanch[2].imageViewId=R.id.ivPanch3;
    myMoveImageViewPanch[3].imageViewId=R.id.ivPanch4;

    myMoveImageViewCara[0].imageViewId=R.id.ivCara1;
    myMoveImageViewCara[1].imageViewId=R.id.ivCara2;
    myMoveImageViewCara[2].imageViewId=R.id.ivCara3;
    myMoveImageViewCara[3].imageViewId=R.id.ivCara4;

    // Each character and the punch in its row share the same top margin, so a punch lands on that
    // row's line.
    myMoveImageViewCara[0].top=(int)res1.getDimension(R.dimen.maginTop1);
    myMoveImageViewCara[1].top=(int)res1.getDimension(R.dimen.maginTop2);
    myMoveImageViewCara[2].top=(int)res1.getDimension(R.dimen.maginTop3);
    myMoveImageViewCara[3].top=(int)res1.getDimension(R.dimen.maginTop4);

    myMoveImageViewPanch[0].top=(int)res1.getDimension(R.dimen.maginTop1);
    myMoveImageViewPanch[1].top=(int)res1.getDimension(R.dimen.maginTop2);
    myMoveImageViewPanch[2].top=(int)res1.getDimension(R.dimen.maginTop3);
    myMoveImageViewPanch[3].top=(int)res1.getDimension(R.dimen.maginTop4);
  }

  //////////////////////////////////////////////////////////////////////////////

  public void startThread(){
    // This worker thread is the only caller of syori1, so the game logic runs off the UI thread
    // and reaches views only through handler posts.
    thread1 = new Thread(new Runnable() {
      public void run() {
        while(!isDestroyed()){   //画面が破棄されるまで繰り返す
            mySleep(10);
          // The sleep comes before the check, so the loop yields about 10 ms even when no game is
          // running.
          if(myFlg.StartButton){//スタートボタンが押された時
            syori1();
          }

        }
      }
    });
    thread1.start();
  }





////////////////////////////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  public void syori1(){//１０ミリ秒毎の繰り返し処理

    //ゲーム用

//    色変化処理
//    色処理の為、色変化の速度を調整できるようにする必要あり
//    色変化の頻度を調整する

    myCommon1.downTimer1(myTimer1, myFlg,R.id.textTimer1, false, true,handler);

    // syori1 runs this order each tick: countdown (downTimer1 with stopFlg true clears StartButton
    // at zero), color cycle, movement, scoring, game over, then game clear. Game over runs before
    // clear so that clerOrOver is already -1 when clear checks it.
    controlPanchButtonColor(mySleepAttackButtonColor,myFlg);/*色変化処理*/
//色処理ここまで

//キャラ移動処理
//キャラ移動の速度を調整できるようにする必要あり
  controlCaraMove(mySleepCaraMove);
//キャラ移動処理はここまで

//  ポイントカウント処理
//  キャラを一定時間移動させたら、ポイントをアップさせる
  fncPoint(myMoveImageViewCara);
//ポイントカウント処理ここまで

//  ゲームオーバー処理
  fncGameOver();
//  ゲームオーバー処理ここまで


////////////////////////////////////////////////////////////////////////////////////////////////////
//  画面上の操作で、クリックイベントが設定されている物は、xmlファイルから設定する。
////////////////////////////////////////////////////////////////////////////////////////////////////
//  ゲームクリア処理
fncGameClear(myFlg);
//  ゲームクリア処理ここまで

////////////////////////////////////////////////////////////////////////////////////////////////////
  }//１０ミリ毎に呼び出される関数の終わり


 public void  fncGameClear(MyFlg myFlg2){

   // In a tick, StartButton is false here when, for example, downTimer1 has run the time out; a
   // game over in the same tick set clerOrOver to -1, which suppresses the clear text.
   if(myFlg2.StartButton==false  && myFlg2.clerOrOver==0)
   {
     myCommon1.textViewSetVisibility(R.id.textGameOver,true,handler);
     myCommon1.textViewSetVisibility(R.id.buttonContinue,true,handler);
     Resources res1=getResources();
     myCommon1.setTextViewColor(R.id.textGameOver,res1.getColor(R.color.colorPrimary),handler);
     String setString;
     setString=getString(R.string.game_clear);
     myCommon1.setTextView(setString,R.id.textGameOver,handler);
   }

 }

  public void fncPoint(MyMoveImageView[] inMyMoveImageViewCara){

    int i=0;
    for(i=0;i<caraNum;i++){
      // Going back to 0, whether by wrap or by a hit, re-arms the character so it can score again
      // on its next trip.
      if(inMyMoveImageViewCara[i].moveCnt==0){
        inMyMoveImageViewCara[i].pointFlg=false;
      }
      // pointFlg makes each trip count once even though moveCnt can stay at caraMaxSteps for
      // several ticks.
      if(inMyMoveImageViewCara[i].moveCnt>=caraMaxSteps && inMyMoveImageViewCara[i].pointFlg==false){
        inMyMoveImageViewCara[i].pointFlg=true;
        pointDamage++;
        myCommon1.setTextView(String.valueOf(pointDamage), R.id.text_damage_point,handler);
      }
    }

  }

  public void fncGameOver(){

    // With maxDamage 3, the third character to reach the end stops the game.
    if(pointDamage >= maxDamage){
      myFlg.StartButton=false;
      myFlg.clerOrOver=-1;
      myCommon1.buttonSetVisibility(R.id.buttonContinue,true,handler);
      myCommon1.textViewSetVisibility(R.id.textGameOver,true,handler);
      Resources res1=getResources();

      myCommon1.setTextViewColor(R.id.textGameOver,res1.getColor(R.color.colorRed),handler);
      String setString;
      setString=getString(R.string.gameOver);
      myCommon1.setTextView(setString,R.id.textGameOver,handler);
    }

  }

  //  ボタン色を変化させること。スリープ終了をチェックして色を変える。
    public void controlPanchButtonColor(MySleep mySleepAttackButtonColorLoc,MyFlg myFlgLoc){
      // sleepFlgStart only sets sleepEnd; the body below must call sleepFlgReStart, or the colors
      // would change on every 10 ms tick.
      myCommon1.sleepFlgStart(mySleepAttackButtonColorLoc);
      if(mySleepAttackButtonColorLoc.sleepEnd) {

        // The colors are computed from cycleCnt before it is incremented, and buttonColorChange's
        // reset runs before the increment. The counts used run 0,1,2,3,4,1,2,3,4,…, and 4 gives
        // the same pattern as 0.
        buttonColorChange(myColor, colorData);
        myCommon1.sleepFlgReStart(mySleepAttackButtonColorLoc);

        colorData.cycleCnt++;

        // Every punch image is hidden on each color change, so a shown punch stays visible for at
        // most one interval.
        iracePanch();
      }
    }

    public void iracePanch(){
      myCommon1.imageViewSetVisibility(myMoveImageViewPanch[0].imageViewId, false,handler);
      myCommon1.imageViewSetVisibility(myMoveImageViewPanch[1].imageViewId, false,handler);
      myCommon1.imageViewSetVisibility(myMoveImageViewPanch[2].imageViewId, false,handler);
      myCommon1.imageViewSetVisibility(myMoveImageViewPanch[3].imageViewId, false,handler);
    }


    public void buttonColorChange(MyColor[] inMyColorLoc, ColorData inColorDataLoc)
    {
      int j=0;
      int k = 0;
      for(j=0;j<caraNum;j++)
      {
        // Example: myNum 2 with cycleCnt 1 gives (2+1)%4 = 3, which the next line turns into 2.
        k=(inMyColorLoc[j].myNum+inColorDataLoc.cycleCnt)%inColorDataLoc.trgetNum;
        if(k==3)k=2;
        // currentColor, always 0..2, decides both the punch column and the hit column in dispPanch
        // and cheackAtari.
        inMyColorLoc[j].currentColor=k;
        myCommon1.setButtonColor(inMyColorLoc[j].myViewId, inColorDataLoc.color[k],handler);
      }
      if(inColorDataLoc.cycleCnt>=inColorDataLoc.trgetNum)inColorDataLoc.cycleCnt=0;
    }

  public void controlCaraMove(MySleep mySleepCaraMoveLoc){
    myCommon1.sleepFlgStart(mySleepCaraMoveLoc);
    if (mySleepCaraMoveLoc.sleepEnd) {
      myCommon1.sleepFlgReStart(mySleepCaraMoveLoc);
      moveCara();
    }
  }

  public void moveCara() {
    int randChar=0;
    // getRandHanni is inclusive at both ends, so any of rows 0..3 may be picked, the same one
    // several times in a row.
    randChar=myRand.getRandHanni(0,caraNum-1);
    myMoveImageViewCara[randChar].moveCnt++;
    // moveCnt runs 0..4. A character at 4 that is picked again goes to 5 and is reset to 0, back
    // at the start without being hit.
    if(myMoveImageViewCara[randChar].moveCnt > caraMaxSteps){
      myMoveImageViewCara[randChar].moveCnt=0;
    }
    moveCaraParts1(randChar);
  }

  public void moveCaraParts1(final int randChar){
    // Example: moveCnt 3 sets the left margin to 3 × oneMoveWidth; top comes from setViewId.
    myMoveImageViewCara[randChar].left = myMoveImageViewCara[randChar].moveCnt * oneMoveWidth;
    myCommon1.moveImageView(myMoveImageViewCara[randChar],handler);
  }

  public void moveCaraCler(View view){
    final int randChar;
    // The view's tag must parse as the row index 0..3, or parseInt or the array access throws.
    randChar=Integer.parseInt(view.getTag().toString());
    myMoveImageViewCara[randChar].moveCnt=0;
    moveCaraParts1(randChar);
  }

  public void onClickPanch(View view) {
      // The punch is drawn before the hit test, so it shows even on a miss.
      dispPanch(view);
      if(cheackAtari(view)){
        moveCaraCler(view);
      }
    }

//    パンチと猫が同じ位置だと消滅する。
    public boolean cheackAtari(View view){
      final int trgetTag;
      trgetTag = Integer.parseInt(view.getTag().toString());
      // Color index 0..2 maps to hit column 1..3; a character at column 0 or 4 cannot be hit.
      int almCount=myColor[trgetTag].currentColor+1;

      // Example: a yellow button has currentColor 1, so almCount is 2 and only a character at
      // moveCnt 2 is sent back.
      if(myMoveImageViewCara[trgetTag].moveCnt == almCount){
        return true;
      }else{
        return false;
      }
    }

    public void dispPanch(final View view){
      final int trgetTag;

      trgetTag= Integer.parseInt(view.getTag().toString());

      // The punch is placed in the same column that cheackAtari tests, currentColor+1 steps from
      // the left.
      myMoveImageViewPanch[trgetTag].left=oneMoveWidth*(myColor[trgetTag].currentColor+1);
      dispGazou(view,myMoveImageViewPanch[trgetTag]);
    }

  //画像を表示して、指定の位置に移動するメソッド。
    public void dispGazou(final View ivView,final MyMoveImageView myMoveImageViewLoc){
        myCommon1.imageViewSetVisibility(myMoveImageViewLoc.imageViewId, true,handler);
        myCommon1.moveImageView(myMoveImageViewLoc,handler);

    }

    public void reStartInit(){
    //  値初期化
      pointDamage = 0;
      // A new MyFlg starts with StartButton false and clerOrOver 0, which re-enables the clear
      // check. The loop picks it up because syori1 reads the field anew on each tick.
      myFlg=new MyFlg();
      myCommon1.setTextView("0", R.id.text_damage_point,handler);

      int i=0;
      for(i=0;i<caraNum;i++)
      {
        myMoveImageViewCara[i].moveCnt = 0;
        myColor[i].currentColor = 0;
        // Each character is redrawn at left 0 at once, not on its next random move.
        moveCaraParts1(i);
      }

      myCommon1.buttonSetVisibility(R.id.buttonContinue,false,handler);
      myCommon1.textViewSetVisibility(R.id.textGameOver,false,handler);
  //  値初期化ここまで
    }

  //スタートボタンを押したときの処理
  public void onClickBStart(View view) {
      timerInit();
      reStartInit();
      // StartButton is set last so the loop's first tick sees the reset timer and counters.
      myFlg.StartButton=true;
  }

  public void timerInit(){
    // 30 × 1000 ms gives a 30-second countdown.
    myTimer1.maxTime=30*1000;
    // The flag makes downTimer1 capture a fresh start time on its next call.
    myTimer1.startStopFlg=true;
  }

  //ストップボタンを押したときの処理
  public void onClickBStop(View view) {
// The flag makes a later run capture a fresh start time, and clearing StartButton stops the game
// ticks.
myTimer1.startStopFlg=true;
    myFlg.StartButton=false;
  }

  //クリアボタンを押したときの処理
  public void onClickBClear(View view) {
    myFlg.StartButton=false;
  }

    ////////////////////////////////////////////////////////////////////////////////////////////////////


public void myInit(){
    // The layout must be set before setViewId and the ad code look up views by id. Calling this
    // again rebuilds the per-row objects.
    setContentView(R.layout.activity_main);
    //初期化処理
    dispAmazonAd();

    setViewId();
}

  public void mySleep(int msecTime){
    try {
      Thread.sleep(msecTime);
    } catch (InterruptedException e) {
      // An interrupt is only logged; the loop goes on with the next iteration.
      Log.v("loadFile", "error");
    }
  }

  //設定画面の「戻る」ボタンが押された時の処理
  public void onClickReturnToMain(View view) {
    // The main layout is re-inflated and setViewId creates new row, color and image objects, so
    // earlier moveCnt and currentColor values are dropped.
    myInit();
  }
//設定画面の「アプリ終了」ボタンが押された時の処理
  public void onClickApEnd(View view) {
    this.onDestroy();
    System.exit(-1);
  }
  public void onClickSettei(View view) {
    // The game is stopped first so the loop stops posting changes to views of the main layout.
    onClickBStop(view);
//    この処理でlayout/settei.xml画面に移動する
    setContentView(R.layout.settei);
  }

//################################################################################################//
//  広告を出す処理
  public void dispAmazonAd(){
  //広告表示
    MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");//アプリID

    AdView mAdView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    // The ad view is looked up in the layout set just before this call in myInit.
    mAdView.loadAd(adRequest);
  }
//  広告を出す処理
//################################################################################################//

  //「ホームページを開く」ボタンを押した時
  public void onClickOpenWebSite(View view) {
    // ACTION_VIEW with an http URI lets the system pick an app such as a browser to open the page.
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game-site.example/"));
    startActivity(i);
  }
////////////////////////////////////////////////////////////////////////////////////////////////////


}//アプリ全体
