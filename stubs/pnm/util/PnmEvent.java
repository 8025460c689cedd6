// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.util;

/**
 * An event by name, with its arguments.
 */
public class PnmEvent
{
    final String m_name;

    final Object[] m_args;

    public PnmEvent(final String p_name, final Object[] p_args)
    {
        m_name = p_name;
        m_args = p_args;
    }
}
