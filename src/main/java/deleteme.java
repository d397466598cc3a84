/*
 * Opens a standalone window with a drop-down list of Color constant names. Choosing one looks the
 * constant up by reflection, as CAnimation does with its headers, and shows the Color's string
 * form in the text field below. Every item added in the constructor is a lowercase static field
 * name of Color.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class deleteme extends Frame
{
    Choice headerChoice = new Choice();
    TextField value = new TextField();

    public static void main(String[] args)
    {
        Frame f = new deleteme();
        f.setSize(300,300);
        f.show(true);
    }
    public deleteme()
    {
        try
        {
            jbInit();
            headerChoice.add("black");
headerChoice.add("blue");
headerChoice.add("cyan");
headerChoice.add("darkGray");
headerChoice.add("gray");
headerChoice.add("green");
headerChoice.add("lightGray");
headerChoice.add("magenta");
headerChoice.add("orange");
headerChoice.add("pink");
headerChoice.add("red");
headerChoice.add("white");
headerChoice.add("yellow");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        // A null layout places both components at the absolute bounds given below.
        this.setLayout(null);
        headerChoice.setBounds(new Rectangle(42, 39, 148, 43));
        headerChoice.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                headerChoice_itemStateChanged(e);
            }
        });
        value.setBounds(new Rectangle(44, 100, 514, 26));
        this.add(headerChoice, null);
        this.add(value, null);
    }

    void headerChoice_itemStateChanged(ItemEvent e)
    {
        Color col = null;
        try
        {
            // The selected name is read as a static field of Color, so get ignores the Color
            // passed to it.
            col = (Color)Color.class.getField(
            headerChoice.getSelectedItem()).get(new Color(0, 0,0));
        }catch(Exception e1){}
        // Choosing "red", for example, shows java.awt.Color[r=255,g=0,b=0].
        value.setText(col.toString());
    }
}
