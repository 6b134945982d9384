// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.RecordItem: a music disc and its song.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    /**
     * The comparator value is ignored here, while the game keeps it for comparator output.
     */
    public RecordItem(int comparatorValue, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
        super(properties);
        this.sound = sound;
        this.lengthInTicks = lengthInTicks;
    }

    public int m_43036_() {
        return lengthInTicks;
    }

    public SoundEvent m_43051_() {
        return sound.get();
    }
}
