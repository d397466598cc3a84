/*
 * Covers two small programs: selecting a colour name in deleteme's choice shows that Color's text
 * in its value field, and testMain prints 175.
 */
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import static org.junit.Assert.*;

public class ProgramsTest
{
    @Test
    public void choosingANameShowsItsColor()
    {
        deleteme d = new deleteme();
        d.headerChoice.select("red");
        // AWT's select does not notify item listeners, so the selection event is dispatched by
        // hand.
        d.headerChoice.dispatchEvent(new ItemEvent(d.headerChoice, ItemEvent.ITEM_STATE_CHANGED,
                                                   "red", ItemEvent.SELECTED));
        assertEquals(Color.red.toString(), d.value.getText());
        d.dispose();
    }

    @Test
    public void testMainPrints175()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is captured in a buffer; the finally block restores System.out even when main
        // throws.
        System.setOut(new PrintStream(buf, true));
        try
        {
            testMain.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        assertEquals("175", buf.toString().trim());
    }
}
