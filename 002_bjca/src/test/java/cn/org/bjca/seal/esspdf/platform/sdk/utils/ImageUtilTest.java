/*
 * Renders "AB" in red with ImageUtil.char2Image and checks the results by counting pixels. The
 * text must be drawn in its colour on a transparent background. resizePng must grow the canvas
 * down or to the right and draw the watermark only in the added area. resiz must scale each
 * pixel's alpha.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.org.bjca.seal.esspdf.platform.sdk.message.WaterMarkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilTest {

    private static BufferedImage read(byte[] png) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(png));
    }

    /** 区域内 RGB 与 rgb 相同的不透明像素数 */
    private static int count(BufferedImage img, int rgb, int y0, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                // A pixel counts when its low 24 bits equal rgb and its alpha, the top byte, is
                // above 200, so faint anti-aliased edges are left out. For example, 0xF0FF0000
                // counts for 0xff0000 because its alpha is 240.
                if ((p & 0xffffff) == rgb && (p >>> 24) > 200) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void charImageIsTranslucentWithTheTextInItsColour() throws Exception {
        BufferedImage img = read(ImageUtil.char2Image("AB", null, new int[]{255, 0, 0}, 40, true));
        assertTrue(count(img, 0xff0000, 0, img.getHeight()) > 50);
        // Alpha 0 at the bottom-right corner shows the background is transparent.
        assertEquals(0, img.getRGB(img.getWidth() - 1, img.getHeight() - 1) >>> 24);
    }

    @Test
    public void resizePngDrawsTheWatermarkInTheExtendedArea() throws Exception {
        byte[] png = ImageUtil.char2Image("AB", null, new int[]{255, 0, 0}, 40, true);
        BufferedImage src = read(png);
        WaterMarkInfo mark = new WaterMarkInfo();
        mark.setValue("XXXXXXXX");
        mark.setColor(0x0000ff);
        // Mode 1 with factor 2.0 keeps the width and doubles the height. Blue watermark pixels
        // must appear only in the lower half, and the red text must stay in the upper half.
        BufferedImage below = read(ImageUtil.resizePng(png, mark, 1, 2.0, 4));
        assertEquals(src.getWidth(), below.getWidth());
        assertEquals(2 * src.getHeight(), below.getHeight());
        assertEquals(0, count(below, 0x0000ff, 0, src.getHeight()));
        assertTrue(count(below, 0x0000ff, src.getHeight(), below.getHeight()) > 0);
        assertTrue(count(below, 0xff0000, 0, src.getHeight()) > 0);

        // Mode 3 with 1.5 widens the image to (int)(1.5 × width) and keeps the height; for
        // example, a width of 101 gives 151.
        BufferedImage right = read(ImageUtil.resizePng(png, mark, 3, 1.5, 4));
        assertEquals((int) (1.5 * src.getWidth()), right.getWidth());
        assertEquals(src.getHeight(), right.getHeight());
    }

    @Test
    public void resizScalesTheAlphaOfEveryPixel() throws Exception {
        byte[] png = ImageUtil.char2Image("AB", null, new int[]{255, 0, 0}, 40, true);
        BufferedImage src = read(png);
        BufferedImage faded = read(ImageUtil.resiz(png, 0.5f));
        int opaque = 0;
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int a = src.getRGB(x, y) >>> 24;
                int b = faded.getRGB(x, y) >>> 24;
                // The faded alpha must be half the source alpha within 2 to allow for rounding.
                // For a source alpha of 255, a/2 is 127, so 125 to 129 pass.
                assertTrue(Math.abs(a / 2 - b) <= 2);
                if (a == 255) {
                    opaque++;
                }
            }
        }
        // Requires fully opaque pixels in the source, so the loop compared real text pixels and
        // did not pass only on a blank image.
        assertTrue(opaque > 0);
    }
}
