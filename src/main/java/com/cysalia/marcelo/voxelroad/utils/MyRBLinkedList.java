package com.cysalia.marcelo.voxelroad.utils;

/**
 * Singly linked list threaded through RigidBody.next, with one built-in cursor; atual_ant trails
 * atual so the current node can be unlinked in place.
 */
public class MyRBLinkedList {
	public int size = 0;

	private boolean percorrendo = false;

	private RigidBody root = null;
	private RigidBody atual = null;
	private RigidBody atual_ant = null;

	public MyRBLinkedList() {
		size = 0;
	}

	/**
	 * Links rb in front of the cursor node; with no previous node it becomes the new root.
	 */
	public void insert_beforeThisNode(RigidBody rb) {
		rb.next = atual;

		if (atual_ant != null) {
			atual_ant.next = rb;
		} else {
			root = rb;
		}
		size++;
	}

	public void insert_beginning(RigidBody rb) {
		rb.next = root;
		root = rb;
		size++;
	}

	public void reset() {
		atual_ant = null;
		atual = root;

		percorrendo = false;
	}

	public RigidBody getFirst() {
		if (size > 0)
			return root;
		return null;
	}

	public RigidBody getNext() {
		if (size > 0) {
			// The first call after reset or a root removal starts at root; later calls advance the
			// cursor.
			if (percorrendo) {
				if (atual != null) {
					atual_ant = atual;
					atual = atual.next;
					if (atual != null) {
						return atual;
					}
				}
			} else {
				percorrendo = true;

				atual_ant = null;
				atual = root;

				if (atual != null) {
					return atual;
				}
			}
		}
		return null;
	}

	/**
	 * Must follow a getNext that returned a node. The cursor steps back to the previous node, so
	 * the next getNext yields the node after the removed one.
	 */
	public void remove_atual() {

		if (atual_ant != null) {
			atual_ant.next = atual.next;
			atual = atual_ant;
		} else {
			// Removing the root clears percorrendo, so the next getNext restarts from the new root
			// instead of skipping it; the cursor moves to the new root, so nothing links back to
			// the removed node.
			root = atual.next;
			atual = root;
			atual_ant = null;
			percorrendo = false;
		}

		size--;
	}

	public RigidBody getAndRemoveFirst() {
		RigidBody rb = root;

		if (size > 0) {
			root = root.next;
			atual_ant = null;
			percorrendo = false;
			size--;
		}

		return rb;
	}

	/**
	 * Each remove_atual on the root restarts the walk, so the loop keeps taking the head until
	 * size is 0.
	 */
	public void clear() {
		// Remove todos os elementos, para não continuar segurando a
		// referencia no root
		reset();
		RigidBody rb = getNext();
		while (rb != null) {
			remove_atual();
			rb = getNext();
		}
	}
}
