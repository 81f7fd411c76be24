/*
 * Checks that gbkConvertToUTF8 in both BaseHttpClientTool and BaseClientTool re-encodes GBK bytes
 * as UTF-8. It also checks that a GBK or gb2312 encoding declaration, in upper or lower case, is
 * rewritten to UTF-8.
 */
package cn.org.bjca.seal.esspdf.client.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GbkConvertTest {

    @Test
    public void gbkXmlBecomesUtf8WithItsEncodingRewritten() throws Exception {
        byte[] gbk = "<?xml version=\"1.0\" encoding=\"GBK\"?><合同 编号=\"A1\">印章</合同>".getBytes("GBK");
        String expected = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><合同 编号=\"A1\">印章</合同>";
        assertEquals(expected, new String(new BaseHttpClientTool().gbkConvertToUTF8(gbk), "UTF-8"));
        assertEquals(expected, new String(new BaseClientTool().gbkConvertToUTF8(gbk), "UTF-8"));
    }

    @Test
    public void charactersBelowU0800BecomeTwoBytes() throws Exception {
        // ·, °, ×, ā, Ω and Д lie below U+0800 and take two UTF-8 bytes, ASCII takes one, and the
        // Chinese characters take three, so all three lengths are covered.
        String text = "<a>玛丽·居里 36.5°C 3×4 ā Ω Д</a>";
        byte[] gbk = text.getBytes("GBK");
        assertArrayEquals(text.getBytes("UTF-8"), new BaseHttpClientTool().gbkConvertToUTF8(gbk));
        assertArrayEquals(text.getBytes("UTF-8"), new BaseClientTool().gbkConvertToUTF8(gbk));
    }

    @Test
    public void gb2312DeclarationsAreRewrittenToo() throws Exception {
        byte[] gbk = "<?xml encoding=\"gb2312\"?><a>章</a>".getBytes("GBK");
        assertEquals("<?xml encoding=\"UTF-8\"?><a>章</a>", new String(new BaseHttpClientTool().gbkConvertToUTF8(gbk), "UTF-8"));
        // Upper-case GB2312 is checked on BaseClientTool, while lower-case gb2312 is checked on
        // BaseHttpClientTool.
        gbk = "<?xml encoding=\"GB2312\"?><a>章</a>".getBytes("GBK");
        assertEquals("<?xml encoding=\"UTF-8\"?><a>章</a>", new String(new BaseClientTool().gbkConvertToUTF8(gbk), "UTF-8"));
    }
}
