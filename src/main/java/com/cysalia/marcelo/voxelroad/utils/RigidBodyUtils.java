/*
 * A static builder for compound bodies. After reset, each addBox appends a mesh translated by its
 * offset and a Box holding half sizes and that offset. getRBAtual turns the collected lists into a
 * new RigidBody without clearing them, so repeated calls yield bodies of the same shape.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.Object3D;

import java.util.ArrayList;

public class RigidBodyUtils {

    private static ArrayList<Object3D> objs = new ArrayList<>();
    private static ArrayList<Box> boxes = new ArrayList<>();

    public static void reset(){
        objs.clear();
        boxes.clear();
    }

    public static void addBox(float w, float h, float l, float offx, float offy, float offz){
        Object3D obj = myPrimitives.getBox(w, h, l);
        Box box = new Box();
        box.half_larguraX = w/2;
        box.half_alturaY = h/2;
        box.half_comprimentoZ = l/2;
        box.offX = offx;
        box.offY = offy;
        box.offZ = offz;
        obj.translate(offx,offy,offz);
        objs.add(obj);
        boxes.add(box);
    }

    public static RigidBody getRBAtual(){

        Box[] bxs = new Box[boxes.size()];
        for(int i=0;i<boxes.size();i++){
            // A new Box is built from each collected one, so bodies don't share Box instances.
            bxs[i] = new Box(boxes.get(i));
        }

        // Reserves 8 per collected mesh before each mesh is passed with msh to SpriteAux.addCell.
        int qtotal = objs.size()*8;
        Object3D msh = new Object3D(qtotal);

        for(int i=0;i<objs.size();i++){
            SpriteAux.addCell(objs.get(i),msh);
        }

        return new RigidBody(bxs,msh);
    }

}
