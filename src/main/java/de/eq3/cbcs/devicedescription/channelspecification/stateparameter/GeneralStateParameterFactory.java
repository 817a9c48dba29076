/*
 * Builds the catalogue of channel state parameters. fillStateParameterList puts one StateParameter
 * into the caller's map for each ParameterMapKey, and each key pairs a parameter name with a
 * variant label such as default, READ_ONLY, blind, shade or withColor. Each private factory fixes
 * the logical type, an operation mask made by OR-ing the IOOperations READ, WRITE and EVENT flags,
 * an optional type converter, three value arguments and, for many entries, a trailing group of
 * byte codes. The list-valued entries are generated in loops sized by MAX_OUTPUT_LIST_SIZE, and
 * the same constant caps OUTPUT_SELECT_SIZE. A converter failure surfaces as
 * NoSuchTypeConverterException and stops the filling partway.
 */
package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.EpaperTextColor;
import de.eq3.cbcs.devicedescription.channelspecification.OpticalSignalBehaviour;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.channelspecification.Repetitions;
import de.eq3.cbcs.devicedescription.channelspecification.SignalAcoustic;
import de.eq3.cbcs.devicedescription.channelspecification.SignalOptical;
import de.eq3.cbcs.devicedescription.channelspecification.SimpleRGBColor;
import de.eq3.cbcs.devicedescription.channelspecification.SimpleRGBColorOpticalSignal;
import de.eq3.cbcs.devicedescription.channelspecification.SoundFile;
import de.eq3.cbcs.devicedescription.channelspecification.StateParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.TextIcon;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.LinkJumpTarget;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.ShadingSpeed;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.AsciiStringToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.BoolToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToDirectExecutionTime;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToSignedInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;

import java.util.HashMap;

/**
 * All members are static and the class keeps no mutable state, only the constant. Each call to
 * fillStateParameterList therefore builds new StateParameter objects from scratch, and calling it
 * again on another map gives an equivalent set of entries.
 */
public class GeneralStateParameterFactory {

    /**
     * Upper count for the generated ON_TIME_LIST_n, COLOR_LIST_n and SOUNDFILE_LIST_n entries, and
     * also the upper value of OUTPUT_SELECT_SIZE, so changing it moves both together. With 12, the
     * names run from _1 to _12 and OUTPUT_SELECT_SIZE spans 1 to 12.
     */
    public static final int MAX_OUTPUT_LIST_SIZE = 12;

