/*
 * Each test adds devices to the access point that listen() registers, builds HmIP application
 * frames with the header, status and data helpers, and passes them through handle() on the test
 * thread, so channel values can be asserted right after. What the handler sends onward arrives
 * asynchronously. listen() collects notifications, central commands and outgoing frames into
 * lists, which are checked through after(), waiting 200 ms, or when(), waiting for a condition.
 */
package de.eq3.cbcs.server.core.framehandling;

import de.eq3.cbcs.devicedescription.ChannelDescription;
import de.eq3.cbcs.devicedescription.ChannelType;
import de.eq3.cbcs.devicedescription.ChannelTypeDescription;
import de.eq3.cbcs.devicedescription.ConfigurationDescription;
import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.CommonStateParameterFactory;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.GeneralStateParameterFactory;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareLiveUpdateState;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.devicemanagement.InclusionState;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.OutgoingAccessPointFrameRequest;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerType;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.LevelCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.OemContainerFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceType;
import de.eq3.cbcs.protocol.hmip.application.StatusData;
import de.eq3.cbcs.protocol.hmip.application.StatusDataType;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeInfoFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeMasterRequestData;
import de.eq3.cbcs.protocol.hmip.application.UnconditionalSwitchCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.otau.OTAUFrame;
import de.eq3.cbcs.protocol.hmip.mac.IPAddressExtensionControl;
import de.eq3.cbcs.protocol.hmip.mac.MacSecurityControl;
import de.eq3.cbcs.server.core.MainTestBase;
import de.eq3.cbcs.server.core.devicedescriptions.ShareableDeviceTypeList;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.vertx.eventbus.firmware.update.dto.DeviceTypeMapKey;

import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Drives HMIPApplicationHandler's entry points with the server started as Main starts it, the
 * access point and its devices in "devicemanagement.hmip.accesspoints".
 */
public class HMIPApplicationHandlerTest extends MainTestBase {

	/** An SGTIN with item reference 4: device type 0xFF + 4, the access point in the table. */
	private static final String AP_ID = "30143DC468000100000000A1";

	/**
	 * Radio address of the access point: every frame is sent to it, and a frame from it carries a
	 * status of the access point itself.
	 */
	private static final String AP_ADDRESS = "ABCDEF";

	/** Sequence numbers and addresses stay unique across tests: the duplicate check is shared. */
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	/**
	 * Source of device addresses; address() increments it before use, so the first device gets
	 * 100001.
	 */
	private static final AtomicInteger ADDRESS = new AtomicInteger(0x100000);

	/**
	 * State parameters by name and variant, filled once per class; channel() picks from them.
	 */
	private static final HashMap<ParameterMapKey, StateParameter> PARAMETERS = new HashMap<>();

	/**
	 * Bodies published to backend.notification.hmip, filtered by notificationType through
	 * notifications(type).
	 */
	private final List<JsonObject> notifications = new CopyOnWriteArrayList<>();

	/**
	 * Bodies sent to central.device.command.subsystems, in arrival order.
	 */
	private final List<JsonObject> commands = new CopyOnWriteArrayList<>();

	/**
	 * frameData of each message sent to access.point.outgoing.raw, captured by the interceptor in
	 * listen().
	 */
	private final List<byte[]> sentFrames = new CopyOnWriteArrayList<>();

	private ShareableHMIPAccessPoint accessPoint;

	@BeforeClass
	public static void parameters() throws Exception {
		GeneralStateParameterFactory.fillStateParameterList(PARAMETERS);
		CommonStateParameterFactory.fillStateParameterList(PARAMETERS);
	}

	@Before
	public void listen() {
		vertx.eventBus().<JsonObject>consumer("backend.notification.hmip", message -> notifications.add(message.body()));
		vertx.eventBus().<JsonObject>consumer("central.device.command.subsystems", message -> commands.add(message.body()));
		// Copies the frame of every outgoing raw message before delivery, so answers are seen
		// whether or not a consumer takes them.
		vertx.eventBus().addOutboundInterceptor(context -> {
			if ("access.point.outgoing.raw".equals(context.message().address())) {
				sentFrames.add(((JsonObject) context.message().body()).mapTo(OutgoingAccessPointFrameRequest.class).frameData);
			}
			// Without next() the message would not be delivered.
			context.next();
		});
		// Stored under AP_ID in the map the handler reads its access points from.
		accessPoint = new ShareableHMIPAccessPoint(AP_ID, AP_ADDRESS, 3, false);
		vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints").put(AP_ID, accessPoint);
	}

