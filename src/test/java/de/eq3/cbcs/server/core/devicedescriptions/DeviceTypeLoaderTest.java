/*
 * Checks the device types Main loads into the devicemanagement.hmip.devicetypes map, and devices
 * built from them. It covers channels and state parameters, lookup by three-byte radio address
 * through DeviceAddressingUtil, and the access point's own device found by its ID. It also covers
 * picking a type by firmware version and clearing a channel value.
 */
package de.eq3.cbcs.server.core.devicedescriptions;

import de.eq3.cbcs.devicedescription.ChannelType;
import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.server.core.MainTestBase;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;
import de.eq3.cbcs.vertx.eventbus.firmware.update.dto.DeviceTypeMapKey;

import io.vertx.core.Vertx;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

public class DeviceTypeLoaderTest extends MainTestBase {

	/**
	 * The loaded entry of manufacturer 1 for firmware 1.0.0.
	 */
	public static DeviceType deviceType(Vertx vertx, int type) {
		// Keyed by manufacturer 1 and the type number, then asked for version 0x10000. If the type
		// is missing, get returns null and the chained call throws NullPointerException.
		return vertx.sharedData().<DeviceTypeMapKey, ShareableDeviceTypeList>getLocalMap("devicemanagement.hmip.devicetypes")
				.get(new DeviceTypeMapKey(1, type)).getDeviceTypeByVersion(0x10000);
	}

	@Test
	public void testLoadedTypeGivesDeviceFoundByAddress(TestContext context) {
		DeviceType thermostat = deviceType(vertx, 274);
		ShareableHMIPDevice device = new ShareableHMIPDevice("301400000000000000000001", thermostat.getDeviceDescription(), "A1B2C3",
				thermostat);
		ShareableHMIPAccessPoint accessPoint = new ShareableHMIPAccessPoint("3014000000000000000000AA", "00ABCD", 3, true);
		accessPoint.addDevice(device);

		// Type 274 has channels 0 and 1 only: channel 2 is null, channel 0 has UNREACH, and
		// channel 1 has ACTUAL_TEMPERATURE but no STATE.
		context.assertEquals(2, device.getChannelList().size());
		IChannel channel = device.getChannel(1);
		context.assertEquals(ChannelType.HEATING_CLIMATECONTROL_TRANSCEIVER,
				channel.getChannelDescription().getChannelTypeDescription().getChannelType());
		context.assertEquals("ACTUAL_TEMPERATURE", channel.getStateParameter("ACTUAL_TEMPERATURE").getName());
		context.assertNull(channel.getStateParameter("STATE"));
		context.assertNotNull(device.getChannel(0).getStateParameter("UNREACH"));
		context.assertNull(device.getChannel(2));

		// The address string A1B2C3 is matched by the bytes 0xA1 0xB2 0xC3; bytes of no added
		// device give null.
		context.assertEquals(device, DeviceAddressingUtil.getDeviceForAddress(accessPoint, new byte[] { (byte) 0xA1, (byte) 0xB2, (byte) 0xC3 }));
		context.assertNull(DeviceAddressingUtil.getDeviceForAddress(accessPoint, new byte[] { 1, 2, 3 }));
	}

	@Test
	public void testAccessPointOwnDeviceIsFoundByIdOnly(TestContext context) {
		// the frame handling treats frames from the access point's own address as its own
		DeviceType type = deviceType(vertx, 0xFF + 4);
		// Type 0xFF + 4, that is 259, is the one labelled access point.
		context.assertEquals("access point", type.getLabel());
		ShareableHMIPAccessPoint accessPoint = new ShareableHMIPAccessPoint("3014000000000000000000AA", "00ABCD", 3, true);
		ShareableHMIPDevice own = new ShareableHMIPDevice(accessPoint.getID(), type.getDeviceDescription(), "00ABCD", type);
		accessPoint.setAccessPointDevice(own);

		// The own device is set, not added, and is found by the access point ID bytes, while its
		// address 00ABCD as three bytes gives null.
		context.assertEquals(own, DeviceAddressingUtil.getDeviceForAddress(accessPoint, accessPoint.getID()));
		context.assertNull(DeviceAddressingUtil.getDeviceForAddress(accessPoint, new byte[] { 0x00, (byte) 0xAB, (byte) 0xCD }));
	}

	@Test
	public void testTypeByVersionAndClearedValues(TestContext context) {
		ShareableDeviceTypeList types = new ShareableDeviceTypeList();
		DeviceType first = deviceType(vertx, 273);
		DeviceType later = new DeviceType(273, "switch actuator", 0x020000, false, first.getDeviceDescription());
		// later is added before first, so the lookups show the choice does not follow insertion
		// order. 0xFFFF gives null, 0x01FFFF, below later's 0x020000, gives first, and 0x020100
		// gives later.
		types.add(later);
		types.add(first);
		context.assertNull(types.getDeviceTypeByVersion(0xFFFF));
		context.assertEquals(first, types.getDeviceTypeByVersion(0x01FFFF));
		context.assertEquals(later, types.getDeviceTypeByVersion(0x020100));

		IChannel channel = new ShareableHMIPDevice("D", first.getDeviceDescription(), "000001", first).getChannel(1);
		context.assertNull(channel.getParameterValue("STATE"));
		channel.setParameterValue("STATE", 1L, true);
		context.assertEquals(true, channel.getParameterValue("STATE").getValue());
		// Setting null clears the value, so getParameterValue returns null again.
		channel.setParameterValue("STATE", 2L, null);
		context.assertNull(channel.getParameterValue("STATE"));
	}
}
