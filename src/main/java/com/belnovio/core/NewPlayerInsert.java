package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.rank.Rank;

import java.util.Map;
import java.util.UUID;

public class NewPlayerInsert implements Insert {
	
	private UUID uuid;
	private String name;
	private Rank rank;
	
	public NewPlayerInsert(UUID uuid, String name, Rank rank) {
		this.uuid = uuid;
		this.name = name;
		this.rank = rank;
	}
	
	@Override
	public Table getTable() {
		return DatabaseTables.PLAYERS;
	}
	
	@Override
	public Map<String, Object> getInserts() {
		return ImmutableMap.of(STRINGS[1], this.uuid.toString(), STRINGS[3], this.name, STRINGS[2], this.rank.getName(), STRINGS[0], TimeUtils.now());
	}
	
	private static final String[] STRINGS;
	
	static {
		// Decodes the string table, stored as length-prefixed XOR-encoded chunks
		String[] decoded = new String[4];
		int count = 0;
		String data = "E79M.%2L7%\u000bS2*G?\u0008\u0007V+\"Z";
		int dataLength = "E79M.%2L7%\u000bS2*G?\u0008\u0007V+\"Z".length();
		char chunkLength = '\n';
		int index = -1;
		outer:
		while (true) {
			index++;
			String chunk = data.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				for (int k = 0; k < chars.length; k++) {
					int key;
					switch (k % 7) {
						case 0:
							key = 35;
							break;
						case 1:
							key = 94;
							break;
						case 2:
							key = 75;
							break;
						case 3:
							key = 62;
							break;
						case 4:
							key = 90;
							break;
						case 5:
							key = 122;
							break;
						default:
							key = 88;
							break;
					}
					chars[k] = (char) (chars[k] ^ key);
				}
				String value = new String(chars).intern();
				if (stage == 0) {
					decoded[count++] = value;
					if ((index += chunkLength) >= dataLength) {
						break outer;
					}
					chunkLength = data.charAt(index);
				}
				else {
					decoded[count++] = value;
					if ((index += chunkLength) < dataLength) {
						chunkLength = data.charAt(index);
						continue outer;
					}
					data = "Q?%U\u000bS2*G?\u0008\u0007M?&[";
					dataLength = "Q?%U\u000bS2*G?\u0008\u0007M?&[".length();
					chunkLength = '\u0004';
					index = -1;
				}
				index++;
				chunk = data.substring(index, index + chunkLength);
				stage = 0;
			}
		}
		STRINGS = decoded;
	}
	
}
