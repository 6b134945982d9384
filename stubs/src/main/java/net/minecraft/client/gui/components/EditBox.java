// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.EditBox: a text field.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;

    public EditBox(Font font, int x, int y, int width, int height, Component label) {
        super(x, y, width, height, Component.m_237119_());
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        set(value);
    }

    public void m_94144_(String text) {
        if (filter.test(text)) {
            set(text);
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94164_(String typed) {
        // Appends at the end, unlike Minecraft, which inserts at the cursor and replaces any
        // selection.
        String text = value + typed.substring(0, Math.min(typed.length(), Math.max(0, maxLength - value.length())));
        if (filter.test(text)) {
            set(text);
        }
    }

    // O rotulo nao aparece; a caixa mostra o valor.
    private void set(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        message = Component.m_237113_(value);
    }
}
