/*
 * Builds one random level as a list of seven-column rows of Slot and appends it to
 * Level.level_atual. geraLevel draws prefab or procedural parts from a Random seeded per level,
 * gets start, checkpoint and finish sections from geraStartEnd, and joins them with addToLevel,
 * which copies rows and can mirror, reverse, strip items, pad with blank rows or overlap earlier
 * rows. filtro then remaps textures, thins green crystals, finds the start cell for
 * MRenderer.setStart and reports first-row markers through MRenderer.setNextLevelAtt.
 * offsetToNoise is the only state kept between calls, and geraLevel resets it for each level.
 */
package com.cysalia.marcelo.voxelroad.level;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.cysalia.marcelo.voxelroad.utils.OpenSimplexNoise;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * All members are static, so no instance is needed.
 */
public class RandomLevel {

    /**
     * Part size codes for geraParte; each selects a prefab folder and its file count, and BIG can
     * also yield a procedural part.
     */
    private static int BIG=2;
    private static int MEDIUM=1;
    private static int SMALL=0;
    /**
     * Results of comecaAlto, read by addEmptyLines to decide how many blank rows go in front of a
     * part.
     */
    private static int NOALTO=0;
    private static int SOALTO=1;
    private static int HASALTO=2;
    /**
     * Noise row offset for geraCaminho: each call samples from this row and then stores its own
     * row count here, so a second path in the same level reads another stretch of noise.
     */
    private static int offsetToNoise=0;

    /**
     * Every choice here and in the part generators comes from one Random seeded with the level
     * seed, in a fixed order, so adding, removing or reordering a draw changes every later choice
     * for all existing seeds.
     */
    public static void geraLevel(int id_level)
    {
        System.out.println("FASE GERADA ALEATORIAMENTE!");
        long seed = GameConfigs.getLevelSeed(id_level);
        Random rnd = new Random(seed);
        OpenSimplexNoise noise = new OpenSimplexNoise(seed);
        offsetToNoise=0;
        Textures.setTextures(seed);
        ArrayList<Slot[]> inicio=new ArrayList<Slot[]>();
        ArrayList<Slot[]> fim=new ArrayList<Slot[]>();
        ArrayList<Slot[]> cp=new ArrayList<Slot[]>();
        geraStartEnd(seed,inicio,fim,cp);
        // First pool: three MEDIUM and, half the time, one BIG. Only the first three shuffled
        // entries are used, so the order MEDIUM, MEDIUM, MEDIUM, BIG gives no big part.
        ArrayList<Integer> temp=new ArrayList<Integer>();
        if(rnd.nextBoolean())
            temp.add(BIG);
        temp.add(MEDIUM);
        temp.add(MEDIUM);
        temp.add(MEDIUM);
        Collections.shuffle(temp,rnd);
        ArrayList<Slot[]> partea = geraParte(temp.get(0),seed,rnd,noise);
        ArrayList<Slot[]> parteb = geraParte(temp.get(1),seed,rnd,noise);
        ArrayList<Slot[]> partec = geraParte(temp.get(2),seed,rnd,noise);
        // Second pool: one MEDIUM and three SMALL; parted, parte2 and parte3 take shuffled entries
        // 3, 2 and 1, so at most one of them is MEDIUM.
        temp.clear();
        temp.add(MEDIUM);
        temp.add(SMALL);
        temp.add(SMALL);
        temp.add(SMALL);
        Collections.shuffle(temp,rnd);
        Collections.shuffle(temp,rnd);
        ArrayList<Slot[]> parted = geraParte(temp.get(3),seed,rnd,noise);
        ArrayList<Slot[]> parte2 = geraParte(temp.get(2),seed,rnd,noise);
        ArrayList<Slot[]> parte3 = geraParte(temp.get(1),seed,rnd,noise);
        ArrayList<Slot[]> faseatual=new ArrayList<Slot[]>();


        // Items are kept here, so filtro finds the start marker of row 1.
        addToLevel(faseatual,inicio,false,false,false);
        // inicio holds 2*altura rows with altura from 4 to 11, so this only fires for altura 4 and
        // lengthens the shortest start with another reversed copy without items.
        if(inicio.size()<=8)addToLevel(faseatual,inicio,false,true,true);
        // desloc is 0 to -9. For 0 or -1 a coin may swap it for blank rows before partea;
        // otherwise a negative value merges partea's first rows into the last rows already placed.
        int desloc=rnd.nextInt(10)*-1;
        if(desloc>-2 && rnd.nextBoolean()) {
            addEmptyLines(faseatual, 2, comecaAlto(partea));
            desloc = 0;
        }
        addToLevel(faseatual,partea,false,false,false,desloc);
        if(rnd.nextBoolean())addEmptyLines(faseatual,2,comecaAlto(parted));//outro add branco aqui
        addToLevel(faseatual,parted,false,false,false);
        if(rnd.nextBoolean())
            addToLevel(faseatual,parted,false,false,false);
        if(rnd.nextInt(2)==0){
            addToLevel(faseatual,parte2,false,false,false);
            if(rnd.nextBoolean())addEmptyLines(faseatual,2,comecaAlto(parteb));//outro add branco aqui
            addToLevel(faseatual,parteb,false,false,false,-2);
        }else{
            addToLevel(faseatual,parteb,false,false,false);
            addToLevel(faseatual,parte2,false,false,false,-2);
        }
        // Overlap 0 appends the checkpoint section with no blank rows and no merge.
        addToLevel(faseatual,cp,false,false,false,0);
        addToLevel(faseatual,parte3,false,false,false);
        desloc=rnd.nextInt(5)*-1;
        if(desloc>-2 && rnd.nextBoolean()) {
            addEmptyLines(faseatual, 2, comecaAlto(partec));
            desloc = 0;
        }
        addToLevel(faseatual,partec,false,false,false,desloc);

        // Second half: the same parts again, mostly reversed and some mirrored, in another order.
        addToLevel(faseatual,partea,false,true,false);
        addEmptyLines(faseatual,2,comecaAlto(parteb));//outro add branco aqui
        addToLevel(faseatual,parteb,false,true,false);
        if(rnd.nextBoolean())addEmptyLines(faseatual,2,comecaAlto(parted));//outro add branco aqui
        addToLevel(faseatual,parted,true,true,false);
        if(rnd.nextBoolean())
            addToLevel(faseatual,parted,true,true,false);
        addToLevel(faseatual,parte2,true,true,false);
        addEmptyLines(faseatual,2,comecaAlto(cp));
        addToLevel(faseatual,cp,true,false,false,0);
        addEmptyLines(faseatual,2,comecaAlto(partec));
        addToLevel(faseatual,partec,false,true,false);
        addToLevel(faseatual,parte3,true,true,false);
        if(rnd.nextBoolean())addEmptyLines(faseatual,2,comecaAlto(parteb));//outro add branco aqui
        addToLevel(faseatual,parteb,false, true, false);
        addToLevel(faseatual,parte2,false,false,false,-2);
        addToLevel(faseatual,partea,true,true,false);

        // fim is appended without items; its last three rows are the finish-line rows built in
        // geraStartEnd.
        addToLevel(faseatual,fim,false,false,true);

        setLevelFinally(faseatual,seed);
    }

