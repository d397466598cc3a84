/*
 * Exercises Ticker against TestHost: the arrow images come from the stubs folder and are named
 * through the UpGifURL and DnGifURL parameters. Some tests launch the full applet and wait for its
 * threads, while others set fields directly and call paint, the speed methods or mouse events
 * without starting any thread. Scroll tests trace how paint moves the offset by the speed and
 * wraps it at either edge.
 */
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

public class TickerTest
{
    TestHost host;

    @Before
    public void setUp() throws Exception
    {
        host = new TestHost();
        // Read from the working directory's stubs folder, so the tests must run from the project
        // root.
        host.files.put("/up.gif", Files.readAllBytes(Paths.get("stubs/up.gif")));
        host.files.put("/Down.gif", Files.readAllBytes(Paths.get("stubs/Down.gif")));
        host.params.put("UpGifURL", "up.gif");
        host.params.put("DnGifURL", "Down.gif");
    }
    @After
    public void tearDown()
    {
        host.close();
    }

    @Test
    public void startScrollsTheServersLine() throws Exception
    {
        String line = "$green$quote!";
        host.serve("/q/0", line);
        // The line is served at /q/0, the path the ticker is expected to poll under this URL
        // parameter.
        host.params.put("URL", host.base() + "q/");
        host.params.put("Width", "300");
        host.params.put("Height", "40");
        host.params.put("UpGifURL", host.base() + "up.gif");
        host.params.put("speed", "4");
        Ticker t = host.launch();
        TestHost.waitFor(5000, () -> line.equals(t.msg));
        // The off-screen image must be a BufferedImage sized by the Width and Height parameters.
        BufferedImage img = (BufferedImage)t.imgApplet;
        assertEquals(300, img.getWidth());
        assertEquals(40, img.getHeight());
        TestHost.waitFor(5000, () -> TestHost.has(img, 0x00ff00, 0, 300));
        // With no colour parameters the background is not the cyan of the default text.
        assertEquals(0xffffff, img.getRGB(0, 0) & 0xffffff);
        // A full arrow address is fetched as it is.
        TestHost.waitFor(5000, () -> (t.checkImage(t.anim.up, null) & ImageObserver.ALLBITS) != 0);
    }

