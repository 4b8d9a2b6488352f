/*
 * Holds the game's running flag and its result code.
 */
package click.nobiru.tiger_game1;

class MyFlg {
  //フラグ関係
  boolean StartButton= false;
  int clerOrOver=0;

//  0は処理中、-1はゲーム終了の場合


}
