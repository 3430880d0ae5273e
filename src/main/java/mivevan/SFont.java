/*
 * Draws text from bitmap font strips. Each glyph height has a table of per-character widths.
 * initFont turns those widths into running x offsets into a strip image and loads the strips, so
 * it must run before any drawing. drawString measures the text with stringWidth to apply the
 * Graphics anchor bits, and drawString1 then walks the characters. For each character, drawChar
 * clips to one glyph cell and draws the whole strip shifted left so only that glyph shows,
 * returning the advance. All state is static and shared by every caller.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SFont {
	/**
	 * Colour codes passed as fontno; drawChar compares fontno against these values to pick a
	 * strip.
	 */
	static final int SMALL_BLACK = 0; // small black font
	static final int SMALL_WHITE = 1; // small white font
	static final int WHITE = 3;
	static final int BIG_RED = 5; // big red font
	static final int BIG_GREEN = 6;
	/**
	 * The tables for heights 20, 22, 24 and 25 are read at ch - 48, so their first entry belongs
	 * to code 48; with 11 entries this one covers codes 48 to 58.
	 */
	static byte wd_25[] = { 11, 9, 10, 10, 9, 10, 9, 10, 10, 10, 4 };
	static byte wd_24[] = { 13, 7, 12, 11, 12, 11, 11, 12, 11, 12, 5, 4, 9, 11,
			8, 8, 13, 14, 13, 13, 14, 12, 11, 14, 14, 4, 11, 13, 11, 15, 14, 14, 12, 14, 13, 11, 11,
			12, 14, 17, 13, 11, 11 };
	static byte wd_22[] = { 8, 4, 8, 7, 7, 7, 7, 8, 7, 7, 3, 3, 6, 6, 5, 5, 8,
			9, 8, 8, 9, 8, 7, 8, 9, 3, 6, 8, 7, 10, 9, 8, 8, 9, 8, 6, 8, 7, 8,
			11, 8, 7, 7 };
	static byte wd_20[] = { 8, 7, 10, 8, 9, 8, 8, 9, 9, 8, 3, 4, 7, 8, 7, 6,
			11, 10, 9, 9, 8, 8, 9, 10, 9, 4, 7, 10, 7, 10, 9, 9, 8, 9, 9, 8, 8,
			9, 10, 11, 11, 10, 8 };

	/**
	 * The tables for heights 10 to 18 are read at ch - 33, so entry 0 is code 33 and printable
	 * codes run up to 126.
	 */
	static byte wd_18[] = { 5, 9, 10, 10, 17, 13, 4, 6, 6, 7, 11, 5, 7, 5, 5,
			10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7, 11, 11, 11, 11, 18,
			13, 13, 13, 13, 12, 11, 14, 13, 5, 10, 13, 11, 15, 13, 14, 12, 14,
			13, 12, 11, 13, 14, 17, 12, 13, 11, 6, 6, 6, 11, 11, 6, 10, 11, 10,
			11, 11, 7, 11, 11, 4, 6, 10, 5, 17, 11, 11, 11, 11, 7, 10, 6, 11,
			11, 15, 11, 11, 9, 7, 4, 7, 11 };

	static byte wd_16[] = { 4, 8, 9, 9, 16, 12, 4, 5, 5, 6, 9, 4, 5, 4, 5, 9,
			9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 6, 9, 9, 9, 10, 16, 11, 12, 12, 12,
			11, 10, 12, 12, 4, 9, 12, 10, 13, 12, 12, 11, 12, 12, 11, 10, 12,
			12, 15, 11, 11, 9, 5, 5, 5, 9, 10, 5, 9, 10, 9, 10, 9, 6, 10, 10,
			3, 4, 9, 4, 14, 10, 10, 10, 10, 7, 9, 5, 10, 9, 13, 9, 9, 9, 6, 4,
			6, 9 };

	static byte wd_14[] = { 4, 7, 8, 8, 10, 10, 3, 5, 5, 5, 8, 4, 5, 4, 5, 8,
			8, 8, 8, 8, 8, 8, 8, 8, 8, 4, 4, 8, 8, 8, 9, 14, 9, 10, 10, 10, 9,
			9, 11, 10, 4, 8, 10, 8, 13, 10, 11, 9, 11, 10, 9, 8, 10, 9, 13, 9,
			10, 9, 5, 5, 5, 8, 9, 5, 8, 9, 8, 9, 9, 5, 9, 9, 4, 4, 8, 4, 12, 9,
			9, 9, 9, 7, 8, 5, 9, 9, 11, 8, 7, 7, 5, 3, 5, 8 };

	static byte wd_12[] = { 3, 6, 8, 6, 9, 9, 3, 4, 5, 4, 7, 3, 4, 4, 4, 7, 6,
			7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 7, 7, 7, 7, 12, 8, 8, 8, 8, 7, 6, 8,
			8, 3, 7, 8, 7, 10, 8, 9, 8, 9, 9, 8, 7, 8, 10, 12, 8, 9, 7, 4, 4,
			4, 7, 8, 4, 7, 7, 7, 7, 7, 5, 7, 7, 3, 4, 7, 3, 11, 7, 7, 7, 7, 5,
			7, 5, 7, 8, 10, 7, 8, 6, 6, 2, 6, 7 };
	static byte wd_10[] = { 3, 5, 7, 6, 9, 7, 2, 3, 3, 4, 6, 3, 3, 2, 4, 6, 4,
			6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 6, 6, 6, 6, 11, 8, 6, 6, 6, 6, 5, 7,
			6, 2, 5, 6, 5, 8, 6, 7, 6, 7, 6, 6, 6, 6, 8, 9, 7, 6, 5, 3, 4, 3, 5,
			7, 3, 6, 6, 6, 6, 6, 4, 6, 6, 2, 4, 5, 2, 8, 6, 6, 6, 6, 4, 6, 4, 6,
			7, 10, 6, 6, 5, 4, 3, 5, 8 };
	static byte wd_8[];
	static byte wd_9[];

	static int counter1;
	static int counter2;
	/**
	 * pos_N[i] is the x offset of glyph i inside its strip image, the sum of all earlier widths in
	 * wd_N.
	 */
	static short pos_8[];
	static short pos_9[];
	static short pos_10[];
	static short pos_12[];
	static short pos_14[];
	static short pos_16[];
	static short pos_18[];
	static short pos_20[];
	static short pos_22[];
	static short pos_24[];
	static short pos_25[];
	/**
	 * Only index 2 of each array is loaded and read by drawChar.
	 */
	static Image font_image_b[];
	static Image font_image_w[];
	static Image font_image_r[];
	static Image font_image_g[];
	static Image font_image_s[];
	static Image font_image_digitel[];
	static int current_font = 0;
	/**
	 * Space has no glyph; it only advances by this width, and a tab advances by TAB_WIDTH.
	 */
	static int SPACE_WIDTH = 4;
	static int TAB_WIDTH = 8;
	static int HCENTER = 1;
	/**
	 * Read only for glyph height 9, to choose between the white and black strips.
	 */
	static boolean whiteFlag;
	/**
	 * Callers pass this as the height argument, which selects both the width table and the glyph
	 * cell height.
	 */
	public static int CFONT_HEIGHT;

	public static final int BLACK = 5;

	/**
	 * Builds running sums, e.g. wd_10 starting 3, 5, 7 gives pos_10 = 0, 3, 8, 15, so glyph 3
	 * starts 15 pixels into the strip.
	 */
	public static void initFont() {
		pos_10 = new short[wd_10.length];
		pos_12 = new short[wd_12.length];
		pos_14 = new short[wd_14.length];
		pos_16 = new short[wd_16.length];
		pos_18 = new short[wd_18.length];
		pos_20 = new short[wd_20.length];
		pos_22 = new short[wd_22.length];
		pos_24 = new short[wd_24.length];
		pos_25 = new short[wd_25.length];

		pos_10[0] = pos_12[0] = pos_14[0] = pos_16[0] = pos_18[0] = pos_20[0] = pos_22[0] = pos_24[0] = pos_25[0] = 0;
		try {
			for (int i = 1; i < wd_10.length; i++)
				pos_10[i] = (short) (pos_10[i - 1] + wd_10[i - 1]);

			for (int j = 1; j < wd_12.length; j++)
				pos_12[j] = (short) (pos_12[j - 1] + wd_12[j - 1]);

			for (int j = 1; j < wd_14.length; j++)
				pos_14[j] = (short) (pos_14[j - 1] + wd_14[j - 1]);

			for (int j = 1; j < wd_16.length; j++)
				pos_16[j] = (short) (pos_16[j - 1] + wd_16[j - 1]);

			for (int j = 1; j < wd_18.length; j++)
				pos_18[j] = (short) (pos_18[j - 1] + wd_18[j - 1]);

			for (int j = 1; j < wd_20.length; j++)
				pos_20[j] = (short) (pos_20[j - 1] + wd_20[j - 1]);
			for (int j = 1; j < wd_22.length; j++)
				pos_22[j] = (short) (pos_22[j - 1] + wd_22[j - 1]);

			for (int j = 1; j < wd_24.length; j++)
				pos_24[j] = (short) (pos_24[j - 1] + wd_24[j - 1]);

			for (int j = 1; j < wd_25.length; j++)
				pos_25[j] = (short) (pos_25[j - 1] + wd_25[j - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		{
			// Each strip loads in its own try, so one failed load is printed and leaves only that
			// slot null while the others still load.
			try {
				font_image_r = new Image[6];

				font_image_r[2] = Image.createImage("/r1.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			try {
				font_image_w = new Image[6];

				font_image_w[2] = Image.createImage("/w1.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			try {
				font_image_g = new Image[6];
				font_image_g[2] = Image.createImage("/g1.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			try {
				font_image_s = new Image[6];
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A fixed value, independent of the height tables.
	 */
	static int getHeight() {
		return 20;
	}

	/**
	 * Printable codes 33 to 126 are looked up in the table for the given height. A height missing
	 * from the switch drops out to the final return 0. Space, tab and newline have fixed advances,
	 * newline using the height itself, and any other character returns 0. For example, 'A' (65) at
	 * height 12 reads wd_12[32].
	 */
	static int charWidth(char ch, int height) {
		if (ch > 32 && ch < 127)
			switch (height) {

			case 9:
				return wd_9[ch - 33];

			case 10:
				return wd_10[ch - 33];
			case 12:
				return wd_12[ch - 33];
			case 14:
				return wd_14[ch - 33];
			case 16:
				return wd_16[ch - 33];

			case 18:
				return wd_18[ch - 33];

			// These taller tables start at code 48, not 33.
			case 20:
				return wd_20[ch - 48];
			case 22:
				return wd_22[ch - 48];
			case 24:
				return wd_24[ch - 48];
			case 25:
				return wd_25[ch - 48];
			}
		else if (ch == ' ')
			return SPACE_WIDTH;
		else if (ch == '\t')
			return TAB_WIDTH;
		else if (ch == '\n')
			return height;
		return 0;
	}

	/**
	 * Adds charWidth for each character, so characters without a glyph add 0; null gives 0.
	 */
	public static int stringWidth(String s, int height) {
		if (s == null) {
			return 0;
		}
		int nLength = 0, nStrLength = s.length();
		for (int loop = 0; loop < nStrLength; loop++) {
			nLength += charWidth(s.charAt(loop), height);
		}
		return nLength;
	}

	public static void drawString(Graphics g, String s, int x, int y,
                                  int align, int height, int fontno) {
		// Maps the Graphics anchor bits to codes 1 to 3. LEFT is tested before RIGHT and HCENTER,
		// and TOP before BOTTOM and VCENTER, so the first bit found wins when several are set.
		int lallign = 0, rallign = 0;
		if ((align & Graphics.LEFT) != 0)
			lallign = 1;
		else if ((align & Graphics.RIGHT) != 0)
			lallign = 2;
		else if ((align & Graphics.HCENTER) != 0)
			lallign = 3;

		if ((align & Graphics.TOP) != 0)
			rallign = 1;
		else if ((align & Graphics.BOTTOM) != 0)
			rallign = 2;
		else if ((align & Graphics.VCENTER) != 0)
			rallign = 3;

		// Code 1 (LEFT or TOP) and no bits at all leave the coordinate as given. HCENTER moves x
		// back by half the width, so a 40-pixel string at x 180 starts at 160.
		switch (lallign) {
		case 2:
			x -= stringWidth(s, height);
			break;
		case 3:
			x -= stringWidth(s, height) / 2;
			break;
		}
		// VCENTER moves y up by half the height, so height 12 at y 35 starts at 29; the division
		// drops the remainder for odd heights.
		switch (rallign) {
		case 2:
			y -= height;
			break;
		case 3:
			y -= (height) / 2;
			break;
		}
		// From here on, x and y are the top-left corner of the first glyph.
		drawString1(g, s, x, y, height, fontno);
	}

	public static void drawString1(Graphics g, String s, int x, int y,
                                   int height, int fontno) {
		int curx = x;
		int nStrLength = s.length();

		for (int i = 0; i < nStrLength; i++) {
			// Each glyph advances the pen by the width drawChar returns, so the spacing matches
			// stringWidth.
			curx += drawChar(g, s.charAt(i), curx, y, height, fontno);
		}

		// Resets the clip to a fixed rectangle from the origin, so later drawing is not confined
		// to the last glyph cell.
		g.setClip(0, 0,360, 640);
	}

	/**
	 * Clips to the glyph cell at x and draws the strip at x - pos. For example, pos 15 and width 6
	 * at x 50 draws the strip from 35, and the clip from 50 to 56 shows only strip columns 15 to
	 * 20. The return value is the pen advance.
	 */
	static int drawChar(Graphics g, char ch, int x, int y, int height, int fontno) {
		if (ch > 32 && ch < 127) {
			switch (height) {
			case 9:

				g.setClip(x, y, wd_9[ch - 33], pos_9[ch - 33]);
				if (whiteFlag)

					g.drawImage(font_image_w[0], x - pos_9[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				else
					g.drawImage(font_image_b[0], x - pos_9[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);

				return wd_9[ch - 33];

			case 10:
				// fontno WHITE uses the white strip, 4 the s strip, 5 the red strip and BIG_GREEN
				// the green strip. Any other fontno draws nothing but still advances by the glyph
				// width.
				if (fontno == WHITE) {
					g.setClip(x, y, wd_10[ch - 33], height);
					g.drawImage(font_image_w[2], x - pos_10[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 4) {
					g.setClip(x, y, wd_10[ch - 33], height);
					g.drawImage(font_image_s[2], x - pos_10[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 5) {
					g.setClip(x, y, wd_10[ch - 33], height);
					g.drawImage(font_image_r[2], x - pos_10[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == BIG_GREEN) {

					g.setClip(x, y, wd_10[ch - 33], height);
					g.drawImage(font_image_g[2], x - pos_10[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_10[ch - 33];

			case 12:
				if (fontno == WHITE) {
					if (font_image_w[2] == null) {
						System.out.println("font_image_w[2] null");
					}
					g.setClip(x, y, wd_12[ch - 33], height);
					g.drawImage(font_image_w[2], x - pos_12[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 4) {
					g.setClip(x, y, wd_12[ch - 33], height);
					g.drawImage(font_image_s[2], x - pos_12[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 5) {
					g.setClip(x, y, wd_12[ch - 33], height);
					g.drawImage(font_image_r[2], x - pos_12[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == BIG_GREEN) {
					g.setClip(x, y, wd_12[ch - 33], height);
					g.drawImage(font_image_g[2], x - pos_12[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_12[ch - 33];
			case 14:
				if (fontno == WHITE) {
					g.setClip(x, y, wd_14[ch - 33], height);
					g.drawImage(font_image_w[2], x - pos_14[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 4) {
					g.setClip(x, y, wd_14[ch - 33], height);
					g.drawImage(font_image_s[2], x - pos_14[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 5) {
					g.setClip(x, y, wd_14[ch - 33], height);
					g.drawImage(font_image_r[2], x - pos_14[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == BIG_GREEN) {
					g.setClip(x, y, wd_14[ch - 33], height);
					g.drawImage(font_image_g[2], x - pos_14[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_14[ch - 33];

			case 16:
				if (fontno == WHITE) {
					g.setClip(x, y, wd_16[ch - 33], height);
					g.drawImage(font_image_w[2], x - pos_16[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 4) {
					g.setClip(x, y, wd_16[ch - 33], height);
					g.drawImage(font_image_s[2], x - pos_16[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 5) {
					g.setClip(x, y, wd_16[ch - 33], height);
					g.drawImage(font_image_r[2], x - pos_16[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == BIG_GREEN) {
					g.setClip(x, y, wd_16[ch - 33], height);
					g.drawImage(font_image_g[2], x - pos_16[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				}
				return wd_16[ch - 33];

			case 18:
				if (fontno == WHITE) {
					g.setClip(x, y, wd_18[ch - 33], height);
					g.drawImage(font_image_w[2], x - pos_18[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 4) {
					g.setClip(x, y, wd_18[ch - 33], height);
					g.drawImage(font_image_s[2], x - pos_18[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == 5) {
					g.setClip(x, y, wd_18[ch - 33], height);
					g.drawImage(font_image_r[2], x - pos_18[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				} else if (fontno == BIG_GREEN) {
					g.setClip(x, y, wd_18[ch - 33], height);
					g.drawImage(font_image_g[2], x - pos_18[ch - 33], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_18[ch - 33];

			// For heights 20 to 24 the clip height is fixed at 14 rather than the height argument,
			// and only fontno 2 draws, from the green strip.
			case 20:
				if (fontno == 1) {
					g.setClip(x, y, wd_20[ch - 48], 14);
				} else if (fontno == 2) {
					g.setClip(x, y, wd_20[ch - 48], 14);
					g.drawImage(font_image_g[2], x - pos_20[ch - 48], y,
							Graphics.TOP | Graphics.LEFT);
				}
				return wd_20[ch - 48];
			case 22:
				if (fontno == 1) {
					g.setClip(x, y, wd_22[ch - 48], 14);
				} else if (fontno == 2) {
					g.setClip(x, y, wd_22[ch - 48], 14);
					g.drawImage(font_image_g[2], x - pos_22[ch - 48], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_22[ch - 48];
			case 24:
				if (fontno == 1) {
					g.setClip(x, y, wd_24[ch - 48], 14);
				} else if (fontno == 2) {
					g.setClip(x, y, wd_24[ch - 48], 14);
					g.drawImage(font_image_g[2], x - pos_24[ch - 48], y,
							Graphics.TOP | Graphics.LEFT);
				}

				return wd_24[ch - 48];
			case 25:
				if (fontno == 5) {
					g.setClip(x, y, wd_25[ch - 48], 14);
				}

				return wd_25[ch - 48];
			}

		}
		// Reached for space, tab, newline and other non-printable characters, which draw nothing
		// and take their advance from charWidth, and for printable characters at heights not
		// handled above.
		return charWidth(ch, height);
	}
}
