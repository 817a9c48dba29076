/*
 * Builds the shared device type map once at start. It fills lookup tables of state and
 * configuration parameters from the parameter factories and parses the whole JSON resource. For
 * each entry it resolves every named parameter through lookUp, then wraps the channels and service
 * parameters in a DeviceType. Entries are grouped in one ShareableDeviceTypeList per manufacturer
 * and type key, so several firmware versions of a type collect in one list. An unknown parameter
 * name, a read failure or a NoSuchTypeConverterException ends loading with an
 * IllegalStateException.
 */
package de.eq3.cbcs.server.core.devicedescriptions;

import de.eq3.cbcs.devicedescription.ChannelDescription;
import de.eq3.cbcs.devicedescription.ChannelType;
import de.eq3.cbcs.devicedescription.ChannelTypeDescription;
import de.eq3.cbcs.devicedescription.ConfigurationDescription;
import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.channelspecification.configparameter.MaintenanceConfigurationParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.CommonStateParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.GeneralStateParameterFactory;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.vertx.eventbus.firmware.update.dto.DeviceTypeMapKey;

import io.vertx.core.Vertx;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Loads the device type table (the resource devicetypes.json) into the shared map
 * "devicemanagement.hmip.devicetypes". Each entry names its manufacturer, type, label, the
 * firmware version it applies from ("major.minor.patch"), its channels (index, channel type,
 * state parameters) and optionally its service parameters; a parameter is "NAME" or
 * "NAME/variant" of the state or configuration parameter tables.
 */
public class DeviceTypeLoader {

	private static final String RESOURCE = "/devicetypes.json";

	public static void load(Vertx vertx) {
		HashMap<ParameterMapKey, StateParameter> stateParameters = new HashMap<>();
		HashMap<ParameterMapKey, ConfigurationParameter> configurationParameters = new HashMap<>();
		JsonArray table;
		// The parameter tables are filled inside the try so that a NoSuchTypeConverterException
		// from the factories is wrapped the same way as an IOException.
		try (InputStream in = DeviceTypeLoader.class.getResourceAsStream(RESOURCE); Scanner scanner = new Scanner(in, "UTF-8")) {
			GeneralStateParameterFactory.fillStateParameterList(stateParameters);
			CommonStateParameterFactory.fillStateParameterList(stateParameters);
			MaintenanceConfigurationParameterFactory.fillParameterList(configurationParameters);
			// The delimiter \A matches only at the start of input, so next() returns the whole
			// resource as a single token.
			table = new JsonArray(scanner.useDelimiter("\\A").next());
		} catch (IOException | NoSuchTypeConverterException e) {
			throw new IllegalStateException("Cannot load the device type table", e);
		}
		LocalMap<DeviceTypeMapKey, ShareableDeviceTypeList> deviceTypesMap = vertx.sharedData().getLocalMap("devicemanagement.hmip.devicetypes");
		for (Object entry : table) {
			JsonObject type = (JsonObject) entry;
			List<ChannelDescription> channels = new ArrayList<>();
			for (Object channelEntry : type.getJsonArray("channels")) {
				JsonObject channel = (JsonObject) channelEntry;
				Map<String, StateParameter> parameters = new HashMap<>();
				for (Object key : channel.getJsonArray("parameters")) {
					StateParameter parameter = lookUp(stateParameters, (String) key);
					// Parameters are keyed by getName(), so a later key resolving to a parameter
					// with the same name replaces the earlier one in this channel.
					parameters.put(parameter.getName(), parameter);
				}
				channels.add(new ChannelDescription(channel.getInteger("index"),
						new ChannelTypeDescription(ChannelType.valueOf(channel.getString("type")), parameters)));
			}
			List<ConfigurationParameter> serviceParameters = new ArrayList<>();
			// "service" is optional; without it the entry gets an empty ConfigurationDescription.
			for (Object key : type.getJsonArray("service", new JsonArray())) {
				serviceParameters.add(lookUp(configurationParameters, (String) key));
			}
			// "1.2.3" packs to (1 << 16) | (2 << 8) | 3 = 66051. Each part must stay below 256 to
			// fit its byte, and fewer than three parts throw.
			String[] version = type.getString("firmwareVersion").split("\\.");
			DeviceType deviceType = new DeviceType(type.getInteger("type"), type.getString("label"),
					(Integer.parseInt(version[0]) << 16) | (Integer.parseInt(version[1]) << 8) | Integer.parseInt(version[2]),
					type.getBoolean("liveServerUpdateable", false),
					new HMIPDeviceDescription(channels, new ConfigurationDescription(serviceParameters)));
			DeviceTypeMapKey key = new DeviceTypeMapKey(type.getInteger("manufacturer"), deviceType.getId());
			// putIfAbsent followed by get appends to an existing list, which
			// getDeviceTypeByVersion later picks from by version.
			deviceTypesMap.putIfAbsent(key, new ShareableDeviceTypeList());
			deviceTypesMap.get(key).add(deviceType);
		}
	}

	private static <T> T lookUp(Map<ParameterMapKey, T> parameters, String key) {
		String[] parts = key.split("/");
		// A key without "/" selects the "default" variant: "NAME" looks up ("NAME", "default"),
		// while "NAME/v" looks up ("NAME", "v"). Text after a second slash is ignored.
		T parameter = parameters.get(new ParameterMapKey(parts[0], parts.length > 1 ? parts[1] : "default"));
		if (parameter == null) {
			throw new IllegalStateException("Unknown parameter in the device type table: " + key);
		}
		return parameter;
	}
}
