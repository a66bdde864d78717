/*
 * Keeps one level entry's data (its position, the previous level's position, depth, state,
 * difficulty and number) independently of any button, so a BotaoLvl can be attached, detached or
 * reused. Attaching a button or calling unHide pushes all of that data onto it. Every other method
 * stores its value and forwards it only when a button is present.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.threed.jpct.SimpleVector;

public class BotaoLvlContainer {
    private BotaoLvl myBot;
    public float myX;
    public float myY;
    public float X_ant;
    public float Y_ant;
    public float depth;

    public int state = 0;
    public int dificulty = 0;

    private boolean selecionado = false;

    private int num;

    public BotaoLvlContainer(int n){
        num = n;
    }

    public void setBotaoLvl(BotaoLvl bt) {
        myBot = bt;
        if(myBot!=null){
            myBot.setXY(myX, myY);
            // The connecting line runs from the previous level's position to this one, both at the
            // same depth.
            myBot.linhapre.setVals(new SimpleVector(X_ant, Y_ant, depth), new SimpleVector(myX, myY, depth));
            myBot.setNumber(num);
            myBot.setState(state,dificulty);
        }
    }

    public BotaoLvl getBotaoLvl() {
        return myBot;
    }

    public void setState(int state, int dificus){
        this.state = state;
        this.dificulty = dificus;
        if(myBot!=null)
            myBot.setState(state,dificulty);
    }

    public void setSel(boolean sel){
        selecionado = sel;
        if(myBot!=null)
            myBot.setSel(sel);
    }

    public void setXY(float x,float y, float xant,float yant, float d){
        myX = x;
        myY = y;
        X_ant = xant;
        Y_ant = yant;
        depth = d;
        if(myBot!=null){
            myBot.setXY(myX, myY);
            myBot.linhapre.setVals(new SimpleVector(X_ant, Y_ant, depth), new SimpleVector(myX, myY, depth));
        }
    }

    public void setLinhaDisp(boolean v, boolean a){
        if(myBot!=null){
            myBot.linhapre.setDisp(v, a);
            myBot.linhapre.processando = a;
        }
    }

    /**
     * Returns true when there is no button or its line is not animating; otherwise it returns the
     * line's own result for this frame.
     */
    public boolean processa(float deltaTime){
        if(myBot!=null) {
            if(myBot.linhapre.processando)
                return myBot.linhapre.processa(deltaTime);
        }
        return true;
    }

    public boolean touch(float mX,float mY, boolean up) {
        if(myBot!=null) {
            return myBot.touch(mX, mY, up);
        }

        return false;
    }

    public void unHide(){
        if(myBot!=null){
            myBot.setXY(myX, myY);
            myBot.linhapre.setVals(new SimpleVector(X_ant, Y_ant, depth), new SimpleVector(myX, myY, depth));
            myBot.setNumber(num);
            setState(state,dificulty);
            // Level 0 has no predecessor, so its line stays hidden.
            if(num!=0)
                myBot.linhapre.unHide();
        }
    }

    public void Hide(){
        if(myBot!=null){
            myBot.Hide();
        }
    }
}
