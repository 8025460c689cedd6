package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.util.Audit;

/**
 * This class is used for verifying the exciter and receiver Tx/Rx frequency.
 */
public class HpdBrReadValidator implements ObjectValidatorIfc, CssConstants, Constants
{
    /**
     * File name used in audit messages.
     */
    private final String FILE = "HpdBrReadValidator";
   
    /**
     * Name of the HPDBR configuration window.
     */
    private final String HPDBR_CONFIG_WINDOW = "hpdbr_configuration";
    
    /* Name of the HPDBR RMC Config field */
    private final String HPDBR_RMC_CONFIG_FIELD = "brRMCConfigSetting";
    
    /* Name of the HPDBR Site RMC field */
    private final String HPDBR_SITE_RMC_CONFIG_FIELD = "brSiteRMCConfigSetting";
    
    /* Name of the HPDBR System Gain field */
    private final String HPDBR_SYSTEM_GAIN_CONFIG_FIELD = "brRMCGain";
    
    /* Name of the HPDBR Frequency reference field */
    private final String HPDBR_FREQUENCY_REFERENCE_FIELD = "brFreqRefReq";
    
    /* Name of the HPDBR Site Window */
    private final String HPDBR_SITE_WINDOW = "hpdbr_site";
    
    /* Name of the HPDBR Channel Window */
    private final String HPDBR_CHANNEL_WINDOW = "hpdbr_channel";
    
    /* Name of the tranmitter Freq Band */
    private final String HPDBR_TX_FREQ_BAND_FIELD = "brExciterTxFreqBandReq";
    
    /* Name of the receiver Freq Band */
    private final String HPDBR_RX_FREQ_BAND_FIELD = "brReceiverRxFreqBandReq";
    
    /* name of the auto calculate freq field */
    private final String HPDBR_AUTOCALC_FIELD = "hpdbr_autocalculate_freq";
    
    /* Name of the Receiver Rx Freq Field */
    private final String HPDBR_RX_FREQ_FIELD = "brReceiverRxFreq";
    
    /* Name of the Transmitter Tx Freq Field */
    private final String HPDBR_TX_FREQ_FIELD = "brExciterTxFreq";
    
    /* Nmae of the field that determines if a carrier is legal */
    private final String HPDBR_CARRIER_DETERMINATION_FIELD = "hpdbr_illegal_carrier_determination";
    
    // Band value for 800 Mhz
    private final String BAND800 = "2";
    
    // Band value for 700 Mhz
    private final String BAND700 = "3";
    