	@Test
	public void statusFrameSetsChannelValuesAndReportsOnlyChanges(TestContext context) throws Exception {
		ShareableHMIPDevice device = tableDevice(274);
		// rssi 60 is stored as RSSI_PEER -60 and the rssiDevice argument -70 as RSSI_DEVICE.
		// OPERATING_VOLTAGE 0x1E, 30, reads 3.0, TEMPERATURE 0x00 0xD2, 210, reads 21.0, and LEVEL
		// 0x64, 100, reads 0.5.
		handle(status(device, false, true, 60, data(0, StatusDataType.OPERATING_VOLTAGE, 0x1E),
				data(1, StatusDataType.TEMPERATURE, 0x00, 0xD2), data(1, StatusDataType.LEVEL, 0x64)), -70, true,
				false);
		assertEquals(false, value(device, 0, "UNREACH"));
		assertEquals(true, value(device, 0, "LOW_BAT"));
		assertEquals(false, value(device, 0, "DUTY_CYCLE"));
		assertEquals(-60, value(device, 0, "RSSI_PEER"));
		assertEquals(-70, value(device, 0, "RSSI_DEVICE"));
		assertEquals(false, value(device, 0, "CONFIG_PENDING"));
		assertEquals(3.0, value(device, 0, "OPERATING_VOLTAGE"));
		assertEquals(21.0, value(device, 1, "ACTUAL_TEMPERATURE"));
		assertEquals(0.5, value(device, 1, "LEVEL"));
		// second frame: only the temperature changed, reported in one transaction message
		handle(status(device, false, true, 60, data(0, StatusDataType.OPERATING_VOLTAGE, 0x1E),
				data(1, StatusDataType.TEMPERATURE, 0x00, 0xD7), data(1, StatusDataType.LEVEL, 0x64)), -70, false,
				true);
		// Only the first frame had atomic set, giving one message per channel, 0 then 1. The
		// second had only transaction set, and voltage and level were unchanged. Its temperature
		// 0x00 0xD7, 215, reads 21.5, so the one transaction message holds just that value under
		// channel key 1.
		after(context, () -> {
			List<JsonObject> atomic = notifications("RECEIVED_STATUS_DATA");
			assertEquals(2, atomic.size());
			assertEquals(0, (int) atomic.get(0).getInteger("channelIndex"));
			assertEquals(-60, (int) atomic.get(0).getJsonObject("values").getInteger("RSSI_PEER"));
			assertEquals(1, (int) atomic.get(1).getInteger("channelIndex"));
			assertEquals(21.0, atomic.get(1).getJsonObject("values").getDouble("ACTUAL_TEMPERATURE"), 0.0);
			List<JsonObject> transaction = notifications("RECEIVED_STATUS_DATA_TRANSACTION");
			assertEquals(1, transaction.size());
			assertEquals(new JsonObject().put("1", new JsonObject().put("ACTUAL_TEMPERATURE", 21.5)), transaction.get(0).getJsonObject("channels"));
		});
	}

	@Test
	public void framesAskingForAnAnswerAreAnsweredOnceProcessed(TestContext context) throws Exception {
		ShareableHMIPDevice device = tableDevice(274);
		// Response requested, so the handler must answer it.
		StatusFrame frame = new StatusFrame(header(HomeMaticIPFrameType.HMIP_APP_STATUS, device.getAddress(), AP_ADDRESS, true), false, false,
				false, (byte) 50, Collections.singletonList(data(1, StatusDataType.LEVEL, 0x64)));
		handle(frame, null, true, false);
		assertEquals(InclusionState.INCLUDED, device.getInclusionState());
		// the same frame again is answered, but not processed again
		device.getChannel(1).setParameterValue("LEVEL", 0, null);
		handle(frame, null, true, false);
		assertNull(device.getChannel(1).getParameterValue("LEVEL"));
		// A header without a readable payload must be answered with a NAK.
		ApplicationHeader unreadable = header(HomeMaticIPFrameType.HMIP_APP_STATUS, device.getAddress(), AP_ADDRESS, true);
		HMIPApplicationHandler.handleApplicationFrameWithInvalidPayload(accessPoint, unreadable, System.currentTimeMillis(), vertx);
		// A time request with response requested is answered with a time info frame.
		TimeInfoFrame timeRequest = new TimeInfoFrame(header(HomeMaticIPFrameType.HMIP_APP_TIME_INFO, device.getAddress(), AP_ADDRESS, true), 0x01,
				new TimeMasterRequestData(false));
		handle(timeRequest, null, true, false);
		// Frames go out in the order handled: ACK, ACK for the repeat, NAK, then the time info. In
		// the sent bytes, index 5 holds the frame type and index 7 the sequence number.
		when(context, () -> sentFrames.size() >= 4, () -> {
			assertAnswer(sentFrames.get(0), frame, AnswerType.ACK);
			assertAnswer(sentFrames.get(1), frame, AnswerType.ACK);
			assertAnswer(sentFrames.get(2), unreadable, AnswerType.NAK);
			byte[] time = sentFrames.get(3);
			assertEquals(HomeMaticIPFrameType.HMIP_APP_TIME_INFO.ordinal(), time[5]);
			assertEquals(timeRequest.getHeader().getApplicationSequencenumber(), time[7]);
			// after the header: time info type, then seconds since 1970
			assertEquals(0x02, time[14]);
			// Four bytes from index 15, read as unsigned, must lie within 5 seconds of the current
			// clock.
			assertTrue(Math.abs(System.currentTimeMillis() / 1000 - (ByteBuffer.wrap(time, 15, 4).getInt() & 0xFFFFFFFFL)) < 5);
			// The repeated frame produced no second status notification for channel 1.
			assertEquals(1, notifications("RECEIVED_STATUS_DATA").stream().filter(n -> n.getInteger("channelIndex") == 1).count());
		});
	}

