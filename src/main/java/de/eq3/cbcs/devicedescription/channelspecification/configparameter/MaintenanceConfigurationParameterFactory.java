/*
 * Builds the configuration parameter descriptions for a maintenance channel and stores them in a
 * map supplied by the caller. Each map key pairs a parameter name with a variant string, either
 * "default" or a named variant. fillParameterList is the only public method. It calls static
 * private helpers, and each helper returns one ConfigurationParameter with its IOOperations,
 * logical type, optional converter, five position numbers and a default, minimum and maximum. Read
 * and write access is set on every parameter except SUPPORTING_WIRED_OPERATION_MODE, which is
 * read-only. The class holds no state, and if a helper throws NoSuchTypeConverterException, the
 * entries put before it stay in the map.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.AsciiStringToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToSignedInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IPv4StringToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToSignedInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;

import java.util.HashMap;

/**
 * The factory to create ConfigurationParameters specified by the MAINTENANCE channel.
 */
public class MaintenanceConfigurationParameterFactory {

    /**
     * Adds the ConfigurationParameters specified for a MAINTENANCE Channel to the given map.
     *
     * @param configurationParameterList the map to add the parameters to
     * @throws NoSuchTypeConverterException if a required type converter is not available
     */
	public static void fillParameterList(HashMap<ParameterMapKey, ConfigurationParameter> configurationParameterList) throws NoSuchTypeConverterException {
    	
    	// read only parameter
    	configurationParameterList.put(new ParameterMapKey("SUPPORTING_WIRED_OPERATION_MODE", "default"), createSupportingWiredOperationMode());
    	
    	// boolean parameter
       	configurationParameterList.put(new ParameterMapKey("BURST_RX", "default"), createBoolean("BURST_RX", 1, 0, false));
       	// The "burst" variant of BURST_RX differs from "default" only in its true default; both
       	// pass index 1 and bitindex 0.
       	configurationParameterList.put(new ParameterMapKey("BURST_RX", "burst"), createBoolean("BURST_RX", 1, 0, true));
       	// PERMANENT_FULL_RX passes index 2, so it does not share an index byte with BURST_RX even
       	// though both pass bitindex 0.
       	configurationParameterList.put(new ParameterMapKey("PERMANENT_FULL_RX", "default"), createBoolean("PERMANENT_FULL_RX", 2, 0, false));
       	
    	// batteri low dependend parameter
    	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "default"), createLowBatLimit(2.2));
       	// Every battery variant differs only in the default given to createLowBatLimit, and all
       	// share that helper's 0.0 to 25.2 range; the defaults here, from 0 to 3.9, all lie inside
       	// it.
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "oneAAA"), createLowBatLimit(1.1)); // oneAAA
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "wrcd"), createLowBatLimit(2.6));	// wrcd
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "spi"), createLowBatLimit(2.4));	// spi
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "swo"),	createLowBatLimit(3.2));	// swo
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "asir"), createLowBatLimit(3.3));	// asir
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "wgc"),	createLowBatLimit(2.6));	// wgc
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "mp3p"), createLowBatLimit(3.9));	// mp3p
       	// The "off" variant passes 0, which equals the helper's minimum of 0.0.
       	configurationParameterList.put(new ParameterMapKey("LOW_BAT_LIMIT", "off"),	createLowBatLimit(0));		// off
    	
       	// boolean parameter
       	configurationParameterList.put(new ParameterMapKey("DISABLE_MSG_TO_AC", "default"), 	createDisableMsgToAC());
       	// This entry and the neighbouring DISABLE_MSG_TO_AC, ENABLE_ROUTING and
       	// LOCAL_RESET_DISABLED entries all use index 6, with bitindex 2, 3, 1 and 0 set inside
       	// their helpers, so a changed bitindex in one helper can collide with a sibling.
       	configurationParameterList.put(new ParameterMapKey("DAYLIGHT_SAVINGS_TIME", "default"), createDaylightSavingTime());
       	configurationParameterList.put(new ParameterMapKey("ENABLE_ROUTING", "default"), 		createEnableRouting());
       	configurationParameterList.put(new ParameterMapKey("LOCAL_RESET_DISABLED", "default"),	createLocalResetDisabled());

       	// Unlike the create8bitInteger entries, which pass a null converter, this one gets an
       	// IntegerToInteger converter; its default is 180 within 0 to 255.
       	configurationParameterList.put(new ParameterMapKey("DUTYCYCLE_LIMIT", "default"), createDutyCycleLimit());
       	
       	// Both variants use index 8; the "rc" variant only lowers the default from 1 to 0.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG", "default"), create8bitInteger("CYCLIC_INFO_MSG", 8, 1));
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG", "rc"), 	  create8bitInteger("CYCLIC_INFO_MSG", 8, 0)); // rc
       	
       	// The variants of index 9 differ only in their defaults, 1, 0, 20, 21, 30 and 255, where
       	// 255 equals create8bitInteger's fixed maximum.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "default"), 	 create8bitInteger("CYCLIC_INFO_MSG_DIS", 9,  1));
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "cts-rc"), 	 create8bitInteger("CYCLIC_INFO_MSG_DIS", 9,  0)); // cts-rc
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "cts-opt"),  create8bitInteger("CYCLIC_INFO_MSG_DIS", 9, 20)); // cts-opt
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "sd"), 	 create8bitInteger("CYCLIC_INFO_MSG_DIS", 9, 21)); // sd
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "spdr"), 	 create8bitInteger("CYCLIC_INFO_MSG_DIS", 9, 30)); // spdr
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS", "dsd"),    create8bitInteger("CYCLIC_INFO_MSG_DIS", 9,255)); // dsd
       	
       	// The "rc", "sm" and "wth" variants carry the same default of 20 but are kept as separate
       	// keys, so each variant name can be looked up on its own.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "default"), 	create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10,  0));
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "rc"), 		create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10, 20)); // rc
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "sm"), 		create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10, 20)); // sm
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "wth"), 	create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10, 20)); // wth
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "sd"), 		create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10, 21)); // sd
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "sfd"), 	create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10,  5)); // sfd
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_DIS_UNCHANGED", "ste"),		create8bitInteger("CYCLIC_INFO_MSG_DIS_UNCHANGED", 10, 24)); // ste
      
       	// The helper places this entry under first number -1, like
       	// SUPPORTING_WIRED_OPERATION_MODE, rather than the 0 used by most entries.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_INFO_MSG_OVERDUE_THRESHOLD", "default"), createCyclicInfoMsgOverdueThreshold());	
       	
       	// ARR_TIMEOUT reuses create8bitInteger at index 11 with a default of 10.
       	configurationParameterList.put(new ParameterMapKey("ARR_TIMEOUT", "default"), create8bitInteger("ARR_TIMEOUT", 11, 10));
       	
       	// CHILDLOCK and GLOBAL_BUTTON_LOCK use different indexes, 12 and 13, both at bitindex 0.
       	configurationParameterList.put(new ParameterMapKey("CHILDLOCK", "default"), createBoolean("CHILDLOCK", 12, 0, false));
       	configurationParameterList.put(new ParameterMapKey("GLOBAL_BUTTON_LOCK", "default"), createBoolean("GLOBAL_BUTTON_LOCK", 13, 0, false));

       	// Both offsets use the same signed converter and the same -720 to 720 range, at indexes 15
       	// and 16, with defaults of 60 and 120.
       	configurationParameterList.put(new ParameterMapKey("UTC_OFFSET", "default"), createUTCOffset());
       	configurationParameterList.put(new ParameterMapKey("UTC_DST_OFFSET", "default"), createUTCDSTOffset());

       	// The month entries use indexes 17 and 18 at bitindex 0, and the week-of-month entries
       	// reuse those same indexes at bitindex 4.
       	configurationParameterList.put(new ParameterMapKey("DST_END_MONTH", "default"), createDSTEndMonth());
       	configurationParameterList.put(new ParameterMapKey("DST_START_MONTH", "default"), createDSTStartMonth());

		// Both week-of-month helpers receive this one array, so reordering or editing it changes
		// what both StringEnumToInteger converters are built with; "RESERVED" is at position 0 and
		// "LAST" at position 5.
		String[] weeksOfMonth = { "RESERVED", "1.WEEK", "2.WEEK", "3.WEEK", "4.WEEK", "LAST" };
       	configurationParameterList.put(new ParameterMapKey("DST_END_WEEK_OF_MONTH", "default"),   createDSTEndWeekOfMonth(weeksOfMonth) ); // ENUM!
       	configurationParameterList.put(new ParameterMapKey("DST_START_WEEK_OF_MONTH", "default"), createDSTStartWeekOfMonth(weeksOfMonth) ); // ENUM!

       	// Both day-of-week helpers receive this array and use index 19, the end entry at bitindex
       	// 3 and the start entry at bitindex 0.
       	String[] weekdays = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
       	configurationParameterList.put(new ParameterMapKey("DST_END_DAY_OF_WEEK", "default"), 	createDSTEndDayOfWeek(weekdays)); // ENUM!
       	configurationParameterList.put(new ParameterMapKey("DST_START_DAY_OF_WEEK", "default"), createDSTStartDayOfWeek(weekdays)); // ENUM!

       	// The end and start times use indexes 20 and 21 and share the converter and the 0 to 1425
       	// range.
       	configurationParameterList.put(new ParameterMapKey("DST_END_TIME", "default"), 		createDSTEndTimeOfDay());
       	configurationParameterList.put(new ParameterMapKey("DST_START_TIME", "default"), 	createDSTStartTimeOfDay());

       	// ROUTER_MODULE_ENABLED uses index 1 like BURST_RX but with first number 10 instead of 0,
       	// and ROUTER_OPTIONS below also uses 10.
       	configurationParameterList.put(new ParameterMapKey("ROUTER_MODULE_ENABLED", "default"),	createRouterModuleEnabled());

       	// The "falmot" variant raises the default from 10 to 30 at the same index 23.
       	configurationParameterList.put(new ParameterMapKey("BACKLIGHT_ON_TIME", "default"), create8bitInteger("BACKLIGHT_ON_TIME", 23, 10));
       	configurationParameterList.put(new ParameterMapKey("BACKLIGHT_ON_TIME", "falmot"), create8bitInteger("BACKLIGHT_ON_TIME", 23, 30));

       	// LONGITUDE passes index 24 and LATITUDE 26, and each gets a symmetric range from its
       	// maximum, -180 to 180 and -90 to 90.
       	configurationParameterList.put(new ParameterMapKey("LONGITUDE", "default"), createGeolocation("LONGITUDE", 24, 7.46, 180.0));
       	configurationParameterList.put(new ParameterMapKey("LATITUDE", "default"), 	createGeolocation("LATITUDE", 26, 53.25, 90.0));

       	// OVERTEMP_LEVEL is stored only under the variant "list0", not "default", so a lookup with
       	// "default" finds no entry here.
       	configurationParameterList.put(new ParameterMapKey("OVERTEMP_LEVEL", 	"list0"), createOvertempLevel());
       	// Both contrast variants use index 29 with minimum 0, but "trv3" widens the maximum from
       	// 31 to 160 and sets a default of 128.
       	configurationParameterList.put(new ParameterMapKey("DISPLAY_CONTRAST", 	"default"), createDisplayContrast(31, 0, 31));
       	configurationParameterList.put(new ParameterMapKey("DISPLAY_CONTRAST", 	"trv3"), createDisplayContrast(128, 0, 160));

       	// ON_MIN_LEVEL defaults to the minimum, 0.0, with a maximum of 1.0.
       	configurationParameterList.put(new ParameterMapKey("ON_MIN_LEVEL", "default"), createPercentDoubleParameter("ON_MIN_LEVEL", 30, 0.0, 1.0));

    	// This entry and AUTO_HYDRAULIC_ADJUSTMENT share index 33, at bitindex 0 and 1.
    	configurationParameterList.put(new ParameterMapKey("PWM_AT_LOW_VALVE_POSITION", "default"), createBoolean("PWM_AT_LOW_VALVE_POSITION", 33, 0, false));

       	configurationParameterList.put(new ParameterMapKey("BUS_MODE", "default"), createBusMode());
       	configurationParameterList.put(new ParameterMapKey("SUPPLY_CURRENT", "default"), createSupplyCurrent());
       	
       	// SIGNAL_BRIGHTNESS passes 1.0 as both default and maximum, so its default sits at the top
       	// of its range.
       	configurationParameterList.put(new ParameterMapKey("SIGNAL_BRIGHTNESS", "default"), createPercentDoubleParameter("SIGNAL_BRIGHTNESS", 39, 1.0, 1.0));

       	// The arguments true and false pick the only branch of createBackboneMulticastAddress that
       	// builds a converter; any other pair throws and ends the fill here, with every earlier
       	// entry already in the map.
       	configurationParameterList.put(new ParameterMapKey("BACKBONE_MULTICAST_ADDRESS", "IPv4"), createBackboneMulticastAddress(true, false));		

       	configurationParameterList.put(new ParameterMapKey("ACCESSPOINT_PRIOR", "default"), createAccessPointPrior(0));

       	configurationParameterList.put(new ParameterMapKey("UPDATE_SERVER_URL", "default"), createUpdateServerUrl(""));
       	// The interval entry uses index 147 with first number 27, right before the 148 and 149
       	// used by the entries below.
       	configurationParameterList.put(new ParameterMapKey("UPDATE_SERVER_REQUEST_INTERVAL", "default"), createUpdateServerRequestInterval(12));

       	// Each unit and value pair shares one index, 148 or 149, at bitindex 6 and 0; the unit
       	// default index 1 selects "S", and the value defaults 10 and 30 lie within 0 to 63.
       	configurationParameterList.put(new ParameterMapKey("WEB_SOCKET_CONNECTION_DELAY_UNIT", "default"), 		createLanRoutingTimeUnit("WEB_SOCKET_CONNECTION_DELAY_UNIT", 148, 1));
       	configurationParameterList.put(new ParameterMapKey("WEB_SOCKET_CONNECTION_DELAY_VALUE", "default"), 	createLanRoutingTimeValue("WEB_SOCKET_CONNECTION_DELAY_VALUE", 148, 10));
       	configurationParameterList.put(new ParameterMapKey("WEB_SOCKET_CONNECTION_DELAY_FACTOR_UNIT", "default"), createLanRoutingTimeUnit("WEB_SOCKET_CONNECTION_DELAY_FACTOR_UNIT", 149, 1));
       	configurationParameterList.put(new ParameterMapKey("WEB_SOCKET_CONNECTION_DELAY_FACTOR_VALUE", "default"), createLanRoutingTimeValue("WEB_SOCKET_CONNECTION_DELAY_FACTOR_VALUE", 149, 30));

       	// This entry is built inline, not through a helper, with a first argument of 10 like
       	// createRouterModuleEnabled.
       	configurationParameterList.put(new ParameterMapKey("ROUTER_OPTIONS", "default"), 
	       	new ConfigurationParameter(
	       			"ROUTER_OPTIONS",
	       			LogicalType.INTEGER,
	       			PhysicalType.INTEGER,
	       			new IOOperations(getReadWriteIOOperations()),
	       			null,
	       			10, 1, 0, 1, 0,
	       			0, 0, 255
	       			)
	       	);
       	
       	// Built like createBoolean but with bitindex 1 at index 33, next to
       	// PWM_AT_LOW_VALVE_POSITION at bitindex 0.
       	configurationParameterList.put(new ParameterMapKey("AUTO_HYDRAULIC_ADJUSTMENT", "default"), 
	       	new ConfigurationParameter(
	       			"AUTO_HYDRAULIC_ADJUSTMENT",
	       			LogicalType.BOOLEAN,
	       			PhysicalType.INTEGER,
	       			new IOOperations(getReadWriteIOOperations()),
	       			null,
	       			0, 33, 1, 0, 1,
	       			false,
	       			false,
	       			true
	       			)
	       	);
       	
       	// The factor entry sits at bitindex 6 of index 35 with range 0 to 3 and default 1, and the
       	// value entries below use bitindex 0 of the same index.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_BIDI_INFO_MSG_DISCARD_FACTOR", "default"), 
	       	new ConfigurationParameter(
					"CYCLIC_BIDI_INFO_MSG_DISCARD_FACTOR",
					LogicalType.INTEGER,
					PhysicalType.INTEGER,
					new IOOperations(getReadWriteIOOperations()),
					null,
					0, 35, 6, 0, 2,
					1, 0, 3
					)
	       	);
       	
       	// The value entry ranges from 0 to 63 with a default of 57.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_BIDI_INFO_MSG_DISCARD_VALUE", "default"), 
	       	new ConfigurationParameter(
					"CYCLIC_BIDI_INFO_MSG_DISCARD_VALUE",
					LogicalType.INTEGER,
					PhysicalType.INTEGER,
					new IOOperations(getReadWriteIOOperations()),
					null,
					0, 35, 0, 0, 6,
					57, 0, 63
					)
	       	);
       	
       	// The "trv3" variant keeps every number of the default entry except its default, which
       	// drops from 57 to 16.
       	configurationParameterList.put(new ParameterMapKey("CYCLIC_BIDI_INFO_MSG_DISCARD_VALUE", "trv3"), 
	       	new ConfigurationParameter(
					"CYCLIC_BIDI_INFO_MSG_DISCARD_VALUE",
					LogicalType.INTEGER,
					PhysicalType.INTEGER,
					new IOOperations(getReadWriteIOOperations()),
					null,
					0, 35, 0, 0, 6,
					16, 0, 63
					)
	       	);
       	
       	// Default index 0 selects "LEFT" in createMountingOrientationParameter.
       	configurationParameterList.put(new ParameterMapKey("MOUNTING_ORIENTATION", "default"), createMountingOrientationParameter("MOUNTING_ORIENTATION", 22, 0));

    	
    }

	/**
	 * Returns allowed IOOperations for devices with write access on it's parameters
	 */
    private static byte getReadWriteIOOperations() {
    	// READ and WRITE are bit flags combined with OR, so the result carries both flags; most
    	// helpers below repeat the same two lines inline instead of calling this method.
    	byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
    	return ops;
    }
    
    
	/**
	 * All variants share the converter, the position numbers and the 0.0 to 25.2 range, so only
	 * the default varies between calls.
	 */
	private static ConfigurationParameter createLowBatLimit(double defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"LOW_BAT_LIMIT",
				LogicalType.FLOAT,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new DoubleToInteger(10.0, 0.0),
				0, 5, 0, 1, 0,
				defaultValue, 0.0, 25.2); 
	}

	
	/**
	 * The minimum 0 and maximum 255 are fixed, so callers control only the name, the index and the
	 * default, which should stay in that range.
	 */
	private static ConfigurationParameter create8bitInteger(String name, int indexByte, int defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				name,
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 	indexByte, 0, 1, 0,
				defaultValue, 0, 255
				);
	}
	
	
	/**
	 * The bitindex argument is forwarded as the third constructor argument. Two booleans with the
	 * same indexByte need different bitindex values, as with BURST_RX (1) and PERMANENT_FULL_RX
	 * (2, bit 0).
	 */
	private static ConfigurationParameter createBoolean(String name, int indexByte, int bitindex, Boolean defaultValue) throws NoSuchTypeConverterException {
		// min false and max true cover both boolean values, so the range never restricts the
		// default passed in.
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		
		return new ConfigurationParameter(
				name,
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, indexByte, bitindex, 0, 1,
				defaultValue, false, true
			);
	}

	/**
	 * Uses index 6 with bitindex 3, the highest of the four booleans that share index 6.
	 */
	private static ConfigurationParameter createDisableMsgToAC() throws NoSuchTypeConverterException {
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DISABLE_MSG_TO_AC",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 6, 3, 0, 1,
				false, false, true
			);
	}

	/**
	 * Uses bitindex 2 of index 6 and is the only one of that group, besides ENABLE_ROUTING, that
	 * defaults to true.
	 */
	private static ConfigurationParameter createDaylightSavingTime() throws NoSuchTypeConverterException {
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DAYLIGHT_SAVINGS_TIME",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 6, 2, 0, 1,
				true, false, true
			);
	}

	/**
	 * Uses bitindex 1 of index 6 and defaults to true.
	 */
	private static ConfigurationParameter createEnableRouting() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"ENABLE_ROUTING",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 6, 1, 0, 1,
				true, false, true
			);
	}

	/**
	 * Uses bitindex 0 of index 6 and defaults to false.
	 */
	private static ConfigurationParameter createLocalResetDisabled() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"LOCAL_RESET_DISABLED",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 6, 0, 0, 1,
				false, false, true
			);
	}

	/**
	 * The fourth and fifth numbers are 1 and 0, the same as in create8bitInteger, but with a
	 * converter instead of null.
	 */
	private static ConfigurationParameter createDutyCycleLimit() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DUTYCYCLE_LIMIT",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToInteger(),
				0, 7, 0, 1, 0,
				180, 0, 255
			);
	}

	/**
	 * The fourth number is 4 here, where whole-index entries usually pass 1, and the maximum is
	 * Integer.MAX_VALUE, so the range is bounded only below by 0.
	 */
	private static ConfigurationParameter createCyclicInfoMsgOverdueThreshold() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"CYCLIC_INFO_MSG_OVERDUE_THRESHOLD",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				-1, 0, 0, 4, 0,
				2, 0, Integer.MAX_VALUE
			);
	}

	/**
	 * Only READ is set, and default, min and max are all true, so the range allows just one value.
	 */
	private static ConfigurationParameter createSupportingWiredOperationMode() throws NoSuchTypeConverterException{
		return new ConfigurationParameter(
				"SUPPORTING_WIRED_OPERATION_MODE",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(IOOperations.READ),
				null,
				-1, 4, 0, 0, 1,
				true, true, true
			);
	}

	/**
	 * Converter factor 60.0/900.0 is about 0.0667, and this converter is given 7 as its last
	 * argument, which matches the fifth position number.
	 */
	private static ConfigurationParameter createUTCOffset() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"UTC_OFFSET",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToSignedInteger(60.0/900.0, 0.0, 7),
				0, 15, 0, 0, 7,
				60, -720, 720 // 12h
			);
	}

	private static ConfigurationParameter createUTCDSTOffset() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"UTC_DST_OFFSET",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToSignedInteger(60.0/900.0, 0.0, 7),
				0, 16, 0, 0, 7,
				120, -720, 720
			);
	}
	
	/**
	 * Months range from 1 to 12, and the default 10 lies inside that range.
	 */
	private static ConfigurationParameter createDSTEndMonth() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_END_MONTH",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 17, 0, 0, 4,
				10, 1, 12
			);
	}
	
	private static ConfigurationParameter createDSTStartMonth() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_START_MONTH",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 18, 0, 0, 4,
				3, 1, 12
			);
	}
		
	/**
	 * The minimum is "1.WEEK", not "RESERVED", and the default equals the maximum, "LAST".
	 */
	private static ConfigurationParameter createDSTEndWeekOfMonth(String[] weeksOfMonth) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_END_WEEK_OF_MONTH",
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(weeksOfMonth),
				0, 17, 4, 0, 3,
				"LAST", "1.WEEK", "LAST"
			);
	}
	
	private static ConfigurationParameter createDSTStartWeekOfMonth(String[] weeksOfMonth) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_START_WEEK_OF_MONTH",
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(weeksOfMonth),
				0, 18, 4, 0, 3,
				"LAST", "1.WEEK", "LAST" // last week of march
			);
	}
	
	/**
	 * The range spans the whole weekdays array, from "SUNDAY" to "SATURDAY", with the default at
	 * the lower bound.
	 */
	private static ConfigurationParameter createDSTEndDayOfWeek(String[] weekdays) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_END_DAY_OF_WEEK",
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(weekdays),
				0, 19, 3, 0, 3,
				"SUNDAY", "SUNDAY", "SATURDAY" // SUNDAY
			);
	}
	
	private static ConfigurationParameter createDSTStartDayOfWeek(String[] weekdays) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_START_DAY_OF_WEEK",
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(weekdays),
				0, 19, 0, 0, 3,
				"SUNDAY", "SUNDAY", "SATURDAY" // SUNDAY
			);
	}
	
	/**
	 * The maximum 24*60-15 evaluates to 1425, and the end default of 180 lies inside 0 to 1425;
	 * the start helper uses 120.
	 */
	private static ConfigurationParameter createDSTEndTimeOfDay() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_END_TIME",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToInteger(60.0/900.0, 0.0),	
				0, 20, 0, 0, 7,
				180, 0, 24*60-15
			);
	}
	
	private static ConfigurationParameter createDSTStartTimeOfDay() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DST_START_TIME",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToInteger(60.0/900.0, 0.0),	
				0, 21, 0, 0, 7,
				120, 0, 24*60-15
			);
	}
		
	/**
	 * The minimum is derived as -1.0 * maxValue, so a maxValue of 90.0 gives the range -90.0 to
	 * 90.0.
	 */
	private static ConfigurationParameter createGeolocation(String parameterName, int listIndex, double defaultValue, double maxValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				parameterName,
				LogicalType.FLOAT,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new DoubleToSignedInteger(100.0, 0.0, 16),	
				0, listIndex, 0, 2, 0,
				defaultValue, -1.0 * maxValue, maxValue
			);
	}
	
	/**
	 * The first number 10 sets this entry apart from BURST_RX, which passes the same index 1 and
	 * bitindex 0 under first number 0.
	 */
	private static ConfigurationParameter createRouterModuleEnabled() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"ROUTER_MODULE_ENABLED",
				LogicalType.BOOLEAN,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				10, 1, 0, 0, 1,
				false, false, true
			);
	}
	
	/**
	 * Range -128 to 127 matches the 8 passed as the converter's last argument, and the default is
	 * 70.
	 */
	private static ConfigurationParameter createOvertempLevel() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"OVERTEMP_LEVEL",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new IntegerToSignedInteger(1.0, 0.0, 8),	
				0, 28, 0, 1, 0,
				70, -128, 127
			);
	}
	
	/**
	 * Only the bounds and default vary, so the "default" and "trv3" entries share index 29.
	 */
	private static ConfigurationParameter createDisplayContrast(int defaultValue, int minValue, int maxValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"DISPLAY_CONTRAST",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 29, 0, 1, 0,
				defaultValue, minValue , maxValue
			);
	}
	
	/**
	 * Every percent entry uses DoubleToInteger(200.0, 0.0) and a fixed minimum of 0.0, so callers
	 * set only the name, index, default and maximum.
	 */
	private static ConfigurationParameter createPercentDoubleParameter(String parameterName, int indexByte, double defaultValue, double maxValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				parameterName,
				LogicalType.FLOAT,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new DoubleToInteger(200.0, 0.0),
				0, indexByte, 0, 1, 0,
				defaultValue, 0.0, maxValue
			);
	}
	
	private static ConfigurationParameter createBusMode() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		
		// The names and ints are parallel arrays, so "LOOP" goes with 1 and "STUBS" with 2; the
		// default busModes[1] and the maximum busModes[length - 1] are both "STUBS", and the
		// minimum is "LOOP".
		String[] busModes = {"LOOP", "STUBS"};
		int[] busModeInts = { 1, 2 };

		return new ConfigurationParameter(
				"BUS_MODE",
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(busModes, busModeInts),
				0, 36, 0, 1, 0,
				busModes[1], busModes[0], busModes[busModes.length - 1]
			);
	}
	
	/**
	 * The default of 3000 equals the maximum, with 650 as the minimum.
	 */
	private static ConfigurationParameter createSupplyCurrent() throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		
		return new ConfigurationParameter(
				"SUPPLY_CURRENT",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				0, 37, 0, 2, 0,
				3000, 650, 3000
			);
	}
	
	/**
	 * Index 18 is also used by DST_START_MONTH, but with first number 0, where this entry uses 27.
	 */
	private static ConfigurationParameter createAccessPointPrior(int defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"ACCESSPOINT_PRIOR",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				27, 18, 0, 1, 0,
				defaultValue, 0, 255
			);
	}
	
	/**
	 * The count 127 is passed both to AsciiStringToInteger and as the fourth position number, so
	 * the two must change together; the maximum slot holds a pattern string, not a number.
	 */
	private static ConfigurationParameter createUpdateServerUrl(String defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"UPDATE_SERVER_URL",
				LogicalType.STRING,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new AsciiStringToInteger(127),
				27, 19, 0, 127, 0,
				defaultValue, "", "[0x00-0x7E]{127}"
			);
	}
	
	/**
	 * Index 147 with first number 27, and range 0 to 255 like create8bitInteger.
	 */
	private static ConfigurationParameter createUpdateServerRequestInterval(int defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				"UPDATE_SERVER_REQUEST_INTERVAL",
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				27, 147, 0, 1, 0,
				defaultValue, 0, 255 // last index of 8bit
			);
		}
	
	/**
	 * strings[defaultIndex] picks the default, so the caller's index 1 gives "S", and any index
	 * outside 0 to 3 throws ArrayIndexOutOfBoundsException before the parameter is built.
	 */
	private static ConfigurationParameter createLanRoutingTimeUnit(String parameterName, int parameterListIndex, int defaultIndex) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		String[] strings = {"100MS", "S", "M", "H"};
		return new ConfigurationParameter(
				parameterName,
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(strings),
				27, parameterListIndex, 6, 0, 2,
				strings[defaultIndex], "100MS", "H"
			);
	}
	
	/**
	 * Range 0 to 63 at bitindex 0 of the index it shares with the matching unit entry at bitindex
	 * 6.
	 */
	private static ConfigurationParameter createLanRoutingTimeValue(String parameterName, int parameterListIndex, int defaultValue) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		return new ConfigurationParameter(
				parameterName,
				LogicalType.INTEGER,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				null,
				27, parameterListIndex, 0, 0, 6,
				defaultValue, 0, 63
			);
	}

	
	/**
	 * Only the IPv4-only flag pair sets a converter; IPv6-only, both or neither leave converter
	 * null and end in the exception below.
	 */
	private static ConfigurationParameter createBackboneMulticastAddress(boolean ipv4Enabled, boolean ipv6Enabled) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		
		String defaultValue = "";
		String minValue = "";
		String maxValue = "";
		
		ITypeConverter converter = null;
		if(ipv4Enabled == true && ipv6Enabled == false ){
			defaultValue = "239.255.0.1";
			minValue = "";
			// The maximum slot holds an anchored pattern of four dot-separated parts, each
			// 250-255, 200-249 or an optional 0 or 1 followed by one or two digits; "256" fails
			// because after matching "25" the next character is "6", not a dot or the end.
			maxValue = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$"; 
		
			converter = new IPv4StringToInteger();
		}
		
		// The converter being non-null is the test for a supported flag pair, so any new branch
		// must set it or the method throws.
		if( converter != null){
			return new ConfigurationParameter(
					"BACKBONE_MULTICAST_ADDRESS",
					LogicalType.STRING,
					PhysicalType.INTEGER,
					new IOOperations(ops),
					converter,
					27, 1, 0, 17, 0, 
					defaultValue, minValue, maxValue
				);
		}
		
		// Reached whenever no branch set a converter, which aborts fillParameterList at the
		// BACKBONE_MULTICAST_ADDRESS entry.
		throw new NoSuchTypeConverterException("IP Address converter");
	}
	
	/**
	 * Names and values are parallel arrays with the values 0 and 2, so "RIGHT" maps to 2, not 1,
	 * and defaultIndex must be 0 or 1 or the array lookup throws.
	 */
	private static ConfigurationParameter createMountingOrientationParameter(String parameterName, int parameterListIndex, int defaultIndex) throws NoSuchTypeConverterException{
		byte ops = IOOperations.READ;
		ops |= IOOperations.WRITE;
		String[] strings = {"LEFT", "RIGHT"};
		int[] values = {0,2};
		return new ConfigurationParameter(
				parameterName,
				LogicalType.ENUM,
				PhysicalType.INTEGER,
				new IOOperations(ops),
				new StringEnumToInteger(strings, values),
				0, parameterListIndex, 0, 1, 0,
				strings[defaultIndex], "LEFT", "RIGHT"
			);
	}
	
	
    
}
