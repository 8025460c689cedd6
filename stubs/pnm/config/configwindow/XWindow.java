// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A named window holding its fields in order.
 */
public class XWindow extends Window
{
    private final String m_name;

    private final Vector<XField> m_fields = new Vector<XField>();

    /** 1 while the window is being populated with values read from the device, else 0. */
    private int m_populating = 0;

    public XWindow(final String p_name)
    {
        m_name = p_name;
    }

    public String get_window_name()
    {
        return m_name;
    }

    public Enumeration<XField> getFieldsInWindow()
    {
        return m_fields.elements();
    }

    public void addField(final XField p_field)
    {
        m_fields.add(p_field);
    }

    public int get_populating_window()
    {
        return m_populating;
    }

    public void set_populating_window(final int p_populating)
    {
        m_populating = p_populating;
    }
}
