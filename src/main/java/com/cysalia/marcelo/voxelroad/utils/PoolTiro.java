/*
 * Pools shot sprites as nodes that move between a free list and an active list. init pre-creates
 * six hidden sprites. atira takes a free node, or makes a new one when none is free, places it and
 * makes it active. processa advances every active shot along z each frame, checks it against the
 * level slot it is in, and returns it to the free list on a hit or after its lifetime. reset
 * returns all active shots at once, and refreshShader reapplies the shader to every node in both
 * lists.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.level.Level;
import com.threed.jpct.Object3D;

import java.util.ArrayList;

public class PoolTiro {

    /**
     * Nodes here are hidden and ready for reuse. Nodes in listaativa are visible and moved by
     * processa.
     */
    private static MyParticLinkedList listafree;
    private static MyParticLinkedList listaativa;//tiros ativos

    static{
        listafree = new MyParticLinkedList();
        listaativa = new MyParticLinkedList();
    }


    public static void init(){
        MyParticLinkedListNode n;
        for(int i=0;i<6;i++){
            n = criaParticula();
            listafree.insert_Nodebeginning(n);
        }
    }

    /**
     * Hides every active shot and moves it to the free list. The loop ends when getAndRemoveFirst
     * returns null.
     */
    public static void reset(){
        listaativa.reset();
        MyParticLinkedListNode nodep = listaativa.getAndRemoveFirst();
        while (nodep != null) {
            Object3D obj = nodep.value;
            obj.setVisibility(false);
            listafree.insert_Nodebeginning(nodep);
            nodep=listaativa.getAndRemoveFirst();
        }

    }

    /**
     * The pool has no upper size. When the free list is empty, a new sprite is created and added
     * to world_player, and it later joins the free list like the others.
     */
    public static void atira(float px, float py, float pz, int id_tiro){
        MyParticLinkedListNode node;
        if(listafree.size>0){
            node = listafree.getAndRemoveFirst();
        }else{
            node = criaParticula();
        }

        Object3D obj = node.value;
        obj.clearTranslation();

        // Speed along z per second, set 80 above the player's speed limit at the moment of the
        // shot. processa scales it by dt*0.001 because dt is in milliseconds.
        node.forcax = MRenderer.player.VELOC_LIMITE + 80;

        node.x = px;
        // processa tests height with yloc = -y, so a shot fired from py = 0 is tested at yloc 3.
        node.y = py - 3;
        node.z = pz;

        obj.translate(node.x, node.y, node.z);

        obj.setVisibility(true);
        // dt holds the shot's age in milliseconds.
        node.dt = 0;
        node.id = id_tiro;

        listaativa.insert_Nodebeginning(node);

    }

    /**
     * dt is the frame time in milliseconds, and each active shot moves forcax*dt/1000 along z. For
     * example, forcax 200 and dt 16 give 3.2. Slot lookups use rows comprimentoblocos long in z
     * and seven largurablocos-wide columns in x.
     */
    public static void processa(float dt){
        Object3D obj;
        if(listaativa.size>0) {
            // The walk uses getNextNode and may call remove_atual along the way, so it is
            // restarted with reset first.
            listaativa.reset();
            MyParticLinkedListNode nodep = listaativa.getNextNode();
            while (nodep != null) {

                nodep.dt += dt;


                obj = nodep.value;
                obj.translate(0, 0, nodep.forcax * dt*0.001f);//*0.001 -> ms nao segundos

                nodep.z += nodep.forcax * dt*0.001f;

                // Row example: z 25 with comprimentoblocos 10 gives row 2. For the column, x is
                // shifted by half a block so that column 3 is centred on x = 0. With largurablocos
                // 10, x 0 gives 3, x 12 gives 4 and x -6 gives 2. Shots outside the grid skip the
                // hit tests but still age.
                int slot_z = (int) Math.floor(nodep.z / SpriteAux.comprimentoblocos);
                //linha de 7 slots, centro no indice 3
                int slot_x = (int) Math.floor((nodep.x + SpriteAux.largurablocos/2) / SpriteAux.largurablocos) + 3;
                ArrayList<Slot[]> nivelatual = Level.level_atual;
                boolean acerto;
                if(slot_z>=0 && slot_z<nivelatual.size()){
                    Slot[] linhaatual = nivelatual.get(slot_z);
                    if(slot_x>=0 && slot_x< 7){
                        Slot slotatual = linhaatual[slot_x];
                        if(slotatual!=null){
                            // Heights are counted in units of alturablocos2. A hit occurs when
                            // yloc lies in 0..getAltura(plat)*alturablocos2, and also in
                            // alturablocos2..getAltura(sobre)*alturablocos2 when getAltura(sobre)
                            // exceeds 1. With alturablocos2 4 and getAltura(plat) 2, yloc 3 hits
                            // and yloc 9 does not.
                            float altura_tunel_sai = Platforms.getAltura(slotatual.plat);
                            float altura_tunel_sai2 = altura_tunel_sai*SpriteAux.alturablocos2;
                            float altura_tunel_sobre = Platforms.getAltura(slotatual.sobre);
                            boolean temcandeiasobre = false;
                            if(altura_tunel_sobre>1){
                                altura_tunel_sobre*=SpriteAux.alturablocos2;
                                temcandeiasobre = true;
                            }
                            float yloc = -nodep.y;
                            acerto = false;
                            if(temcandeiasobre){
                                if(yloc>=SpriteAux.alturablocos2 && yloc<=altura_tunel_sobre){
                                    acerto = true;
                                }
                            }
                            if(yloc>=0 && yloc<=altura_tunel_sai2){
                                acerto = true;
                            }



                            if(acerto){
                                // Setting dt to 0 also keeps the lifetime check below from
                                // recycling the same node a second time in this pass.
                                nodep.x = 0;
                                nodep.y = 0;
                                nodep.z = 0;

                                nodep.dt = 0;

                                obj.clearTranslation();

                                obj.setVisibility(false);

                                listaativa.remove_atual();
                                listafree.insert_Nodebeginning(nodep);

                            }else{

                                // A shot that misses the terrain is still passed to PoolCaixa when
                                // Cristais.isCaixa accepts the slot's item. It is recycled only if
                                // acertoutiro returns true.
                                if(Cristais.isCaixa(slotatual.item)){
                                    boolean res = PoolCaixa.acertoutiro(nodep.x,nodep.y,nodep.z,nodep.id);
                                    if(res){
                                        nodep.x = 0;
                                        nodep.y = 0;
                                        nodep.z = 0;

                                        nodep.dt = 0;

                                        obj.clearTranslation();

                                        obj.setVisibility(false);

                                        listaativa.remove_atual();
                                        listafree.insert_Nodebeginning(nodep);
                                    }
                                }
                            }
                        }
                    }
                }


                // The lifetime limit is 6000*0.09 = 540 ms of age, after which the shot is
                // recycled even without a hit.
                if (nodep.dt>=6000.0f*0.09f){


                    nodep.dt = 0;

                    obj.clearTranslation();

                    obj.setVisibility(false);

                    listaativa.remove_atual();
                    listafree.insert_Nodebeginning(nodep);

                }

                nodep = listaativa.getNextNode();
            }
        }
    }

    /**
     * Builds one hidden shot from a 0.2 by 3 sprite, rotated a quarter turn about X and baked into
     * the mesh by rotateMesh. clearRotation then keeps that rotation from being applied twice.
     * Culling is off so both faces draw, and the object is added to world_player before it is
     * hidden.
     */
    private static MyParticLinkedListNode criaParticula(){

        Object3D sp = SpriteAux.criaSprite(0.2f, 3.0f, false);
        sp.rotateX((float)Math.PI/2);
        sp.rotateMesh();
        sp.clearRotation();
        sp.setCulling(false);
        sp.setShader(MRenderer.myMiniParticGloomShader);
        MRenderer.world_player.addObject(sp);
        sp.setVisibility(false);
        return new MyParticLinkedListNode(sp);
    }

    /**
     * Sets myMiniParticGloomShader on every node of both lists, then calls reset on both lists
     * before returning.
     */
    public static void refreshShader() {
        listaativa.reset();
        MyParticLinkedListNode nodep = listaativa.getNextNode();
        while(nodep != null){
            Object3D t = nodep.value;
            t.setShader(MRenderer.myMiniParticGloomShader);
            nodep=listaativa.getNextNode();
        }

        listafree.reset();
        nodep = listafree.getNextNode();
        while(nodep != null){
            Object3D t = nodep.value;
            t.setShader(MRenderer.myMiniParticGloomShader);
            nodep=listafree.getNextNode();
        }

        listaativa.reset();
        listafree.reset();

    }

}
