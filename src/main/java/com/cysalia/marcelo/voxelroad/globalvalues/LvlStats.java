/*
 * Packs a level's state and difficulty into one int. compareSet merges new progress into a stored
 * value, keeping the higher state and, for states above 1, the higher difficulty.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

// state is kept in the high byte, difficulty in the low byte
public class LvlStats {
    public static boolean hasDiamond(int value){
        return getState(value) == GameConfigs.PASSADOCDIAMANTE;
    }
    public static int getState(int value){
        int sta = value & 0xFF000000;
        return sta >> 24;
    }
    public static int getDificulty(int value){
        return value & 0x000000FF;
    }
    /**
     * States 0 and 1 clear the difficulty byte. For example, src (2<<24)|3 with dif 4 and state 4
     * gives (4<<24)|4.
     */
    public static int compareSet(int src, int dif, int state){
        int dstate = LvlStats.getState(src);
        int ddif = LvlStats.getDificulty(src);
        int ret = src;
        if(state > dstate){
            if(state == 0 || state ==1){
                ret = state << 24;
            }else{
                ret = (state << 24) | (getDificulty(src));
            }
        }
        if(dif > ddif){
            int stat = getState(ret);
            if(stat == 0 || stat ==1){
                ret = stat << 24;
            }else{
                ret = (stat << 24) | dif;
            }
        }
        return ret;
    }
}
