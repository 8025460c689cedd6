// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.configwindow;

import java.util.Vector;

/**
 * A field of a window: its value, the value last committed from the device, its state and the
 * computations that depend on it.
 */
public class XField
{
    private static int s_lastId = 0;

    /** The choices of a drop-down field, in order; empty for any other field. */
    public final Vector<String> m_enumeration = new Vector<String>();

    private final int m_id = ++s_lastId;

    private final String m_name;

    private final String m_type;

    private String m_value;

    private String m_commitValue;

    private int m_state = 0;

    private boolean m_disabledByDependency = false;

    private final Vector<Runnable> m_dependents = new Vector<Runnable>();

    public XField(final String p_name, final String p_type, final String p_value)
    {
        m_name = p_name;
        m_type = p_type;
        m_value = p_value;
        m_commitValue = p_value;
    }

    public String get_field_name()
    {
        return m_name;
    }

    public String get_field_type()
    {
        return m_type;
    }

    public int get_field_id()
    {
        return m_id;
    }

    public String get_current_value()
    {
        return m_value;
    }

    public void set_current_value(final String p_value)
    {
        m_value = p_value;
    }

    public String get_commit_value()
    {
        return m_commitValue;
    }

    /**
     * Takes the current value as the one the device holds.
     */
    public void commit()
    {
        m_commitValue = m_value;
    }

    public int get_field_state()
    {
        return m_state;
    }

    public void set_field_state(final int p_state)
    {
        m_state = p_state;
    }

    public boolean isDisabledByDependency()
    {
        return m_disabledByDependency;
    }

    public void setDisabledByDependency(final boolean p_disabled)
    {
        m_disabledByDependency = p_disabled;
    }

    /**
     * @param p_computation runs a computation that depends on this field.
     */
    public void addDependent(final Runnable p_computation)
    {
        m_dependents.add(p_computation);
    }

    /**
     * Runs every computation that depends on this field, in the order they were added.
     */
    public void fireDependents()
    {
        for (final Runnable computation : m_dependents)
        {
            computation.run();
        }
    }
}
