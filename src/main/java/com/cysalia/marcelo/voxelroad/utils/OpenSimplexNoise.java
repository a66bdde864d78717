package com.cysalia.marcelo.voxelroad.utils;

import java.util.Random;

/**
 * Smooth 2D gradient noise on a triangular (simplex) grid. The same seed always gives the same
 * field, and eval stays in [-1, 1].
 */
public class OpenSimplexNoise {

	/** Takes a point to the skewed grid where the triangles become half squares. */
	private static final double ENTORTA = (Math.sqrt(3.0) - 1.0) / 2.0;
	/** Takes a skewed grid corner back to the plane. */
	private static final double DESENTORTA = (3.0 - Math.sqrt(3.0)) / 6.0;

	/** Number of gradient directions, evenly spaced on the unit circle. */
	private static final int NGRADS = 16;
	private static final double[] GRADX = new double[NGRADS];
	private static final double[] GRADY = new double[NGRADS];

	/**
	 * Each corner adds (0.5-d^2)^4 times the dot of its unit gradient with the offset d. The sum
	 * of the three corners peaks at about 0.010080 when every gradient points along its offset, so
	 * 99.2 brings the largest possible value just under 1.
	 */
	private static final double ESCALA = 99.2;

	static {
		for (int i = 0; i < NGRADS; i++) {
			// Offset by half a step, so no gradient lies on an axis.
			double ang = (i + 0.5) * 2.0 * Math.PI / NGRADS;
			GRADX[i] = Math.cos(ang);
			GRADY[i] = Math.sin(ang);
		}
	}

	/** 0..255 shuffled by the seed, repeated twice so corner sums need no wrapping. */
	private final int[] perm = new int[512];

	public OpenSimplexNoise(long seed) {
		int[] p = new int[256];
		for (int i = 0; i < 256; i++) {
			p[i] = i;
		}
		Random rnd = new Random(seed);
		// Fisher–Yates shuffle, so each seed gives one full ordering of 0..255.
		for (int i = 255; i > 0; i--) {
			int j = rnd.nextInt(i + 1);
			int aux = p[i];
			p[i] = p[j];
			p[j] = aux;
		}
		for (int i = 0; i < 512; i++) {
			perm[i] = p[i & 255];
		}
	}

	public double eval(double x, double y) {
		// Finds the skewed square holding the point, then which of its two triangles.
		double s = (x + y) * ENTORTA;
		int i = piso(x + s);
		int j = piso(y + s);
		double t = (i + j) * DESENTORTA;
		double x0 = x - (i - t);
		double y0 = y - (j - t);

		int i1, j1;
		// x0 > y0 is the lower triangle, whose middle corner is (1,0). Otherwise the middle corner
		// is (0,1).
		if (x0 > y0) {
			i1 = 1;
			j1 = 0;
		} else {
			i1 = 0;
			j1 = 1;
		}

		// Offsets from the middle and far corners.
		double x1 = x0 - i1 + DESENTORTA;
		double y1 = y0 - j1 + DESENTORTA;
		double x2 = x0 - 1.0 + 2.0 * DESENTORTA;
		double y2 = y0 - 1.0 + 2.0 * DESENTORTA;

		// Only the low 8 bits reach the table, so the field repeats every 256 cells along each
		// axis.
		int ii = i & 255;
		int jj = j & 255;

		// The largest index is ii + 1 + perm[jj + 1] = 255 + 1 + 255 = 511, the last entry of
		// perm.
		double n = canto(perm[ii + perm[jj]], x0, y0)
				+ canto(perm[ii + i1 + perm[jj + j1]], x1, y1)
				+ canto(perm[ii + 1 + perm[jj + 1]], x2, y2);

		n *= ESCALA;
		// Clamped in case rounding takes the scaled sum just past 1.
		if (n > 1.0) return 1.0;
		if (n < -1.0) return -1.0;
		return n;
	}

	/** Contribution of one corner: fades to 0 at distance sqrt(0.5), so the field is smooth. */
	private static double canto(int hash, double dx, double dy) {
		double f = 0.5 - dx * dx - dy * dy;
		if (f <= 0) return 0;
		// NGRADS is a power of two, so the mask picks one of the 16 gradients.
		int g = hash & (NGRADS - 1);
		f *= f;
		return f * f * (GRADX[g] * dx + GRADY[g] * dy);
	}

	private static int piso(double v) {
		int i = (int) v;
		// A cast truncates toward zero. For -0.5, i is 0 and v < i, so -1 is returned.
		return (v < i) ? i - 1 : i;
	}
}
