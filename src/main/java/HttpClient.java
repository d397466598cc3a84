/*
 * Fetches a service path relative to a base URL every ten seconds and keeps the first line of each
 * response as the ticker message. The animator polls that message through isFresh and getData.
 * HTTP_CONNECTION reports whether the latest attempt succeeded; being static, it is shared by
 * every instance.
 */
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;

public class HttpClient implements Client
{
URL u;
    DataInputStream in;
    PrintStream out;
    public static boolean HTTP_CONNECTION = false;
    String strService;
    String fromServer="$red$Http Client Connecting to server, $blue$please wait ..........";
    private volatile  boolean fresh=true;


    public HttpClient(String url,String Service)
        {
        strService =Service;
        try{
        // A bad base URL is only logged, leaving u null.
        u=new URL(url);
        }catch(Exception e){System.out.println("URL object can not be created "+url);}
    }
    public synchronized void run()
    {
        HTTP_CONNECTION = false;
        while(true)
        {
            try
            {
                // The service is resolved against the base on each pass: with a base ending in
                // "/", "0" is appended to its path; otherwise it replaces the last path segment.
                URL url=new URL(u, strService); 
                URLConnection conn=url.openConnection();
                 
                in = new DataInputStream(conn.getInputStream());        
           
                // Now, attempt to read data..
         
                // An empty response keeps the previous message.
                String temp= in.readLine();
                if(temp!=null)
                {
                    fromServer=temp;
                    fresh=true;
                }
                System.out.println(fromServer);
                in.close();
                // Set only after a line was read and the stream closed without error; any failure
                // in the pass resets it below.
                HTTP_CONNECTION=true;//connected with server

                
                
            } catch (Exception e)
            {
                System.out.println("Retrying for Connection Latest ver"+ e );
                HTTP_CONNECTION=false;
                if(in!=null) try{in.close();}catch(Exception ce){}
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
            // Clearing fresh means the next isFresh returns false until run reads another line.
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
