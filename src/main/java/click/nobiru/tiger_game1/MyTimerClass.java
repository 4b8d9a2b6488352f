package click.nobiru.tiger_game1;

/**
 * Holds start and end times, remaining milliseconds, text and limit for timers.
 */
class MyTimerClass {
  //タイマー用変数
  boolean startStopFlg = false;
  long startTime = 0;
  long endTime = 0;
  int intTime = 0;
  String strTime = "";
  int maxTime = 0;
}
