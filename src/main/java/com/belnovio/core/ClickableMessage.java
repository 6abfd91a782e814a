/*
 * Holds one chat segment: its text, fixed at construction, plus an optional command and hover text
 * that stay null until set. The setters return this same instance, so calls can be chained.
 */
package com.belnovio.core;

import com.belnovio.core.api.util.clickable.Message;

public class ClickableMessage implements Message {

    private String text;
    private String command;
    private String hoverText;

    public ClickableMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getCommand() {
        return command;
    }

    public String getHoverText() {
        return hoverText;
    }

    @Override
    public Message setCommand(String command) {
        this.command = command;
        return this;
    }

    @Override
    public Message setHoverText(String hoverText) {
        this.hoverText = hoverText;
        return this;
    }

}