    /**
     * Classifies a part's first row: occupied cells with Platforms.getAltura of at least 1 count
     * as high, other occupied cells as low. The part needs at least one row of seven slots.
     */
    private static int comecaAlto(ArrayList<Slot[]> part){
        int s1=0,s2=0;
        Slot[] primeira=part.get(0);
        Slot s11=primeira[0],s12=primeira[1],s13=primeira[2],s14=primeira[3],s15=primeira[4],s16=primeira[5],s17=primeira[6];
        if(s11.plat!=0)
            if(Platforms.getAltura(s11.plat)>=1){s1++;}else{s2++;}
        if(s12.plat!=0)
            if(Platforms.getAltura(s12.plat)>=1){s1++;}else{s2++;}
        if(s13.plat!=0)
            if(Platforms.getAltura(s13.plat)>=1){s1++;}else{s2++;}
        if(s14.plat!=0)
            if(Platforms.getAltura(s14.plat)>=1){s1++;}else{s2++;}
        if(s15.plat!=0)
            if(Platforms.getAltura(s15.plat)>=1){s1++;}else{s2++;}
        if(s16.plat!=0)
            if(Platforms.getAltura(s16.plat)>=1){s1++;}else{s2++;}
        if(s17.plat!=0)
            if(Platforms.getAltura(s17.plat)>=1){s1++;}else{s2++;}

        // Only high cells give SOALTO, high and low together give HASALTO, and no high cell, an
        // empty row included, gives NOALTO; for example two high cells and one below 1 give s1=2,
        // s2=1, so HASALTO.
        if(s1>0&&s2==0){
            return SOALTO;
        }else{
            if(s1>0) {
                return HASALTO;
            }else {
                return NOALTO;
            }
        }
    }

    /**
     * Returns the rows of one part of the given size, then mirrors and reverses it on separate
     * coins.
     */
    private static ArrayList<Slot[]> geraParte(int tam,long seed,
                                               Random rnd, OpenSimplexNoise noise){
        ArrayList<Slot[]> level_atual=new ArrayList<Slot[]>();
        boolean isspec=false;
        String pasta="";
        int num=0;
        if(tam==SMALL){
            num=94;
            pasta="psmall";
        }
        if(tam==MEDIUM){
            num=92;
            pasta="pmedium";
        }
        // A BIG part rolls 1 to 212: 25 builds a geraParteTipo1 part and 26 a geraCaminho path,
        // each 1 in 212, and any other roll loads one of 26 pbig files. A procedural part draws no
        // file index, which shifts every later draw of rnd.
        if(tam==BIG){
                int x=rnd.nextInt(212)+1;
                if(x==25){
                    level_atual=geraParteTipo1(seed,rnd);
                    isspec=true;
                }
                if(x==26) {
                    level_atual=geraCaminho(seed, rnd, noise);
                    isspec=true;
                }
            pasta="pbig";num=26;
        }
        if(!isspec) {
            // The index runs from 1 to num, e.g. psmall gives prefab_parts/psmall/parte1.dat up to
            // parte94.dat.
            String parte = pasta+"/parte" + (rnd.nextInt(num) + 1) + ".dat";
            System.out.println(parte);
            try {
                BufferedReader assetfile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/"+parte), "UTF-8"));
                level_atual.addAll(loadParte(assetfile));
            }catch (IOException e){
                System.out.println(e.getMessage());
            }
        }

        // Mirroring and reversal each have their own coin; inverte still declines parts whose
        // first row holds item 5 or -5.
        if(rnd.nextBoolean()) espelha(level_atual);
        if(rnd.nextBoolean()) inverte(level_atual);

        return level_atual;
    }

