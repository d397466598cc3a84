/*
 * Stands in for the browser in tests: Ticker gets its parameters, document base, images and status
 * line from it, while an HttpServer on loopback serves the files map. Tests fill params and files,
 * then call launch, or hand the host to a client's address through base. Each request is counted
 * by path, so tests can wait on hits until a poll has happened. close must run after each test to
 * stop the ticker, its frame and the server.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import javax.swing.ImageIcon;
import com.sun.net.httpserver.HttpServer;
import static org.junit.Assert.assertTrue;

/**
 * The tests' own applet host: the page's parameters, its document base, images, the status line,
 * and a web server on a free loopback port that serves the page's files.
 */
public class TestHost implements AppletStub, AppletContext
{
    Map<String,String> params = new HashMap<>();
    /**
     * Concurrent because the server's handler thread reads it while the test thread adds or
     * removes files.
     */
    Map<String,byte[]> files = new ConcurrentHashMap<>();
    /**
     * Counts every request, including those answered with 404.
     */
    Map<String,Integer> hits = new ConcurrentHashMap<>();
    HttpServer server;
    String status;
    Frame frame;
    Ticker ticker;

    public TestHost() throws IOException
    {
        // Port 0 lets the system choose a free port; base reads the bound port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex ->
        {
            String path = ex.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            // A length of -1 sends a 404 with no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if(body != null)
                ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }
    String base()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
    void serve(String path, String line)
    {
        // A newline is added so a client reading one line gets exactly this text.
        files.put(path, (line + "\n").getBytes());
    }
    int hits(String path)
    {
        return hits.getOrDefault(path, 0);
    }
    /**
     * Shows the ticker in a frame, then calls init and start, as the host does.
     */
    Ticker launch()
    {
        ticker = new Ticker();
        // The stub must be set before init, or getParameter and getDocumentBase have nothing to
        // read from.
        ticker.setStub(this);
        frame = new Frame();
        frame.add(ticker);
        frame.setSize(400, 100);
        frame.setVisible(true);
        ticker.init();
        ticker.start();
        return ticker;
    }
    void close()
    {
        // The ticker is null when launch was never called, so only the server is stopped.
        if(ticker != null)
        {
            ticker.stop();
            ticker.destroy();
            frame.dispose();
        }
        server.stop(0);
    }
    static void waitFor(long ms, BooleanSupplier done) throws InterruptedException
    {
        // The deadline is taken once; the loop polls every 20 ms and fails the test with "timed
        // out" once it passes.
        long end = System.currentTimeMillis() + ms;
        while(!done.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
    /**
     * Whether any pixel in columns x0 to x1 has the colour rgb.
     */
    static boolean has(BufferedImage img, int rgb, int x0, int x1)
    {
        // Columns are clamped to the image, so ranges reaching past either edge are safe to pass.
        for(int x = Math.max(x0, 0); x < Math.min(x1, img.getWidth()); x++)
            for(int y = 0; y < img.getHeight(); y++)
                if((img.getRGB(x, y) & 0xffffff) == rgb)
                    return true;
        return false;
    }

    /**
     * Always reports active, as a page that stays open would.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase()
    {
        try { return new URL(base()); } catch(IOException e) { throw new RuntimeException(e); }
    }
    public URL getCodeBase() { return getDocumentBase(); }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}
    /**
     * Like the real host, hands back the image already loaded; the page's files are on this
     * server's port.
     */
    public Image getImage(URL url)
    {
        try
        {
            // The URL keeps its host and file but gets this server's port; ImageIcon waits for the
            // load to finish before getImage returns.
            return new ImageIcon(new URL("http", url.getHost(), server.getAddress().getPort(),
                                         url.getFile())).getImage();
        } catch(IOException e) { throw new RuntimeException(e); }
    }
    public void showStatus(String status) { this.status = status; }
    /**
     * The remaining context calls are not used by these tests and return null or do nothing.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return null; }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return null; }
}
