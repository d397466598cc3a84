/*
 * Runs each client on a daemon thread against the local TestHost server and checks what getData
 * hands back after the first poll. Each poll waits until the server saw the request and the thread
 * is sleeping, which marks the poll as done. Threads are stopped at the end because the clients
 * keep polling.
 */
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import static org.junit.Assert.*;

public class ClientTest
{
    TestHost host;

    @Before
    public void setUp() throws Exception
    {
        host = new TestHost();
    }
    @After
    public void tearDown()
    {
        host.close();
    }
    /**
     * Runs the client until its first poll is over and it sleeps.
     */
    Thread poll(Client c, String path) throws Exception
    {
        Thread th = new Thread(c);
        th.setDaemon(true);
        th.start();
        // TIMED_WAITING means the client has gone to sleep between polls, so the result of the
        // first read is already stored.
        TestHost.waitFor(5000, () -> host.hits(path) > 0 && th.getState() == Thread.State.TIMED_WAITING);
        return th;
    }

    @Test
    public void fileClientTakesPlainLinesAndKeepsThePreviousOtherwise() throws Exception
    {
        String at = host.base().substring("http://".length());
        host.serve("/a.txt", "$green$one x");
        // A line starting with "<html>" is refused, so b keeps the message it held before polling.
        host.serve("/b.txt", "<html>");
        FileClient a = new FileClient(at + "a.txt");
        FileClient b = new FileClient(at + "b.txt");
        FileClient missing = new FileClient(at + "none.txt");
        String previous = b.fromServer;
        Thread ta = poll(a, "/a.txt"), tb = poll(b, "/b.txt"), tm = poll(missing, "/none.txt");
        assertEquals("$green$one x", a.getData());
        // Reading the data clears the fresh flag.
        assertFalse(a.isFresh());
        assertEquals(previous, b.getData());
        // A failed read keeps the thread for the retry.
        assertTrue(tm.isAlive());
        ta.stop();
        tb.stop();
        tm.stop();
    }

    @Test
    public void httpClientReadsServiceAndTellsConnection() throws Exception
    {
        host.serve("/q/0", "$blue$12.5x");
        HttpClient c = new HttpClient(host.base() + "q/", "0");
        Thread th = poll(c, "/q/0");
        assertEquals("$blue$12.5x", c.getData());
        // The static flag is set after a successful read.
        assertTrue(HttpClient.HTTP_CONNECTION);
        // An empty response keeps the previous message.
        host.files.put("/e/0", new byte[0]);
        HttpClient empty = new HttpClient(host.base() + "e/", "0");
        String previous = empty.fromServer;
        Thread te = poll(empty, "/e/0");
        assertEquals(previous, empty.getData());
        te.stop();
        // With the server gone every later poll fails, and the flag must drop to false within 15
        // seconds.
        host.server.stop(0);
        TestHost.waitFor(15000, () -> !HttpClient.HTTP_CONNECTION);
        th.stop();
    }
}
