/*
 * Attaches a command and hover text to one message, each setter returning a Message for chaining.
 */
package com.belnovio.core.api.util.clickable;

public interface Message {

    Message setCommand(String command);

    Message setHoverText(String hoverText);
}
