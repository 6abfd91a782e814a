package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NameUpdate implements Update {

	private UUID uuid;
	private String name;

	public NameUpdate(UUID uuid, String name) {
		this.uuid = uuid;
		this.name = name;
	}

	@Override
	public Table getTable() {
		return DatabaseTables.PLAYERS;
	}

	@Override
	public Map<String, Object> getUpdates() {
		Map<String, Object> map = new HashMap<>();
		map.put(strings[0], name);
		return map;
	}

	@Override
	public Map<String, Object> getWheres() {
		return ImmutableMap.of(strings[1], uuid.toString());
	}

	@Override
	public String getWhere() {
		return strings[2];
	}

	private static final String[] strings;

	// Decodes the string constants used by this class
	static {
		String[] result = new String[3];
		int index = 0;
		String encoded = "\n<#\u0004Q\"]\u00141/\u0018\u000b\n<#\u0004Q\"]\u000f%+\u0019\u0007F;|]\u0009p=";
		int encodedLength = "\n<#\u0004Q\"]\u00141/\u0018\u000b\n<#\u0004Q\"]\u000f%+\u0019\u0007F;|]\u0009p=".length();
		char partLength = '\u000b';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int charCount = chars.length;
			for (int pos = 0; charCount > pos; pos++) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 122;
						break;
					case 1:
						key = 80;
						break;
					case 2:
						key = 66;
						break;
					case 3:
						key = 125;
						break;
					case 4:
						key = 52;
						break;
					case 5:
						key = 80;
						break;
					default:
						key = 2;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			result[index++] = new String(chars).intern();
			if ((offset += partLength) >= encodedLength) {
				strings = result;
				break;
			}
			partLength = encoded.charAt(offset);
		}
	}
}
