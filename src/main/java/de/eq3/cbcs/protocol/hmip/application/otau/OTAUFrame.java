package de.eq3.cbcs.protocol.hmip.application.otau;

import de.eq3.cbcs.protocol.hmip.application.ApplicationFrame;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;

/**
 * An over-the-air update frame from a device carrying a firmware version (major, minor, patch),
 * for example the version available to it.
 */
public class OTAUFrame extends ApplicationFrame {

	private final int firmwareVersionMajor;

	private final int firmwareVersionMinor;

	private final int firmwareVersionPatch;

	/**
	 * Kept as three separate ints. The loader and VersionChecker pack a version as major << 16 |
	 * minor << 8 | patch, so 1.2.3 gives 0x010203 = 66051.
	 */
	public OTAUFrame(ApplicationHeader header, int firmwareVersionMajor, int firmwareVersionMinor, int firmwareVersionPatch) {
		super(header);
		this.firmwareVersionMajor = firmwareVersionMajor;
		this.firmwareVersionMinor = firmwareVersionMinor;
		this.firmwareVersionPatch = firmwareVersionPatch;
	}

	public int getFirmwareVersionMajor() {
		return firmwareVersionMajor;
	}

	public int getFirmwareVersionMinor() {
		return firmwareVersionMinor;
	}

	public int getFirmwareVersionPatch() {
		return firmwareVersionPatch;
	}
}
