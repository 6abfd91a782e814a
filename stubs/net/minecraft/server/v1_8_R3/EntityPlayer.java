// Stand-in for the Minecraft server 1.8 internals (net.minecraft.server.v1_8_R3.EntityPlayer): a connected player's handle,
// holding the connection latency in milliseconds that ReflectionUtil reads from the field "ping".
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

    public int ping;
}