	@Test
	public void switchAndLevelCommandsPublishCentralCommandsAndLongPresses(TestContext context) throws Exception {
		ShareableHMIPDevice device = tableDevice(274);
		// Channel 1, event counter 5, with low battery set: the short press command carries
		// EVENT_COUNTER 5, and channel 0's LOW_BAT becomes true.
		handle(new UnconditionalSwitchCommandFrame(header(HomeMaticIPFrameType.HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND, device.getAddress(),
				AP_ADDRESS, false), 1, true, false, (byte) 5), null, true, false);
		assertEquals(true, value(device, 0, "LOW_BAT"));
		// long press on channel 2 ends by timeout, on channel 3 by its final frame
		handle(levelCommand(device, 2, false), null, true, false);
		// levelCommand passes last as the header's response flag; only this third frame has it
		// set, and the expected commands stop channel 3's press right after it.
		handle(levelCommand(device, 3, false), null, true, false);
		handle(levelCommand(device, 3, true), null, true, false);
		// Eight commands in all. First the short press, then a LEVEL_COMMAND_LONG_PRESS per level
		// frame and a start for each new press. Then the stop of channel 3 after its final frame,
		// and last the stop of channel 2, which comes only once its timeout has passed.
		when(context, () -> commands.size() >= 8, () -> {
			assertEquals("UNCONDITIONAL_SWITCH_COMMAND_SHORT_PRESS", commands.get(0).getString("centralDeviceCommandType"));
			assertEquals(5, (int) commands.get(0).getJsonObject("deviceParameters").getInteger("EVENT_COUNTER"));
			assertEquals(Arrays.asList("LEVEL_COMMAND_LONG_PRESS/2", "LONG_PRESS_START/2", "LEVEL_COMMAND_LONG_PRESS/3", "LONG_PRESS_START/3",
					"LEVEL_COMMAND_LONG_PRESS/3", "LONG_PRESS_STOP/3", "LONG_PRESS_STOP/2"),
					commands.subList(1, 8).stream().map(c -> c.getString("centralDeviceCommandType") + "/" + c.getInteger("channelIndex"))
							.collect(Collectors.toList()));
			// The level byte 200 from levelCommand is passed on as LEVEL 200, unscaled.
			assertEquals(200, (int) commands.get(1).getJsonObject("deviceParameters").getInteger("LEVEL"));
		});
	}

