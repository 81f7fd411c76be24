/*
 * A serializable carrier for a watermark's text and its colour as one packed int. The image tests
 * pass 0x0000ff for pure blue.
 */
package cn.org.bjca.seal.esspdf.platform.sdk.message;

import java.io.Serializable;

/**
 * 水印信息：文字与 RGB 颜色
 */
public class WaterMarkInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private int color;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
