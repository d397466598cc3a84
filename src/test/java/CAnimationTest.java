/*
 * Checks how CAnimation draws a header-marked line into a screen image and what widths it reports.
 * The message is parsed into coloured segments, number segments are formatted, and the gif header
 * draws an arrow image. getLength and getmaxLength are read after each Animate call and compared
 * with FontMetrics widths of the expected formatted text. Pixel colours on the screen image
 * confirm which colour each segment used.
 */
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Locale;
import org.junit.Test;
import static org.junit.Assert.*;

public class CAnimationTest
{
    @Test
    public void drawsSegmentsInTheirColoursWithFormattedNumbersAndArrows()
    {
        // Fixes the number format, so 1500 is grouped as "1,500" and decimals use a point; another
        // default locale would change the widths the test expects.
        Locale.setDefault(Locale.US);
        BufferedImage img = new BufferedImage(400, 50, BufferedImage.TYPE_INT_RGB);
        BufferedImage screen = new BufferedImage(400, 50, BufferedImage.TYPE_INT_RGB);
        // The arrow is a solid magenta square, so any pixel inside it can be told apart from text
        // colours.
        BufferedImage up = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
        Graphics2D ug = up.createGraphics();
        ug.setColor(java.awt.Color.magenta);
        ug.fillRect(0, 0, 14, 14);
        CAnimation anim = new CAnimation(0xffffff, 0, 400, 50, img, up, null);
        FontMetrics fm = img.getGraphics().getFontMetrics();
        // An unknown header keeps the colour before it.
        String msg = "$red$-1500$nosuch$-12.5$gif$up$green$abc!";
        anim.Animate(screen.getGraphics(), 0, 30, msg, null, true);

        // Each number segment is its formatted digits without the sign, plus 5: -1500 becomes
        // "1,500" and -12.5 becomes "12.50". The arrow segment counts 20.
        int whole = fm.stringWidth("1,500") + 5, dec = fm.stringWidth("12.50") + 5;
        assertEquals(whole + dec + 20 + fm.stringWidth("abc") + 5, anim.getLength());
        // The maximum length measures the full signed text instead, "-1,500.00" and "-12.50", with
        // the same padding.
        assertEquals(fm.stringWidth("-1,500.00") + 5 + fm.stringWidth("-12.50") + 5 + 20
                     + fm.stringWidth("abc") + 5, anim.getmaxLength());
        assertTrue(TestHost.has(screen, 0xff0000, 0, whole + dec));
        assertFalse(TestHost.has(screen, 0x00ff00, 0, whole + dec));
        // Seven pixels into the arrow segment, at mid height, lies inside the 14 by 14 arrow.
        assertEquals(0xff00ff, screen.getRGB(whole + dec + 7, 20) & 0xffffff);
        assertTrue(TestHost.has(screen, 0x00ff00, whole + dec + 20, 400));

        // Past the right edge drawing stops after the segment that crossed it.
        anim.Animate(screen.getGraphics(), 390, 30, msg, null, false);
        // Starting at x 390, the first number segment already crosses the 400 wide image, so only
        // its width is counted.
        assertEquals(whole, anim.getLength());

        // A line without headers draws nothing and does not fail the frame.
        anim.Animate(screen.getGraphics(), 0, 30, "plain text", null, true);
        assertEquals(0, anim.getLength());
    }
}
