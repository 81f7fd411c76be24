/*
 * Renders text into transparent PNG images and reworks existing PNG bytes using AWT drawing and
 * ImageIO. char2Image measures a string with font metrics, sizes a translucent canvas to fit it
 * and draws the text. resizePng enlarges an image on one side by a factor and writes wrapped
 * watermark text into the added band. resiz redraws an image through an alpha composite. The
 * methods share no state and need no call order; each one decodes or encodes its own PNG bytes.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.utils;

import cn.org.bjca.mssp.util.StringUtil;
import cn.org.bjca.seal.esspdf.platform.sdk.message.WaterMarkInfo;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import sun.font.FontDesignMetrics;

public class ImageUtil {

    /**
     * 字符转图片
     *
     * @param c 要绘制的字符
     * @param mdName 字体属性 宋体等
     * @param color 颜色 RGB
     * @param size 字号
     * @param isBlod 是否粗体
     * @return PNG图片
     * @throws IOException
     */
    public static byte[] char2Image(String c, String mdName, int[] color, int size, boolean isBlod)
            throws IOException {
        int blod = isBlod ? Font.BOLD : Font.PLAIN;
        if (size == 0) {
            size = 20;
        }
        // An empty string is replaced by one space so the measured width is above zero, which the
        // BufferedImage constructor requires.
        if (StringUtil.isEmpty(c)) {
            c = " ";
        }

        Font font = null;
        if (StringUtil.isEmpty(mdName)) {
            font = new Font("宋体", blod, size);
        } else {
            font = new Font(mdName, blod, size);
        }
        // Metrics come straight from the font, so the text can be measured before any canvas or
        // Graphics context exists.
        FontMetrics fm = FontDesignMetrics.getMetrics(font);

        // 图片的高和宽
        int wt = fm.stringWidth(c);
        int ht = fm.getHeight();

        // The RGB image exists only to get a device configuration; it is replaced by a translucent
        // compatible image so the background stays transparent, and the height gets 10 extra
        // pixels of padding.
        BufferedImage bim1 = new BufferedImage(wt, ht + 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bim1.createGraphics();
        bim1 = g2d.getDeviceConfiguration().createCompatibleImage(wt, ht + 10, Transparency.TRANSLUCENT);
        g2d.dispose();

        g2d = bim1.createGraphics();
        // Only an array of exactly three components is used, and each must be 0 to 255 or the
        // Color constructor throws; anything else falls back to black.
        if (color != null && color.length == 3) {
            g2d.setColor(new Color(color[0], color[1], color[2]));
        } else {
            g2d.setColor(new Color(0, 0, 0));
        }
        g2d.setFont(font);
        // 宋体有的字母显示不全，所以基线上移
        g2d.drawString(c, 0, ht - size / 4);
        g2d.dispose();

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            ImageIO.write(bim1, "png", out);
            return out.toByteArray();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }


    /**
     * 修改原图片的大小，并在扩展出的区域绘制水印文字
     *
     * @param png PNG图片
     * @param waterMarkInfo  水印信息
     * @param dely 水印位置：1 下方，2 上方，3 右侧，4及其他 左侧
     * @param sizex 新图片是原图大小的倍数
     * @param rows 每行字符数
     * @return PNG图片，写入失败时为 null
     * @throws IOException
     * @throws Exception
     */
    public static byte[] resizePng(byte[] png, WaterMarkInfo waterMarkInfo, int dely, double sizex, int rows)
            throws IOException, Exception {
        ByteArrayInputStream in = null;
        ByteArrayOutputStream imageStream = null;
        byte[] tagInfo = null;
        try {
            in = new ByteArrayInputStream(png);
            // ImageIO.read returns null when no reader recognizes the bytes, and the getWidth call
            // then throws NullPointerException.
            BufferedImage src = ImageIO.read(in); // 读入图片
            int destWidth = src.getWidth(); // 得到源图宽
            int destHeight = src.getHeight(); // 得到源图长

            int newWidth;
            int newHeight;
            int markWidth;
            int xstart = 0;
            int ystart = 0;
            int xend = 0;
            int yend = 0;
            // For example, with a 100x80 image and sizex 1.5: case 1 gives a 100x120 canvas with
            // text from y 80; case 2 moves the image down 40; case 3 gives a 150x80 canvas with
            // text from x 100; case 4 and default shift the image right 50 and write the text from
            // x 0.
            switch (dely) {
                case 1: // 向下延展，水印在原图下方
                    newWidth = destWidth;
                    newHeight = (int) (sizex * destHeight);
                    markWidth = destWidth;
                    yend = destHeight;
                    break;
                case 2: // 向上延展，水印在原图上方
                    newWidth = destWidth;
                    newHeight = (int) (sizex * destHeight);
                    markWidth = destWidth;
                    ystart = (int) ((sizex - 1) * destHeight);
                    break;
                case 3: // 向右延展，水印在原图右侧
                    newWidth = (int) (sizex * destWidth);
                    newHeight = destHeight;
                    markWidth = (int) ((sizex - 1) * destWidth);
                    xend = destWidth;
                    break;
                case 4: // 向左延展，水印在原图左侧
                    newWidth = (int) (sizex * destWidth);
                    newHeight = destHeight;
                    markWidth = (int) ((sizex - 1) * destWidth);
                    xstart = (int) ((sizex - 1) * destWidth);
                    break;
                default:
                    newWidth = (int) (sizex * destWidth);
                    newHeight = destHeight;
                    markWidth = (int) ((sizex - 1) * destWidth);
                    xstart = (int) ((sizex - 1) * destWidth);
            }

            BufferedImage tag = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = tag.createGraphics();
            tag = g2d.getDeviceConfiguration().createCompatibleImage(newWidth, newHeight, Transparency.TRANSLUCENT);
            g2d.dispose();

            g2d = tag.createGraphics();
            // Drawing at xstart/ystart leaves the added band open on the chosen side, and
            // xend/yend later point the text into that band.
            g2d.drawImage(
                    src.getScaledInstance(destWidth, destHeight, Image.SCALE_SMOOTH),
                    xstart,
                    ystart,
                    null);

            // The font size fits about rows characters across the band, with each character taking
            // roughly half the font size in width; markWidth 100 and rows 10 give size 20. A rows
            // value of 0 throws ArithmeticException here.
            int size = 2 * markWidth / rows;      //设计字号
            if (!StringUtil.isEmpty(waterMarkInfo.getValue())) {
                String str = waterMarkInfo.getValue();
                if (str.length() > rows) {
                    // The line count is length / rows + 1; a 25-character value with rows 10 gives
                    // 3 lines, covering characters 0-9, 10-19 and 20-24.
                    int cols = str.length() / rows + 1;   //总行数
                    for (int i = 1; i <= cols; i++) {
                        // Full chunks of rows characters are drawn while text remains past the
                        // chunk, and the last pass draws whatever is left.
                        if (i * rows < str.length()) {
                            Font font = new Font("simsun", Font.PLAIN, size);
                            // getColor is passed to the single-int Color constructor, which reads
                            // it as a packed RGB value.
                            g2d.setColor(new Color(waterMarkInfo.getColor()));
                            g2d.setFont(font);
                            g2d.drawString(str.substring((i - 1) * rows, i * rows), xend, yend + size);
                            // Each line moves down by one font size, so the lines stack starting
                            // one size below the top of the band.
                            yend = yend + size;
                        } else {
                            Font font = new Font("simsun", Font.PLAIN, size);
                            g2d.setColor(new Color(waterMarkInfo.getColor()));
                            g2d.setFont(font);
                            g2d.drawString(str.substring((i - 1) * rows), xend, yend + size);
                            yend = yend + size;
                        }
                    }
                } else {
                    Font font = new Font("simsun", Font.PLAIN, size);
                    g2d.setColor(new Color(waterMarkInfo.getColor()));
                    g2d.setFont(font);
                    g2d.drawString(str, xend, yend + size);
                }
            }
            g2d.dispose();

            imageStream = new ByteArrayOutputStream();

            boolean resultWrite = ImageIO.write(tag, "png", imageStream);
            // ImageIO.write returns false when no PNG writer is found; the finally block still
            // closes both streams before null is returned.
            if (!resultWrite) {
                return null;
            }
            tagInfo = imageStream.toByteArray();
        } catch (IOException e1) {
            throw e1;
        } finally {
            try {
                if (null != in)
                    in.close();
                if (null != imageStream)
                    imageStream.close();
            } catch (IOException e1) {
                throw e1;
            }

        }
        return tagInfo;
    }

    /**
     * Redraws a PNG at its own size with every pixel's opacity scaled by alpha, which must lie
     * between 0.0 and 1.0 or AlphaComposite.getInstance throws.
     */
    public static byte[] resiz(byte[] png, float alpha) throws IOException, Exception {
        ByteArrayOutputStream imageStream = null;
        ByteArrayInputStream in = null;
        byte[] desImage = null;

        try {
            int oldWidth;    //原始图片的宽
            int oldHeight;    //原始图片的高
            in = new ByteArrayInputStream(png);
            BufferedImage src = ImageIO.read(in); // 读入图片
            oldWidth = src.getWidth(); // 得到源图宽
            oldHeight = src.getHeight(); // 得到源图长

            BufferedImage tag = new BufferedImage(oldWidth, oldHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = tag.createGraphics();
            tag = g2d.getDeviceConfiguration().createCompatibleImage(oldWidth, oldHeight, Transparency.TRANSLUCENT);
            g2d.dispose();

            g2d = tag.createGraphics();
            // Because the canvas starts fully transparent, DST_ATOP leaves the source color and
            // only scales the source alpha by alpha; 0.5 makes an opaque pixel half transparent.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_ATOP, alpha));
            g2d.drawImage(src.getScaledInstance(oldWidth, oldHeight, Image.SCALE_SMOOTH), 0, 0, null);
            imageStream = new ByteArrayOutputStream();
            ImageIO.write(tag, "png", imageStream);
            desImage = imageStream.toByteArray();

        } catch (IOException e1) {
            throw e1;
        } finally {
            try {
                if (null != in)
                    in.close();
                if (null != imageStream)
                    imageStream.close();
            } catch (IOException e1) {
                throw e1;
            }
        }
        return desImage;
    }

}
