/*
 * Describes a named rank with a prefix and colour in formatted and raw forms, a priority, a
 * permission map and comparisons against another rank.
 */
package com.belnovio.core.api.rank;

import java.util.Map;

public interface Rank {

    String getName();
    String getPrefix();
    String getRawPrefix();
    String getColor();
    String getRawColor();
    int getPriority();
    Map<String, Boolean> getPermissions();
    void setPrefix(String prefix);
    void setColor(String color);
    void setPriority(int priority);
    void addPermission(String permission, boolean value);
    void removePermission(String permission);
    boolean hasRank(Rank rank);
    boolean isHigher(Rank rank);

}
