// Stand-in for the host configuration application's class; the host cannot be had here.
package css.core.util;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.ui.PnmField;

/**
 * The host's helpers for windows and fields, found by name.
 */
public final class CSSUtilities
{
    public static int getMetadataSleepTime()
    {
        return 100;
    }

    public static int getMetadataSleepCount()
    {
        return 10;
    }

    /**
     * Waits while the window is being populated, at most the sleep count times the sleep time.
     */
    public static void waitForWindowReady(final String p_window)
    {
        final XWindow window = getWindow(p_window);
        try
        {
            for (int i = 0; (i < getMetadataSleepCount()) && (window.get_populating_window() == 1); i++)
            {
                Thread.sleep(getMetadataSleepTime());
            }
        }
        catch (final InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * @return the field of that name in the window of that name, or null.
     */
    public static XField getField(final String p_window, final String p_field)
    {
        final XWindow window = getWindow(p_window);
        if (window != null)
        {
            for (final Enumeration<XField> fields = window.getFieldsInWindow(); fields.hasMoreElements();)
            {
                final XField field = fields.nextElement();
                if (field.get_field_name().equals(p_field))
                {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Runs the computations that depend on the field.
     */
    public static void refireDependencies(final String p_window, final String p_field)
    {
        getField(p_window, p_field).fireDependents();
    }

    /**
     * Sets the field's value without running the computations that depend on it.
     */
    public static void setFieldValue(final XField p_field, final String p_value)
    {
        p_field.set_current_value(p_value);
    }

    public static void disableField(final XField p_field)
    {
        PnmField.setEditable(p_field.get_field_id(), false);
    }

    private static XWindow getWindow(final String p_window)
    {
        for (final Enumeration<Window> windows = Window.getInstances(); windows.hasMoreElements();)
        {
            final XWindow window = (XWindow) windows.nextElement();
            if (window.get_window_name().equals(p_window))
            {
                return window;
            }
        }
        return null;
    }
}
