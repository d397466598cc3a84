/*
 * Polls a file served from the applet's own host every ten seconds and keeps its first line as the
 * ticker message, in the same $header$text markup as the placeholder. run loops for ever on the
 * thread that is given this object. The animator polls isFresh and takes the line with getData,
 * which clears the flag until another line is read.
 */
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileClient implements Client
{
    String strUrl;
    URL url;
    DataInputStream in;
    String strService;

    String fromServer="$red$File Client $black$Connecting to server, $blue$please wait ..........";
    private volatile boolean fresh=true;
    
    public FileClient(String strU)
        {
        // strU is expected as host and path without a scheme, as Ticker builds it from the
        // document host and the URL parameter.
        strUrl="http://"+strU;
    }
    public synchronized void run()
    {
        while(true)
        {
            String temp = "";
            try
            {
                url = new URL(strUrl);                 
                URLConnection conn=url.openConnection();
                
                 
                in = new DataInputStream(conn.getInputStream());        
           
                // Now, attempt to read data..
         
                temp= in.readLine();
                if (temp!=null)
                {
                    // A first line beginning with "<" is treated as an HTML page, and the previous
                    // message is kept.
                    if(!temp.startsWith("<"))
                    {//if its not an html page
                        fromServer=temp;
                        fresh=true;
                    }
                }
                System.out.println(" from Server=" +fromServer);
                in.close();
                
            } catch (Exception e)
            {
                System.out.println("Retrying to Read from file ver 1.1" + e.getMessage());
                if(in!=null) try{in.close();}catch(Exception ce){}
                // After a failure the loop waits ten seconds here and another ten below, so
                // retries come every twenty seconds.
                try
                {
                    java.lang.Thread.sleep(10000); /*10 seconds*/
                }catch(InterruptedException ex){System.out.println("Interrupted");}
            }
            
           
                in=null;
          
            try
            {
                java.lang.Thread.sleep(10000); /*10 seconds*/
            }catch(InterruptedException ex){System.out.println("Interrupted");}

        }
        
        
    }
    public String getData()
    {
        synchronized(fromServer)
        {
            System.out.println("Returning data isfresh="+fresh);
            // Clearing fresh here means the next poll sees nothing new until run stores another
            // line.
            fresh=false;
            return fromServer;
        }
    }
    public boolean isFresh()
    {
        return fresh;
    }
    public void Close()
    {
         in = null;
    }

}