    /**
     * Fills the given map in place and returns nothing. The map is not cleared first, so entries
     * already in it survive unless a put with an equal key replaces them, and under HashMap rules
     * the later put wins. If any factory throws NoSuchTypeConverterException, the method stops and
     * the map keeps only the entries put before the failure. A null map fails on the first put.
     */
    public static void fillStateParameterList( HashMap<ParameterMapKey, StateParameter> stateParameterList )
            throws NoSuchTypeConverterException {
        // The default STATE entry is the writable boolean from createStateParameter, while the
        // READ_ONLY variant comes from the shared StateParameterFactory helper. Both carry the
        // name STATE, and only the variant label of the key tells them apart.
        stateParameterList.put( new ParameterMapKey( "STATE", "default" ), createStateParameter() );
        stateParameterList.put( new ParameterMapKey( "STATE", "READ_ONLY" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "STATE" ) );
        // ERROR_CODE is read and evented as a plain integer with no converter, bounded from 0 to
        // 255 by the 8-bit helper.
        stateParameterList.put( new ParameterMapKey( "ERROR_CODE", "default" ),
                createReadEvent8bitIntegerParameter( "ERROR_CODE" ) );
        // The fault flags from here on each test one bit through a BoolToInteger mask. The
        // helper's number names the bit, from Bit0 with mask 0x01 up to Bit7 with mask 0x80, so
        // SABOTAGE tests 0x01.
        stateParameterList.put( new ParameterMapKey( "SABOTAGE", "default" ),
                createReadEventBooleanBit0Parameter( "SABOTAGE" ) );

        // ERROR_OVERLOAD has two variants on different bits: default reads mask 0x01 and bit1
        // reads mask 0x02. ERROR_OVERHEAT and ERROR_UNDERVOLTAGE below are the other way round,
        // with default on bit 1 and a bit0 variant, so the variant label decides which bit is
        // tested.
        stateParameterList.put( new ParameterMapKey( "ERROR_OVERLOAD", "default" ),
                createReadEventBooleanBit0Parameter( "ERROR_OVERLOAD" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_OVERLOAD", "bit1" ),
                createReadEventBooleanBit1Parameter( "ERROR_OVERLOAD" ) );

        stateParameterList.put( new ParameterMapKey( "ERROR_OVERHEAT", "default" ),
                createReadEventBooleanBit1Parameter( "ERROR_OVERHEAT" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_OVERHEAT", "bit0" ),
                createReadEventBooleanBit0Parameter( "ERROR_OVERHEAT" ) );

        // ERROR_UPDATE uses bit 2 (mask 0x04). Bit 2 is also used by ERROR_COPROCESSOR and
        // ERROR_POWER_SHORT_CIRCUIT_BUS_1, but under separate names.
        stateParameterList.put( new ParameterMapKey( "ERROR_UPDATE", "default" ),
                createReadEventBooleanBit2Parameter( "ERROR_UPDATE" ) );

        stateParameterList.put( new ParameterMapKey( "SENSOR_ERROR", "default" ),
                createReadEventBooleanBit0Parameter( "SENSOR_ERROR" ) );
        stateParameterList.put( new ParameterMapKey( "TEMPERATURE_OUT_OF_RANGE", "default" ),
                createReadEventBooleanBit0Parameter( "TEMPERATURE_OUT_OF_RANGE" ) );
        // The wind error flags sit in the two high bits: ERROR_WIND_NORTH tests mask 0x40 and
        // ERROR_WIND_COMMUNICATION tests mask 0x80.
        stateParameterList.put( new ParameterMapKey( "ERROR_WIND_NORTH", "default" ),
                createReadEventBooleanBit6Parameter( "ERROR_WIND_NORTH" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_WIND_COMMUNICATION", "default" ),
                createReadEventBooleanBit7Parameter( "ERROR_WIND_COMMUNICATION" ) );

        stateParameterList.put( new ParameterMapKey( "ERROR_UNDERVOLTAGE", "default" ),
                createReadEventBooleanBit1Parameter( "ERROR_UNDERVOLTAGE" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_UNDERVOLTAGE", "bit0" ),
                createReadEventBooleanBit0Parameter( "ERROR_UNDERVOLTAGE" ) );

        // ERROR_POWER_FAILURE has only a default variant, on bit 1 (mask 0x02).
        stateParameterList.put( new ParameterMapKey( "ERROR_POWER_FAILURE", "default" ),
                createReadEventBooleanBit1Parameter( "ERROR_POWER_FAILURE" ) );

        stateParameterList.put( new ParameterMapKey( "ERROR_NON_FLAT_POSITIONING", "default" ),
                createReadEventBooleanBit0Parameter( "ERROR_NON_FLAT_POSITIONING" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_COPROCESSOR", "default" ),
                createReadEventBooleanBit2Parameter( "ERROR_COPROCESSOR" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_RESTART_NEEDED", "default" ),
                createReadEventBooleanBit3Parameter( "ERROR_RESTART_NEEDED" ) );

        // The bus fault flags take consecutive bits 2 through 6 in the order listed, with masks
        // 0x04, 0x08, 0x10, 0x20 and 0x40; ERROR_BUS_CONFIG_MISMATCH takes 0x40.
        stateParameterList.put( new ParameterMapKey( "ERROR_POWER_SHORT_CIRCUIT_BUS_1", "default" ),
                createReadEventBooleanBit2Parameter( "ERROR_POWER_SHORT_CIRCUIT_BUS_1" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_POWER_SHORT_CIRCUIT_BUS_2", "default" ),
                createReadEventBooleanBit3Parameter( "ERROR_POWER_SHORT_CIRCUIT_BUS_2" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_1", "default" ),
                createReadEventBooleanBit4Parameter( "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_1" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_2", "default" ),
                createReadEventBooleanBit5Parameter( "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_2" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_BUS_CONFIG_MISMATCH", "default" ),
                createReadEventBooleanBit6Parameter( "ERROR_BUS_CONFIG_MISMATCH" ) );

        // The mp3p error codes are passed as names only, with no int array, unlike the window,
        // door and lock enumerations further down. The first name, NO_ERROR, fills the first two
        // value slots and ERROR_ENTRY fills the third.
        final String[] mp3pErrorCodes = { "NO_ERROR", "ERROR_NO_SD", "ERROR_FILE_SYSTEM", "ERROR_FILE", "ERROR_PLAYLIST",
                "ERROR_ENTRY" };
        stateParameterList.put( new ParameterMapKey( "ERROR_CODE_STATUS", "mp3p" ),
                createReadEventEnumerationParameter( "ERROR_CODE_STATUS", mp3pErrorCodes ) );
        // The mp3p status flags fill the top four bits in reverse order of listing:
        // PLAYING_FILE_ACTIVE 0x80, PLAYLIST_ACTIVE 0x40, ERROR 0x20 and LOW_BAT 0x10.
        stateParameterList.put( new ParameterMapKey( "STATUS_FLAG_PLAYING_FILE_ACTIVE", "mp3p" ),
                createReadEventBooleanBit7Parameter( "STATUS_FLAG_PLAYING_FILE_ACTIVE" ) );
        stateParameterList.put( new ParameterMapKey( "STATUS_FLAG_PLAYLIST_ACTIVE", "mp3p" ),
                createReadEventBooleanBit6Parameter( "STATUS_FLAG_PLAYLIST_ACTIVE" ) );
        stateParameterList.put( new ParameterMapKey( "STATUS_FLAG_ERROR", "mp3p" ),
                createReadEventBooleanBit5Parameter( "STATUS_FLAG_ERROR" ) );
        stateParameterList.put( new ParameterMapKey( "STATUS_FLAG_LOW_BAT", "mp3p" ),
                createReadEventBooleanBit4Parameter( "STATUS_FLAG_LOW_BAT" ) );

        // LEVEL and LEVEL_2 come in variants that differ in converter scale and trailing bytes.
        // The default, READ_ONLY, blind and withColor variants use scale 200 and shade uses 50000.
        // Blind passes code 0x86 and shade passes 0x8E, each with occurrence 0 for LEVEL and 1 for
        // LEVEL_2, so under one code the two levels differ only in occurrence.
        stateParameterList.put( new ParameterMapKey( "LEVEL", "default" ),
                createLevel( "LEVEL" ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL", "READ_ONLY" ),
                createReadOnlyLevel( "LEVEL" ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL", "blind" ),
                createLevel( "LEVEL", 0x86, 0 ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2", "blind" ),
                createLevel( "LEVEL_2", 0x86, 1 ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2", "READ_ONLY" ),
                createReadOnlyLevel( "LEVEL_2" ) );

        // The shade variants switch to the 16-bit helpers. The read-only one is capped at 1.005,
        // while the writable ones are capped at 1.01 like the 8-bit levels.
        stateParameterList.put( new ParameterMapKey( "LEVEL", "shade_READ_ONLY" ),
                createReadOnlyLevel16Bit( "LEVEL" ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL", "shade" ),
                createLevel16Bit( "LEVEL", 0x8E, 0 ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2", "shade" ),
                createLevel16Bit( "LEVEL_2", 0x8E, 1 ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2", "shade_READ_ONLY" ),
                createReadOnlyLevel16Bit( "LEVEL_2" ) );

        // SHADING_SPEED is write-only and sits under the same code, 0x8E, as the shade levels, but
        // with third byte 6 instead of 15.
        stateParameterList.put( new ParameterMapKey( "SHADING_SPEED", "default" ),
                createShadingSpeed() );

        // STATE also has two window variants that replace the boolean with a read-only
        // enumeration. They share the parameter name STATE, so only the variant label separates
        // them from the plain STATE entries.
        stateParameterList.put( new ParameterMapKey( "STATE", "WINDOW_OPEN_CLOSED" ),
                createStateWindowOpenClosed() );
        stateParameterList.put( new ParameterMapKey( "STATE", "WINDOW_OPEN_TILTED_CLOSED" ),
                createStateWindowOpenTiltedClosed() );

        // The boolean argument picks the wider lists. True adds VENTILATION_POSITION to DOOR_STATE
        // and PARTIAL_OPEN to DOOR_COMMAND, and false builds the default variants without them.
        stateParameterList.put( new ParameterMapKey( "DOOR_STATE", "ventilation" ), createDoorState( true ) );
        stateParameterList.put( new ParameterMapKey( "DOOR_STATE", "default" ), createDoorState( false ) );

        stateParameterList.put( new ParameterMapKey( "DOOR_COMMAND", "ventilation" ), createDoorCommand( true ) );
        stateParameterList.put( new ParameterMapKey( "DOOR_COMMAND", "default" ), createDoorCommand( false ) );

        // ON_TIME and RAMP_TIME are write-only times that share one converter type. They are set
        // apart by the value in the second trailing byte: 2 for ON_TIME and 1 for RAMP_TIME.
        stateParameterList.put( new ParameterMapKey( "ON_TIME", "default" ), createOnTimeParameter() );
        stateParameterList.put( new ParameterMapKey( "RAMP_TIME", "default" ), createRampTimeParameter() );

        // The four COLOR variants cover every combination of the two flags. readOnly drops WRITE
        // from the mask, and extended asks SimpleRGBColor for its extended name and value sets.
        stateParameterList.put( new ParameterMapKey( "COLOR", "readOnly" ), createColorSelectionParameter( true, false ) );
        stateParameterList.put( new ParameterMapKey( "COLOR", "default" ),
                createColorSelectionParameter( false, false ) );
        // The withColor group all uses code 0x8D. LEVEL gets occurrence 0. The duration value and
        // unit pairs are told apart by occurrence 0 for DURATION, 1 for RAMP_TIME and, further
        // down, 2 for RAMP_TIME_TO_OFF. The unit entries pass false, so their unit list includes
        // 10MS.
        stateParameterList.put( new ParameterMapKey( "LEVEL", "withColor" ), createLevel( "LEVEL", 0x8D, 0 ) );
        stateParameterList.put( new ParameterMapKey( "DURATION_VALUE", "withColor" ),
                createDurationValueParameter( 0x8D, 0, "DURATION_VALUE" ) );
        stateParameterList.put( new ParameterMapKey( "DURATION_UNIT", "withColor" ),
                createDurationUnitParameter( 0x8D, 0, "DURATION_UNIT", false ) );
        stateParameterList.put( new ParameterMapKey( "RAMP_TIME_VALUE", "withColor" ),
                createDurationValueParameter( 0x8D, 1, "RAMP_TIME_VALUE" ) );
        stateParameterList.put( new ParameterMapKey( "RAMP_TIME_UNIT", "withColor" ),
                createDurationUnitParameter( 0x8D, 1, "RAMP_TIME_UNIT", false ) );
        stateParameterList.put( new ParameterMapKey( "COLOR", "readOnlyExtended" ), createColorSelectionParameter( true, true ) );
        stateParameterList.put( new ParameterMapKey( "COLOR", "defaultExtended" ),
                createColorSelectionParameter( false, true ) );

        // Both loops use the same MAX_OUTPUT_LIST_SIZE that bounds OUTPUT_SELECT_SIZE, so each
        // position up to that maximum has a named entry. With 12, they add ON_TIME_LIST_1 to _12
        // and COLOR_LIST_1 to _12, all under the variant default. The sound file list follows
        // after the SOUNDFILE entries.
        createOnTimeListValues( stateParameterList, MAX_OUTPUT_LIST_SIZE );
        createColorListValues( stateParameterList, MAX_OUTPUT_LIST_SIZE );

        // REPETITIONS has this default variant for code 0x8D, where passing true selects third
        // byte 14. The interval variant further down uses 0x8C and false, which selects 12.
        // OUTPUT_SELECT_SIZE uses 0x8D with third byte 14 like the list entries.
        stateParameterList.put( new ParameterMapKey( "REPETITIONS", "default" ),
                createRepetitionParameter( 0x8D, true ) );
        stateParameterList.put( new ParameterMapKey( "OUTPUT_SELECT_SIZE", "default" ),
                createOutputSelectSizeParameter( 0x8D ) );

        // SOUNDFILE mirrors COLOR: the readOnly variant leaves WRITE out, and both take their
        // names from SoundFile.getNames() under code 0x8D.
        stateParameterList.put( new ParameterMapKey( "SOUNDFILE", "readOnly" ), createSoundFileParameter( true ) );

        stateParameterList.put( new ParameterMapKey( "SOUNDFILE", "default" ),
                createSoundFileParameter( false ) );

        createSoundFileListValues( stateParameterList, MAX_OUTPUT_LIST_SIZE );

        // PROCESS and ACTIVITY_STATE are read-only enumerations whose names come from ProcessState
        // and ActivityState. SECTION is an integer from 0 to 15 with no converter.
        stateParameterList.put( new ParameterMapKey( "PROCESS", "default" ), createProcessParameter() );
        stateParameterList.put( new ParameterMapKey( "ACTIVITY_STATE", "default" ),
                createReadEventEnumerationParameter( "ACTIVITY_STATE", ActivityState.getNames() ) );
        stateParameterList.put( new ParameterMapKey( "SECTION", "default" ),
                createReadEvent4bitIntegerParameter( "SECTION" ) );
        // The energy measurement block: an overflow boolean from the shared helper, then counters
        // and readings that differ in scale and upper bound, as set in their own factories.
        stateParameterList.put( new ParameterMapKey( "ENERGY_COUNTER_OVERFLOW", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "ENERGY_COUNTER_OVERFLOW" ) );
        stateParameterList.put( new ParameterMapKey( "ENERGY_COUNTER", "default" ), createEnergyCounter() );
        stateParameterList.put( new ParameterMapKey( "POWER", "default" ), createPower() );
        stateParameterList.put( new ParameterMapKey( "CURRENT", "default" ), createCurrent() );
        stateParameterList.put( new ParameterMapKey( "VOLTAGE", "default" ), createVoltage() );
        // Three entries share the high-resolution voltage helper, with scale 100, and differ only
        // in the upper bound passed. VOLTAGE highRes and OPERATING_VOLTAGE highRes use 655.33, and
        // VOLTAGE highResMio uses 12.0.
        stateParameterList.put( new ParameterMapKey( "VOLTAGE", "highRes" ), createHighResolutionVoltage( "VOLTAGE", 655.33 ) );
        stateParameterList.put( new ParameterMapKey( "OPERATING_VOLTAGE", "highRes" ),
                createHighResolutionVoltage( "OPERATING_VOLTAGE", 655.33 ) );
        stateParameterList.put( new ParameterMapKey( "VOLTAGE", "highResMio" ), createHighResolutionVoltage( "VOLTAGE", 12.0 ) );
        stateParameterList.put( new ParameterMapKey( "FREQUENCY", "default" ), createFrequency() );
        stateParameterList.put( new ParameterMapKey( "TIME_OF_OPERATION", "default" ),
                createTimeOfOperationParameter() );
        // The smoke detector group: test result and alarm status are read-and-event enumerations,
        // while event and command are write-only with their own codes, 0x81 and 0x82.
        stateParameterList.put( new ParameterMapKey( "SMOKE_DETECTOR_TEST_RESULT", "default" ),
                createSmokeDetectorTestResultParameter() );
        stateParameterList.put( new ParameterMapKey( "SMOKE_DETECTOR_ALARM_STATUS", "default" ),
                createSmokeDetectorAlarmStatusParameter() );
        stateParameterList.put( new ParameterMapKey( "SMOKE_DETECTOR_EVENT", "default" ),
                createSmokeDetectorEventParameter() );
        stateParameterList.put( new ParameterMapKey( "SMOKE_DETECTOR_COMMAND", "default" ),
                createSmokeDetectorCommandParameter() );
        // MOTION and PRESENCE_DETECTION_STATE are read-only booleans with a null converter. Their
        // ACTIVE counterparts are writable and built by the motion and presence helper.
        stateParameterList.put( new ParameterMapKey( "MOTION", "default" ),
                createReadEventBooleanParameter( "MOTION" ) );
        stateParameterList.put( new ParameterMapKey( "MOTION_DETECTION_ACTIVE", "default" ),
                createMotionPresenceDetectionActiveParameter( "MOTION_DETECTION_ACTIVE" ) );
        // ILLUMINATION and CURRENT_ILLUMINATION default to scale 10. The slo variants and the
        // AVERAGE, LOWEST and HIGHEST entries use the scale-100 helper, with the same upper bound
        // of 163830.0.
        stateParameterList.put( new ParameterMapKey( "ILLUMINATION", "default" ),
                createIllumination( "ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "CURRENT_ILLUMINATION", "default" ),
                createIllumination( "CURRENT_ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "CURRENT_ILLUMINATION", "slo" ),
                createHighResolutionIllumination( "CURRENT_ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "ILLUMINATION", "slo" ),
                createHighResolutionIllumination( "ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "AVERAGE_ILLUMINATION", "default" ),
                createHighResolutionIllumination( "AVERAGE_ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "LOWEST_ILLUMINATION", "default" ),
                createHighResolutionIllumination( "LOWEST_ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "HIGHEST_ILLUMINATION", "default" ),
                createHighResolutionIllumination( "HIGHEST_ILLUMINATION" ) );
        stateParameterList.put( new ParameterMapKey( "PRESENCE_DETECTION_STATE", "default" ),
                createReadEventBooleanParameter( "PRESENCE_DETECTION_STATE" ) );
        stateParameterList.put( new ParameterMapKey( "PRESENCE_DETECTION_ACTIVE", "default" ),
                createMotionPresenceDetectionActiveParameter( "PRESENCE_DETECTION_ACTIVE" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_BAD_RECHARGEABLE_BATTERY_HEALTH", "default" ),
                createReadEventBooleanBit1Parameter( "ERROR_BAD_RECHARGEABLE_BATTERY_HEALTH" ) );
        // The siren durations use code 0x83 and pass true for the old unit list, so only S, M and
        // H are offered, without 10MS.
        stateParameterList.put( new ParameterMapKey( "DURATION_VALUE", "siren" ),
                createDurationValueParameter( 0x83, 0, "DURATION_VALUE" ) );
        stateParameterList.put( new ParameterMapKey( "DURATION_UNIT", "siren" ),
                createDurationUnitParameter( 0x83, 0, "DURATION_UNIT", true ) );
        // The acoustic and optical alarm selections both go to code 0x83. They are separated by
        // the trailing occurrence that only the optical factory passes.
        stateParameterList.put( new ParameterMapKey( "ACOUSTIC_ALARM_SELECTION", "default" ),
                createAcousticAlarmSelectionParameter() );
        stateParameterList.put( new ParameterMapKey( "OPTICAL_ALARM_SELECTION", "default" ),
                createOpticalAlarmSelectionParameter() );
        // ZONE_1_ALARM to ZONE_7_ALARM are read-only booleans without a converter. The
        // ZONE_n_ACTIVE entries that follow are writable and are placed by zone number.
        stateParameterList.put( new ParameterMapKey( "ZONE_1_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_1_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_2_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_2_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_3_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_3_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_4_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_4_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_5_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_5_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_6_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_6_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_7_ALARM", "default" ),
                createReadEventBooleanParameter( "ZONE_7_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "ACOUSTIC_ALARM_ACTIVE", "default" ),
                createReadEventBooleanParameter( "ACOUSTIC_ALARM_ACTIVE" ) );
        stateParameterList.put( new ParameterMapKey( "OPTICAL_ALARM_ACTIVE", "default" ),
                createReadEventBooleanParameter( "OPTICAL_ALARM_ACTIVE" ) );
        // Zone numbers 1 to 7 are passed explicitly, and createZoneActiveParameter turns each one
        // into an occurrence and an index under code 0x83.
        stateParameterList.put( new ParameterMapKey( "ZONE_1_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_1_ACTIVE", 1 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_2_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_2_ACTIVE", 2 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_3_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_3_ACTIVE", 3 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_4_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_4_ACTIVE", 4 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_5_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_5_ACTIVE", 5 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_6_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_6_ACTIVE", 6 ) );
        stateParameterList.put( new ParameterMapKey( "ZONE_7_ACTIVE", "default" ),
                createZoneActiveParameter( "ZONE_7_ACTIVE", 7 ) );
        // These booleans all come from the shared StateParameterFactory helper, the same one
        // behind STATE READ_ONLY and ENERGY_COUNTER_OVERFLOW.
        stateParameterList.put( new ParameterMapKey( "CHANGE_OVER", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "CHANGE_OVER" ) );
        stateParameterList.put( new ParameterMapKey( "TEMPERATURE_LIMITER", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "TEMPERATURE_LIMITER" ) );
        stateParameterList.put( new ParameterMapKey( "EXTERNAL_CLOCK", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "EXTERNAL_CLOCK" ) );
        stateParameterList.put( new ParameterMapKey( "HUMIDITY_LIMITER", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "HUMIDITY_LIMITER" ) );
        stateParameterList.put( new ParameterMapKey( "TACTILE_SWITCH", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "TACTILE_SWITCH" ) );
        stateParameterList.put( new ParameterMapKey( "DATE_TIME_UNKNOWN", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "DATE_TIME_UNKNOWN" ) );
        stateParameterList.put( new ParameterMapKey( "HUMIDITY_ALARM", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "HUMIDITY_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "DEW_POINT_ALARM", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "DEW_POINT_ALARM" ) );
        stateParameterList.put( new ParameterMapKey( "EMERGENCY_OPERATION", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "EMERGENCY_OPERATION" ) );
        stateParameterList.put( new ParameterMapKey( "PASSAGE_COUNTER_OVERFLOW", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "PASSAGE_COUNTER_OVERFLOW" ) );
        // PASSAGE_COUNTER_VALUE is a plain integer from 0 to 127. The passage directions are
        // booleans, and the speed uses the shared speed helper with scale 10.
        stateParameterList.put( new ParameterMapKey( "PASSAGE_COUNTER_VALUE", "default" ),
                createReadEvent7bitIntegerParameter( "PASSAGE_COUNTER_VALUE" ) );
        stateParameterList.put( new ParameterMapKey( "CURRENT_PASSAGE_DIRECTION", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "CURRENT_PASSAGE_DIRECTION" ) );
        stateParameterList.put( new ParameterMapKey( "LAST_PASSAGE_DIRECTION", "default" ),
                StateParameterFactory.createReadEventBooleanIntegerParameter( "LAST_PASSAGE_DIRECTION" ) );
        stateParameterList.put( new ParameterMapKey( "PASSAGE_SPEED", "default" ),
                createSpeed( "PASSAGE_SPEED" ) );
        // SELF_CALIBRATION_RESULT reads bit 0, while SELF_CALIBRATION is a write-only enumeration
        // under code 0x87.
        stateParameterList.put( new ParameterMapKey( "SELF_CALIBRATION_RESULT", "default" ),
                createReadEventBooleanBit0Parameter( "SELF_CALIBRATION_RESULT" ) );
        stateParameterList.put( new ParameterMapKey( "SELF_CALIBRATION", "default" ),
                createSelfCalibrationParameter() );
        // The week program trio: a write-only single-lock enumeration and a write-only 24-bit
        // integer, both under code 0x05 with third bytes 6 and 9, plus a read-and-event 24-bit
        // integer with no trailer.
        stateParameterList.put( new ParameterMapKey( "WEEK_PROGRAM_TARGET_CHANNEL_LOCK", "default" ),
                createWeekProgramTargetChannelLockParameter() );
        stateParameterList.put( new ParameterMapKey( "WEEK_PROGRAM_TARGET_CHANNEL_LOCKS", "default" ),
                createWeekProgramTargetChannelLocksParameter() );
        stateParameterList.put( new ParameterMapKey( "WEEK_PROGRAM_CHANNEL_LOCKS", "default" ),
                createWeekProgramChannelLocksParameter() );
        // The weather flags read bit 0, except HEATER_STATE on bit 1. SUNSHINEDURATION is a 14-bit
        // integer from 0 to 16383.
        stateParameterList.put( new ParameterMapKey( "SUNSHINE_THRESHOLD_OVERRUN", "default" ),
                createReadEventBooleanBit0Parameter( "SUNSHINE_THRESHOLD_OVERRUN" ) );
        stateParameterList.put( new ParameterMapKey( "SUNSHINEDURATION_OVERFLOW", "default" ),
                createReadEventBooleanBit0Parameter( "SUNSHINEDURATION_OVERFLOW" ) );
        stateParameterList.put( new ParameterMapKey( "SUNSHINEDURATION", "default" ),
                createReadEvent14bitIntegerParameter( "SUNSHINEDURATION" ) );
        stateParameterList.put( new ParameterMapKey( "RAINING", "default" ),
                createReadEventBooleanBit0Parameter( "RAINING" ) );
        stateParameterList.put( new ParameterMapKey( "RAIN_COUNTER_OVERFLOW", "default" ),
                createReadEventBooleanBit0Parameter( "RAIN_COUNTER_OVERFLOW" ) );
        stateParameterList.put( new ParameterMapKey( "RAIN_COUNTER", "default" ), createRainCounter() );
        stateParameterList.put( new ParameterMapKey( "HEATER_STATE", "default" ),
                createReadEventBooleanBit1Parameter( "HEATER_STATE" ) );
        stateParameterList.put( new ParameterMapKey( "WIND_THRESHOLD_OVERRUN", "default" ),
                createReadEventBooleanBit0Parameter( "WIND_THRESHOLD_OVERRUN" ) );
        stateParameterList.put( new ParameterMapKey( "WIND_SPEED", "default" ),
                createSpeed( "WIND_SPEED" ) );
        // The wind direction and its range each use their own fractional scale, defined in their
        // factories.
        stateParameterList.put( new ParameterMapKey( "WIND_DIR", "default" ), createWindDirection() );
        stateParameterList.put( new ParameterMapKey( "WIND_DIR_RANGE", "default" ),
                createWindDirectionRange() );
        stateParameterList.put( new ParameterMapKey( "POWER_MAINS_FAILURE", "default" ),
                createReadEventBooleanBit0Parameter( "POWER_MAINS_FAILURE" ) );
        // ALARMSTATE, MOISTURE_DETECTED and WATERLEVEL_DETECTED take bits 0, 1 and 2 of the same
        // mask family.
        stateParameterList.put( new ParameterMapKey( "ALARMSTATE", "default" ),
                createReadEventBooleanBit0Parameter( "ALARMSTATE" ) );
        stateParameterList.put( new ParameterMapKey( "MOISTURE_DETECTED", "default" ),
                createReadEventBooleanBit1Parameter( "MOISTURE_DETECTED" ) );
        stateParameterList.put( new ParameterMapKey( "WATERLEVEL_DETECTED", "default" ),
                createReadEventBooleanBit2Parameter( "WATERLEVEL_DETECTED" ) );

        // Each status name set comes from StateParameterStatus, is fetched once into a local
        // array, and is then passed to every entry below that uses it. The sets differ in which
        // states they include, which the method names suggest.
        final String[] norUnknOverUnderErrStatus = StateParameterStatus.getNorUnknOverUnderErrNames();
        stateParameterList.put( new ParameterMapKey( "LEVEL_STATUS", "default" ), createReadEventEnumerationParameter(
                "LEVEL_STATUS", norUnknOverUnderErrStatus ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2_STATUS", "default" ), createReadEventEnumerationParameter(
                "LEVEL_2_STATUS", norUnknOverUnderErrStatus ) );
        stateParameterList.put( new ParameterMapKey( "FREQUENCY_STATUS", "default" ), createReadEventEnumerationParameter(
                "FREQUENCY_STATUS", norUnknOverUnderErrStatus ) );
        // The shade variants of LEVEL_STATUS and LEVEL_2_STATUS use a separate shade name set
        // instead of the error-capable one in their default variants.
        final String[] shadeLevelStateNames = StateParameterStatus.getShadeLevelStateNames();
        stateParameterList.put( new ParameterMapKey( "LEVEL_STATUS", "shade" ), createReadEventEnumerationParameter( "LEVEL_STATUS",
                shadeLevelStateNames ) );
        stateParameterList.put( new ParameterMapKey( "LEVEL_2_STATUS", "shade" ), createReadEventEnumerationParameter( "LEVEL_2_STATUS",
                shadeLevelStateNames ) );

        // The temperature and humidity status entries share one name set, fetched once.
        final String[] norUnknOverUnderStatus = StateParameterStatus.getNorUnknOverUnderNames();
        stateParameterList.put( new ParameterMapKey( "ACTUAL_TEMPERATURE_STATUS", "default" ),
                createReadEventEnumerationParameter( "ACTUAL_TEMPERATURE_STATUS", norUnknOverUnderStatus ) );

        stateParameterList.put(
                new ParameterMapKey( "HUMIDITY_STATUS", "default" ),
                createReadEventEnumerationParameter( "HUMIDITY_STATUS", norUnknOverUnderStatus ) );

        // OPERATING_VOLTAGE_STATUS is the only entry here that uses the external-state name set.
        final String[] norUnknOverExternalStatus = StateParameterStatus.getNorUnknOverExternalNames();
        stateParameterList.put( new ParameterMapKey( "OPERATING_VOLTAGE_STATUS", "default" ),
                createReadEventEnumerationParameter( "OPERATING_VOLTAGE_STATUS", norUnknOverExternalStatus ) );

        // Most measurement status entries share this name set. It is reused again far below for
        // the particulate matter and concentration statuses.
        final String[] norUnknOverStatus = StateParameterStatus.getNorUnknOverNames();
        stateParameterList.put( new ParameterMapKey( "TIME_OF_OPERATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "TIME_OF_OPERATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "ILLUMINATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "ILLUMINATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "CURRENT_ILLUMINATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "CURRENT_ILLUMINATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "LOWEST_ILLUMINATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "LOWEST_ILLUMINATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "HIGHEST_ILLUMINATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "HIGHEST_ILLUMINATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "AVERAGE_ILLUMINATION_STATUS", "default" ),
                createReadEventEnumerationParameter( "AVERAGE_ILLUMINATION_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "WIND_DIR_RANGE_STATUS", "default" ),
                createReadEventEnumerationParameter( "WIND_DIR_RANGE_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "WIND_SPEED_STATUS", "default" ),
                createReadEventEnumerationParameter( "WIND_SPEED_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "PASSAGE_SPEED_STATUS", "default" ),
                createReadEventEnumerationParameter( "PASSAGE_SPEED_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "POWER_STATUS", "default" ),
                createReadEventEnumerationParameter( "POWER_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "CURRENT_STATUS", "default" ),
                createReadEventEnumerationParameter( "CURRENT_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "VOLTAGE_STATUS", "default" ),
                createReadEventEnumerationParameter( "VOLTAGE_STATUS", norUnknOverStatus ) );

        // The shortest name set serves section, rain counter, wind direction and colour status.
        // ABSOLUTE_ANGLE_STATUS and COLOR_BEHAVIOUR_STATUS reuse it further down.
        final String[] norUnknStatus = StateParameterStatus.getNorUnknNames();
        stateParameterList.put( new ParameterMapKey( "SECTION_STATUS", "default" ), createReadEventEnumerationParameter(
                "SECTION_STATUS", norUnknStatus ) );
        stateParameterList.put( new ParameterMapKey( "RAIN_COUNTER_STATUS", "default" ), createReadEventEnumerationParameter(
                "RAIN_COUNTER_STATUS", norUnknStatus ) );
        stateParameterList.put( new ParameterMapKey( "WIND_DIR_STATUS", "default" ), createReadEventEnumerationParameter(
                "WIND_DIR_STATUS", norUnknStatus ) );
        stateParameterList.put( new ParameterMapKey( "COLOR_STATUS", "default" ), createReadEventEnumerationParameter(
                "COLOR_STATUS", norUnknStatus ) );

        // PWM_LEVEL reuses the plain writable level helper, with scale 200 and trailer 2 and 0,
        // and pairs it with the error-capable status set.
        stateParameterList.put( new ParameterMapKey( "PWM_LEVEL", "default" ), createLevel( "PWM_LEVEL" ) );
        stateParameterList.put( new ParameterMapKey( "PWM_LEVEL_STATUS", "default" ), createReadEventEnumerationParameter(
                "PWM_LEVEL_STATUS", norUnknOverUnderErrStatus ) );

        // ROTARY_PUSH_WHEEL_USED reads bit 1 and CONTROL_MODE_CENTRAL reads bit 4.
        stateParameterList.put( new ParameterMapKey( "ROTARY_PUSH_WHEEL_USED", "default" ),
                createReadEventBooleanBit1Parameter( "ROTARY_PUSH_WHEEL_USED" ) );
        stateParameterList.put( new ParameterMapKey( "CONTROL_MODE_CENTRAL", "default" ),
                createReadEventBooleanBit4Parameter( "CONTROL_MODE_CENTRAL" ) );

        // e-paper
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_ID", "two" ), createDisplayDataIDParameter( 1, 2 ) );
        // All DISPLAY_DATA entries target code 0x8B with third byte 13, each at its own index: ID
        // 0, text colour 1, background colour 2, icon 3, alignment 4, commit 5 and string 6.
        // DISPLAY_DATA_ID has a variant capped at 2 and one capped at 5, both starting at 1.
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_ID", "five" ), createDisplayDataIDParameter( 1, 5 ) );
        // The colour and icon entries each have a nibble variant, a plain integer from 0 to 15,
        // and named variants. epaper takes EpaperTextColor.getNames(3), epaper_duocolor takes
        // getNames(2), and the icon takes the TextIcon names.
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_TEXT_COLOR", "default" ),
                createDisplayDataNibbleParameter( "DISPLAY_DATA_TEXT_COLOR", 1 ) );
        stateParameterList.put(
                new ParameterMapKey( "DISPLAY_DATA_TEXT_COLOR", "epaper" ),
                createDisplayDataColorParameter( "DISPLAY_DATA_TEXT_COLOR", 1, EpaperTextColor.getNames( 3 ) ) );
        stateParameterList.put(
                new ParameterMapKey( "DISPLAY_DATA_TEXT_COLOR", "epaper_duocolor" ),
                createDisplayDataColorParameter( "DISPLAY_DATA_TEXT_COLOR", 1, EpaperTextColor.getNames( 2 ) ) );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_BACKGROUND_COLOR", "default" ),
                createDisplayDataNibbleParameter( "DISPLAY_DATA_BACKGROUND_COLOR", 2 ) );
        stateParameterList.put(
                new ParameterMapKey( "DISPLAY_DATA_BACKGROUND_COLOR", "epaper" ),
                createDisplayDataColorParameter( "DISPLAY_DATA_BACKGROUND_COLOR", 2, EpaperTextColor.getNames( 3 ) ) );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_BACKGROUND_COLOR", "epaper_duocolor" ),
                createDisplayDataColorParameter( "DISPLAY_DATA_BACKGROUND_COLOR", 2, EpaperTextColor.getNames( 2 ) ) );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_ICON", "default" ),
                createDisplayDataNibbleParameter( "DISPLAY_DATA_ICON", 3 ) );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_ICON", "epaper" ),
                createDisplayDataColorParameter( "DISPLAY_DATA_ICON", 3, TextIcon.getNames() ) );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_ALIGNMENT", "default" ),
                createDisplayDataAlignmentParameter() );
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_COMMIT", "default" ),
                createDisplayDataCommitParameter() );
        // The default string pattern is exactly sixteen characters from the printable ASCII range,
        // space (0x20) through tilde (0x7E). It is passed in the third value slot.
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_STRING", "default" ),
                createDisplayDataStringParameter( "[\\x20-\\x7E]{16}" ) );
        // The bwth pattern allows two forms. One has seven characters: two digits or spaces, a
        // dot, colon or space, a digit or space, a dot or space, a digit or space, and one
        // non-space character. The other has three characters: two digits or spaces followed by a
        // percent sign or space, as in 45%.
        stateParameterList.put( new ParameterMapKey( "DISPLAY_DATA_STRING", "bwth" ),
                createDisplayDataStringParameter( "(([0-9 ]{2}[.: ][0-9 ][. ][0-9 ][^ ])|([0-9 ]{2}[% ]))" ) );
        // ACOUSTIC_NOTIFICATION_SELECTION uses code 0x8C, the same code as the interval
        // REPETITIONS and INTERVAL entries below.
        stateParameterList.put( new ParameterMapKey( "ACOUSTIC_NOTIFICATION_SELECTION", "default" ),
                createAcousticNotificationSelectionParameter() );

        // Passing false gives REPETITIONS the third byte 12, which matches the 12 that INTERVAL
        // passes under the same code 0x8C.
        stateParameterList.put( new ParameterMapKey( "REPETITIONS", "interval" ), createRepetitionParameter( 0x8C, false ) );
        stateParameterList.put( new ParameterMapKey( "INTERVAL", "default" ), createIntervalParameter( 0x8C ) );

        // IP_ADDRESS is a read-and-event string decoded through AsciiStringToInteger.
        stateParameterList.put( new ParameterMapKey( "IP_ADDRESS", "default" ), createReadEventStringParameter( "IP_ADDRESS" ) );
        // DUTY_CYCLE_LEVEL and CARRIER_SENSE_LEVEL use scale 2.0 with upper bound 100.0. The
        // product, 200, equals the level helpers' scale of 200 times their nominal 1.0.
        stateParameterList.put( new ParameterMapKey( "DUTY_CYCLE_LEVEL", "default" ), createReadOnlyPercentage(
                "DUTY_CYCLE_LEVEL", 100.0 ) );
        stateParameterList.put( new ParameterMapKey( "CARRIER_SENSE_LEVEL", "default" ), createReadOnlyPercentage(
                "CARRIER_SENSE_LEVEL", 100.0 ) );

        // ACCESS_POINT_KEYPRESS is event-only: its mask has EVENT but neither READ nor WRITE. The
        // first name, SHORT_KEY_PRESS, fills the first two value slots.
        final String[] keyPressEnumvalues = { "SHORT_KEY_PRESS", "LONG_KEY_PRESS_START", "LONG_KEY_PRESS_RELEASE" };
        stateParameterList.put( new ParameterMapKey( "ACCESS_POINT_KEYPRESS", "default" ),
                createEventEnumerationParameter( "ACCESS_POINT_KEYPRESS", keyPressEnumvalues ) );

        // Each particulate matter reading is paired with a status entry that uses the same shared
        // name set. Mass and number concentrations use scale 10 with bound 6553.5.
        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_2_5_STATUS", "default" ), createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_2_5_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_2_5", "default" ), createMassConcentrationParameter( "MASS_CONCENTRATION_PM_2_5" ) );
        stateParameterList.put( new ParameterMapKey( "NUMBER_CONCENTRATION_PM_2_5_STATUS", "default" ), createReadEventEnumerationParameter(
                "NUMBER_CONCENTRATION_PM_2_5_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "NUMBER_CONCENTRATION_PM_2_5", "default" ), createNumberConcentrationParameter( "NUMBER_CONCENTRATION_PM_2_5" ) );

        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_10_STATUS", "default" ), createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_10_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_10", "default" ), createMassConcentrationParameter( "MASS_CONCENTRATION_PM_10" ) );
        stateParameterList.put( new ParameterMapKey( "NUMBER_CONCENTRATION_PM_10_STATUS", "default" ), createReadEventEnumerationParameter(
                "NUMBER_CONCENTRATION_PM_10_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "NUMBER_CONCENTRATION_PM_10", "default" ), createNumberConcentrationParameter( "NUMBER_CONCENTRATION_PM_10" ) );
        stateParameterList.put( new ParameterMapKey( "TYPICAL_PARTICLE_SIZE_STATUS", "default" ), createReadEventEnumerationParameter(
                "TYPICAL_PARTICLE_SIZE_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "TYPICAL_PARTICLE_SIZE", "default" ), createTypicalParticleSizeParameter( "TYPICAL_PARTICLE_SIZE" ) );

        // The lock group: a writable target level enumeration under code 0x8D, a status entry
        // using the error-capable name set, a read-only state, and the access authorisation
        // switch.
        stateParameterList.put( new ParameterMapKey( "LOCK_TARGET_LEVEL", "default" ), createLockTargetLevelParameter() );
        stateParameterList.put( new ParameterMapKey( "LOCK_STATE_STATUS", "default" ), createReadEventEnumerationParameter( "LOCK_STATE_STATUS",
                norUnknOverUnderErrStatus ) );
        stateParameterList.put( new ParameterMapKey( "LOCK_STATE", "default" ), createLockStateParameter() );
        stateParameterList.put( new ParameterMapKey( "ACCESS_AUTHORIZATION", "default" ), createAccessAuthorizationParameter() );

        // WP_OPTIONS is a writable enumeration. The measurement error flags that follow take bits
        // 0 to 3 in listing order.
        stateParameterList.put( new ParameterMapKey( "WP_OPTIONS", "default" ), createWPOptionsParameter() );
        stateParameterList.put( new ParameterMapKey( "ERROR_TEMP_OR_HUMIDITY_MEASUREMENT", "default" ), createReadEventBooleanBit0Parameter(
                "ERROR_TEMP_OR_HUMIDITY_MEASUREMENT" ) );
        stateParameterList.put(new ParameterMapKey( "ERROR_PARTICULATE_MATTER_MEASUREMENT", "default" ), createReadEventBooleanBit1Parameter(
                "ERROR_PARTICULATE_MATTER_MEASUREMENT" ) );
        stateParameterList.put( new ParameterMapKey( "ERROR_COMMUNICATION_PARTICULATE_MATTER_SENSOR", "default" ), createReadEventBooleanBit2Parameter(
                "ERROR_COMMUNICATION_PARTICULATE_MATTER_SENSOR" ) );
        stateParameterList.put(new ParameterMapKey( "ERROR_COMMUNICATION_TEMP_AND_HUMIDITY_SENSOR", "default" ),createReadEventBooleanBit3Parameter(
                "ERROR_COMMUNICATION_TEMP_AND_HUMIDITY_SENSOR" ) );
        stateParameterList.put(new ParameterMapKey( "NUMBER_CONCENTRATION_PM_1_STATUS", "default" ), createReadEventEnumerationParameter(
                "NUMBER_CONCENTRATION_PM_1_STATUS", norUnknOverStatus ) );
        stateParameterList.put(new ParameterMapKey( "NUMBER_CONCENTRATION_PM_1", "default" ),createNumberConcentrationParameter( "NUMBER_CONCENTRATION_PM_1" ) );
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_1_STATUS", "default" ),createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_1_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_1", "default" ),createMassConcentrationParameter( "MASS_CONCENTRATION_PM_1" ) );

        // The 24-hour average entries reuse the mass concentration helper, so they share its scale
        // of 10 and bound of 6553.5.
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS", "default" ),createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS", norUnknOverStatus ) );
        stateParameterList.put( new ParameterMapKey( "MASS_CONCENTRATION_PM_1_24H_AVERAGE", "default" ),createMassConcentrationParameter( "MASS_CONCENTRATION_PM_1_24H_AVERAGE" ) );
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS", "default" ),createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS", norUnknOverStatus ) );
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE", "default" ),createMassConcentrationParameter( "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE" ) );
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS", "default" ),createReadEventEnumerationParameter(
                "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS", norUnknOverStatus ) );
        stateParameterList.put(new ParameterMapKey( "MASS_CONCENTRATION_PM_10_24H_AVERAGE", "default" ),createMassConcentrationParameter( "MASS_CONCENTRATION_PM_10_24H_AVERAGE" ) );

        // ABSOLUTE_ANGLE is a plain integer from 0 to 255 with no converter.
        stateParameterList.put( new ParameterMapKey( "ABSOLUTE_ANGLE", "default" ), createAbsoluteAngleParameter( "ABSOLUTE_ANGLE") );
        stateParameterList.put( new ParameterMapKey( "ABSOLUTE_ANGLE_STATUS", "default" ), createReadEventEnumerationParameter (
                "ABSOLUTE_ANGLE_STATUS", norUnknStatus) );

        // The nibble COLOR variant uses the optical-signal colour set. COLOR_BEHAVIOUR passes 4 as
        // the bit index handed to OpticalSignalBehaviour.getValues.
        stateParameterList.put( new ParameterMapKey( "COLOR", "nibble" ), create4BitColorParameter() );
        stateParameterList.put( new ParameterMapKey( "COLOR_BEHAVIOUR", "default" ), createOpticalSignalBehaviourParameter( 4 ) );
        stateParameterList.put( new ParameterMapKey( "COLOR_BEHAVIOUR_STATUS", "default" ),
                createReadEventEnumerationParameter( "COLOR_BEHAVIOUR_STATUS", norUnknStatus ) );

        // Occurrence 2 under code 0x8D completes the withColor duration pairs, after DURATION at 0
        // and RAMP_TIME at 1. False keeps the 10MS unit.
        stateParameterList.put( new ParameterMapKey( "RAMP_TIME_TO_OFF_VALUE", "withColor" ), createDurationValueParameter( 0x8D, 2, "RAMP_TIME_TO_OFF_VALUE" ) );
        stateParameterList.put( new ParameterMapKey( "RAMP_TIME_TO_OFF_UNIT", "withColor" ), createDurationUnitParameter( 0x8D, 2, "RAMP_TIME_TO_OFF_UNIT", false ) );

        // CONCENTRATION uses scale 100 and bound 163830.0, the same as the high-resolution
        // illumination helper.
        stateParameterList.put( new ParameterMapKey( "CONCENTRATION", "default" ), createConcentration( "CONCENTRATION" ) );
        stateParameterList.put( new ParameterMapKey( "CONCENTRATION_STATUS", "default" ), createReadEventEnumerationParameter( "CONCENTRATION_STATUS", norUnknOverStatus ) );
    }

    /**
     * Builds a readable, writable and evented level with scale 200 and value arguments 0.0, 0.0
     * and 1.01. The trailing bytes 2 and 0 are the same pair that createStateParameter and the
     * motion and presence helper pass, while RAMP_TIME and ON_TIME pass 0x02 with 1 and 2. The
     * flags are combined with |= on a byte, so each added flag keeps the bits set before it.
     */
    private static StateParameter createLevel( final String parameterName ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.WRITE;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger( 200.0, 0.0 ), 0.0, 0.0, 1.01, (byte)2, (byte)0 );
    }
    
    /**
     * Delegates with an upper bound of 1.01, the same bound the writable levels use, so the
     * read-only and writable LEVEL and LEVEL_2 variants agree on their range.
     */
    private static StateParameter createReadOnlyLevel( final String parameterName ) throws NoSuchTypeConverterException {
        return createReadOnlyLevel(parameterName, 1.01 );
    }
    
    /**
     * Read and event only, with scale 200 and no trailing byte codes, unlike the writable
     * createLevel overloads. The upper bound comes from the caller through the maxValue parameter,
     * which fixes the third value slot as the upper one.
     */
    private static StateParameter createReadOnlyLevel( final String parameterName, double maxValue ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger(200.0, 0.0 ), 0.0, 0.0, maxValue  );
    }
    
    /**
     * Same shape as the read-only level but with scale 2.0, and the caller supplies the upper
     * bound. Both current callers pass 100.0.
     */
    private static StateParameter createReadOnlyPercentage(final String parameterName, double maxValue ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger(2.0, 0.0 ), 0.0, 0.0, maxValue );
    }
    
    /**
     * Same conversion and bounds as the one-argument form, but the trailer carries the caller's
     * code, index 0, third byte 8 and the caller's occurrence. Blind LEVEL passes 0x86 and 0,
     * blind LEVEL_2 passes 0x86 and 1, and withColor LEVEL passes 0x8D and 0. The (byte) casts
     * keep the bit pattern, so 0x86 becomes the byte value -122.
     */
    private static StateParameter createLevel( final String parameterName, final int directExecutionCode, final int dataTypeOccurrence )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.WRITE;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger( 200.0, 0.0 ), 0.0, 0.0, 1.01, (byte) directExecutionCode,
                (byte) 0, (byte) 8, (byte) dataTypeOccurrence );
    }
    
    /**
     * The 16-bit read-only level uses scale 50000 with an upper bound of 1.005 and no trailer.
     * This is the narrower cap, next to the 1.01 of every writable level.
     */
    private static StateParameter createReadOnlyLevel16Bit( final String parameterName )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger( 50000.0, 0.0 ), 0.0, 0.0, 1.005 );
    }
    
    /**
     * The 16-bit writable level uses scale 50000 and bound 1.01. Its third trailing byte is 15
     * where the 8-bit form uses 8. Both shade calls pass code 0x8E, with occurrence 0 for LEVEL
     * and 1 for LEVEL_2.
     */
    private static StateParameter createLevel16Bit( final String parameterName, final int directExecutionCode,
            final int dataTypeOccurrence ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.WRITE;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToInteger( 50000.0, 0.0 ), 0.0, 0.0, 1.01, (byte) directExecutionCode,
                (byte) 0, (byte) 15, (byte) dataTypeOccurrence );
    }
    
    /**
     * Builds a write-only enumeration from the ShadingSpeed names, with an extra argument of 1
     * given to StringEnumToInteger. The first name fills the first two value slots and the last
     * name fills the third. An empty name array would fail with ArrayIndexOutOfBoundsException at
     * index 0.
     */
    private static StateParameter createShadingSpeed() throws NoSuchTypeConverterException {
        final byte ops = IOOperations.WRITE;
        final String[] enumerationValues = ShadingSpeed.getNames();
        return new StateParameter( "SHADING_SPEED", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumerationValues, 1 ), enumerationValues[0],
                enumerationValues[0], enumerationValues[enumerationValues.length - 1], (byte) 0x8E,
                (byte) 0, (byte) 6 );
    }
    
    /**
     * Builds a readable, writable and evented boolean. BoolToInteger gets two four-byte patterns:
     * the first ends in 0xC8, which is 200, the same number as the level scale and the window OPEN
     * value, and the second is all zero. The three value slots get false, false and true. Being
     * public, it can be called without filling a map.
     */
    public static StateParameter createStateParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        return new StateParameter( "STATE", LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations( ops ),
                new BoolToInteger( new byte[] { 0x00, 0x00, 0x00, (byte) 0xC8 }, new byte[] { 0x00, 0x00,
                        0x00, 0x00 } ), false, false, true, (byte) 2, (byte) 0 );
    }
    
    /**
     * Identical to createStateParameter apart from the caller's name and a first value slot of
     * true instead of false. The same two byte patterns and the trailer 2 and 0 are passed.
     */
    private static StateParameter createMotionPresenceDetectionActiveParameter( final String parameterName )
            throws NoSuchTypeConverterException {      
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        return new StateParameter( parameterName, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( new byte[] { 0x00, 0x00, 0x00, (byte) 0xC8 }, new byte[] { 0x00, 0x00,
                        0x00, 0x00 } ), true, false, true, (byte) 2, (byte) 0 );
    }
    
    /**
     * Builds a write-only time through DoubleToDirectExecutionTime, with value arguments 0.5, 0.0
     * and 8580000.0 and trailer 0x02 and 1. ON_TIME below differs only in its first value, 0.0,
     * and its second trailing byte, 2.
     */
    public static StateParameter createRampTimeParameter() throws NoSuchTypeConverterException {
        final byte ops = IOOperations.WRITE;
        return new StateParameter( "RAMP_TIME", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToDirectExecutionTime(), 0.5, 0.0, 8580000.0, (byte) 0x02, (byte) 1 );
    }
    
    /**
     * The write-only ON_TIME counterpart of RAMP_TIME. Its first value slot is 0.0 and its second
     * trailing byte is 2.
     */
    public static StateParameter createOnTimeParameter() throws NoSuchTypeConverterException {
        final byte ops = IOOperations.WRITE;
        return new StateParameter( "ON_TIME", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations(
                ops ), new DoubleToDirectExecutionTime(), 0.0, 0.0, 8580000.0, (byte) 0x02, (byte) 2 );
    }
    
    /**
     * Builds a generic read-and-event enumeration from names alone. The first name fills the first
     * two value slots and the last name fills the third, so a one-element array gives the same
     * name in all three. An empty array throws ArrayIndexOutOfBoundsException before
     * StateParameter is constructed. Every *_STATUS entry is built here.
     */
    private static StateParameter createReadEventEnumerationParameter( final String identifier,
            final String[] enumerationValues ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumerationValues ), enumerationValues[0], enumerationValues[0],
                enumerationValues[enumerationValues.length - 1] );
    }
    
    /**
     * Differs from createReadEventEnumerationParameter only in the mask, which carries EVENT
     * alone. As there, an empty array fails at index 0.
     */
    private static StateParameter createEventEnumerationParameter( final String identifier,
            final String[] enumerationValues ) throws NoSuchTypeConverterException {
        final byte ops = IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumerationValues ), enumerationValues[0], enumerationValues[0],
                enumerationValues[enumerationValues.length - 1] );
    }
    
    
    /**
     * Builds a read-and-event string that passes AsciiStringToInteger as its converter and takes
     * no trailing bytes.
     */
    private static StateParameter createReadEventStringParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.STRING, PhysicalType.INTEGER, new IOOperations(
                ops ), new AsciiStringToInteger(), "", "", "" );
    }

    /**
     * Builds a read-and-event boolean with a null converter, whose three value slots are false,
     * false and true. It is used for MOTION, the zone alarms and the alarm-active flags.
     */
    private static StateParameter createReadEventBooleanParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), null, false, false, true );
    }
    
    /**
     * Reads bit 0 through BoolToInteger mask 0x01. Among others it serves SABOTAGE, SENSOR_ERROR,
     * RAINING, ALARMSTATE and the bit0 variants of ERROR_OVERHEAT and ERROR_UNDERVOLTAGE.
     */
    private static StateParameter createReadEventBooleanBit0Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x01 ), false, false, true );
    }
    
    /**
     * Reads bit 1 with mask 0x02. It serves, for example, the defaults of ERROR_OVERHEAT and
     * ERROR_UNDERVOLTAGE, the bit1 variant of ERROR_OVERLOAD, and HEATER_STATE.
     */
    private static StateParameter createReadEventBooleanBit1Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x02 ), false, false, true );
    }
    
    /**
     * Reads bit 2 with mask 0x04, for ERROR_UPDATE, ERROR_COPROCESSOR, WATERLEVEL_DETECTED and
     * similar flags.
     */
    private static StateParameter createReadEventBooleanBit2Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x04 ), false, false, true );
    }
    
    /**
     * Reads bit 3 with mask 0x08, for ERROR_RESTART_NEEDED and the second bus power short circuit,
     * among others.
     */
    private static StateParameter createReadEventBooleanBit3Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x08 ), false, false, true );
    }
    
    /**
     * Reads bit 4 with mask 0x10, for STATUS_FLAG_LOW_BAT, CONTROL_MODE_CENTRAL and a bus data
     * line flag.
     */
    private static StateParameter createReadEventBooleanBit4Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x10 ), false, false, true );
    }
    
    /**
     * Reads bit 5 with mask 0x20, for STATUS_FLAG_ERROR and the second bus data line flag.
     */
    private static StateParameter createReadEventBooleanBit5Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x20 ), false, false, true );
    }
    
    /**
     * Reads bit 6 with mask 0x40, for ERROR_WIND_NORTH, ERROR_BUS_CONFIG_MISMATCH and
     * STATUS_FLAG_PLAYLIST_ACTIVE.
     */
    private static StateParameter createReadEventBooleanBit6Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), new BoolToInteger( (byte) 0x40 ), false, false, true );
    }
    
    /**
     * Reads bit 7 with mask 0x80, the highest bit of a byte, for ERROR_WIND_COMMUNICATION and
     * STATUS_FLAG_PLAYING_FILE_ACTIVE.
     */
    private static StateParameter createReadEventBooleanBit7Parameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
            ops ), new BoolToInteger( (byte) 0x80 ), false, false, true );
    }
    
    /**
     * Builds a read-only integer with no converter and bounds from 0 to 15, which is 2^4 − 1,
     * matching the 4-bit name. It is used for SECTION.
     */
    private static StateParameter createReadEvent4bitIntegerParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, 0, 0, 15 );
    }
    
    /**
     * Bounds from 0 to 127, which is 2^7 − 1. It is used for PASSAGE_COUNTER_VALUE.
     */
    private static StateParameter createReadEvent7bitIntegerParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, 0, 0, 127 );
    }

    /**
     * Bounds from 0 to 255, which is 2^8 − 1. It is used for ERROR_CODE.
     */
    private static StateParameter createReadEvent8bitIntegerParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, 0, 0, 255 );
    }
    
    /**
     * Bounds from 0 to 16383, which is 2^14 − 1. It is used for SUNSHINEDURATION.
     */
    private static StateParameter createReadEvent14bitIntegerParameter( final String identifier )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, 0, 0, 16383 );
    }
    
    /**
     * Pairs two names with explicit numbers: CLOSED with 0 and OPEN with 200. CLOSED fills the
     * first two value slots and OPEN the third. The result is read and evented, with no trailer.
     */
    private static StateParameter createStateWindowOpenClosed() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = { "CLOSED", "OPEN" };
        final int[] enumValues = { 0, 200 };
        return new StateParameter( "STATE", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1] );
    }
    
    /**
     * Adds TILTED at 100, halfway between CLOSED at 0 and OPEN at 200. OPEN stays last, so it
     * still fills the third value slot.
     */
    private static StateParameter createStateWindowOpenTiltedClosed() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = { "CLOSED", "TILTED", "OPEN" };
        final int[] enumValues = { 0, 100, 200 };
        return new StateParameter( "STATE", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1] );
    }
    
    /**
     * The flag picks the list. With it, the names CLOSED, OPEN, VENTILATION_POSITION and
     * POSITION_UNKNOWN pair with 0, 1, 2 and 7; without it, CLOSED, OPEN and POSITION_UNKNOWN pair
     * with 0, 1 and 7. In both cases POSITION_UNKNOWN is last and fills the third slot. The
     * trailer is 0x8D, 0 and 6.
     */
    private static StateParameter createDoorState( boolean withVentilation ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        String[] enumStrings;
        int[] enumValues;
        if (withVentilation) {
            enumStrings = new String[] {"CLOSED", "OPEN", "VENTILATION_POSITION", "POSITION_UNKNOWN"};
            enumValues = new int[] {0, 1, 2, 7};
        } else {
            enumStrings = new String[] {"CLOSED", "OPEN", "POSITION_UNKNOWN"};
            enumValues = new int[] {0, 1, 7};
        }
        return new StateParameter( "DOOR_STATE", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 6 );
    }
    
    /**
     * A write-only command whose first name is the enum constant name returned by
     * LinkJumpTarget.NOP.name(), paired with 0. The numbers are not contiguous: 0, 2, 3 and 5,
     * plus 8 when PARTIAL_OPEN is added by the ventilation flag. The last name fills the third
     * slot.
     */
    private static StateParameter createDoorCommand(boolean withVentilation) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        String[] enumStrings;
        int[] enumValues;
        if (withVentilation) {
            enumStrings = new String[] {LinkJumpTarget.NOP.name(), "OPEN"  , "STOP", "CLOSE", "PARTIAL_OPEN"};
            enumValues = new int[] {0, 2, 3, 5, 8};
        } else {
            enumStrings = new String[] {LinkJumpTarget.NOP.name(), "OPEN"  , "STOP", "CLOSE"};
            enumValues = new int[] {0, 2, 3, 5};
        }

        return new StateParameter( "DOOR_COMMAND", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations( ops ), 
                new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0], enumStrings[enumStrings.length - 1], 
                (byte) 0x8D, (byte) 0, (byte) 6);
    }
    
    /**
     * Builds a read-and-event integer without a converter. The upper bound is a fixed integer
     * literal.
     */
    private static StateParameter createTimeOfOperationParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "TIME_OF_OPERATION", LogicalType.INTEGER, PhysicalType.INTEGER,
                new IOOperations( ops ), null, 0, 0, 1415491200 );
    }
    
    /**
     * The PROCESS names come from ProcessState.getNames(), and the usual first-and-last rule fills
     * the value slots.
     */
    private static StateParameter createProcessParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = ProcessState.getNames();
        return new StateParameter( "PROCESS", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1] );
    }
    
    /**
     * The names come from SmokeDetectorTestResult. The result is read and evented, with no
     * trailer.
     */
    private static StateParameter createSmokeDetectorTestResultParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = SmokeDetectorTestResult.getNames();
        return new StateParameter( "SMOKE_DETECTOR_TEST_RESULT", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1] );
    }
    
    /**
     * The names come from SmokeDetectorAlarmStatus, in the same read-and-event form as the test
     * result.
     */
    private static StateParameter createSmokeDetectorAlarmStatusParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = SmokeDetectorAlarmStatus.getNames();
        return new StateParameter( "SMOKE_DETECTOR_ALARM_STATUS", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1] );
    }
    
    /**
     * A write-only enumeration that, unlike the other smoke entries, gives StringEnumToInteger
     * explicit numbers from SmokeDetectorEvent.getValues() alongside the names. The trailer is
     * 0x81, 0 and 6.
     */
    private static StateParameter createSmokeDetectorEventParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SmokeDetectorEvent.getNames();
        return new StateParameter( "SMOKE_DETECTOR_EVENT", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings, SmokeDetectorEvent.getValues() ),
                enumStrings[0], enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x81, (byte) 0,
                (byte) 6 );
    }
    
    /**
     * A write-only command from the SmokeDetectorCommand names, under code 0x82 with index 0 and
     * third byte 6.
     */
    private static StateParameter createSmokeDetectorCommandParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SmokeDetectorCommand.getNames();
        return new StateParameter( "SMOKE_DETECTOR_COMMAND", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x82, (byte) 0, (byte) 6 );
    }
    
    /**
     * A write-only command from the SelfCalibrationCommand names, under code 0x87 with index 0 and
     * third byte 6.
     */
    private static StateParameter createSelfCalibrationParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SelfCalibrationCommand.getNames();
        return new StateParameter( "SELF_CALIBRATION", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x87, (byte) 0, (byte) 6 );
    }
    
    /**
     * A write-only enumeration under code 0x05 with third byte 6. It shares the code with the
     * locks integer below, which uses third byte 9.
     */
    private static StateParameter createWeekProgramTargetChannelLockParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = WeekProgramTargetChannelLock.getNames();
        return new StateParameter( "WEEK_PROGRAM_TARGET_CHANNEL_LOCK", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x05, (byte) 0, (byte) 6 );
    }
    
    /**
     * A write-only integer from 0 to 16777215, which is 2^24 − 1, with no converter. The trailer
     * is 0x05, 0 and 9.
     */
    private static StateParameter createWeekProgramTargetChannelLocksParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( "WEEK_PROGRAM_TARGET_CHANNEL_LOCKS", LogicalType.INTEGER, PhysicalType.INTEGER,
                new IOOperations( ops ), null, 0, 0, 16777215, (byte) 0x05, (byte) 0, (byte) 9 );
    }
    
    /**
     * A read-and-event counterpart with the same 24-bit range and no trailer.
     */
    private static StateParameter createWeekProgramChannelLocksParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "WEEK_PROGRAM_CHANNEL_LOCKS", LogicalType.INTEGER, PhysicalType.INTEGER,
                new IOOperations( ops ), null, 0, 0, 16777215 );
    }
    
    /**
     * A read-and-event float with scale 10 and upper bound 838859.1.
     */
    private static StateParameter createEnergyCounter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "ENERGY_COUNTER", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 838859.1 );
    }
    
    /**
     * Scale 100 with upper bound 163830.0.
     */
    private static StateParameter createPower() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "POWER", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 100.0, 0.0 ), 0.0, 0.0, 163830.0 );
    }
    
    /**
     * Passes no converter, unlike the other measurement floats. The upper bound is 65535.0, which
     * is 2^16 − 1.
     */
    private static StateParameter createCurrent() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "CURRENT", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                null, 0.0, 0.0, 65535.0 );
    }
    
    /**
     * Scale 10 with upper bound 409.5. The product, 409.5 × 10 = 4095, is 2^12 − 1.
     */
    private static StateParameter createVoltage() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "VOLTAGE", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 409.5 );
    }
    
    /**
     * Scale 100 with an upper bound from the caller. With 655.33, the product is 65533.
     */
    private static StateParameter createHighResolutionVoltage( final String parameterName, final double max )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 100.0, 0.0 ), 0.0, 0.0, max );
    }
    
    /**
     * DoubleToSignedInteger gets scale 100, offset -5000 and width 12, and the value arguments are
     * 50.0, 29.52 and 70.47. The bounds line up with the signed 12-bit limits: 29.52 × 100 − 5000
     * = −2048 and 70.47 × 100 − 5000 = 2047.
     */
    private static StateParameter createFrequency() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "FREQUENCY", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToSignedInteger( 100.0, -5000.0, 12 ), 50.0, 29.52, 70.47 );
    }
    
    /**
     * Scale 10 with upper bound 163830.0. It is used for the default ILLUMINATION and
     * CURRENT_ILLUMINATION.
     */
    private static StateParameter createIllumination( final String parameterName ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 163830.0 );
    }

    /**
     * Same bound as createIllumination, but with scale 100 instead of 10.
     */
    private static StateParameter createHighResolutionIllumination( final String parameterName ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 100.0, 0.0 ), 0.0, 0.0, 163830.0 );
    }
    
    
    /**
     * A write-only integer from 0 to 16343 with no converter. The trailer is the caller's code,
     * index 1, third byte 1 and the caller's occurrence. The matching unit entry sits at index 0
     * under the same code and occurrence.
     */
    private static StateParameter createDurationValueParameter( final int directExecutionCode , final int dataTypeOccurrence,
            final String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( parameterName, LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, 0, 0, 16343, (byte) directExecutionCode, (byte) 1, (byte) 1,
                (byte) dataTypeOccurrence );
    }
    
    /**
     * Builds the unit enumeration at index 0, next to its value at index 1. With oldFormat the
     * names are S, M and H, and the third slot takes H. Otherwise 10MS is appended and takes the
     * third slot. The two branches differ only in the name list and the upper name.
     */
    private static StateParameter createDurationUnitParameter( final int directExecutionCode ,
            final int dataTypeOccurrence, final String parameterName, boolean oldFormat )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        if (oldFormat) {
            final String[] enumStrings = { "S", "M", "H" };
            return new StateParameter( parameterName, LogicalType.ENUM, PhysicalType.INTEGER,
                    new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                    enumStrings[0], enumStrings[2], (byte) directExecutionCode, (byte) 0, (byte) 1,
                    (byte) dataTypeOccurrence );
        }
        final String[] enumStrings = { "S", "M", "H", "10MS" };
        return new StateParameter( parameterName, LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[3], (byte) directExecutionCode, (byte) 0, (byte) 1,
                (byte) dataTypeOccurrence );
    }
    
    /**
     * A write-only enumeration from SignalAcoustic.getNames(), with trailer 0x83, 0 and 6.
     */
    private static StateParameter createAcousticAlarmSelectionParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SignalAcoustic.getNames();
        return new StateParameter( "ACOUSTIC_ALARM_SELECTION", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x83, (byte) 0, (byte) 6 );
    }
    
    /**
     * Uses SignalAcoustic.getNotificationNames() instead of getNames(), under code 0x8C rather
     * than 0x83.
     */
    private static StateParameter createAcousticNotificationSelectionParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SignalAcoustic.getNotificationNames();
        return new StateParameter( "ACOUSTIC_NOTIFICATION_SELECTION", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x8C, (byte) 0, (byte) 6 );
    }
    
    /**
     * Optical counterpart of the acoustic alarm, under the same code 0x83. It adds a fourth
     * trailing byte of 1, in the occurrence position.
     */
    private static StateParameter createOpticalAlarmSelectionParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SignalOptical.getNames();
        return new StateParameter( "OPTICAL_ALARM_SELECTION", LogicalType.ENUM, PhysicalType.INTEGER,
                new IOOperations( ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x83, (byte) 0, (byte) 6,
                (byte) 1 );
    }
    
    
    /**
     * Maps zone numbers to a position under code 0x83. Zones 1 to 4 get occurrence 0 with index 3
     * down to 0, and zones 5 to 7 get occurrence 1 with index 3 down to 1. Zone 6, for example,
     * gives occurrence 1 and index 2. The result is read, write and event, with no converter.
     */
    private static StateParameter createZoneActiveParameter( final String parameterName, int zone )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.READ;
        byte dataTypeOccurrence = 0;
        byte dataIndex = 0;
        // A number outside 1 to 7 matches no case, so both bytes stay 0, which is the same
        // placement as zone 4.
        switch (zone) {
        case 1:
            dataTypeOccurrence = 0;
            dataIndex = 3;
            break;
        case 2:
            dataTypeOccurrence = 0;
            dataIndex = 2;
            break;
        case 3:
            dataTypeOccurrence = 0;
            dataIndex = 1;
            break;
        case 4:
            dataTypeOccurrence = 0;
            dataIndex = 0;
            break;
        case 5:
            dataTypeOccurrence = 1;
            dataIndex = 3;
            break;
        case 6:
            dataTypeOccurrence = 1;
            dataIndex = 2;
            break;
        case 7:
            dataTypeOccurrence = 1;
            dataIndex = 1;
            break;
        }
        return new StateParameter( parameterName, LogicalType.BOOLEAN, PhysicalType.INTEGER, new IOOperations(
                ops ), null, false, false, true, (byte) 0x83, dataIndex, (byte) 0, dataTypeOccurrence );
    }
    
    /**
     * Scale 10 with upper bound 200.0, shared by PASSAGE_SPEED and WIND_SPEED.
     */
    private static StateParameter createSpeed( final String identifier ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( identifier, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 200.0 );
    }
    
    /**
     * Scale 10 with upper bound 1638.0. The product is 16380.
     */
    private static StateParameter createRainCounter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "RAIN_COUNTER", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 1638.0 );
    }
    
    /**
     * The bound is 45.0 × 3.25 = 146.25. The scale, 0.0888…, is 4/45, so the bound times the scale
     * gives 146.25 × 4 / 45 = 13.
     */
    private static StateParameter createWindDirectionRange() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "WIND_DIR_RANGE", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 0.08888888888888889, 0.0 ), 0.0, 0.0, (45.0 * 3.25) );
    }
    
    /**
     * Scale 0.4 with upper bound 357.5. The product is 357.5 × 0.4 = 143.
     */
    private static StateParameter createWindDirection() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( "WIND_DIR", LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 0.4, 0.0 ), 0.0, 0.0, 357.5 );
    }

    /**
     * READ and EVENT are always set, and WRITE is added only when readOnly is false. The names and
     * numbers both come from SimpleRGBColor with the same extended flag, so they belong to the
     * same set. The trailer is 0x8D, 0 and 6.
     */
    private static StateParameter createColorSelectionParameter( boolean readOnly, boolean extended ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        if (!readOnly) {
            ops |= IOOperations.WRITE;
        }
        final String[] enumStrings = SimpleRGBColor.getNames(extended);
        final int[] enumValues = SimpleRGBColor.getValues(extended);
        return new StateParameter( "COLOR", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 6 );
    }

    /**
     * Adds size entries numbered from 1 through size, inclusive. A size of 0 or less adds nothing.
     * Each key uses the variant default.
     */
    private static void createOnTimeListValues(
            HashMap<ParameterMapKey, StateParameter> stateParameterList, int size) throws NoSuchTypeConverterException{
        for (int i = 1; i <= size; ++i) {
            final String parameterName = getOnTimeListValueName(i);
            stateParameterList.put( new ParameterMapKey( parameterName, "default" ), createOnTimeListParameter( parameterName, i) );
        }
    }
    
    /**
     * Public so other code can build the same ON_TIME_LIST_n name; changing the prefix changes the
     * map keys. For example, 3 gives ON_TIME_LIST_3.
     */
    public static String getOnTimeListValueName(int i) {
        return "ON_TIME_LIST_" + i;
    }
    
    /**
     * Same loop shape as the on-time list. It always asks for the extended colour set.
     */
    private static void createColorListValues(
            HashMap<ParameterMapKey, StateParameter> stateParameterList, int size) throws NoSuchTypeConverterException{
        for (int i = 1; i <= size; ++i) {
            final String parameterName = getColorListValueName(i);
            stateParameterList.put( new ParameterMapKey( parameterName, "default" ), createColorSelectionListParameter( parameterName, i, true) );
        }
    }
    
    /**
     * For example, 5 gives COLOR_LIST_5. This must match what createColorListValues puts, because
     * both use this method.
     */
    public static String getColorListValueName(int i) {
        return "COLOR_LIST_" + i;
    }
    
    /**
     * Same loop shape. It runs after the SOUNDFILE entries in fillStateParameterList, but its keys
     * are distinct, so the order does not matter.
     */
    private static void createSoundFileListValues(
            HashMap<ParameterMapKey, StateParameter> stateParameterList, int size) throws NoSuchTypeConverterException{
        for (int i = 1; i <= size; ++i) {
            final String parameterName = getSoundFileListValueName(i);
            stateParameterList.put( new ParameterMapKey( parameterName, "default" ), createSoundFileSelectionListParameter( parameterName, i) );
        }
    }
    
    /**
     * For example, 12 gives SOUNDFILE_LIST_12.
     */
    public static String getSoundFileListValueName(int i) {
        return "SOUNDFILE_LIST_" + i;
    }
    
    /**
     * The index is 1 + 2 × colorIndex, so 1 gives 3 and 12 gives 25. The on-time list uses 2 ×
     * index, from 2 to 24, so the two lists interleave as 2, 3, 4, 5 … 24, 25. The trailer is
     * 0x8D, the index, 14, 0 and 1.
     */
    private static StateParameter createColorSelectionListParameter(
            String parameterName, final int colorIndex, boolean extended ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SimpleRGBColor.getNames(extended);
        final int[] enumValues = SimpleRGBColor.getValues(extended);
        return new StateParameter(
                parameterName, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ),
                enumStrings[0], enumStrings[0], enumStrings[enumStrings.length - 1],
                (byte) 0x8D, (byte) ( 1 + 2 * colorIndex ), (byte) 14, (byte) 0, (byte) 1 );
    }

    /**
     * Sixteen fixed names from 100MS through PERMANENTLY_ON, passed without numbers. The index is
     * 2 × onTimeIndex, so 1 gives 2 and 12 gives 24, and the trailer is otherwise the same as the
     * colour list's.
     */
    private static StateParameter createOnTimeListParameter(
            String parameterName, final int onTimeIndex ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = { "100MS", "200MS", "300MS", "400MS", "500MS", "700MS", "1S", "2S", "3S", "5S", "7S", "10S", "20S", "40S", "60S", "PERMANENTLY_ON" };
        return new StateParameter( 
                parameterName, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ),
                enumStrings[0], enumStrings[0], enumStrings[enumStrings.length - 1],
                (byte) 0x8D, (byte) ( 2 * onTimeIndex ), (byte) 14, (byte) 0, (byte) 1 );
    }
    
    /**
     * Built the same way as the colour selection: READ and EVENT always, WRITE only when readOnly
     * is false. The names come from SoundFile, with no explicit numbers.
     */
    private static StateParameter createSoundFileParameter( boolean readOnly ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        if (!readOnly) {
            ops |= IOOperations.WRITE;
        }
        final String[] enumStrings = SoundFile.getNames();
        return new StateParameter( "SOUNDFILE", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 6 );
    }

    /**
     * The index is 1 + soundFileIndex, so 1 gives 2 and 12 gives 13. The trailer has four bytes,
     * ending in 0, with no fifth byte of 1 as in the colour and on-time lists.
     */
    private static StateParameter createSoundFileSelectionListParameter(
            String parameterName, final int soundFileIndex ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = SoundFile.getNames();
        return new StateParameter(
                parameterName, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) ( 1 + soundFileIndex ), (byte) 14,
                    (byte) 0);
    }
    
    /**
     * outputList picks the third trailing byte: 14 for the output-list variant under 0x8D, or 12
     * for the interval variant under 0x8C. The names are Repetitions.getNames(16).
     */
    private static StateParameter createRepetitionParameter( final int directExecutionCode , boolean outputList )
            throws NoSuchTypeConverterException {
        final byte executionCode = outputList ? (byte) 14 : (byte) 12;
        byte ops = IOOperations.WRITE;
        final String[] enumStrings = Repetitions.getNames(16);
        return new StateParameter( "REPETITIONS", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) directExecutionCode, (byte) 0,
                 executionCode, (byte) 0, (byte) 1 );
    }
    
    /**
     * Write-only, with IntegerToInteger(0.2, -1.0) and value arguments 0, 1 and 15. The trailer is
     * the caller's code, 1, 12, 0 and 1, and the 12 matches the interval repetitions.
     */
    private static StateParameter createIntervalParameter( final int directExecutionCode )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( "INTERVAL", LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), new IntegerToInteger( 0.2, -1.0 ),  0, 1, 15, (byte) directExecutionCode,
                (byte) 1, (byte) 12, (byte) 0, (byte) 1 );
    }
    
    /**
     * Write-only, with no converter. The values are 1, 1 and MAX_OUTPUT_LIST_SIZE, so the upper
     * bound follows the list size. The trailer is the caller's code, 1, 14, 0 and 1.
     */
    private static StateParameter createOutputSelectSizeParameter( final int directExecutionCode ) throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( "OUTPUT_SELECT_SIZE", LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null,  1, 1, MAX_OUTPUT_LIST_SIZE, (byte) directExecutionCode,
                (byte) 1, (byte) 14, (byte) 0, (byte) 1 );
    }
    
    /**
     * The caller's minId fills the first two value slots and maxId fills the third. The entry sits
     * under 0x8B at index 0 with third byte 13.
     */
    private static StateParameter createDisplayDataIDParameter( final int minId , final int maxId )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter("DISPLAY_DATA_ID", LogicalType.INTEGER, PhysicalType.INTEGER, new IOOperations(
                ops ), null, minId, minId, maxId, (byte) 0x8B, (byte) 0, (byte) 13 );
    }
    
    /**
     * A write-only enumeration of the caller's names at the caller's index under 0x8B. An empty
     * name array fails at index 0.
     */
    private static StateParameter createDisplayDataColorParameter( final String parameterName,
            final int dataIndex , final String[] enumStrings)
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter(
                parameterName, LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings ), enumStrings[0],
                enumStrings[0], enumStrings[enumStrings.length - 1], (byte) 0x8B, (byte) dataIndex,
                (byte) 13);
    }
    
    /**
     * A write-only integer from 0 to 15 with no converter, at the given index under 0x8B.
     */
    private static StateParameter createDisplayDataNibbleParameter( final String parameterName, final int dataIndex )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( parameterName, LogicalType.INTEGER, PhysicalType.INTEGER,
                new IOOperations( ops ), null, 0, 0, 15, (byte) 0x8B, (byte) dataIndex, (byte) 13 );
    }
    
    /**
     * The names are LEFT, CENTER and RIGHT, given without numbers. RIGHT fills the third slot. The
     * entry sits at index 4 under 0x8B.
     */
    private static StateParameter createDisplayDataAlignmentParameter()
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        final String[] alignmentStrings = { "LEFT", "CENTER", "RIGHT" };
        return new StateParameter( "DISPLAY_DATA_ALIGNMENT", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( alignmentStrings ), alignmentStrings[0], alignmentStrings[0],
                alignmentStrings[2], (byte) 0x8B, (byte) 4, (byte) 13 );
    }
    
    /**
     * A write-only boolean with no converter, at index 5 under 0x8B, with third byte 13.
     */
    private static StateParameter createDisplayDataCommitParameter()
            throws NoSuchTypeConverterException {
        final byte ops = IOOperations.WRITE;
        return new StateParameter( "DISPLAY_DATA_COMMIT", LogicalType.BOOLEAN, PhysicalType.INTEGER,
                new IOOperations( ops ), null, false, false, true, (byte) 0x8B, (byte) 5,
                (byte) 13 );
    }
    
    /**
     * The caller's regular expression goes into the third value slot. The converter is
     * AsciiStringToInteger, and the entry sits at index 6 under 0x8B.
     */
    private static StateParameter createDisplayDataStringParameter( final String maxValueRegex )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.WRITE;
        return new StateParameter( "DISPLAY_DATA_STRING", LogicalType.STRING, PhysicalType.INTEGER,
                new IOOperations( ops ), new AsciiStringToInteger(), "", "", maxValueRegex, (byte) 0x8B, (byte) 6,
                (byte) 13 );
    }

    /**
     * Scale 10 with upper bound 6553.5. The product, 65535, is 2^16 − 1.
     */
    private static StateParameter createMassConcentrationParameter(String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 6553.5 );
    }

    /**
     * Same scale and bound as the mass concentration, 10 and 6553.5.
     */
    private static StateParameter createNumberConcentrationParameter(String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 10.0, 0.0 ), 0.0, 0.0, 6553.5 );
    }

    /**
     * Scale 100 with upper bound 655.35. The product, 65535, is 2^16 − 1.
     */
    private static StateParameter createTypicalParticleSizeParameter(String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 100.0, 0.0 ), 0.0, 0.0, 655.35 );
    }

    /**
     * Same range as the 8-bit integer helper, 0 to 255, with no converter.
     */
    private static StateParameter createAbsoluteAngleParameter(String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.INTEGER, PhysicalType.INTEGER,
                new IOOperations( ops ), null, 0, 0, 255 );
    }

    /**
     * Read, write and event. LOCKED pairs with 0, UNLOCKED with 200 and OPEN with 255, and OPEN
     * fills the third slot. The trailer is 0x8D, 0 and 8.
     */
    private static StateParameter createLockTargetLevelParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        final String[] enumStrings = { "LOCKED", "UNLOCKED", "OPEN" };
        final int[] enumValues = { 0, 200, 255 };
        return new StateParameter( "LOCK_TARGET_LEVEL", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 8 );
    }

    /**
     * Read and event only, with no trailer. LOCKED fills the first two value slots and UNLOCKED
     * the third.
     */
    private static StateParameter createLockStateParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        final String[] enumStrings = { "LOCKED", "UNLOCKED" };
        final int[] enumValues = { 0, 200, 255 };
        return new StateParameter( "LOCK_STATE", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1] );
    }

    /**
     * NOP, ON and OFF pair with 0, 1 and 2. The trailer is 0x8D, 0 and 16, a third byte used by no
     * other factory here.
     */
    private static StateParameter createWPOptionsParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        final String[] enumStrings = { "NOP", "ON", "OFF" };
        final int[] enumValues = { 0, 1, 2 };
        return new StateParameter( "WP_OPTIONS", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 16 );
    }
    
    /**
     * DISABLE pairs with 0 and ENABLE with 200. The code is 0x02, the same code STATE and the
     * levels use, with third byte 8.
     */
    private static StateParameter createAccessAuthorizationParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        final String[] enumStrings = { "DISABLE", "ENABLE" };
        final int[] enumValues = { 0, 200 };
        return new StateParameter( "ACCESS_AUTHORIZATION", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x02, (byte) 0, (byte) 8 );
    }
    
    /**
     * The names and numbers both come from SimpleRGBColorOpticalSignal. The entry is read, write
     * and event under 0x8D, 0 and 6, the same trailer as the other COLOR variants.
     */
    private static StateParameter create4BitColorParameter() throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        final String[] enumStrings = SimpleRGBColorOpticalSignal.getNames();
        final int[] enumValues = SimpleRGBColorOpticalSignal.getValues();
        return new StateParameter( "COLOR", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 6 );
    }
    
    /**
     * The caller's bit index is passed only to OpticalSignalBehaviour.getValues, and the names do
     * not depend on it. fillStateParameterList passes 4.
     */
    private static StateParameter createOpticalSignalBehaviourParameter( int bitIndex )
            throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        ops |= IOOperations.WRITE;
        final String[] enumStrings = OpticalSignalBehaviour.getNames();
        final int[] enumValues = OpticalSignalBehaviour.getValues(bitIndex);
        return new StateParameter( "COLOR_BEHAVIOUR", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(
                ops ), new StringEnumToInteger( enumStrings, enumValues ), enumStrings[0], enumStrings[0],
                enumStrings[enumStrings.length - 1], (byte) 0x8D, (byte) 0, (byte) 6 );
    }

    /**
     * Scale 100 with upper bound 163830.0. It is used for CONCENTRATION.
     */
    private static StateParameter createConcentration(String parameterName) throws NoSuchTypeConverterException {
        byte ops = IOOperations.READ;
        ops |= IOOperations.EVENT;
        return new StateParameter( parameterName, LogicalType.FLOAT, PhysicalType.INTEGER, new IOOperations( ops ),
                new DoubleToInteger( 100.0, 0.0 ), 0.0, 0.0, 163830.0 );
    }
}
