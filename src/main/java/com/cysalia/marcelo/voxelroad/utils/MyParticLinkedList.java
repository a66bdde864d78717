/*
 * Singly linked list of particle nodes with one built-in cursor. reset, or the first getNext or
 * getNextNode call, starts the cursor at the root, and each later call advances it. remove_atual
 * unlinks the node under the cursor. Nodes can be pushed at the front or inserted before the
 * cursor, and getAndRemoveFirst pops the front node.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.threed.jpct.Object3D;

public class MyParticLinkedList {
	public int size=0;
	private boolean percorrendo = false;
	private MyParticLinkedListNode root = null;
	private MyParticLinkedListNode atual = null;
	private MyParticLinkedListNode atual_ant = null;
	
	public MyParticLinkedList(){
		size = 0;
	}
	
	/**
	 * Links the new node ahead of atual while the cursor stays on atual, so the rest of the
	 * current pass does not visit it.
	 */
	public void insert_beforeThisNode(Object3D newvalue){
		MyParticLinkedListNode node = new MyParticLinkedListNode(newvalue, atual);
		if(atual_ant!=null) atual_ant.next=node;
		else root = node;
		size++;		
	}

	public void insert_beginning(Object3D newvalue) {
		root = new MyParticLinkedListNode(newvalue, root);
		size++;		
	}

    public void insert_Nodebeginning(MyParticLinkedListNode newvalue){
	newvalue.next = root;
	root = newvalue;
	size++;
    }
	
	public void reset(){
		atual_ant = null;
		atual = root;
		percorrendo = false;
	}
	
    public MyParticLinkedListNode getFirst(){
	if(size>0)
	    return root;
	else
	    return null;
    }

	public Object3D getNext(){
		if(size>0){
			if(percorrendo){
				if(atual!=null){
					atual_ant=atual;
					atual = atual.next;
					if(atual!=null) return atual.value;
				}
			}else{
				percorrendo= true;
				atual_ant=null;
				atual = root;
				if(atual!=null) return atual.value;
			}
		}
		return null;
	}

    public MyParticLinkedListNode getNextNode(){
	if(size>0){
	    if(percorrendo){
		if(atual!=null){
		    atual_ant=atual;
		    atual = atual.next;
		    if(atual!=null) return atual;
		}
	    }else{
		percorrendo= true;
		atual_ant=null;
		atual = root;
		if(atual!=null) return atual;
	    }
	}
	return null;
    }
	
	/**
	 * After unlinking, the cursor steps back to the previous node, so the next getNext lands on
	 * the node after the removed one. Removing the root instead restarts the pass, and the next
	 * getNext returns the new root.
	 */
	public void remove_atual(){
		if(atual_ant!=null){
			atual_ant.next=atual.next;
			atual=atual_ant;
		}else{
			root = atual.next;
			atual = root;
			atual_ant=null;
			percorrendo = false;
		}
		size--;		
	}
	
    public MyParticLinkedListNode getAndRemoveFirst()
    {
	MyParticLinkedListNode r = root;
	if(size>0){
		root = root.next;
		atual_ant=null;
		percorrendo = false;
		size--;
	}
	return r;
    }
    
	public void clear(){
		reset();
		Object3D atual = getNext();
		while(atual!=null){
			remove_atual();
			atual = getNext();
		}
		size =0;
	}    
    
}