    /**
     * Swaps columns 0..6 left to right in a copy of each row array, so a row array that the part
     * holds more than once is mirrored at each place. The Slot objects are moved, not copied.
     */
    private static void espelha(ArrayList<Slot[]> my_level) {
        for(int j=0; j<my_level.size(); j++) {
            Slot[] linha=my_level.get(j).clone();
            Slot slot1 = linha[0];
            Slot slot2 = linha[1];
            Slot slot3 = linha[2];
            Slot slot4= linha[3];
            Slot slot5 = linha[4];
            Slot slot6=linha[5];
            Slot slot7 = linha[6];

            linha[0]=slot7;
            linha[1]=slot6;
            linha[2]=slot5;
            linha[3]=slot4;
            linha[4]=slot3;
            linha[5]=slot2;
            linha[6]=slot1;
            my_level.set(j,linha);
        }
    }

    /**
     * Reverses the row order in place from a shallow copy of the list; the row arrays themselves
     * are reused.
     */
    private static void inverte(ArrayList<Slot[]> my_level) {
        Slot[] primeira=my_level.get(0);
        // A part whose first row holds item 5 or -5 in any column keeps its order; addToLevel
        // makes the same check.
        for(int x=0;x<7;x++)if(primeira[x].item==5||primeira[x].item==-5)return;

        ArrayList<Slot[]> temp= (ArrayList<Slot[]>) my_level.clone();
        int tam=my_level.size();
        int pos2=tam-1;
        for(int j=0; j<tam; j++) {
            my_level.set(j,temp.get(pos2));
            pos2--;
        }
    }

    /**
     * NOALTO: adiciona quantos linhas vazias
     * HASALTO: adiciona apenas uma
     * SOALTO: nao adiciona nenhuma
     * */
    private static void addEmptyLines(ArrayList<Slot[]> my_level,int quantos,int nextAlto) {
        if (nextAlto==HASALTO) {
            quantos = 1;
        }
        if (nextAlto==SOALTO) {
            return;
        }

        // Each blank row is a new array of new Slot objects, so later writes into it, such as the
        // overlap merge in addToLevel, reach no other row.
        for(int a=0;a<quantos;a++) {
            Slot[] slotarray=new Slot[7];
            for (int i = 0; i < 7; i++) {
                slotarray[i]=new Slot();
            }
            my_level.add(slotarray);
        }
    }

    /**
     * Builds a part from the files in prefab_parts/random/parte1: one of three openings, several
     * inter blocks each followed by filler rows, a final inter block, and one of the openings
     * reversed as the close.
     */
    private static ArrayList<Slot[]> geraParteTipo1(long seed, Random rnd){
        ArrayList<Slot[]> pedaco=new ArrayList<Slot[]>();
        ArrayList<Slot[]> inter;
        ArrayList<Slot[]> partes;
        ArrayList<Slot[]> partes3;
        ArrayList<Slot[]> ini1;
        ArrayList<Slot[]> ini2;
        ArrayList<Slot[]> ini3;
        try {
            BufferedReader assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/inter.dat"), "UTF-8"));
            inter = loadParte(assetFile);
            assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/lines1p.dat"), "UTF-8"));
            partes = loadParte(assetFile);
            assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/lines3p.dat"), "UTF-8"));
            partes3 = loadParte(assetFile);

            // The float casts truncate, so loops is 6 to 9, e.g. 0.9*4+6 = 9.6 gives 9, and
            // randomini is 0 to 2.
            int loops=(int)((rnd.nextFloat()*4)+6);
            int randomini=(int)(rnd.nextFloat()*3);
            assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/ini1.dat"), "UTF-8"));
            ini1 = loadParte(assetFile);
            assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/ini2.dat"), "UTF-8"));
            ini2 = loadParte(assetFile);
            assetFile = new BufferedReader(new InputStreamReader(MRenderer.ativ.getAssets().open("prefab_parts/random/parte1/ini3.dat"), "UTF-8"));
            ini3 = loadParte(assetFile);
            // The opening passes through addToLevel, so it is copied and its first row loses its
            // items.
            if(randomini==0) {
                addToLevel(pedaco, ini1, false, false, false);
            }
            if(randomini==1) {
                addToLevel(pedaco, ini2, false, false, false);
            }
            if(randomini==2) {
                addToLevel(pedaco, ini3, false, false, false);
            }
            for(int x=0; x<loops; x++) {
                // inter rows are added by reference, so the same row arrays appear once per loop;
                // addToLevel copies them when the part is placed.
                pedaco.addAll(inter);
                // About 40% of loops take a three-row block from lines3p, the rest one row from
                // lines1p.
                if(rnd.nextFloat()>=0.6f) {
                    // blocos de tres linhas seguidas
                    int part = (int) (rnd.nextFloat() * partes3.size() / 3) * 3;
                    pedaco.add(partes3.get(part));
                    pedaco.add(partes3.get(part + 1));
                    pedaco.add(partes3.get(part + 2));
                }else{
                    pedaco.add(partes.get((int) (rnd.nextFloat() * partes.size())));
                }
            }
            pedaco.addAll(inter);

            // The closing opening is drawn apart from the first and placed reversed without items,
            // unless its first row holds item 5 or -5.
            int randomfim=(int)(rnd.nextFloat()*3);
            if(randomfim==0) {
                addToLevel(pedaco, ini1, false, true, false);
            }
            if(randomfim==1) {
                addToLevel(pedaco, ini2, false, true, false);
            }
            if(randomfim==2) {
                addToLevel(pedaco, ini3, false, true, false);
            }
        }catch (IOException e){
            System.out.println(e.getMessage());
        }
        return pedaco;
    }

    private static Slot[] getSlotArray(){
        Slot[] virgem=new Slot[7];
        for(int x=0;x<7;x++){
            virgem[x]=new Slot();
        }
        return virgem;
    }

