/*
 * Scrolls a one-line message across the applet, reading colors, size, font, speed, image URLs and
 * the data source as parameters in init. start launches a data thread running a FileClient or
 * HttpClient and begins loading the up and down arrow images. It hands the images to a CAnimation,
 * starts an ImageLoader to reload any image that fails, and starts the Animator thread. That
 * thread polls the client every 35 milliseconds and repaints. paint moves the message by speed
 * pixels a frame and wraps it around. The speed, direction and pause methods change speed, which
 * the next frame picks up.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.net.URL;

public class Ticker extends Applet implements Runnable
{
    /**
     * True on a frame whose message has just arrived, so that CAnimation measures its full width
     * again.
     */
    boolean isnew=true;
    private boolean paused=false;
    Thread  t=null;
    Thread HttpData=null;
    int     state, y;
    volatile boolean stopFlag;
    int     width;
    int     height;
    int     words;
    int     size;
    int     style;
    /**
     * Pixels the message moves per frame: a positive value moves it left, a negative one right,
     * and zero holds it still.
     */
    int     speed;
    /**
     * x coordinate of the message's left edge in the buffer; it starts at width, so the text
     * enters from the right edge.
     */
    int     scroll;
    int     bg;
    int     fg;
    String msg;
    Image   imgApplet;
    Font f;
    FontMetrics fm;
    /**
     * Set by start and cleared by stop; paint draws nothing while it is false.
     */
    boolean flag=false;
    String FontName;
    CAnimation anim;
    String ReadMethod;   //client reads from file or from http
    Client httpclient;
    String UpGifURL;
    String DnGifURL;
    private int lastSpeed;
    public void init()
    {
        try
        {
            System.out.println("Initializing ticker ver 2.0.1");
            String temp;
            temp=getParameter("ForegroundColor");
            // Colors are decimal integers packed as 0xRRGGBB, so 16711680 is red; the defaults
            // are cyan (0xffff) text on white (0xffffff).
            fg=(temp!=null)?Integer.parseInt(temp):0xffff;
            UpGifURL = getParameter("UpGifURL"); //getting up gif
            if(UpGifURL == null)
                UpGifURL = "http://www/ticker/up.gif";
            DnGifURL = getParameter("DnGifURL"); //getting down gif
            if(DnGifURL == null)
                DnGifURL = "http://www/ticker/Down.gif";
            temp=getParameter("BackgroundColor");
            bg=(temp!=null)?Integer.parseInt(temp):0xffffff;
            temp=getParameter("Width"); //Reading width
            width=(temp!=null)?Integer.parseInt(temp):780;
            scroll = width;
            temp=getParameter("Height");
            height=(temp!=null)?Integer.parseInt(temp):50;
            temp=getParameter("NoOfWords");
            words=(temp!=null)?Integer.parseInt(temp):4;
            temp=getParameter("speed");
            speed=(temp!=null)?Integer.parseInt(temp):2;
            temp=getParameter("FontSize");
            size=(temp!=null)?Integer.parseInt(temp):12;
            temp=getParameter("FontStyle");
            style=(temp!=null)?Integer.parseInt(temp):Font.BOLD;
            FontName=getParameter("FontName");
            FontName=(FontName!=null)?FontName:"Times New Roman";
            f=new Font(FontName,style,size);
            setFont(f);
            ReadMethod=getParameter("ReadMethod");
            // Any value other than "FILE", including the default, selects HttpClient.
            ReadMethod=(ReadMethod==null)?"URL":ReadMethod;
            temp=getParameter("URL");
            URL appletSource=getDocumentBase();
            if(ReadMethod.equals("FILE"))
            {
                // The file is read from the host that served the page, with the URL parameter as
                // its path.
                httpclient=new FileClient(appletSource.getHost()+"/"+temp);
            }
            else
            {
                //Assume the Remainder url
                httpclient=new HttpClient(temp,"0");
            }
            // Off-screen buffer of the applet's size, into which CAnimation draws each frame.
            imgApplet=createImage(width,height);
            // A relative address is taken from the document's host; a full one is kept.
            URL hostRoot = new URL("http://"+ appletSource.getHost() + "/");
            UpGifURL = new URL(hostRoot, UpGifURL).toString();
            DnGifURL = new URL(hostRoot, DnGifURL).toString();
        }
        catch(Exception e)
        {
            // A failure here leaves imgApplet null, and any field not yet reached keeps its
            // default value.
            System.out.println("Error:" + e);
            imgApplet=null;
        }
        addMouseListener(new MyMouseAdapter(this));
        addMouseMotionListener(new MyMouseMotionAdapter(this));
        // Made here so that start can attach them to the images and pass them on to ImageLoader.
        upobserver =new ImageStatusObserver();
        dnobserver = new ImageStatusObserver();
        }
    public void start()
    {
         // The data thread keeps running after stop; only destroy ends it.
         HttpData = new Thread(httpclient);
         HttpData.start();

         t=new Thread(this);
         Image i = null;
        Image j = null;
        try
        {
              i = getImage(new URL(UpGifURL)); //getting gifs
              j = getImage(new URL(DnGifURL));

        }
        catch(Exception ex)
        {
            System.out.println(">>>>>cannot load gif<<<<<<" +ex);
            // A malformed URL leaves GifFlag false, so no ImageLoader starts, and any image not
            // yet fetched stays null.
            GifFlag = false;
        }
        try
        {
              // The host may hand back images already loaded, which report to no new observer,
              // so they are flushed; prepareImage then starts the asynchronous loads and attaches
              // the observers. A null image from a bad URL lands in the catch.
              i.flush();
              prepareImage(i,upobserver);
        }
        catch(Exception ex)
        {
        System.out.println("Exception during prepareImage(i,observer);" + ex);
        }
        try
        {
          j.flush();
          prepareImage(j,dnobserver);
        }
        catch(Exception ex)
        {
          System.out.println("Exception during prepareImage(j,observer);" + ex);
         }
        // anim draws into imgApplet using the images fetched above; ImageLoader later swaps in
        // reloaded ones through anim's setters.
        anim=new CAnimation(bg,fg,width,height,imgApplet,i,j);
        if(GifFlag)
        {
            loader=new ImageLoader(anim,UpGifURL,upobserver,DnGifURL,dnobserver,this);
            loader.start();
        }
        // stopFlag false lets the new Animator loop run, and flag true lets paint draw.
        stopFlag=false;
        flag=true;
        setSpeed(speed);
        t.setName("Animator");
        t.start();
    }
    
    public  synchronized void run()
    {
        // Each pass stores the client's freshness in isnew and fetches msg only when it is fresh.
        // Because getData clears the flag, isnew is normally true for one pass per new line.
        while(!stopFlag)
        {
            //msg should not be calculated in paint method client should generate the msg in thread and paint will calculate a width
            if(isnew=httpclient.isFresh())
              msg=httpclient.getData();
            repaint();
            try
            {
                // At 35 ms a frame this is about 28 frames a second, so at speed 2 the message
                // moves about 57 pixels a second.
                Thread.sleep(35);

            } catch (InterruptedException e) {System.out.println("Exception:"+e);}
        }
    }
    public void stop(){ stopFlag=true;flag=false;t=null;}
    /**
     * update skips the default background clear because paint copies the whole buffer over the
     * applet.
     */
    public void update(Graphics g){paint(g);}
    public void paint(Graphics g)
    {
        if(flag)
        {
            try
            {
                fm=g.getFontMetrics();
                // Baseline that centers the text vertically: with height 50, ascent 12 and descent
                // 3, y is 12 + (50 - 15) / 2 = 29.
                y=fm.getAscent()+(height-(fm.getAscent()+fm.getDescent()))/2;
                if(speed>0)
                {
                    // Leftward scrolling wraps to the right edge once the drawn width has moved
                    // fully past x = 0. Rightward scrolling restarts at minus the full measured
                    // width, so the whole message begins just off the left edge.
                    if(scroll<-anim.getLength())
                        scroll=width;
                }
                else if(speed<0)
                    if(scroll>width )
                        scroll = -anim.getmaxLength();
            }
            catch(NullPointerException e)
            {
                System.out.println("Exception"+e);
            }
            if(msg!=null)
            {
               anim.Animate(g,scroll,y,msg,this,isnew);//animate msg
            }
            // Moving after drawing means a wrapped message is first shown at the wrap position
            // itself.
            scroll-=speed;
        }
    }
  public void setSpeed(int spd) {speed=spd;}
  public int getSpeed() {return speed;}

    BorderLayout borderLayout1 = new BorderLayout();
    Button button1 = new Button();
    Button button2 = new Button();
    Button button3 = new Button();

    public Ticker()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        button1.setFont(new Font("Dialog", Font.PLAIN, 18));
        button1.setVisible(false);
        button1.setLabel("+");
    }
    void button1_actionPerformed(ActionEvent e)
    {
        speedUp();
    }
    void button2_actionPerformed(ActionEvent e)
    {
        speedDown();
    }
    void button3_actionPerformed(ActionEvent e)
    {
        changeDirection();
    }
    public void changeDirection()
    {
        speed=-speed;
        // The label flips between "<<" and ">>"; while it is anything else, as before the first
        // call, the call sets "<<".
        if(button3.getLabel()=="<<")
            button3.setLabel(">>");
        else
            button3.setLabel("<<");
    }
    /**
     * paint subtracts speed from scroll, so forcing a positive speed moves the text left; goRight
     * forces a negative one to move it right.
     */
    public void goLeft()
    {
        if(speed<0)
            speed= -speed;
    }
    public void goRight()
    {
        if(speed>0)
            speed= -speed;
    }
    public void speedUp()
    {
        // Speeds from 1 to 4 rise by one, but a step that reaches 5 is undone, so 4 stays 4.
        // Speeds from -1 to -4 grow in magnitude the same way, with -4 staying -4. A speed of 0,
        // as when paused, is left alone.
        if((speed<5)&&(speed >=1))
        {
            speed++;
            if(speed == 5)
            {
                speed--;
            }
        }
        else
            if((speed >=-5)&&(speed <=-1))
            {
                speed--;
                if(speed == -5) speed++;
            }
        System.out.println(speed);
    }
    public void speedDown()
    {
        // Speeds from 5 down to 2 drop by one, and 1 stays 1 because the step to 0 is undone.
        // Negative speeds from -5 to -2 move toward zero, with -1 kept. A speed of 0 is unchanged.
        if((speed <=5)&&(speed >=1))
        {
            speed--;
            if(speed == 0) speed++;
        }
        else if((speed >=-5)&&(speed <=-1))
        {
            speed++;
            if(speed == 0) speed--;
        }
        System.out.println(speed);
    }
    public void pause()
    {
        if(!paused)
        {
            // Saving only when not already paused keeps a second pause from overwriting lastSpeed
            // with 0.
            lastSpeed = speed;
            setSpeed(0);
            paused = true;
        }
    }
    public void resumeagain()
    {
        if (paused)
        {
            setSpeed(lastSpeed);
            paused = false;
        }
    }

    private ImageLoader loader;
    private ImageStatusObserver upobserver;
    private ImageStatusObserver dnobserver;
    private boolean GifFlag = true;
    
    public void destroy()
    {
        System.out.println("Trying to destroy threads");
       
        try 
        {
          // Thread.stop ends both threads outright; any exception, such as a null thread when
          // start never ran, is ignored.
          HttpData.stop();
          System.out.println("Stopped data thread");
          t.stop();
          System.out.println("Stopped animation thread");
        }catch(Exception e){}
        
    }

}
