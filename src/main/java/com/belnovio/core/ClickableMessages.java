/*
 * Collects chat segments in the order they are added and joins them into one component. addMessage
 * creates and appends a ClickableMessage and returns it, so the caller can set its command and
 * hover text. build wraps each segment in a TextComponent and attaches it under an empty root. The
 * static toggle is shared by every instance: each add flips it while APICommand.enabled is set,
 * and when it is set, build changes how events are attached.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.util.clickable.Clickable;
import com.belnovio.core.api.util.clickable.Message;

import java.util.LinkedList;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

public class ClickableMessages implements Clickable {

    /**
     * Segments appear in the built component in this list's order.
     */
    private LinkedList<ClickableMessage> messages = new LinkedList<>();

    public static boolean toggle;

    @Override
    public Message addMessage(String text) {
        ClickableMessage message = new ClickableMessage(text);

        boolean toggles = toggle;

        messages.add(message);

        // Flip the toggle while APICommand is enabled
        if (APICommand.enabled) {
            toggle = !toggles;
        }

        return message;
    }

    @Override
    public void removeLast() {
        // On an empty list this throws NoSuchElementException.
        messages.removeLast();
    }

    @Override
    public TextComponent build() {
        boolean moreToggles = toggle;

        TextComponent baseComponent = new TextComponent("");
        messages.forEach(message -> {
            boolean toggles = toggle;

            TextComponent component = new TextComponent(message.getText());
            // With the toggle set, the click event is skipped and the hover check uses the command
            String value = message.getCommand();
            if (!toggles) {
                if (value != null) {
                    // The stored command gets a leading slash, so "spawn" runs "/spawn".
                    component.setClickEvent(new ClickEvent(
                            ClickEvent.Action.RUN_COMMAND,
                            "/" + message.getCommand())
                    );
                }
                value = message.getHoverText();
            }
            if (value != null) {
                component.setHoverEvent(new HoverEvent(
                        HoverEvent.Action.SHOW_TEXT,
                        new ComponentBuilder(message.getHoverText()).create())
                );
            }

            baseComponent.addExtra(component);
        });

        if (moreToggles) {
            APICommand.enabled = !APICommand.enabled;
        }

        return baseComponent;
    }

}