    /**
     * Draws the path settings: width 1 to 3, length 20 to 40 in steps of 5, mirroring by coin, and
     * divide and cantos by their own coins only when a first coin is true.
     */
    private static ArrayList<Slot[]> geraCaminho(long seed, Random rnd, OpenSimplexNoise noise){
        int lado=rnd.nextInt(3)+1;//3 maxs
        int tamanho=rnd.nextInt(5)*5+20;
        boolean espelha=rnd.nextBoolean();
        boolean divide=false;boolean cantos=false;
        if(rnd.nextBoolean()){
            divide=rnd.nextBoolean();
            cantos=rnd.nextBoolean();
        }

        return geraCaminho(seed,rnd,noise,lado,tamanho,espelha,divide,cantos);
    }

    /**
     * Builds a strip of plat1 cells whose column follows one-dimensional noise along the rows,
     * optionally broken by gaps and mirrored.
     */
    private static ArrayList<Slot[]> geraCaminho(long seed, Random rnd, OpenSimplexNoise noise,int lado,int altura,boolean espelha,boolean divide,boolean cantos) {
        ArrayList<Slot[]> caminho=new ArrayList<Slot[]>();
        int mult=3;
        if(cantos)mult=5;
        for(int z=0;z<altura;z++) {
            // Two blank rows go before every mult-th row after the first: length 20 with mult 3
            // puts gaps before rows 3, 6, 9, 12, 15 and 18, adding twelve rows.
            if(cantos||divide) {
                if(z!=0&&z%mult==0) {
                    addEmptyLines(caminho,2,NOALTO);
                }
            }

            // The noise value is mapped to a column: 0.2 gives (0.2+1)/2*7 = 4.2, truncated to 4.
            // Dividing the row by 6 makes the column drift slowly from row to row.
            int quadrado = (int) ((noise.eval((z+offsetToNoise) / 6.0f,0 ) + 1) / 2.0 * 7);
            Slot[] gravi = getSlotArray();
            if(quadrado<=0)quadrado=0;
            if(quadrado>7)quadrado=7;
            gravi[quadrado].plat = Platforms.plat1;
            gravi[quadrado].plat_text_id = Textures.getBranco();
            // Widens the row with lado/2 cells left of quadrado and lado-lado/2-1 right of it:
            // lado 2 covers quadrado-1 and quadrado, lado 3 covers quadrado-1 to quadrado+1. Cells
            // outside 0 to 6 are skipped.
            if(lado>1){
                int n=lado/2;
                int maximo=(lado-n)-1;
                maximo+=quadrado;
                for(int k=quadrado-n;k<=maximo;k++){
                    if(k!=quadrado&&k>=0&&k<7){
                        gravi[k].plat = Platforms.plat1;
                        gravi[k].plat_text_id = Textures.getBranco();
                    }
                }
            }

            caminho.add(gravi);
        }
        // Each row is made symmetric about column 3 from the side of its first off-centre
        // platform; a platform at column 3 decides nothing and the scan goes on.
        if(espelha){
            int tam = caminho.size();
            for (int j = 0; j < tam; j++) {
                Slot[] plat = caminho.get(j);
                boolean direita=false;
                boolean esquerda=false;
                // a primeira plataforma fora do centro decide o lado copiado
                for(int v=0;v<7;v++){
                    if(plat[v].plat!=0){
                        if(v>=3){
                            if(v>3){
                                esquerda=true;
                                break;
                            }
                        }else{
                            direita=true;
                            break;
                        }
                    }
                }
                // Left side wins: columns 4, 5 and 6 take columns 2, 1 and 0, overwriting what
                // they held, empty cells included.
                if(direita) {
                    for (int a = 4; a < 7; a++) {
                        plat[a].plat = plat[6 - a].plat;
                        plat[a].plat_text_id = plat[6 - a].plat_text_id;
                    }
                }
                // Right side wins: columns 0, 1 and 2 take columns 6, 5 and 4.
                if(esquerda) {
                    for (int a = 0; a < 3; a++) {
                        plat[a].plat = plat[6 - a].plat;
                        plat[a].plat_text_id = plat[6 - a].plat_text_id;
                    }
                }
            }
        }

        // The stored count includes the gap rows.
        offsetToNoise=caminho.size();
        return caminho;
    }

