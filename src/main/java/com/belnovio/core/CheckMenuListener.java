package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.punishment.check.CheckData;
import com.belnovio.core.api.util.Variable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CheckMenuListener implements Listener {

    private Core core = Core.getInstance();

    @EventHandler(priority = EventPriority.LOWEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Inventory clicked;
        try {
            clicked = event.getClickedInventory();
        } catch (Exception e) {
            clicked = event.getInventory();
        }
        if (clicked == null) return;

        Player player = (Player) event.getWhoClicked();
        Minecrafter user = core.getPlayerManager().getMinecrafter(player);
        if (user == null) return;

        Optional<APIMenu> menu = findMenu(core.getMenus(), clicked);
        if (!menu.isPresent()) menu = findMenu(user.getMenus(), clicked);

        if (menu.isPresent()) {
            menu.get().onClick(player, event);
        } else {
            ItemStack item = event.getCurrentItem();
            if (item == null || !item.hasItemMeta()) return;

            CheckData data = user.getCheckData();
            if (data == null) return;

            if (clicked.equals(data.getMainInventory())) {
                event.setCancelled(true);
                PunishmentType type = data.requestType(item);
                data.setType(type);
                Inventory infoPage = buildHistoryInventory(player, data.getTarget(), data.getHelper(), type, 1, data);
                if(infoPage != null) {
                    data.setInfoInventory(infoPage);
                    data.setPage(1);
                }
                return;
            }

            if (!clicked.equals(data.getInfoInventory()))
                return;

            event.setCancelled(true);

            if (item.equals(data.getNextItem())) {
                int page = data.getPage() + 1;
                Inventory next = buildHistoryInventory(player, data.getTarget(), data.getHelper(), data.getType(), page, data);
                if(next != null) {
                    data.setInfoInventory(next);
                    data.setPage(page);
                }
            } else if (item.equals(data.getPreviousItem())) {
                int page = data.getPage() - 1;
                Inventory previous = buildHistoryInventory(player, data.getTarget(), data.getHelper(), data.getType(), page, data);
                if(previous != null) {
                    data.setInfoInventory(previous);
                    data.setPage(page);
                }
            } else if(item.equals(data.getBackItem())) {
                player.openInventory(data.getMainInventory());
            }

        }
    }

    private Optional<APIMenu> findMenu(Collection<APIMenu> menus, Inventory inventory) {
        return menus.stream().filter(menu -> menu.getInventory().equals(inventory)).findFirst();
    }

    private Inventory buildHistoryInventory(Player player, String target, PunishmentHelper helper, PunishmentType type, int page, CheckData data) {
        List<Punishment> punishments = helper.getPunishments().stream().filter(p -> p.getType() == type).collect(Collectors.toList());
        if (punishments.isEmpty()) {
            player.sendMessage(Lang.NO_PUNISHMENT_HISTORY.toString().replace(strings[5], type.getName()));
            return null;
        }
        if (page < 1) {
            player.sendMessage(Lang.NO_PAGE_FOUND.toString());
            return null;
        }

        LinkedList<ItemStack> items = new LinkedList<>();

        for (Punishment punishment : punishments) {
            Timestamp timestamp = punishment.getTime();
            long time = timestamp.getTime();
            String punisher = punishment.getPunisherUUID();
            punisher = !punisher.equals(Lang.CONSOLE.toString()) ? helper.getNameByUUID(punisher) : punisher;
            String punished = helper.getNameByUUID(punishment.getPunishedUUID());
            String remover = punishment.getRemoverName();
            String replacer = punishment.getReplacerName();
            boolean active = helper.isActive(punishment);
            String typeName = type.getName();
            String reason = punishment.getReason();
            String alt = punished.equals(target) ? "" : Lang.CHECK_MENU_ALT.toString();
            String issued = TimeUtils.dateFormat.format(timestamp);
            String duration = punishment.getDuration() == 0 ? Lang.PERMANENT_DURATION.toString() : TimeUtils.describeTimeDifference(time, time, punishment.getDuration());

            ItemStack item = Lang.CHECK_MENU_PUNISHMENT_ITEM.toItemStack(new Variable[] {
                    new Variable(strings[5], typeName.substring(0,1).toUpperCase() + typeName.substring(1)),
                    new Variable(strings[1], type == PunishmentType.KICK ? "" : active ? Lang.CHECK_MENU_ACTIVE.toString() : Lang.CHECK_MENU_INACTIVE.toString()),
                    new Variable(strings[7], issued),
                    new Variable(strings[10], reason),
                    new Variable(strings[2], punisher),
                    new Variable(strings[8], punished),
                    new Variable(strings[0], alt)});
            ItemMeta im = item.getItemMeta();
            List<String> lore = new ArrayList<>();

            for (String s : im.getLore()) {
                if (s.contains(strings[6])) {
                    if (type == PunishmentType.KICK) continue;
                    lore.add(Lang.CHECK_MENU_DURATION_LINE.toString().replace(strings[12], duration));
                    continue;
                }

                if (!s.contains(strings[11])) {
                    lore.add(s);
                    continue;
                }

                if(active) continue;

                if(remover != null)
                    lore.add(Lang.CHECK_MENU_REMOVE_LINE.toString().replace(strings[9], remover));
                else if(replacer != null)
                    lore.add(Lang.CHECK_MENU_REPLACE_LINE.toString().replace(strings[13], replacer));
            }

            im.setLore(lore);
            item.setItemMeta(im);
            items.add(item);
        }

        for (int i = 0; i < (18 * (page - 1)); i++) {
            if(items.size() == 0) break;
            items.removeFirst();
        }

        if (items.size() == 0) {
            player.sendMessage(Lang.NO_PAGE_FOUND.toString());
            return null;
        }

        Inventory inventory = core.getServer().createInventory(null, 27, Lang.CHECK_MENU_PUNISHMENT_NAME.toString().replace(strings[4], target).replace(strings[3], type.getName()));
        for (int i = 0; i < 18; i++) {
            if(i >= items.size()) continue;
            inventory.setItem(i, items.get(i));
        }
        inventory.setItem(18, data.getPreviousItem());
        inventory.setItem(26, data.getNextItem());
        inventory.setItem(22, data.getBackItem());
        player.openInventory(inventory);
        return inventory;
    }

    private static final String[] strings;

    // Decodes the XOR-encoded string table; each part is prefixed by its length,
    // the first part of the first block is 5 chars long, that of the second block 10.
    static {
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "m;?Ve\u0008m)'Cl$Uk";
        int encodedLength = "m;?Ve\u0008m)'Cl$Uk".length();
        char partLength = '\u0005';
        int position = -1;
        boolean lastBlock = false;
        while (true) {
            position++;
            String part = encoded.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 7) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 34;
                        break;
                    case 4:
                        key = 24;
                        break;
                    case 5:
                        key = 81;
                        break;
                    default:
                        key = 38;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "m*&Lq\"Ns(.\u000cm*&Lq\"N{?=Ve\u0006m42O},\u0006m.*R},\u000fm>&Py%Oy4\u000cNq?Ck\u0008m3 Qm4Bk\nm*&Lq\"Ns>.\u0009m(6Ow'Cd'\u0008m(6Ck>Hk\u000em(6Ow'Gz\u0005?Kv4[\nm>&Py%Oy4.\nm(6Rt0Es(.";
            encodedLength = "m*&Lq\"Ns(.\u000cm*&Lq\"N{?=Ve\u0006m42O},\u0006m.*R},\u000fm>&Py%Oy4\u000cNq?Ck\u0008m3 Qm4Bk\nm*&Lq\"Ns>.\u0009m(6Ow'Cd'\u0008m(6Ck>Hk\u000em(6Ow'Gz\u0005?Kv4[\nm>&Py%Oy4.\nm(6Rt0Es(.".length();
            partLength = '\n';
            position = -1;
            lastBlock = true;
        }
        strings = decoded;
    }
}
