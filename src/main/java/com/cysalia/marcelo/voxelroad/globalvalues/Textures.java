/*
 * Holds the integer texture ids for track blocks, the effect bands that encode wet, reflective and
 * transparent variants as fixed offsets, and a per-seed substitution table that remaps ids when a
 * level is drawn. setTextures(seed) fills the shared static texture_map from a seeded Random, so
 * it must run before getFaseTexture or getFaseTexture_esp; until then every lookup reads 0.
 * getFaseTexture strips an id's effect band using the same range tests as getIdPuro, swaps the
 * base id through the table (or through noise for the white palette cell), then restores a band.
 * The remaining static helpers classify ids by band or family and give each id a row, a column and
 * a sound.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

import android.util.SparseIntArray;

import com.cysalia.marcelo.voxelroad.utils.OpenSimplexNoise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All members are static, and texture_map is the only mutable state, so every caller shares one
 * substitution table at a time.
 */
public class Textures {

    /**
     * Base ids are small integers; getLinha and getColuna place each one at a row and column, and
     * getSound gives it a sound, with ids that have no case falling to each switch's default.
     */
    public static final int no_text = 0;
    public static final int finish_line = 1;
    public static final int finish_tunnel = 2;
    public static final int lava = 3;
    public static final int magnetic = 4;
    public static final int chaometal = 5;
    public static final int cautiombox = 6;
    public static final int aerolito1 = 7;
    public static final int aerolito2 = 8;
    public static final int madeiratabua = 9;
    public static final int madeiracrua = 10;
    public static final int grama= 11;
    public static final int aluminio = 12;
    public static final int ice = 13;
    public static final int nether1 = 14;
    public static final int nether2 = 15;
    public static final int nether3 = 16;
    public static final int nether4 = 17;
    public static final int nether5 = 18;
    public static final int nether6 = 19;
    public static final int glass1 = 20;
    public static final int glass2 = 21;
    public static final int glass3 = 22;
    public static final int glass4 = 23;
    public static final int glass5 = 24;
    public static final int glass6 = 25;
    public static final int trilhometal1 = 26;
    public static final int trilhometal2 = 27;
    public static final int trilhometal3 = 28;
    public static final int trilhometal4 = 29;
    public static final int trilhometal5 = 30;
    public static final int trilhometal6 = 31;
    public static final int cubic1 = 32;
    public static final int cubic2 = 33;
    public static final int cubic3 = 34;
    public static final int cubic4 = 35;
    public static final int cubic5 = 36;
    public static final int cubic6 = 37;
    public static final int xadrez1 = 38;
    public static final int xadrez2 = 39;
    public static final int xadrez3 = 40;
    public static final int xadrez4 = 41;
    public static final int xadrez5 = 42;
    public static final int xadrez6 = 43;
    public static final int fineglass1 = 44;
    public static final int fineglass2 = 45;
    public static final int fineglass3 = 46;
    public static final int fineglass4 = 47;
    public static final int fineglass5 = 48;
    public static final int fineglass6 = 49;
    public static final int carpet1 = 50;
    public static final int carpet2 = 51;
    public static final int carpet3 = 52;
    public static final int carpet4 = 53;
    public static final int carpet5 = 54;
    public static final int carpet6 = 55;
    public static final int magneticsymbol = 56;
    public static final int trilhometal7 = 57;
    public static final int chaometal2 = 58;
    public static final int castle1 = 59;
    public static final int invisible = 60;
    /**
     * No constant uses 61, and newmetal (62) is declared further down among the band constants.
     */
    public static final int tapete1 = 63;
    public static final int tapete2 = 64;
    public static final int tapete3 = 65;
    public static final int tapete4 = 66;
    public static final int tapete5 = 67;
    public static final int terra = 68;
    public static final int trilhometal8 = 69;
    public static final int meteor1 = 70;
    public static final int meteor2 = 71;
    public static final int meteor3 = 72;
    public static final int fosforescente = 73;
    public static final int congelante = 74;

    /**
     * Effect bands: an id in [wetstart, wetNRefstart) is a wet variant of id - wetstart, and each
     * following start opens another 2048-wide band up to fimtranspstart, e.g. refstart + glass3 =
     * 6144 + 22 = 6166 is reflective glass3. getIdPuro strips the band; reflects, escorrega and
     * fullytransp test it.
     */
    public static final int wetstart = 2048;
    public static final int wetNRefstart = 4096;
    public static final int refstart = 6144;
    public static final int wetNtranspstart = 8192;
    public static final int transpstart = 10240;
    public static final int fimtranspstart = 12288;
    /**
     * Palette ids run upward from vgacolors in rows of 16; setTextures remaps rows 0 to 7 through
     * their start ids 1024, 1040, ... 1136, and getBranco is the last cell, 1151.
     */
    public static final int vgacolors = 1024;
    public static final int newmetal = 62;

    /**
     * Substitution table from a base id, or a palette row start, to the id drawn in its place;
     * SparseIntArray.get returns 0 for a missing key, which getFaseTexture reads as no
     * substitution.
     */
    private static SparseIntArray texture_map = new SparseIntArray();

    //texturas custom-random



