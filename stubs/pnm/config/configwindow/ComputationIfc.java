// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.configwindow;

import java.util.Vector;

/**
 * A computation that the host runs when a field it depends on changes.
 */
public interface ComputationIfc
{
    /**
     * @param p_param  the label/value pairs of the fields the computation depends on.
     * @param p_window the computation's own window.
     * @return the computation result values.
     */
    Object[] compute(Vector p_param, Object p_window);
}