	@Test
	public void serviceOemAndOtauFramesArePassedOn(TestContext context) throws Exception {
		// COUNTER belongs to REPORT_STATISTICS and OTHER to REPORT_DEVICE_INFO, so a
		// REPORT_STATISTICS payload yields COUNTER only.
		ConfigurationParameter counter = new ConfigurationParameter("COUNTER", LogicalType.INTEGER, PhysicalType.INTEGER,
				new IOOperations(IOOperations.READ), null, ServiceType.REPORT_STATISTICS.getValue(), 1, 0, 2, 0, 0, 0, 65535);
		ConfigurationParameter other = new ConfigurationParameter("OTHER", LogicalType.INTEGER, PhysicalType.INTEGER,
				new IOOperations(IOOperations.READ), null, ServiceType.REPORT_DEVICE_INFO.getValue(), 0, 0, 1, 0, 0, 0, 255);
		ShareableHMIPDevice device = device(Arrays.asList(counter, other), channel(0, ChannelType.MAINTENANCE, "UNREACH"));
		ServiceFrame report = new ServiceFrame(header(HomeMaticIPFrameType.HMIP_APP_SERVICE, device.getAddress(), AP_ADDRESS, false),
				ServiceType.REPORT_STATISTICS, new byte[] {0x09, 0x01, 0x02});
		// From payload 0x09 0x01 0x02, COUNTER takes 0x0102, that is 258.
		assertEquals(Collections.singletonMap("COUNTER", 258), HMIPApplicationHandler.extractServiceFrameData(report, device, AP_ID));
		handle(report, null, true, false);
		// EMC and OEM payloads are published raw as hex strings: 0x12 gives 12, and 0x34 0x56
		// gives 3456.
		handle(new ServiceFrame(header(HomeMaticIPFrameType.HMIP_APP_SERVICE, device.getAddress(), AP_ADDRESS, false), ServiceType.EMC_DATA,
				new byte[] {0x12}), null, true, false);
		handle(new OemContainerFrame(header(HomeMaticIPFrameType.HMIP_APP_OEM_CONTAINER, device.getAddress(), AP_ADDRESS, false),
				new byte[] {0x34, 0x56}), null, true, false);
		ShareableHMIPDevice thermostat = tableDevice(274);
		List<JsonObject> versionEvents = new CopyOnWriteArrayList<>();
		vertx.eventBus().<JsonObject>consumer("/rfd/access.point/report/version/event", message -> versionEvents.add(message.body()));
		// Versions 1, 2, 3 combine into 0x010203 as the available firmware. This sets the live
		// update state to UPDATE_AVAILABLE, published both as a notification and as a version
		// event.
		handle(new OTAUFrame(header(HomeMaticIPFrameType.HMIP_APP_OTAU_REPORT_AVAILABLE_VERSION, thermostat.getAddress(), AP_ADDRESS, false), 1,
				2, 3), null, true, false);
		assertEquals(0x010203, thermostat.getAvailableFirmwareVersion());
		assertEquals(HMIPDeviceFirmwareLiveUpdateState.UPDATE_AVAILABLE, thermostat.getLiveServerUpdateState());
		after(context, () -> {
			assertEquals(new JsonObject().put("COUNTER", 258), notifications("RESPONSE_SERVICE_DATA").get(0).getJsonObject("values"));
			assertEquals("12", notifications("EMC_DATA_EVENT").get(0).getString("applicationFramePayloadRaw"));
			assertEquals("3456", notifications("OEM_CONTAINER_EVENT").get(0).getString("applicationFramePayloadRaw"));
			assertEquals("UPDATE_AVAILABLE", notifications("DEVICE_UPDATE_STATE_CHANGED").get(0).getString("liveServerUpdateState"));
			assertEquals("UPDATE_AVAILABLE", versionEvents.get(0).getString("liveServerUpdateState"));
			assertEquals(0x010203, (int) versionEvents.get(0).getInteger("availableVersion"));
		});
	}

	@Test
	public void accessPointStatusIsDecodedAgainstItsTableType(TestContext context) throws Exception {
		// Source and destination are both AP_ADDRESS, so the status is decoded with the access
		// point's table type and reported under AP_ID. The two LEVEL entries on channel 0 become
		// DUTY_CYCLE_LEVEL and CARRIER_SENSE_LEVEL, and the 8-bit enumeration value 2 becomes a
		// keypress notification.
		handle(new StatusFrame(header(HomeMaticIPFrameType.HMIP_APP_STATUS, AP_ADDRESS, AP_ADDRESS, false), false, false, false, (byte) 0x80,
				Arrays.asList(data(0, StatusDataType.LEVEL, 0x64), data(0, StatusDataType.LEVEL, 0x32),
						data(0, StatusDataType.ENUMERATION_VALUE_8BIT, 0x02))), null, true, false);
		after(context, () -> {
			JsonObject values = notifications("RECEIVED_STATUS_DATA").get(0).getJsonObject("values");
			assertEquals(AP_ID, notifications("RECEIVED_STATUS_DATA").get(0).getString("deviceId"));
			assertTrue(values.containsKey("DUTY_CYCLE_LEVEL") && values.containsKey("CARRIER_SENSE_LEVEL"));
			assertEquals(2, (int) notifications("ACCESS_POINT_KEYPRESS").get(0).getInteger("keyPress"));
		});
	}

