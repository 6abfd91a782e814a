package com.belnovio.core.api.util.clickable;

import net.md_5.bungee.api.chat.TextComponent;

/**
 * Assists in the creation and usage of Click and hover events for MESSAGES
 */
public interface Clickable {

    TextComponent build();
    
    void removeLast();

    /**
     * Returns a Message whose setters return Message, so the command and hover text can be
     * chained.
     */
    Message addMessage(String message);
}
