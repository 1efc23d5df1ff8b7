/*
 * Checks two static helpers of ShareUtils: how formatCount shortens counts with K, M and B
 * suffixes, and the lowercase hex signature that signWithHmac gives for one fixed text.
 */
package weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ShareUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void formatCountShortensThousandsAndMillions() {
        assertEquals("999", ShareUtils.formatCount(999));
        assertEquals("1K", ShareUtils.formatCount(1000));
        assertEquals("1.5K", ShareUtils.formatCount(1500));
        // 999,999 is 999.999 thousand, yet the expected text is 999.9K, so the decimal is cut off
        // rather than rounded up to 1000K or 1M.
        assertEquals("999.9K", ShareUtils.formatCount(999_999));
        assertEquals("2M", ShareUtils.formatCount(2_000_000));
        assertEquals("3.2B", ShareUtils.formatCount(3_250_000_000L));
    }

    @Test
    public void signatureIsHmacSha256InHex() {
        assertEquals("6a850b44f6691a27cf0d8a9315851647c400938f77a953a7893ab7a95f37f200", ShareUtils.signWithHmac("xx0123"));
    }
}
