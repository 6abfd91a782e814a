/*
 * Maps each PunishmentType ordinal to a fixed case number from 1 to 5, filled once at class load
 * so a switch can branch on the array value; constants not listed keep 0.
 */
package com.belnovio.core;

import com.belnovio.core.api.punishment.PunishmentType;

 class PunishmentTypeSwitchMap
 {
   /**
    * Sized from values(), so every ordinal is a valid index.
    */
   static final int[] punishmentOrdinals = new int[PunishmentType.values().length];
 
   static
   {
     try
     {
       // Each entry is guarded on its own, so a constant missing at runtime raises
       // NoSuchFieldError and leaves only its slot at 0.
       punishmentOrdinals[PunishmentType.BAN.ordinal()] = 1;
     }
     catch (NoSuchFieldError localNoSuchFieldError) {}
     try
     {
       punishmentOrdinals[PunishmentType.MUTE.ordinal()] = 2;
     }
     catch (NoSuchFieldError localNoSuchFieldError1) {}
     try
     {
       punishmentOrdinals[PunishmentType.UNMUTE.ordinal()] = 3;
     }
     catch (NoSuchFieldError localNoSuchFieldError2) {}
     try
     {
       punishmentOrdinals[PunishmentType.KICK.ordinal()] = 4;
     }
     catch (NoSuchFieldError localNoSuchFieldError3) {}
     try
     {
       punishmentOrdinals[PunishmentType.BLACKLIST.ordinal()] = 5;
     }
     catch (NoSuchFieldError localNoSuchFieldError4) {}
   }
 }
