/*
 * Shows the pointer position in the applet status area while the mouse is dragged over the ticker,
 * then repaints it.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

//mouse moves on ticker
public class MyMouseMotionAdapter extends MouseMotionAdapter
{
    Ticker tick;

    public MyMouseMotionAdapter(Ticker tick)
    {
        this.tick = tick;
    }

    public void mouseDragged(MouseEvent me)
    {
        tick.showStatus("Mouse Dragged x=" + me.getX() + " Y=" + me.getY());
        tick.repaint();
    }

}
