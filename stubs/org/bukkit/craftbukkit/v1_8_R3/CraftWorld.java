// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.CraftWorld): a flat world (bedrock, stone, dirt, grass up to y 64)
// keeping the blocks set in it; its blocks, block snapshots and chunks are nested here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 65, 0.5);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new WorldBlock(this, x, y, z);
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return new WorldChunk(this, x, z);
    }

    /**
     * Fixed flat layers take the place of world generation for any block not set: y 0 is bedrock,
     * 1 to 61 stone, 62 and 63 dirt, 64 grass, and all else air. For example, getBlockAt(5, 63,
     * -2) is dirt.
     */
    Material getType(int x, int y, int z) {
        Material type = blocks.get(x + "," + y + "," + z);
        if (type != null) {
            return type;
        }
        if (y == 0) {
            return Material.BEDROCK;
        }
        if (y > 0 && y < 62) {
            return Material.STONE;
        }
        if (y == 62 || y == 63) {
            return Material.DIRT;
        }
        return y == 64 ? Material.GRASS : Material.AIR;
    }

    void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type == null ? Material.AIR : type);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }

    // A block position of a world; its type lives in the world.
    public static class WorldBlock implements Block {
        private final CraftWorld world;
        private final int x;
        private final int y;
        private final int z;

        WorldBlock(CraftWorld world, int x, int y, int z) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return world.getType(x, y, z);
        }

        @Override
        public void setType(Material type) {
            world.setType(x, y, z, type);
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Location getLocation() {
            return new Location(world, x, y, z);
        }

        @Override
        public BlockState getState() {
            return new WorldBlockState(this, getType());
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof WorldBlock)) {
                return false;
            }
            WorldBlock other = (WorldBlock) obj;
            return world == other.world && x == other.x && y == other.y && z == other.z;
        }

        @Override
        public int hashCode() {
            return Objects.hash(world.getName(), x, y, z);
        }

        @Override
        public String toString() {
            return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}";
        }
    }

    // A snapshot of a block's type, written back by update().
    public static class WorldBlockState implements BlockState {
        private final Block block;
        private Material type;

        WorldBlockState(Block block, Material type) {
            this.block = block;
            this.type = type;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
        }

        @Override
        public boolean update() {
            // This always writes and returns true, where CraftBukkit's update() returns false
            // without writing if the block's type changed since the snapshot.
            block.setType(type);
            return true;
        }
    }

    // A 16x16 column of a world.
    public static class WorldChunk implements Chunk {
        private final CraftWorld world;
        private final int x;
        private final int z;

        WorldChunk(CraftWorld world, int x, int z) {
            this.world = world;
            this.x = x;
            this.z = z;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof WorldChunk)) {
                return false;
            }
            WorldChunk other = (WorldChunk) obj;
            return world == other.world && x == other.x && z == other.z;
        }

        @Override
        public int hashCode() {
            return Objects.hash(world.getName(), x, z);
        }
    }
}