	@Test
	public void framesFromUnknownSendersChangeNothing(TestContext context) throws Exception {
		ShareableHMIPDevice device = tableDevice(274);
		// Sender 999999 is no device of the access point; even with response requested, and also
		// with an invalid payload below, nothing is sent, published or stored.
		handle(new StatusFrame(header(HomeMaticIPFrameType.HMIP_APP_STATUS, "999999", AP_ADDRESS, true), false, true, false, (byte) 60,
				Collections.singletonList(data(1, StatusDataType.LEVEL, 0x64))), null, true, true);
		HMIPApplicationHandler.handleApplicationFrameWithInvalidPayload(accessPoint,
				header(HomeMaticIPFrameType.HMIP_APP_STATUS, "999999", AP_ADDRESS, true), 0, vertx);
		after(context, () -> {
			assertTrue(notifications.isEmpty() && sentFrames.isEmpty());
			assertNull(device.getChannel(1).getParameterValue("LEVEL"));
		});
	}

	@Test
	public void levelMarkersAndLevelGroupsAcrossChannels(TestContext context) throws Exception {
		// Only channel 1 has SECTION; the others have LEVEL and LEVEL_STATUS alone.
		ShareableHMIPDevice device = device(Collections.emptyList(), channel(1, ChannelType.BLIND_TRANSMITTER, "LEVEL", "LEVEL_STATUS", "SECTION"),
				channel(2, ChannelType.BLIND_TRANSMITTER, "LEVEL", "LEVEL_STATUS"), channel(3, ChannelType.BLIND_TRANSMITTER, "LEVEL", "LEVEL_STATUS"),
				channel(4, ChannelType.BLIND_TRANSMITTER, "LEVEL", "LEVEL_STATUS"), channel(5, ChannelType.BLIND_TRANSMITTER, "LEVEL", "LEVEL_STATUS"));
		// The level group starting at channel 1 holds a level byte and a section byte per channel.
		// 0xFE, 3 gives channel 1 LEVEL 1.005 OVERFLOW and SECTION 3, 0xFD gives channel 2 -0.05
		// UNDERFLOW, 0xFC gives channel 3 no value and ERROR, and 0x64 gives channel 4 0.5 NORMAL.
		// Channel 5's plain LEVEL 0xFF leaves no value and UNKNOWN.
		handle(status(device, false, false, 0x80, data(1, StatusDataType.LEVEL_GROUP, 0xFE, 0x03, 0xFD, 0, 0xFC, 0, 0x64, 0),
				data(5, StatusDataType.LEVEL, 0xFF)), null, true, false);
		assertEquals(1.005, value(device, 1, "LEVEL"));
		assertEquals("OVERFLOW", value(device, 1, "LEVEL_STATUS"));
		assertEquals(3, value(device, 1, "SECTION"));
		assertEquals(-0.05, value(device, 2, "LEVEL"));
		assertEquals("UNDERFLOW", value(device, 2, "LEVEL_STATUS"));
		assertNull(value(device, 3, "LEVEL"));
		assertEquals("ERROR", value(device, 3, "LEVEL_STATUS"));
		assertEquals(0.5, value(device, 4, "LEVEL"));
		assertEquals("NORMAL", value(device, 4, "LEVEL_STATUS"));
		assertNull(value(device, 5, "LEVEL"));
		assertEquals("UNKNOWN", value(device, 5, "LEVEL_STATUS"));
		// Each changed channel gets one RECEIVED_STATUS_DATA message, in channel order.
		after(context, () -> assertEquals(Arrays.asList(1, 2, 3, 4, 5), notifications("RECEIVED_STATUS_DATA").stream()
				.map(n -> n.getInteger("channelIndex")).collect(Collectors.toList())));
	}

