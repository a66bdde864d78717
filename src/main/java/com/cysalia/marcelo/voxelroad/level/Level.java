/*
 * Holds the current level as a list of rows of seven slots, reads it from a text file of
 * '@'-separated integers, and writes it back in the same format. If reading fails with an
 * IOException, a random level is generated instead. get3DChunk walks the rows in groups of
 * chunktam and asks SpriteAux for a piece for each visible face of each slot. addGlobalCell and
 * addTriangle copy each piece's world-space triangles, UVs and four-float per-vertex attributes
 * into per-layer static buffers, which are packed into one Object3D per layer inside a Chunk and
 * then cleared. loadLevel must run before getSlot or get3DChunk, since both read level_atual, and
 * it also resets the row cache getSlot uses.
 */
package com.cysalia.marcelo.voxelroad.level;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.cysalia.marcelo.voxelroad.utils.Chunk;
import com.cysalia.marcelo.voxelroad.utils.FloatArrayList;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.cysalia.marcelo.voxelroad.utils.myObject3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.VertexAttributes;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

public class Level {
	/**
	 * Rows in file order; each array holds columns x = -3..3 at indexes 0..6. Read by getSlot,
	 * saveLevel and get3DChunk, and get3DChunk also rewrites slot fields in place.
	 */
	public static ArrayList<Slot[]> level_atual = new ArrayList<Slot[]>();
	/**
	 * Index and contents of the row last fetched by getSlot, so repeated lookups on one row skip
	 * the list access; -1 means nothing cached, and loadLevel resets it because the list is
	 * rebuilt.
	 */
	private static int lastLinhan = -1;
	private static Slot[] lastLinha = null;

	/**
	 * Rows per chunk: the far plane distance divided by four block lengths, plus three. For
	 * example, a far plane of 400 and a block length of 10 give 400/40 + 3 = 13 rows.
	 */
	public static int chunktam = (int) (MRenderer.farPlane
			/ (SpriteAux.comprimentoblocos * 4))
			+ 3;

	/**
	 * Scratch vectors reused for every triangle passed to Object3D.addTriangle in get3DChunk.
	 */
	private static SimpleVector vect1 = new SimpleVector();
	private static SimpleVector vect2 = new SimpleVector();
	private static SimpleVector vect3 = new SimpleVector();

	/**
	 * Layer count fixed at class load; the three buffer arrays below have this length and are
	 * indexed by the GameConfigs layer ids.
	 */
	private static int maxLayers = GameConfigs.maxLayers;
	/**
	 * Triangle positions in world space, nine floats (three vertices of x, y, z) per triangle;
	 * created lazily by loadLevel, filled by addTriangle, emptied after each chunk.
	 */
	private static FloatArrayList[] coordinates = new FloatArrayList[maxLayers];

	/**
	 * Texture coordinates, six floats (u, v per vertex) per triangle, in the same triangle order
	 * as coordinates.
	 */
	private static FloatArrayList[] uvs = new FloatArrayList[maxLayers];

	/**
	 * Per-vertex attribute data named aos, four floats per vertex and twelve per triangle, kept in
	 * step with the other two buffers.
	 */
	private static FloatArrayList[] aos = new FloatArrayList[maxLayers];

	/**
	 * Busca no Level elemento específica por suas coordenadas
	 * 
	 * @param x
	 *            Conluna na matriz a ser localizado
	 * @param y
	 *            Linha na matriz a ser localizado
	 * @return Retorna elemento, ou nulo se não existir nessa posição
	 */
	public static Slot getSlot(int y, int x) {
		// Maps column x from -3..3 onto array index x + 3; a column outside that range or a row at
		// or past the end yields null. Example: getSlot(5, -3) returns level_atual.get(5)[0]. The
		// cached row is reused while y stays the same.
		if (y < level_atual.size()) {
			// Para evitar de ficar pegando a linha toda hora
			if (y != lastLinhan) {
				lastLinha = level_atual.get(y);
			}
			lastLinhan = y;

			if (lastLinha != null) {
				if (x >= -3 && x <= 3) {
					return lastLinha[x + 3];
				}
			}
		}
		return null;
	}

	/**
	 * Gera um level basicão aleatório
	 */
	public static void geraLevel(int level) {
		// Delegates to RandomLevel; loadLevel calls this when reading the file throws an
		// IOException.
		RandomLevel.geraLevel(level);
	}

