package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ReportManager
{
	/**
	 * The main instance of the Core plugin
	 */
	private Core core = Core.getInstance();
	
	/**
	 * The reports, automatically expired
	 */
	private List<Report> reports = new ArrayList<>();
	
	public ReportManager() 
	{
		/* Remove expired reports */
		core.getServer().getScheduler().runTaskTimer(core, () -> removeExpired(), 100L, 100L);
	}
	
	/**
	 * Creates a new report
	 * 
	 * @param target The target player UUID
	 * @param player The player who is reporting
	 * @param reason The reason the target player is being reported for
	 */
	public void report(UUID target, Player player, String reason)
	{
		Player reported = core.getServer().getPlayer(target);
		
		if (reported == null)
		{
			player.sendMessage(Lang.PLAYER_LOGGED_OUT.toString());
			return;
		}
		
		UUID playerId = player.getUniqueId();
		
		/* Prefix each player's name with the color of their rank */
		final String coloredReporter = core.getPlayerManager().getMinecrafter(playerId).getRank().getColor() + player.getName(),
					 coloredReported = core.getPlayerManager().getMinecrafter(target).getRank().getColor() + reported.getName();
					
		/* Send the report through the network sync */
		core.getSyncManager().sendReport(coloredReporter, coloredReported, reason);
		
		/* Finally, add the new report and notify the user */
		reports.add(new Report(this, target, playerId));
		player.sendMessage(Lang.COMMAND_REPORT_MESSAGE.toString().replace(placeholders[0], reported.getName()).replace(placeholders[1], reason));
	}
	
	/**
	 * Checks if a user already has a report active on a target player
	 * 
	 * @param playerId The player reporting
	 * @param target The target player
	 */
	public boolean hasReport(UUID playerId, UUID target)
	{
		return reports.stream().filter((r) -> Report.getReporterId(r).equals(playerId) && Report.getTargetId(r).equals(target)).findFirst().isPresent();
	}
	
	/**
	 * Removes all expired reports
	 */
	private void removeExpired()
	{
		final long now = System.currentTimeMillis();

		for (Iterator<Report> it = reports.iterator(); it.hasNext();)
			if ((now - Report.getCreatedAt(it.next())) > 300000L)
				it.remove();
	}
	
	private static final String[] placeholders;
	
	 static {
	      String[] decoded = new String[2];
	      int count = 0;
	      String packed = "z\u001f,EZ \u0008z\u0003(IL2^|";
	      int packedLength = "z\u001f,EZ \u0008z\u0003(IL2^|".length();
	      /* Each chunk is prefixed by its length */
	      char chunkLength = '\u0006';
	      int offset = -1;

	      while (true) {
	         offset++;
	         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
	         int length = chars.length;

	         for (int i = 0; length > i; i++) {
	            int key;
	            switch (i % 7) {
	            case 0:
	               key = 1;
	               break;
	            case 1:
	               key = 113;
	               break;
	            case 2:
	               key = 77;
	               break;
	            case 3:
	               key = 40;
	               break;
	            case 4:
	               key = 63;
	               break;
	            case 5:
	               key = 93;
	               break;
	            default:
	               key = 48;
	            }

	            chars[i] = (char) (chars[i] ^ key);
	         }

	         decoded[count++] = new String(chars).intern();

	         if ((offset += chunkLength) >= packedLength) {
	            break;
	         }

	         chunkLength = packed.charAt(offset);
	      }

	      placeholders = decoded;
	   }
}