	@Test
	public void sixteenBitLevelsAndTemperatureMarkers(TestContext context) throws Exception {
		// A slash selects a parameter variant, so LEVEL/blind takes the blind variant of LEVEL.
		ShareableHMIPDevice device = device(Collections.emptyList(),
				channel(1, ChannelType.BLIND_TRANSMITTER, "LEVEL/blind", "LEVEL_STATUS", "LEVEL_2/blind", "LEVEL_2_STATUS", "SECTION_STATUS"),
				channel(2, ChannelType.BLIND_TRANSMITTER, "LEVEL/blind", "LEVEL_STATUS", "LEVEL_2/blind", "LEVEL_2_STATUS"),
				channel(3, ChannelType.HEATING_CLIMATECONTROL_TRANSCEIVER, "ACTUAL_TEMPERATURE", "ACTUAL_TEMPERATURE_STATUS", "HUMIDITY",
						"HUMIDITY_STATUS"),
				channel(4, ChannelType.HEATING_CLIMATECONTROL_TRANSCEIVER, "ACTUAL_TEMPERATURE", "ACTUAL_TEMPERATURE_STATUS"));
		// Channel 1's bytes FF 02 FF FE 0F leave LEVEL unset and UNUSED, LEVEL_2 at 1.005 OVERFLOW
		// and SECTION_STATUS UNKNOWN; channel 2's FF 01 FF 10 give INVALID and ERROR. Temperature
		// 0x80 0x02 gives -3276.8 UNDERFLOW and humidity 0xFE gives 101 OVERFLOW. Temperature 0xFF
		// 0x9C, -100 as signed 16 bits, gives -10.0.
		handle(status(device, false, false, 0x80, data(1, StatusDataType.TWO_16BIT_LEVEL_WITH_PROFILE, 0xFF, 0x02, 0xFF, 0xFE, 0x0F),
				data(2, StatusDataType.TWO_16BIT_LEVEL_WITH_PROFILE, 0xFF, 0x01, 0xFF, 0x10, 0x00),
				data(3, StatusDataType.TEMPERATURE_HUMIDITY, 0x80, 0x02, 0xFE), data(4, StatusDataType.TEMPERATURE, 0xFF, 0x9C)), null, true, false);
		assertNull(value(device, 1, "LEVEL"));
		assertEquals("UNUSED", value(device, 1, "LEVEL_STATUS"));
		assertEquals(1.005, value(device, 1, "LEVEL_2"));
		assertEquals("OVERFLOW", value(device, 1, "LEVEL_2_STATUS"));
		assertEquals("UNKNOWN", value(device, 1, "SECTION_STATUS"));
		assertEquals("INVALID", value(device, 2, "LEVEL_STATUS"));
		assertEquals("ERROR", value(device, 2, "LEVEL_2_STATUS"));
		assertEquals(-3276.8, value(device, 3, "ACTUAL_TEMPERATURE"));
		assertEquals("UNDERFLOW", value(device, 3, "ACTUAL_TEMPERATURE_STATUS"));
		assertEquals(101, value(device, 3, "HUMIDITY"));
		assertEquals("OVERFLOW", value(device, 3, "HUMIDITY_STATUS"));
		assertEquals(-10.0, value(device, 4, "ACTUAL_TEMPERATURE"));
		// Temperature 0x80 0x01 gives 3276.8, while 0x80 0x00 clears the value with status
		// UNKNOWN.
		handle(status(device, false, false, 0x80, data(3, StatusDataType.TEMPERATURE, 0x80, 0x01), data(4, StatusDataType.TEMPERATURE, 0x80, 0x00)),
				null, true, false);
		assertEquals(3276.8, value(device, 3, "ACTUAL_TEMPERATURE"));
		assertNull(value(device, 4, "ACTUAL_TEMPERATURE"));
		assertEquals("UNKNOWN", value(device, 4, "ACTUAL_TEMPERATURE_STATUS"));
		context.async().complete();
	}

	@Test
	public void mendedTimeOfOperationFlowSpeedAndOpticalAlarm(TestContext context) throws Exception {
		ShareableHMIPDevice device = device(Collections.emptyList(),
				channel(1, ChannelType.MAINTENANCE, "TIME_OF_OPERATION", "TIME_OF_OPERATION_STATUS", "FLOW", "FLOW_STATUS"),
				channel(2, ChannelType.MAINTENANCE, "TIME_OF_OPERATION", "FLOW", "FLOW_STATUS"),
				channel(3, ChannelType.PASSAGE_DETECTOR_DIRECTION_TRANSMITTER, "PASSAGE_SPEED", "PASSAGE_SPEED_STATUS"),
				channel(4, ChannelType.ALARM_SWITCH_VIRTUAL_RECEIVER, "ACOUSTIC_ALARM_ACTIVE", "OPTICAL_ALARM_ACTIVE", "ZONE_1_ALARM"));
		// Times of operation are stored in seconds, from 0x81 0x02 on channel 1 and 0xC0 0x02 on
		// channel 2. FLOW 0x64 gives 0.5 and 0xFE gives 1.005 OVERFLOW, and SPEED 0x07 0xFE gives
		// 200.1 OVERFLOW.
		handle(status(device, false, false, 0x80, data(1, StatusDataType.TIME_OF_OPERATION, 0x81, 0x02), data(1, StatusDataType.FLOW, 0x64),
				data(2, StatusDataType.TIME_OF_OPERATION, 0xC0, 0x02), data(2, StatusDataType.FLOW, 0xFE),
				data(3, StatusDataType.SPEED, 0x07, 0xFE), data(4, StatusDataType.BINARY, 0x01), data(4, StatusDataType.BINARY, 0x02)), null, true,
				false);
		// 258 hours; 2 days
		assertEquals(258 * 3600, value(device, 1, "TIME_OF_OPERATION"));
		assertEquals("NORMAL", value(device, 1, "TIME_OF_OPERATION_STATUS"));
		assertEquals(2 * 86400, value(device, 2, "TIME_OF_OPERATION"));
		assertEquals(0.5, value(device, 1, "FLOW"));
		assertEquals(1.005, value(device, 2, "FLOW"));
		assertEquals("OVERFLOW", value(device, 2, "FLOW_STATUS"));
		assertEquals(200.1, value(device, 3, "PASSAGE_SPEED"));
		assertEquals("OVERFLOW", value(device, 3, "PASSAGE_SPEED_STATUS"));
		// Two BINARY entries, 0x01 and 0x02, fill three alarm parameters on channel 4:
		// ACOUSTIC_ALARM_ACTIVE and ZONE_1_ALARM true, OPTICAL_ALARM_ACTIVE false.
		assertEquals(true, value(device, 4, "ACOUSTIC_ALARM_ACTIVE"));
		assertEquals(false, value(device, 4, "OPTICAL_ALARM_ACTIVE"));
		assertEquals(true, value(device, 4, "ZONE_1_ALARM"));
		context.async().complete();
	}

