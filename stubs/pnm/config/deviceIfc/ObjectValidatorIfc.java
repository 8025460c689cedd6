// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.deviceIfc;

/**
 * A validator that the host runs after the device's values are read.
 */
public interface ObjectValidatorIfc
{
    boolean validate(Object[] p_args);
}