    private static void setAltCor(int t1, int t2, int t3, int t4, int t5, int t6,
                                  int c1, int c2, int c3, int c4, int c5, int c6,
                                  boolean ref_chance, boolean transp_chance, int[] cordest) {
        // Maps the six ids t1..t6 of one family onto the six destination ids in cordest, with
        // c1..c6 choosing which destination slot (1 to 6) each takes; a choice outside 1..6 keeps
        // the same position, e.g. c3 = 0 leaves cor3 = cordest[2]. A glass or fineglass
        // destination family always gets the reflective band.
        if (cordest[0] == fineglass1 || cordest[0] == glass1 ) {
            ref_chance = true;
        }

        // Reflection wins over transparency, so at most one band offset is added, and it is added
        // to all six entries.
        if (transp_chance && ref_chance) {
            transp_chance = false;
        }

        // bonus is 0, refstart or transpstart; the whole family shares it, e.g. cordest[2] = 22
        // with refstart gives 6166.
        int bonus = 0;
        if (ref_chance) {bonus = refstart;}
        if (transp_chance) {bonus = transpstart;}

        // The initial value only matters for a choice outside 1..6; otherwise the if chain
        // overrides it.
        int cor1 = cordest[0];
        if (c1 == 1) {cor1 = cordest[0];}
        if (c1 == 2) {cor1 = cordest[1];}
        if (c1 == 3) {cor1 = cordest[2];}
        if (c1 == 4) {cor1 = cordest[3];}
        if (c1 == 5) {cor1 = cordest[4];}
        if (c1 == 6) {cor1 = cordest[5];}


        texture_map.put(t1,cor1+bonus);

        // Same selection for slot 2; two slots may take the same destination because the choices
        // are drawn independently, so the family mapping need not be one-to-one.
        int cor2 = cordest[1];
        if (c2 == 1) {cor2 = cordest[0];}
        if (c2 == 2) {cor2 = cordest[1];}
        if (c2 == 3) {cor2 = cordest[2];}
        if (c2 == 4) {cor2 = cordest[3];}
        if (c2 == 5) {cor2 = cordest[4];}
        if (c2 == 6) {cor2 = cordest[5];}

        texture_map.put(t2,cor2+bonus);

        int cor3 = cordest[2];
        if (c3 == 1) {cor3 = cordest[0];}
        if (c3 == 2) {cor3 = cordest[1];}
        if (c3 == 3) {cor3 = cordest[2];}
        if (c3 == 4) {cor3 = cordest[3];}
        if (c3 == 5) {cor3 = cordest[4];}
        if (c3 == 6) {cor3 = cordest[5];}

        texture_map.put(t3,cor3+bonus);

        int cor4 = cordest[3];
        if (c4 == 1) {cor4 = cordest[0];}
        if (c4 == 2) {cor4 = cordest[1];}
        if (c4 == 3) {cor4 = cordest[2];}
        if (c4 == 4) {cor4 = cordest[3];}
        if (c4 == 5) {cor4 = cordest[4];}
        if (c4 == 6) {cor4 = cordest[5];}

        texture_map.put(t4,cor4+bonus);

        int cor5 = cordest[4];
        if (c5 == 1) {cor5 = cordest[0];}
        if (c5 == 2) {cor5 = cordest[1];}
        if (c5 == 3) {cor5 = cordest[2];}
        if (c5 == 4) {cor5 = cordest[3];}
        if (c5 == 5) {cor5 = cordest[4];}
        if (c5 == 6) {cor5 = cordest[5];}

        texture_map.put(t5,cor5+bonus);

        int cor6 = cordest[5];
        if (c6 == 1) {cor6 = cordest[0];}
        if (c6 == 2) {cor6 = cordest[1];}
        if (c6 == 3) {cor6 = cordest[2];}
        if (c6 == 4) {cor6 = cordest[3];}
        if (c6 == 5) {cor6 = cordest[4];}
        if (c6 == 6) {cor6 = cordest[5];}

        texture_map.put(t6,cor6+bonus);
    }


    /**
     * Draws one of six destination families with a single nextInt(6) call and returns its six ids
     * in order; cubic is never returned as a destination, though setTextures still remaps it as a
     * source.
     */
    private static int[] getAltCor(Random rand) {
        // nseq is both the draw range and the array length, and each value 0 to 5 has a branch
        // below.
        int nseq = 6;
        int a = rand.nextInt(nseq);
        int[] c = new int[nseq];
        if (a == 0) {
            c[0] = nether1;
            c[1] = nether2;
            c[2] = nether3;
            c[3] = nether4;
            c[4] = nether5;
            c[5] = nether6;
        }
        if (a == 1) {
            c[0] = glass1;
            c[1] = glass2;
            c[2] = glass3;
            c[3] = glass4;
            c[4] = glass5;
            c[5] = glass6;
        }
        if (a == 2) {
            c[0] = trilhometal1;
            c[1] = trilhometal2;
            c[2] = trilhometal3;
            c[3] = trilhometal4;
            c[4] = trilhometal5;
            c[5] = trilhometal6;
        }
        if (a == 3) {
            c[0] = xadrez1;
            c[1] = xadrez2;
            c[2] = xadrez3;
            c[3] = xadrez4;
            c[4] = xadrez5;
            c[5] = xadrez6;
        }

        if (a == 4) {
            c[0] = fineglass1;
            c[1] = fineglass2;
            c[2] = fineglass3;
            c[3] = fineglass4;
            c[4] = fineglass5;
            c[5] = fineglass6;
        }

        if (a == 5) {
            c[0] = carpet1;
            c[1] = carpet2;
            c[2] = carpet3;
            c[3] = carpet4;
            c[4] = carpet5;
            c[5] = carpet6;
        }
        return c;
    }

