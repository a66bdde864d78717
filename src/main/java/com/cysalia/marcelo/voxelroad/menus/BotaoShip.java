/*
 * Holds one menu ship model, placing it on a row by index and remembering its home position so
 * clearTranslation can put it back.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class BotaoShip {
    public Object3D ship;
    public String name;
    public float x,y,z;

    public BotaoShip(int i, float z, float xDist, World world, NaveMenu nave, Object3D objeto) {
        name = nave.name;
        ship = objeto;

        ship.setShader(MRenderer.myShipMenuShader);

        // Ships are spaced evenly by index, e.g. i=3 and xDist=5 give x=15.
        x=xDist*i;
        y=2;
        this.z=z;
        ship.translate(x, y, z);
        ship.setSortOffset(2000);
        world.addObject(ship);
    }

    public void clearTranslation(){
        ship.clearTranslation();
        ship.translate(x, y, z);
    }
}