    /**
     * Fills temp with the start section, temp2 with the finish section and temp3 with the
     * checkpoint section. It seeds its own Random and noise, so its choices do not depend on draws
     * made in geraLevel.
     */
    private static void geraStartEnd(long seed,ArrayList<Slot[]> temp,ArrayList<Slot[]> temp2,ArrayList<Slot[]> temp3){
        OpenSimplexNoise noise = new OpenSimplexNoise(seed);
        Random rnd = new Random(seed);
        ArrayList<Slot[]> cimainicio=new ArrayList<Slot[]>();
        ArrayList<Slot[]> cimacp=new ArrayList<Slot[]>();

        // altura is the road length in rows, 4 to 11; the loop adds three finish rows after it.
        int altura=rnd.nextInt(8)+4;

        int posicao1=0;
        int posicao2=0;
        // About 70%: a road centred on column 3 with half-width p of 0 to 2, where a first 2 is
        // redrawn, so p=2 has chance 1/9; p=1 gives columns 2 to 4. Otherwise the road starts at a
        // random column and spans 1 to 3 columns, and columns past 6 are skipped by the loops
        // below.
        if(rnd.nextFloat()>=0.3) {
            posicao1 = rnd.nextInt(3);
            if(posicao1==2)posicao1=rnd.nextInt(3);
            posicao2 = posicao1;
            posicao1 = 3 - posicao1;
            posicao2 += 3;

        }else{
            posicao1=rnd.nextInt(7);
            posicao2=rnd.nextInt(3)+posicao1;
        }
        // Road texture: each of three with equal chance.
        int tipo=rnd.nextInt(3);
        int textura=Textures.chaometal;
        if(tipo==1)
            textura=Textures.chaometal2;
        if(tipo==2) {
            textura = Textures.nether1;
        }
        // texturav and texturava each take chaometal or chaometal2 with chance 1/4 and nether1
        // with 1/2.
        tipo=rnd.nextInt(4);
        int texturav=Textures.chaometal;
        if(tipo==1)
            texturav=Textures.chaometal2;
        if(tipo>=2) {
            texturav = Textures.nether1;
        }
        tipo=rnd.nextInt(4);
        int texturava=Textures.chaometal;
        if(tipo==1)
            texturava=Textures.chaometal2;
        if(tipo>=2) {
            texturava = Textures.nether1;
        }
        // zoomx and zoomy, 1 or 2, divide the noise coordinates, so 2 stretches the pattern over
        // twice as many cells.
        float zoomx=rnd.nextInt(2)+1;//2 = muda 2 blocos p depois mudar os valores do ruido
        float zoomy=rnd.nextInt(2)+1;//2 = muda 2 blocos p depois mudar os valores do ruido
        // tipo selects the side copy below: 1 mirrors, 2 shifts, 0 and 3 copy nothing; a first 3
        // is redrawn half the time.
        tipo=rnd.nextInt(4);
        if(tipo==3&&rnd.nextBoolean())
            tipo=rnd.nextInt(4);
        // tipo2 selects the side terrain: 0 and 1 are two noise mappings, and 2 leaves the side
        // cells as new Slots. A 2 is redrawn into 0 or 1 with chance 0.7, and always when the road
        // is the single column 3.
        int tipo2=rnd.nextInt(3);
        if(tipo2==2&&(rnd.nextFloat()>=0.3||(posicao1==posicao2&&posicao1==3)))
            tipo2=rnd.nextInt(2);

        for(int z=0;z<altura+3;z++) {

            Slot[] linha = getSlotArray();
            Slot[] gravi = getSlotArray();
            Slot[] cp = getSlotArray();

            // Noise terrain is made for rows 1 to altura-1 only; row 0 and the three finish rows
            // get none.
            if(z!=0&&z<altura) {
                if (tipo2 == 0) {
                    for (int x = 0; x < 7; x++) {
                        // Noise at or above 0.4 gives a plat1 cell with texturav, at or below -0.3
                        // a plat_alto1 cell with texturava, and values between leave the cell as
                        // made.
                        double valor=noise.eval(x / zoomx, z / zoomy);
                        if (valor >= 0.4) {
                            gravi[x].plat = Platforms.plat1;
                            gravi[x].plat_text_id = texturav;
                            cp[x].plat = Platforms.plat1;
                            cp[x].plat_text_id = texturav;
                        }
                        if (valor < 0) {
                            if (valor <= -0.3) {
                                gravi[x].plat = Platforms.plat_alto1;
                                gravi[x].plat_text_id = texturava;
                                cp[x].plat = Platforms.plat_alto1;
                                cp[x].plat_text_id = texturava;
                            }
                        }

                    }
                }
                if (tipo2 == 1) {
                    for (int x = 0; x < 7; x++) {
                        // The heights are swapped from tipo2 0, and values at or below -0.6 empty
                        // the cell: -0.7 first sets plat1 and then clears it.
                        double valor=noise.eval(x / zoomx, z / zoomy);
                        if (valor >= 0.4) {
                            gravi[x].plat = Platforms.plat_alto1;
                            gravi[x].plat_text_id = texturav;
                            cp[x].plat = Platforms.plat_alto1;
                            cp[x].plat_text_id = texturav;
                        }
                        if (valor < 0) {
                            if (valor <= -0.3) {
                                gravi[x].plat = Platforms.plat1;
                                gravi[x].plat_text_id = texturava;
                                cp[x].plat = Platforms.plat1;
                                cp[x].plat_text_id = texturava;
                                if (valor <= -0.6) {
                                    gravi[x].plat = 0;
                                    gravi[x].plat_text_id = 0;
                                    cp[x].plat = 0;
                                    cp[x].plat_text_id = 0;
                                }
                            }
                        }

                    }
                }
            }
            // Side terrain is laid outward from the road. Column x of gravi fills posicao1-x on
            // the left and posicao2+x on the right; cp held the same terrain, but its cells are
            // overwritten here.
            for(int x=1;x<7;x++){
                // Example: road columns 2 to 4 send gravi[1] to columns 1 and 5 and gravi[2] to
                // columns 0 and 6; from x=3 on both targets are out of range.
                int pos1=posicao1-x;
                int pos2=posicao2+x;
                if(pos1>=0) {
                    linha[pos1].plat = gravi[x].plat;
                    linha[pos1].plat_text_id = gravi[x].plat_text_id;
                    cp[pos1].plat = gravi[x].plat;
                    cp[pos1].plat_text_id = gravi[x].plat_text_id;
                }
                if(pos2<7) {
                    linha[pos2].plat = gravi[x].plat;
                    linha[pos2].plat_text_id = gravi[x].plat_text_id;
                    cp[pos2].plat = gravi[x].plat;
                    cp[pos2].plat_text_id = gravi[x].plat_text_id;
                }
            }
            for(int x=posicao1;x<=posicao2;x++){
                if (x>=0&&x<7) {
                    // Road rows get plat1 with the road texture; the three rows after altura
                    // become finish-line cells under a merged tunnel, in linha only, since cp
                    // keeps just the first altura rows.
                    if(z<altura) {
                        linha[x].plat = Platforms.plat1;
                        linha[x].plat_text_id = textura;
                        cp[x].plat = Platforms.plat1;
                        cp[x].plat_text_id = textura;
                    }else{
                        linha[x].plat = Platforms.plat1;
                        linha[x].plat_text_id = Textures.finish_line;
                        linha[x].sobre = Platforms.tunnel_merged;
                        linha[x].sobre_text_id = Textures.finish_tunnel;
                    }
                }
            }
            // Item 1 marks the start cell. filtro reads it to place the player and then clears it.
            // A road that runs past column 6 has its middle kept at column 6 at most.
            if(z==1) linha[Math.min((posicao1+posicao2)/2,6)].item=1;
            if(z==3) cp[Math.min((posicao1+posicao2)/2,6)].item=1;
            // tipos 1 e 2 copiam um lado para o outro
            if(tipo!=0&&tipo!=3) {
                // A road starting left of column 3 has columns 4, 5 and 6 overwritten, road cells
                // included, from 2, 1, 0 for tipo 1 or from 0, 1, 2 for tipo 2. Items are copied
                // too, so a start marker can appear twice and filtro takes the first it meets. A
                // road starting at column 3 is not copied.
                if(posicao1<3){
                    for (int x = 4; x < 7; x++) {
                        int tipo4=6-x;
                        if(tipo==2) tipo4=x-4;
                        linha[x].plat=linha[tipo4].plat;
                        linha[x].plat_text_id=linha[tipo4].plat_text_id;
                        linha[x].sobre=linha[tipo4].sobre;
                        linha[x].sobre_text_id=linha[tipo4].sobre_text_id;
                        linha[x].item=linha[tipo4].item;
                    }
                }else if(posicao1>3){
                    for (int x = 0; x < 3; x++) {
                        int tipo4=6-x;
                        if(tipo==2) tipo4=x+4;
                        linha[x].plat=linha[tipo4].plat;
                        linha[x].plat_text_id=linha[tipo4].plat_text_id;
                        linha[x].sobre=linha[tipo4].sobre;
                        linha[x].sobre_text_id=linha[tipo4].sobre_text_id;
                        linha[x].item=linha[tipo4].item;
                    }
                }
            }
            cimainicio.add(linha);
            if(z<altura)
                cimacp.add(cp);
        }
        // temp4 is the road without its finish rows.
        ArrayList<Slot[]> temp4=new ArrayList<Slot[]>();
        for(int v=0;v<altura;v++){
            temp4.add(cimainicio.get(v));
        }
        // Finish section, all without items: the road reversed, for altura 4 another forward and
        // reversed copy, then the whole road with its finish rows; 2*altura+3 rows, or 19 when
        // altura is 4.
        addToLevel(temp2,temp4,false,true,true);
        if(temp4.size()<=4){
            addToLevel(temp2,temp4,false,false,true);
            addToLevel(temp2,temp4,false,true,true);
        }
        addToLevel(temp2,cimainicio,false,false,true);
        // Start section, 2*altura rows: the road forward with the row 1 start marker kept, then
        // reversed without items.
        addToLevel(temp,temp4,false,false,false);
        addToLevel(temp,temp4,false,true,true);
        // Checkpoint section, 3*altura rows: three forward copies, only the middle one keeping
        // items, so its row 3 marker survives.
        addToLevel(temp3,cimacp,false,false,true);
        addToLevel(temp3,cimacp,false,false,false);
        addToLevel(temp3,cimacp,false,false,true);
    }

