// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.configwindow;

/**
 * A validator that the host runs on a value a user gives to a field.
 */
public interface FieldValidatorIfc
{
    /**
     * @return the success flag and the new value, or null to keep the given one.
     */
    Object[] validate(Object p_window, Object p_field, String p_value);
}
