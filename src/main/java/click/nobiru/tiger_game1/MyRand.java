/*
 * Random integer helpers, each making a fresh Random. getRands and getRandsJyogai redraw any
 * duplicate, or the excluded value, so each finishes only if the range holds enough distinct
 * values, and iniVal must be at least 1.
 */
package click.nobiru.tiger_game1;

import java.util.Random;

public class MyRand {
  public int getRand(int max){
    return new Random().nextInt(max) + 1;
  }

  public int getTyuuouNam(int min, int max){
    // The upper bound passed is max-min, so (2, 10) draws from 2..8.
    return getRandHanni(min, max - min);
  }

  public int getRandHanni(int min, int max){
    // Both bounds are inclusive: (0, 3) draws from 0..3.
    return new Random().nextInt(max + 1 - min) + min;
  }

  public int getRandJyogai(int jyogai, int min,int max){
    Random random=new Random();
    int lineLength=max+1-min;
    int int1=random.nextInt(lineLength) + min;
    while(true){
      if(int1!=jyogai){
        return int1;
      }
      else{
        int1=random.nextInt(lineLength) + min;
        continue;
      }
    }
  }

  public int[]  getRands(final  int iniVal,final int min, final int max){
    int[] val1=new int[iniVal];
    Random random=new Random();
    int lineLength=max+1-min;

    val1[0]=random.nextInt(lineLength) + min;
    int k=0;
    int i;
    for (i=1;i<iniVal;i++){

      val1[i] = random.nextInt(lineLength) + min;
      for(k=0;k<i;k++){

        if(val1[i] == val1[k]){
          // The i-- cancels the loop's i++, so the same slot is drawn again.
          i--;
          break;
        }

      }
    }
    return val1;
  }

  public int[]  getRandsJyogai(final  int iniVal,int min, int max,int jyogai){
    int[] val1=new int[iniVal];
    Random random=new Random();
    int lineLength=max+1-min;

    val1[0]=getRandJyogai(jyogai,min,max);
    int k=0;
    int i;
    for (i=1;i<iniVal;i++){

      val1[i] = random.nextInt(lineLength) + min;
      for(k=0;k<i;k++){

        if(val1[i] == val1[k]){
          i--;
          break;
        }
        if(val1[i] ==jyogai){
          i--;
          break;
        }

      }
    }
    return val1;
  }
}
