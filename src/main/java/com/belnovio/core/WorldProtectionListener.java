package com.belnovio.core;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class WorldProtectionListener implements Listener {
	public static int flag;
	private static final boolean weatherChangeAllowed;
	private static final boolean thunderChangeAllowed;
	private static final boolean creatureSpawnAllowed;
	private static final boolean chunkUnloadAllowed;
	private static final boolean leafDecayAllowed;
	private static final boolean hangingBreakAllowed;
	private static final boolean blockBurnAllowed;
	private static final boolean blockSpreadAllowed;

	@EventHandler
	public void handleWeatherChange(WeatherChangeEvent e) {
		boolean state = e.toWeatherState();
		if (flag == 0) {
			if (!state) {
				return;
			}
			state = weatherChangeAllowed;
		}
		if (!state) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleThunderChange(ThunderChangeEvent e) {
		boolean state = e.toThunderState();
		if (flag == 0) {
			if (!state) {
				return;
			}
			state = thunderChangeAllowed;
		}
		if (!state) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleCreatureSpawn(CreatureSpawnEvent e) {
		if (e.getSpawnReason() == SpawnReason.CUSTOM) {
			return;
		}
		if (!creatureSpawnAllowed) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleChunkUnload(ChunkUnloadEvent e) {
		if (!chunkUnloadAllowed) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleLeavesDecay(LeavesDecayEvent e) {
		if (!leafDecayAllowed) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleHangingBreak(HangingBreakEvent e) {
		if (!hangingBreakAllowed) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleBlockBurn(BlockBurnEvent e) {
		if (!blockBurnAllowed) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void handleBlockSpread(BlockSpreadEvent e) {
		if (!blockSpreadAllowed) {
			e.setCancelled(true);
		}
	}

	static {
		String[] ss = new String[8];
		int i = 0;
		String s = "-,\u0002M\u0016K{6/\u001fV_\u0007v5 \u001b\u000c\u0001\u0015h?\"\u0014\u001a-,\u0002M\u0016K{6/\u001fV_\u0011r/-\u0014D\u0000Hy2\"\u001eF\u0017\u001a-,\u0002M\u0016K{6/\u001fV_\u0012\u007f;7\u0018D\u0000Hy2\"\u001eF\u0017\u0016-,\u0002M\u0016K{6/\u001fV_\u0007v5 \u001b\u000c\u0010\u0010h4\u0019-,\u0002M\u0016K{6/\u001fV_\r{4$\u0019O\u0015Hx(&\u0011J\u001a-,\u0002M\u0016K{6/\u001fV_\u0006h?\"\u0004T\u0000\u00007)3\u0011V\u001c\u0016-,\u0002M\u0016K{6/\u001fV_\u0009\u007f;%]E\u0017\u0006{#";
		int i9 = "-,\u0002M\u0016K{6/\u001fV_\u0007v5 \u001b\u000c\u0001\u0015h?\"\u0014\u001a-,\u0002M\u0016K{6/\u001fV_\u0011r/-\u0014D\u0000Hy2\"\u001eF\u0017\u001a-,\u0002M\u0016K{6/\u001fV_\u0012\u007f;7\u0018D\u0000Hy2\"\u001eF\u0017\u0016-,\u0002M\u0016K{6/\u001fV_\u0007v5 \u001b\u000c\u0010\u0010h4\u0019-,\u0002M\u0016K{6/\u001fV_\r{4$\u0019O\u0015Hx(&\u0011J\u001a-,\u0002M\u0016K{6/\u001fV_\u0006h?\"\u0004T\u0000\u00007)3\u0011V\u001c\u0016-,\u0002M\u0016K{6/\u001fV_\u0009\u007f;%]E\u0017\u0006{#".length();
		char c = '\u0018';
		int n = -1;
		outer: while (true) {
			++n;
			String substring = s.substring(n, n + c);
			int n2 = -1;
			while (true) {
				final char[] charArray = substring.toCharArray();
				int i10 = charArray.length;
				int j = 0;
				while (i10 > j) {
					charArray[j] ^= (char)(j % 7 != 0 ? ((j % 7 == 1) ? 'C' : ((j % 7 == 2) ? 'p' : ((j % 7 == 3) ? '!' : ((j % 7 == 4) ? 'r' : ((j % 7 == 5) ? 'e' : '\u001a'))))) : 'Z');
					++j;
					i10 = (charArray.length);
				}
				final String intern = new String(charArray).intern();
				switch (n2) {
					default: {
						ss[i++] = intern;
						if ((n += c) < i9) {
							c = s.charAt(n);
							continue outer;
						}
						s = "-,\u0002M\u0016K{6/\u001fV_\u0006r/-\u001b\u000c\u0007\u000bv5\"\u0014";
						i9 = "-,\u0002M\u0016K{6/\u001fV_\u0006r/-\u001b\u000c\u0007\u000bv5\"\u0014".length();
						c = '\u0018';
						n = -1;
						break;
					}
					case 0: {
						ss[i++] = intern;
						if ((n += c) >= i9) {
							// the toggles are read from the plugin config
							weatherChangeAllowed = Core.getInstance().getConfig().getBoolean(ss[2]);
							thunderChangeAllowed = Core.getInstance().getConfig().getBoolean(ss[1]);
							creatureSpawnAllowed = Core.getInstance().getConfig().getBoolean(ss[5]);
							chunkUnloadAllowed = Core.getInstance().getConfig().getBoolean(ss[7]);
							leafDecayAllowed = Core.getInstance().getConfig().getBoolean(ss[6]);
							hangingBreakAllowed = Core.getInstance().getConfig().getBoolean(ss[4]);
							blockBurnAllowed = Core.getInstance().getConfig().getBoolean(ss[3]);
							blockSpreadAllowed = Core.getInstance().getConfig().getBoolean(ss[0]);
							break outer;
						}
						c = s.charAt(n);
						break;
					}
				}
				++n;
				substring = s.substring(n, n + c);
				n2 = 0;
			}
		}
	}
}
