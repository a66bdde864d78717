/*
 * A collision body made of one render mesh plus one or more boxes, with tam holding the box count.
 * Both constructors give the mesh myTestShader and add it to MRenderer.worldtest. setPos moves the
 * mesh and every box to the same point.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class RigidBody {

    public Object3D obj;
    public Box[] boxes;
    public RigidBody next;

    public int id;

    /**
     * After either constructor, tam equals boxes.length, and setPos uses it as the loop bound.
     */
    public int tam = 0;


    /**
     * A single w by h by l box centred on the body, storing half extents.
     */
    public RigidBody(float w, float h, float l){
        obj = myPrimitives.getBox(w, h, l);
        tam = 1;
        boxes = new Box[tam];
        boxes[0] = new Box();
        boxes[0].half_larguraX = w/2;
        boxes[0].half_alturaY = h/2;
        boxes[0].half_comprimentoZ = l/2;
        obj.setShader(MRenderer.myTestShader);
        MRenderer.worldtest.addObject(obj);
    }

    public RigidBody(Box[] boxes, Object3D obj){
        this.obj = obj;
        this.boxes = boxes;
        tam = boxes.length;
        obj.setShader(MRenderer.myTestShader);
        MRenderer.worldtest.addObject(obj);
    }

    public void setPos(SimpleVector v){
        obj.clearTranslation();
        obj.translate(v.x,v.y,v.z);
        for(int i=0;i<tam;i++){
            boxes[i].setPos(v);
        }
    }

    public void setPos(float x, float y, float z){
        obj.clearTranslation();
        obj.translate(x,y,z);
        for(int i=0;i<tam;i++){
            boxes[i].setPos(x, y, z);
        }
    }

    public void translate(float x, float y, float z){
        obj.translate(x, y, z);
        boxes[0].center.x+=x;
        boxes[0].center.y+=y;
        boxes[0].center.z+=z;
    }

}
