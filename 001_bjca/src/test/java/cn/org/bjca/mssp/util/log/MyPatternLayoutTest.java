/*
 * Checks that a header set on MyPatternLayout before any event is logged is written by a log4j
 * WriterAppender ahead of the first formatted line.
 */
package cn.org.bjca.mssp.util.log;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class MyPatternLayoutTest {

    @Test
    public void appenderWritesTheHeaderSetBeforeTheLines() {
        MyPatternLayout layout = new MyPatternLayout("%p %m%n");
        layout.SetHeader("# audit log\n");
        StringWriter out = new StringWriter();
        Logger logger = Logger.getLogger("MyPatternLayoutTest");
        logger.addAppender(new WriterAppender(layout, out));
        logger.warn("signed");
        // The %n pattern writes the platform line separator, so \r\n is turned into \n to let one
        // expected string hold on every platform.
        assertEquals("# audit log\nWARN signed\n", out.toString().replace("\r\n", "\n"));
    }
}
