/*
 * Keys the parameter tables by a name and variant pair, both compared by value, so a newly built
 * key finds an entry stored under an equal one.
 */
package de.eq3.cbcs.devicedescription.channelspecification;

import java.util.Objects;

/**
 * Key of the parameter tables: a parameter name plus a variant such as "default".
 */
public class ParameterMapKey {

	private final String name;
	private final String variant;

	public ParameterMapKey(String name, String variant) {
		this.name = name;
		this.variant = variant;
	}

	@Override
	public boolean equals(Object other) {
		// Null or any other type is unequal; null fields match only null.
		if (!(other instanceof ParameterMapKey)) {
			return false;
		}
		ParameterMapKey key = (ParameterMapKey) other;
		return Objects.equals(name, key.name) && Objects.equals(variant, key.variant);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields equals compares, as HashMap lookups need.
		return Objects.hash(name, variant);
	}

	@Override
	public String toString() {
		return name + "/" + variant;
	}
}
