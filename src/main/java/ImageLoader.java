import java.applet.Applet;
import java.awt.Image;
import java.net.URL;

/**
 * Retries arrow images that failed to load, until both observers report complete.
 */
public class ImageLoader extends Thread
  {
        
    private String UpGifURL;
    private String DnGifURL;
    private ImageStatusObserver upobserver;
    private ImageStatusObserver dnobserver;
    private CAnimation anim;
    private Applet applet;
    public ImageLoader(CAnimation An,String UpURL,ImageStatusObserver UpOb,
                       String DnUrl,ImageStatusObserver DnOb,Applet ap)
    {
        this.UpGifURL=UpURL;
        this.DnGifURL=DnUrl;
        this.upobserver=UpOb;
        this.dnobserver=DnOb;
        this.anim=An;
        applet = ap;
    }
    public void run()
    {
        Image i = null;
        Image j = null;
        // Exits only once both images are fully loaded; an image that keeps failing keeps being
        // retried.
        while(!upobserver.isComplete()||!dnobserver.isComplete())
        {
            if(upobserver.hasError())
            {
                    try
                    {
                        // getImage hands back the cached image, still in its error state, so it
                        // is flushed to load again from its URL; a new observer is taken, since the
                        // old one stays in its error state. anim gets the image at once so drawing
                        // uses it while it loads.
                        i = applet.getImage(new URL(UpGifURL)); //getting gifs
                        anim.setUpImage(i);
                        upobserver = new ImageStatusObserver();
                        i.flush();
                        // getWidth with the observer starts the asynchronous load and routes its
                        // status updates to that observer.
                        i.getWidth(upobserver);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("gif load retry failed" + ex);
                    }

            }
            if(dnobserver.hasError())
            {
                    try
                    {
                        j = applet.getImage(new URL(DnGifURL)); //getting gifs
                        anim.setDownImage(j);
                        dnobserver = new ImageStatusObserver();
                        j.flush();
                        j.getWidth(dnobserver);
                    }
                    catch(Exception ex)
                    {
                        System.out.println("gif load retry failed" + ex);
                    }

            }
            try
            {
                java.lang.Thread.sleep(1000);
            }
            catch (InterruptedException ex)
            {
                System.out.println("interrupted");
            }
        }//while closed
    }

}
