/*
 * Recycles sprite particles between a free list and an active list. init creates 60 hidden sprites
 * in MRenderer.particWorld, and emite moves one to the active list at a given position. processa
 * ages each active particle, fading and sinking it, and hands it back to the free list at 250 time
 * units; reset returns all of them at once. Sprites stay in the world and are only shown or
 * hidden, and refreshShader reapplies myParticShader to both lists.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.threed.jpct.Object3D;

public class Particulas {

  private static MyParticLinkedList listafree = new MyParticLinkedList();
  private static MyParticLinkedList listaativa = new MyParticLinkedList();

  public static void init() {
    for (int i = 0; i < 60; i++) {
      MyParticLinkedListNode no = criaParticula();
      listafree.insert_Nodebeginning(no);
    }
  }

  public static void reset() {
    listaativa.reset();

    MyParticLinkedListNode no = listaativa.getAndRemoveFirst();
    while (no != null) {
      no.dt = 0;
      no.value.setVisibility(false);
      listafree.insert_Nodebeginning(no);
      no = listaativa.getAndRemoveFirst();
    }
  }

  public static boolean emite(float x, float y, float z, int id) {
    // Once 60 particles are active this emits nothing and returns false; a new sprite is made only
    // when the free list is empty.
    if (listaativa.size < 60) {
      // temos particulas reciclaveis?
      MyParticLinkedListNode no;
      if (listafree.size > 0) {
        no = listafree.getAndRemoveFirst();
      } else {
        no = criaParticula();
      }

      Object3D obj = no.value;
      obj.clearTranslation();
      obj.translate(x, y, z);
      obj.setVisibility(true);
      obj.setTransparency(10);
      no.z = z;
      // The texture is rebuilt only when the requested id differs from the node's last one: id 0
      // gets tile 1, any other id tile 2, followed by touch() on the object.
      if (no.id != id) {
        no.id = id;
        if (no.id == 0) {
          setTexture(no.value, 1);
        } else {
          setTexture(no.value, 2);
        }
        no.value.touch();
      }

      listaativa.insert_Nodebeginning(no);
      return true;
    }

    return false;
  }

  public static boolean processa(float deltaTime) {
    if (listaativa.size > 0) {
      listaativa.reset();
      MyParticLinkedListNode no = listaativa.getNextNode();

      while (no != null) {
        no.dt += deltaTime;

        Object3D obj = no.value;
        if (no.dt > 50) {
          // Fading starts after 50 units and reaches zero at 250; for example dt 150 gives 1 -
          // 100/200 = 0.5 and transparency 5.
          float transp = 1 - ((no.dt - 50) / 200);
          if (transp >= 0) {
            obj.setTransparency((int) (transp * 10));
          }
        }

        // Sinks by deltaTime/150 per call, for example 0.2 units for a deltaTime of 30.
        obj.translate(0, -deltaTime / 150, 0);

        // Reaching 250 recycles the node, and dt is zeroed so its next emission fades from the
        // start.
        if (no.dt >= 250) {
          no.dt = 0;
          obj.clearTranslation();

          // joga pra fora!
          obj.setVisibility(false);
          listaativa.remove_atual();

          // reinsere na lista de particulas livres
          listafree.insert_Nodebeginning(no);
        }

        no = listaativa.getNextNode();
      }

      return true;
    }
    return false;
  }

  /**
   * Picks one quarter-size tile of the "stuff" texture. qual 2 gives u and v from 0.5 to 0.75;
   * anything else gives u from 0.75 to 1 and v from 0 to 0.25.
   */
  private static void setTexture(Object3D obj, int qual) {
    float Qsize = 0.25f;

    int tex = 2;
    int pTexX = 3;

    if (qual == 2) {
      tex = 2;
      pTexX = 2;
    } else {
      tex = 0;
      pTexX = 3;
    }

    float posx0 = pTexX * Qsize;
    float posy0 = tex * Qsize;

    float posx1 = posx0 + Qsize;
    float posy1 = posy0 + Qsize;

    SpriteAux
        .setTextureQuad(obj, "stuff", posx0, posy0, posx1, posy0, posx1, posy1,
            posx0, posy1);
  }

  private static MyParticLinkedListNode criaParticula() {
    Object3D obj =
        SpriteAux.criaSprite(2f, 2f, false);
    obj.setTransparency(10);
    obj.setShader(MRenderer.myParticShader);

    MRenderer.particWorld.addObject(obj);
    obj.setVisibility(false);

    setTexture(obj, 1);
    obj.build(false);

    return new MyParticLinkedListNode(obj);
  }

  /**
   * Faz todos os nós aplicar o shader atual.
   */
  public static void refreshShader() {
    listaativa.reset();
    MyParticLinkedListNode no = listaativa.getNextNode();
    while (no != null) {
      no.value.setShader(MRenderer.myParticShader);
      no = listaativa.getNextNode();
    }

    listafree.reset();
    no = listafree.getNextNode();
    while (no != null) {
      no.value.setShader(MRenderer.myParticShader);
      no = listafree.getNextNode();
    }

    // Both cursors are reset after the walks, so the next traversal starts at the head.
    listaativa.reset();
    listafree.reset();
  }
}
