/*
 * Records what the AWT image loader reports about one image. error follows each update's ERROR
 * flag, or is set by ABORT, and complete latches true once all bits have arrived. ImageLoader
 * polls both to decide when to reload.
 */
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageStatusObserver implements ImageObserver
  {
	private volatile boolean error; //for image error
	

	public boolean imageUpdate(Image img,int infoflags,int x,int y,int width,int height)
	{
                System.out.println("Image Status :" + infoflags);
		if ((infoflags & ImageObserver.ERROR) != 0)
		{
		 error= true;
                }
		else
		{
                    error = false;
		}
		if((infoflags & ImageObserver.ABORT) != 0)
		{
                    System.out.println("Abort flag is on");
                    error= true;
                    // Returning false tells the loader this observer wants no further updates.
                    return false;
                }
		if ((infoflags &	ImageObserver.ALLBITS) != 0)
		{
                    System.out.println("AllBits flag is on");
                    complete = true;
		}
		return true;
	}
        public boolean hasError()
        {
            return error;
        }
        public boolean isComplete()
        {
            return complete;
        }
    private volatile boolean complete=false;//image complete loaded
}
