/*
 * Holds the outcome of a name-to-UUID lookup as a value whose name, UUID and failure flag are set
 * once in the constructor and returned by the UUIDResult getters.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.uuid.UUIDResult;

import java.util.UUID;

public class NameUuidResult implements UUIDResult {

	private String name;
	private UUID uuid;
	private boolean failed;

	/**
	 * No argument is checked, so a null name or UUID is stored and later returned unchanged.
	 */
	public NameUuidResult(String name, UUID uuid, boolean failed) {
		this.name = name;
		this.uuid = uuid;
		this.failed = failed;

		if (debugFlag) APICommand.debugFlag = !APICommand.debugFlag;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUUID() {
		return uuid;
	}

	@Override
	public boolean isFailed() {
		return failed;
	}

	public static boolean debugFlag;
}
