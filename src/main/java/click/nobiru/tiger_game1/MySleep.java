package click.nobiru.tiger_game1;

/**
 * Holds the state of a polled interval gate for sleepFlgStart.
 */
class MySleep {
  boolean sleepStartFlg = false;
  boolean sleepEnd = false;
  long startTime = 0;
  long endTime = 0;
  long sleepTime = 0;
}
