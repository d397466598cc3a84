import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//mouse enters or leaves ticker
public class MyMouseAdapter extends MouseAdapter
{
    Ticker tick;

    public MyMouseAdapter(Ticker tick)
    {
        this.tick = tick;
    }

    /**
     * Holds the text still while the mouse is over the ticker.
     */
    public void mouseEntered(MouseEvent me)
    {
        tick.pause();
    }

    public void mouseExited(MouseEvent me)
    {
        tick.resumeagain();
    }

}
