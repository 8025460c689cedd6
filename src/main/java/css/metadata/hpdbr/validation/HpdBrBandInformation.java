package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;
import css.core.util.popup.InfoPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Validator that shows the default Tx/Rx frequency information popup.
 */
public class HpdBrBandInformation implements FieldValidatorIfc, CssConstants, Constants
{
    /**
     * File name used in audit messages.
     */
    private static final String FILE = "HpdBRBandInformation";
    
    /** This pop-up will put a message in info panel depending on selected field.*/
    private InfoPopup m_infoPopup = new InfoPopup();
   
    /**
     * <b>Name:</b> validate().<br>
     * <br>
     * <b>Description:</b> Displays the default Tx/Rx frequency information when a value is given.<br>
     *
     * @param pIn_windowId  The window on which the validation will take place.
     * @param pIn_fieldId   The field on which the validation will take place.
     * @param pIn_fieldValue  The value to validate
     * @return the success flag and the new value (null).
     */
    public Object[] validate(final Object pIn_windowId, final Object pIn_fieldId, final String pIn_fieldValue)
    {
        // Audit method call
        Audit.audit(1009, HpdBrBandInformation.FILE, "Enter validate(): given_fieldValue = " + pIn_fieldValue);
        
        // The result is always success with a null new value, so this validator never rejects or
        // rewrites the field. Its only effect is the popup.
        final Object[] _result = new Object[2];
        
        // Only null skips the popup. An empty string still counts as a given value and shows it.
        if (pIn_fieldValue != null)
        {
            //display popup
            m_infoPopup.display("default_tx_rx_frequency");
        }
        
        //Return Values
        _result[0] = Boolean.TRUE;
        _result[1] = null;
        
        // Audit method exit
        Audit.audit(1010, HpdBrBandInformation.FILE, "Exit validate(): _result = " + _result);
        
        return _result;
    }
    
}