	@Test
	public void enumerationGroupDecodesEachColorOnceAndStopsAtItsChannels(TestContext context) throws Exception {
		ShareableHMIPDevice device = device(Collections.emptyList(), channel(1, ChannelType.MAINTENANCE, "COLOR", "COLOR_STATUS"),
				channel(2, ChannelType.MAINTENANCE, "COLOR", "COLOR_STATUS"), channel(3, ChannelType.MAINTENANCE, "COLOR", "COLOR_STATUS"),
				channel(4, ChannelType.MAINTENANCE, "COLOR", "COLOR_STATUS", "SECTION"));
		for (int i = 0; i < 2; i++) {
			// Group starting at channel 1 with one byte per channel. 0x03 gives channel 1
			// TURQUOISE, 0x08 leaves channel 2 without value and UNKNOWN, and 0xFF gives channel 3
			// UNKNOWN. 0x15 gives channel 4 PURPLE, while channel 4's SECTION stays unset.
			handle(status(device, false, false, 0x80, data(1, StatusDataType.ENUMERATION_GROUP_8BIT, 0x03, 0x08, 0xFF, 0x15)), null, true, false);
		}
		assertEquals("TURQUOISE", value(device, 1, "COLOR"));
		assertEquals("NORMAL", value(device, 1, "COLOR_STATUS"));
		assertNull(value(device, 2, "COLOR"));
		assertEquals("UNKNOWN", value(device, 2, "COLOR_STATUS"));
		assertEquals("UNKNOWN", value(device, 3, "COLOR_STATUS"));
		assertEquals("PURPLE", value(device, 4, "COLOR"));
		assertNull(value(device, 4, "SECTION"));
		// the second, equal frame changes nothing and reports nothing
		after(context, () -> assertEquals(Arrays.asList(1, 2, 3, 4), notifications("RECEIVED_STATUS_DATA").stream()
				.map(n -> n.getInteger("channelIndex")).collect(Collectors.toList())));
	}

	/**
	 * Calls the handler directly on the test thread with the frame's own bytes and the current
	 * time; rssiDevice, atomic and transaction go through unchanged.
	 */
	private void handle(IHomeMaticIPFrame frame, Integer rssiDevice, boolean atomic, boolean transaction) throws Exception {
		HMIPApplicationHandler.handleApplicationFrame(accessPoint, frame, frame.getBytes(), System.currentTimeMillis(), vertx, false, rssiDevice,
				atomic, transaction);
	}

	/** Runs the checks once the published messages have arrived. */
	private void after(TestContext context, Runnable checks) {
		// Holds the test open until the 200 ms timer has run the checks; an assertion error inside
		// verify fails the test.
		Async async = context.async();
		vertx.setTimer(200, id -> context.verify(v -> {
			checks.run();
			async.complete();
		}));
	}

	/**
	 * Like after, but polls every 20 ms through waitFor until the condition holds, for results
	 * whose timing varies.
	 */
	private void when(TestContext context, BooleanSupplier condition, Runnable checks) {
		Async async = context.async();
		waitFor(condition, () -> context.verify(v -> {
			checks.run();
			async.complete();
		}));
	}

	private List<JsonObject> notifications(String type) {
		return notifications.stream().filter(n -> type.equals(n.getString("notificationType"))).collect(Collectors.toList());
	}

	/**
	 * null when the channel has no value for the name.
	 */
	private static Object value(ShareableHMIPDevice device, int channel, String name) {
		IParameterValue value = device.getChannel(channel).getParameterValue(name);
		return value == null ? null : value.getValue();
	}

