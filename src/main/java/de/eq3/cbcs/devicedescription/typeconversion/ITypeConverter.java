package de.eq3.cbcs.devicedescription.typeconversion;

/**
 * Decodes a parameter's wire value into its logical value.
 */
public interface ITypeConverter {

	/**
	 * Returns a Double, Integer, Boolean or String, as the parameter's logical type says.
	 *
	 * @throws ConversionException if the bytes hold no valid value for this converter
	 */
	Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException;
}
