package click.nobiru.tiger_game1;

/**
 * Only color[0] to color[2] are filled; buttonColorChange folds index 3 onto 2, so color[3] is
 * never read.
 */
class ColorData {
  //色変化関係
  int[] color = new int[4];//  変化色
  int cycleCnt = 0;        //  色の変化をカウント
  int trgetNum = 0;        //　変化する色数
}
