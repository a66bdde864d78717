/*
 * Keeps ten static free lists of prebuilt collision bodies, one list per platform id, so level
 * pieces can be reused instead of rebuilt. init must run first. For each shape it clears the
 * RigidBodyUtils builder, adds one or more boxes, then calls getRBAtual six times to make six
 * identical bodies, tags each with the id and hands it to freeShape. getShape pops a body for an
 * id and shows its mesh, and freeShape hides the mesh and pushes the body back on the list chosen
 * by its id. Both methods must map each id to the same list.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.threed.jpct.Object3D;

public class PoolRigidBody {

    /**
     * Each list holds the hidden, unused bodies of one id. Which id goes with which list is set by
     * the if-chains in getShape and freeShape, not by the number in the list's name.
     */
    private static MyRBLinkedList lista1free;
    private static MyRBLinkedList lista2free;
    private static MyRBLinkedList lista3free;
    private static MyRBLinkedList lista4free;
    private static MyRBLinkedList lista5free;
    private static MyRBLinkedList lista6free;

    private static MyRBLinkedList lista7free;
    private static MyRBLinkedList lista8free;
    private static MyRBLinkedList lista9free;
    private static MyRBLinkedList lista10free;


    static {
        lista1free = new MyRBLinkedList();
        lista2free = new MyRBLinkedList();
        lista3free = new MyRBLinkedList();
        lista4free = new MyRBLinkedList();
        lista5free = new MyRBLinkedList();
        lista6free = new MyRBLinkedList();

        lista7free = new MyRBLinkedList();
        lista8free = new MyRBLinkedList();
        lista9free = new MyRBLinkedList();
        lista10free = new MyRBLinkedList();
    }



    /**
     * Fills every pool with six bodies per shape. Nothing clears the lists first, so a second call
     * adds six more of each shape.
     */
    public static void init(){

        // The builder keeps its boxes across calls, so each shape starts with reset. Without it,
        // the previous shape's boxes would be merged into the next body.
        RigidBodyUtils.reset();
        // The plain platform is one full-size block centred on the body origin, so its faces sit
        // at y = ±alturablocos/2.
        RigidBodyUtils.addBox(SpriteAux.largurablocos,SpriteAux.alturablocos,SpriteAux.comprimentoblocos,0,0,0);
        RigidBody rb;
        int i;
        // getRBAtual builds a new mesh and new Box objects on each call, so the six bodies share
        // none of them.
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.plat1;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // The box is alturablocos2 taller than plat1's, and its centre -alturaexiste +
        // alturablocos/2 simplifies to -alturablocos2/2. With alturablocos 2 and alturablocos2 4,
        // the box is 6 high, centred at -2 and spans -5 to 1. Its +y face stays at 1 like plat1's,
        // and all the extra height lies toward -y.
        float alturaexiste = (SpriteAux.alturablocos + SpriteAux.alturablocos2)/2;
        RigidBodyUtils.addBox(SpriteAux.largurablocos,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,0,-alturaexiste+SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.plat_alto1;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // The same rule with two steps of alturablocos2. For 2 and 4, the box is 10 high, centred
        // at -4 and spans -9 to 1.
        alturaexiste = (SpriteAux.alturablocos + 2*SpriteAux.alturablocos2)/2;
        RigidBodyUtils.addBox(SpriteAux.largurablocos,SpriteAux.alturablocos + 2*SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,0,-alturaexiste+SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.plat_alto2;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // Wall and floor thickness of the tunnel shapes, one fourteenth of the block width. With
        // largurablocos 14 it is 1.
        float esp = SpriteAux.largurablocos/14F;
        RigidBodyUtils.reset();
        // A floor slab esp thick. Its centre, -alturablocos - alturablocos2 + (alturablocos +
        // esp)/2, puts its -y face at -(alturablocos/2 + alturablocos2), the same as plat_alto1's
        // far face. With 2, 4 and esp 1, the slab spans -5 to -4.
        RigidBodyUtils.addBox(SpriteAux.largurablocos,esp,SpriteAux.comprimentoblocos,0,-SpriteAux.alturablocos-SpriteAux.alturablocos2+(SpriteAux.alturablocos + esp)/2,0);
        // Side wall at +x, centred at (largurablocos - esp)/2 so its outer face lies at x =
        // largurablocos/2. It has plat_alto1's height and centre, so it spans the same y range.
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(SpriteAux.largurablocos - esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        // Mirror wall at -x, with its outer face at x = -largurablocos/2.
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(-SpriteAux.largurablocos + esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel2;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // The base block's height simplifies to alturablocos + alturablocos2 - esp. The two walls
        // are the same as tunnel2's.
        RigidBodyUtils.addBox(SpriteAux.largurablocos,SpriteAux.alturablocos + SpriteAux.alturablocos2*2 -SpriteAux.alturablocos2-esp,SpriteAux.comprimentoblocos,0,-(SpriteAux.alturablocos + SpriteAux.alturablocos2*2)/2 - SpriteAux.alturablocos - esp,0);
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(SpriteAux.largurablocos - esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(-SpriteAux.largurablocos + esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel3;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // Same as tunnel3, but the base height and offset are built from 3*alturablocos2, so the
        // height simplifies to alturablocos + 2*alturablocos2 - esp.
        RigidBodyUtils.addBox(SpriteAux.largurablocos,SpriteAux.alturablocos + SpriteAux.alturablocos2*3 -SpriteAux.alturablocos2-esp,SpriteAux.comprimentoblocos,0,-(SpriteAux.alturablocos + SpriteAux.alturablocos2*3)/2 - SpriteAux.alturablocos - esp,0);
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(SpriteAux.largurablocos - esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(-SpriteAux.largurablocos + esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel4;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        RigidBodyUtils.addBox(SpriteAux.largurablocos,esp,SpriteAux.comprimentoblocos,0,-SpriteAux.alturablocos-SpriteAux.alturablocos2+(SpriteAux.alturablocos + esp)/2,0);
        // tunnel1's walls are half a unit thicker than esp. The centre formula keeps their outer
        // faces at ±largurablocos/2, so the extra thickness grows inward.
        float esp2 = esp + 0.5F;
        RigidBodyUtils.addBox(esp2,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(SpriteAux.largurablocos - esp2)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        RigidBodyUtils.addBox(esp2,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(-SpriteAux.largurablocos + esp2)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel1;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        // tunnel_merged_c has only the floor slab and no walls.
        RigidBodyUtils.addBox(SpriteAux.largurablocos,esp,SpriteAux.comprimentoblocos,0,-SpriteAux.alturablocos-SpriteAux.alturablocos2+(SpriteAux.alturablocos + esp)/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel_merged_c;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        RigidBodyUtils.addBox(SpriteAux.largurablocos,esp,SpriteAux.comprimentoblocos,0,-SpriteAux.alturablocos-SpriteAux.alturablocos2+(SpriteAux.alturablocos + esp)/2,0);
        // tunnel_merged_d keeps only the +x wall.
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(SpriteAux.largurablocos - esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel_merged_d;
            freeShape(rb);
        }

        RigidBodyUtils.reset();
        RigidBodyUtils.addBox(SpriteAux.largurablocos,esp,SpriteAux.comprimentoblocos,0,-SpriteAux.alturablocos-SpriteAux.alturablocos2+(SpriteAux.alturablocos + esp)/2,0);
        // tunnel_merged_e keeps only the -x wall.
        RigidBodyUtils.addBox(esp,SpriteAux.alturablocos + SpriteAux.alturablocos2,SpriteAux.comprimentoblocos,(-SpriteAux.largurablocos + esp)/2,-(SpriteAux.alturablocos + SpriteAux.alturablocos2)/2 + SpriteAux.alturablocos/2,0);
        for(i=0;i<6;i++){
            rb = RigidBodyUtils.getRBAtual();
            rb.id = Platforms.tunnel_merged_e;
            freeShape(rb);
        }





    }

    /**
     * Returns null for Platforms.NO_OBJ and for ids not listed, and otherwise whatever the
     * matching list's getAndRemoveFirst gives. A non-null body has its mesh made visible, and its
     * position is left as it was.
     */
    public static RigidBody getShape(int id){
        RigidBody res = null;
        if(id==Platforms.NO_OBJ){

        }else if(id==Platforms.plat1){
            res = lista1free.getAndRemoveFirst();
        }else if(id==Platforms.plat_alto1){
            res = lista2free.getAndRemoveFirst();
        }else if(id==Platforms.plat_alto2){
            res = lista3free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel2){
            res = lista4free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel3){
            res = lista5free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel4){
            // tunnel4 uses lista7free and tunnel1 uses lista6free. freeShape uses the same
            // pairing, so bodies return to the list they came from.
            res = lista7free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel1){
            res = lista6free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel_merged_c){
            res = lista8free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel_merged_d){
            res = lista9free.getAndRemoveFirst();
        }else if(id==Platforms.tunnel_merged_e){
            res = lista10free.getAndRemoveFirst();
        }


        // Covers the NO_OBJ and unknown-id cases and an empty list, where res is null.
        if(res != null){
            Object3D obj = res.obj;
            obj.setVisibility(true);
        }

        return res;
    }




    /**
     * Hides the body's mesh and pushes the body on the front of its id's list, so the next
     * getShape for that id gets this body first.
     */
    public static void freeShape(RigidBody rb){

        // Null is ignored. A non-null body must have a non-null obj, since its visibility is set
        // before the id is checked.
        if(rb==null)return;
        int id = rb.id;
        Object3D obj = rb.obj;

        obj.setVisibility(false);

        // A body whose id matches none of these branches is hidden but kept in no list.
        if(id==Platforms.plat1){
            lista1free.insert_beginning(rb);
        }else if(id==Platforms.plat_alto1){
            lista2free.insert_beginning(rb);
        }else if(id==Platforms.plat_alto2){
            lista3free.insert_beginning(rb);
        }else if(id==Platforms.tunnel2){
            lista4free.insert_beginning(rb);
        }else if(id==Platforms.tunnel3){
            lista5free.insert_beginning(rb);
        }else if(id==Platforms.tunnel4){
            lista7free.insert_beginning(rb);
        }else if(id==Platforms.tunnel1){
            lista6free.insert_beginning(rb);
        }else if(id==Platforms.tunnel_merged_c){
            lista8free.insert_beginning(rb);
        }else if(id==Platforms.tunnel_merged_d){
            lista9free.insert_beginning(rb);
        }else if(id==Platforms.tunnel_merged_e){
            lista10free.insert_beginning(rb);
        }
    }

}
