// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.util;

import pnm.config.configwindow.XField;

/**
 * Hands events to their targets. Only "fld3__set_value" is known: it sets the target field's value
 * to the first argument, then runs every computation that depends on that field.
 */
public final class PnmEventDistributor
{
    public static void generateEvent(final PnmEvent p_event, final Object p_target)
    {
        if (p_event.m_name.equals("fld3__set_value"))
        {
            final XField field = (XField) p_target;
            field.set_current_value((String) p_event.m_args[0]);
            field.fireDependents();
        }
    }
}
