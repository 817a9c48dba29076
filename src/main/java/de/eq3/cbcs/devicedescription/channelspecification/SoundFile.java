package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Sound files a device can play, one per wire value.
 */
public enum SoundFile {
	SOUNDFILE_0, SOUNDFILE_1, SOUNDFILE_2, SOUNDFILE_3, SOUNDFILE_4, SOUNDFILE_5, SOUNDFILE_6, SOUNDFILE_7,
	SOUNDFILE_8, SOUNDFILE_9, SOUNDFILE_10, SOUNDFILE_11, SOUNDFILE_12, SOUNDFILE_13, SOUNDFILE_14, SOUNDFILE_15;

	public static String[] getNames() {
		// Builds a new array on each call; the index equals the wire value.
		return EnumNames.of(values());
	}
}
