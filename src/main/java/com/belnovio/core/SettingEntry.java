package com.belnovio.core;

public class SettingEntry {
   private String key;
   private boolean enabled;
   private String display;
   private String description;
   final ChatManager parent;

   private SettingEntry(ChatManager parent, String key, boolean enabled, String display, String description) {
      this.parent = parent;
      this.key = key;
      this.enabled = enabled;
      this.display = display;
      this.description = description;
   }

   public String getKey() {
      return this.key;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public String getDisplay() {
      return this.display;
   }

   public String getDescription() {
      return this.description;
   }

   // accessor for the private constructor
   SettingEntry(ChatManager parent, String key, boolean enabled, String display, String description, EmptyHolder2 marker) {
      this(parent, key, enabled, display, description);
   }
}
