// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A configuration window. Every window created is kept, in order, until the host clears them.
 */
public class Window
{
    private static final Vector<Window> s_instances = new Vector<Window>();

    protected Window()
    {
        s_instances.add(this);
    }

    /**
     * @return every window loaded, in order.
     */
    public static Enumeration<Window> getInstances()
    {
        return s_instances.elements();
    }

    /**
     * Forgets every window, before the host loads the metadata again.
     */
    public static void clearInstances()
    {
        s_instances.clear();
    }
}
