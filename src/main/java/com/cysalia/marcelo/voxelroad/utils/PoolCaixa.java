/*
 * Pools box objects on two sides split at x 2.5. Boxes above it use the d free and active lists
 * and MRenderer.caixaWorld_d, and the rest use the e lists and caixaWorld_e. putCaixa takes a box
 * from its side's free list, or makes one, places it and sets its strength in no.id and its
 * texture. processa recycles boxes the player has passed and handles contact, and acertoutiro
 * applies a shot to the first active box in range on the shot's side. Boxes only move between
 * lists, staying in their world and being shown or hidden.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

public class PoolCaixa {

  private static MyParticLinkedList listaCfreee = new MyParticLinkedList();
  public static MyParticLinkedList listaativae = new MyParticLinkedList();

  private static MyParticLinkedList listaCfreed = new MyParticLinkedList();
  public static MyParticLinkedList listaativad = new MyParticLinkedList();

  /**
   * How far behind the player in z a box may fall before processa recycles it: 2.5 block lengths.
   */
  private static float distaMax = 2.5f * SpriteAux.comprimentoblocos;

  public static void init() {
    for (int i = 0; i < 10; i++) {
      listaCfreee.insert_Nodebeginning(criaCaixa(true));
      listaCfreed.insert_Nodebeginning(criaCaixa(false));
    }
  }

  /**
   * Moves every active box of both sides back to its free list, hidden and with its translation
   * cleared.
   */
  public static void reset() {
    listaativae.reset();

    MyParticLinkedListNode no = listaativae.getAndRemoveFirst();
    while (no != null) {
      no.value.clearTranslation();
      no.value.setVisibility(false);

      listaCfreee.insert_Nodebeginning(no);

      no = listaativae.getAndRemoveFirst();
    }

    listaativad.reset();

    no = listaativad.getAndRemoveFirst();
    while (no != null) {
      no.value.clearTranslation();
      no.value.setVisibility(false);

      listaCfreed.insert_Nodebeginning(no);

      no = listaativad.getAndRemoveFirst();
    }

    listaativae.clear();
    listaativad.clear();
  }

  /**
   * Insere a caixa em algum lugar do mundo.
   * 
   * @param x
   * @param y
   * @param z
   * @param id
   *          id usado para escolher o tipo e a cor da caixa
   */
  public static void putCaixa(float x, float y, float z, int id) {
    
    boolean bateuesquerdo;
    // The split is at x 2.5, as in acertoutiro, so a shot searches the lists that hold the box.
    if (x > 2.5f) {
      bateuesquerdo = false;
    } else {
      bateuesquerdo = true;
    }
    // temos caixas reciclaveis?
    MyParticLinkedListNode no;
    if (bateuesquerdo) {
      if (listaCfreee.size > 0) {
        no = listaCfreee.getAndRemoveFirst();
      } else {
        no = criaCaixa(bateuesquerdo);
      }
    }else{
      if (listaCfreed.size > 0) {
        no = listaCfreed.getAndRemoveFirst();
      } else {
        no = criaCaixa(bateuesquerdo);
      }
    }

    Object3D obj = no.value;
    obj.clearRotation();
    obj.clearTranslation();
    obj.translate(x, y, z);
    obj.setVisibility(true);
    // Weak boxes get a yaw derived from their position. Java's % keeps the sign of the product, so
    // the angle lies in (-π/6, π/6), for example between 0 and about 0.52 rad for a positive
    // product.
    if (Cristais.isCaixaFraca(id)) {
      double random = (100f + x) * (10f + y) * z;
      // rotacao pseudo-aleatoria derivada da posicao
      random = random % (Math.PI / 2 / 3);
      obj.rotateY((float) random);
    }
    // The position is kept on the node because processa and acertoutiro compare against these
    // fields rather than the object's translation.
    no.x = x;
    no.y = y;
    no.z = z;

    if (bateuesquerdo){
      listaativae.insert_Nodebeginning(no);
    } else{
      listaativad.insert_Nodebeginning(no);
    }

    // no.id is the box's remaining strength: 4 for CaixaMetal and CaixaMetals, 0 for a weak box,
    // 10 for strong wood. Values up to 1 break on contact.
    if (id == Cristais.CaixaMetal || id == Cristais.CaixaMetals) {
      // forte 1,2
      no.id = 4;
      no.value.setTexture("caixa2");
      no.value.touch();
      // qual textura pra qual simbolo
      changeTextPos(no.value, 0);
    } else {
      if (Cristais.isCaixaFraca(id)) {
        no.id = 0;
      } else {
        // caixa forte madeira
        no.id = 10;
      }
      no.value.setTexture("caixa1");
      no.value.touch();
      // imagem de acordo com a cor da caixa
      changeTextPos(no.value, Cristais.getCaixaColor(id));
    }
  }

  public static void processa(float deltaTime, Player player) {
    processa(deltaTime, player, listaCfreee, listaativae);
    processa(deltaTime, player, listaCfreed, listaativad);
  }
  private static void processa(float deltaTime, Player player, MyParticLinkedList listaCfree, MyParticLinkedList listaativa ){
    if (listaativa.size > 0) {
      listaativa.reset();
      MyParticLinkedListNode no = listaativa.getNextNode();
      while (no != null) {

        Object3D obj = no.value;

        // Boxes more than distaMax behind the player in z are hidden and recycled without counting
        // as a hit.
        if (player.posjPCT.z - distaMax > no.z) {
          // o jogador ja passou da caixa
          obj.clearTranslation();
          obj.setVisibility(false);

          listaativa.remove_atual();
          listaCfree.insert_Nodebeginning(no);

        } else if ((float) Math.sqrt((player.posjPCT.x - no.x) * (player.posjPCT.x - no.x)
            + (player.posjPCT.y - no.y) * (player.posjPCT.y - no.y)
            + (player.posjPCT.z - no.z - 2f) * (player.posjPCT.z - no.z - 2f)) <= 3.0f) {

          // Contact means the player is within 3 units of a point 2 units past the box in z. A
          // breakable box is recycled and bateuCaixa gets false.
          if (no.id <= 1) {
            // destroi
            obj.clearTranslation();
            obj.setVisibility(false);

            listaativa.remove_atual();
            listaCfree.insert_Nodebeginning(no);

            MRenderer.bateuCaixa(no.x, no.y, no.z, false);

          } else {
            // A solid box stays in place, so while the player is alive bateuCaixa(true) fires on
            // every call that finds contact. Metal shows quadrant 4 - (id - 1), for example 1 at
            // id 4 and 3 at id 2, while wood (id 10) keeps its colour image.
            if (!player.morreu) {

              if (no.id != 10) {
                // damage !
                changeTextPos(no.value, (4 - (no.id - 1)));
              }

              MRenderer.bateuCaixa(no.x, no.y, no.z, true);

            }
          }
        }

        no = listaativa.getNextNode();
      }
    }
  }


  public static boolean acertoutiro(float x, float y, float z, int forca) {

    // verifica o lado que o tiro foi dado

    boolean bateuesquerdo;
    if (x > 2.5f) {
      bateuesquerdo = false;
    } else {
      bateuesquerdo = true;
    }

    if (bateuesquerdo){//tiro do esquedo ou centro
      return acertoutiro(x,y,z,listaCfreee, listaativae,forca);
    }else{//tiro do direito
      return acertoutiro(x,y,z,listaCfreed, listaativad,forca);
    }

  }
  private static boolean acertoutiro(float x, float y, float z, MyParticLinkedList listaCfree,
      MyParticLinkedList listaativa, int forca) {

    if (listaativa.size > 0) {
      listaativa.reset();
      MyParticLinkedListNode no = listaativa.getNextNode();
      while (no != null) {
        Object3D obj = no.value;

        // A hit needs the box within 3 units in z and y and 2.5 in x. Only the first match in list
        // order is affected, and the search stops there.
        if (Math.abs(z - no.z) <= 3.0f) {
          if (Math.abs(y - no.y) <= 3.0f) {
            if (Math.abs(x - no.x) <= 2.5f) {
              // acertou o tiro na caixa
              if (no.id == 10) {//caixa forte madeira
                no.id = 0;
              }
              // Wood at 10 becomes 0, then -1, and breaks at once, as does a weak box at 0. Metal
              // at 4 loses two on the first shot when dificultyLvl is below 4 (4 to 2, quadrant
              // 2), then goes to 1 (quadrant 3), then to 0 and breaks: three shots. Otherwise it
              // takes four shots through quadrants 1, 2 and 3.
              if(no.id==4 && MRenderer.dificultyLvl < 4){
                no.id--;
              }
              no.id -= 1;
              
              if (no.id > 0) {
                changeTextPos(no.value, (4 - no.id));
              } else {
                // destroi
                obj.clearTranslation();
                obj.setVisibility(false);

                listaativa.remove_atual();

                listaCfree.insert_Nodebeginning(no);

                MRenderer.destruiuCaixa(no.x, no.y, no.z);
              }
              return true;
            }
          }
        }

        no = listaativa.getNextNode();
      }

    }
    return false;
  }

  /**
   * Ids 0 to 3 pick one of the four combinations of 0 and 0.5 for matrix entries (0,0) and (1,1);
   * any other id leaves the matrix as it is.
   */
  private static void changeTextPos(Object3D obj, int id) {
    // qual textura pra qual simbolo
    float size0 = 0.5f;
    Matrix texturematrix = obj.getTextureMatrix();
    if (id == 0) {
      texturematrix.set(0, 0, 0f);
      texturematrix.set(1, 1, 0f);
    }
    if (id == 1) {
      texturematrix.set(0, 0, size0);
      texturematrix.set(1, 1, 0f);
    }
    if (id == 2) {
      texturematrix.set(0, 0, 0f);
      texturematrix.set(1, 1, size0);
    }
    if (id == 3) {
      texturematrix.set(0, 0, size0);
      texturematrix.set(1, 1, size0);
    }
  }

  /**
   * Builds a hidden clone of ManejaModelos.caixa in its side's world and records the side in
   * no.aux. Each clone gets its own Matrix because changeTextPos edits the one getTextureMatrix
   * returns.
   */
  private static MyParticLinkedListNode criaCaixa(boolean lado) {
    Object3D obj = ManejaModelos.caixa.cloneObject();
    obj.setTransparency(-1);
    obj.setShader(MRenderer.myBasicStaticTransShader);
    if(lado){
      MRenderer.caixaWorld_e.addObject(obj);
    }else{
      MRenderer.caixaWorld_d.addObject(obj);
    }
    obj.build(false);
    obj.compile(true, false);

    obj.setVisibility(false);

    obj.setTextureMatrix(new Matrix());

    MyParticLinkedListNode no = new MyParticLinkedListNode(obj);
    no.aux = lado;
    return no;
  }

  /**
   * Faz todos os nós aplicar o shader atual.
   */
  public static void refreshShader() {
    // Reapplies MRenderer.myBasicStaticTransShader to every box of both sides, active and free,
    // and leaves all four cursors reset.
    refreshShader(listaativae,listaCfreee);
    refreshShader(listaativad,listaCfreed);
  }
  
  private static void refreshShader(MyParticLinkedList listaativa, MyParticLinkedList listaCfree){
    listaativa.reset();
    MyParticLinkedListNode no = listaativa.getNextNode();
    while (no != null) {
      no.value.setShader(MRenderer.myBasicStaticTransShader);
      no = listaativa.getNextNode();
    }

    listaCfree.reset();
    no = listaCfree.getNextNode();
    while (no != null) {
      no.value.setShader(MRenderer.myBasicStaticTransShader);
      no = listaCfree.getNextNode();
    }

    listaativa.reset();
    listaCfree.reset();
  }
}
