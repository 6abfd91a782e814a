package com.belnovio.core;

import com.google.common.collect.ImmutableMap;
import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.table.Table;

import java.util.Map;

public class SyncRecordDelete implements Delete {

	private String recordId;

	public SyncRecordDelete(String recordId) {
		this.recordId = recordId;
	}

	@Override
	public Table getTable() {
		return DatabaseTables.SYNC_RECORDS;
	}

	@Override
	public String getWhere() {
		return strings[1];
	}

	@Override
	public Map<String, Object> getDeletes() {
		return ImmutableMap.of(strings[0], recordId);
	}

	private static final String[] strings;

	// Decodes the string constants used by this class
	static {
		String[] result = new String[2];
		int index = 0;
		String encoded = "\u001fg\u000bL\u0009Ir\u0004f\u0007QiV\u0003F\r\u0012";
		int encodedLength = "\u001fg\u000bL\u0009Ir\u0004f\u0007QiV\u0003F\r\u0012".length();
		char partLength = '\t';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
			int charCount = chars.length;
			for (int pos = 0; charCount > pos; pos++) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 109;
						break;
					case 1:
						key = 2;
						break;
					case 2:
						key = 104;
						break;
					case 3:
						key = 35;
						break;
					case 4:
						key = 123;
						break;
					case 5:
						key = 45;
						break;
					default:
						key = 45;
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

	public static boolean debugFlag;
}
