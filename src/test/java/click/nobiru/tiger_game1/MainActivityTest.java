/*
 * Robolectric tests that start MainActivity, press its buttons and check the screen while its game
 * thread runs. The game thread posts screen updates to the main looper, so the helpers drain that
 * looper, and waitFor polls with real sleeps until a condition holds or ten seconds pass. Before
 * pressing Start, tests shorten sleepTime fields to speed play up or lengthen them to hold
 * movement still. The later tests call the game's methods directly to check its rules without
 * waiting on the thread.
 */
package click.nobiru.tiger_game1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  ActivityController<MainActivity> controller;
  MainActivity a;

  @Before
  public void setUp() {
    // setup() takes the activity through create, start and resume, so its views exist and thread1
    // is already alive when each test begins.
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    a = controller.get();
  }

  @After
  public void tearDown() {
    // The tests read this flag as "game running"; it is cleared after every test.
    a.myFlg.StartButton = false;
  }

  void idle() {
    // Robolectric does not run posted tasks by itself, so updates posted by the game thread stay
    // queued until this drains them.
    shadowOf(Looper.getMainLooper()).idle();
  }

  void click(int id) {
    a.findViewById(id).performClick();
    idle();
  }

  //ゲームスレッドが投稿した処理を流しながら、条件が成り立つのを待つ
  void waitFor(BooleanSupplier done) throws InterruptedException {
    // The 10 ms sleep gives the game thread time to run, and idle() then applies whatever it
    // posted; if ten seconds pass, the final assert fails the test.
    long end = System.currentTimeMillis() + 10000;
    idle();
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(10);
      idle();
    }
    assertTrue(done.getAsBoolean());
  }

  String text(int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  int visibility(int id) {
    return a.findViewById(id).getVisibility();
  }

  int background(int id) {
    // This only works while the background is a ColorDrawable; any other drawable throws
    // ClassCastException.
    return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
  }

  int color(int colorId) {
    return a.getResources().getColor(colorId);
  }

  int left(int id) {
    // Cats and punch images are placed by their left margin, so this value gives their position on
    // screen.
    return ((ViewGroup.MarginLayoutParams) a.findViewById(id).getLayoutParams()).leftMargin;
  }

  int catsLeft() {
    // The tests use a total above 0 to see that at least one cat has stepped off its start.
    return left(R.id.ivCara1) + left(R.id.ivCara2) + left(R.id.ivCara3) + left(R.id.ivCara4);
  }

  void startAndWaitForCountdown(int buttonId) throws InterruptedException {
    click(buttonId);
    // Before Start the timer reads "00:30:00", so a "00:29" prefix proves the countdown has ticked
    // at least once.
    waitFor(() -> text(R.id.textTimer1).startsWith("00:29"));
  }

  void waitForGameEnd() throws InterruptedException {
    // The game-over text stays empty until the game ends by damage or by the clock.
    waitFor(() -> !text(R.id.textGameOver).isEmpty());
    assertFalse(a.myFlg.StartButton);
    assertEquals(View.VISIBLE, visibility(R.id.textGameOver));
    assertEquals(View.VISIBLE, visibility(R.id.buttonContinue));
  }

  @Test
  public void launchShowsMainScreenAndStartRunsCountdown() throws InterruptedException {
    int[] ids = {R.id.textTimer1, R.id.text_damage_point, R.id.textGameOver, R.id.buttonStart,
        R.id.buttonStop, R.id.buttonContinue, R.id.buttonPanch1, R.id.buttonPanch2, R.id.buttonPanch3,
        R.id.buttonPanch4, R.id.ivPanch1, R.id.ivPanch2, R.id.ivPanch3, R.id.ivPanch4, R.id.ivCara1,
        R.id.ivCara2, R.id.ivCara3, R.id.ivCara4, R.id.adView};
    for (int id : ids) {
      assertNotNull(a.findViewById(id));
    }
    assertTrue(a.thread1.isAlive());
    // The short wait lets the game thread post the first timer text.
    Thread.sleep(50);
    idle();
    assertEquals("00:30:00", text(R.id.textTimer1));
    startAndWaitForCountdown(R.id.buttonStart);
    //画面を破棄するとゲームスレッドも終わる
    controller.destroy();
    // The join waits at most one second, so a thread that does not stop fails the next assert
    // rather than hanging the test.
    a.thread1.join(1000);
    assertFalse(a.thread1.isAlive());
  }

  @Test
  public void startResetsDamageCatsAndGameOverText() throws InterruptedException {
    // A very long sleep keeps the cats from stepping by themselves, so only Start's reset can move
    // cat 1.
    a.mySleepCaraMove.sleepTime = 100000;
    a.pointDamage = 2;
    a.myMoveImageViewCara[0].moveCnt = 3;
    // This puts cat 1 three steps out, so the reset can be seen.
    a.moveCaraParts1(0);
    a.findViewById(R.id.textGameOver).setVisibility(View.VISIBLE);
    a.findViewById(R.id.buttonContinue).setVisibility(View.VISIBLE);
    startAndWaitForCountdown(R.id.buttonStart);
    assertEquals("0", text(R.id.text_damage_point));
    assertEquals(0, a.pointDamage);
    // Cat 1 may already have taken its first step, so it can be at most one step out.
    assertTrue(left(R.id.ivCara1) <= a.oneMoveWidth);
    assertEquals(View.INVISIBLE, visibility(R.id.textGameOver));
    assertEquals(View.INVISIBLE, visibility(R.id.buttonContinue));
  }

  @Test
  public void punchButtonsCycleGreenYellowRed() throws InterruptedException {
    // With 50 ms between colour changes, the loop soon sees all three colours on button 1.
    a.mySleepAttackButtonColor.sleepTime = 50;
    click(R.id.buttonStart);
    Set<Integer> seen = new HashSet<>();
    waitFor(() -> {
      seen.add(background(R.id.buttonPanch1));
      return seen.size() == 3;
    });
    assertEquals(Set.of(color(R.color.green), color(R.color.colorYellow3), color(R.color.colorRed3)), seen);
  }

  @Test
  public void catsStepRightAndOneAtTheEndAddsDamage() throws InterruptedException {
    // With 20 ms steps, cats soon reach the end and score damage.
    a.mySleepCaraMove.sleepTime = 20;
    click(R.id.buttonStart);
    waitFor(() -> catsLeft() > 0);
    waitFor(() -> !text(R.id.text_damage_point).equals("0"));
  }

  @Test
  public void punchShowsAtItsColourColumnAndSendsTheCatThereBack() throws InterruptedException {
    a.mySleepCaraMove.sleepTime = 100000;
    a.mySleepAttackButtonColor.sleepTime = 100000;
    click(R.id.buttonStart);
    //最初の色替えと最初の一歩が済むまで待つ
    waitFor(() -> background(R.id.buttonPanch3) == color(R.color.colorRed3) && catsLeft() > 0);
    // Red is the third colour, so the punch lands in column 3, where cat 3 is placed.
    a.myMoveImageViewCara[2].moveCnt = 3;
    click(R.id.buttonPanch3);
    assertEquals(View.VISIBLE, visibility(R.id.ivPanch3));
    assertEquals(3 * a.oneMoveWidth, left(R.id.ivPanch3));
    assertEquals(0, a.myMoveImageViewCara[2].moveCnt);
    // The hit sends cat 3 back to step 0 and its margin back to 0.
    assertEquals(0, left(R.id.ivCara3));
  }

  @Test
  public void threeDamagePointsEndTheGame() throws InterruptedException {
    // With 10 ms steps, damage builds fast until three points end the game.
    a.mySleepCaraMove.sleepTime = 10;
    click(R.id.buttonStart);
    waitForGameEnd();
    assertEquals("3", text(R.id.text_damage_point));
    assertEquals(a.getString(R.string.gameOver), text(R.id.textGameOver));
    assertEquals(color(R.color.colorRed), background(R.id.textGameOver));
  }

  void playUntilTheCountdownRunsOut() throws InterruptedException {
    a.mySleepCaraMove.sleepTime = 100000;
    click(R.id.buttonStart);
    // The cats are held still, so no damage is scored and the short countdown ends the game as a
    // clear.
    a.myTimer1.maxTime = 300;
    waitForGameEnd();
  }

  @Test
  public void outlastingTheCountdownClearsTheGame() throws InterruptedException {
    playUntilTheCountdownRunsOut();
    assertEquals(a.getString(R.string.game_clear), text(R.id.textGameOver));
    assertEquals(color(R.color.colorPrimary), background(R.id.textGameOver));
  }

  @Test
  public void continueStartsANewGame() throws InterruptedException {
    playUntilTheCountdownRunsOut();
    startAndWaitForCountdown(R.id.buttonContinue);
    assertEquals(View.INVISIBLE, visibility(R.id.textGameOver));
    assertEquals(View.INVISIBLE, visibility(R.id.buttonContinue));
  }

  void assertButtonStopsTheGame(int buttonId) throws InterruptedException {
    startAndWaitForCountdown(R.id.buttonStart);
    click(buttonId);
    Thread.sleep(50);
    idle();
    String shown = text(R.id.textTimer1);
    // If the game were still running, the timer text would change within these 200 ms.
    Thread.sleep(200);
    idle();
    assertEquals(shown, text(R.id.textTimer1));
    assertFalse(a.myFlg.StartButton);
  }

  @Test
  public void stopStopsTheGame() throws InterruptedException {
    assertButtonStopsTheGame(R.id.buttonStop);
  }

  @Test
  public void clearStopsTheGame() throws InterruptedException {
    assertButtonStopsTheGame(R.id.buttonClear);
  }

  @Test
  public void settingsOpensFromARunningGameAndReturnGivesAWorkingMainScreen() throws InterruptedException {
    startAndWaitForCountdown(R.id.buttonStart);
    a.findViewById(R.id.buttonSettei).performClick();
    //押す前にゲームスレッドが投稿した分は、実機では画面が替わる前に流れるので捨てる
    while (a.thread1.getState() != Thread.State.TIMED_WAITING) {
      Thread.sleep(1);
    }
    a.handler.removeCallbacksAndMessages(null);
    Thread.sleep(100);
    idle();
    // The settings layout has replaced the main one, so timer views are gone until Return is
    // pressed.
    assertNotNull(a.findViewById(R.id.buttonWebSite));
    assertNull(a.findViewById(R.id.textTimer1));
    click(R.id.buttonReturn);
    startAndWaitForCountdown(R.id.buttonStart);
  }

  @Test
  public void webSiteButtonOpensTheSite() {
    click(R.id.buttonSettei);
    click(R.id.buttonWebSite);
    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://game-site.example/", intent.getDataString());
  }

  //ゲームのルール

  @Test
  public void colourIndexThreeShowsRedAndTheCycleWraps() {
    // A cycleCnt of 3 leaves button 1 on colour index 2 (red), and button 2 wraps round to green.
    a.colorData.cycleCnt = 3;
    a.buttonColorChange(a.myColor, a.colorData);
    idle();
    assertEquals(color(R.color.colorRed3), background(R.id.buttonPanch1));
    assertEquals(2, a.myColor[0].currentColor);
    assertEquals(color(R.color.green), background(R.id.buttonPanch2));
  }

  @Test
  public void catAtTheEndCountsOncePerPassAndStartsAgain() {
    for (MyMoveImageView cara : a.myMoveImageViewCara) {
      cara.moveCnt = a.caraMaxSteps;
    }
    // Both calls see all four cats at the end, but the total is 4, not 8, so each cat scores only
    // once per pass.
    a.fncPoint(a.myMoveImageViewCara);
    a.fncPoint(a.myMoveImageViewCara);
    assertEquals(4, a.pointDamage);
    // moveCara sends at least one cat back to 0; the loop finds it.
    a.moveCara();
    int reset = 0;
    while (a.myMoveImageViewCara[reset].moveCnt != 0) {
      reset++;
    }
    a.fncPoint(a.myMoveImageViewCara);
    a.myMoveImageViewCara[reset].moveCnt = a.caraMaxSteps;
    // Only the cat that started again reaches the end, so the total rises from 4 to 5.
    a.fncPoint(a.myMoveImageViewCara);
    idle();
    assertEquals("5", text(R.id.text_damage_point));
  }

  @Test
  public void randomNumbersDifferWithinAMillisecondAndSkipTheExcludedValue() {
    Set<Integer> picks = new HashSet<>();
    for (int i = 0; i < 100; i++) {
      // With a million possible values, 100 picks give more than 50 distinct values only if calls
      // within the same millisecond don't repeat.
      picks.add(a.myRand.getRandHanni(0, 1000000));
    }
    assertTrue(picks.size() > 50);
    Set<Integer> first = new HashSet<>();
    Set<Integer> second = new HashSet<>();
    for (int i = 0; i < 50; i++) {
      // With these arguments, both slots give only 1, 3 or 4 in 50 draws, so 2 is always skipped.
      int[] picked = a.myRand.getRandsJyogai(2, 1, 4, 2);
      first.add(picked[0]);
      second.add(picked[1]);
    }
    assertEquals(Set.of(1, 3, 4), first);
    assertEquals(Set.of(1, 3, 4), second);
  }

  @Test
  public void punchMissesACatOnAnotherColumn() {
    // Colour index 1 puts the punch in column 2, but cat 2 is at step 1, so it keeps its place.
    a.myColor[1].currentColor = 1;
    a.myMoveImageViewCara[1].moveCnt = 1;
    click(R.id.buttonPanch2);
    assertEquals(2 * a.oneMoveWidth, left(R.id.ivPanch2));
    assertEquals(1, a.myMoveImageViewCara[1].moveCnt);
  }

  @Test
  public void gameOverIsNotTakenForGameClear() {
    a.pointDamage = a.maxDamage;
    // Game over comes first, and the later clear call must not overwrite its text.
    a.fncGameOver();
    a.fncGameClear(a.myFlg);
    idle();
    assertEquals(a.getString(R.string.gameOver), text(R.id.textGameOver));
  }
}