    /**
     * Runs filtro on the finished rows, then appends them after any rows already in
     * Level.level_atual.
     */
    private static void setLevelFinally(ArrayList<Slot[]> my_level,long seed){
        filtro(my_level,seed);
        Level.level_atual.addAll(my_level);
    }

    private static void addToLevel(ArrayList<Slot[]> level,ArrayList<Slot[]> addlevel,boolean espelha,boolean inverte,boolean removecristal){
        addToLevel(level,addlevel,espelha,inverte,removecristal,0);
    }

    /**
     * Appends copies of addlevel's rows to level: each cell is a new Slot with plat, sobre, their
     * texture ids and item copied, so one part can be placed several times and edits to level
     * never reach the part. espelha maps column j to 6-j, and items are dropped in the part's
     * first row and, with removecristal, in every row.
     */
    private static void addToLevel(ArrayList<Slot[]> level,ArrayList<Slot[]> addlevel,boolean espelha,boolean inverte,boolean removecristal,int overlap){
        // The reversal is cancelled when the part's first row, taken before reversing, holds item
        // 5 or -5; a reversal builds a new list and leaves the caller's list unchanged.
        if(inverte){
            Slot[] primeira=addlevel.get(0);
            for(int x=0;x<7;x++){
                if (primeira[x].item==5||primeira[x].item==-5){
                    inverte=false;
                }
            }
        }
        if(inverte){
            ArrayList<Slot[]> temp=new ArrayList<Slot[]>();
            for(int x=addlevel.size()-1;x>=0;x--){
                temp.add(addlevel.get(x));
            }
            addlevel=temp;
        }

        // A positive overlap puts that many blank rows before the part.
        if(overlap>0){
            addEmptyLines(level,overlap,NOALTO);
        }else if(overlap<0){
            int lastplat=level.size()+overlap;
            for(int i = 0; i < -overlap; i++){
                int nlevel=i+lastplat;
                Slot[] linha=addlevel.get(i);
                Slot[] alevel=level.get(nlevel);
                for(int j = 0; j < 7; j++){
                    int nlinha=j;
                    if(espelha)nlinha=6-nlinha;
                    if(alevel[nlinha].plat==0){
                        alevel[nlinha].plat=linha[j].plat;
                        alevel[nlinha].sobre=linha[j].sobre;
                        alevel[nlinha].plat_text_id=linha[j].plat_text_id;
                        alevel[nlinha].sobre_text_id=linha[j].sobre_text_id;
                        if(i!=0&&!removecristal)alevel[nlinha].item=linha[j].item;
                    }
                }
                level.set(nlevel,alevel);
            }
        }
        // Merged rows are skipped here; the first appended row then has index -overlap, not 0, so
        // it keeps its items.
        int inicio=0;
        if(overlap<0)inicio=-overlap;
        int tam2 = addlevel.size();
        for(int i = inicio; i < tam2; i++){
            Slot[] linha=addlevel.get(i);
            Slot[] part=new Slot[7];
            for(int j = 0; j < 7; j++){
                int nlinha=j;
                if(espelha)nlinha=6-nlinha;
                part[nlinha] = new Slot();
                part[nlinha].plat = linha[j].plat;
                part[nlinha].sobre = linha[j].sobre;
                part[nlinha].plat_text_id = linha[j].plat_text_id;
                part[nlinha].sobre_text_id = linha[j].sobre_text_id;
                if(i!=0&&!removecristal) part[nlinha].item = linha[j].item;
            }
            level.add(part);
        }
    }

