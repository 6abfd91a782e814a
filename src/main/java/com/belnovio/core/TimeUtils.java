package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
   public static final SimpleDateFormat dateFormat;
   public static boolean controlFlag;
   private static final String[] encodedStrings;

   static {
      String[] decoded = new String[4];
      int count = unpack("\u00096=C\u0010u\u0018\u0018T(Vtxn@${?f\u001fhZ8-L6l\u0017\u00096hW\u0010u\u0018\u0018T*V&*Izzl\u0016/2L| \u0002\r)", '\u001b', decoded, 0);
      unpack("Lf", '\u0002', decoded, count);
      encodedStrings = decoded;
      dateFormat = new SimpleDateFormat(Lang.TIME_FORMAT.toString());
   }

   // Splits a packed string into chunks, each one followed by the length of the next, and decodes them into out.
   private static int unpack(String packed, char firstLength, String[] out, int count) {
      int packedLength = packed.length();
      char chunkLength = firstLength;
      int index = -1;
      while (true) {
         index++;
         out[count++] = decode(packed.substring(index, index + chunkLength));
         if ((index += chunkLength) >= packedLength) {
            return count;
         }
         chunkLength = packed.charAt(index);
      }
   }

   private static String decode(String chunk) {
      char[] chars = chunk.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
         case 0:
            key = 33;
            break;
         case 1:
            key = 9;
            break;
         case 2:
            key = 1;
            break;
         case 3:
            key = 126;
            break;
         case 4:
            key = 75;
            break;
         case 5:
            key = 69;
            break;
         default:
            key = 53;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public static Timestamp fromMillis(long timeMillis) {
      return new Timestamp(timeMillis);
   }

   public static Timestamp timestampAfter(long timeMillis) {
      return new Timestamp(System.currentTimeMillis() + timeMillis);
   }

   public static Timestamp shiftTimestamp(Timestamp val, long timeMillis) {
      return addMillis(val.getTime(), timeMillis);
   }

   public static Timestamp addMillis(long a, long b) {
      return new Timestamp(a + b);
   }

   public static Timestamp now() {
      return new Timestamp(System.currentTimeMillis());
   }

   public static String describeFromNow(long baseTime, long offset) {
      return describeTimeDifference(now().getTime(), baseTime, offset);
   }

   public static String describeTimeDifference(long referenceTime, long baseTime, long offset) {
      boolean flag = controlFlag;
      String returnMsg = "";
      long differenceMillis = Math.abs(referenceTime - addMillis(baseTime, offset).getTime());
      long timeLeft = (long)Math.ceil(differenceMillis / 1000D);
      long unitCount = timeLeft / 31449600L;
      if (flag) {
         // with the flag set no units are appended; only a zero year count gives the expired text
         returnMsg = unitCount == 0L ? Lang.DURATION_EXPIRED.toString() : returnMsg.substring(2);
         APICommand.enabled = !APICommand.enabled;
         return returnMsg;
      }

      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_YEAR : Lang.DURATION_YEARS);
         timeLeft -= unitCount * 31449600L;
      }

      unitCount = timeLeft / 2620800L;
      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_MONTH : Lang.DURATION_MONTHS);
         timeLeft -= unitCount * 2620800L;
      }

      unitCount = timeLeft / 604800L;
      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_WEEK : Lang.DURATION_WEEKS);
         timeLeft -= unitCount * 604800L;
      }

      unitCount = timeLeft / 86400L;
      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_DAY : Lang.DURATION_DAYS);
         timeLeft -= unitCount * 86400L;
      }

      unitCount = timeLeft / 3600L;
      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_HOUR : Lang.DURATION_HOURS);
         timeLeft -= unitCount * 3600L;
      }

      unitCount = timeLeft / 60L;
      if (unitCount > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + unitCount + " " + (unitCount == 1L ? Lang.DURATION_MINUTE : Lang.DURATION_MINUTES);
         timeLeft -= unitCount * 60L;
      }

      if (timeLeft > 0L) {
         returnMsg = returnMsg + encodedStrings[2] + timeLeft + " " + (timeLeft == 1L ? Lang.DURATION_SECOND : Lang.DURATION_SECONDS);
      }

      if (returnMsg.length() == 0) {
         return Lang.DURATION_EXPIRED.toString();
      }
      return returnMsg.substring(2);
   }

   public static long parseDuration(String input) {
      boolean flag = controlFlag;
      long seconds = 0L;
      Matcher matcher = Pattern.compile(encodedStrings[1]).matcher(input);

      while (matcher.find()) {
         String group = matcher.group();
         long time = Long.parseLong(group.split(encodedStrings[0])[0]);
         String unit = group.split(encodedStrings[0])[1].toLowerCase();
         if (flag) {
            // with the flag set parsing stops after the first match
            break;
         }

         byte unitIndex = -1;
         switch (unit.hashCode()) {
         case 100:
            if (unit.equals("d")) {
               unitIndex = 3;
            }
            break;
         case 104:
            if (unit.equals("h")) {
               unitIndex = 2;
            }
            break;
         case 109:
            if (unit.equals("m")) {
               unitIndex = 1;
            }
            break;
         case 115:
            if (unit.equals("s")) {
               unitIndex = 0;
            }
            break;
         case 119:
            if (unit.equals("w")) {
               unitIndex = 4;
            }
            break;
         case 121:
            if (unit.equals("y")) {
               unitIndex = 6;
            }
            break;
         case 3490:
            if (unit.equals(encodedStrings[3])) {
               unitIndex = 5;
            }
            break;
         default:
            break;
         }

         switch (unitIndex) {
         case 0:
            seconds += time;
            break;
         case 1:
            seconds += time * 60L;
            break;
         case 2:
            seconds += time * 3600L;
            break;
         case 3:
            seconds += time * 86400L;
            break;
         case 4:
            seconds += time * 604800L;
            break;
         case 5:
            seconds += time * 2620800L;
            break;
         case 6:
            seconds += time * 31449600L;
            break;
         default:
            break;
         }
      }

      long result = flag ? 0L : seconds * 1000L;
      if (APICommand.enabled) {
         controlFlag = !flag;
      }
      return result;
   }
}