	/**
	 * Carrega arquivo de level de um arquivo ou gera um aleatoriamente se não
	 * existir
	 * 
	 * @param filename
	 *            Nome do arquivo
	 */
	public static void loadLevel(String filename, int level) {
		// Makes sure each layer has its three buffers and empties them, so geometry from a
		// previous level never reaches the next chunk build.
		for (int i = 0; i < maxLayers; i++) {
			if (coordinates[i] == null) {
				coordinates[i] = new FloatArrayList();
			}
			if (uvs[i] == null) {
				uvs[i] = new FloatArrayList();
			}
			if (aos[i] == null) {
				aos[i] = new FloatArrayList();
			}
			coordinates[i].clear();
			uvs[i].clear();
			aos[i].clear();
		}
		// The old rows are dropped and the getSlot cache invalidated before any new row is read.
		level_atual.clear();
		lastLinhan = -1;
		BufferedReader lines = null;

		try {
			// Outside level-maker mode the file always comes from the app assets; in level-maker
			// mode a fixed network address may be read instead, ignoring filename.
			if (!GameConfigs.DEV_LVL_MAKER) {
				lines = new BufferedReader(new InputStreamReader(MRenderer.ativ
						.getAssets().open(filename), "UTF-8"));
			} else {
				if (GameConfigs.USE_NET_LVL_MAKER) {
					URL url = new URL("http://levels.example/level.dat");
					lines = new BufferedReader(new InputStreamReader(
							url.openStream()));
				} else {
					lines = new BufferedReader(new InputStreamReader(
							MRenderer.ativ.getAssets().open(filename), "UTF-8"));
				}
			}
			// The first line of the file is a header: 0 in the shipped files, 1 where saveLevel wrote
			// it, followed by a title and a description line, which are skipped too.
			String linha = lines.readLine();
			if ("1".equals(linha)) {
				lines.readLine();
				lines.readLine();
			}
			// Counters start at -1, so after counting they hold the number of markers found minus
			// one, and -1 means none; two cloud markers give cloud = 1, which is what
			// setNextLevelAtt receives.
			int cloud = -1;
			int cloud2 = -1;
			int gravi = -1;

			// linhan is the index of the row being read; fs records that a start marker has
			// already been used.
			int linhan = 0;
			boolean fs = false;

			while ((linha = lines.readLine()) != null) {
				// Each line holds seven slots of five integers: platform, platform texture, top
				// object, top texture and item. Trailing empty fields after the last '@' are
				// dropped by split, so lines written by saveLevel parse the same way. A malformed
				// number or a short line throws an unchecked exception that the IOException
				// handler below does not catch.
				String[] palavras = linha.split("@");
				Slot[] slots = new Slot[7];
				for (int i = 0; i < 7; i++) {
					slots[i] = new Slot();
					slots[i].plat = Integer.valueOf(palavras[i * 5]);
					slots[i].plat_text_id = Integer.valueOf(palavras[i * 5 + 1]);
					slots[i].sobre = Integer.valueOf(palavras[i * 5 + 2]);
					slots[i].sobre_text_id = Integer
							.valueOf(palavras[i * 5 + 3]);
					slots[i].item = Integer.valueOf(palavras[i * 5 + 4]);

					// Markers are only looked for in the first four rows, and each one found is
					// reset to 0 so it is not treated as an item later.
					if (linhan < 4) {
						if (!fs) {
							// Only the first ±1 item becomes the start; later ones in these rows
							// keep their value. The start height is the platform height times
							// alturablocos2, or for -1 the rounded-up top object height if
							// greater. Example: platform height 1 and top height 1.5 give
							// ceil(1.5) = 2, so yy = 2 * alturablocos2, passed negated.
							if (slots[i].item == 1 || slots[i].item == -1) {
								float yy = Platforms.getAltura(slots[i].plat)
										* SpriteAux.alturablocos2;

								if (slots[i].item == -1) {
									double yy2 = Math
											.ceil(Platforms
													.getAltura(slots[i].sobre))
											* SpriteAux.alturablocos2;
									if ((float) yy2 > yy) {
										yy = (float) yy2;
									}
								}

								MRenderer.setStart(linhan, i, -yy);
								slots[i].item = 0;
								fs = true;
							}
						}

						// Each ±2, ±6 or ±8 item in these rows raises its counter and is removed
						// from the grid.
						if (slots[i].item == 2 || slots[i].item == -2) {
							cloud++;
							slots[i].item = 0;
						}
						if (slots[i].item == 6 || slots[i].item == -6) {
							cloud2++;
							slots[i].item = 0;
						}
						if (slots[i].item == 8 || slots[i].item == -8) {
							slots[i].item = 0;
							gravi++;
						}
					}

				}
				level_atual.add(slots);

				linhan++;
			}
			// A level attribute is only set when its marker appeared at least once.
			if (cloud >= 0) {
				MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD, cloud);
			}
			if (cloud2 >= 0) {
				MRenderer.setNextLevelAtt(MRenderer.ATT_CLOUD2, cloud2);
			}
			if (gravi >= 0) {
				MRenderer.setNextLevelAtt(MRenderer.ATT_GRAVI, gravi);
			}
			// Without a start marker the player starts on row 0 at column index 3, the middle
			// column, at height 0.
			if (!fs) {
				MRenderer.setStart(0, 3, 0);
			}
		} catch (IOException e) {
			// A missing or unreadable file is replaced by a randomly generated level of the given
			// number.
			geraLevel(level);
		} finally {
			// The reader is closed whether parsing finished or threw; a failure while closing is
			// ignored.
			if (lines != null) {
				try {
					lines.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes the format loadLevel reads: the header 1, then the title and description on their own
	 * lines, then one line per row with five '@'-terminated fields per slot. Null slots are
	 * written as five zeros, and I/O errors are printed rather than passed to the caller.
	 */
	public static void saveLevel(String filename, String title, String desc) {
		FileWriter fstream;
		PrintWriter writer;
		// The name gets a .dat suffix and is resolved to a path by GameConfigs.getRawDir.
		filename = GameConfigs.getRawDir(filename + ".dat");
		try {
			fstream = new FileWriter(new File(filename));
			writer = new PrintWriter(new BufferedWriter(fstream));
			writer.println(1);
			writer.println(title);
			writer.println(desc);

			for (int i = 0; i < level_atual.size(); i++) {
				Slot[] linha = level_atual.get(i);
				for (int i2 = 0; i2 < linha.length; i2++) {
					Slot slot = linha[i2];
					if (slot == null) {
						writer.print(0 + "@");
						writer.print(0 + "@");
						writer.print(0 + "@");
						writer.print(0 + "@");
						writer.print(0 + "@");
					} else {
						writer.print(slot.plat + "@");
						writer.print(slot.plat_text_id + "@");
						writer.print(slot.sobre + "@");
						writer.print(slot.sobre_text_id + "@");
						writer.print(slot.item + "@");
					}
				}
				writer.println();
			}
			writer.close();
			fstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends one chunk per group of chunktam rows to resposta and returns it. For each slot it
	 * resolves merged tunnel tops, erases items above the difficulty, counts crystals, and picks
	 * SpriteAux pieces by shape number and face flags. Each piece is translated into place and
	 * copied into the layer buffers through addGlobalCell. The method mutates level_atual and
	 * reports the crystal total to MRenderer once at the end.
	 */
	public static ArrayList<Chunk> get3DChunk(ArrayList<Chunk> resposta) {
		float alturablocos = SpriteAux.alturablocos;
		float largurablocos = SpriteAux.largurablocos;
		float comprimentoblocos = SpriteAux.comprimentoblocos;
		// linha_cima is the row before the current one and is null only for row 0; it is declared
		// outside the loops so it carries across chunk boundaries. linha_baixo is the row after.
		Slot[] linha, linha_baixo, linha_cima = null;
		int chunk;
		int maxAltura;
		// Both maxima are set once, before the chunk loop, so each Chunk receives the largest
		// piece height seen in all rows built so far, not only in its own rows.
		int maxReflexAltura;

		int crs = 0;

		maxAltura = 0;
		maxReflexAltura = 0;

		// the first chunk is always built, even for an empty level
		for (chunk = 0; chunk == 0 || chunk < level_atual.size(); chunk += chunktam) {

			// Rows past the end of the level are skipped, so the last chunk may cover fewer than
			// chunktam rows.
			for (int linha_id = chunk; linha_id < chunktam + chunk; linha_id++) {

				if (linha_id < level_atual.size()) {
					linha = level_atual.get(linha_id);

					if ((linha_id + 1) < level_atual.size()) {
						linha_baixo = level_atual.get(linha_id + 1);
					} else {
						// After the last row, a fresh row of seven default slots is used as the
						// next row, so neighbour lookups below never index null.
						linha_baixo = new Slot[] { new Slot(), new Slot(), new Slot(),
								new Slot(), new Slot(), new Slot(), new Slot() };
					}

					for (int i = 0; i < 7; i++) {
						// Items whose crystal level exceeds the current difficulty are erased from
						// the level itself, so they stay gone for later calls.
						if(MRenderer.dificultyLvl < Cristais.lvlCristal(linha[i].item)){
							linha[i].item = 0;
						}
						// crs counts crystals over every chunk built in this call.
						if(Cristais.isToGetCrystal(linha[i].item)){
							crs++;
						}
						
						// Merged tunnel tops are replaced, left to right, by a left end, centre,
						// right end or single cap, reading the already-replaced left neighbour.
						// Example: with merged tops only at columns 1, 2 and 3, column 1 has no
						// end or centre to its left and a merged top to its right, so it becomes a
						// left end. Column 2 then becomes a centre, and column 3, with nothing
						// merged to its right, a right end.
						if (linha[i].sobre == Platforms.tunnel_merged) {
							if (i == 0 || i == 6) {
								// ponteiros
								if (i == 0) {
									if (linha[i + 1].sobre == Platforms.tunnel_merged) {
										// DnE
										linha[i].sobre = Platforms.tunnel_merged_e;
									} else {
										// cap e
										linha[i].sobre = Platforms.tunnel2;
									}
								}
								if (i == 6) {
									if (linha[i - 1].sobre == Platforms.tunnel_merged_e
											|| linha[i - 1].sobre == Platforms.tunnel_merged_c) {
										// D final
										linha[i].sobre = Platforms.tunnel_merged_d;
									} else {
										// cap d
										linha[i].sobre = Platforms.tunnel2;
									}
								}
							} else {
								if (linha[i - 1].sobre == Platforms.tunnel_merged_e
										|| linha[i - 1].sobre == Platforms.tunnel_merged_c) {
									if (linha[i + 1].sobre == Platforms.tunnel_merged) {
										// C
										linha[i].sobre = Platforms.tunnel_merged_c;
									} else {
										// D
										linha[i].sobre = Platforms.tunnel_merged_d;
									}
								} else {
									if (linha[i + 1].sobre == Platforms.tunnel_merged) {
										// E
										linha[i].sobre = Platforms.tunnel_merged_e;
									} else {
										// cap
										linha[i].sobre = Platforms.tunnel2;
									}
								}
							}

						}

						// Neighbour top-object ids: left and right in this row, above and below
						// from the previous and next rows, and diag1 and diag2 for the next row's
						// right and left columns. Columns off the grid keep NO_OBJ.
						int alturaesquerda = Platforms.NO_OBJ;
						int alturadireita = Platforms.NO_OBJ;
						int altura = Platforms.NO_OBJ;
						int alturacima = Platforms.NO_OBJ;

						int alturabaixo = Platforms.NO_OBJ;
						int alturadiag1 = Platforms.NO_OBJ;
						int alturadiag2 = Platforms.NO_OBJ;

						if ((i - 1) < 7 && (i - 1) >= 0) {
							alturaesquerda = linha[i - 1].sobre;
							// A top object with the invisible texture counts as no object in every
							// neighbour height used below.
							if (linha[i - 1].sobre_text_id == Textures.invisible) {
								alturaesquerda = Platforms.NO_OBJ;
							}
							if (linha_baixo != null) {
								alturadiag2 = linha_baixo[i - 1].sobre;
								if (linha_baixo[i - 1].sobre_text_id == Textures.invisible) {
									alturadiag2 = Platforms.NO_OBJ;
								}
							}
						}
						if ((i + 1) < 7 && (i + 1) >= 0) {
							alturadireita = linha[i + 1].sobre;
							if (linha[i + 1].sobre_text_id == Textures.invisible) {
								alturadireita = Platforms.NO_OBJ;
							}
							if (linha_baixo != null) {
								alturadiag1 = linha_baixo[i + 1].sobre;
								if (linha_baixo[i + 1].sobre_text_id == Textures.invisible) {
									alturadiag1 = Platforms.NO_OBJ;
								}
							}
						}
						if (i < 7 && i >= 0) {
							altura = linha[i].sobre;
							if (linha[i].sobre_text_id == Textures.invisible) {
								altura = Platforms.NO_OBJ;
							}
							if (linha_cima != null) {
								alturacima = linha_cima[i].sobre;
								if (linha_cima[i].sobre_text_id == Textures.invisible) {
									alturacima = Platforms.NO_OBJ;
								}
							}
							if (linha_baixo != null) {
								alturabaixo = linha_baixo[i].sobre;
								if (linha_baixo[i].sobre_text_id == Textures.invisible) {
									alturabaixo = Platforms.NO_OBJ;
								}
							}
						}

						int plat = linha[i].plat;
						int platcima = Platforms.NO_OBJ;

						int plat_text_id = linha[i].plat_text_id;

						// adjl holds for columns 0..3 and adjr for columns 4..6, so side pieces
						// sit between a column and its neighbour toward the middle; column 3
						// builds only toward column 4.
						boolean adjl = (i + 1) < 7 && i <= 3;
						boolean adjr = (i - 1) >= 0 && i >= 4;
						boolean mostraplatbaixo = false;
						boolean mostraplatesq = false;
						boolean mostraplatdir = false;
						boolean mostraplat1 = false;

						// Nothing is built for a slot with neither a platform nor a top object.
						if (plat != Platforms.NO_OBJ || altura != Platforms.NO_OBJ) {
							// The base piece (shape 1) is needed when the previous row has no
							// platform in this column. The front piece is needed when this
							// platform is taller than the previous row's. On row 0 the base is
							// always built, and the front only if the platform has height.
							if (linha_cima != null) {
								platcima = linha_cima[i].plat;
								mostraplatbaixo = platcima == Platforms.NO_OBJ;
								mostraplat1 = Platforms.getAltura(plat) > Platforms
										.getAltura(platcima);
							} else {
								if (Platforms.getAltura(plat) > 0) {
									mostraplatbaixo = true;
									mostraplat1 = true;
								} else {
									mostraplatbaixo = true;
									mostraplat1 = false;
								}
							}

							if (mostraplatbaixo) {
								myObject3D cell = SpriteAux.getObj(plat, 1, plat_text_id);
								if (cell.obj != null) {
									cell.obj.clearTranslation();
									cell.obj.translate((i - 3) * largurablocos,
											0, (linha_id * comprimentoblocos));

									addGlobalCell(GameConfigs.idPlatBaixo,
											cell);

									if (cell.altura > maxAltura) {
										maxAltura = cell.altura;
									}
								}
							}

							// Shape 7 is used for a rise of more than one height unit and shape 4
							// otherwise; the flag after the two false arguments is set when no
							// base piece was built. Lava goes to the lava layer, other textures to
							// the platform layer, and both also go to the reflection layer.
							if (mostraplat1) {
								float alturatotal;
								if (linha_cima != null) {
									alturatotal = Platforms.getAltura(plat) - Platforms
											.getAltura(platcima);
								} else {
									alturatotal = Platforms.getAltura(plat);
								}
								boolean altoalto = alturatotal > 1;
								myObject3D cell = SpriteAux.getObj(plat,
										altoalto ? 7 : 4, false, false,
										!mostraplatbaixo, false, plat_text_id);
								if (cell.obj != null) {
									cell.obj.clearTranslation();
									cell.obj.translate((i - 3) * largurablocos,
											0, (linha_id * comprimentoblocos));

									if (plat_text_id == Textures.lava) {
										addGlobalCell(GameConfigs.idLavas, cell);
										addGlobalCell(GameConfigs.idReflexos,
												cell);

									} else {
										addGlobalCell(
												GameConfigs.idPlatforms, cell);
										addGlobalCell(GameConfigs.idReflexos,
												cell);
									}

									if (cell.altura > maxAltura) {
										maxAltura = cell.altura;
									}
								}
							}

							// A gap piece (shape 2) is added when the right neighbour has no
							// platform. A side face is added when this platform is taller than
							// both the neighbour's platform and its top; the smaller difference
							// picks shape 8 if over 1, else 5, or 11 next to tunnel1. Example:
							// height 3 against platform 1 and top 2 gives differences 2 and 1, so
							// shape 5.
							if (adjl) {
								// esquerdo

								if (linha[i + 1].plat == Platforms.NO_OBJ) {
									myObject3D cell = SpriteAux.getObj(plat, 2,
											plat_text_id);
									if (cell.obj != null) {
										cell.obj.clearTranslation();
										cell.obj.translate(
												(i - 3) * largurablocos
												+ largurablocos / 2, 0,
												comprimentoblocos / 2
												+ (linha_id * comprimentoblocos));

										addGlobalCell(GameConfigs.idPlatBaixo,
												cell);

										if (cell.altura > maxAltura) {
											maxAltura = cell.altura;
										}
									}
								}

								if (Platforms.getAltura(plat) > Platforms
										.getAltura(linha[i + 1].plat)
										&& Platforms.getAltura(plat) > Platforms
										.getAltura(alturadireita)) {
									mostraplatdir = linha[i + 1].plat != Platforms.NO_OBJ;
									float difplat = Platforms.getAltura(plat)
											- Platforms
													.getAltura(linha[i + 1].plat);
									float difsob = Platforms.getAltura(plat)
											- Platforms
													.getAltura(alturadireita);

									int altura_extra = 0;

									if (difsob < difplat) {
										difplat = difsob;
									}

									if (difplat > 1) {
										altura_extra = 8;
									} else {
										altura_extra = 5;
									}

									myObject3D cell = SpriteAux.getObj(
											plat,
											alturadireita == Platforms.tunnel1 ? 11
													: altura_extra, false,
											false, mostraplatdir, false, plat_text_id);
									if (cell.obj != null) {
										cell.obj.clearTranslation();
										cell.obj.translate(
												(i - 3) * largurablocos
												+ largurablocos / 2, 0,
												(comprimentoblocos / 2)
												+ (linha_id * comprimentoblocos));

										if (plat_text_id == Textures.lava) {
											addGlobalCell(GameConfigs.idLavas,
													cell);
											addGlobalCell(GameConfigs.idReflexos,
													cell);

										} else {
											addGlobalCell(
													GameConfigs.idPlatforms,
													cell);
											addGlobalCell(GameConfigs.idReflexos,
													cell);
										}

										if (cell.altura > maxAltura) {
											maxAltura = cell.altura;
										}
									}
								}
							}

							// Mirror of the left-column case, facing column i - 1: gap shape 3 and
							// face shapes 9 or 6, or 12 next to tunnel1, all offset half a block
							// in -x.
							if (adjr) {
								// direito+plataforma

								if (linha[i - 1].plat == Platforms.NO_OBJ) {
									myObject3D cell = SpriteAux.getObj(plat, 3,
											plat_text_id);
									if (cell.obj != null) {
										cell.obj.clearTranslation();
										cell.obj.translate(
												(i - 3) * largurablocos
												- largurablocos / 2, 0,
												(comprimentoblocos / 2)
												+ (linha_id * comprimentoblocos));

										addGlobalCell(GameConfigs.idPlatBaixo,
												cell);

										if (cell.altura > maxAltura) {
											maxAltura = cell.altura;
										}
									}
								}

								if (Platforms.getAltura(plat) > Platforms
										.getAltura(linha[i - 1].plat)
										&& Platforms.getAltura(plat) > Platforms
										.getAltura(alturaesquerda)) {
									mostraplatesq = linha[i - 1].plat != Platforms.NO_OBJ;
									float difplat = Platforms.getAltura(plat)
											- Platforms
													.getAltura(linha[i - 1].plat);
									float difsob = Platforms.getAltura(plat)
											- Platforms
													.getAltura(alturaesquerda);

									if (difsob < difplat) {
										difplat = difsob;
									}

									int altura_extra = 0;

									if (difplat > 1) {
										altura_extra = 9;
									} else {
										altura_extra = 6;
									}

									myObject3D cell = SpriteAux.getObj(
											plat,
											alturaesquerda == Platforms.tunnel1 ? 12
													: altura_extra, false,
											false, mostraplatesq, false, plat_text_id);
									if (cell.obj != null) {
										cell.obj.clearTranslation();
										cell.obj.translate(
												(i - 3) * largurablocos
												- largurablocos / 2, 0,
												(comprimentoblocos / 2)
												+ (linha_id * comprimentoblocos));

										if (plat_text_id == Textures.lava) {
											addGlobalCell(GameConfigs.idLavas,
													cell);
											addGlobalCell(GameConfigs.idReflexos,
													cell);
										} else {
											addGlobalCell(
													GameConfigs.idPlatforms,
													cell);
											addGlobalCell(GameConfigs.idReflexos,
													cell);
										}

										if (cell.altura > maxAltura) {
											maxAltura = cell.altura;
										}
									}
								}
							}

							// a_esquerda and a_direita are set when the platform or the top object
							// on that side is taller than this platform; a_baixo looks only at the
							// next row's platform. All three are passed to getObj as face flags.
							boolean a_esquerda = false, a_direita = false, a_baixo = false;

							if ((i - 1) >= 0
									&& (Platforms.getAltura(linha[i - 1].plat) > Platforms
											.getAltura(plat) || Platforms
											.getAltura(alturaesquerda) > Platforms
											.getAltura(plat))) {
								a_esquerda = true;
							}
							if ((i + 1) < 7
									&& (Platforms.getAltura(linha[i + 1].plat) > Platforms
											.getAltura(plat) || Platforms
											.getAltura(alturadireita) > Platforms
											.getAltura(plat))) {
								a_direita = true;
							}

							if (Platforms.getAltura(linha_baixo[i].plat) > Platforms
									.getAltura(plat)) {
								a_baixo = true;
							}

							// A non-tunnel top gets a single shape 0 piece, half a block down and
							// in the middle of the row. Its layer follows the platform texture in
							// the order lava, fully transparent, reflective, other. Only the
							// reflective case updates maxReflexAltura, and this piece is never
							// added to the reflection layer.
							if (!Platforms.isTunnel(altura)) {
								// esquerda_baixo_direita

								myObject3D cell = SpriteAux.getObj(plat, 0,
										a_baixo, a_esquerda, false, a_direita, plat_text_id);
								if (cell.obj != null) {
									cell.obj.clearTranslation();
									cell.obj.translate((i - 3) * largurablocos,
											-alturablocos / 2, (comprimentoblocos / 2)
											+ (linha_id * comprimentoblocos));

									if (plat_text_id == Textures.lava) {
										addGlobalCell(GameConfigs.idLavas, cell);
									} else if (Textures.fullytransp(plat_text_id)) {
										addGlobalCell(GameConfigs.idTransps,
												cell);
									} else if (Textures.reflects(plat_text_id)) {
										addGlobalCell(GameConfigs.idMetallic,
												cell);
										addGlobalCell(
												GameConfigs.idMetallicSimple,
												cell);
										if (cell.altura > maxReflexAltura) {
											maxReflexAltura = cell.altura;
										}
									} else {
										addGlobalCell(GameConfigs.idPlatforms,
												cell);
									}

									if (cell.altura > maxAltura) {
										maxAltura = cell.altura;
									}

								}
							} else {
								// incollum holds on row 0, or when both the previous row's
								// platform and top object are lower than this top object. It is
								// the first face flag for both the shape 4 platform piece and the
								// top piece.
								myObject3D cell;
								boolean incollum;
								if (linha_cima != null) {
									incollum = (Platforms
											.getAltura(linha_cima[i].plat) < Platforms
											.getAltura(altura))
											&& (Platforms
													.getAltura(alturacima) < Platforms
													.getAltura(altura));
								} else {
									incollum = true;
								}
								// esquerda_baixo_direita_ligt

								cell = SpriteAux.getObj(plat, 4, incollum,
										a_esquerda, false, a_direita, plat_text_id);
								if (cell.obj != null) {
									cell.obj.clearTranslation();
									cell.obj.translate((i - 3) * largurablocos, -alturablocos
											/ 2, (comprimentoblocos / 2)
											+ (linha_id * comprimentoblocos));

									addGlobalCell(GameConfigs.idPlatforms, cell);
									addGlobalCell(GameConfigs.idReflexos, cell);

									if (cell.altura > maxAltura) {
										maxAltura = cell.altura;
									}
								}

								// For tops other than tunnel1, each side value becomes how far
								// this top stands above the taller of that neighbour's platform
								// and top, as the smaller of the two differences. It stays 0 when
								// the neighbour is taller or off the grid.
								if (altura != Platforms.NO_OBJ) {
									float _a_esquerda = 0;
									float _a_direita = 0;
									if (altura != Platforms.tunnel1) {
										if ((i - 1) >= 0
												&& !(Platforms
														.getAltura(linha[i - 1].plat) > Platforms
														.getAltura(altura))
												&& !(Platforms
														.getAltura(alturaesquerda) > Platforms
														.getAltura(altura))) {
											_a_esquerda = Platforms
													.getAltura(altura)
													- Platforms
															.getAltura(alturaesquerda);
											float difh = Platforms
													.getAltura(altura)
													- Platforms
															.getAltura(linha[i - 1].plat);
											if (difh < _a_esquerda) {
												_a_esquerda = difh;
											}
										}
										if ((i + 1) < 7
												&& !(Platforms
														.getAltura(linha[i + 1].plat) > Platforms
														.getAltura(altura))
												&& !(Platforms
														.getAltura(alturadireita) > Platforms
														.getAltura(altura))) {
											float difh1 = Platforms
													.getAltura(altura)
													- Platforms
															.getAltura(alturadireita);
											float difh2 = Platforms
													.getAltura(altura)
													- Platforms
															.getAltura(linha[i + 1].plat);
											_a_direita = difh1;
											if (difh2 < difh1) {
												_a_direita = difh2;
											}
										}
									}

									// mostra_esq is set for columns 3..6 and mostra_dir for
									// columns 0..3, so only column 3 gets both.
									int mostra_esq, mostra_dir;

									mostra_esq = (i >= 3) ? 1 : 0;
									mostra_dir = (i <= 3) ? 1 : 0;

									int talt = 0;

									// Tops higher than one unit pick a shape from the pair of side
									// values; lower tops keep shape 0. Example: left 1 and right 2
									// match neither equal pair, then hit "either is 2"; the right
									// is not 1 but the left is, so talt = 6. For tunnel1 both
									// values stay 0, and the final branch gives 11.
									if (Platforms.getAltura(altura) > 1) {
										if (_a_esquerda == 1 && _a_direita == 1) {
											talt = 4;
										} else if (_a_esquerda == 2
												&& _a_direita == 2) {
											talt = 0;
										} else if (_a_esquerda == 2
												|| _a_direita == 2) {
											if (_a_direita == 1) {
												talt = 5;
											} else if (_a_esquerda == 1) {
												talt = 6;
											} else if (_a_direita == 3) {
												talt = 7;
											} else if (_a_esquerda == 3) {
												talt = 8;
											}
										} else if (_a_esquerda == 1
												|| _a_direita == 1) {
											if (_a_direita == 1) {
												talt = 9;
											} else if (_a_esquerda == 1) {
												talt = 10;
											}
										} else {
											talt = 11;
										}
									}

									cell = SpriteAux.getObj(altura, talt,
											incollum, mostra_esq == 1, false,
											mostra_dir == 1, linha[i].sobre_text_id);
									if (cell.obj != null) {
										cell.obj.clearTranslation();
										cell.obj.translate((i - 3)
												* largurablocos, -alturablocos / 2,
												(comprimentoblocos / 2) + (linha_id * comprimentoblocos));

										addGlobalCell(GameConfigs.idPlatforms,
												cell);
										addGlobalCell(GameConfigs.idReflexos,
												cell);

										if (cell.altura > maxAltura) {
											maxAltura = cell.altura;
										}
									}

									// Non-tunnel1 tops also get an overpass piece: plat_alto1 for
									// a top of height 1, otherwise plat_alto2, with shape 0 for
									// heights 1 and 2 and -99 for any other height. A face flag is
									// set when the next row's platform or top, or on that side
									// this row's platform or the next row's diagonal top, is
									// taller than the overpass.
									if (altura != Platforms.tunnel1) {
										int text_id = linha[i].sobre_text_id;
										float altura_sobre = Platforms.getAltura(altura);
										int obj_tunnel_overpass = altura_sobre == 1 ? Platforms.plat_alto1
												: Platforms.plat_alto2;

										talt = altura_sobre == 1 ? 0
												: altura_sobre == 2 ? 0 : -99;

										boolean ab = Platforms
												.getAltura(linha_baixo[i].plat) > Platforms
												.getAltura(obj_tunnel_overpass)
												|| Platforms
														.getAltura(alturabaixo) > Platforms
														.getAltura(obj_tunnel_overpass);

										boolean ae = (i > 0)
												&& (Platforms.getAltura(linha[i - 1].plat) > Platforms
														.getAltura(obj_tunnel_overpass) || Platforms
														.getAltura(alturadiag2) > Platforms
														.getAltura(obj_tunnel_overpass));

										boolean ad = (i < 6)
												&& (Platforms.getAltura(linha[i + 1].plat) > Platforms
														.getAltura(obj_tunnel_overpass) || Platforms
														.getAltura(alturadiag1) > Platforms
														.getAltura(obj_tunnel_overpass));

										myObject3D cella = SpriteAux.getObj(
												obj_tunnel_overpass, talt, ab,
												ae, false, ad, text_id);
										if (cella.obj != null) {
											cella.obj.clearTranslation();
											cella.obj.translate((i - 3)
													* largurablocos,
													-alturablocos / 2,
													(comprimentoblocos / 2)
													+ (linha_id * comprimentoblocos));

											// Layer choice matches the non-tunnel top piece,
											// except that lava and plain textures also go to the
											// reflection layer.
											if (text_id == Textures.lava) {
												addGlobalCell(
														GameConfigs.idLavas,
														cella);
												addGlobalCell(
														GameConfigs.idReflexos,
														cella);

											} else if (Textures
													.fullytransp(text_id)) {
												addGlobalCell(
														GameConfigs.idTransps,
														cella);
											} else if (Textures
													.reflects(text_id)) {
												addGlobalCell(
														GameConfigs.idMetallic,
														cella);
												addGlobalCell(
														GameConfigs.idMetallicSimple,
														cella);
												if (cella.altura > maxReflexAltura) {
													maxReflexAltura = cella.altura;
												}
											} else {
												addGlobalCell(
														GameConfigs.idPlatforms,
														cella);
												addGlobalCell(
														GameConfigs.idReflexos,
														cella);
											}

											if (cella.altura > maxAltura) {
												maxAltura = cella.altura;
											}

										}
									}

								}
							}

						}
					}

					// The current row becomes the previous row for the next iteration, including
					// the first row of the next chunk.
					linha_cima = linha;
				}
			}

			// Each non-empty layer becomes one Object3D holding every triangle gathered for that
			// layer in this group of rows.
			Chunk chnk = new Chunk();
			int numero_poli;

			for (int i = 0; i < maxLayers; i++) {
				if (coordinates[i].size() == 0) {
					continue;
				}
				numero_poli = coordinates[i].size() / 9;
				// Vertex sharing is disabled so triangles are not merged at shared corners,
				// keeping three vertices per triangle in step with the four aos floats stored per
				// vertex.
				Object3D object = new Object3D(numero_poli);
				object.disableVertexSharing();

				for (int j = 0; j < numero_poli; j++) {
					vect1.x = coordinates[i].get(j * 9 + 0);
					vect1.y = coordinates[i].get(j * 9 + 1);
					vect1.z = coordinates[i].get(j * 9 + 2);
					vect2.x = coordinates[i].get(j * 9 + 3);
					vect2.y = coordinates[i].get(j * 9 + 4);
					vect2.z = coordinates[i].get(j * 9 + 5);
					vect3.x = coordinates[i].get(j * 9 + 6);
					vect3.y = coordinates[i].get(j * 9 + 7);
					vect3.z = coordinates[i].get(j * 9 + 8);

					float u = uvs[i].get(j * 6 + 0);
					float v = uvs[i].get(j * 6 + 1);
					float u2 = uvs[i].get(j * 6 + 2);
					float v2 = uvs[i].get(j * 6 + 3);
					float u3 = uvs[i].get(j * 6 + 4);
					float v3 = uvs[i].get(j * 6 + 5);

					object.addTriangle(vect1, u, v, vect2, u2, v2, vect3,
							u3, v3);
				}

				float[] _aos = new float[aos[i].size()];

				for (int j = 0; j < aos[i].size(); j++) {
					_aos[j] = aos[i].get(j);
				}
				// The attribute is registered under the name aos with four components per vertex.
				VertexAttributes vap = new VertexAttributes("aos", _aos, 4);
				object.getMesh().addVertexAttributes(vap);

				// The chunk stores each layer's object together with the height maxima gathered so
				// far.
				chnk.addObj(i, object, maxAltura, maxReflexAltura);

			}

			// Buffers are emptied so the next chunk starts with none of this chunk's triangles.
			for (int i = 0; i < maxLayers; i++) {
				coordinates[i].clear();
				uvs[i].clear();
				aos[i].clear();
			}

			resposta.add(chnk);

		}
		// The crystal count covers every chunk built in this call.
		MRenderer.setNCristais1(crs);
		return resposta;
	}

	/**
	 * Copies every polygon of a placed piece into one layer's buffers. Positions come from
	 * getTransformedVertex, so the translation set just before the call is baked into the copy.
	 * Adding the same piece to two layers copies its geometry into both. mobj.oas is read twelve
	 * floats per polygon, four per vertex, in polygon order.
	 */
	private static void addGlobalCell(int layer, myObject3D mobj) {
		PolygonManager manager = mobj.obj.getPolygonManager();
		int maxId = manager.getMaxPolygonID();
		int idAt = 0;

		float[] ops1 = new float[4];

		float[] ops2 = new float[4];

		float[] ops3 = new float[4];

		for (int i = 0; i < maxId; i++) {
			ops1[0] = mobj.oas[idAt + 0];
			ops1[1] = mobj.oas[idAt + 1];
			ops1[2] = mobj.oas[idAt + 2];
			ops1[3] = mobj.oas[idAt + 3];

			ops2[0] = mobj.oas[idAt + 4];
			ops2[1] = mobj.oas[idAt + 5];
			ops2[2] = mobj.oas[idAt + 6];
			ops2[3] = mobj.oas[idAt + 7];

			ops3[0] = mobj.oas[idAt + 8];
			ops3[1] = mobj.oas[idAt + 9];
			ops3[2] = mobj.oas[idAt + 10];
			ops3[3] = mobj.oas[idAt + 11];

			// idAt advances by 12 per polygon, so polygon 2 reads oas indexes 24 through 35.
			idAt += 12;

			SimpleVector v = manager.getTransformedVertex(i, 0);
			SimpleVector v2 = manager.getTransformedVertex(i, 1);
			SimpleVector v3 = manager.getTransformedVertex(i, 2);

			SimpleVector uv = manager.getTextureUV(i, 0);
			SimpleVector uv2 = manager.getTextureUV(i, 1);
			SimpleVector uv3 = manager.getTextureUV(i, 2);

			v.set(v.x, v.y, v.z);
			v2.set(v2.x, v2.y, v2.z);

			v3.set(v3.x, v3.y, v3.z);
			addTriangle(layer, v, uv.x, uv.y, v2, uv2.x, uv2.y, v3, uv3.x,
					uv3.y, ops1, ops2, ops3);
		}
	}

	/**
	 * Appends one triangle to all three of a layer's buffers together: nine position floats, six
	 * UV floats and twelve attribute floats. This lets get3DChunk read triangle j at offsets j*9
	 * and j*6 and keeps the attribute data aligned with the vertices.
	 */
	private static void addTriangle(int layer, SimpleVector vect1, float u,
			float v, SimpleVector vect2, float u2, float v2, SimpleVector vect3,
			float u3, float v3, float[] s1, float[] s2, float[] s3) {
		coordinates[layer].add(vect1.x);
		coordinates[layer].add(vect1.y);
		coordinates[layer].add(vect1.z);
		coordinates[layer].add(vect2.x);
		coordinates[layer].add(vect2.y);
		coordinates[layer].add(vect2.z);
		coordinates[layer].add(vect3.x);
		coordinates[layer].add(vect3.y);
		coordinates[layer].add(vect3.z);

		uvs[layer].add(u);
		uvs[layer].add(v);
		uvs[layer].add(u2);
		uvs[layer].add(v2);
		uvs[layer].add(u3);
		uvs[layer].add(v3);

		aos[layer].addAll(s1);
		aos[layer].addAll(s2);
		aos[layer].addAll(s3);

	}
}