    /**
     * <b>Name:</b> validate().<br>
     * <br>
     * <b>Description:</b> This function is used to fill in the correct values of
     * transmitter and receiver Tx/Rx frequencies.
     *
     * @param pIn_args  The argument for executing of the class.
     * @return true .
     */
    public boolean validate(final Object pIn_args[])
    {
        // The order matters. Current values are captured, each dependency is refired, the captured
        // value is written back, and then the dependency is refired again.
        Audit.audit(1009, FILE, "Enter validate(): args = " + pIn_args);
        
        //Wait for the site configuration window to be ready
        CSSUtilities.waitForWindowReady(HPDBR_CONFIG_WINDOW);
        
        //Get the SITE RMC Config Field
        final XField siteRMCConfigField = CSSUtilities.getField(HPDBR_CONFIG_WINDOW,HPDBR_SITE_RMC_CONFIG_FIELD);
        // The site RMC, carrier determination and gain values are read before any refire, so they
        // can be restored after the refires that follow.
        final String currentSiteRmcConfig =siteRMCConfigField.get_current_value();
        
        //Get the illegal carrier determination field
        final XField carrierDeterminationField = CSSUtilities.getField(HPDBR_CONFIG_WINDOW,HPDBR_CARRIER_DETERMINATION_FIELD );
        final String currentDetermination = carrierDeterminationField.get_current_value();
        
        //Get the current native system gain
        final XField hpdbrSystemGain = CSSUtilities.getField(HPDBR_CONFIG_WINDOW, HPDBR_SYSTEM_GAIN_CONFIG_FIELD);
        final String currentSystemGain = hpdbrSystemGain.get_current_value();
        
        //Trigger the RMC Config field
        CSSUtilities.refireDependencies(HPDBR_CONFIG_WINDOW, HPDBR_RMC_CONFIG_FIELD );
        
        // Sets the SITE_RMC_Confield
        CSSUtilities.setFieldValue( siteRMCConfigField, currentSiteRmcConfig );
        
        //Trigger the Site Rmc Config field
        CSSUtilities.refireDependencies( HPDBR_CONFIG_WINDOW, HPDBR_SITE_RMC_CONFIG_FIELD  );
        
        // Sets the brRMCGain field
        CSSUtilities.setFieldValue( hpdbrSystemGain, currentSystemGain);
        
        //Trigger & refire frequency reference
        CSSUtilities.refireDependencies( HPDBR_CONFIG_WINDOW,HPDBR_FREQUENCY_REFERENCE_FIELD  ); 
        
        //Set the value of illegal carrier determination back
        CSSUtilities.setFieldValue(carrierDeterminationField, currentDetermination);
        
        //Trigger the illegal carrier determination
        CSSUtilities.refireDependencies( HPDBR_CONFIG_WINDOW,HPDBR_CARRIER_DETERMINATION_FIELD );
        
        
        //Wait for the Site and Channel to be ready
        CSSUtilities.waitForWindowReady(HPDBR_SITE_WINDOW);
        // Both the site and channel windows must be ready before auto calculation is refired,
        // because it reads fields in both.
        CSSUtilities.waitForWindowReady(HPDBR_CHANNEL_WINDOW);
        
        //Trigger the autocalcuate frequncy field
        CSSUtilities.refireDependencies(HPDBR_CHANNEL_WINDOW, HPDBR_AUTOCALC_FIELD);
        
        //Sleep for 500ms
        try
        {
            // This fixed 500 ms delay comes before brReceiverRxFreq is reset to its committed
            // value and its indicator to 0, replacing whatever the auto calculate refire wrote. An
            // interrupted sleep is only logged, and validation continues.
            Thread.sleep(500);
        }
        catch(final Exception e)
        {
            Audit.error(FILE, "Error for sleeping 500 ms: " +e.toString());
        }
      
        //Get the receiver frequency   
        final XField brReceiverRxFreqField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW,HPDBR_RX_FREQ_FIELD);
        
        //Restore the commit value
        CSSUtilities.setFieldValue(brReceiverRxFreqField,brReceiverRxFreqField.get_commit_value());
        
        //Reset the field indicator
        PnmField.setIndicator( brReceiverRxFreqField.get_field_id(), 0 );
            
        final XField brTxBandFreqField = CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_TX_FREQ_BAND_FIELD);
        final XField brRxBandFreqField = CSSUtilities.getField(HPDBR_SITE_WINDOW, HPDBR_RX_FREQ_BAND_FIELD);
        final XField autoCalcFreqField = CSSUtilities.getField(HPDBR_CHANNEL_WINDOW, HPDBR_AUTOCALC_FIELD);
        
        if ((brTxBandFreqField != null) && (brRxBandFreqField != null))
        {
            final String brExciterTxFreqBand = brTxBandFreqField.get_current_value();
            final String brReceiverRxFreqBand = brRxBandFreqField.get_current_value();
            
            // Mixed bands (700 Tx with 800 Rx, or the reverse) disable auto calculation. Matching
            // bands and any other combination leave it as the refire set it.
            if (((brExciterTxFreqBand.equals(BAND700))&& (brReceiverRxFreqBand.equals(BAND800))) 
             || ((brExciterTxFreqBand.equals(BAND800))&& (brReceiverRxFreqBand.equals(BAND700))))
            {
                CSSUtilities.disableField(autoCalcFreqField);
            }
        }
        
        Audit.audit(1010, FILE, "Exit validate()");
       
        // Always returns true. Nothing in this method rejects the object.
        return true;
    }
}