	/**
	 * answered is a header or a frame. Byte 5 must be the answer frame type, byte 7 the answered
	 * sequence number, and the last byte the answer type.
	 */
	private static void assertAnswer(byte[] sent, Object answered, AnswerType answerType) {
		ApplicationHeader header = answered instanceof ApplicationHeader ? (ApplicationHeader) answered : ((IHomeMaticIPFrame) answered).getHeader();
		assertEquals(HomeMaticIPFrameType.HMIP_APP_ANSWER.ordinal(), sent[5]);
		assertEquals(header.getApplicationSequencenumber(), sent[7]);
		assertEquals(answerType.ordinal(), sent[sent.length - 1]);
	}

	private static ApplicationHeader header(HomeMaticIPFrameType type, String source, String destination, boolean responseRequested) {
		// The sequence number is the low byte of SEQUENCE, so it counts 1 to 127 and then
		// continues at -128.
		return new ApplicationHeader(type, ByteArrayUtils.getBytes(source), ByteArrayUtils.getBytes(destination), (byte) SEQUENCE.incrementAndGet(),
				responseRequested, false, false, MacSecurityControl.MAC_SECURITY_ENABLED, IPAddressExtensionControl.SINGLE_HOP, new byte[4]);
	}

	/**
	 * Frame from the device to AP_ADDRESS with the given flags, rssi byte and status entries.
	 */
	private static StatusFrame status(ShareableHMIPDevice device, boolean responseRequested, boolean lowBat, int rssi, StatusData... data) {
		return new StatusFrame(header(HomeMaticIPFrameType.HMIP_APP_STATUS, device.getAddress(), AP_ADDRESS, responseRequested), false, lowBat, false,
				(byte) rssi, Arrays.asList(data));
	}

	private static LevelCommandFrame levelCommand(ShareableHMIPDevice device, int channel, boolean last) {
		return new LevelCommandFrame(header(HomeMaticIPFrameType.HMIP_APP_LEVEL_COMMAND, device.getAddress(), AP_ADDRESS, last), channel, false,
				true, (byte) 9, (byte) 200);
	}

	/**
	 * ints are narrowed to bytes, so tests can write 0xFE instead of (byte) 0xFE.
	 */
	private static StatusData data(int channel, StatusDataType type, int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return new StatusData((byte) channel, type, bytes);
	}

	/** A device of a type from the table Main loads. */
	private ShareableHMIPDevice tableDevice(int type) {
		// The entry for manufacturer 1 at version 0x10000, read the same way as
		// DeviceTypeLoaderTest.deviceType.
		DeviceType deviceType = vertx.sharedData().<DeviceTypeMapKey, ShareableDeviceTypeList>getLocalMap("devicemanagement.hmip.devicetypes")
				.get(new DeviceTypeMapKey(1, type)).getDeviceTypeByVersion(0x10000);
		return add(new ShareableHMIPDevice(deviceId(), deviceType.getDeviceDescription(), address(), deviceType));
	}

	private ShareableHMIPDevice device(List<ConfigurationParameter> service, ChannelDescription... channels) {
		// Type 0x120 labelled test, built from the given channels and service parameters.
		DeviceType deviceType = new DeviceType(0x120, "test", 0x10000, false,
				new HMIPDeviceDescription(Arrays.asList(channels), new ConfigurationDescription(service)));
		return add(new ShareableHMIPDevice(deviceId(), deviceType.getDeviceDescription(), address(), deviceType));
	}

	private ShareableHMIPDevice add(ShareableHMIPDevice device) {
		accessPoint.addDevice(device);
		return device;
	}

	/**
	 * Each name is looked up with its variant, or default without a slash, and stored under the
	 * bare name; a missing entry is stored as null.
	 */
	private static ChannelDescription channel(int index, ChannelType type, String... parameters) {
		HashMap<String, StateParameter> channelParameters = new HashMap<>();
		for (String key : parameters) {
			String[] parts = key.split("/");
			channelParameters.put(parts[0], PARAMETERS.get(new ParameterMapKey(parts[0], parts.length > 1 ? parts[1] : "default")));
		}
		return new ChannelDescription(index, new ChannelTypeDescription(type, channelParameters));
	}

	private static String address() {
		return String.format("%06X", ADDRESS.incrementAndGet());
	}

	private static String deviceId() {
		// Reads ADDRESS plus one without incrementing. Arguments are evaluated left to right and
		// deviceId() comes before address(), so the ID ends in the value address() then takes, for
		// example 00100001 with address 100001.
		return String.format("3014000000000000%08X", ADDRESS.get() + 1);
	}
}
