package click.nobiru.tiger_game1;

/**
 * myNum offsets this button in the color cycle. currentColor (0 to 2) picks both its color and the
 * punch step currentColor+1.
 */
class MyColor {
  //パンチ関係
 int myViewId = 0;//  button1のID
  int myNum = 0;

  int currentColor =0;//  現在の色を保管
}
