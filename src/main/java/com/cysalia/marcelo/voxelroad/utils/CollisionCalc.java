package com.cysalia.marcelo.voxelroad.utils;

/**
 * Box-vs-box tests use only boxes[0] of the moving body against every box of the static body.
 */
public class CollisionCalc {

	// Calcula colisão do x do player com os blocos, sem considerar a colisao com pulo nos blocos altos
	public static float getOverlappingX(RigidBody rbmovering, RigidBody rbsparadoloc) {
		float menorX = 1000;	

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;

			Box boxmes;
			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				
				//Arred valores de y proximos de 0, desprezando pulo dentro do centro e pegando contatos de quina
				float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura);
				// Snaps near-zero Y overlap to 0 so touching faces don't count as overlap.
				if (overby > -0.00001f && overby < 0.00001f) overby = 0;
								
				if (overby < 0.0f) {
					float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg);
					if (overbx < 0.0f) {
						if (overbx < menorX) menorX = overbx;
					}
				}

			}
		}
		return menorX;
	}

	// devolve distancia y para baixo até o chao

	public static float getDistYAbaixo(RigidBody rbmovering, RigidBody rbsparadoloc) {
		float menorY = -1000;

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;

			Box boxmes;
			menorY = 1000;
			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg);
				if (overbx < 0.0f) { 
					//Em ambos os casos devido a pulos no centro do bloco e contatos de quina
					if(boxmes.center.y>= alturaY){
						//permitido apenas pegar objeto abaixo
						float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura); 
						if (overby < menorY)
							menorY = overby;
					}
				}
			}
		}
		return menorY;
	}


	//Calcula colisão X pedindo um step, o player da colisão não pode ser nulo
	public static float stepX(RigidBody rbmovering, RigidBody rbsparadoloc, float stepx) {
		float retmaior = Math.abs(stepx); //começar com maximo permitido
		float sign = Math.signum(stepx);

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;
			
			float alturaZ = rbmovering.boxes[0].center.z;
			float halfZ = rbmovering.boxes[0].half_comprimentoZ;

			Box boxmes;
			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura); // y negativo se bloco no mesmo plano ou abaixo
				float overbz = Math.abs(alturaZ - boxmes.center.z) - (boxmes.half_comprimentoZ + halfZ); // z negativo se bloco no mesmo plano ou para frente/tras
				
				if(overby>-0.00001f && overby<0.00001f)overby=0;
				if(overbz>-0.00001f && overbz<0.00001f)overbz=0;
				boolean accept = false;
				if(sign>0){
					// Boxes whose near face is already passed by more than 0.1 in the step
					// direction are ignored, so walls behind don't block.
					if(centerX+halflarg > boxmes.center.x-boxmes.half_larguraX+0.1f)accept = false;
					else accept = true;
				}else{
					if(centerX-halflarg < boxmes.center.x+boxmes.half_larguraX-0.1f)accept = false;
					else accept = true;
				}
				if (overby < 0.0f && overbz < 0.0f && accept) {
					float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg);
					if(overbx>-0.00001f && overbx<0.00001f)overbx=0;
					if (overbx < 0.0f) {
						// Already penetrating: returns the signed overlap at once, without
						// checking remaining boxes.
						return sign*overbx;
					} else {
						if (overbx < Math.abs(retmaior))
							retmaior = overbx;
					}
				}
			}
		}
		return sign * retmaior;

	}
	
	/**
	 * Like stepX on Y without a Z test; the X touch band is wider (±0.01) so edge contact counts
	 * as no overlap.
	 */
	public static float distY(RigidBody rbmovering, RigidBody rbsparadoloc, float dty) {
		float realdy = Math.abs(dty);

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;

			Box boxmes;		
			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg);
				if(overbx>=-0.01 && overbx<=0.01)overbx=0;
				if (overbx < 0.0f) {
					float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura);
					if (overby < 0.0f) {
						// Penetration returns the raw negative overlap, unsigned by the direction
						// of dty.
						return overby;
					} else {
						// Only boxes lying in the direction of travel can shorten the move.
						if (alturaY > boxmes.center.y && dty < 0 || alturaY < boxmes.center.y && dty > 0){
							if(overby < Math.abs(realdy))realdy = overby;
						}

					}
				}
			}
		}
		return Math.signum(dty)* realdy;
	}

	public static float stepY(RigidBody rbmovering, RigidBody rbsparadoloc, float stepy) {
		float retmaior = Math.abs(stepy); //começar com maximo permitido
		float sign = Math.signum(stepy);

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;
			
			float alturaZ = rbmovering.boxes[0].center.z;
			float halfZ = rbmovering.boxes[0].half_comprimentoZ;
			
			Box boxmes;

			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg); // x negativo se bloco no mesmo plano ou para dentro/fora da parede
				float overbz = Math.abs(alturaZ - boxmes.center.z) - (boxmes.half_comprimentoZ + halfZ); // z negativo se bloco no mesmo plano ou para frente/tras
				if(overbx>-0.00001f && overbx<0.00001f)overbx=0;
				if(overbz>-0.00001f && overbz<0.00001f)overbz=0;
				boolean accept = false;
				if(sign>0){
					// Mirrors the stepX 0.1 tolerance on Y: boxes already left behind are skipped.
					if(alturaY-halfaltura > boxmes.center.y+boxmes.half_alturaY-0.1f)accept=false;
					else accept=true;
				}else{
					if(alturaY+halfaltura < boxmes.center.y-boxmes.half_alturaY+0.1f)accept=false;
					else accept=true;
				}
				if (overbx < 0.0f && overbz < 0.0f&& accept) {
					float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura);
					if(overby>-0.00001f && overby<0.00001f)overby=0;
					if(overby < 0.0f){
						retmaior = overby;
						// Overlap sign points the push away from the box: positive when above or
						// level with its center.
						if(alturaY >= boxmes.center.y)retmaior = -retmaior;
						return retmaior;
					}else {
					
						if (overby < Math.abs(retmaior))
							retmaior = overby;

					}
				}
			}
		}
		return sign * retmaior;
	}

	// Calcula colisao com step no eixo z, a dist positiva é o princ proposito
	public static float[] stepZ(RigidBody rbmovering, RigidBody rbsparadoloc, float stepz, float[] ret) {
		float retmaior = Math.abs(stepz); //começar com maximo permitido

		if (rbsparadoloc != null) {
			float centerX = rbmovering.boxes[0].center.x;
			float halflarg = rbmovering.boxes[0].half_larguraX;
			
			float alturaY = rbmovering.boxes[0].center.y;
			float halfaltura = rbmovering.boxes[0].half_alturaY;

			float alturaZ = rbmovering.boxes[0].center.z;
			float halfZ = rbmovering.boxes[0].half_comprimentoZ;

			Box boxmes;
			int b = rbsparadoloc.tam;
			for (int i = 0; i < b; i++) {
				boxmes = rbsparadoloc.boxes[i];
				float overby = Math.abs(alturaY - boxmes.center.y) - (boxmes.half_alturaY + halfaltura); //y negativo se bloco esta no mesmo plano ou abaixo
				float overbx = Math.abs(centerX - boxmes.center.x) - (boxmes.half_larguraX + halflarg); // x negativo se bloco esta no mesmo plano ou dentro da parede
				if(overbx>-0.00001f && overbx<0.00001f)overbx=0;
				if(overby>-0.00001f && overby<0.00001f)overby=0;
				if (overbx < 0.0f && overby < 0.0f) {
					float overbz = Math.abs(alturaZ - boxmes.center.z) - (boxmes.half_comprimentoZ + halfZ); // z negativo se esta encostando no bloco ou dentro do mesmo
					if(overbz>-0.00001f && overbz<0.00001f)overbz=0;
					if (overbz <= 0.0f) {
						ret[0] = overbx;
						if(alturaY > boxmes.center.y)ret[1] = -overby;
						else ret[1] = overby;
						// Contact or overlap in Z allows no Z movement; ret[1] is flipped to
						// negative when above the box.
						ret[2] = 0; 
						return ret;
					} else {
						if (alturaZ > boxmes.center.z && stepz < 0 || alturaZ < boxmes.center.z && stepz > 0){
							if(Math.abs(retmaior) > overbz){
								retmaior = overbz;
								ret[0] = overbx;
								ret[1] = overby;
							}
						}
					}
				}
			}
		}
		// ret[0] and ret[1] hold values from the nearest limiting box only if one was found;
		// otherwise earlier contents stay.
		ret[2]=Math.signum(stepz)* retmaior;
		return ret;
	}

}
