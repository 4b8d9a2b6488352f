package click.nobiru.tiger_game1;

/**
 * Holds the margins, step count and scoring state for a moved image.
 */
class MyMoveImageView {
  int imageViewId = 0;
  int left = 0;
  int top = 0;
  int right = 0;
  int bottom = 0;
  int moveCnt = 0;
  boolean pointFlg = false;

}
