package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Icons shown beside a display text, one per wire value of the 4-bit icon field.
 */
public enum TextIcon {
	ICON_0, ICON_1, ICON_2, ICON_3, ICON_4, ICON_5, ICON_6, ICON_7, ICON_8, ICON_9, ICON_10, ICON_11, ICON_12, ICON_13,
	ICON_14, ICON_15;

	public static String[] getNames() {
		// The index into the names is the icon field's wire value.
		return EnumNames.of(values());
	}
}
