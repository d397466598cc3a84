/*
 * Draws a ticker message into an off-screen image and copies it to the screen. The message is a
 * run of segments written as $header$text, where the header names a Color constant or is "gif".
 * Animate clears the buffer and calls drawStr, which parses the segments left to right, sets
 * colors, formats numbers, and draws text and arrow images. It records the drawn width in length.
 * When a message is new, calLength first measures its full width into maxlength without drawing.
 * The up and down images can be replaced by another thread through the two setters while frames
 * are being drawn.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.text.NumberFormat;

public class CAnimation
  {
    Graphics    OffScreen;
    Image       UpdatedImage;

    /**
     * Volatile because setUpImage and setDownImage may replace these from the loader thread while
     * drawStr reads them.
     */
    volatile Image up; //up gif image
    volatile Image down; //down gif image
    /**
     * nf formats non-integer numbers with exactly two fraction digits and grouping, and nf2
     * formats whole numbers with grouping; both follow the default locale.
     */
    NumberFormat nf;
    NumberFormat nf2;

    Color       bg;
    Color       fg;
    int         imgWidth;
    int         imgHeight;
    /**
     * length is the width advanced over on the last drawStr pass, which stops early once past the
     * image edge; maxlength is the full measured width from calLength.
     */
    private int length = 0;
    private int maxlength;
    

    public CAnimation(int bgColor, int fgColor, int imgWidth, int imgHeight,
                      Image image, Image u, Image d)
    {
        bg          = new Color(bgColor);
        fg          = new Color(fgColor);
        this.imgWidth   = imgWidth;
        this.imgHeight  = imgHeight;
        UpdatedImage    = image;
        nf=NumberFormat.getInstance();//floating
        nf2=NumberFormat.getInstance();//long
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(true);
        nf2.setGroupingUsed(true);

        up=u;
        down=d;
    }
    public void Animate(Graphics OnScreen, int left, int top, String Message,
                        Applet curObj,boolean isnew)
    {
        // Drawing into the buffer and then copying it whole to the screen means each frame
        // replaces the previous one in a single step.
        OffScreen = UpdatedImage.getGraphics();

        
        // maxlength is measured only when the message has changed, since that walk formats and
        // measures every segment.
        if(isnew)
            calLength(left,OffScreen,Message);
        OffScreen.setColor(bg);
        OffScreen.fillRect(0, 0, imgWidth, imgHeight);
        OffScreen.setColor(fg);
        drawStr(OffScreen, Message, left, top,curObj);
        OnScreen.drawImage(UpdatedImage, 0, 0, curObj);
        OffScreen.dispose();
    }
    /*
     special characters $gif$up$
     $red$
     only
     */
    public void drawStr(Graphics g, String msg, int left, int top,Applet ap)
    {
        length = 0;//length of string on screen
        FontMetrics fm = g.getFontMetrics();
        String text=null;
        int start = 0;
        int end=0;
        start = msg.indexOf("$",start);
        // The loop ends when msg is set to the literal "", which is the same interned object this
        // compares against, or when no closed header is left, as in a line without any "$".
        while(msg!="")
        {
            end=msg.indexOf("$",start+1);
            if(end<0)
                break;
            String header=msg.substring(start+1,end);
            start=end+1;
            try
            {
                end=msg.indexOf("$",start);
                if(end<0)
                {
                    text=msg.substring(start,msg.length()-1);
                    msg="";
                }
                else
                {
                    text=msg.substring(start,end);
                    start=end;
                }
            }
            catch(Exception strex)
            {
                System.out.println(msg);
            }
            // A "gif" segment draws the arrow named by its text at fixed y offsets, whatever top
            // is; any other text draws nothing but still advances 20 pixels.
            if(header.equals("gif"))
            {
                if(text.equals("up"))
                    g.drawImage(up,left,16,14,14,ap);
                else if(text.equals("down"))
                    g.drawImage(down,left,18,14,14,ap);
                length += 20;
                left += 20;
            }
            else
            {
                try
                {
                    // The header is looked up as a public static field of Color, such as red or
                    // blue, and get ignores its argument for a static field. An unknown header
                    // only logs, so the previous color stays in use.
                    g.setColor((Color)Color.class.
                               getField(header).get(new Color(0, 0, 0)));
                } catch (Exception ex)
                {
                    System.out.println("Exception during setting color" + ex);
                }
                Double f=new Double(0);//float
                boolean isfloat=true;
                try
                {
                    f = Double.valueOf(text);
                }
                catch(NumberFormatException numex)
                {
                    isfloat=false;
                }
                // Whole-number text goes through nf2 after losing its sign, so "-1234" is drawn as
                // 1,234 in a locale that groups thousands; text that is not a number is drawn as
                // it stands.
                if(isfloat)
                {
                    Long l=null;
                    try
                    {
                    l=Long.valueOf(text);
                        l = new Long(Math.abs(l.longValue()));
                        text = nf2.format(l);
                    }
                    catch(NumberFormatException numex2)
                    {

                        // Other numbers pass through nf without their sign, so -12.5 is drawn as
                        // 12.50.
                        f = new Double(Math.abs(f.doubleValue()));
                        text = nf.format(f);
                                   
                    
                    }
                }
                g.drawString(text, left, top);
                int textWidth = fm.stringWidth(text);
                // Each text segment takes its own width plus a 5-pixel gap before the next one.
                length += textWidth + 5;
                left += textWidth + 5;
                // Returning here leaves length covering only the segments drawn so far, and the
                // rest of msg is not parsed.
                if(left>imgWidth)  //manage to show only text which is visible
                    return;
            }
            
        }//while closed
    }
    public int getLength()
    {
        return length;
    }
    /*
     Calculates length of string if show economic indicator completely
     and all text lies within the updated image
     */
    private void calLength(int left,Graphics g, String msg)
    {
        maxlength = 0;//length of string on screen
        FontMetrics fm = g.getFontMetrics();
        String text=null;
        int start = 0;
        int end=0;
        start = msg.indexOf("$",start);
        while(msg!="")
        {
            end=msg.indexOf("$",start+1);
            if(end<0)
                break;
            String header=msg.substring(start+1,end);
            start=end+1;
            try
            {
                end=msg.indexOf("$",start);
                if(end<0)
                {
                    text=msg.substring(start,msg.length()-1);
                    msg="";
                }
                else
                {
                    text=msg.substring(start,end);
                    start=end;
                }
            }
            catch(Exception strex)
            {
                System.out.println(msg);
            }
            if(header.equals("gif"))
            {
                maxlength += 20;
                left += 20;
            }
            else
            {
                
                Double f=new Double(0);//float
                boolean isfloat=true;
                try
                {
                    f = Double.valueOf(text);
                }
                catch(NumberFormatException numex)
                {
                    isfloat=false;
                }
                if(isfloat)
                    text = nf.format(f);

                int textWidth = fm.stringWidth(text);
                maxlength += textWidth + 5;
                left += textWidth + 5;
                
            }

        }
    }
    public int getmaxLength()
    {
        return maxlength;
    }
    /**
     * Called by ImageLoader with a freshly reloaded image; the next frame draws it.
     */
    public void setUpImage(Image u)
    {
        up=u;
    }
    public void setDownImage(Image d)
    {
        down=d;
    }
}