    @Test
    public void paintScrollsAndWraps()
    {
        Ticker t = new Ticker();
        t.width = 100;
        t.height = 50;
        // No arrow images are given, so the scroll tests rely on text segments alone.
        t.anim = new CAnimation(0xffffff, 0, 100, 50,
                                new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), null, null);
        t.msg = "$black$-1500$black$abcdefghijklmnop!";
        t.isnew = true;
        t.flag = true;
        Graphics g = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB).getGraphics();
        // Positive speed moves left: scroll 90 becomes 87 after one paint.
        t.setSpeed(3);
        t.scroll = 90;
        t.paint(g);
        assertEquals(87, t.scroll);
        // Drawing stopped past the edge, so the drawn width is shorter than the whole message.
        int drawn = t.anim.getLength(), whole = t.anim.getmaxLength();
        assertTrue(drawn < whole);
        // Once the drawn text is fully off the left edge, scroll restarts at the width and then
        // moves by 3: 100 minus 3 is 97.
        t.scroll = -drawn - 1;
        t.paint(g);
        assertEquals(100 - 3, t.scroll);
        t.setSpeed(-3);
        // Moving right, past the right edge the offset restarts at minus the whole message width,
        // and then moves by 3.
        t.scroll = 101;
        t.paint(g);
        assertEquals(-whole + 3, t.scroll);
    }

    @Test
    public void speedCallsKeepMagnitudeAndFlipDirection()
    {
        Ticker t = new Ticker();
        t.setSpeed(3);
        // The magnitude is capped at 4, so a second speedUp leaves 4; at -4 speedUp keeps the sign
        // and the cap.
        t.speedUp();
        t.speedUp();
        assertEquals(4, t.getSpeed());
        t.setSpeed(-4);
        t.speedUp();
        assertEquals(-4, t.getSpeed());
        t.setSpeed(1);
        // speedDown stops at a magnitude of 1, for either direction.
        t.speedDown();
        assertEquals(1, t.getSpeed());
        t.setSpeed(-2);
        t.speedDown();
        t.speedDown();
        assertEquals(-1, t.getSpeed());
        t.setSpeed(2);
        // Flipping the sign also relabels the button, "<<" for a negative speed.
        t.changeDirection();
        assertEquals(-2, t.getSpeed());
        assertEquals("<<", t.button3.getLabel());
        t.changeDirection();
        assertEquals(2, t.getSpeed());
        assertEquals(">>", t.button3.getLabel());
        t.goRight();
        assertEquals(-2, t.getSpeed());
        // goLeft sets a positive speed; calling it twice keeps 2.
        t.goLeft();
        t.goLeft();
        assertEquals(2, t.getSpeed());
    }

    Ticker inited()
    {
        Ticker t = new Ticker();
        t.setStub(host);
        t.init();
        return t;
    }
    void mouse(Ticker t, int id, int x, int y)
    {
        // The event is handed to the ticker's own listeners; position x, y and no clicks.
        t.dispatchEvent(new MouseEvent(t, id, 0, 0, x, y, 0, false));
    }

    @Test
    public void mouseOverPausesAndLeavingResumes()
    {
        Ticker t = inited();
        t.setSpeed(3);
        mouse(t, MouseEvent.MOUSE_ENTERED, 1, 1);
        assertEquals(0, t.getSpeed());
        // A second enter must not overwrite the remembered speed with the paused 0, so leaving
        // restores 3.
        mouse(t, MouseEvent.MOUSE_ENTERED, 1, 1);
        mouse(t, MouseEvent.MOUSE_EXITED, 1, 1);
        assertEquals(3, t.getSpeed());
    }

    @Test
    public void draggingShowsCoordinatesInStatus()
    {
        Ticker t = inited();
        mouse(t, MouseEvent.MOUSE_DRAGGED, 5, 7);
        assertEquals("Mouse Dragged x=5 Y=7", host.status);
    }

    @Test
    public void observerReportsLatestStatus()
    {
        ImageStatusObserver o = new ImageStatusObserver();
        // Each update replaces the previous flags: ERROR sets the error, ABORT keeps it, and
        // ALLBITS clears it and marks the image complete.
        assertTrue(o.imageUpdate(null, ImageObserver.ERROR, 0, 0, 0, 0));
        assertTrue(o.hasError());
        assertFalse(o.imageUpdate(null, ImageObserver.ABORT, 0, 0, 0, 0));
        assertTrue(o.hasError());
        assertFalse(o.isComplete());
        o.imageUpdate(null, ImageObserver.ALLBITS, 0, 0, 0, 0);
        assertFalse(o.hasError());
        assertTrue(o.isComplete());
    }

    boolean loaderRuns()
    {
        // Scans every live thread for an ImageLoader instance.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(th -> th instanceof ImageLoader);
    }

    @Test
    public void refusedArrowIsFetchedAgainUntilBothComplete() throws Exception
    {
        // Without up.gif the server answers 404, so the arrow fails to load.
        byte[] up = host.files.remove("/up.gif");
        Ticker t = host.launch();
        // Two hits show the refused arrow was requested again, not given up.
        TestHost.waitFor(5000, () -> host.hits("/up.gif") >= 2);
        assertTrue(loaderRuns());
        host.files.put("/up.gif", up);
        // After the file is back, the loader thread ends once both arrows are complete.
        TestHost.waitFor(5000, () -> !loaderRuns());
        assertTrue((t.checkImage(t.anim.up, null) & ImageObserver.ALLBITS) != 0);
    }

    @Test
    public void stopEndsAnimatorAndDestroyEndsDataThread() throws Exception
    {
        Ticker t = host.launch();
        // t is the animator thread, HttpData the data thread; stop must end only the first, and
        // destroy the second.
        Thread animator = t.t, data = t.HttpData;
        t.stop();
        animator.join(2000);
        assertFalse(animator.isAlive());
        assertTrue(data.isAlive());
        t.destroy();
        data.join(2000);
        assertFalse(data.isAlive());
    }
}
