package jp.co.fenrovex.ic.caca.util;

// Description types.
public enum ConstantsNordatra$DescriptionType {
    UPDATE_INFO,    // Update information
    NOTE,           // Notes
    EULA            // EULA
}