    /**
     * Rebuilds texture_map for one seed; the same seed gives the same table only while the number
     * and order of rand draws below stay the same, so adding, removing or reordering any draw
     * changes every result after it.
     */
    public static void setTextures (long seed) {

        // Clearing first means no entry from a previous seed survives.
        texture_map.clear();
        Random rand = new Random(seed);


        //ini textures
        int t1 = (int) Math.ceil(rand.nextFloat()*6f);
        // Each choice is ceil(u * 6) for u in [0, 1), so 1 to 6, or 0 only when u is exactly 0;
        // these six choices are drawn once and shared by all seven families below.
        int t2 = (int) Math.ceil(rand.nextFloat()*6f);
        int t3 = (int) Math.ceil(rand.nextFloat()*6f);
        int t4 = (int) Math.ceil(rand.nextFloat()*6f);
        int t5 = (int) Math.ceil(rand.nextFloat()*6f);
        int t6 = (int) Math.ceil(rand.nextFloat()*6f);

        // max_chance lies in [0, 0.5); the reflect and transparency thresholds are each a further
        // random fraction of it, e.g. max 0.4 with draws 0.5 and 0.25 gives 0.2 and 0.1.
        int base_maxrate = 50;
        float max_chance = rand.nextFloat()*((float)base_maxrate/100f);

        float ref_chance = max_chance*rand.nextFloat();
        float transp_chance = max_chance*rand.nextFloat();

        // Java evaluates these arguments left to right, so each call consumes a reflect draw, a
        // transparency draw and then getAltCor's nextInt, in that order; each family gets its own
        // effect flags and its own draw of destination family.
        setAltCor(nether1,nether2,nether3,nether4,nether5,nether6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        setAltCor(glass1,glass2,glass3,glass4,glass5,glass6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        setAltCor(trilhometal1,trilhometal2,trilhometal3,trilhometal4,trilhometal5,trilhometal6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        // cubic ids are remapped here even though getAltCor never returns cubic as a destination.
        setAltCor(cubic1,cubic2,cubic3,cubic4,cubic5,cubic6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        setAltCor(xadrez1,xadrez2,xadrez3,xadrez4,xadrez5,xadrez6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        setAltCor(fineglass1,fineglass2,fineglass3,fineglass4,fineglass5,fineglass6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));
        setAltCor(carpet1,carpet2,carpet3,carpet4,carpet5,carpet6,t1,t2,t3,t4,t5,t6,(rand.nextFloat() <= ref_chance),(rand.nextFloat() <= transp_chance),getAltCor(rand));


        //cores sorteadas
        int c = vgacolors + ((int)Math.floor(rand.nextFloat()*8f)*16);


        // Row 0 (key 1024) takes a random row start 1024 + 16 * k with k in 0..7; the loop does
        // the same for rows 1 to 7 at keys 1040 to 1136. Rows are drawn independently, so two rows
        // may map to the same target.
        texture_map.put(vgacolors, c);
        for (int i=0;i < 7;i++) {
            // u = 0.7 gives floor(5.6) = 5 and a target row start of 1024 + 80 = 1104.
            c = vgacolors + ((int)Math.floor(rand.nextFloat()*8f)*16);
            texture_map.put(vgacolors+((i+1)*16),c);
        }

        //lava vira congelante
        int fluid = lava;
        // One draw decides the fluid; lava and congelante are both mapped to it, so either source
        // id renders as the same fluid for the whole seed.
        if (rand.nextFloat() >= 0.5) {
            fluid = congelante;
        }
        texture_map.put(lava, fluid);
        texture_map.put(congelante, fluid);

        //textures aleatoreas embaralhadas
        List<Integer> lstTexturas = new ArrayList<Integer>();
        // The 20 distinct ids in lstTexturas are substituted by a permutation of themselves, so
        // each appears exactly once as a target.
        lstTexturas.add(madeiratabua);
        lstTexturas.add(madeiracrua);
        lstTexturas.add(grama);
        lstTexturas.add(trilhometal7);
        lstTexturas.add(trilhometal8);
        lstTexturas.add(castle1);
        lstTexturas.add(newmetal);
        lstTexturas.add(tapete1);
        lstTexturas.add(tapete2);
        lstTexturas.add(tapete3);
        lstTexturas.add(tapete4);
        lstTexturas.add(tapete5);
        lstTexturas.add(meteor1);
        lstTexturas.add(meteor2);
        lstTexturas.add(meteor3);
        lstTexturas.add(cautiombox);
        lstTexturas.add(chaometal);
        lstTexturas.add(chaometal2);
        lstTexturas.add(aerolito1);
        lstTexturas.add(aerolito2);
        List<Integer> randtex = new ArrayList<Integer>();

        // randtex is a separate copy so that lstTexturas keeps the original order used as keys.
        for (int i=0;i < lstTexturas.size();i++) {
            randtex.add(lstTexturas.get(i));
        }
        //embaralhando
        Collections.shuffle(randtex,rand);
        Collections.shuffle(randtex,rand);
        // Pairs original position i with shuffled position i, e.g. if madeiratabua's slot now
        // holds grama, texture_map maps madeiratabua to grama.
        for (int i=0;i<lstTexturas.size();i++){
            texture_map.put(lstTexturas.get(i), randtex.get(i));
        }

    }
    /**
     * With pag 0, scans base ids 1 to 255 and returns the first whose getColuna and getLinha
     * match, or 0 if none does; ids with no case in either switch fall to column 0, row 0, the
     * cell of finish_line (1), which the scan finds first.
     */
    public static int getId(int column,int line,int pag) {
        if (pag == 0) {
            // The scan is linear and runs getIdPuro plus both switches for each id, up to 255
            // times per call.
            for (int i = 1; i < 256; i++) {
                if (column == getColuna(i) && line == getLinha(i)) {
                    return i;
                }
            }
            return 0;
        }
        else {
            return vgacolors + ((line * 16) + column);
        }
    }

    /**
     * Chooses the replacement for the white palette cell from noise over the track position; cor
     * selects palette colours and the mapped nether1 family instead of the metal floor pair. The
     * result depends on gridx, gridy, cor, eco and texture_map.
     */
    public static int getFaseTexture_esp(int index, int gridx, int gridy,int gridz, OpenSimplexNoise eco,boolean cor) {
        //column mirrored around the middle of the track
        int column = gridy;
        // Folds columns around 3, so gridy 4, 5 and 6 read the same noise as 2, 1 and 0 and the
        // pattern is mirrored across the track.
        if (column > 3) {
            column = 6 - column;
        }
        int line = gridx;
        // The noise value is shifted by 1 and halved to move it toward [0, 1]; the column is
        // scaled by 1/16 and the line by 1/64, so the pattern changes more slowly along gridx.
        double proc = ((eco.eval((float)column / 16f, (float)line / 64f) + 1f) / 2f);
        int stream = 0;

        // Stream 0 is proc below 0.3, stream 1 from 0.3 up to 0.6, stream 2 from 0.6; later tests
        // override earlier ones, e.g. proc 0.7 sets 1 and then 2.
        if (proc < 0.3) {
            stream = 0;
        }
        if (proc >= 0.3) {
            stream = 1;
        }
        if (proc >= 0.6) {
            stream = 2;
        }

        if (stream == 1) {
            if (cor) {
                // A second, finer noise picks a palette column; the clamp keeps floor(pulso * 16)
                // at most 15, so color_id stays in row 0, 1024 to 1039.
                double pulso = ((eco.eval((float) column / 10f, (float) line / 10f) + 1f) / 2f);
                pulso = ((pulso >= 0.99) ? 0.99 : pulso);
                int color_id = (int) (Math.floor(pulso * 16)) + vgacolors;
                // tsm is the column; only the row start 1024 goes through texture_map, so the
                // seed's row remap applies, e.g. pulso 0.5 gives column 8, and map(1024) = 1072
                // yields 1080.
                int tsm = (color_id - vgacolors) % 16;
                index = texture_map.get(color_id - tsm) + tsm;
            }
            else {
                // chaometal is one of the shuffled ids, so this is whatever texture the seed
                // assigned to it.
                index = texture_map.get(chaometal);
            }
        }

        if (stream == 0) {
            if (cor) {
                // Coloured streams 0 and 2 both take the nether1 substitute, which setAltCor may
                // have given a reflective or transparent band.
                index = texture_map.get(nether1);
            }
            else {
                // Alternates the chaometal and chaometal2 substitutes by the parity of gridx and
                // the folded column, giving a checkerboard.
                if (gridx % 2 == 0) {
                    if (column % 2 == 0) {
                        index = texture_map.get(chaometal);
                    }
                    else {
                        index = texture_map.get(chaometal2);
                    }
                }
                else {
                    if (column % 2 == 0) {
                        index = texture_map.get(chaometal2);
                    }
                    else {
                        index = texture_map.get(chaometal);
                    }
                }
            }
        }
        if (stream == 2) {
            if (cor) {
                index = texture_map.get(nether1);
            }
            else {

                // Stripes by folded column: even columns take the nether1 substitute, odd columns
                // the chaometal substitute.
                if (column % 2 == 0) {
                    index = texture_map.get(nether1);
                }
                else {
                    index = texture_map.get(chaometal);
                }
            }
        }

        return index;
    }


    /**
     * Returns the id to draw for a placed block: 0 stays 0; otherwise the effect band is stripped,
     * the base id is substituted, and a band is restored under the rules further down. Relies on
     * setTextures having filled texture_map.
     */
    public static int getFaseTexture(int index, int gridx, int gridy,int gridz, OpenSimplexNoise eco ) {
        //eco - OpenSimplexNoise
        if (index == 0 ) {
            return 0;
        }
        else {
            // wetEffect marks the three wet bands; the reflect-only and transparent-only bands
            // leave it false, which changes how the band is restored below.
            boolean wetEffect = false;
            int stripe = index;
            //wet and reflection effects
            if (index >= wetstart && index < wetNRefstart) {
                stripe = index-wetstart;
                wetEffect = true;
            }
            if (index >= wetNRefstart && index < refstart) {
                stripe = index-wetNRefstart;
                wetEffect = true;
            }
            if (index >= refstart && index < wetNtranspstart) {
                stripe = index-refstart;
            }
            //transparency effect
            if (index >= wetNtranspstart && index < transpstart) {
                stripe = index-wetNtranspstart;
                wetEffect = true;
            }
            if (index >= transpstart && index < fimtranspstart) {
                stripe = index-transpstart;
            }

            //substituição no whiteout
            if (stripe == getBranco()) {//branco out
                if (gridz == 0) {
                    stripe = getFaseTexture_esp(stripe, gridx, gridy,gridz, eco,false);
                }
                if (gridz >= 1) {
                    stripe = getFaseTexture_esp(stripe, gridx, gridy,gridz, eco,true);
                }
            }
            else {//! branco
                //cobertura colorida ou sorteio
                if (stripe < vgacolors || stripe > (vgacolors+128) ) {
                    //sorteio
                    int t = texture_map.get(stripe);
                    // A 0 entry means the id was never mapped, so the original input, band
                    // included, is carried on, e.g. 2108 (wet invisible) comes back as 2108 after
                    // the band step below.
                    if (t != 0) {
                        stripe = t;
                    }
                    else {
                        stripe = index;
                    }
                }
                else {
                    // Keeps the column and swaps the row start, e.g. 1061 has bucket 5 and row
                    // start 1056; if map(1056) = 1104 the result is 1109.
                    int bucket = (stripe-vgacolors) % 16;
                    stripe = bucket + (texture_map.get(stripe - bucket));
                }
            }

            // The input's band is reapplied to the substitute's base id when the input was wet,
            // replacing any band setAltCor added, or when the substitute has no band. A reflect or
            // transparent input whose substitute already has a band keeps the substitute's band,
            // and an input without a band returns the substitute as is. Example: 2062 maps via
            // nether1 to 6166; wetEffect strips it to 22 and returns 2048 + 22 = 2070, while 6158
            // returns 6166 unchanged.
            int pure_index = getIdPuro(stripe);
            if (wetEffect || pure_index == stripe) {
                if (index >= wetstart && index < wetNRefstart) {
                    stripe = pure_index+wetstart;
                }
                if (index >= wetNRefstart && index < refstart) {
                    stripe = pure_index+wetNRefstart;
                }
                if (index >= refstart && index < wetNtranspstart) {
                    stripe = pure_index+refstart;
                }

                if (index >= wetNtranspstart && index < transpstart) {
                    stripe = pure_index+wetNtranspstart;
                }
                // Returning here gives the same value as falling through to the final return.
                if (index >= transpstart && index < fimtranspstart) {
                    stripe = pure_index+transpstart;
                    return stripe;
                }
            }

            return stripe;
        }
    }

    /**
     * Removes one effect band by subtracting its start, e.g. 10262 gives 22; ids below wetstart or
     * at fimtranspstart and above are returned unchanged.
     */
    private static int getIdPuro (int index) {//sem wet n/n ref, transp
        int pure_index = index;
        if (index >= wetstart && index < wetNRefstart) {
            pure_index = index - wetstart;
        }
        if (index >= wetNRefstart && index < refstart) {
            pure_index = index - wetNRefstart;
        }
        if (index >= refstart && index < wetNtranspstart) {
            pure_index = index - refstart;
        }
        if (index >= wetNtranspstart && index < transpstart) {
            pure_index = index - wetNtranspstart;
        }
        if (index >= transpstart && index < fimtranspstart) {
            pure_index = index - transpstart;
        }
        return pure_index;
    }

    /**
     * Inclusive at both ends, so 1152, one past the last palette cell 1151, also counts; banded
     * ids are not stripped here.
     */
    private static boolean ehCor(int origin_id) {
        if (origin_id >= vgacolors  && origin_id <= (vgacolors+128)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * True for palette ids and for the six-member nether, glass, cubic, xadrez, fineglass, carpet
     * and trilhometal1 to 6 families; the id is compared as given, so a banded id such as 6158
     * returns false.
     */
    public static boolean ehColorido(int origin_id) {
        return ehCor(origin_id)
                ||
                origin_id == nether1
                ||
                origin_id == nether2
                ||
                origin_id == nether3
                ||
                origin_id == nether4
                ||
                origin_id == nether5
                ||
                origin_id == nether6
                ||
                origin_id == glass1
                ||
                origin_id == glass2
                ||
                origin_id == glass3
                ||
                origin_id == glass4
                ||
                origin_id == glass5
                ||
                origin_id == glass6
                ||
                origin_id == cubic1
                ||
                origin_id == cubic2
                ||
                origin_id == cubic3
                ||
                origin_id == cubic4
                ||
                origin_id == cubic5
                ||
                origin_id == cubic6
                ||
                origin_id == xadrez1
                ||
                origin_id == xadrez2
                ||
                origin_id == xadrez3
                ||
                origin_id == xadrez4
                ||
                origin_id == xadrez5
                ||
                origin_id == xadrez6
                ||
                origin_id == fineglass1
                ||
                origin_id == fineglass2
                ||
                origin_id == fineglass3
                ||
                origin_id == fineglass4
                ||
                origin_id == fineglass5
                ||
                origin_id == fineglass6
                ||
                origin_id == carpet1
                ||
                origin_id == carpet2
                ||
                origin_id == carpet3
                ||
                origin_id == carpet4
                ||
                origin_id == carpet5
                ||
                origin_id == carpet6
                ||
                origin_id == trilhometal1
                ||
                origin_id == trilhometal2
                ||
                origin_id == trilhometal3
                ||
                origin_id == trilhometal4
                ||
                origin_id == trilhometal5
                ||
                origin_id == trilhometal6;

    }

    /**
     * Compares the raw id, so banded magnetic ids return false.
     */
    public static boolean ehMagnetico(int origin_id) {
        if (origin_id == magnetic || origin_id == magneticsymbol) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * 1024 + 127 = 1151, column 15 of palette row 7; getFaseTexture replaces this cell with
     * noise-driven textures.
     */
    public static int getBranco() {
        //white cor no template das fases!
        return vgacolors+127;
    }


    /**
     * Strips the band, then for palette ids returns the row added to vgacolors, e.g. 1061 gives 37
     * / 16 = 2 and returns 1026; other ids take the row from the switch, and ids with no case,
     * such as fosforescente, get 0.
     */
    public static int getLinha(int origin_id) {
        origin_id = getIdPuro(origin_id);
        if (ehCor(origin_id)) {
            origin_id = origin_id - vgacolors;
            return (origin_id/16) + vgacolors;
        }
        else {
            int linha = 0;
            switch (origin_id) {
                case no_text:
                    linha = 0;
                    break;
                case finish_line:
                    linha = 0;
                    break;
                case finish_tunnel:
                    linha = 0;
                    break;
                case magnetic:
                    linha = 6;
                    break;
                case magneticsymbol:
                    linha = 6;
                    break;
                case lava:
                    linha = 0;
                    break;
                case chaometal:
                    linha = 0;
                    break;
                case chaometal2:
                    linha = 0;
                    break;
                case cautiombox:
                    linha = 0;
                    break;
                case aerolito1:
                    linha = 0;
                    break;
                case meteor1:
                    linha = 3;
                    break;
                case meteor2:
                    linha = 3;
                    break;
                case meteor3:
                    linha = 3;
                    break;
                case aerolito2:
                    linha = 0;
                    break;
                case madeiratabua:
                    linha = 0;
                    break;
                case madeiracrua:
                    linha = 0;
                    break;
                case grama:
                    linha = 0;
                    break;
                case aluminio:
                    linha = 0;
                    break;
                case ice:
                    linha = 0;
                    break;
                case nether1:
                    linha = 1;
                    break;
                case nether2:
                    linha = 1;
                    break;
                case nether3:
                    linha = 1;
                    break;
                case nether4:
                    linha = 1;
                    break;
                case nether5:
                    linha = 1;
                    break;
                case nether6:
                    linha = 1;
                    break;
                case castle1:
                    linha = 1;
                    break;
                case glass1:
                    linha = 2;
                    break;
                case glass2:
                    linha = 2;
                    break;
                case glass3:
                    linha = 2;
                    break;
                case glass4:
                    linha = 2;
                    break;
                case glass5:
                    linha = 2;
                    break;
                case glass6:
                    linha = 2;
                    break;
                case trilhometal1:
                    linha = 3;
                    break;
                case trilhometal2:
                    linha = 3;
                    break;
                case trilhometal3:
                    linha = 3;
                    break;
                case trilhometal4:
                    linha = 3;
                    break;
                case trilhometal5:
                    linha = 3;
                    break;
                case trilhometal6:
                    linha = 3;
                    break;
                case trilhometal7:
                    linha = 3;
                    break;
                case trilhometal8:
                    linha = 3;
                    break;
                case cubic1:
                    linha = 4;
                    break;
                case cubic2:
                    linha = 4;
                    break;
                case cubic3:
                    linha = 4;
                    break;
                case cubic4:
                    linha = 4;
                    break;
                case cubic5:
                    linha = 4;
                    break;
                case cubic6:
                    linha = 4;
                    break;
                case xadrez1:
                    linha = 5;
                    break;
                case xadrez2:
                    linha = 5;
                    break;
                case xadrez3:
                    linha = 5;
                    break;
                case xadrez4:
                    linha = 5;
                    break;
                case xadrez5:
                    linha = 5;
                    break;
                case xadrez6:
                    linha = 5;
                    break;
                case fineglass1:
                    linha = 6;
                    break;
                case fineglass2:
                    linha = 6;
                    break;
                case fineglass3:
                    linha = 6;
                    break;
                case fineglass4:
                    linha = 6;
                    break;
                case fineglass5:
                    linha = 6;
                    break;
                case fineglass6:
                    linha = 6;
                    break;
                case carpet1:
                    linha = 7;
                    break;
                case carpet2:
                    linha = 7;
                    break;
                case carpet3:
                    linha = 7;
                    break;
                case carpet4:
                    linha = 7;
                    break;
                case carpet5:
                    linha = 7;
                    break;
                case carpet6:
                    linha = 7;
                    break;
                case invisible:
                    linha = 7;
                    break;
                case newmetal:
                    linha = 1;
                    break;
                case tapete1:
                    linha = 1;
                    break;
                case tapete2:
                    linha = 1;
                    break;
                case tapete3:
                    linha = 1;
                    break;
                case tapete4:
                    linha = 1;
                    break;
                case tapete5:
                    linha = 1;
                    break;
                case terra:
                    linha = 6;
                    break;
                case congelante:
                    linha = 1;
                    break;
            }
            return linha;
        }
    }
    /**
     * Strips the band, then for palette ids returns (id - 1024) % 16, e.g. 1061 gives 5; ids with
     * no case get 0. getId searches on this together with getLinha.
     */
    public static int getColuna(int origin_id) {
        origin_id = getIdPuro(origin_id);
        if (ehCor(origin_id)) {
            origin_id = origin_id - vgacolors;
            return origin_id%16;
        }
        else {
            int coluna = 0;
            switch (origin_id) {
                case no_text:
                    coluna = 0;
                    break;
                case finish_line:
                    coluna = 0;
                    break;
                case finish_tunnel:
                    coluna = 1;
                    break;
                case magnetic:
                    coluna = 14;
                    break;
                case magneticsymbol:
                    coluna = 15;
                    break;
                case lava:
                    coluna = 2;
                    break;
                case chaometal:
                    coluna = 6;
                    break;
                case chaometal2:
                    coluna = 5;
                    break;
                case cautiombox:
                    coluna = 7;
                    break;
                case aerolito1:
                    coluna = 8;
                    break;
                case meteor1:
                    coluna = 8;
                    break;
                case meteor2:
                    coluna = 9;
                    break;
                case meteor3:
                    coluna = 10;
                    break;
                case aerolito2:
                    coluna = 9;
                    break;
                case madeiratabua:
                    coluna = 10;
                    break;
                case madeiracrua:
                    coluna = 11;
                    break;
                case grama:
                    coluna = 12;
                    break;
                case aluminio:
                    coluna = 13;
                    break;
                case ice:
                    coluna = 14;
                    break;
                case nether1:
                    coluna = 0;
                    break;
                case nether2:
                    coluna = 1;
                    break;
                case nether3:
                    coluna = 2;
                    break;
                case nether4:
                    coluna = 3;
                    break;
                case nether5:
                    coluna = 4;
                    break;
                case nether6:
                    coluna = 5;
                    break;
                case castle1:
                    coluna = 6;
                    break;
                case glass1:
                    coluna = 0;
                    break;
                case glass2:
                    coluna = 1;
                    break;
                case glass3:
                    coluna = 2;
                    break;
                case glass4:
                    coluna = 3;
                    break;
                case glass5:
                    coluna = 4;
                    break;
                case glass6:
                    coluna = 5;
                    break;
                case trilhometal1:
                    coluna = 0;
                    break;
                case trilhometal2:
                    coluna = 1;
                    break;
                case trilhometal3:
                    coluna = 2;
                    break;
                case trilhometal4:
                    coluna = 3;
                    break;
                case trilhometal5:
                    coluna = 4;
                    break;
                case trilhometal6:
                    coluna = 5;
                    break;
                case trilhometal7:
                    coluna = 6;
                    break;
                case trilhometal8:
                    coluna = 7;
                    break;
                case cubic1:
                    coluna = 0;
                    break;
                case cubic2:
                    coluna = 1;
                    break;
                case cubic3:
                    coluna = 2;
                    break;
                case cubic4:
                    coluna = 3;
                    break;
                case cubic5:
                    coluna = 4;
                    break;
                case cubic6:
                    coluna = 5;
                    break;
                case xadrez1:
                    coluna = 0;
                    break;
                case xadrez2:
                    coluna = 1;
                    break;
                case xadrez3:
                    coluna = 2;
                    break;
                case xadrez4:
                    coluna = 3;
                    break;
                case xadrez5:
                    coluna = 4;
                    break;
                case xadrez6:
                    coluna = 5;
                    break;
                case fineglass1:
                    coluna = 0;
                    break;
                case fineglass2:
                    coluna = 1;
                    break;
                case fineglass3:
                    coluna = 2;
                    break;
                case fineglass4:
                    coluna = 3;
                    break;
                case fineglass5:
                    coluna = 4;
                    break;
                case fineglass6:
                    coluna = 5;
                    break;
                case carpet1:
                    coluna = 0;
                    break;
                case carpet2:
                    coluna = 1;
                    break;
                case carpet3:
                    coluna = 2;
                    break;
                case carpet4:
                    coluna = 3;
                    break;
                case carpet5:
                    coluna = 4;
                    break;
                case carpet6:
                    coluna = 5;
                    break;
                case invisible:
                    coluna = 15;
                    break;
                case newmetal:
                    coluna = 7;
                    break;
                case tapete1:
                    coluna = 8;
                    break;
                case tapete2:
                    coluna = 9;
                    break;
                case tapete3:
                    coluna = 10;
                    break;
                case tapete4:
                    coluna = 11;
                    break;
                case tapete5:
                    coluna = 12;
                    break;
                case terra:
                    coluna = 13;
                    break;
                case fosforescente:
                    coluna = 15;
                    break;
                case congelante:
                    coluna = 13;
                    break;
            }
            return coluna;
        }
    }
    /**
     * True for the wet-and-reflective and reflect-only bands, 4096 to 8191.
     */
    public static boolean reflects(int origin_id) {
        if (ehRef(origin_id)) {
            return true;
        }
        else {
            return false;
        }
    }

    private static boolean ehRef(int origin_id) {
        if (origin_id >= wetNRefstart && origin_id < wetNtranspstart) {
            return true;
        }
        else {
            return false;
        }
    }

    public static boolean ehTerra(int origin_id) {
        if (origin_id == terra) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Wet covers the wet and wet-and-reflective bands (2048 to 6143), the wet-and-transparent band
     * (8192 to 10239), and the unbanded congelante id.
     */
    private static boolean ehWet (int origin_id){
        if ((origin_id >= wetstart && origin_id < refstart) || (origin_id >= wetNtranspstart && origin_id < transpstart )) {
            return true;
        }
        else {
            if (origin_id == congelante) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Gives the same result as ehWet.
     */
    public static boolean escorrega(int origin_id) {
        if (ehWet(origin_id)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * True for finish_tunnel, for both transparent bands (8192 to 12287) and for congelante, each
     * compared as given.
     */
    public static boolean fullytransp(int l1_text) {
        if (l1_text == finish_tunnel || (l1_text >= wetNtranspstart && l1_text < fimtranspstart)) {
            return true;
        }
        else {
            return l1_text == congelante;
        }
    }


    /**
     * Strips the band first, so every variant of a texture shares one sound; palette ids take
     * SKYROADS and ids with no case keep PLASTICO.
     */
    public static int getSound(int index) {
        int s = Sounds.PLASTICO;
        index = getIdPuro(index);
        if (ehCor(index)) {
            s = Sounds.SKYROADS;
        }
        else {
            switch (index) {
                case no_text:
                    s = Sounds.PLASTICO;
                    break;
                case finish_line:
                    s = Sounds.CIMENTADO;
                    break;
                case finish_tunnel:
                    s = Sounds.PLASTICO;
                    break;
                case magnetic:
                    s = Sounds.PLASTICO;
                    break;
                case magneticsymbol:
                    s = Sounds.PLASTICO;
                    break;
                case lava:
                    s = Sounds.TERROSO;
                    break;
                case chaometal:
                    s = Sounds.METALICO;
                    break;
                case chaometal2:
                    s = Sounds.METALICO;
                    break;
                case cautiombox:
                    s = Sounds.CIMENTADO;
                    break;
                case aerolito1:
                    s = Sounds.TERROSO;
                    break;
                case meteor1:
                    s = Sounds.TERROSO;
                    break;
                case meteor2:
                    s = Sounds.TERROSO;
                    break;
                case meteor3:
                    s = Sounds.TERROSO;
                    break;
                case aerolito2:
                    s = Sounds.TERROSO;
                    break;
                case madeiratabua:
                    s = Sounds.MADEIRA;
                    break;
                case madeiracrua:
                    s = Sounds.MADEIRA;
                    break;
                case grama:
                    s = Sounds.TERROSO;
                    break;
                case aluminio:
                    s = Sounds.METALICO;
                    break;
                case ice:
                    s = Sounds.GELO;
                    break;
                case nether1:
                    s = Sounds.PLASTICO;
                    break;
                case nether2:
                    s = Sounds.PLASTICO;
                    break;
                case nether3:
                    s = Sounds.PLASTICO;
                    break;
                case nether4:
                    s = Sounds.PLASTICO;
                    break;
                case nether5:
                    s = Sounds.PLASTICO;
                    break;
                case nether6:
                    s = Sounds.PLASTICO;
                    break;
                case castle1:
                    s = Sounds.CIMENTADO;
                    break;
                case glass1:
                    s = Sounds.VIDRO;
                    break;
                case glass2:
                    s = Sounds.VIDRO;
                    break;
                case glass3:
                    s = Sounds.VIDRO;
                    break;
                case glass4:
                    s = Sounds.VIDRO;
                    break;
                case glass5:
                    s = Sounds.VIDRO;
                    break;
                case glass6:
                    s = Sounds.VIDRO;
                    break;
                case trilhometal1:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal2:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal3:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal4:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal5:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal6:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal7:
                    s = Sounds.PLASTICO;
                    break;
                case trilhometal8:
                    s = Sounds.PLASTICO;
                    break;
                case cubic1:
                    s = Sounds.MADEIRA;
                    break;
                case cubic2:
                    s = Sounds.MADEIRA;
                    break;
                case cubic3:
                    s = Sounds.MADEIRA;
                    break;
                case cubic4:
                    s = Sounds.MADEIRA;
                    break;
                case cubic5:
                    s = Sounds.MADEIRA;
                    break;
                case cubic6:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez1:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez2:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez3:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez4:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez5:
                    s = Sounds.MADEIRA;
                    break;
                case xadrez6:
                    s = Sounds.MADEIRA;
                    break;
                case fineglass1:
                    s = Sounds.VIDRO;
                    break;
                case fineglass2:
                    s = Sounds.VIDRO;
                    break;
                case fineglass3:
                    s = Sounds.VIDRO;
                    break;
                case fineglass4:
                    s = Sounds.VIDRO;
                    break;
                case fineglass5:
                    s = Sounds.VIDRO;
                    break;
                case fineglass6:
                    s = Sounds.VIDRO;
                    break;
                case carpet1:
                    s = Sounds.CARPETE;
                    break;
                case carpet2:
                    s = Sounds.CARPETE;
                    break;
                case carpet3:
                    s = Sounds.CARPETE;
                    break;
                case carpet4:
                    s = Sounds.CARPETE;
                    break;
                case carpet5:
                    s = Sounds.CARPETE;
                    break;
                case carpet6:
                    s = Sounds.CARPETE;
                    break;
                case invisible:
                    s = Sounds.PLASTICO;
                    break;
                case newmetal:
                    s = Sounds.METALICO;
                    break;
                case tapete1:
                    s = Sounds.CARPETE;
                    break;
                case tapete2:
                    s = Sounds.CARPETE;
                    break;
                case tapete3:
                    s = Sounds.CARPETE;
                    break;
                case tapete4:
                    s = Sounds.CARPETE;
                    break;
                case tapete5:
                    s = Sounds.CARPETE;
                    break;
                case terra:
                    s = Sounds.TERROSO;
                    break;
                case congelante:
                    s = Sounds.GELO;
                    break;
            }
        }
        return s;
    }

}
