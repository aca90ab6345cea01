/*
 * Stand-in for the app's backend servers (ESPServer's captcha image), which can't be had here:
 * draws a captcha code's digits from a small built-in pixel font into a PNG, so no system font
 * or display is needed.
 */
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Png {

    /** Digits 0-9, each 3 columns by 5 rows, row by row. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010",
            "111101111101111", "111101111001111"};

    private static final int SCALE = 6;
    private static final int GAP = 10;
    private static final int INK = 0x1A3A8A;
    private static final int PAPER = 0xF2F2F2;

    private Png() {
    }

    static byte[] digits(String code) throws IOException {
        int glyphWidth = 3 * SCALE;
        int width = GAP + code.length() * (glyphWidth + GAP);
        int height = 5 * SCALE + 2 * GAP;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt(12) == 0 ? 0xB0B0B0 : PAPER);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            int left = GAP + i * (glyphWidth + GAP);
            int top = GAP + random.nextInt(5) - 2;
            for (int cell = 0; cell < glyph.length(); cell++) {
                if (glyph.charAt(cell) != '1') {
                    continue;
                }
                int cx = left + (cell % 3) * SCALE;
                int cy = top + (cell / 3) * SCALE;
                for (int dx = 0; dx < SCALE; dx++) {
                    for (int dy = 0; dy < SCALE; dy++) {
                        image.setRGB(cx + dx, cy + dy, INK);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