    /**
     * The first line is skipped. Each later line is one row of 35 '@'-separated integers, five per
     * slot in the order plat, plat_text_id, sobre, sobre_text_id, item. The reader is closed at the
     * end.
     */
    private static ArrayList<Slot[]> loadParte(BufferedReader inbr) throws IOException {
        String aux_line;
        String[] splitedline;
        aux_line = inbr.readLine();//skip mt
        ArrayList<Slot[]> levelpart = new ArrayList<Slot[]>();
        // A file with only its first line gives an empty list.
        while ((aux_line = inbr.readLine()) != null) {
            splitedline = aux_line.split("@");
            Slot[] cisa = new Slot[7];
            for (int i = 0; i < 7; i++) {
                cisa[i] = new Slot();
                // Each row needs at least 35 fields, each parsed with Integer.valueOf.
                cisa[i].plat = Integer.valueOf(splitedline[i * 5]);
                cisa[i].plat_text_id = Integer.valueOf(splitedline[i * 5 + 1]);
                cisa[i].sobre = Integer.valueOf(splitedline[i * 5 + 2]);
                cisa[i].sobre_text_id = Integer.valueOf(splitedline[i * 5 + 3]);
                cisa[i].item = Integer.valueOf(splitedline[i * 5 + 4]);
            }
            levelpart.add(cisa);
        }
        inbr.close();
        return levelpart;
    }

    /**------------------------------FILTRO------------------------------------------*/

