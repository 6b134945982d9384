// Stand-in for Forge 47's net.minecraftforge.client.event.ScreenEvent: render and click events.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics graphics;

        protected Render(Screen screen, GuiGraphics graphics) {
            super(screen);
            this.graphics = graphics;
        }

        public GuiGraphics getGuiGraphics() {
            return graphics;
        }

        public static class Post extends Render {
            /**
             * No mouse position or partial tick is carried, unlike Forge's render events.
             */
            public Post(Screen screen, GuiGraphics graphics) {
                super(screen, graphics);
            }
        }
    }

    public abstract static class MouseButtonPressed extends ScreenEvent {
        private final double mouseX, mouseY;
        private final int button;

        protected MouseButtonPressed(Screen screen, double mouseX, double mouseY, int button) {
            super(screen);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.button = button;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }

        public int getButton() {
            return button;
        }

        /**
         * This event is not marked cancelable here, unlike Forge.
         */
        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen, double mouseX, double mouseY, int button) {
                super(screen, mouseX, mouseY, button);
            }
        }
    }
}