    private static void filtro(ArrayList<Slot[]> my_level,long seed){
        OpenSimplexNoise fruit = new OpenSimplexNoise(seed);
        Random rnd = new Random(seed);

        Slot[] inicio=my_level.get(0);
        // With chance 1 in 16 each, item 2 or item 6 goes onto the empty-item cells among the
        // first nuvenstart columns of row 0, nuvenstart being 1 to 7; 3 covers columns 0 to 2.
        // These are counted below.
        int sorteio=rnd.nextInt(16);
        if(sorteio==1){
            int nuvenstart=rnd.nextInt(inicio.length)+1;
            int count=0;
            for (int i = 0; i < inicio.length; i++) {
                count++;
                if(count>nuvenstart)break;
                if(inicio[i].item==0){
                    inicio[i].item = 2;
                }
            }
        }
        if(sorteio==2){
            int nuvenstart=rnd.nextInt(inicio.length)+1;
            int count=0;
            for (int i = 0; i < inicio.length; i++) {
                count++;
                if(count>nuvenstart)break;
                if(inicio[i].item==0)
                    inicio[i].item = 6;
            }
        }

        // qtdcristais is the row of the last kept crystal, starting at -100 so the first crystal
        // is never inside the spacing window; ajuste_posicao is its column, starting at 3.
        int qtdcristais=-100;
        int distancia=0;
        // The three counters start at -1 and end as the number of marked cells minus one, so three
        // item-2 cells give 2 and none leaves -1, which is not reported.
        int nuvens=-1;
        int nuvens2=-1;
        int nuvensgrav=-1;
        boolean ajuste_pos=false;
        int ajuste_posicao=3;
        boolean contaultimo=false;
        for (int i = 0; i < my_level.size(); i++) {
            Slot[] plat = my_level.get(i);
            int quantositens=0;
            for (int j = 0; j < plat.length; j++) {
                // Texture ids are remapped with the row, column and rounded-up height, so final
                // textures depend on position and noise.
                plat[j].plat_text_id = Textures.getFaseTexture(plat[j].plat_text_id, i, j, (int) (Math.ceil(Platforms.getAltura(plat[j].plat))), fruit);
                plat[j].sobre_text_id = Textures.getFaseTexture(plat[j].sobre_text_id, i, j, (int) (Math.ceil(Platforms.getAltura(plat[j].sobre))), fruit);
                //REMOVENDO ITENS PERTO CASO SEJA MT PROXIMOS COM FACILIDADE


                int itens = plat[j].item;
                boolean reset=false;
                // Within 12 rows of the last kept crystal, a green crystal 3 or more columns away
                // from it is removed. Kept at row 20, column 1: a crystal at row 30, column 5 is
                // removed, one at column 3 stays a candidate.
                if(distancia-qtdcristais<=12)reset=true;
                if (itens==Cristais.crystalVERDE||itens==Cristais.crystalVERDEs||itens==Cristais.crystalVERDE2||itens==Cristais.crystalVERDE2s) {
                    if(reset&&Math.abs(ajuste_posicao-j)>=3)
                        plat[j].item = 0;
                    else {
                        quantositens++;
                    }
                }

                //PRIMEIRAS LINHAS: DEFINE O INICIO, CONTA AS NUVENS E LIMPA OS ITENS
                if (i < 4) {
                    if(!ajuste_pos&&plat[j].plat!=0&&(plat[j].item == 1||plat[j].item == -1)){
                        // Start height: the platform height times SpriteAux.alturablocos2, or for
                        // item -1 the rounded-up sobre height if larger; it is passed negated.
                        float altura_temp=Platforms.getAltura(plat[j].plat)*SpriteAux.alturablocos2;
                        if(plat[j].item == -1){
                            float altura2=(float)(Math.ceil(Platforms.getAltura(plat[j].sobre))*SpriteAux.alturablocos2);
                            if(altura2>altura_temp) altura_temp=altura2;
                        }
                        MRenderer.setStart(i,j,-altura_temp);
                        plat[j].item = 0;
                        ajuste_pos=true;
                    }
                    if (plat[j].item == 2 ||plat[j].item == -2) {
                        nuvens++;
                        plat[j].item=0;
                    }
                    if (plat[j].item == 6 ||plat[j].item == -6) {
                        nuvens2++;
                        plat[j].item=0;
                    }
                    if (plat[j].item == 8 ||plat[j].item == -8) {
                        plat[j].item = 0;
                        nuvensgrav++;
                    }
                    plat[j].item=0;
                }
            }

            // Keeps one candidate crystal per row chosen uniformly: with 3 candidates a draw of
            // 0.5 gives floor(1.5)+1 = 2, the second. While distancia is at most 10, that is in
            // rows 0 to 10, all are removed.
            if(quantositens>=1) {
                int qualsera= (int)(Math.floor(quantositens*rnd.nextFloat())+1);
                int counter=0;
                for (int j = 0; j < plat.length; j++) {
                    int itens = plat[j].item;
                    if (itens==Cristais.crystalVERDE||itens==Cristais.crystalVERDEs||itens==Cristais.crystalVERDE2||itens==Cristais.crystalVERDE2s) {
                        counter++;
                        if (counter != qualsera|| distancia<=10) {
                            plat[j].item = 0;
                        } else {
                            boolean cria=true;
                            // A chosen VERDE2 kind is still removed with chance 0.3; only a
                            // crystal that stays moves the spacing reference.
                            if(itens==Cristais.crystalVERDE2||itens==Cristais.crystalVERDE2s)if(rnd.nextFloat()<=0.3f) {plat[j].item = 0;cria=false;}
                            if(cria){
                                ajuste_posicao=j;
                                qtdcristais=distancia;
                                contaultimo=true;
                            }
                        }
                    }
                }

            }
            // The reference row advances through tunnel cells in the kept crystal's column in the
            // rows right after it: a crystal at row 10 with tunnels in rows 11 and 12 gives
            // reference 12.
            if(contaultimo){
                if(i+1<my_level.size()){
                    if(Platforms.isTunnel(my_level.get(i+1)[ajuste_posicao].sobre)){
                        qtdcristais=distancia+1;
                        contaultimo=true;
                    }else contaultimo=false;
                }
            }
            distancia++;
        }
        // Only counters that saw at least one marker are passed on.
        if(nuvens>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD,nuvens);
        if(nuvens2>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD2,nuvens2);
        if(nuvensgrav>=0)MRenderer.setNextLevelAtt(MRenderer.ATT_GRAVI,nuvensgrav);
        // With no start marker, columns of row 0 are probed outward from the middle, alternating
        // sides from a random first side, for example 3, 2, 4, 1, 5, 0, 6. The first occupied one
        // is the start.
        if(!ajuste_pos) {
            Slot[] primeira = my_level.get(0);
            boolean esquerda=false;
            int j=3;
            if(rnd.nextFloat()<0.5f) esquerda=true;
            for(int i=0;i<7;i++) {
                esquerda = !esquerda;
                // The step grows by one each time with alternating sign, so the probes cover
                // columns 0 to 6.
                j+=(i*(esquerda?1:-1));
                if(primeira[j].plat!=0){
                    float altura_temp=Platforms.getAltura(primeira[j].plat)*SpriteAux.alturablocos2;
                    if(primeira[j].item == -1){
                        float altura2=(float)(Math.ceil(Platforms.getAltura(primeira[j].sobre))*SpriteAux.alturablocos2);
                        if(altura2>altura_temp) altura_temp=altura2;
                    }
                    MRenderer.setStart(0,j,-altura_temp);
                    ajuste_pos=true;
                    break;
                }
            }
        }
        // Scans row 0 left to right and starts on the first occupied cell.
        if(!ajuste_pos) {
            System.out.println("PORRA!");
            Slot[] primeira=my_level.get(0);
            for(int i=0;i<7;i++) {
                if(primeira[i].plat!=0) {
                    float altura_temp=Platforms.getAltura(primeira[i].plat)*SpriteAux.alturablocos2;
                    if(primeira[i].item == -1){
                        float altura2=(float)(Math.ceil(Platforms.getAltura(primeira[i].sobre))*SpriteAux.alturablocos2);
                        if(altura2>altura_temp) altura_temp=altura2;
                    }
                    MRenderer.setStart(0, i, -altura_temp);
                    return;
                }
            }
        }
    }
}
